package com.zenvotor.game.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

import android.view.MotionEvent;

import app.shell.core.bridge.NativeBridge;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zenvotor.game.racing.core.Car;
import com.zenvotor.game.racing.core.GameConfig;
import com.zenvotor.game.racing.core.GameConfig2;
import com.zenvotor.game.racing.core.GameSave;
import com.zenvotor.game.racing.core.MathUtils2;
import com.zenvotor.game.racing.core.MenuScreen;
import com.zenvotor.game.racing.core.RaceResult;
import com.zenvotor.game.racing.core.RacingScreen;
import com.zenvotor.game.racing.core.UiFactory;

/**
 * The race HUD's jobs, tapped through MainActivity on the device stand-in; offers reach the billing
 * stand-in. Screen pixels: gas 710,410, brake 90,410, pause 770,40 (then return 400,212, restart
 * 400,151, menu 400,272); boom 42,248, fuel 42,177, nitro 42,107; sale banner 744,115, rival's head
 * 720,225; death window menu 90,432, restart 550,432, revive 720,432.
 */
public class HudJobsTest extends GameTestBase {

	/** The first stage's race, settled on the road. */
	private void race() {
		race(0);
		frames(60);
	}

	/** The last actor of this class (simple name) on the HUD, or null. */
	private static Group last(String type) {
		return last(RacingScreen.hud.getRoot(), type);
	}

	private static Group last(Group group, String type) {
		Group found = null;
		for (Actor a : group.getChildren()) {
			if (a.getClass().getSimpleName().equals(type)) found = (Group) a;
			Group inner = a instanceof Group ? last((Group) a, type) : null;
			if (inner != null) found = inner;
		}
		return found;
	}

	/** Taps the n-th child of the last panel of this class on the HUD. */
	private void tapChild(String type, int n) {
		Group panel = last(type);
		assertNotNull(type + " not on " + device.describe(), panel);
		device.tap(panel.getChildren().get(n));
		frames(30);
	}

	/** Runs out of fuel and declines the refill offer; the death window follows. */
	private void runOutOfFuel() {
		RacingScreen.hud.fuelMeter.setFuel(0.2F);
		frames(30);
		tapChild("PayDialog", 4);
		frames(60);
		RacingScreen.hud.fuelMeter.setFuel(60);
	}

	/**
	 * Drives as a player does, until the car has come this far or the game stops for an offer or the
	 * end of the run: gas held, and the brake while the car is in the air with its nose coming up.
	 */
	private void drive(Car car, int metres) {
		boolean braking = false;
		device.touch(MotionEvent.ACTION_DOWN, 710, 410);
		while (!RacingScreen.paying && GameConfig2.progress < metres) {
			Body chassis = (Body) get(car, "chassis");
			boolean brake = (Integer) get(car, "groundContacts") == 0
					&& Math.sin(chassis.getAngle()) + 0.4F * chassis.getAngularVelocity() > 0.15F;
			if (brake != braking) {
				device.touch(MotionEvent.ACTION_UP, braking ? 90 : 710, 410);
				device.touch(MotionEvent.ACTION_DOWN, brake ? 90 : 710, 410);
				braking = brake;
			}
			frames(1);
		}
		device.touch(MotionEvent.ACTION_UP, braking ? 90 : 710, 410);
	}

	/** A new race on the stage, driven to the metres given or until the tank runs low; the buy-limit offer at 500 m closed. */
	private Car driveFirstTank(int stage, int metres) {
		start();
		Car car = race(stage);
		frames(60);
		drive(car, metres);
		tapChild("PayDialog3", 3);
		drive(car, metres);
		return car;
	}

	/** One tank carries the car to the metres given, and each milestone on the way puts up its flag and pays its reward. */
	private void driveOneTank(int stage, int metres) {
		driveFirstTank(stage, metres);
		frames(2);
		assertTrue(device.describe(), GameConfig2.progress >= metres);
		assertTrue(RacingScreen.hud.fuelMeter.getFuel() > 0);
		int passed = 0;
		for (int mark : GameConfig.mileagePositions[stage]) {
			if (mark <= GameConfig2.progress) passed++;
		}
		assertEquals(passed, RaceResult.oil);
		// The start flag and one flag for each milestone.
		assertTrue(device.describe(), shows("RoadSpawnGroup[MilestoneFlag x" + (passed + 1) + "]"));
	}

	@Test
	public void pauseContinuesRestartsOrLeavesForTheMenu() {
		start();
		race();
		device.press(710, 410, 120);
		tap(770, 40);
		frames(30);
		assertTrue(RacingScreen.paying);
		tap(400, 212);
		assertFalse(RacingScreen.paying);
		assertNull(last("PauseMenuPanel"));
		tap(770, 40);
		frames(30);
		tap(400, 151);
		assertEquals(0, GameConfig2.progress);
		tapChild("PayDialog3", 3);
		assertFalse(RacingScreen.paying);
		tap(770, 40);
		frames(30);
		// The way back: the menu shows again on the textures reloaded for it.
		tap(400, 272);
		waitFor(MenuScreen.class);
		frames(60);
		assertTrue(shows("LevelSelectGroup"));
		assertEquals(0, images(device.stages().get(0).getRoot(), null));
	}

	@Test
	public void powerUpsAreBoughtWithCoinsOrOfferedForPay() {
		start();
		race();
		assertEquals(200, GameSave.getGold());
		tap(42, 248);
		assertTrue(UiFactory.boomPower.active);
		assertEquals(100, GameSave.getGold());
		tap(42, 107);
		frames(30);
		assertFalse(UiFactory.speedPower.active);
		assertFalse(RacingScreen.paying);
		assertEquals(100, GameSave.getGold());
		NativeBridge.paid = true;
		tenSecondsLater();
		tap(42, 177);
		frames(5);
		assertTrue(UiFactory.gasPower.active);
		assertEquals(1100, GameSave.getGold());
	}

	@Test
	public void fuelDrainsRefillsAndRunningOutEndsTheRun() {
		start();
		race();
		RacingScreen.hud.fuelMeter.setFuel(2);
		frames(60);
		tap(770, 40);
		float half = RacingScreen.hud.fuelMeter.getFuel();
		assertEquals(0.5F, half, 0.05F);
		frames(60);
		assertEquals(half, RacingScreen.hud.fuelMeter.getFuel(), 0.0F);
		tap(400, 212);
		GameSave.addGold(300, true);
		tap(42, 177);
		assertEquals(1.0F, RacingScreen.hud.fuelMeter.getFuel(), 0.02F);
		assertEquals(0, GameSave.getGold());
		frames(200);
		// The empty tank offers to fill it for 500G; with no gold that is a pay offer, unpaid.
		tenSecondsLater();
		tapChild("PayDialog", 3);
		confirm();
		frames(60);
		assertEquals(0, GameSave.getGold());
		assertNotNull(last("ReviveDialog"));
	}

	@Test
	public void deathWindowRevivesFreeThenForCoinsOrForPay() {
		start();
		// Stage 2 plays the first stage's track again, as the revive does.
		race(2);
		frames(60);
		device.press(710, 410, 60);
		runOutOfFuel();
		tapChild("PayDialog", 3);
		assertNull(last("ReviveDialog"));
		assertFalse(RacingScreen.paying);
		assertTrue(GameSave.isFreeReviveAvailable());
		assertEquals(200, GameSave.getGold());

		runOutOfFuel();
		tapChild("PayDialog3", 3);
		frames(60);
		Group window = last("ReviveDialog");
		assertNotNull(window);
		Pixmap shot = (Pixmap) get(window, "snapshotPixmap");
		Texture shown = ((TextureRegionDrawable) ((Image) get(get(window, "preview"), "snapshot")).getDrawable())
				.getRegion().getTexture();
		tap(720, 432);
		tenSecondsLater();
		tapChild("CoinHintPanel", 3);
		confirm();
		assertNotNull(last("ReviveDialog"));
		assertEquals(200, GameSave.getGold());
		GameSave.addGold(5000, true);
		tap(720, 432);
		assertNull(last("ReviveDialog"));
		assertEquals(200, GameSave.getGold());

		NativeBridge.paid = true;
		tenSecondsLater();
		runOutOfFuel();
		// Each death's snapshot replaces the last one, which is released.
		assertTrue(shot.isDisposed() && shown.getTextureObjectHandle() == 0);
		tapChild("PayDialog3", 2);
		confirm();
		assertNull(last("ReviveDialog"));
		assertTrue(GameSave.hasRevived(2));
		assertEquals(700, GameSave.getGold());

		NativeBridge.paid = false;
		runOutOfFuel();
		frames(60);
		tap(720, 432);
		assertNull(last("ReviveDialog"));
		assertEquals(700, GameSave.getGold());
	}

	@Test
	public void deathWindowRestartsLeavesOrPassesAllLevels() {
		start();
		race();
		device.press(710, 410, 120);
		runOutOfFuel();
		tapChild("PayDialog", 4);
		frames(60);
		tapChild("DeathDialog", 6);
		tapChild("PayDialog3", 2);
		confirm();
		assertFalse(GameSave.hasStage(1));
		NativeBridge.paid = true;
		tenSecondsLater();
		tapChild("DeathDialog", 6);
		tapChild("PayDialog3", 2);
		confirm();
		assertTrue(GameSave.hasStage(3));
		assertEquals(1200, GameSave.getGold());

		tap(550, 432);
		assertNull(last("ReviveDialog"));
		assertEquals(0, GameConfig2.progress);
		tapChild("PayDialog3", 3);
		runOutOfFuel();
		tapChild("PayDialog", 4);
		frames(60);
		tap(90, 432);
		waitFor(MenuScreen.class);
	}

	@Test
	public void resultsCountStarsAndKeepTheRecordAcrossARestart() {
		start();
		race();
		device.press(710, 410, 240);
		runOutOfFuel();
		tapChild("PayDialog", 4);
		frames(90);
		int run = GameConfig2.progress;
		assertTrue(run > 0);
		assertNotNull(find(run + "M"));
		assertEquals(run, GameSave.getBest(0));
		assertEquals(MathUtils2.getStarCount(), GameSave.getBestStar(0));
		// ResultPanel: frame, snapshot, frame, pk text, the new-record badge, ...
		assertTrue(last("ResultPanel").getChildren().get(4).isVisible());
		tap(90, 432);
		waitFor(MenuScreen.class);
		stop();
		start();
		race();
		assertNotNull(find(run + " M"));
		runOutOfFuel();
		tapChild("PayDialog", 4);
		frames(90);
		assertEquals(run, GameSave.getBest(0));
		assertFalse(last("ResultPanel").getChildren().get(4).isVisible());
	}

	@Test
	public void tipsAndMidRaceOffers() {
		start();
		race();
		GameConfig.defaultPrices[0] = 5;
		long gold;
		try {
			device.press(710, 410, 120);
			gold = GameSave.getGold();
			tapChild("PayDialog3", 2);
			confirm();
			assertFalse(RacingScreen.paying);
			assertEquals(gold, GameSave.getGold());
			device.press(710, 410, 600);
			assertNull(last("PayDialog3"));
		} finally {
			GameConfig.defaultPrices[0] = 500;
		}
		assertTrue(GameConfig2.progress > 50);
		assertNotNull(find("Use nitrogen to accelerate,\nflying back have awards!\nit consumes " + GameConfig.baseReward + "G"));

		gold = GameSave.getGold();
		tap(720, 225);
		tenSecondsLater();
		tapChild("PayDialog3", 2);
		confirm();
		assertFalse(RacingScreen.paying);
		assertEquals(gold, GameSave.getGold());

		tap(744, 115);
		NativeBridge.paid = true;
		tenSecondsLater();
		tapChild("PayDialog3", 2);
		confirm();
		assertFalse(RacingScreen.paying);
		assertTrue(GameSave.hasStage(1));
	}

	@Test
	public void oneTankCarriesTheCarPastTheFirstStagesMilestones() {
		driveOneTank(0, 1000);
	}

	@Test
	public void theOtherStagesDriveTheSameWay() {
		for (int stage = 1; stage <= 3; stage++) {
			driveOneTank(stage, 1000);
			stop();
		}
	}

	@Test
	public void aRevivedRunPassesTheNextStagesGateAndOpensIt() {
		Car car = driveFirstTank(0, 1500);
		// The tank runs low: the refill offer declined, and when it is empty the free revive taken.
		tapChild("PayDialog", 4);
		frames(60);
		tapChild("PayDialog", 3);
		assertTrue(GameSave.isFreeReviveAvailable());
		drive(car, 1500);
		frames(200);
		tapChild("NewLevelDialog", 3);
		waitFor(MenuScreen.class);
		assertTrue(GameSave.getBest(0) >= GameConfig.timeGates[1]);
	}
}
