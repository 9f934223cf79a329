package com.zenvotor.game.racing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brashmonkey.spriter.SCMLReader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the race: the zombie pool, the spawn schedule, contact sorting, the car. */
@RunWith(RobolectricTestRunner.class)
public class RaceRulesTest {
	private static final int GROUND = 262144;

	@Before
	public void setUp() throws Exception {
		GameApplication app = HudTestEnv.start();
		app.getAssets().load("data/scml/zombie.scml", SCMLReader.class);
		app.getAssets().load("data/pic/zombie.atlas", TextureAtlas.class);
		app.getAssets().load("data/pic/bomb.atlas", TextureAtlas.class);
		app.getAssets().finishLoading();
		RacingScreen.world = new World(new Vector2(0, -6f), true);
		// Flat ground along y = 0, tagged as the track tags it.
		Body ground = RacingScreen.world.createBody(new BodyDef());
		EdgeShape edge = new EdgeShape();
		edge.set(-100, 0, 100, 0);
		ground.createFixture(edge, 0).setUserData(Integer.valueOf(GROUND));
		ground.setUserData(Integer.valueOf(GROUND));
		edge.dispose();
		RacingScreen screen = new RacingScreen(app);
		RacingScreen.stage = new RaceStage(new SpriteBatch(), new StretchViewport(800, 480), screen);
		RacingScreen.world.setContactListener(new ContactHandler(screen));
		ZombiePool.clearPool();
	}

	@Test
	public void releasedZombieIsReusedForItsOwnTypeOnly() {
		PooledActor boy = ZombiePool.acquireZombie(CharacterType.Boy, new Vector2(1000, 0), 10);
		assertEquals(ZombieState.Walking, boy.state);
		assertEquals(2, RacingScreen.world.getBodyCount());
		ZombiePool.releaseZombie(boy);
		assertEquals(ZombieState.Init, boy.state);
		assertEquals(1, RacingScreen.world.getBodyCount());

		assertNotSame(boy, ZombiePool.acquireZombie(CharacterType.Girl, new Vector2(1000, 0), 10));
		assertSame(boy, ZombiePool.acquireZombie(CharacterType.Boy, new Vector2(2000, 0), 10));
		assertNotSame(boy, ZombiePool.acquireZombie(CharacterType.Boy, new Vector2(2000, 0), 10));
	}

	@Test
	public void runOverZombiePaysItsCoinsAndIsReleasedAfterDying() {
		PooledActor zombie = ZombiePool.acquireZombie(CharacterType.King, new Vector2(1000, 0), 500);
		zombie.hit = true;
		zombie.act(0.1F);
		assertEquals(ZombieState.Die, zombie.state);
		assertEquals(500, GameSave.getGold());
		for (int i = 0; i < 6; i++) {
			zombie.act(0.1F);
		}
		assertEquals(ZombieState.Released, zombie.state);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void zombieRowsComeAtTheStagePositionsWithItsTypes() throws Exception {
		GameConfig2.currentStage = 0;
		ItemSpawner spawner = new ItemSpawner(new FrictionTable(new ArrayList()));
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
	public void carDrivesFromTheStartAndRevivesUprightWhereItStopped() {
		Car car = RacingScreen.stage.getCar();
		car.reset();
		assertEquals(-3.5F, car.getPosition().x, 0.001F);
		for (int i = 0; i < 60; i++) {
			RacingScreen.world.step(1 / 30F, 10, 6);
			car.act(1 / 30F);
			car.accelerate();
		}
		assertTrue(car.groundContacts > 0);
		float x = car.getPosition().x;
		assertTrue(x > -3.0F);
		assertEquals(100 * (x + 4), GameConfig2.distance, 1);

		car.revive();
		assertEquals(x, car.getPosition().x, 0.001F);
		assertTrue(car.getPosition().y > 0.5F);
		assertFalse(car.driverDown);
		car.reset();
		assertEquals(-3.5F, car.getPosition().x, 0.001F);
		assertEquals(0, GameConfig2.distance, 0);
	}
}
