/*
 * Box2D ray-cast callback that records where a ray meets a body whose user data is the Integer
 * 262144. RoadSegment.groundHeightAt uses it to read the ground height.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

final class GroundRayCallback implements RayCastCallback {
	private Vector2 hitPoint;

	public final Vector2 getHitPoint() {
		return this.hitPoint;
	}

	public GroundRayCallback() {
		// (-10, -10) stays as the result when no matching fixture is hit.
		this.hitPoint = new Vector2(-10.0f, -10.0f);
	}

	@Override
	public final float reportRayFixture(Fixture fixture,
			Vector2 hitPosition, Vector2 surfaceNormal, float fraction) {
		if (!(fixture.getBody().getUserData() instanceof Integer) || ((Integer)fixture.getBody().getUserData()).intValue() != 262144) {
			// Returning -1 tells Box2D to ignore this fixture and keep casting.
			return -1.0f;
		}
		this.hitPoint.set(hitPosition);
		// Returning 0 ends the cast at the first matching fixture Box2D reports. Box2D does not
		// report fixtures in distance order.
		return 0.0f;
	}
}
