package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * Sorts the world's contacts by BodyPartCodes category: the car or its driver against the ground,
 * a zombie's zones or a pickup. Nothing here changes the world; bodies go later, in act, as
 * RewardItem and PooledActor do it.
 */
final class ContactHandler implements ContactListener {
	static final int NONE = 0;
	/** The car (category 65536) on the ground, a bridge or the start block. */
	static final int CAR_GROUND = 1;
	/** The car against a zombie zone (category 131072). */
	static final int ZOMBIE = 2;
	/** The driver's head (4194305) against the ground: driver down. */
	static final int DRIVER_DOWN = 3;
	private static final int CAR = 65536;
	private static final int GROUND = 262144;
	private static final int BRIDGE = 524288;
	private static final int BLOCK = 1048576;
	private static final int ZONE = 131072;
	private static final int PART = 4194304;
	private static final int HEAD = 4194305;

	private final RacingScreen screen;

	ContactHandler(RacingScreen screen) {
		this.screen = screen;
	}

	/** The fixture's code, else its body's; 0 when neither is an Integer. */
	private static int codeOf(Fixture fixture) {
		Object data = fixture.getUserData();
		if (!(data instanceof Integer)) {
			data = fixture.getBody().getUserData();
		}
		return data instanceof Integer ? ((Integer) data).intValue() : 0;
	}

	/** What a contact between codes a and b means, in either order. */
	static int sort(int a, int b) {
		int ca = BodyPartCodes.categoryOf(a);
		int cb = BodyPartCodes.categoryOf(b);
		if (ca == CAR && (b == GROUND || b == BRIDGE || b == BLOCK) || cb == CAR && (a == GROUND || a == BRIDGE || a == BLOCK)) {
			return CAR_GROUND;
		}
		if (ca == CAR && cb == ZONE || cb == CAR && ca == ZONE) {
			return ZOMBIE;
		}
		if (a == HEAD && (b == GROUND || b == BRIDGE) || b == HEAD && (a == GROUND || a == BRIDGE)) {
			return DRIVER_DOWN;
		}
		return NONE;
	}

	@Override
	public void beginContact(Contact contact) {
		Fixture a = contact.getFixtureA();
		Fixture b = contact.getFixtureB();
		Car car = screen.getCar();
		Object dataA = a.getBody().getUserData();
		Object dataB = b.getBody().getUserData();
		if (dataA instanceof RewardItem || dataB instanceof RewardItem) {
			int other = codeOf(dataA instanceof RewardItem ? b : a);
			int category = BodyPartCodes.categoryOf(other);
			RewardItem item = (RewardItem) (dataA instanceof RewardItem ? dataA : dataB);
			if ((category == CAR || category == PART) && !item.collected) {
				item.collect();
				Vector2 body = (dataA instanceof RewardItem ? a : b).getBody().getPosition();
				Vector2 at = RacingScreen.stage.stageToScreenCoordinates(new Vector2(
						400.0F + 100.0F * body.x, 240.0F + 100.0F * body.y));
				RacingScreen.hud.screenToStageCoordinates(at);
				RacingScreen.hud.addActor(FlyingPowerUpPool.obtain(item.type, at));
			}
			return;
		}
		switch (sort(codeOf(a), codeOf(b))) {
		case CAR_GROUND:
			car.groundContacts++;
			break;
		case ZOMBIE:
			((PooledActor) (dataA instanceof PooledActor ? dataA : dataB)).hit = true;
			break;
		case DRIVER_DOWN:
			car.driverDown = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void endContact(Contact contact) {
		if (sort(codeOf(contact.getFixtureA()), codeOf(contact.getFixtureB())) == CAR_GROUND) {
			Car car = screen.getCar();
			car.groundContacts = Math.max(0, car.groundContacts - 1);
		}
	}

	/** A pickup is collected, not run into: its contact takes no part in the collision. */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		if (contact.getFixtureA().getBody().getUserData() instanceof RewardItem
				|| contact.getFixtureB().getBody().getUserData() instanceof RewardItem) {
			contact.setEnabled(false);
		}
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
