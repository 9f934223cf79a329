/*
 * Stand-in for the phone (the device stand-in) under Robolectric: starts a libGDX AndroidApplication
 * on an 800x480 landscape screen, runs the frames that a phone's GL thread runs (1/60 s each),
 * sends taps and the back key as the phone does, and reads what is on screen: the Game's screen,
 * the actors of its stages (and the zombies that ItemSpawner draws itself), and the Android dialog showing.
 */
package com.zenvotor.game.host;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.brashmonkey.spriter.Player;

public final class Device {

	public static final int WIDTH = 800, HEIGHT = 480;
	public static final String QUALIFIERS = "w800dp-h480dp-land-mdpi";

	public final ActivityController<? extends AndroidApplication> controller;
	public final AndroidApplication activity;
	public final AndroidGraphics graphics;
	private final GL10 gl10 = GlStandIn.gl10();

	/**
	 * Starts the activity as the launcher does and creates its surface: the Game's create() and resize()
	 * run. The phone's media player takes every file as a track longer than any run (about 24 days), so
	 * a looping track never ends and Robolectric's media player posts no end events that pile up.
	 */
	public Device(Class<? extends AndroidApplication> type) {
		new SharedLibraryLoader().load("gdx");
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0);
			}
		});
		controller = Robolectric.buildActivity(type).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
	}

	/** Runs n frames; before each, 1/60 s passes and Android's main thread runs what is due. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 / 60));
			graphics.onDrawFrame(gl10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Finger down at screen pixel (x, y from the top left), held for n frames, then up; one frame follows. */
	public void press(int x, int y, int n) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(n);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void tap(int x, int y) {
		press(x, y, 1);
	}

	public void tap(Actor actor) {
		Vector2 p = center(actor);
		tap((int) p.x, (int) p.y);
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** The back key: to the dialog showing, else down and up through the activity (the game's view, then onKeyDown). */
	public void back() {
		Dialog dialog = dialog();
		if (dialog != null) {
			dialog.onBackPressed();
		} else {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Android dialog showing, or null. */
	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Clicks the n-th (from 1) clickable view of the dialog showing, as describe() numbers them. */
	public void clickDialog(int n) {
		List<View> clickable = new ArrayList<>();
		views(dialog().getWindow().getDecorView(), clickable, null);
		clickable.get(n - 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public Screen screen() {
		ApplicationListener listener = activity.getApplicationListener();
		return listener instanceof Game ? ((Game) listener).getScreen() : null;
	}

	/** The stages of the current screen (its fields and its class's) and the one taking input. */
	public List<Stage> stages() {
		List<Stage> stages = new ArrayList<>();
		Screen screen = screen();
		for (Class<?> c = screen == null ? Object.class : screen.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Stage.class.isAssignableFrom(f.getType())) continue;
				try {
					f.setAccessible(true);
					add(stages, f.get(Modifier.isStatic(f.getModifiers()) ? null : screen));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		InputProcessor input = Gdx.input.getInputProcessor();
		add(stages, input);
		if (input instanceof InputMultiplexer) {
			for (InputProcessor p : ((InputMultiplexer) input).getProcessors()) add(stages, p);
		}
		return stages;
	}

	private static void add(List<Stage> stages, Object o) {
		if (o instanceof Stage && !stages.contains(o)) stages.add((Stage) o);
	}

	/** The first visible actor on the current stages with this name or text, or null. */
	public Actor find(String nameOrText) {
		for (Stage stage : stages()) {
			Actor a = find(stage.getRoot(), nameOrText);
			if (a != null) return a;
		}
		return null;
	}

	private static Actor find(Actor a, String nameOrText) {
		if (!a.isVisible()) return null;
		if (nameOrText.equals(a.getName()) || nameOrText.equals(text(a))) return a;
		if (a instanceof Group) {
			for (Actor child : ((Group) a).getChildren()) {
				Actor found = find(child, nameOrText);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The screen pixel at the middle of an actor. */
	public static Vector2 center(Actor a) {
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		return a.getStage().stageToScreenCoordinates(p);
	}

	/**
	 * What is on screen, a line each: the screen's class; each stage with its visible actors (class,
	 * #name, "text", @x,y where it takes taps; [children], or [items] that it draws itself); the dialog
	 * with its texts and [n] clickables.
	 */
	public String describe() {
		Screen screen = screen();
		StringBuilder b = new StringBuilder("screen ").append(screen == null ? "none" : typeName(screen)).append('\n');
		for (Stage stage : stages()) {
			List<String> items = new ArrayList<>();
			for (Actor a : stage.getActors()) describe(a, items);
			b.append("  ").append(typeName(stage)).append(": ").append(join(items)).append('\n');
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			List<String> items = new ArrayList<>();
			views(dialog.getWindow().getDecorView(), new ArrayList<View>(), items);
			b.append("  dialog ").append(typeName(dialog)).append(": ").append(join(items)).append('\n');
		}
		return b.toString();
	}

	private static void describe(Actor a, List<String> out) {
		if (!a.isVisible()) return;
		String text = text(a);
		boolean taps = a.isTouchable() && a.getListeners().size > 0;
		String children = "";
		if (a instanceof Group && text == null) {
			List<String> items = new ArrayList<>();
			for (Actor child : ((Group) a).getChildren()) describe(child, items);
			if (a.getName() == null && !taps && a.getClass().getName().startsWith("com.badlogic.gdx.")) {
				out.addAll(items);
				return;
			}
			children = items.isEmpty() ? "" : "[" + join(items) + "]";
		} else if (value(a, "activeItems") instanceof Iterable) {
			List<String> items = drawnItems(a);
			children = items.isEmpty() ? "" : "[" + join(items) + "]";
		}
		StringBuilder b = new StringBuilder(typeName(a));
		if (a.getName() != null) b.append(" #").append(a.getName());
		if (text != null) b.append(" \"").append(text).append('"');
		if (taps) {
			Vector2 p = center(a);
			b.append(" @").append((int) p.x).append(',').append((int) p.y);
		}
		out.add(b.append(children).toString());
	}

	/** The text of a Label, TextButton or any actor with a public getText() or a text field, or null. */
	private static String text(Actor a) {
		try {
			return String.valueOf(a.getClass().getMethod("getText").invoke(a));
		} catch (ReflectiveOperationException e) {
			Field f = field(a.getClass(), "text");
			return f != null && CharSequence.class.isAssignableFrom(f.getType()) ? String.valueOf(value(a, "text")) : null;
		}
	}

	/**
	 * The living items that an actor keeps in its activeItems and draws itself, as ItemSpawner its zombies
	 * (PooledActor): class, state, and @x,y, the screen pixel where each stands (its Spriter player's spot).
	 */
	private static List<String> drawnItems(Actor a) {
		List<String> out = new ArrayList<>();
		for (Object item : (Iterable<?>) value(a, "activeItems")) {
			Object state = value(item, "state"), player = value(item, "player");
			if ("Released".equals(String.valueOf(state))) continue;
			StringBuilder b = new StringBuilder(typeName(item));
			if (state != null) b.append(' ').append(state);
			if (player instanceof Player) {
				Vector2 p = new Vector2(((Player) player).getX(), ((Player) player).getY());
				a.getStage().stageToScreenCoordinates(a.getParent().localToStageCoordinates(p));
				b.append(" @").append((int) p.x).append(',').append((int) p.y);
			}
			out.add(b.toString());
		}
		return out;
	}

	/** The field of this name that the class or a superclass declares, made accessible, or null. */
	static Field field(Class<?> c, String name) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				continue;
			}
		}
		return null;
	}

	/** The value of o's field of this name, or null where it has none. */
	private static Object value(Object o, String name) {
		Field f = field(o.getClass(), name);
		try {
			return f == null ? null : f.get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Collects the visible clickable views, and (when items is given) texts, images and [n] before clickables. */
	private static void views(View v, List<View> clickable, List<String> items) {
		if (v.getVisibility() != View.VISIBLE) return;
		String mark = "";
		if (v.isClickable()) {
			clickable.add(v);
			mark = "[" + clickable.size() + "] ";
		}
		if (items != null && v instanceof TextView) items.add(mark + '"' + ((TextView) v).getText() + '"');
		else if (items != null && v instanceof ImageView) items.add(mark + "image");
		else if (items != null && mark.length() > 0) items.add(mark + typeName(v));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), clickable, items);
		}
	}

	private static String typeName(Object o) {
		Class<?> c = o.getClass();
		while (c.getSimpleName().isEmpty()) c = c.getSuperclass();
		return c.getSimpleName();
	}

	/** Joins items with ", ", a run of equal ones as "item x3". */
	private static String join(List<String> items) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < items.size(); ) {
			int j = i;
			while (j < items.size() && items.get(j).equals(items.get(i))) j++;
			if (b.length() > 0) b.append(", ");
			b.append(items.get(i));
			if (j - i > 1) b.append(" x").append(j - i);
			i = j;
		}
		return b.toString();
	}
}
