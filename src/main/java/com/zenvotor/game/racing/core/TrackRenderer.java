/*
 * Draws up to two ground lanes: the left from the first GroundMap in the list, the right only when
 * a second exists. act takes a window around GameConfig2.screenX and recycles each lane's meshes
 * so they cover it, then flags the meshes that overlap it. draw sends only the flagged meshes to
 * the batch with the stage's clay texture. buildSegmentMesh makes each mesh 20 floats per tile and
 * records its x bounds, which recycling and culling both read.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Draws the ground as textured triangles. Each lane keeps two meshes of the same GroundMap, first
 * at offset 0 and then at mapWidth, and act moves one from end to end as the camera passes.
 */
public final class TrackRenderer extends Actor {
	private float scrollX, scrollY, viewLeft, viewRight;
	private GroundMap track, track2;
	/**
	 * Each list keeps its TrackSegments ordered by offset, left to right, which scrollSegments
	 * relies on when it reads the first and last entries.
	 */
	private LinkedList leftLane, rightLane;
	/**
	 * Chosen by the stage current at construction and released in dispose.
	 */
	private Texture roadTexture;

	/**
	 * The list must hold at least one GroundMap; entries after the second are not used.
	 */
	public TrackRenderer(ArrayList tracks) {
		track = (GroundMap) tracks.get(0);
		leftLane = new LinkedList();
		VertexAttribute[] vertexAttributes = new VertexAttribute[] { new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"), new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0", 0) };
		TrackSegment trackSegment = new TrackSegment(track);
		// 构建形状
		placeSegment(trackSegment, 0, 0);
		leftLane.addLast(trackSegment);
		
		vertexAttributes = new VertexAttribute[] { new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"), new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0", 0) };
		trackSegment = new TrackSegment(track);
		// 构建形状
		placeSegment(trackSegment, GameConfig2.mapWidth, 0);
		leftLane.addLast(trackSegment);

		if (tracks.size() > 1) {
			rightLane = new LinkedList();
			track2 = (GroundMap) tracks.get(1);
			vertexAttributes = new VertexAttribute[] { new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"), new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0", 0) };
			trackSegment = new TrackSegment(track2);
			placeSegment(trackSegment, 0, 0);
			rightLane.addLast(trackSegment);

			vertexAttributes = new VertexAttribute[] { new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"), new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0", 0) };
			trackSegment = new TrackSegment(track2);
			placeSegment(trackSegment, GameConfig2.mapWidth, 0);
			rightLane.addLast(trackSegment);
		}
		roadTexture = GameApplication.getInstance().getAssets().get("data/pic/clay-" + GameConfig2.currentStage + ".jpg");
	}

	/**
	 * Shifts the mesh by offsetX only; meshes always sit at y 0.
	 */
	private void placeSegment(TrackSegment segment, float offsetX, float offsetY) {
		buildSegmentMesh(segment, offsetX, 0);
	}

	/**
	 * 更新可视
	 * @param segments
	 * @param left
	 * @param right
	 */
	private static void updateVisibility(LinkedList segments, float left, float right) {
		Iterator iterator = segments.iterator();
		while (true) {
			TrackSegment segment;
			while (iterator.hasNext()) {
				segment = (TrackSegment) iterator.next();
				if ((segment.maxX > left) && (segment.maxX < right)) {
					segment.visible = true;
					continue;
				}
				if ((segment.minX > left) && (segment.minX < right)) {
					segment.visible = true;
				} else if ((segment.minX < left) && (segment.maxX > right)) {
					segment.visible = true;
				} else if ((segment.minX > left) && (segment.maxX < right)) {
					segment.visible = true;
				} else {
					segment.visible = false;
				}
			}
			break;
		}
	}
	
	/**
	 * 制造段落网格
	 * @param segment
	 * @param offsetX
	 * @param offsetY
	 */
	private static void buildSegmentMesh(TrackSegment segment, float offsetX, float offsetY) {
		// Bounds start far beyond any expected coordinate, so the first tile sets both.
		float minX = 999999999;
		float maxX = -999999999;
		GroundMap track = segment.track;
		// Each tile becomes four vertices of x, y, packed colour, u and v, which is the 20-float
		// sprite layout the batch draws.
		float[] vertices = new float[track.tiles.size() * 5 * 4];
		int i = 0;
		Iterator iterator = track.tiles.iterator();
		while (iterator.hasNext()) {
			TrackTile trackTile = (TrackTile) iterator.next();
			// The fourth vertex repeats the third, so each tile's quad collapses into one
			// triangle.
			vertices[(i * 20) + 0] = (trackTile.xs[0] + offsetX);
			vertices[(i * 20) + 1] = (trackTile.ys[0] + offsetY);
			// White leaves the texture untinted.
			vertices[(i * 20) + 2] = Color.WHITE.toFloatBits();
			vertices[(i * 20) + 3] = trackTile.us[0];
			vertices[(i * 20) + 4] = trackTile.vs[0];
			vertices[(i * 20) + 5] = (trackTile.xs[1] + offsetX);
			vertices[(i * 20) + 6] = (trackTile.ys[1] + offsetY);
			vertices[(i * 20) + 7] = Color.WHITE.toFloatBits();
			vertices[(i * 20) + 8] = trackTile.us[1];
			vertices[(i * 20) + 9] = trackTile.vs[1];
			vertices[(i * 20) + 10] = (trackTile.xs[2] + offsetX);
			vertices[(i * 20) + 11] = (trackTile.ys[2] + offsetY);
			vertices[(i * 20) + 12] = Color.WHITE.toFloatBits();
			vertices[(i * 20) + 13] = trackTile.us[2];
			vertices[(i * 20) + 14] = trackTile.vs[2];
			vertices[(i * 20) + 15] = (trackTile.xs[2] + offsetX);
			vertices[(i * 20) + 16] = (trackTile.ys[2] + offsetY);
			vertices[(i * 20) + 17] = Color.WHITE.toFloatBits();
			vertices[(i * 20) + 18] = trackTile.us[2];
			vertices[(i * 20) + 19] = trackTile.vs[2];
			// Only the first three vertices are checked, since the fourth is the same as the
			// third.
			minX = Math.min(Math.min(Math.min(minX, vertices[(i * 20) + 0]), vertices[(i * 20) + 5]), vertices[(i * 20) + 10]);
			maxX = Math.max(Math.max(Math.max(maxX, vertices[(i * 20) + 0]), vertices[(i * 20) + 5]), vertices[(i * 20) + 10]);
			i++;
		}
		// Replaces the old vertex array and records offsetX so the next recycle can step from it.
		segment.vertices = vertices;
		segment.offsetX = offsetX;
		segment.minX = minX;
		segment.maxX = maxX;
	}

	private void scrollSegments(LinkedList segments, float left, float right) {
		// A moved mesh goes two periods from its own offset. With mapWidth 5000, the meshes start
		// at 0 and 5000, and passing the right end rebuilds the first at 10000, then the second at
		// 15000.
		while (left < (((TrackSegment) segments.getFirst())).minX) {
			TrackSegment segment = (TrackSegment) segments.removeLast();
			buildSegmentMesh(segment, segment.offsetX - 2 * GameConfig2.mapWidth, 0);
			segments.addFirst(segment);
		}
		while (right > (((TrackSegment) segments.getLast())).maxX) {
			TrackSegment segment = (TrackSegment) segments.removeFirst();
			buildSegmentMesh(segment, segment.offsetX + 2 * GameConfig2.mapWidth, 0);
			segments.addLast(segment);
		}
	}

	public final void dispose() {
		roadTexture.dispose();
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		// The window spans 1600 units, from 400 before screenX to 1200 after it. For example,
		// screenX 1000 gives 600..2200.
		float segLeft = GameConfig2.screenX - 400.0f;
		float segRight =(1200.0f) + GameConfig2.screenX;
		// Scrolling runs before the visibility check, so the flags reflect the meshes' new
		// positions.
		scrollSegments(leftLane, segLeft, segRight);
		updateVisibility(leftLane, segLeft, segRight);
		if (rightLane != null) {
			scrollSegments(rightLane, segLeft, segRight);
			updateVisibility(rightLane, segLeft, segRight);
		}
	}

	@Override
	public final void draw(Batch spriteBatch, float parentAlpha) {
		// The left lane draws first, so the right lane's meshes draw over it where they overlap.
		Iterator iterator = leftLane.iterator();
		TrackSegment segment = null;
		while (iterator.hasNext()) {
			segment = (TrackSegment) iterator.next();
			if (!segment.visible) {
				continue;
			}
			// Each visible mesh is drawn whole; the count is its full float length, 20 per tile.
			spriteBatch.draw(roadTexture, segment.vertices, 0, segment.vertices.length);
		}
		
		if (rightLane != null) {
			iterator = rightLane.iterator();
			while (iterator.hasNext()) {
				segment = (TrackSegment) iterator.next();
				if (!segment.visible) {
					continue;
				}
				spriteBatch.draw(roadTexture, segment.vertices, 0, segment.vertices.length);
			}
		}
	}
	
}
