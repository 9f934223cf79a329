/*
 * Draws the road from one or two ForegroundMaps. Each map's vertex strips become RoadSegments
 * holding SpriteBatch quads textured with the stage floor image. act keeps each segment list
 * covering the window from screenX - 400 to screenX + 1200. It does this by moving segments from
 * one end of the list to the other, one mapWidth at a time. draw renders only the segments
 * overlapping that same window. The constructor loads the floor texture, which disposeFloor
 * releases.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Renders a tiled, recycling road surface composed of textured segments.
 * Maintains up to two segment pools and recycles off-screen segments
 * to the opposite end of the track.
 */
public final class RoadRenderer extends Actor {
	private Texture floorTexture;

	/**
	 * The second track exists only when the constructor's list has more than one map. Otherwise
	 * these stay null and act and draw skip them.
	 */
	private LinkedList altSegments;
	private ForegroundMap altTrack;

	private static Comparator segmentComparator;
	private LinkedList mainSegments;
	private ForegroundMap mainTrack;

	static {
		new SegmentComparator();
	}

	/**
	 * Segments are recycled against the window screenX - 400 to screenX + 1200, the same window
	 * draw() uses.
	 */
	@Override
	public final void act(final float deltaTime) {
		super.act(deltaTime);
		float spawnLeft = GameConfig2.screenX - 400.0f;
		float spawnRight = GameConfig2.screenX + 1200.0f;
		recycleSegments(mainSegments, mainTrack, spawnLeft,
				spawnRight);
		if (this.altSegments != null) {
			recycleSegments(altSegments, altTrack, spawnLeft,
					spawnRight);
		}
	}

	private void fillSegments(final LinkedList list,
			final ForegroundMap map, final boolean flip) {
		for (int i = 0; i < list.size(); ++i) {
			final RoadSegment roadSegment = new RoadSegment(i);
			buildSegment(roadSegment, map, 0.0f, 0.0f, flip);
			list.add(roadSegment);
		}
	}

	public final void disposeFloor() {
		floorTexture.dispose();
	}

	private static float writeVertex(final float[] vertex,
			final float x, final float y, final float u, final float v) {
		vertex[0] = x;
		vertex[1] = y;
		// Each vertex is five floats (x, y, packed colour, u, v), the layout
		// SpriteBatch.draw(Texture, float[], ...) reads. Colour is always white, so the texture is
		// untinted.
		vertex[2] = Color.WHITE.toFloatBits();
		vertex[3] = u;
		vertex[4] = v;
		return x;
	}

	/**
	 * Draws only segments whose x range overlaps the open interval (left, right).
	 */
	private void drawSegments(final SpriteBatch batch,
			final LinkedList list, final float left, final float right) {
		final int count = list.size();
		for (int i = 0; i < count; ++i) {
			final RoadSegment roadSegment = (RoadSegment) list.get(i);
			if ((roadSegment.maxX > left && roadSegment.maxX < right)
					|| (roadSegment.minX > left && roadSegment.minX < right)
					|| (roadSegment.minX < left && roadSegment.maxX > right)
					|| (roadSegment.minX > left && roadSegment.maxX < right)) {
				// Rounding the float count down to a multiple of 20 sends only whole quads (4
				// vertices × 5 floats). This drops the unused or half-written tail that
				// buildSegment can leave.
				batch.draw(floorTexture, 
						roadSegment.vertices, 0, roadSegment.vertices.length / 20 * 20);
			}
		}
	}

	private static void copyVertex(final float[] src,
			final float[] dst) {
		// Copies one five-float vertex.
		System.arraycopy(src, 0, dst, 0, 5);
	}

	/**
	 * Moves every vertex by (dx, dy) and recomputes minX and maxX from the moved x values.
	 */
	private static void shiftSegment(final RoadSegment roadSegment,
			final float dx, final float dy) {
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		for (int count = roadSegment.vertices.length / 5, i = 0; i < count; ++i) {
			roadSegment.vertices[i * 5 + 0] += dx;
			roadSegment.vertices[i * 5 + 1] += dy;
			minX = Math.min(minX, roadSegment.vertices[i * 5 + 0]);
			maxX = Math.max(maxX, roadSegment.vertices[i * 5 + 0]);
		}
		roadSegment.minX = minX;
		roadSegment.maxX = maxX;
	}

	private static void copyVertexAt(final float[] src,
			final float[] dst, final int index) {
		// Writes one vertex into quad slot index, at float offset index * 5.
		System.arraycopy(src, 0, dst, index * 5, 5);
	}

	@Override
	public final void draw(final Batch batch, final float parentAlpha) {
		float spawnLeft = GameConfig2.screenX - 400.0f;
		float spawnRight = GameConfig2.screenX + 1200.0f;
		drawSegments((SpriteBatch) batch, mainSegments, spawnLeft, spawnRight);
		if (this.altSegments != null) {
			drawSegments((SpriteBatch) batch, altSegments, spawnLeft, spawnRight);
		}
	}

	/**
	 * Turns the map's vertex strip for this segment into separate quads, offset by (offsetX,
	 * offsetY); when flip is set, the texture coordinates are flipped to 1 - u and 1 - v.
	 */
	private void buildSegment(final RoadSegment roadSegment,
			final ForegroundMap foregroundMap, final float offsetX, final float offsetY, final boolean flip) {
		// The strip is read as pairs (0,1), (2,3), (4,5)…, and each quad joins one pair with the
		// next.
		final int vertexCount = (int) foregroundMap.getVertexCounts().get(roadSegment.index);
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		// Room for 2 * vertexCount - 2 vertices. For 8 strip vertices that is 14 slots. Only 12
		// are filled, quads [v1,v0,v2,v3], [v3,v2,v4,v5], [v5,v4,v6,v7], and drawSegments'
		// rounding (70 floats to 60) draws exactly those 3.
		final float[] quadVertices = new float[(vertexCount * 5 * 2 - 10)];
		int nextVertex = 0;
		final float[] vertex = new float[5];
		final float[] vertexMod2 = new float[5];
		final float[] vertexMod3 = new float[5];
		final float[] vertexMod0 = new float[5];
		for (int i = 0; i < vertexCount; ++i) {
			float u;
			float v;
			if (!flip) {
				u = foregroundMap.getTexU()[roadSegment.index][i];
				v = foregroundMap.getTexV()[roadSegment.index][i];
			} else {
				u = 1.0f - foregroundMap.getTexU()[roadSegment.index][i];
				v = 1.0f - foregroundMap.getTexV()[roadSegment.index][i];
			}
			final float x = foregroundMap.getVertexX()[roadSegment.index][i]
					+ offsetX;
			final float writtenX = writeVertex(vertex, x,
					foregroundMap.getVertexY()[roadSegment.index][i] + offsetY, u, v);
			// Vertices 2 and 3 of each group of four go straight into place and are kept for the
			// following quad. A vertex at index 0 mod 4 is held until its partner arrives.
			if (i % 4 == 2) {
				copyVertex(vertex, vertexMod2);
				copyVertexAt(vertex, quadVertices, nextVertex++);
			} else if (i % 4 == 3) {
				copyVertex(vertex, vertexMod3);
				copyVertexAt(vertex, quadVertices, nextVertex++);
			} else if (i % 4 == 0) {
				// The first pair is stored swapped, v1 in slot 0 and v0 in slot 1, to match the
				// order used by the later quads.
				if (i == 0) {
					copyVertexAt(vertex, quadVertices, 1);
					++nextVertex;
				} else {
					copyVertex(vertex, vertexMod0);
				}
			} else if (i % 4 == 1) {
				if (i == 1) {
					copyVertexAt(vertex, quadVertices, 0);
					++nextVertex;
				} else {
					// When a pair (4k, 4k+1) completes, it closes the current quad (v3, v2, v4,
					// v5) and opens the next one with v5, v4. For 6 strip vertices the opened quad
					// is never closed, and only 2 quads are drawn.
					copyVertexAt(vertexMod3, quadVertices, nextVertex++);
					copyVertexAt(vertexMod2, quadVertices, nextVertex++);
					copyVertexAt(vertexMod0, quadVertices, nextVertex++);
					copyVertexAt(vertex, quadVertices, nextVertex++);
					copyVertexAt(vertex, quadVertices, nextVertex++);
					copyVertexAt(vertexMod0, quadVertices, nextVertex++);
				}
			}
			minX = Math.min(minX, x);
			// writeVertex returns x, so minX and maxX both come from the unshifted-by-flip x
			// values plus offsetX.
			maxX = Math.max(maxX, writtenX);
		}
		roadSegment.vertices = quadVertices;
		roadSegment.minX = minX;
		roadSegment.maxX = maxX;
	}

	private void recycleSegments(final LinkedList list, final ForegroundMap map,
			final float left, final float right) {
		// Relies on the first segment being leftmost and the last rightmost. Example: with
		// mapWidth 3000 and left 4600, if the first segment starts at 4700, the last segment moves
		// 3000 left to the front. This repeats until the front reaches 4600.
		while (left < ((RoadSegment) list.getFirst()).minX) {
			final RoadSegment roadSegment = (RoadSegment) list.removeLast();
			// Each move shifts the segment by GameConfig2.mapWidth in x. A value of zero would
			// make these loops never end.
			shiftSegment(roadSegment, -GameConfig2.mapWidth, 0.0f);
			list.addFirst(roadSegment);
		}
		// The mirror case: while the rightmost segment ends before right, the leftmost one jumps
		// forward by mapWidth to the back.
		while (right > ((RoadSegment) list.getLast()).maxX) {
			final RoadSegment roadSegment2 = (RoadSegment) list.removeFirst();
			shiftSegment(roadSegment2, GameConfig2.mapWidth, 0.0f);
			list.addLast(roadSegment2);
		}
	}

	public RoadRenderer(final ArrayList list, final float n, final float n2) {
		// The list must hold at least one ForegroundMap. Segments are built in map order, with no
		// offset and no texture flip.
		mainTrack = (ForegroundMap) list.get(0);
		mainSegments = new LinkedList();
		final int segmentCount = mainTrack.getSegmentCount();
		for (int i = 0; i < segmentCount; ++i) {
			final RoadSegment roadSegment = new RoadSegment(i);
			buildSegment(roadSegment, mainTrack, 0.0f, 0.0f,
					false);
			mainSegments.add(roadSegment);
		}
		if (list.size() > 1) {
			altTrack = (ForegroundMap) list.get(1);
			altSegments = new LinkedList();
			final int altSegmentCount = altTrack.getSegmentCount();
			for (int j = 0; j < altSegmentCount; ++j) {
				final RoadSegment roadSegment2 = new RoadSegment(j);
				buildSegment(roadSegment2, altTrack, 0.0f, 0.0f,
						false);
				altSegments.add(roadSegment2);
			}
		}
		// The texture is chosen by the current stage number and owned by this renderer until
		// disposeFloor.
		floorTexture = new Texture("data/pic/floor-" + GameConfig2.currentStage + ".png");
	}
}
