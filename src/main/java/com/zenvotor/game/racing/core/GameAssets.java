package com.zenvotor.game.racing.core;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Turns the current stage's loaded ground map into the physics world when the race screen shows,
 * and takes it out again when the screen hides: the map period that the renderers wrap by, and
 * the static ground body along the map's surface line, tagged 262144 as GroundRayCallback expects.
 */
public final class GameAssets {
	public static Body ground;

	public static void load() {
		GroundMap map = (GroundMap) TrackSegment.loadGroundLayers(GameConfig2.currentStage).get(0);
		GameConfig2.mapWidth = map.getWidth();
		// Stage pixels to world units: x = (px - 400) / 100, y = (py - 240) / 100.
		float[] vertices = new float[map.surface.length];
		for (int i = 0; i < vertices.length; ++i) {
			vertices[i] = (map.surface[i] - (i % 2 == 0 ? 400.0f : 240.0f)) / 100.0f;
		}
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		ground = RacingScreen.world.createBody(bodyDef);
		ground.setUserData(Integer.valueOf(262144));
		ChainShape shape = new ChainShape();
		shape.createChain(vertices);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.friction = FrictionTable.stageFriction[GameConfig2.currentStage];
		// Category 32, which the bridge planks (mask 35) rest on; zombies (mask 1) pass through.
		fixtureDef.filter.categoryBits = 32;
		ground.createFixture(fixtureDef).setUserData(Integer.valueOf(262144));
		shape.dispose();
	}

	public static void unload() {
		if (ground != null) {
			RacingScreen.world.destroyBody(ground);
			ground = null;
		}
	}
}
