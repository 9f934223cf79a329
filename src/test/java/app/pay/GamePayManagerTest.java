/*
 * Robolectric tests of the pay API reached through GameGPay.getAPI(): listing and looking up items
 * after the SDK is initialised, how the reply handlers treat malformed replies, and when pay is
 * refused. All three callbacks append to one shared results list, so each assertion reads results
 * in the order the callbacks fired. Callbacks posted to the main looper only arrive once idle()
 * has run it.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.a.GamePayItem;
import com.ralbevan.c.GameGPay;

import app.sdk.init.InitManagerTest;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamePayManagerTest {

	/**
	 * Shared by every callback, so an index here is a firing position, not a callback kind.
	 */
	private final List<Object> results = new ArrayList<Object>();

	private final GamePayApi.PayCallback payCallback = new GamePayApi.PayCallback() {
		@Override
		public void onResult(int resultCode, String message) {
			results.add(resultCode);
		}
	};
	private final GamePayApi.ListPayItemsCallback listCallback = new GamePayApi.ListPayItemsCallback() {
		@Override
		public void onResult(List<GamePayItem> payItems) {
			results.add(payItems);
		}
	};
	private final GamePayApi.GetPayItemCallback itemCallback = new GamePayApi.GetPayItemCallback() {
		@Override
		public void onResult(GamePayItem payItem) {
			results.add(payItem);
		}
	};

	/**
	 * fresh() drops the SDK singletons first, so every test starts from an uninitialised SDK
	 * whatever earlier tests did.
	 */
	private static void ready() throws Exception {
		InitManagerTest.fresh().init(RuntimeEnvironment.getApplication(), "key", null);
	}

	/**
	 * Runs every message queued on the main looper, delivering callbacks that were posted rather
	 * than called directly.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listAndItemQueriesDeliverParsedItems() throws Exception {
		ready();
		GameGPay.getAPI().listPayItems(listCallback);
		GameGPay.getAPI().getPayItem("C2A8469E", itemCallback);
		GameGPay.getAPI().getPayItem("none", itemCallback);
		idle();
		// Index 0, 1 and 2 match the three calls above only because their callbacks are delivered
		// in the order they were queued.
		List<?> items = (List<?>) results.get(0);
		assertEquals(8, items.size());
		assertTrue(((GamePayItem) items.get(0)).verify());
		GamePayItem item = (GamePayItem) results.get(1);
		assertEquals("C2A8469E", item.getId());
		assertEquals("200", item.getPrice());
		// An unknown id gives the item callback null rather than no call, which is why there is a
		// third entry to read.
		assertNull(results.get(2));
	}

	@Test
	public void badRepliesGiveEmptyListOrNoItem() throws Exception {
		// Builds the handlers directly and feeds them messages, so the parsing is tested without
		// any real reply.
		Handler.Callback list = handler("ListItemsHandler", GamePayApi.ListPayItemsCallback.class, listCallback);
		Handler.Callback item = handler("PayItemHandler", GamePayApi.GetPayItemCallback.class, itemCallback);
		// The first three messages each yield an empty list; the fourth keeps only the object
		// element of its array and drops the number.
		list.handleMessage(Message.obtain(null, 200030, "{"));
		list.handleMessage(Message.obtain(null, 200029, "{\"g17\":\"x\"}"));
		list.handleMessage(Message.obtain(null, 200031, 5));
		list.handleMessage(Message.obtain(null, 200030, "{\"g17\":[1,{\"s1\":\"a\"}]}"));
		item.handleMessage(Message.obtain(null, 200020, "{"));
		item.handleMessage(Message.obtain(null, 200019, 5));
		idle();
		// Four list results, then one null for each of the two malformed item replies.
		assertEquals("[[], [], [], [{s1=a}], null, null]", results.toString());
	}

	/**
	 * The handlers are nested classes of GamePayManager, looked up by name; their constructors
	 * take the manager and a callback, and setAccessible is needed to call them from here.
	 */
	private Handler.Callback handler(String name, Class<?> type, Object callback) throws Exception {
		Constructor<?> c = Class.forName("app.pay.GamePayManager$" + name).getDeclaredConstructor(GamePayManager.class, type);
		c.setAccessible(true);
		// Bound to the current GamePayManager singleton, the one that fresh() resets.
		return (Handler.Callback) c.newInstance(GamePayManager.getInstance(), callback);
	}

	@Test
	public void payIsRefusedBeforeReadyAndWithinTenSeconds() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Resets after the activity is built, so the first pay meets an uninitialised SDK and is
		// refused with -2001.
		InitManagerTest.fresh();
		GameGPay.getAPI().pay(activity, "C2A8469E", payCallback);
		ready();
		GameGPay.getAPI().pay(activity, "C2A8469E", payCallback);
		GameGPay.getAPI().pay(activity, "C2A8469E", payCallback);
		idle();
		// The accepted second pay reports 1, but it is listed after the third call's -1001
		// refusal.
		assertEquals("[-2001, -1001, 1]", results.toString());
	}
}
