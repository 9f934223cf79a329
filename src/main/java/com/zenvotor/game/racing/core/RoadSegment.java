/*
 * A road segment's vertex data and x range, used by RoadRenderer. groundHeightAt finds the ground
 * height at an x by ray-casting through RacingScreen.world.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;

public class RoadSegment {
	int index;
	float minX;
	float maxX;
	float[] vertices;

	public RoadSegment(){

	}

	public RoadSegment(int idx){
		index = idx;
	}

	public static float groundHeightAt(float x) {
		GroundRayCallback hit = new GroundRayCallback();
		Vector2 p1, p2;
		p1 = new Vector2();
		p2 = new Vector2();
		// The ray runs straight down from y = 50 to y = -50, so only ground in that band is found.
		p1.set(x, 50.0f);
		p2.set(x, -50.0f);
		RacingScreen.world.rayCast(hit, p1, p2);
		// Returns -10 when no matching fixture was hit, from GroundRayCallback's starting value.
		return hit.getHitPoint().y;
	}
}
