/*
 * Builds a physics bridge between two anchor bodies and keeps its plank sprites in step with the
 * simulation. The constructor spaces dynamic plank bodies evenly along the span in
 * RacingScreen.world. It joins each plank to the previous one, the first to the start body, and
 * ties the last to the end body. act copies each body's position and angle onto its sprite every
 * frame, and destroyBridge removes the plank bodies and empties all three lists.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Iterator;

public final class BridgeActor extends Actor {
	private Body leftAnchor;
	private Body rightAnchor;
	private float leftX;
	private float rightX;
	private ArrayList segmentBodies;
	private ArrayList joints;
	private ArrayList segmentSprites;

	// Builds a chain of plank bodies joined by revolute joints between the two anchors
	public BridgeActor(Body startBody, Body endBody, Vector2 start,
			Vector2 end) {
		// Vector2.add changes the caller's vectors in place, so the original x values are saved
		// before the shift below.
		this.leftX = start.x;
		this.rightX = end.x;

		start.add(-4.0F, -2.465F);
		end.add(-4.0F, -2.465F);

		float length = end.dst(start);

		Vector2 direction = new Vector2();
		Vector2 step = new Vector2();
		Matrix3 transform = new Matrix3();

		// The plank count n is length / 0.36 truncated, and scaling by 1/n turns the full span
		// into one plank's step. For example, a span of 1.0 gives n = 2 and a step of half the
		// span.
		transform.idt().val[0] = (1.0F / (int) (length / 0.36F));
		transform.val[4] = transform.val[0];

		step.set(end).sub(start).mul(transform);

		segmentBodies = new ArrayList();
		joints = new ArrayList();
		segmentSprites = new ArrayList();

		TextureAtlas gameAtlas = GameApplication.getInstance().getAssets()
				.get("data/pic/stage" + GameConfig2.currentStage + ".atlas",
						TextureAtlas.class);
		Sprite segmentSprite = new Sprite(gameAtlas.createSprite("bridge"));

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.allowSleep = true;
		bodyDef.awake = false;
		direction.set(end).sub(start);
		// Vector2.angle() is in degrees, so it is converted to radians and every plank starts
		// aligned with the span.
		bodyDef.angle = (0.01745329F * direction.angle());

		RevoluteJointDef jointDef = new RevoluteJointDef();
		jointDef.collideConnected = false;
		jointDef.enableMotor = false;
		jointDef.enableLimit = false;

		FixtureDef fixtureDef = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half sizes, so each plank is 0.42 by 0.13 world units.
		shape.setAsBox(0.21F, 0.065F);

		Body previousBody = null;
		for (int i = 0; i < (int) (length / 0.36F); i++) {

			// Plank i is centred (i + 0.5) steps from start; direction is reused as scratch space
			// from here on.
			transform.idt().val[0] = (0.5F + i);
			transform.val[4] = transform.val[0];

			bodyDef.position.set(new Vector2().set(start)
					.add(direction.set(step).mul(transform)));

			Body currentBody = RacingScreen.world.createBody(bodyDef);
			currentBody.setUserData(Integer.valueOf(524288));

			fixtureDef.restitution = 0.15F;
			fixtureDef.density = 10.0F;
			fixtureDef.friction = FrictionTable.stageFriction[GameConfig2.currentStage];
			// Category 8 with mask 35 (1 + 2 + 32) lets planks collide only with categories 1, 2
			// and 32, and only where those fixtures' masks include 8.
			fixtureDef.filter.categoryBits = 8;
			fixtureDef.filter.maskBits = 35;
			fixtureDef.shape = shape;

			currentBody.createFixture(fixtureDef);
			currentBody.getFixtureList().get(0)
					.setUserData(Integer.valueOf(524288));

			segmentBodies.add(currentBody);

			// A fresh copy per plank, so each sprite keeps its own position and rotation.
			segmentSprite = new Sprite(segmentSprite);
			segmentSprite.setPosition(100.0F * currentBody.getPosition().x
					- segmentSprite.getWidth() / 2.0F, 100.0F
					* currentBody.getPosition().y
					- segmentSprite.getHeight() / 2.0F);
			segmentSprite.setRotation(180.0F * currentBody.getAngle() / 3.141593F);
			segmentSprites.add(segmentSprite);

			Body anchorBody = i == 0 ? startBody : previousBody;

			// The joint sits i steps from start, on the boundary between plank i - 1 and plank i;
			// for i = 0 that is the start point on startBody.
			transform.idt().val[0] = i;
			transform.val[4] = transform.val[0];
			jointDef.initialize(
					anchorBody,
					currentBody,
					new Vector2().set(start).add(
							direction.set(step).mul(transform)));
			joints.add(RacingScreen.world.createJoint(jointDef));
			previousBody = currentBody;
		}

		// Disposed only after every fixture is created, since Box2D fixtures keep their own copy
		// of the shape.
		shape.dispose();

		jointDef.initialize(previousBody, endBody, end);
		joints.add(RacingScreen.world.createJoint(jointDef));
	}

	private ArrayList getSegmentBodies() {
		return this.segmentBodies;
	}

	private Body getLeftBody() {
		return null;
	}

	private Body getRightBody() {
		return null;
	}

	private float getLeftX() {
		return this.leftX;
	}

	private float getRightX() {
		return this.rightX;
	}

	public final void destroyBridge() {
		// Box2D destroys a body's joints along with it, so the joints list is only cleared.
		Iterator iterator = this.segmentBodies.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				this.segmentBodies.clear();
				this.joints.clear();
				this.segmentSprites.clear();
				return;
			}
			Body body = (Body) iterator.next();
			RacingScreen.world.destroyBody(body);
		}
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		// Both lists are filled in step, so index i names one plank in each. A body at (1.0, 0.5)
		// puts its sprite's centre at (500, 290), which replaces the constructor's placement on
		// the first act.
		for (int i = 0; i < this.segmentSprites.size(); i++) {
			Body body = (Body) this.segmentBodies.get(i);
			if (!body.isActive()) {
				body.setActive(true);
			}
			((Sprite) this.segmentSprites.get(i)).setPosition(400.0F
					+ (100.0F * body.getPosition().x - ((Sprite) this.segmentSprites
							.get(i)).getWidth() / 2.0F), 240.0F
					+ (100.0F * body.getPosition().y - ((Sprite) this.segmentSprites
							.get(i)).getHeight() / 2.0F));
			((Sprite) this.segmentSprites.get(i)).setRotation(body.getAngle()
					* 180.0F / 3.141593F);
		}
	}

	@Override
	public final void draw(Batch batch, float f) {
		Iterator iterator = this.segmentSprites.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			Sprite sprite = (Sprite) iterator.next();
			sprite.draw(batch);
		}
	}
}
