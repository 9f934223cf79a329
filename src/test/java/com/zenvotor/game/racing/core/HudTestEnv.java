package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the HUD's classes on the game's real assets without a device: libGDX's natives, a GL that
 * does nothing, files from src/main/assets, preferences in memory, and a pay service that answers
 * when the test says.
 */
final class HudTestEnv {
	static float deltaTime = 0.0F;
	static IDNPayService.PayPoint payPoint;
	static IDNPayHandler payHandler;
	private static final Map<String, Object> PREFS = new HashMap<String, Object>();
	private static int handles = 1;

	static GameApplication start() throws Exception {
		new SharedLibraryLoader().load("gdx");
		Preferences prefs = proxy(Preferences.class, (p, m, a) -> preference(p, m, a));
		Gdx.app = proxy(Application.class, (p, m, a) -> {
			if (m.getName().equals("getPreferences"))
				return prefs;
			if (m.getName().equals("postRunnable"))
				((Runnable) a[0]).run();
			return null;
		});
		Gdx.graphics = proxy(Graphics.class, (p, m, a) -> {
			if (m.getName().equals("getDeltaTime"))
				return deltaTime;
			return m.getName().equals("getWidth") ? (Object) 800 : m.getName().equals("getHeight") ? (Object) 480 : null;
		});
		Gdx.gl = Gdx.gl20 = proxy(GL20.class, (p, m, a) -> gl(m, a));
		Gdx.files = proxy(Files.class, (p, m, a) -> a != null && a[0] instanceof String ? file((String) a[0]) : null);
		GameApplication app = new GameApplication();
		set(GameApplication.class, null, "instance", app);
		set(GameApplication.class, app, "resources", new AssetLoader());
		app.setPayService(proxy(IDNPayService.class, (p, m, a) -> {
			if (m.getName().equals("pay")) {
				payPoint = (IDNPayService.PayPoint) a[0];
				payHandler = (IDNPayHandler) a[1];
			}
			return null;
		}));
		app.getAssets().load("data/pic/gameUI.atlas", TextureAtlas.class);
		app.getAssets().load("data/pic/payUI.atlas", TextureAtlas.class);
		app.getAssets().finishLoading();
		GameConfig2.titleFont = GameConfig2.smallFont = GameConfig2.numberFont = new BitmapFont(
				Gdx.files.internal("data/pic/number.fnt"));
		Field saved = GameSave.class.getDeclaredField("preferences");
		saved.setAccessible(true);
		((Preferences) saved.get(null)).clear();
		GameSave.addGold((int) -GameSave.getGold(), false);
		payPoint = null;
		payHandler = null;
		RacingScreen.paying = false;
		GameConfig2.currentStage = 0;
		GameConfig2.progress = 0;
		return app;
	}

	/** The HUD without its constructor, which needs the race's stage; holds what its panels read. */
	static GameHudStage hud(GameApplication app) throws Exception {
		Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		GameHudStage hud = (GameHudStage) ((sun.misc.Unsafe) f.get(null)).allocateInstance(GameHudStage.class);
		hud.game = new RacingScreen(app);
		hud.uiAtlas = app.getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class);
		hud.nitroPanel = new TipPanel();
		return hud;
	}

	private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(target, value);
	}

	private interface Handler {
		Object invoke(Object proxy, Method method, Object[] args) throws Exception;
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Handler handler) {
		return (T) Proxy.newProxyInstance(HudTestEnv.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			if (m.getDeclaringClass() == Object.class)
				return m.getName().equals("equals") ? p == a[0]
						: m.getName().equals("hashCode") ? System.identityHashCode(p) : type.getName();
			Object r = handler.invoke(p, m, a);
			return r != null ? r : zero(m.getReturnType());
		});
	}

	private static Object zero(Class<?> t) {
		if (t == boolean.class)
			return false;
		if (t == float.class)
			return 0.0F;
		if (t == long.class)
			return 0L;
		if (t == int.class)
			return 0;
		return t == String.class ? "" : null;
	}

	private static Object gl(Method m, Object[] a) {
		String n = m.getName();
		if ((n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) && a[2] instanceof IntBuffer)
			((IntBuffer) a[2]).put(0, ((Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS) ? 1 : 0);
		if (n.equals("glGetIntegerv") && a[1] instanceof IntBuffer)
			((IntBuffer) a[1]).put(0, 4096);
		if (m.getReturnType() == String.class)
			return n.equals("glGetString") ? "2.0" : "";
		return m.getReturnType() == int.class ? handles++ : null;
	}

	private static FileHandle file(String path) {
		File f = new File(path);
		return new FileHandle(f.isAbsolute() ? f : new File(new File("src/main/assets").getAbsoluteFile(), path));
	}

	private static Object preference(Object p, Method m, Object[] a) {
		String n = m.getName();
		if (n.startsWith("put") && a != null && a.length == 2) {
			PREFS.put((String) a[0], a[1]);
			return p;
		}
		if (n.equals("clear"))
			PREFS.clear();
		if (n.equals("contains"))
			return PREFS.containsKey(a[0]);
		if (n.startsWith("get") && a != null && a.length >= 1)
			return PREFS.containsKey(a[0]) ? PREFS.get(a[0]) : a.length == 2 ? a[1] : null;
		return null;
	}
}
