package com.zenvotor.game.racing.core;

/**
 * One ground triangle of a GroundMap: three vertices in stage pixels with their texture
 * coordinates.
 */
public final class TrackTile {
	public float[] xs = new float[3];
	public float[] ys = new float[3];
	public float[] us = new float[3];
	public float[] vs = new float[3];

	/** Reads "x y u v" for each of the three vertices. */
	public TrackTile(String line) {
		float[] values = ForegroundMap.parse(line);
		for (int i = 0; i < 3; ++i) {
			xs[i] = values[i * 4];
			ys[i] = values[i * 4 + 1];
			us[i] = values[i * 4 + 2];
			vs[i] = values[i * 4 + 3];
		}
	}
}
