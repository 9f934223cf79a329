/*
 * Robolectric tests of InitManager's start-up: the application's own onCreate making the SDK
 * ready, failed attempts with an empty key being retried, and init giving up for good after the
 * third failure. Each test starts from fresh(), which the pay tests also call to reset the SDK.
 */
package app.sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralbevan.a.InitSdkCallback;
import com.util.pay.MainApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {

	/** Drops the process-wide SDK singletons, so the next use starts from IDLE with no pay made. */
	public static InitManager fresh() throws Exception {
		// Both singletons keep state across tests in one process, so each private static instance
		// field is set to null by reflection; getInstance() then builds a new one.
		for (Class<?> c : new Class<?>[] {InitManager.class, app.pay.GamePayManager.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		return InitManager.getInstance();
	}

	/**
	 * Status codes in the order the callback received them.
	 */
	private final List<Integer> codes = new ArrayList<Integer>();
	private final InitSdkCallback callback = new InitSdkCallback() {
		@Override
		public void onResult(int statusCode, String msg) {
			codes.add(statusCode);
		}
	};

	@Test
	public void applicationStartMakesSdkReady() throws Exception {
		InitManager manager = fresh();
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric's application is MainApplication, so calling onCreate runs its own init
		// path.
		assertTrue(app instanceof MainApplication);
		app.onCreate();
		assertTrue(manager.isReady());
	}

	@Test
	public void failedAttemptsRetryUntilTheThirdThenStayFailed() throws Exception {
		InitManager manager = fresh();
		Application app = RuntimeEnvironment.getApplication();
		// Three failing attempts with an empty key each report -1.
		for (int i = 0; i < 3; i++) {
			manager.init(app, "", callback);
		}
		// Even with a usable key, a fourth attempt also reports -1 and leaves the SDK not ready.
		manager.init(app, "key", callback);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[-1, -1, -1, -1]", codes.toString());
		assertFalse(manager.isReady());
	}

	@Test
	public void failureBeforeTheThirdAttemptLeavesInitOpen() throws Exception {
		InitManager manager = fresh();
		Application app = RuntimeEnvironment.getApplication();
		// A single failure is retried: the next attempt succeeds with 0, and a further init after
		// success reports 0 again.
		manager.init(app, "", callback);
		manager.init(app, "key", callback);
		manager.init(app, "key", callback);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[-1, 0, 0]", codes.toString());
		assertTrue(manager.isReady());
	}
}
