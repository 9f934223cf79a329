/*
 * Stand-in for the phone's launcher (the start command): Robolectric starts MainActivity (and so its
 * Application) on the device stand-in, frames run, and as they pass it prints which screen shows and
 * what is on it, and each toast. Steps come from -Dtaps, separated by ';':
 *   x,y      tap at screen pixel x,y (800x480, from the top left)      x,y,n   hold there for n frames
 *   back     the back key      dialog:n   click the n-th [n] clickable of the Android dialog showing
 *   wait:n   run n frames (60 a second)      wait:ns   run n seconds
 *   until:X  run frames until screen X shows, or an actor named or reading X (5 minutes of the clock at most)
 *   drag:x1,x2,y   finger down at x1,y, moved in steps of 50 pixels to x2, then up (a swipe)
 *   restart  the player closes the game and starts it again: the activity is paused, stopped and destroyed,
 *            and MainActivity starts anew in the same install (its Preferences kept)
 * -Dgap=n frames run after each tap, back, click, drag or restart (default 30); -Dframes=n after the last step (default 120).
 */
package com.zenvotor.game.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.view.MotionEvent;

import com.zenvotor.game.racing.MainActivity;
import com.zenvotor.game.racing.core.GameConfig2;

import app.pay.GamePayManager;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowAndroidGraphics.class, qualifiers = Device.QUALIFIERS)
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private Device device;
	private int toasts;
	private String shown = "";

	@Test
	public void run() {
		device = new Device(MainActivity.class);
		int gap = Integer.getInteger("gap", 30);
		for (String step : System.getProperty("taps", "").split(";")) {
			step = step.trim();
			if (step.isEmpty() || step.startsWith("${")) continue;
			System.out.println("> " + step);
			if (step.startsWith("wait:")) {
				String n = step.substring(5);
				run(n.endsWith("s") ? Integer.parseInt(n.substring(0, n.length() - 1)) * 60 : Integer.parseInt(n));
				continue;
			} else if (step.startsWith("until:")) {
				until(step.substring(6));
				continue;
			} else if (step.startsWith("drag:")) {
				String[] v = step.substring(5).split(",");
				drag(Integer.parseInt(v[0].trim()), Integer.parseInt(v[1].trim()), Integer.parseInt(v[2].trim()));
			} else if (step.equals("restart")) {
				restart();
			} else if (step.equals("back")) {
				device.back();
			} else if (step.startsWith("dialog:")) {
				device.clickDialog(Integer.parseInt(step.substring(7)));
			} else {
				String[] xy = step.split(",");
				device.press(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()), xy.length > 2 ? Integer.parseInt(xy[2].trim()) : 1);
			}
			show();
			run(gap);
		}
		run(Integer.getInteger("frames", 120));
	}

	/** Runs n frames, looking at the screen every 30 and at the end. */
	private void run(int n) {
		for (int i = 1; i <= n; i++) {
			device.frames(1);
			if (i % 30 == 0 || i == n) show();
		}
	}

	/**
	 * Runs frames until what shows, for 5 minutes of the clock at most: the assets load on libGDX's own
	 * thread, so the frames that loading takes vary; a short sleep every 30 frames gives that thread time.
	 */
	private void until(String what) {
		for (long end = System.currentTimeMillis() + 5 * 60000; !isShowing(what) && System.currentTimeMillis() < end;) {
			run(30);
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		if (!isShowing(what)) System.out.println("  " + what + " not shown after 5 minutes");
	}

	/** Finger down at x1,y, moved 50 pixels a frame to x2, then up, as GameTestBase.swipe does. */
	private void drag(int x1, int x2, int y) {
		device.touch(MotionEvent.ACTION_DOWN, x1, y);
		device.frames(1);
		for (int x = x1; x != x2;) {
			x = x2 > x ? Math.min(x + 50, x2) : Math.max(x - 50, x2);
			device.touch(MotionEvent.ACTION_MOVE, x, y);
			device.frames(1);
		}
		device.touch(MotionEvent.ACTION_UP, x2, y);
		device.frames(1);
	}

	/**
	 * The player closes the game and starts it again, as the tests' stop() and start() do: the same
	 * Application and Preferences (create() reads the gold again). Statics that the game leaves set and a
	 * new process would start afresh are set back: the chosen car, where the last race's camera was (new
	 * zombies are placed from it), and the pay layer's last pay time (no pay within 10 s of it).
	 */
	private void restart() {
		device.activity.finish();
		device.controller.pause().stop().destroy();
		GameConfig2.selectedIndex = 0;
		GameConfig2.screenX = 0;
		GameConfig2.position.set(0, 0);
		try {
			Device.field(GamePayManager.class, "lastPayTime").set(GamePayManager.getInstance(), 0L);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		device = new Device(MainActivity.class);
	}

	private boolean isShowing(String what) {
		Object screen = device.screen();
		return screen != null && screen.getClass().getSimpleName().equals(what) || device.find(what) != null;
	}

	private void show() {
		String now = device.describe();
		long frame = device.graphics.getFrameId();
		if (!now.equals(shown)) System.out.printf("[frame %d, %.1f s] %s", frame, frame / 60f, now);
		shown = now;
		if (ShadowToast.shownToastCount() > toasts) System.out.println("  toast \"" + ShadowToast.getTextOfLatestToast() + '"');
		toasts = ShadowToast.shownToastCount();
	}
}
