/*
 * Starts the game and waits for MenuScreen before each test, then calls menu listeners, pay
 * callbacks and PayManager directly with chosen PayPoint and result codes. Each test checks
 * GameSave and the panels added to the menu stage. Gold is asserted as an offset from
 * GameConfig.startingGold.
 */
package com.zenvotor.game.racing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.zenvotor.game.plat.IDNPayService.PayPoint;
import com.zenvotor.game.racing.GameTestBase;

/** The rules under the menu jobs, on the running game: saved gold, level and car unlocks, the offers' retries, the daily streak. */
public class MenuRulesTest extends GameTestBase {
	private MenuScreen menu;

	@Before
	public void setUp() {
		start();
		menu = waitFor(MenuScreen.class);
	}

	/**
	 * Matches on carIndex rather than on position in carGroup; every child is cast to
	 * CarSelectItem.
	 */
	private CarSelectItem car(int index) {
		for (Actor actor : menu.carSelect.carGroup.getChildren()) {
			if (((CarSelectItem) actor).carIndex == index) return (CarSelectItem) actor;
		}
		return null;
	}

	private <T> T child(Group group, Class<T> type) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor)) return type.cast(actor);
		}
		return null;
	}

	@Test
	public void goldStartsAtTheDefaultAndOnlySavedChangesAreLoadedBack() {
		assertEquals(GameConfig.startingGold, GameSave.getGold());
		// Only the flagged 300 is saved; the -100 changes just the balance in memory, so loadGold
		// gives start plus 300.
		GameSave.addGold(300, true);
		GameSave.addGold(-100, false);
		assertEquals(GameConfig.startingGold + 200, GameSave.getGold());
		GameSave.loadGold();
		assertEquals(GameConfig.startingGold + 300, GameSave.getGold());
	}

	@Test
	public void refusingTheAllLevelsOfferOffersACoinPackThatOpensOnlyThatLevel() {
		LevelTapListener tap = new LevelTapListener(menu.levelSelect, 1);
		new PayResultCallback(tap).onPayResult(PayPoint.unlock_levelall, 503, "");
		assertTrue(child(menu.stage.getRoot(), LevelUnlockDialog.class) != null);
		new RetryPayCallback(new PayResultCallback(tap)).onPayResult(PayPoint.buy_1000, 0, "");
		assertTrue(GameSave.hasStage(1) && !GameSave.hasStage(2));
		// Code 503 brought up LevelUnlockDialog; the paid 1000 coins then buy level 1 at its
		// price, distanceGates[1].
		assertEquals(GameConfig.startingGold + 1000 - GameConfig.distanceGates[1], GameSave.getGold());
	}

	@Test
	public void aLevelOpensByTheBestDistanceBeforeItAndTappingItChoosesItForTheRace() {
		GameSave.saveBest(0, GameConfig.timeGates[1] - 1);
		new LevelTapListener(menu.levelSelect, 1).tap(null, 0, 0, 1, 0);
		assertEquals(0, menu.selectedLevel);
		// The gate is inclusive: timeGates[1] minus one leaves level 0 selected, and exactly
		// timeGates[1] opens level 1 without charging gold.
		GameSave.saveBest(0, GameConfig.timeGates[1]);
		new LevelTapListener(menu.levelSelect, 1).tap(null, 0, 0, 1, 0);
		assertEquals(1, menu.selectedLevel);
		assertEquals(1, GameConfig2.currentStage);
		assertEquals(GameConfig.startingGold, GameSave.getGold());
	}

	@Test
	public void progressionIsBlockedUntilTheLastLevelOpensAndThenThePlayButtonStartsTheSale() {
		assertTrue(PayManager.isProgressionBlocked());
		GameSave.saveBest(1, GameConfig.timeGates[2]);
		// Though level 1's best reaches timeGates[2], the first call opens only car 1 and stage 1.
		PayManager.unlockNextLevel();
		assertTrue(GameSave.hasCar(1) && !GameSave.hasCar(2));
		assertTrue(GameSave.hasStage(1) && !GameSave.hasStage(2) && !GameSave.hasStage(3));
		PayManager.unlockNextLevel();
		assertTrue(GameSave.hasStage(3));
		// The two calls together add twice buy_super's coins.
		assertEquals(GameConfig.startingGold + 2 * PayPoint.buy_super.getCoins(), GameSave.getGold());
		assertFalse(PayManager.isProgressionBlocked());

		menu.onPlayPressed();
		assertTrue(child(menu.stage.getRoot(), PayDialog3.class) == null);
		assertTrue(GameSave.isOnSale());
	}

	@Test
	public void refusingTheAllCarsOfferOffersACoinPackThatBuysOnlyThatCar() {
		GameConfig2.selectedIndex = 3;
		CarBuyPayCallback allCars = new CarBuyPayCallback(new CarSelectListener(car(3), menu));
		allCars.onPayResult(PayPoint.unlock_carall, 503, "");
		assertTrue(child(menu.stage.getRoot(), CoinHintPanel.class) != null);
		new CarBuyRetryCallback(allCars).onPayResult(PayPoint.buy_10000, 0, "");
		assertTrue(GameSave.hasCar(3) && !GameSave.hasCar(4) && !GameSave.hasCar(1));
		// After the 503 panel, the 10000 coins buy car 3 alone at its own price.
		assertEquals(GameConfig.startingGold + 10000 - car(3).price, GameSave.getGold());
		menu.carSelect.updateCarLocks();
		assertTrue(GameSave.hasCar(0) && !GameSave.hasCar(1));
	}

	private DailyRewardPanel showDailyReward(int daysSinceLastLogin, int logins, long sinceLastBonus) {
		// Whole UTC days since the epoch, the unit that getLastLogin is compared in below.
		int today = (int) (System.currentTimeMillis() / 86400000L);
		GameSave.setLastLogin(today - daysSinceLastLogin);
		GameSave.setLogins(logins);
		GameSave.setLastBonusTime(PayManager.getElapsedRealtime() - sinceLastBonus);
		menu.checkDailyReward();
		return child(menu.levelSelect, DailyRewardPanel.class);
	}

	private void claim(DailyRewardPanel panel) {
		// The buttons sit in the panel's last child; toggle flips each one, which fires its change
		// listeners.
		for (Actor actor : ((Group) panel.getChildren().peek()).getChildren()) {
			if (actor instanceof Button) ((Button) actor).toggle();
		}
	}

	@Test
	public void theDailyStreakWrapsAfterFiveRestartsAfterAGapAndWaitsAnHourAfterTheLastBonus() {
		long hour = 3600000L;
		// Five logins and a one-day gap wrap the streak back to 1.
		claim(showDailyReward(1, 5, hour));
		assertEquals(1, GameSave.getLogins());
		// A three-day gap restarts the streak at 1; the two claims together paid twice
		// dailyRewards[0].
		claim(showDailyReward(3, 3, hour));
		assertEquals(1, GameSave.getLogins());
		assertEquals(GameConfig.startingGold + 2 * GameConfig.dailyRewards[0], GameSave.getGold());

		// No panel appears on the same day, nor a day later when the bonus was one millisecond
		// short of an hour ago.
		assertTrue(showDailyReward(0, 4, hour) == null);
		assertTrue(showDailyReward(1, 4, hour - 1) == null);
		// The refused check left the last login at yesterday, as set just before it.
		assertEquals((int) (System.currentTimeMillis() / 86400000L) - 1, GameSave.getLastLogin());
	}

}
