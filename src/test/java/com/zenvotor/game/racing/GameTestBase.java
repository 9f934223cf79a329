package com.zenvotor.game.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zenvotor.game.host.Device;
import com.zenvotor.game.host.ShadowAndroidGraphics;
import com.zenvotor.game.racing.core.Car;
import com.zenvotor.game.racing.core.GameConfig;
import com.zenvotor.game.racing.core.GameConfig2;
import com.zenvotor.game.racing.core.GameSave;
import com.zenvotor.game.racing.core.GameScreens;
import com.zenvotor.game.racing.core.LoadScreen;
import com.zenvotor.game.racing.core.MenuScreen;
import com.zenvotor.game.racing.core.PayManager;
import com.zenvotor.game.racing.core.RacingScreen;

import app.pay.GamePayManager;
import app.shell.core.bridge.NativeBridge;

/** Starts MainActivity on the device stand-in (stubs/com/zenvotor/game/host) for the tests of the game's jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowAndroidGraphics.class, qualifiers = Device.QUALIFIERS)
public abstract class GameTestBase {

	protected Device device;

	/**
	 * Starts MainActivity (and so MainApplication) as a new process would: the game's statics outlive an
	 * earlier application in this JVM, so they are set back and the save is read from this one's.
	 */
	protected MainActivity start() {
		device = new Device(MainActivity.class);
		set(GameSave.class, "preferences", null, Gdx.app.getPreferences(".dngame"));
		GameSave.loadGold();
		RacingScreen.paying = false;
		PayManager.purchased = PayManager.pendingPayment = false;
		GameConfig2.selectedIndex = 0;
		tenSecondsLater();
		return (MainActivity) device.activity;
	}

	/** The player leaves: the activity finishes, so libGDX disposes the game and its (static) world. */
	protected void stop() {
		device.activity.finish();
		device.controller.pause().stop().destroy();
		device = null;
	}

	@After
	public void leave() {
		if (device != null) stop();
		NativeBridge.paid = false;
		GameConfig.loadMode = 0;
		GameConfig2.selectedIndex = 0;
	}

	/** The pay layer refuses a pay within 10 s (wall clock) of the last; a player takes that long between offers. */
	protected static void tenSecondsLater() {
		set(GamePayManager.class, "lastPayTime", GamePayManager.getInstance(), 0L);
	}

	/** A field of the object's class, read as the tests read the game's private state. */
	protected static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	protected static void set(Class<?> type, String name, Object o, Object value) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	protected void frames(int n) {
		device.frames(n);
	}

	/** Runs frames until a screen of this type shows, and returns it; loading runs on libGDX's own thread, given time. */
	protected <T extends Screen> T waitFor(Class<T> type) {
		for (long end = System.currentTimeMillis() + 120000; !type.isInstance(device.screen())
				&& System.currentTimeMillis() < end;) {
			frames(1);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		assertTrue(device.describe(), type.isInstance(device.screen()));
		return type.cast(device.screen());
	}

	/** The menu's cover, once it takes taps. */
	protected MenuScreen cover() {
		MenuScreen menu = waitFor(MenuScreen.class);
		frames(120);
		return menu;
	}

	/** The cover, Start, the buy_happy offer closed, and level select swiped to the level, which is opened first. */
	protected void levels(int level) {
		cover();
		for (int i = 1; i <= level; i++) GameSave.markStage(i);
		tap(632, 240);
		frames(120);
		assertTrue(device.describe(), shows("PayDialog3"));
		tap(520, 199);
		frames(30);
		for (int i = 0; i < level; i++) swipe(600, 300, 240);
	}

	/**
	 * Level select, the level, the first car, and the loading bar, which must advance over its background
	 * while the stage loads: the race.
	 */
	protected Car race(int level) {
		levels(level);
		tap(363, 258);
		frames(150);
		LoadScreen load = GameScreens.getLoadScreen();
		SpriteBatch batch = (SpriteBatch) get(load, "batch");
		float[] background = ((Sprite) get(load, "progressBgSprite")).getVertices();
		List<String> drawn = new ArrayList<>();
		set(LoadScreen.class, "batch", load, new SpriteBatch() {
			@Override
			public void draw(Texture texture, float[] vertices, int offset, int count) {
				drawn.add(vertices == background ? "background" : "sprite");
				super.draw(texture, vertices, offset, count);
			}

			@Override
			public void draw(Texture texture, float x, float y, float originX, float originY, float width, float height,
					float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight,
					boolean flipX, boolean flipY) {
				drawn.add("bar");
				super.draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY, srcWidth,
						srcHeight, flipX, flipY);
			}
		});
		tap(400, 300);
		List<Float> bar = new ArrayList<>();
		for (long end = System.currentTimeMillis() + 60000; device.screen() instanceof LoadScreen
				&& System.currentTimeMillis() < end;) {
			float p = GameScreens.getAssets().getProgress();
			if (bar.isEmpty() || p > bar.get(bar.size() - 1)) bar.add(p);
			frames(1);
		}
		assertTrue("bar " + bar, bar.size() > 3 && bar.get(0) < 0.5F && bar.get(bar.size() - 1) == 1.0F);
		set(LoadScreen.class, "batch", load, batch);
		assertTrue(drawn.subList(0, 5).toString(), drawn.contains("bar") && !drawn.toString().contains("bar, background"));
		waitFor(RacingScreen.class);
		assertEquals(level, GameConfig2.currentStage);
		return GameScreens.getGameScreen().getCar();
	}

	protected void tap(int x, int y) {
		device.tap(x, y);
	}

	/** Taps the middle of the visible actor with this name or text. */
	protected void tap(String nameOrText) {
		device.tap(find(nameOrText));
	}

	protected void swipe(int fromX, int toX, int y) {
		device.touch(MotionEvent.ACTION_DOWN, fromX, y);
		frames(1);
		for (int x = fromX; x != toX; x += Integer.signum(toX - fromX) * 50) {
			device.touch(MotionEvent.ACTION_MOVE, x, y);
			frames(1);
		}
		device.touch(MotionEvent.ACTION_UP, toX, y);
		frames(60);
	}

	protected void back() {
		device.back();
	}

	/** Confirms the billing dialog, where the pay layer shows one. */
	protected void confirm() {
		if (device.dialog() != null) device.clickDialog(1);
		frames(10);
	}

	protected boolean shows(String what) {
		return device.describe().contains(what);
	}

	protected Actor find(String nameOrText) {
		Actor actor = device.find(nameOrText);
		assertNotNull(nameOrText + " not on " + device.describe(), actor);
		return actor;
	}

	/** The images under an actor that show this region, or (region null) whose texture is released. */
	protected static int images(Actor a, String region) {
		int n = 0;
		if (a instanceof Image && a.isVisible() && ((Image) a).getDrawable() instanceof TextureRegionDrawable) {
			TextureRegion shown = ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion();
			if (region == null ? shown.getTexture().getTextureObjectHandle() == 0
					: shown instanceof AtlasRegion && region.equals(((AtlasRegion) shown).name)) n++;
		}
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) n += images(c, region);
		return n;
	}
}
