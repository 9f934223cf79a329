package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The world's stage, drawn with the camera that RacingScreen follows the car with: zombies, the
 * road's pickups, the rivals and the car, in stage pixels (400 + 100 * metres).
 */
public final class RaceStage extends Stage {
	/** Pickups and rivals are put on the road this far ahead of the car, in metres. */
	private static final float AHEAD = 10.0F;
	private final Car car;
	private final Group items = new Group();
	private ItemSpawner spawner;
	/** Rivals waiting on the road, with the distance in metres where each one stands. */
	private final LinkedList<FlyAwayIcon> npcs = new LinkedList<FlyAwayIcon>();
	private final LinkedList<Integer> npcDistances = new LinkedList<Integer>();
	private int nextPickup;

	public RaceStage(Batch batch, Viewport viewport, RacingScreen screen) {
		super(viewport, batch);
		this.car = new Car();
		addActor(items);
		addActor(car);
	}

	public final Car getCar() {
		return car;
	}

	/** A new run: a new zombie spawner under the car (so the car drives over them), no pickups or rivals. */
	public final void loadLevel(int level) {
		release();
		if (spawner != null) {
			spawner.remove();
		}
		spawner = new ItemSpawner(new FrictionTable());
		getRoot().addActorBefore(car, spawner);
		nextPickup = 0;
	}

	/** Also when the HUD's rival sign is reached: no rival waits on the road; one flying away flies on. */
	public final void reset() {
		npcs.clear();
		npcDistances.clear();
	}

	private void clearItems() {
		for (int i = items.getChildren().size - 1; i >= 0; i--) {
			if (items.getChildren().get(i) instanceof RewardItem) {
				((RewardItem) items.getChildren().get(i)).destroy();
			}
		}
		items.clear();
		reset();
	}

	public final void release() {
		if (spawner != null) {
			spawner.clear();
		}
		clearItems();
	}

	/** A rival with the given head at distance metres, met when the car gets there. */
	public final void addNpc(TextureRegion region, int distance) {
		FlyAwayIcon npc = new FlyAwayIcon(region);
		npc.setPosition(400.0F + 100.0F * (distance - 4.0F), 240.0F + 100.0F * RoadSegment.groundHeightAt(distance - 4.0F));
		items.addActor(npc);
		npcs.add(npc);
		npcDistances.add(Integer.valueOf(distance));
	}

	@Override
	public final void act(float delta) {
		float metres = car.getPosition().x + 4.0F;
		// Speed and boom pickups, alternating, at the stage's checkpoints.
		int[] points = GameConfig.stageCheckpoints[GameConfig2.currentStage];
		if (nextPickup < points.length && points[nextPickup] < metres + AHEAD) {
			float x = points[nextPickup];
			items.addActor(new RewardItem(nextPickup % 2 == 0 ? PowerUpType.Speed : PowerUpType.Boom, x,
					RoadSegment.groundHeightAt(x - 4.0F) + 0.5F));
			nextPickup++;
		}
		Iterator<FlyAwayIcon> it = npcs.iterator();
		Iterator<Integer> at = npcDistances.iterator();
		while (it.hasNext()) {
			FlyAwayIcon npc = it.next();
			if (at.next().intValue() <= metres) {
				npc.fly();
				it.remove();
				at.remove();
			}
		}
		super.act(delta);
	}
}
