/*
 * Both tests take their period from GameConfig2.mapWidth, lay out two pieces, scroll the window
 * far ahead and back, and check the lane's ends. The five-second timeout fails a scroll that does
 * not return.
 */
package com.zenvotor.game.racing.core;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;

import org.junit.Test;

/**
 * The renderers' wrap rule: pieces that leave the window move by the map period to its other end,
 * however far the window goes, and back. The renderers are made without their textures, which
 * need a GPU, and driven through their own private scroll methods.
 */
public class TrackWrapTest {
	/**
	 * allocateInstance creates the object without running any constructor, so every field is zero
	 * or null and only methods that avoid those fields can be called.
	 */
	private static Object bare(Class type) throws Exception {
		Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		field.setAccessible(true);
		Object unsafe = field.get(null);
		return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
	}

	private static Object call(Object target, String name, Object... args) throws Exception {
		// Picks the first declared method with this name and argument count, without checking
		// types, and only on the object's own class, not its superclasses.
		for (Method method : target.getClass().getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				return method.invoke(target, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	@Test(timeout = 5000)
	public void groundMeshesWrapByTwoPeriodsFromWhereTheyAre() throws Exception {
		GroundMap map = new GroundMap();
		map.addTile("0 0 0 0 0 -100 0 1 1000 0 1 0");
		GameConfig2.mapWidth = map.getWidth();
		TrackRenderer renderer = (TrackRenderer) bare(TrackRenderer.class);
		LinkedList lane = new LinkedList();
		for (int i = 0; i < 2; ++i) {
			TrackSegment segment = new TrackSegment(map);
			call(renderer, "buildSegmentMesh", segment, i * 1000.0f, 0.0f);
			lane.add(segment);
		}
		// The pieces cover 0 to 2000 and move by whole lane lengths of two periods, so the window
		// 5200 to 5700 leaves them at 4000 to 6000, and the window 200 to 700 brings them back.
		call(renderer, "scrollSegments", lane, 5200.0f, 5700.0f);
		assertEquals(4000, ((TrackSegment) lane.getFirst()).minX, 0);
		assertEquals(6000, ((TrackSegment) lane.getLast()).maxX, 0);
		call(renderer, "scrollSegments", lane, 200.0f, 700.0f);
		assertEquals(0, ((TrackSegment) lane.getFirst()).minX, 0);
		assertEquals(2000, ((TrackSegment) lane.getLast()).maxX, 0);
	}

	@Test(timeout = 5000)
	public void roadSegmentsMoveOneAtATimeByThePeriod() throws Exception {
		ForegroundMap map = new ForegroundMap();
		map.setCount("2");
		// Three pairs each, the 4k + 2 vertices that RoadRenderer fills exactly.
		for (int i = 0; i < 2; ++i) {
			int x = i * 500;
			// Piece i spans x from 500 times i to 500 more, with each x given twice.
			map.addSegment(x + " " + x + " " + (x + 250) + " " + (x + 250) + " " + (x + 500) + " " + (x + 500));
			map.addSegment("10 -20 10 -20 10 -20", 0);
			map.setTexture("0 0 0 1 1 0 1 1 0 0 0 1");
		}
		GameConfig2.mapWidth = 1000;
		RoadRenderer renderer = (RoadRenderer) bare(RoadRenderer.class);
		LinkedList list = new LinkedList();
		for (int i = 0; i < 2; ++i) {
			RoadSegment segment = new RoadSegment(i);
			call(renderer, "buildSegment", segment, map, 0.0f, 0.0f, false);
			list.add(segment);
		}
		// The window 1200 to 1700 moves each piece up one period of 1000: piece 0 now spans 1000
		// to 1500, and its first vertex x moved with it, not only its bounds.
		call(renderer, "recycleSegments", list, map, 1200.0f, 1700.0f);
		RoadSegment first = (RoadSegment) list.getFirst();
		assertEquals(0, first.index);
		assertEquals(1000, first.minX, 0);
		assertEquals(1000, first.vertices[0], 0);
		assertEquals(2000, ((RoadSegment) list.getLast()).maxX, 0);
		// Going back, the window -300 to 200 leaves the lane spanning -500 to 500.
		call(renderer, "recycleSegments", list, map, -300.0f, 200.0f);
		assertEquals(-500, ((RoadSegment) list.getFirst()).minX, 0);
		assertEquals(500, ((RoadSegment) list.getLast()).maxX, 0);
	}
}
