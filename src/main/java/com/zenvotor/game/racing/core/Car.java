package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The player's car in RacingScreen.world: a chassis on two motor wheels with the driver (head and
 * torso, tagged by BodyPartCodes.partCode) welded on. Positions are in metres; the stage draws
 * them at 400 + 100 * x, 240 + 100 * y. The distance run is 100 * (x + 4), the start line being
 * at x = -4.
 */
public final class Car extends Actor {
	private static final float START_X = -3.5F;
	private static final float START_Y = 1.0F;
	/** Seconds a full tank lasts, as FuelGauge drains it. */
	private static final float FUEL_SECONDS = 60.0F;
	/** Per wheel: the first car reaches its top speed in about 5 s and does not tip over backwards. */
	private static final float MOTOR_TORQUE = 2.5F;
	private static final float AIR_IMPULSE = 0.04F;
	private static final float BOOST_FORCE = 3.0F;
	/** Seconds off the ground that count as a flight. */
	private static final float FLIGHT_TIME = 1.5F;
	private static final int FLIGHT_COINS = 10;
	private static final int FLIP_COINS = 20;
	/** Head and torso regions of the boy and of the girl driver. */
	private static final String[][] DRIVER = { { "bob_tou", "bob_qugan" }, { "tou_rose", "qugan_rose" } };
	private TextureRegion bodyRegion;
	private TextureRegion wheelRegion;
	private TextureRegion headRegion;
	private TextureRegion torsoRegion;
	private TextureRegion flameRegion;
	private Body chassis;
	private Body backWheel;
	private Body frontWheel;
	private Body torso;
	private Body head;
	private WheelJoint backJoint;
	private WheelJoint frontJoint;
	private Joint seat;
	private GameHudStage hud;
	private final Vector2 position = new Vector2(START_X, START_Y);
	/** Counted by ContactHandler: car fixtures touching the ground. */
	int groundContacts;
	/** Set by ContactHandler when the driver's head meets the ground. */
	boolean driverDown;
	private boolean dead;
	private boolean speedEffect;
	private float airTime;
	private float spin;
	private float lastAngle;
	private int nextMilestone;
	private boolean recordShown;

	public Car() {
		TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/bomb.atlas", TextureAtlas.class);
		bodyRegion = atlas.findRegion("car-" + GameConfig2.selectedIndex);
		wheelRegion = atlas.findRegion("wheel");
		flameRegion = atlas.findRegion("speed-fire");
		String[] driver = DRIVER[driverIndex()];
		headRegion = atlas.findRegion(driver[0]);
		torsoRegion = atlas.findRegion(driver[1]);
	}

	public final void setHud(GameHudStage hud) {
		this.hud = hud;
	}

	public final Vector2 getPosition() {
		if (chassis != null) {
			position.set(chassis.getPosition());
		}
		return position;
	}

	private Body part(BodyDef.BodyType type, float x, float y, Shape shape, float density, int code, short category) {
		BodyDef bd = new BodyDef();
		bd.type = type;
		bd.position.set(x, y);
		Body body = RacingScreen.world.createBody(bd);
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.density = density;
		fd.friction = FrictionTable.stageFriction[GameConfig2.currentStage];
		fd.filter.categoryBits = category;
		// The car and its driver never collide with each other.
		fd.filter.groupIndex = -1;
		body.createFixture(fd).setUserData(Integer.valueOf(code));
		body.setUserData(Integer.valueOf(code));
		shape.dispose();
		return body;
	}

	private static PolygonShape box(TextureRegion region) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(region.getRegionWidth() / 200.0F, region.getRegionHeight() / 200.0F);
		return shape;
	}

	private static CircleShape circle(TextureRegion region) {
		CircleShape shape = new CircleShape();
		shape.setRadius(region.getRegionWidth() / 200.0F);
		return shape;
	}

	/** Builds the car upright with its chassis centre at (x, y). */
	private void build(float x, float y) {
		float hw = bodyRegion.getRegionWidth() / 200.0F;
		float hh = bodyRegion.getRegionHeight() / 200.0F;
		float r = wheelRegion.getRegionWidth() / 200.0F;
		chassis = part(BodyDef.BodyType.DynamicBody, x, y, box(bodyRegion), 4.0F, 65537, (short) 1);
		// Spins die down, so that a bump or a hard landing does not turn the car over.
		chassis.setAngularDamping(2.0F);
		backWheel = part(BodyDef.BodyType.DynamicBody, x - hw * 0.7F, y - hh, circle(wheelRegion), 1.0F, 65538, (short) 1);
		frontWheel = part(BodyDef.BodyType.DynamicBody, x + hw * 0.7F, y - hh, circle(wheelRegion), 1.0F, 65539, (short) 1);
		backJoint = wheel(backWheel);
		frontJoint = wheel(frontWheel);
		float torsoY = y + hh + torsoRegion.getRegionHeight() / 200.0F;
		torso = part(BodyDef.BodyType.DynamicBody, x - hw * 0.2F, torsoY, box(torsoRegion), 0.5F,
				BodyPartCodes.partCode(DRIVER[driverIndex()][1]), (short) 2);
		head = part(BodyDef.BodyType.DynamicBody, x - hw * 0.2F,
				torsoY + (torsoRegion.getRegionHeight() + headRegion.getRegionHeight()) / 200.0F, circle(headRegion), 0.5F,
				BodyPartCodes.partCode(DRIVER[driverIndex()][0]), (short) 2);
		seat = weld(chassis, torso);
		weld(torso, head);
		lastAngle = 0;
	}

	private int driverIndex() {
		return GameSave.isBoyDriver() ? Gender.BOY.ordinal() : Gender.GIRL.ordinal();
	}

	private WheelJoint wheel(Body wheel) {
		WheelJointDef def = new WheelJointDef();
		def.initialize(chassis, wheel, wheel.getPosition(), new Vector2(0, 1));
		// Soft springs take up bumps and landings at speed.
		def.frequencyHz = 2.0F;
		def.dampingRatio = 0.7F;
		def.maxMotorTorque = MOTOR_TORQUE;
		return (WheelJoint) RacingScreen.world.createJoint(def);
	}

	private static Joint weld(Body a, Body b) {
		WeldJointDef def = new WeldJointDef();
		def.initialize(a, b, b.getPosition());
		return RacingScreen.world.createJoint(def);
	}

	/**
	 * Wheel speed in radians per second; each car after the first turns a little faster. The first
	 * car runs at 22.5 m/s on its 0.3 m wheels, so that one 60 s tank carries it past stage 0's last
	 * milestone (1000 m); Box2D turns a body at most a quarter turn a step, about 94 rad/s.
	 */
	private static float motorSpeed() {
		return 75.0F + 3.0F * GameConfig2.selectedIndex;
	}

	private void drive(float speed) {
		backJoint.enableMotor(true);
		backJoint.setMotorSpeed(speed);
		frontJoint.enableMotor(true);
		frontJoint.setMotorSpeed(speed);
	}

	/** Gas held: drive forward on the ground, lift the nose in the air. */
	public final void accelerate() {
		if (chassis == null || dead) {
			return;
		}
		if (groundContacts > 0) {
			drive(-motorSpeed());
		} else {
			chassis.applyAngularImpulse(AIR_IMPULSE, true);
		}
		if (UiFactory.speedPower != null && UiFactory.speedPower.active) {
			chassis.applyForceToCenter(BOOST_FORCE, 0, true);
		}
	}

	/** Brake held: slow down and reverse on the ground, dip the nose in the air. */
	public final void brake() {
		if (chassis == null || dead) {
			return;
		}
		if (groundContacts > 0) {
			drive(motorSpeed() / 2);
		} else {
			chassis.applyAngularImpulse(-AIR_IMPULSE, true);
		}
	}

	/** A tap on the gas button tilts the car back by a short kick. */
	public final void onGasTap() {
		if (chassis != null && !dead) {
			chassis.applyAngularImpulse(AIR_IMPULSE * 10, true);
		}
	}

	public final void onBrakeTap() {
		if (chassis != null && !dead) {
			chassis.applyAngularImpulse(-AIR_IMPULSE * 10, true);
		}
	}

	/** The speed power-up starts with a push forward; accelerate keeps pushing while it lasts. */
	public final void startSpeedBoost() {
		if (chassis != null && !dead) {
			chassis.applyLinearImpulse(BOOST_FORCE, 0, chassis.getWorldCenter().x, chassis.getWorldCenter().y, true);
		}
	}

	/** Flames behind the car while the speed power-up lasts. */
	public final void showSpeedEffect() {
		speedEffect = true;
	}

	private void reward(int coins, int index) {
		if (coins > 0) {
			GameSave.addGold(coins, true);
		}
		hud.showReward(coins, index);
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		if (chassis == null) {
			return;
		}
		// Motors run only while the HUD holds gas or brake, which it applies after this.
		backJoint.enableMotor(false);
		frontJoint.enableMotor(false);
		GameConfig2.distance = 100.0F * (getPosition().x + 4.0F);
		float angle = chassis.getAngle();
		if (groundContacts == 0) {
			airTime += delta;
			spin += angle - lastAngle;
		} else {
			if (!dead && hud != null) {
				if (Math.abs(spin) >= MathUtils.PI2 * 0.9F) {
					reward(FLIP_COINS, 1);
				} else if (airTime >= FLIGHT_TIME) {
					reward(FLIGHT_COINS, 0);
				}
			}
			airTime = 0;
			spin = 0;
		}
		lastAngle = angle;
		if (hud == null || dead) {
			return;
		}
		int stage = GameConfig2.currentStage;
		int[] marks = GameConfig.mileagePositions[stage];
		if (nextMilestone < marks.length && GameConfig2.progress >= marks[nextMilestone]) {
			reward(GameConfig.mileageRewards[stage][nextMilestone], 2);
			nextMilestone++;
		}
		if (!recordShown && GameConfig2.bestScore > 0 && GameConfig2.progress > GameConfig2.bestScore) {
			recordShown = true;
			hud.showReward(0, 3);
		}
		if (driverDown) {
			// Driver down: the driver comes off the seat and the run ends.
			dead = true;
			RacingScreen.world.destroyJoint(seat);
			seat = null;
			SoundManager.getInstance().playSound(13);
			hud.onCarEvent(FailReason.DriverDown);
			hud.onPlayerDied();
		}
	}

	private void drawPart(Batch batch, TextureRegion region, Body body) {
		Vector2 p = body.getPosition();
		float w = region.getRegionWidth();
		float h = region.getRegionHeight();
		batch.draw(region, 400.0F + 100.0F * p.x - w / 2, 240.0F + 100.0F * p.y - h / 2, w / 2, h / 2, w, h, 1, 1,
				GameConfig2.toDegrees(body.getAngle()));
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		if (chassis == null) {
			return;
		}
		if (speedEffect && UiFactory.speedPower != null && UiFactory.speedPower.active) {
			Vector2 p = chassis.getWorldPoint(new Vector2(-bodyRegion.getRegionWidth() / 150.0F, 0));
			batch.draw(flameRegion, 400.0F + 100.0F * p.x - flameRegion.getRegionWidth() / 2,
					240.0F + 100.0F * p.y - flameRegion.getRegionHeight() / 2);
		}
		drawPart(batch, torsoRegion, torso);
		drawPart(batch, headRegion, head);
		drawPart(batch, bodyRegion, chassis);
		drawPart(batch, wheelRegion, backWheel);
		drawPart(batch, wheelRegion, frontWheel);
	}

	/** Builds the car at x, START_Y above the ground there, or above y where there is none. */
	private void start(float x, float y) {
		float ground = RoadSegment.groundHeightAt(x);
		if (ground != -10.0F) {
			y = ground;
		}
		clear();
		groundContacts = 0;
		driverDown = false;
		dead = false;
		airTime = 0;
		spin = 0;
		build(x, y + START_Y);
	}

	/** A new run: the car at the start line, a full tank, distance 0. */
	public final void reset() {
		start(START_X, 0);
		nextMilestone = 0;
		recordShown = false;
		speedEffect = false;
		GameConfig2.distance = 0;
		if (hud != null) {
			hud.fuelMeter.setFuel(FUEL_SECONDS);
		}
	}

	/** After a crash: the car upright again where it stopped, above the ground there. */
	public final void revive() {
		start(getPosition().x, position.y);
	}

	/** Takes the car's bodies out of the world. */
	@Override
	public final void clear() {
		for (Body body : new Body[] { head, torso, backWheel, frontWheel, chassis }) {
			if (body != null) {
				RacingScreen.world.destroyBody(body);
			}
		}
		head = torso = backWheel = frontWheel = chassis = null;
		seat = backJoint = frontJoint = null;
	}
}
