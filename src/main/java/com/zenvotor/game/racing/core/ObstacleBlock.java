/*
 * A static Box2D obstacle with its picture. The constructor creates a body in the shared
 * RacingScreen world. The body has one seven-vertex polygon fixture, scaled down from pixel-sized
 * coordinates, and gets the same integer tag as its fixture. The constructor then takes the
 * "block" image from the current stage's atlas. Callers position the image with placeImage, draw
 * it as an actor, and remove the physics body with destroy.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ObstacleBlock extends Actor {
	private Body body;
	private TextureAtlas atlas;
	private Image image;

	public ObstacleBlock() {
		final BodyDef bDef = new BodyDef();
		bDef.type = BodyDef.BodyType.StaticBody;
		bDef.awake = false;
		bDef.allowSleep = true;
		// A static body placed at (-7, 0) in world units. It starts asleep, which is allowed for
		// static bodies.
		bDef.position.set(-7.0f, 0.0f);

		body = RacingScreen.world.createBody(bDef);

		FixtureDef fDef = new FixtureDef();
		
		PolygonShape shape = new PolygonShape();

		float vertices[] = { -54.8082f, 78.4948f, -96.3698f, 19.9693f, -86.6155f,
				-16.5030f, -39.1166f, -89.8719f, 56.3054f, -80.9659f, 97.8669f,
				13.6079f, 50.7921f, 81.8876f };
		
		// Dividing by 100 turns the outline into world units; for example, -54.8082 becomes about
		// -0.548.
		for(int i = 0;i < vertices.length;++i) {
			vertices[i] /= 100.0f;
		}

		shape.set(vertices);

		fDef.shape = shape;
		// Category bit 0x0004; the mask of -1 sets every bit, so the fixture collides with every
		// category.
		fDef.filter.categoryBits = 0x0004;//0100
		fDef.filter.maskBits = -1;
		body.createFixture(fDef);
		// Box2D copies the shape into the fixture, so the shape can be disposed right after
		// createFixture.
		shape.dispose();

		// The same tag goes on the body and its single fixture, so contact handling can identify
		// the block from either.
		body.setUserData(0x00100000);
		body.getFixtureList().get(0)
				.setUserData(0x00100000);

		// The stage atlas must already be loaded in the asset manager, or the get call throws.
		atlas = GameApplication
				.getInstance()
				.getAssets()
				.get("data/pic/stage" + GameConfig2.currentStage + ".atlas",
						TextureAtlas.class);
		
		image = new Image(atlas.findRegion("block"));
	}

	private void reloadImage() {
		atlas = GameApplication
				.getInstance()
				.getAssets()
				.get("data/pic/stage" + GameConfig2.currentStage + ".atlas",
						TextureAtlas.class);
		image = new Image(atlas.findRegion("block"));
	}

	public final void destroy() {
		RacingScreen.world.destroyBody(body);
	}

	public final void placeImage() {
		// Centers the image on the point (-300, 240).
		final float x = -300.0f - image.getWidth() / 2.0f;
		final float y = 240.0f - image.getHeight() / 2.0f;
		image.setPosition(x, y);
	}

	@Override
	public final void draw(final Batch batch, final float alpha) {
		image.draw(batch, alpha);
	}
}
