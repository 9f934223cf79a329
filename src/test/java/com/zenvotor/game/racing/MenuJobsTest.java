package com.zenvotor.game.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.Permission;

import org.junit.Test;

import android.os.Handler;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.util.pay.PayUtil;
import com.zenvotor.game.host.Device;
import com.zenvotor.game.plat.IDNPayService.PayPoint;
import com.zenvotor.game.racing.core.GameConfig;
import com.zenvotor.game.racing.core.GameConfig2;
import com.zenvotor.game.racing.core.GameSave;
import com.zenvotor.game.racing.core.LoadScreen;
import com.zenvotor.game.racing.core.LoadingFlags;
import com.zenvotor.game.racing.core.MainMenuPanel;
import com.zenvotor.game.racing.core.PayManager;
import com.zenvotor.game.racing.core.RacingScreen;
import com.zenvotor.game.racing.core.SoundManager;

import app.shell.core.bridge.NativeBridge;

/** The menu's jobs, tapped through MainActivity on the device stand-in; every offer reaches the billing stand-in. */
public class MenuJobsTest extends GameTestBase {
	// Pixels to tap, as the device stand-in reports them.
	private static final int[] START = { 632, 240 }, SOUND = { 662, 438 }, SALE = { 583, 31 }, BACK = { 75, 47 },
			SHOP = { 725, 47 }, OFFER_OK = { 400, 325 }, OFFER_EXIT = { 520, 199 }, PACK_OK = { 400, 338 },
			PACK_EXIT = { 572, 117 }, LEVEL = { 363, 258 }, CAR = { 400, 300 }, NEXT_CAR = { 672, 352 },
			PREV_CAR = { 52, 352 }, PACK_1000 = { 242, 164 };

	private void tap(int[] at) {
		tap(at[0], at[1]);
	}

	/**
	 * Taps ok on the game's offer, then confirms the billing dialog if one shows; the answer comes back.
	 * The billing layer refuses a pay within 10 s of the last one (wall clock): a player would wait.
	 */
	private void pay(int[] ok, boolean paid) {
		tenSecondsLater();
		NativeBridge.paid = paid;
		tap(ok);
		// Two frames let the tap open the billing dialog, if any, before confirm() looks for one.
		frames(2);
		confirm();
	}

	@Test
	public void theSplashLoadsTheMenuOntoTheCoverWhileTheBackKeyWaits() {
		start();
		assertTrue(device.screen() instanceof LoadingFlags);
		assertTrue(LoadingFlags.isLoading);
		// Even with the cover flag set, back() must raise no dialog while the splash is still
		// loading.
		MainMenuPanel.mainmenuPage = true;
		back();
		assertNull(device.dialog());
		// A false return means the activity leaves volume keys unconsumed.
		assertFalse("volume keys are the system's", device.activity.dispatchKeyEvent(
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		cover();
		assertFalse(LoadingFlags.isLoading);
		assertTrue(device.describe(), shows("MainMenuPanel[Button @662,438, Button @632,240]"));
	}

	@Test
	public void theCoverTogglesSoundAndStartLeadsToTheBuyHappyOffer() {
		start();
		cover();
		// playSound returns a non-negative result while sound is on, and -1 once the SOUND toggle
		// turns it off.
		assertTrue(SoundManager.getInstance().playSound(0) >= 0);
		tap(SOUND);
		assertFalse(SoundManager.getInstance().soundEnabled);
		assertEquals(-1, SoundManager.getInstance().playSound(0));
		tap(SOUND);
		assertTrue(SoundManager.getInstance().soundEnabled);

		tap(START);
		frames(120);
		assertTrue(shows("LevelSelectGroup") && !shows("MainMenuPanel"));
		// The unpaid buy_happy offer leaves 200 gold. BACK then START shows the offer again for
		// the paid try.
		pay(OFFER_OK, false);
		assertEquals(200, GameSave.getGold());
		assertFalse(PayManager.purchased);
		tap(BACK);
		frames(120);
		tap(START);
		frames(120);
		pay(OFFER_OK, true);
		assertEquals(200 + PayPoint.buy_happy.getCoins(), GameSave.getGold());
		assertTrue(PayManager.purchased && shows("CountLabel \"" + (200 + PayPoint.buy_happy.getCoins()) + "\""));
	}

	@Test
	public void levelSelectShowsBestsSwipesAndOpensLevelsWithCoinsOrTheUnlockAllOffer() {
		start();
		// Gold becomes 200 + 1800 = 2000 before level select opens.
		GameSave.saveBest(0, 1600);
		GameSave.saveBestStar(0, 3);
		GameSave.addGold(1800, true);
		levels(0);
		Group levels = (Group) find("levelsGroup");
		assertTrue(shows("CountLabel \"1600\""));
		// Three filled and two hollow stars, five in all, for the saved best of three.
		assertEquals(3, images(levels.getChildren().get(0), "icon-star"));
		assertEquals(2, images(levels.getChildren().get(0), "icon-star-hollow"));
		assertTrue(device.describe(), shows("TextLabel \"Wasteland " + GameConfig.timeGates[2] + " 米\"")
				&& !shows("TextLabel \"Rainforest "));

		swipe(600, 300, 240);
		// One swipe centres the Wasteland card within 60 px of x 400.
		assertEquals(400, Device.center(find("Wasteland")).x, 60);
		swipe(600, 300, 240);
		assertFalse(GameSave.hasStage(2));
		tap(LEVEL);
		assertTrue(GameSave.hasStage(2) && !shows("TextLabel \"Wasteland "));
		// Opening stage 2 with coins takes gold from 2000 to 0.
		assertEquals(0, GameSave.getGold());

		swipe(600, 300, 240);
		tap(LEVEL);
		// With no gold, stage 3 brings up the unlock-all offer. Unpaid, the stage stays shut and
		// LevelUnlockDialog remains until PACK_EXIT.
		pay(OFFER_OK, false);
		assertFalse(GameSave.hasStage(3));
		assertEquals(0, GameSave.getGold());
		assertTrue(device.describe(), shows("LevelUnlockDialog"));
		tap(PACK_EXIT);
		frames(5);
		tap(LEVEL);
		pay(OFFER_OK, true);
		// The paid unlock_levelall also opens stage 1, which was never bought. Since gold was 0,
		// it now equals the pack's coins exactly.
		assertTrue(GameSave.hasStage(1) && GameSave.hasStage(3));
		assertEquals(PayPoint.unlock_levelall.getCoins(), GameSave.getGold());

		tap(LEVEL);
		frames(150);
		assertTrue(shows("CarSelectPanel"));
		assertEquals(3, GameConfig2.currentStage);
	}

	@Test
	public void carSelectScrollsBuysWithCoinsOrTheUnlockAllOfferAndAnOwnedCarLoadsTheRace() {
		start();
		// 200 + 800 = 1000 gold, all of which buying car 1 spends.
		GameSave.addGold(800, true);
		levels(0);
		tap(LEVEL);
		frames(150);
		tap(NEXT_CAR);
		frames(60);
		assertEquals(1, GameConfig2.selectedIndex);
		tap(CAR);
		assertTrue(GameSave.hasCar(1));
		assertEquals(0, GameSave.getGold());

		swipe(600, 300, 300);
		assertEquals(2, GameConfig2.selectedIndex);
		tap(CAR);
		// Car 2 is unaffordable at 0 gold, so its offer goes unpaid and the CoinHintPanel stays.
		pay(OFFER_OK, false);
		assertFalse(GameSave.hasCar(2));
		assertTrue(device.describe(), shows("CoinHintPanel"));
		tap(PACK_EXIT);
		frames(5);
		tap(CAR);
		pay(OFFER_OK, true);
		// The paid unlock_carall owns cars beyond the one tapped, such as 5. Gold equals the
		// pack's coins because it was 0.
		assertTrue(GameSave.hasCar(2) && GameSave.hasCar(5));
		assertEquals(PayPoint.unlock_carall.getCoins(), GameSave.getGold());

		// Back to the owned car 1, so CAR loads the race through LoadScreen instead of an offer.
		tap(PREV_CAR);
		frames(60);
		tap(CAR);
		assertTrue(device.screen() instanceof LoadScreen);
		waitFor(RacingScreen.class);
		assertEquals(1, GameConfig2.selectedIndex);
	}

	@Test
	public void theShopSellsCoinPacksOnlyWhenPaidAndItsBackLeadsToLevelSelect() {
		start();
		levels(0);
		tap(SHOP);
		frames(150);
		assertTrue(shows("ShopPanel") && !shows("TextLabel \" 20,000\""));
		tap(PACK_1000);
		// Unpaid, the 1000 pack adds nothing. Paid, it gives 200 + 1000 = 1200.
		pay(PACK_OK, false);
		assertEquals(200, GameSave.getGold());
		tap(PACK_1000);
		pay(PACK_OK, true);
		assertEquals(1200, GameSave.getGold());
		assertTrue(shows("CountLabel \"1200\""));
		tap(BACK);
		frames(150);
		assertTrue(shows("LevelSelectGroup") && !shows("ShopPanel"));
	}

	@Test
	public void theSaleBadgeOffersBuySuperWhichOpensTheNextCarAndLevel() {
		start();
		levels(0);
		tap(SALE);
		pay(OFFER_OK, false);
		assertEquals(200, GameSave.getGold());
		assertFalse(GameSave.hasCar(1) || GameSave.hasStage(1) || GameSave.isOnSale());
		tap(SALE);
		pay(OFFER_OK, true);
		assertEquals(200 + PayPoint.buy_super.getCoins(), GameSave.getGold());
		// buy_super opens only the next car and stage, marks the sale taken and removes the badge
		// image at SALE's pixels.
		assertTrue(GameSave.hasCar(1) && GameSave.hasStage(1) && !GameSave.hasStage(2) && GameSave.isOnSale());
		assertFalse(shows("Image @583,31"));
	}

	@Test
	public void theDailyRewardOfLoadOneGrantsTheNextDayOfTheStreak() {
		start();
		// Millis divided by 86400000 gives the day number; minus one makes the last login
		// yesterday. With two logins, the streak reaches day three, index 2 of dailyRewards.
		GameSave.setLastLogin((int) (System.currentTimeMillis() / 86400000L) - 1);
		GameSave.setLogins(2);
		// loadMode 1 makes the next start open on LoadScreen. leave() sets it back to 0.
		GameConfig.loadMode = 1;
		// Restarting makes the new process read the saved login day and count.
		stop();
		start();
		assertTrue(device.screen() instanceof LoadScreen);
		cover();
		assertTrue(device.describe(), shows("DailyRewardPanel"));
		tap(OFFER_EXIT);
		frames(60);
		tap(400, 320);
		assertEquals(200 + GameConfig.dailyRewards[2], GameSave.getGold());
		assertEquals(3, GameSave.getLogins());
		assertFalse(shows("DailyRewardPanel"));
	}

	@Test
	public void backButtonsLeadFromCarSelectToLevelSelectToTheCover() {
		start();
		levels(0);
		tap(LEVEL);
		frames(150);
		assertTrue(shows("CarSelectPanel"));
		tap(BACK);
		frames(150);
		assertTrue(shows("LevelSelectGroup") && !shows("CarSelectPanel"));
		tap(BACK);
		frames(150);
		assertTrue(shows("MainMenuPanel") && !shows("LevelSelectGroup"));
	}

	@Test
	public void goldAndOpenLevelsAreSavedAndShownAgainAfterARestart() {
		start();
		GameSave.addGold(400, true);
		levels(0);
		swipe(600, 300, 240);
		tap(LEVEL);
		// 200 + 400 = 600 before opening stage 1 and 100 after, so it cost 500.
		assertEquals(100, GameSave.getGold());
		stop();
		start();
		levels(0);
		assertTrue(shows("CountLabel \"100\"") && GameSave.hasStage(1));
		// Gold is persisted as a string under "gold" in the same ".dngame" preferences that
		// start() loads.
		assertEquals("100", device.activity.getSharedPreferences(".dngame", 0).getString("gold", null));
		assertFalse(shows("Button @585,305"));
	}

	@Test
	public void theBackKeyOnTheCoverOffersTheExitGiftWhoseUnpaidConfirmExits() {
		start();
		cover();
		back();
		assertTrue(device.describe(), device.dialog() != null);
		// The second button dismisses the exit gift and the activity keeps running.
		device.clickDialog(2);
		assertNull(device.dialog());
		frames(5);
		assertFalse(device.activity.isFinishing());
		back();
		// Kept so the finally block can put back whatever handler the exit path leaves in
		// sPayHandler.
		Handler handler = PayUtil.sPayHandler;
		// All permissions pass except exit, which throws with its status, so System.exit can be
		// seen without stopping the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			device.clickDialog(1);
			fail("no exit");
		} catch (SecurityException e) {
			// The unpaid confirm exits with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
			PayUtil.sPayHandler = handler;
		}
		// No gold was granted, and the activity has been asked to finish.
		assertEquals(200, GameSave.getGold());
		assertTrue(device.activity.isFinishing());
	}
}
