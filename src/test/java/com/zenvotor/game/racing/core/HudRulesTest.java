package com.zenvotor.game.racing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the race HUD: fuel, revive price, stars, records and power-up purchases. */
@RunWith(RobolectricTestRunner.class)
public class HudRulesTest {
	private GameApplication app;
	private TextureAtlas atlas;

	@Before
	public void setUp() throws Exception {
		app = HudTestEnv.start();
		atlas = app.getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class);
		PowerUpButton[] buttons = new PowerUpButton[3];
		PowerUpType[] types = { PowerUpType.Boom, PowerUpType.Gas, PowerUpType.Speed };
		for (int i = 0; i < 3; i++) {
			buttons[i] = new PowerUpButton(new TextureRegionDrawable(atlas.findRegion("icon-boom")));
			buttons[i].init(types[i], atlas);
		}
		new UiFactory(buttons[0], buttons[1], buttons[2]);
		RaceResult.reset();
	}

	@Test
	public void fuelDrainsWithFrameTimeStopsWhilePayingAndRefillsWithGas() throws Exception {
		FuelGauge fuel = new FuelGauge(HudTestEnv.hud(app));
		fuel.setFuel(10.0F);
		HudTestEnv.deltaTime = 1.0F;
		fuel.act(1.0F);
		fuel.act(1.0F);
		assertEquals(0.8F, fuel.getFuel(), 0.001F);

		RacingScreen.paying = true;
		fuel.act(1.0F);
		assertEquals(0.8F, fuel.getFuel(), 0.001F);

		RacingScreen.paying = false;
		UiFactory.gasPower.activate(false);
		fuel.act(1.0F);
		assertEquals(1.0F, fuel.getFuel(), 0.001F);
	}

	@Test
	public void firstReviveIsFreeThenCostsCoinsUntilTheStageIsBought() throws Exception {
		ReviveDialog dialog = new ReviveDialog(HudTestEnv.hud(app));
		dialog.updateCost();
		assertEquals(0, dialog.reviveCost);

		GameSave.markFreeReviveReceived();
		dialog = new ReviveDialog(HudTestEnv.hud(app));
		dialog.updateCost();
		assertEquals(GameConfig.comboGates[1], dialog.reviveCost);

		dialog.reviveCount = 99;
		dialog.updateCost();
		assertEquals(GameConfig.comboGates[GameConfig.comboGates.length - 1], dialog.reviveCost);

		GameSave.markRevived(GameConfig2.currentStage);
		dialog.updateCost();
		assertEquals(0, dialog.reviveCost);
	}

	@Test
	public void oneStarForEachRuleTheRunMet() {
		assertEquals(0, MathUtils2.getStarCount());
		RaceResult.reward(0);
		RaceResult.reward(0);
		assertEquals(1, MathUtils2.getStarCount());
		RaceResult.reward(1);
		RaceResult.reward(2);
		RaceResult.reward(4);
		assertEquals(4, MathUtils2.getStarCount());
		RaceResult.reward(3);
		assertEquals(5, MathUtils2.getStarCount());
		RaceResult.reset();
		assertEquals(0, MathUtils2.getStarCount());
	}

	@Test
	public void bestIsSavedOnlyWhenBeaten() throws Exception {
		ReviveDialog dialog = new ReviveDialog(HudTestEnv.hud(app));
		GameSave.saveBest(0, 300);
		GameConfig2.progress = 300;
		new ScoreCheckAction(dialog).act(0.0F);
		assertEquals(300, GameSave.getBest(0));
		assertFalse(dialog.preview.newRecord.isVisible());

		GameConfig2.progress = 450;
		new ScoreCheckAction(dialog).act(0.0F);
		assertEquals(450, GameSave.getBest(0));
		assertEquals(450, GameConfig2.bestScore);
		assertTrue(dialog.preview.newRecord.isVisible());
	}

	@Test
	public void powerUpIsBoughtWithGoldOrOfferedForPay() {
		PowerUpButton boom = UiFactory.boomPower;
		GameSave.addGold(GameConfig.minReward + 5, false);
		boom.purchase();
		assertTrue(boom.active);
		assertEquals(5, GameSave.getGold());
		assertEquals(null, HudTestEnv.payPoint);

		PowerUpButton speed = UiFactory.speedPower;
		speed.purchase();
		assertFalse(speed.active);
		assertTrue(RacingScreen.paying);
		assertEquals(PayPoint.buy_boost, HudTestEnv.payPoint);
		HudTestEnv.payHandler.onPayResult(PayPoint.buy_boost, 1, "");
		assertFalse(RacingScreen.paying);
		assertFalse(speed.active);
		assertEquals(5, GameSave.getGold());

		UiFactory.gasPower.purchase();
		HudTestEnv.payHandler.onPayResult(PayPoint.buy_gas, 0, "");
		assertTrue(UiFactory.gasPower.active);
		assertEquals(5 + PayPoint.buy_gas.getCoins(), GameSave.getGold());
	}
}
