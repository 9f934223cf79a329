/*
 * Plays whole races on the running game: each test calls start() and race(level), holds touches at
 * the pedal pixels while frames advance, and checks the car, cameras, HUD and spawned actors. The
 * checks go through stage scans, reflective get reads and the static GameConfig2, GameSave and
 * UiFactory fields. Steps within a test build on each other, since each drive starts where the
 * last one left the car.
 */
package com.zenvotor.game.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenvotor.game.racing.core.Car;
import com.zenvotor.game.racing.core.GameConfig;
import com.zenvotor.game.racing.core.GameConfig2;
import com.zenvotor.game.racing.core.GameSave;
import com.zenvotor.game.racing.core.GameScreens;
import com.zenvotor.game.racing.core.RacingScreen;
import com.zenvotor.game.racing.core.UiFactory;

/** The track and race jobs, tapped through MainActivity on the device stand-in. */
public class RaceJobsTest extends GameTestBase {
	/**
	 * Screen pixels from the top left: gas near the right edge of the 800-pixel width, brake near
	 * the left.
	 */
	private static final int GAS_X = 710, BRAKE_X = 90, PEDAL_Y = 410;

	/** The first actor of this class (simple name) on the current stages, or null. */
	private Actor first(String type) {
		// The search stops at the first stage, in device.stages() order, that holds any match, so
		// later stages are not searched.
		for (Stage stage : device.stages()) {
			List<Actor> found = all(stage.getRoot(), type, new ArrayList<Actor>());
			if (!found.isEmpty()) return found.get(0);
		}
		return null;
	}

	private static List<Actor> all(Actor a, String type, List<Actor> out) {
		// An exact simple-name match, walked depth first with each parent before its children.
		if (a.getClass().getSimpleName().equals(type)) out.add(a);
		if (a instanceof Group) {
			for (Actor child : ((Group) a).getChildren()) all(child, type, out);
		}
		return out;
	}

	private Stage stage(String type) {
		for (Stage stage : device.stages()) {
			if (stage.getClass().getSimpleName().equals(type)) return stage;
		}
		return null;
	}

	/** Holds the pedal at x until the car passes metres (start line at 0), at most max frames; lets go. */
	private Car drive(int x, float metres, int max) {
		Car car = GameScreens.getGameScreen().getCar();
		device.touch(MotionEvent.ACTION_DOWN, x, PEDAL_Y);
		// Position x plus 4 is metres from the start line: for metres 20 the loop stops once x
		// reaches 16, or after max frames, so callers must check where the car got.
		for (int i = 0; i < max && car.getPosition().x + 4 < metres; i++) frames(1);
		device.touch(MotionEvent.ACTION_UP, x, PEDAL_Y);
		// One more frame lets the game handle the release before state is read.
		frames(1);
		return car;
	}

	@Test
	public void eachStageLoadsFromTheLevelSelectWithItsSceneryAndScrolls() {
		for (int level = 0; level < 4; level++) {
			start();
			race(level);
			assertFalse(stage("BackgroundStage").getActors().isEmpty());
			assertNotNull(first("TrackRenderer"));
			assertNotNull(first("RoadRenderer"));
			Stage scenery = stage("GameScreens");
			assertFalse(all(scenery.getRoot(), "Image", new ArrayList<Actor>()).isEmpty());
			float from = RacingScreen.stage.getCamera().position.x;
			float sceneryFrom = scenery.getCamera().position.x;
			drive(GAS_X, 10, 600);
			// Both cameras must move over 500 units, so the scenery stage scrolls along with the
			// race stage.
			assertTrue(RacingScreen.stage.getCamera().position.x > from + 500);
			assertTrue(scenery.getCamera().position.x > sceneryFrom + 500);
			if (level < 3) stop();
		}
	}

	@Test
	public void gasDrivesAndClimbsBrakeReversesTheCarTiltsInTheAirAndTheDistanceShows() {
		start();
		Car car = race(0);
		// The car starts a little above the ground: brake held in the air dips its nose.
		device.touch(MotionEvent.ACTION_DOWN, BRAKE_X, PEDAL_Y);
		frames(10);
		// Zero ground contacts after 10 frames means the car is still airborne; an angle below
		// -0.01 radians means the nose has turned down.
		assertEquals(0, get(car, "groundContacts"));
		assertTrue(((Body) get(car, "chassis")).getAngle() < -0.01F);
		device.touch(MotionEvent.ACTION_UP, BRAKE_X, PEDAL_Y);

		drive(GAS_X, 20, 600);
		// Progress is the truncated x plus 4, within 1, and the HUD shows it as a label of the
		// number followed by " M".
		assertEquals((int) (car.getPosition().x + 4), GameConfig2.progress, 1);
		assertNotNull(find(GameConfig2.progress + " M"));
		float x = car.getPosition().x, ahead = GameConfig2.distance;
		// Brake held: the car stops and backs up past where it was.
		device.touch(MotionEvent.ACTION_DOWN, BRAKE_X, PEDAL_Y);
		// Brake runs until the car is behind x or 600 frames pass; distance must drop too, so it
		// follows backward travel.
		for (int i = 0; i < 600 && car.getPosition().x >= x; i++) frames(1);
		device.touch(MotionEvent.ACTION_UP, BRAKE_X, PEDAL_Y);
		frames(1);
		assertTrue(car.getPosition().x < x);
		assertTrue(GameConfig2.distance < ahead);

		// The hill of stage 0 rises 4.2 m to 146 m.
		float y = car.getPosition().y;
		drive(GAS_X, 144, 3000);
		assertTrue(car.getPosition().y > y + 3);
		// 143 rather than 144 allows the same one-metre truncation slack as the progress check
		// above.
		assertTrue(GameConfig2.progress >= 143);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void zombiesSpawnWalkPayCoinsWhenRunOverAndTheRunEndsWhenTheDriverGoesDown() {
		start();
		Car car = race(0);
		List<Object> zombies = (List<Object>) get(get(RacingScreen.stage, "spawner"), "activeItems");
		// Gas held all the way: the first row shows 10 m ahead of the car.
		device.touch(MotionEvent.ACTION_DOWN, GAS_X, PEDAL_Y);
		// Gas stays down from here to the end of the test. With a first row at 50 m, the loop
		// stops once the car is at 41 m, inside the 10 m reveal.
		for (int i = 0; i < 1000 && car.getPosition().x + 4 < GameConfig.zombiePositions[0][0] - 9; i++) frames(1);
		frames(3);
		int count = GameConfig.zombieCounts[0][0];
		assertTrue(zombies.toString(), zombies.size() >= count - 1 && zombies.size() <= count && zombies.size() > 0);
		Object zombie = zombies.get(0);
		float x = (Float) get(zombie, "worldX");
		// worldX is on the car's x scale, so a row at 50 m stands near 46.
		assertEquals(GameConfig.zombiePositions[0][0] - 4, x, 0.5F);
		frames(10);
		assertTrue((Float) get(zombie, "worldX") < x);

		long gold = GameSave.getGold();
		for (int i = 0; i < 600 && get(zombie, "state").toString().equals("Walking"); i++) frames(1);
		assertEquals("Die", get(zombie, "state").toString());
		// A lower bound only, so gold from other items met meanwhile does not fail the check.
		assertTrue(GameSave.getGold() >= gold + GameConfig.itemValues[((Enum<?>) get(zombie, "type")).ordinal()]);

		// Flat out with the speed pickup, the car noses into the pit after 176 m.
		for (int i = 0; i < 2000 && !(Boolean) get(car, "driverDown"); i++) frames(1);
		assertTrue((Boolean) get(car, "driverDown"));
		frames(60);
		Vector2 at = car.getPosition().cpy();
		frames(60);
		// Equal snapshots 60 frames apart show the car has come fully to rest; cpy keeps the first
		// one from changing.
		assertEquals(at, car.getPosition());
		assertNotNull(first("DeathDialog"));
	}

	@Test
	public void flagsPickupsAndTheRivalComeAlongTheRoad() {
		start();
		race(1);
		Group flags = (Group) first("RoadSpawnGroup");
		frames(2);
		assertEquals(1, flags.getChildren().size);
		assertTrue(all(RacingScreen.stage.getRoot(), "MilestoneFlag", new ArrayList<Actor>()).isEmpty());
		long gold = GameSave.getGold();
		assertFalse(UiFactory.speedPower.active);
		drive(GAS_X, GameConfig.mileagePositions[1][0] - 2, 2000);
		assertEquals(2, flags.getChildren().size);
		// The new flag exists before the car reaches it, placed exactly at its mileage position.
		assertEquals(GameConfig.mileagePositions[1][0], ((Vector2) get(flags.getChildren().get(1), "position")).x, 0);

		drive(GAS_X, GameConfig.stageCheckpoints[1][0] + 1, 600);
		assertTrue(UiFactory.speedPower.active);
		int sign = (Integer) get(first("DistanceSign"), "distance");
		drive(GAS_X, sign - 5, 2000);
		Actor rival = first("FlyAwayIcon");
		assertNotNull(rival);
		// The rival icon sits 100 stage units per metre of the sign's distance.
		assertEquals(100 * sign, rival.getX(), 1);
		drive(GAS_X, sign + 5, 600);
		frames(60);
		// Once passed, the rival is removed from its stage.
		assertNull(rival.getStage());

		assertFalse(UiFactory.boomPower.active);
		drive(GAS_X, GameConfig.stageCheckpoints[1][1] + 1, 2000);
		assertTrue(UiFactory.boomPower.active);
		assertTrue(GameSave.getGold() >= gold);
	}
}
