package com.zenvotor.game.racing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

/** The rules under the menu: saved gold, level and car unlocks, the pay offers' grants, the daily streak. */
public class MenuRulesTest {
	private static final long NOW = 10000000L;
	private GameApplication app;
	private MenuScreen menu;
	private PayPoint paidPoint;
	private IDNPayHandler payHandler;

	@Before
	public void setUp() throws Exception {
		app = HudTestEnv.start();
		Gdx.input = (Input) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Input.class },
				(p, m, a) -> m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null);
		app.setPayService((IDNPayService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IDNPayService.class }, (p, m, a) -> {
					if (m.getName().equals("pay")) {
						paidPoint = (PayPoint) a[0];
						payHandler = (IDNPayHandler) a[1];
					}
					return m.getName().equals("elapsedRealtime") ? (Object) NOW : m.getName().equals("getPrice") ? (Object) 6.0F : null;
				}));
		app.getAssets().load("data/pic/menu.atlas", TextureAtlas.class);
		app.getAssets().load("data/pic/menutext.fnt", BitmapFont.class);
		app.getAssets().load("data/pic/background1.jpg", Texture.class);
		app.getAssets().load("data/pic/background3.jpg", Texture.class);
		app.getAssets().finishLoading();
		PayManager.purchased = false;
		GameConfig2.selectedIndex = 0;
		menu = new MenuScreen(app);
	}

	private CarSelectItem car(int index) {
		for (Actor actor : menu.sidePanel.carGroup.getChildren()) {
			if (actor instanceof CarSelectItem && ((CarSelectItem) actor).carIndex == index)
				return (CarSelectItem) actor;
		}
		return null;
	}

	private <T> T child(Group group, Class<T> type) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor))
				return type.cast(actor);
		}
		return null;
	}

	@Test
	public void goldStartsAtTheDefaultAndOnlySavedChangesAreLoadedBack() {
		GameSave.loadGold();
		assertEquals(GameConfig.hitPenalty, GameSave.getGold());
		GameSave.addGold(300, true);
		GameSave.addGold(-100, false);
		assertEquals(GameConfig.hitPenalty + 200, GameSave.getGold());
		GameSave.loadGold();
		assertEquals(GameConfig.hitPenalty + 300, GameSave.getGold());
	}

	@Test
	public void aLockedLevelOpensWithCoinsOrTheUnlockAllOfferWhoseRefusalOffersThatLevel() {
		LevelTapListener tap = new LevelTapListener(menu.bottomBar, 1);
		GameSave.addGold(GameConfig.distanceGates[1] - 1, true);
		tap.tap(null, 0, 0, 1, 0);
		assertFalse(GameSave.hasStage(1));
		PayDialog3 offer = child(menu.stage.getRoot(), PayDialog3.class);
		assertTrue(offer != null);

		PayResultCallback allLevels = new PayResultCallback(tap);
		allLevels.onPayResult(PayPoint.unlock_levelall, 1, "");
		assertFalse(GameSave.hasStage(1));
		assertTrue(child(menu.stage.getRoot(), LevelUnlockDialog.class) != null);
		new RetryPayCallback(allLevels).onPayResult(PayPoint.buy_1000, 0, "");
		assertTrue(GameSave.hasStage(1));
		assertEquals(GameConfig.distanceGates[1] - 1 + 1000 - GameConfig.distanceGates[1], GameSave.getGold());

		GameSave.addGold(GameConfig.distanceGates[2], true);
		new LevelTapListener(menu.bottomBar, 2).tap(null, 0, 0, 1, 0);
		assertTrue(GameSave.hasStage(2));
		assertEquals(GameConfig.distanceGates[1] - 1 + 1000 - GameConfig.distanceGates[1], GameSave.getGold());

		allLevels.onPayResult(PayPoint.unlock_levelall, 0, "");
		assertTrue(GameSave.hasStage(3));
	}

	@Test
	public void tappingAnOpenLevelChoosesItForTheRace() {
		GameSave.saveBest(0, GameConfig.timeGates[1]);
		new LevelTapListener(menu.bottomBar, 1).tap(null, 0, 0, 1, 0);
		assertEquals(1, menu.selectedLevel);
		assertEquals(1, GameConfig2.currentStage);
	}

	@Test
	public void progressionIsBlockedUntilTheLastLevelOpensAndBuySuperOpensTheNextOfEach() {
		assertTrue(PayManager.isProgressionBlocked());
		new BuySuperPayHandler(menu).onPayResult(PayPoint.buy_super, 1, "");
		assertEquals(0, GameSave.getGold());
		new BuySuperPayHandler(menu).onPayResult(PayPoint.buy_super, 0, "");
		assertTrue(GameSave.hasCar(1) && !GameSave.hasCar(2));
		assertTrue(GameSave.hasStage(1) && !GameSave.hasStage(2));
		assertEquals(PayPoint.buy_super.getCoins(), GameSave.getGold());
		assertTrue(GameSave.isOnSale());

		GameSave.saveBest(1, GameConfig.timeGates[2]);
		PayManager.unlockNextLevel();
		assertTrue(GameSave.hasStage(3));
		assertFalse(PayManager.isProgressionBlocked());
	}

	@Test
	public void happyPackGrantsItsCoinsOnceAndOnlyWhenPaid() {
		new HappyPayHandler(menu).onPayResult(PayPoint.buy_happy, 1, "");
		assertFalse(PayManager.purchased);
		new HappyPayHandler(menu).onPayResult(PayPoint.buy_happy, 0, "");
		assertTrue(PayManager.purchased);
		assertEquals(PayPoint.buy_happy.getCoins(), GameSave.getGold());
	}

	@Test
	public void aCarIsBoughtWithCoinsOrThroughTheAllCarsOfferAndItsRetry() {
		CarSelectItem car = car(2);
		GameConfig2.selectedIndex = 2;
		CarSelectListener listener = new CarSelectListener(car, menu);
		GameSave.addGold(car.price, true);
		listener.tap(null, 0, 0, 1, 0);
		assertTrue(GameSave.hasCar(2));
		assertEquals(0, GameSave.getGold());

		car = car(3);
		GameConfig2.selectedIndex = 3;
		listener = new CarSelectListener(car, menu);
		listener.tap(null, 0, 0, 1, 0);
		assertTrue(child(menu.stage.getRoot(), PayDialog3.class) != null);
		CarBuyPayCallback allCars = new CarBuyPayCallback(listener);
		allCars.onPayResult(PayPoint.unlock_carall, 1, "");
		assertTrue(child(menu.stage.getRoot(), CoinHintPanel.class) != null);
		new CarBuyRetryCallback(allCars).onPayResult(PayPoint.buy_10000, 0, "");
		assertTrue(GameSave.hasCar(3) && !GameSave.hasCar(4));
		assertEquals(10000 - car.price, GameSave.getGold());

		GameConfig2.selectedIndex = 4;
		menu.sidePanel.updateCarLocks();
		assertTrue(GameSave.hasCar(0) && !GameSave.hasCar(4));
		allCars.onPayResult(PayPoint.unlock_carall, 0, "");
		assertTrue(GameSave.hasCar(5));
	}

	@Test
	public void shopPacksGrantTheirCoinsOnlyWhenPaid() {
		ShopItemListener item = new ShopItemListener(menu.garagePanel, 1);
		new ShopPayHandler(item).onPayResult(ShopPanel.PAY_POINTS[1], 1, "");
		assertEquals(0, GameSave.getGold());
		new ShopPayHandler(item).onPayResult(ShopPanel.PAY_POINTS[1], 0, "");
		assertEquals(ShopPanel.COIN_AMOUNTS[1], GameSave.getGold());
	}

	private void slide(Runnable open) {
		open.run();
		HudTestEnv.deltaTime = 0.03F;
		for (int i = 0; i < 50; i++)
			menu.stage.act();
		assertTrue(menu.transition.getParent() == null);
	}

	@Test
	public void theMenuFlowSwapsPanelsUnderTheBanner() {
		slide(menu::openCarSelect);
		assertTrue(menu.mainPanel.getParent() == null && menu.bottomBar.getParent() != null);
		assertTrue(menu.levelPanel.getParent() != null && child(menu.stage.getRoot(), PayDialog3.class) != null);
		slide(menu::openUpgrades);
		assertTrue(menu.sidePanel.getParent() != null && menu.bottomBar.getParent() == null);
		slide(menu::openShop);
		assertTrue(menu.garagePanel.getParent() != null && menu.sidePanel.getParent() == null);
		slide(menu::openLevelSelect);
		assertTrue(menu.bottomBar.getParent() != null && menu.garagePanel.getParent() == null);
		slide(menu::openUpgrades);
		slide(menu::openSettings);
		assertTrue(menu.bottomBar.getParent() != null && menu.sidePanel.getParent() == null);
		MainMenuPanel.mainmenuPage = false;
		slide(menu::openGarage);
		assertTrue(menu.mainPanel.getParent() != null && menu.bottomBar.getParent() == null);
		assertTrue(MainMenuPanel.mainmenuPage);
	}

	private DailyRewardPanel showDailyReward(int daysSinceLastLogin, int logins) {
		int today = (int) (System.currentTimeMillis() / 86400000L);
		GameSave.setLastLogin(today - daysSinceLastLogin);
		GameSave.setLogins(logins);
		GameSave.setLastBonusTime(0L);
		menu.checkDailyReward();
		return child(menu.bottomBar, DailyRewardPanel.class);
	}

	private void claim(DailyRewardPanel panel) {
		for (Actor actor : ((Group) panel.getChildren().peek()).getChildren()) {
			if (actor instanceof Button)
				((Button) actor).toggle();
		}
	}

	@Test
	public void theDailyStreakAdvancesWrapsAfterFiveAndRestartsAfterAGap() {
		DailyRewardPanel panel = showDailyReward(1, 2);
		claim(panel);
		assertEquals(GameConfig.priceTiers[2], GameSave.getGold());
		assertEquals(3, GameSave.getLogins());
		assertTrue(panel.getParent() == null);

		claim(showDailyReward(1, 5));
		assertEquals(1, GameSave.getLogins());
		claim(showDailyReward(3, 3));
		assertEquals(1, GameSave.getLogins());
		assertEquals(GameConfig.priceTiers[2] + 2 * GameConfig.priceTiers[0], GameSave.getGold());

		assertTrue(showDailyReward(0, 4) == null);
	}
}
