/*
 * Writes small text files into a per-test temporary folder, runs each asset loader's loadAsync
 * then loadSync on them, and checks the parsed map objects field by field. The last test builds a
 * BackgroundMap in code and checks where FrictionTable blocks spawns. Gdx.app is replaced once for
 * the class by a proxy that answers every call with null.
 */
package com.zenvotor.game.racing.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The three map loaders on small files in the line formats of data/map, and the spawn filter. */
public class MapLoadersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void quietLog() {
		// RoadSurfaceLoader logs through Gdx.app.
		Gdx.app = (Application) Proxy.newProxyInstance(MapLoadersTest.class.getClassLoader(),
				new Class[] { Application.class }, (proxy, method, args) -> null);
	}

	/**
	 * loadAsync runs before loadSync, the order an asset manager uses; the manager and parameters
	 * are null here.
	 */
	private Object load(AsynchronousAssetLoader loader, String text) throws Exception {
		File file = folder.newFile();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(text);
		}
		FileHandle handle = new FileHandle(file);
		loader.loadAsync(null, file.getName(), handle, null);
		return loader.loadSync(null, file.getName(), handle, null);
	}

	@Test
	public void groundMapHasItsSurfaceTilesAndPeriod() throws Exception {
		// Line one holds the tile count and line two the surface; each tile line is three vertices
		// of x, y, u, v: -100 0 0 0, then -100 -500 0 1, then 300 50 1 0.
		GroundMap map = (GroundMap) load(new GroundMapLoader(null), "2\n-100 0 300 50\n"
				+ "-100 0 0 0 -100 -500 0 1 300 50 1 0\n300 50 1 0 -100 -500 0 1 300 -500 1 1\n");
		assertEquals(2, map.tiles.size());
		assertArrayEquals(new float[] { -100, 0, 300, 50 }, map.surface, 0);
		TrackTile tile = (TrackTile) map.tiles.get(0);
		assertArrayEquals(new float[] { -100, -100, 300 }, tile.xs, 0);
		assertArrayEquals(new float[] { 0, -500, 50 }, tile.ys, 0);
		assertArrayEquals(new float[] { 0, 0, 1 }, tile.us, 0);
		assertArrayEquals(new float[] { 0, 1, 0 }, tile.vs, 0);
		// Width 400 is the span of x from -100 to 300.
		assertEquals(400, map.getWidth(), 0);
	}

	@Test
	public void roadSurfaceReadsXThenYThenUvPerSegment() throws Exception {
		// A count comes first; each segment then has an x line, a y line and a line of u v pairs,
		// and its number of x values, 4 then 6, is its vertex count.
		ForegroundMap map = (ForegroundMap) load(new RoadSurfaceLoader(null),
				"2\n0 0 100 100\n10 -20 60 30\n0 0 0 1 1 0 1 1\n100 100 200 200 300 300\n"
						+ "60 30 70 40 80 50\n0 0 0 1 1 0 1 1 0 0 0 1\n");
		assertEquals(2, map.getSegmentCount());
		assertEquals(Integer.valueOf(4), map.getVertexCounts().get(0));
		assertEquals(Integer.valueOf(6), map.getVertexCounts().get(1));
		assertArrayEquals(new float[] { 100, 100, 200, 200, 300, 300 }, map.getVertexX()[1], 0);
		assertArrayEquals(new float[] { 10, -20, 60, 30 }, map.getVertexY()[0], 0);
		// The pairs 0 0, 0 1, 1 0, 1 1, 0 0, 0 1 split into us 0 0 1 1 0 0 and vs 0 1 0 1 0 1.
		assertArrayEquals(new float[] { 0, 0, 1, 1, 0, 0 }, map.getTexU()[1], 0);
		assertArrayEquals(new float[] { 0, 1, 0, 1, 0, 1 }, map.getTexV()[1], 0);
	}

	@Test
	public void itemListReadsPresetsThenAutoEntries() throws Exception {
		// After the header 1 1 come one named preset, bridge, with its x and y lines, then one
		// auto entry, tree, read the same way.
		BackgroundMap map = (BackgroundMap) load(new ItemListLoader(null),
				"1 1\nbridge\n100 700\n50 50\ntree\n10 20 30\n5 6 7\n");
		assertEquals(2, map.entries.size());
		BackgroundMap.Entry bridge = (BackgroundMap.Entry) map.entries.get(0);
		BackgroundMap.Entry tree = (BackgroundMap.Entry) map.entries.get(1);
		assertEquals("bridge", bridge.name);
		assertFalse(bridge.auto);
		assertArrayEquals(new float[] { 100, 700 }, bridge.xs, 0);
		assertTrue(tree.auto);
		assertArrayEquals(new float[] { 5, 6, 7 }, tree.ys, 0);
	}

	@Test
	public void spawnsAreBlockedOverPresetBridgesOnly() {
		BackgroundMap map = new BackgroundMap();
		// Only the bridge added with the extra 0 argument blocks; the one added without it does
		// not, as 2300 inside its range shows.
		map.add("bridge", "100 700", "50 50", 0);
		map.add("bridge", "2000 2600", "50 50");
		ArrayList layers = new ArrayList();
		layers.add(map);
		FrictionTable filter = new FrictionTable(layers);
		// Blocking covers 100 to 700 inclusive, so 99 and 701 stay clear.
		assertTrue(filter.isBlockedAt(100));
		assertTrue(filter.isBlockedAt(700));
		assertFalse(filter.isBlockedAt(99));
		assertFalse(filter.isBlockedAt(701));
		assertFalse(filter.isBlockedAt(2300));
	}
}
