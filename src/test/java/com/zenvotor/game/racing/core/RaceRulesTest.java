/*
 * Enters the first stage's race through the menu's launchLevel, then drives ZombiePool,
 * ItemSpawner, Car and the static ContactHandler.sort directly. The spawner's private activeItems
 * is read by reflection. contactsSortInEitherOrder alone needs no race and calls only sort.
 */
package com.zenvotor.game.racing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.zenvotor.game.racing.GameTestBase;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

/** The rules under the race, on the running game: the zombie pool, the spawn schedule, contact sorting, the car. */
public class RaceRulesTest extends GameTestBase {
	/**
	 * Passed as either argument, checking that sort does not depend on argument order.
	 */
	private static final int GROUND = 262144;

	/** The first stage's race, started from the menu as the level select starts it. */
	private void race() {
		start();
		waitFor(MenuScreen.class);
		GameScreens.getMenuScreen().launchLevel();
		waitFor(RacingScreen.class);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void zombiesComeFromTheirOwnTypesPoolAtTheStagePositions() throws Exception {
		race();
		PooledActor boy = ZombiePool.acquireZombie(CharacterType.Boy, new Vector2(1000, 0), 10);
		assertEquals(ZombieState.Walking, boy.state);
		int bodies = RacingScreen.world.getBodyCount();
		ZombiePool.releaseZombie(boy);
		assertEquals(ZombieState.Init, boy.state);
		// Release returns the zombie to Init and removes its body from the world.
		assertEquals(bodies - 1, RacingScreen.world.getBodyCount());
		assertNotSame(boy, ZombiePool.acquireZombie(CharacterType.Girl, new Vector2(1000, 0), 10));
		// Pools are kept per type: a Girl gets another object, the next Boy gets the released one,
		// and a further Boy gets a new one.
		assertSame(boy, ZombiePool.acquireZombie(CharacterType.Boy, new Vector2(2000, 0), 10));
		assertNotSame(boy, ZombiePool.acquireZombie(CharacterType.Boy, new Vector2(2000, 0), 10));

		ItemSpawner spawner = new ItemSpawner(new FrictionTable());
		Field field = ItemSpawner.class.getDeclaredField("activeItems");
		field.setAccessible(true);
		List<PooledActor> active = (List<PooledActor>) field.get(spawner);
		// The first row stands at zombiePositions[0][0] metres, and shows 1000 px ahead.
		GameConfig2.screenX = GameConfig.zombiePositions[0][0] * 100 - 1001;
		spawner.act(0.1F);
		spawner.act(0.1F);
		assertEquals(0, active.size());
		GameConfig2.screenX += 2;
		for (int i = 0; i < 4; i++) {
			spawner.act(0.1F);
		}
		int count = GameConfig.zombieCounts[0][0];
		// One fewer than the row's count is accepted, as in the whole-race zombie test.
		assertTrue(active.size() == count || active.size() == count - 1);
		for (PooledActor zombie : active) {
			int type = zombie.type.ordinal();
			assertTrue(type == 0 || type == 1 || type == 2);
		}
		spawner.clear();
		assertEquals(0, active.size());
	}

	@Test
	public void contactsSortInEitherOrder() {
		assertEquals(ContactHandler.CAR_GROUND, ContactHandler.sort(65537, GROUND));
		assertEquals(ContactHandler.CAR_GROUND, ContactHandler.sort(524288, 65539));
		assertEquals(ContactHandler.ZOMBIE, ContactHandler.sort(131073, 65538));
		assertEquals(ContactHandler.DRIVER_DOWN, ContactHandler.sort(GROUND, 4194305));
		assertEquals(ContactHandler.NONE, ContactHandler.sort(4194306, GROUND));
		assertEquals(ContactHandler.NONE, ContactHandler.sort(131080, GROUND));
	}

	@Test
	public void carRevivesUprightWhereItStoppedAndResetsToTheStart() {
		race();
		Car car = RacingScreen.stage.getCar();
		device.press(710, 410, 120);
		float x = car.getPosition().x;
		// After 120 frames of gas the car is ahead of its start at -3.5, the spot that reset
		// returns it to.
		assertTrue(x > -2.0F);
		car.driverDown = true;
		// One frame with driverDown set runs before x is read, so revive is checked against where
		// the car stopped.
		frames(1);
		x = car.getPosition().x;
		car.revive();
		assertEquals(x, car.getPosition().x, 0.001F);
		assertTrue(car.getPosition().y > -0.6F);
		assertFalse(car.driverDown);
		car.reset();
		assertEquals(-3.5F, car.getPosition().x, 0.001F);
		assertEquals(0, GameConfig2.distance, 0);
	}
}
