package com.zenvotor.game.racing.core;

import java.util.ArrayList;

/**
 * The ground of a stage (the _g map): the surface line that the ground body follows and the
 * triangles that TrackRenderer fills under it, all in stage pixels (x = 100 * world x + 400,
 * y = 100 * world y + 240). The map repeats every getWidth() pixels.
 */
public final class GroundMap {
	public ArrayList tiles = new ArrayList();
	public float[] surface;
	public float minX = Float.MAX_VALUE;
	public float maxX = -Float.MAX_VALUE;

	public final void setSurface(String line) {
		surface = ForegroundMap.parse(line);
	}

	public final void addTile(String line) {
		TrackTile tile = new TrackTile(line);
		tiles.add(tile);
		for (int i = 0; i < 3; ++i) {
			minX = Math.min(minX, tile.xs[i]);
			maxX = Math.max(maxX, tile.xs[i]);
		}
	}

	/** The period that the renderers wrap by. */
	public final float getWidth() {
		return maxX - minX;
	}
}
