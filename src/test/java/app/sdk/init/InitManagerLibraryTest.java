package app.sdk.init;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Outside Robolectric, which makes System.loadLibrary a no-op in InitManager: here the JVM looks for
 * the native library and finds none, as a device without it would.
 */
public class InitManagerLibraryTest {

	@Test
	public void aLibraryThatWillNotLoadFailsTheAttemptAndTheThirdFailsForGood() throws Exception {
		InitManager manager = InitManager.getInstance();
		Context context = new ContextWrapper(null) {
			@Override
			public Object getSystemService(String name) {
				return null;
			}
		};
		Field status = InitManager.class.getDeclaredField("status");
		status.setAccessible(true);
		manager.init(context, "key", null);
		assertEquals("IDLE", 0, status.get(manager));
		manager.init(context, "key", null);
		manager.init(context, "key", null);
		assertEquals("FAILED", 3, status.get(manager));
	}
}
