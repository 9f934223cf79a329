/*
 * Robolectric tests of paying through SkyPayServiceImpl and PayUtil: direct pays, a second pay
 * within ten seconds, the bundle dialog's confirm and cancel buttons, and how pay points map to a
 * gift type and item id. Each test gets a new activity and service, with PayUtil set up and the
 * SDK freshly initialised. NativeBridge.paid decides whether a pay succeeds, and the handler
 * records each result as "point:code" in arrival order.
 */
package com.util.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService.PayPoint;
import com.zenvotor.game.racing.skymobi.SkyPayServiceImpl;

import app.sdk.init.InitManagerTest;
import app.shell.core.bridge.NativeBridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {

	private Activity activity;
	private SkyPayServiceImpl service;
	private final List<String> heard = new ArrayList<String>();
	private final IDNPayHandler handler = new IDNPayHandler() {
		@Override
		public void onPayResult(PayPoint payPoint, int code, String msg) {
			// A pay point prints as its short form, e.g. buy_1000 as "1000" and buy_boom as
			// "boom".
			heard.add(payPoint + ":" + code);
		}
	};

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		service = new SkyPayServiceImpl(activity);
		// PayUtil is set up on the activity before the SDK is reset and initialised with a key.
		PayUtil.initPay(activity);
		InitManagerTest.fresh().init(activity.getApplication(), "key", null);
	}

	@After
	public void tearDown() {
		// paid is static, so a test that sets it would otherwise make later tests' pays succeed.
		NativeBridge.paid = false;
	}

	private void pay(PayPoint point) {
		service.pay(point, handler);
		// Pay results are posted to the main looper, so they reach heard only after it runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void directPayIsUnpaidByTheStandIn() {
		// With paid left false, a direct pay reports 503.
		pay(PayPoint.buy_1000);
		assertEquals("[1000:503]", heard.toString());
	}

	@Test
	public void paidThenASecondPayWithinTenSecondsIsRefused() {
		// With paid true the first pay reports 0, but a second within ten seconds reports 503
		// although paid is still true.
		NativeBridge.paid = true;
		pay(PayPoint.buy_boom);
		pay(PayPoint.buy_gas);
		assertEquals("[boom:0, gas:503]", heard.toString());
	}

	@Test
	public void bundleDialogPaysOnConfirmOnly() {
		// buy_happy shows a dialog first instead of paying at once.
		pay(PayPoint.buy_happy);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView image = (ImageView) findView(dialog.getWindow().getDecorView(), "ImageView");
		// The dialog's image is tagged with TYPE_PLAYING and its bitmap is 400 pixels wide.
		assertEquals(Constants.TYPE_PLAYING, image.getContentDescription());
		assertEquals(400, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// The cancel button closes the dialog and reports nothing to the handler.
		findView(dialog.getWindow().getDecorView(), "取消").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("[]", heard.toString());

		pay(PayPoint.buy_happy);
		// The confirm button goes on to pay; with paid false this gives 503.
		findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[happy:503]", heard.toString());
	}

	/** A button by its text, or the first view of the given class name. */
	private static View findView(View view, String key) {
		// Depth-first, in child order: a view matches by its simple class name, a Button also by
		// its text, and the first match wins; null when nothing matches.
		if (view.getClass().getSimpleName().equals(key) || view instanceof Button && ((Button) view).getText().toString().equals(key)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findView(((ViewGroup) view).getChildAt(i), key);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void payCodesMapToGiftTypesAndItems() throws Exception {
		// sPaymentItemId is private static, so it is read by reflection; null is passed for the
		// instance.
		Field item = PayUtil.class.getDeclaredField("sPaymentItemId");
		item.setAccessible(true);
		PayPoint[] points = {PayPoint.buy_super, PayPoint.buy_happy, PayPoint.buy_limit, PayPoint.buy_2500,
				PayPoint.infinite, PayPoint.unlock_carall, PayPoint.unlock_levelall, PayPoint.buy_boost};
		// Each entry is the gift type followed by the item id; buy_2500 and buy_boost expect only
		// an item id, meaning no gift type is set for them.
		String[] expected = {
				Constants.TYPE_VALUE + Constants.ITEM_ID_VALUE, Constants.TYPE_PLAYING + Constants.ITEM_ID_PLAYING,
				Constants.TYPE_LIMIT + Constants.ITEM_ID_LIMIT, Constants.ITEM_ID_COINS,
				Constants.TYPE_REVIVED + Constants.ITEM_ID_REVIVED, Constants.TYPE_UNLOCK_ALL_CARS + Constants.ITEM_ID_UNLOCK_ALL_CARS,
				Constants.TYPE_UNLOCK_ALL_LEVELS + Constants.ITEM_ID_UNLOCK_ALL_LEVELS, Constants.ITEM_ID_PROPS};
		for (int i = 0; i < points.length; i++) {
			// Cleared before each point so a gift type from the previous point cannot pass as this
			// one's.
			PayUtil.sGiftType = null;
			PayUtil.callBilling(points[i], handler);
			// A null gift type counts as an empty string, so points without one are compared by
			// item id alone.
			assertEquals(points[i].name(), expected[i], (PayUtil.sGiftType == null ? "" : PayUtil.sGiftType) + item.get(null));
		}
	}
}
