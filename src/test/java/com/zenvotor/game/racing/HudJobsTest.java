package com.zenvotor.game.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

import app.pay.GamePayManager;
import app.shell.core.bridge.NativeBridge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvotor.game.racing.core.GameConfig;
import com.zenvotor.game.racing.core.GameConfig2;
import com.zenvotor.game.racing.core.GameSave;
import com.zenvotor.game.racing.core.MathUtils2;
import com.zenvotor.game.racing.core.MenuScreen;
import com.zenvotor.game.racing.core.PayManager;
import com.zenvotor.game.racing.core.RacingScreen;
import com.zenvotor.game.racing.core.UiFactory;

/**
 * The race HUD's jobs, tapped through MainActivity on the device stand-in; offers reach the billing
 * stand-in. Screen pixels: gas 710,410, brake 90,410, pause 770,40 (then return 400,212, restart
 * 400,151, menu 400,272); boom 42,248, fuel 42,177, nitro 42,107; sale banner 744,115, rival's head
 * 720,225; death window menu 90,432, restart 550,432, revive 720,432.
 */
public class HudJobsTest extends GameTestBase {

	@After
	public void unpaid() {
		NativeBridge.paid = false;
		if (device != null) stop();
	}

	/**
	 * Starts the game as a fresh install: the game's statics outlive an earlier test's application in
	 * this JVM, where a phone would start a new process.
	 */
	private void install() throws Exception {
		start();
		Field saved = GameSave.class.getDeclaredField("preferences");
		saved.setAccessible(true);
		saved.set(null, Gdx.app.getPreferences(".dngame"));
		GameSave.loadGold();
		RacingScreen.paying = false;
		PayManager.purchased = PayManager.pendingPayment = false;
		tenSecondsLater();
	}

	/**
	 * The pay layer refuses a pay within 10 s (wall clock) of the one before; a player takes that
	 * long between offers, these taps don't.
	 */
	private static void tenSecondsLater() throws Exception {
		Field last = GamePayManager.class.getDeclaredField("lastPayTime");
		last.setAccessible(true);
		last.setLong(GamePayManager.getInstance(), 0L);
	}

	/** Cover, first stage, car select, race: as a player taps it. */
	private void race() throws InterruptedException {
		until(MenuScreen.class);
		frames(120);
		tap(632, 240);
		for (int i = 0; i < 600 && device.find("Rainforest") == null; i++) frames(1);
		frames(120);
		tap(520, 199);
		frames(30);
		tap(361, 260);
		frames(120);
		tap(400, 300);
		until(RacingScreen.class);
		frames(60);
	}

	/** Runs frames until this screen shows; loading runs on its own thread, which the frames leave time for. */
	private void until(Class<? extends Screen> type) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 120000; !type.isInstance(device.screen())
				&& System.currentTimeMillis() < end; Thread.sleep(2)) frames(1);
		assertTrue(device.describe(), type.isInstance(device.screen()));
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

	/** Confirms the billing dialog, where the pay layer shows one. */
	private void confirm() {
		if (device.dialog() != null) device.clickDialog(1);
		frames(10);
	}

	/** Runs out of fuel and declines the refill offer; the death window follows. */
	private void runOutOfFuel() {
		RacingScreen.hud.fuelMeter.setFuel(0.2F);
		frames(30);
		tapChild("PayDialog", 4);
		frames(60);
		RacingScreen.hud.fuelMeter.setFuel(60);
	}

	@Test
	public void gasAndBrakeDriveTheCar() throws Exception {
		install();
		race();
		device.press(710, 410, 180);
		float ahead = GameConfig2.distance;
		assertTrue("gas moves the car on: " + ahead, ahead > 500);
		device.press(90, 410, 180);
		assertTrue("brake takes it back: " + GameConfig2.distance, GameConfig2.distance < ahead);
	}

	@Test
	public void pauseContinuesRestartsOrLeavesForTheMenu() throws Exception {
		install();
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
		tap(400, 272);
		until(MenuScreen.class);
	}

	@Test
	public void powerUpsAreBoughtWithCoinsOrOfferedForPay() throws Exception {
		install();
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
	public void fuelDrainsRefillsAndRunningOutEndsTheRun() throws Exception {
		install();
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
	public void deathWindowRevivesFreeThenForCoinsOrForPay() throws Exception {
		install();
		race();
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
		assertNotNull(last("ReviveDialog"));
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
		tapChild("PayDialog3", 2);
		confirm();
		assertNull(last("ReviveDialog"));
		assertTrue(GameSave.hasRevived(0));
		assertEquals(700, GameSave.getGold());

		NativeBridge.paid = false;
		runOutOfFuel();
		frames(60);
		tap(720, 432);
		assertNull(last("ReviveDialog"));
		assertEquals(700, GameSave.getGold());
	}

	@Test
	public void deathWindowRestartsLeavesOrPassesAllLevels() throws Exception {
		install();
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
		until(MenuScreen.class);
	}

	@Test
	public void resultsCountStarsAndKeepTheRecordAcrossARestart() throws Exception {
		install();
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
		until(MenuScreen.class);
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
	public void tipsAndMidRaceOffers() throws Exception {
		install();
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
	public void passingTheNextStagesGateOpensIt() throws Exception {
		install();
		race();
		GameConfig.timeGates[1] = 5;
		try {
			device.press(710, 410, 120);
			frames(200);
			tapChild("NewLevelDialog", 3);
			until(MenuScreen.class);
			assertTrue(GameSave.getBest(0) >= 5);
		} finally {
			GameConfig.timeGates[1] = 1500;
		}
	}
}
