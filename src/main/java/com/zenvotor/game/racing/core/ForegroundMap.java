package com.zenvotor.game.racing.core;

import java.util.ArrayList;

/**
 * The road surface of a stage (the _f map): per segment a strip of vertices in stage pixels,
 * given in top/bottom pairs, with their texture coordinates. A segment has an odd number of pairs
 * (4k + 2 vertices), which RoadRenderer turns into quads exactly. RoadSurfaceLoader fills it line
 * by line: the count, then per segment its x values, its y values and its u v pairs.
 */
public final class ForegroundMap {
	private int count;
	private ArrayList vertexCounts = new ArrayList();
	private float[][] vertexX, vertexY, texU, texV;
	private int ySegments, texSegments;

	public final void setCount(String line) {
		count = Integer.parseInt(line.trim());
		vertexX = new float[count][];
		vertexY = new float[count][];
		texU = new float[count][];
		texV = new float[count][];
	}

	public final int getCount() {
		return count;
	}

	public final int getSegmentCount() {
		return vertexCounts.size();
	}

	/** Starts the next segment with its x values. */
	public final void addSegment(String xs) {
		float[] values = parse(xs);
		vertexX[vertexCounts.size()] = values;
		vertexCounts.add(Integer.valueOf(values.length));
	}

	/** Gives the y values of the next segment, raised by offsetY. */
	public final void addSegment(String ys, int offsetY) {
		float[] values = parse(ys);
		for (int i = 0; i < values.length; ++i) {
			values[i] += offsetY;
		}
		vertexY[ySegments++] = values;
	}

	/** Gives the u v pairs of the next segment. */
	public final void setTexture(String uvs) {
		float[] values = parse(uvs);
		float[] u = new float[values.length / 2];
		float[] v = new float[values.length / 2];
		for (int i = 0; i < u.length; ++i) {
			u[i] = values[i * 2];
			v[i] = values[i * 2 + 1];
		}
		texU[texSegments] = u;
		texV[texSegments++] = v;
	}

	public final ArrayList getVertexCounts() {
		return vertexCounts;
	}

	public final float[][] getVertexX() {
		return vertexX;
	}

	public final float[][] getVertexY() {
		return vertexY;
	}

	public final float[][] getTexU() {
		return texU;
	}

	public final float[][] getTexV() {
		return texV;
	}

	/** Splits a line of numbers separated by spaces. */
	static float[] parse(String line) {
		String[] parts = line.trim().split(" +");
		float[] values = new float[parts.length];
		for (int i = 0; i < parts.length; ++i) {
			values[i] = Float.parseFloat(parts[i]);
		}
		return values;
	}
}
