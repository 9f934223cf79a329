package com.zenvotor.game.racing;

import static org.junit.Assert.assertNotNull;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvotor.game.host.Device;
import com.zenvotor.game.host.ShadowAndroidGraphics;

/** Starts MainActivity on the device stand-in (stubs/com/zenvotor/game/host) for the tests of the game's jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowAndroidGraphics.class, qualifiers = Device.QUALIFIERS)
public abstract class GameTestBase {

	protected Device device;

	/** Starts MainActivity (and so MainApplication); its surface is made, so the game's create() has run. */
	protected MainActivity start() {
		device = new Device(MainActivity.class);
		return (MainActivity) device.activity;
	}

	/** Pauses, stops and destroys the activity as Android does when it goes away. */
	protected void stop() {
		device.controller.pause().stop().destroy();
	}

	protected void frames(int n) {
		device.frames(n);
	}

	/** Runs frames until a screen of this type shows (at most max frames), and returns it, or null. */
	protected <T extends Screen> T waitFor(Class<T> type, int max) {
		for (int i = 0; i < max && !type.isInstance(device.screen()); i++) device.frames(1);
		return type.isInstance(device.screen()) ? type.cast(device.screen()) : null;
	}

	protected void tap(int x, int y) {
		device.tap(x, y);
	}

	/** Taps the middle of the visible actor with this name or text. */
	protected void tap(String nameOrText) {
		device.tap(find(nameOrText));
	}

	protected void back() {
		device.back();
	}

	protected Actor find(String nameOrText) {
		Actor actor = device.find(nameOrText);
		assertNotNull(nameOrText + " not on " + device.describe(), actor);
		return actor;
	}
}
