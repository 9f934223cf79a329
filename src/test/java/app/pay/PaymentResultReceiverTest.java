/*
 * Checks that a "pay.result" broadcast arriving before the SDK is ready is held in InitManager's
 * pendingCalls, then reaches the native bridge, seen through its "NativeBridge" log tag, once init
 * runs, leaving the queue empty.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.sdk.init.InitManager;
import app.sdk.init.InitManagerTest;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PaymentResultReceiverTest {

	@Test
	public void broadcastIsQueuedBeforeReadyAndReachesTheSdkAfter() throws Exception {
		InitManager manager = InitManagerTest.fresh();
		Application app = RuntimeEnvironment.getApplication();
		new PaymentResultReceiver().onReceive(app, new Intent("pay.result"));
		// pendingCalls is private, so it is read by reflection; the same field is checked again
		// after init.
		Field f = InitManager.class.getDeclaredField("pendingCalls");
		f.setAccessible(true);
		assertEquals(1, ((List<?>) f.get(manager)).size());
		assertEquals(0, ShadowLog.getLogsForTag("NativeBridge").size());

		manager.init(app, "key", null);
		// Delivery is not immediate after init, so this polls every 20 ms for up to 250 tries,
		// about five seconds, and stops at the first log line.
		for (int i = 0; i < 250 && ShadowLog.getLogsForTag("NativeBridge").isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals("broadcast pay.result", ShadowLog.getLogsForTag("NativeBridge").get(0).msg);
		assertTrue(((List<?>) f.get(manager)).isEmpty());
	}
}
