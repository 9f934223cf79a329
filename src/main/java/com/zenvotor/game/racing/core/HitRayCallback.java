/*
 * A Box2D ray cast callback that records where a ray first touches a body whose user data is
 * 262144 or 524288 and then ends the cast. Callers reset the hit point to the off-screen default
 * before casting and read it afterward, so an unchanged default means nothing was hit.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

final class HitRayCallback implements RayCastCallback {
    private PooledActor zombie;
    private Vector2 defaultPoint;
    /**
     * Starts at (0, 0); resetHitPoint must run before the first cast for a miss to read as (-50,
     * -50).
     */
    private Vector2 hitPoint = new Vector2();

    private Vector2 getDefaultPoint() {
        return this.defaultPoint;
    }

    public final Vector2 getHitPoint() {
        return this.hitPoint;
    }

    public final void resetHitPoint() {
        this.hitPoint.set(this.defaultPoint);
    }

    @Override
    public final float reportRayFixture(Fixture fixture, Vector2 hitPosition, Vector2 surfaceNormal, float fraction) {
        Object data = fixture.getBody().getUserData();
        // Stop the ray at bodies tagged 262144 or 524288; all other fixtures are ignored
        if (data instanceof Integer
                && (((Integer) data).intValue() == 262144 || ((Integer) data).intValue() == 524288)) {
            this.hitPoint.set(hitPosition);
            // Returning 0 ends the cast at the first matching fixture Box2D reports.
            return 0.0f;
        }
        // Returning -1 makes Box2D skip this fixture and continue the ray.
        return -1.0f;
    }

    HitRayCallback(PooledActor zombie) {
        this.defaultPoint = new Vector2(-50.0f, -50.0f);
    }
}
