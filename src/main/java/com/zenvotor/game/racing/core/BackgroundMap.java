package com.zenvotor.game.racing.core;

import java.util.ArrayList;

/**
 * The items of a stage (the _b map). Each entry is a name, a line of x values and a line of y
 * values in stage pixels. Preset entries (auto 0) are the stage's structures, such as a "bridge"
 * from (x0, y0) to (x1, y1); auto entries are scenery images of the stage atlas region of that
 * name, one at each point.
 */
public final class BackgroundMap {
	public ArrayList entries = new ArrayList();

	public static final class Entry {
		public String name;
		public float[] xs, ys;
		public boolean auto;
	}

	public final void add(String name, String xs, String ys, int auto) {
		Entry entry = new Entry();
		entry.name = name.trim();
		entry.xs = ForegroundMap.parse(xs);
		entry.ys = ForegroundMap.parse(ys);
		entry.auto = auto != 0;
		entries.add(entry);
	}

	public final void add(String name, String xs, String ys) {
		add(name, xs, ys, 1);
	}
}
