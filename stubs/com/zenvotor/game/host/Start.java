/*
 * Stand-in for the phone's launcher (the start command): Robolectric starts MainActivity (and so its
 * Application) on the device stand-in, frames run, and as they pass it prints which screen shows and
 * what is on it, and each toast. Steps come from -Dtaps, separated by ';':
 *   x,y      tap at screen pixel x,y (800x480, from the top left)      x,y,n   hold there for n frames
 *   back     the back key      dialog:n   click the n-th [n] clickable of the Android dialog showing
 *   wait:n   run n frames (60 a second)      wait:ns   run n seconds
 *   until:X  run frames until screen X shows, or an actor named or reading X (10 minutes at most)
 * -Dgap=n frames run after each tap, back or click (default 30); -Dframes=n after the last step (default 120).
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

import com.zenvotor.game.racing.MainActivity;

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
				String what = step.substring(6);
				for (int i = 0; i < 36000 && !isShowing(what); i += 30) run(30);
				continue;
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
