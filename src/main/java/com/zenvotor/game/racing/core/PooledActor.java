package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.Drawer;
import com.brashmonkey.spriter.FileReference;
import com.brashmonkey.spriter.Loader;
import com.brashmonkey.spriter.Player;
import com.brashmonkey.spriter.SCMLReader;
import com.brashmonkey.spriter.Timeline;

import java.util.Iterator;

/**
 * The zombie that ZombiePool hands out: a Spriter character from data/scml/zombie.scml with the
 * character map of its CharacterType, walking on the ground toward the car. Its zone fixtures
 * (BodyPartCodes zone names) are sensors that ContactHandler reports; run over, it dies, pays its
 * coins and goes back to the pool once its die animation has played.
 */
public final class PooledActor extends Actor {
	/** Walking speed in metres per second, toward the car. */
	private static final float WALK_SPEED = 0.4f;
	/** Left this far behind the car, a zombie is released. */
	private static final float BEHIND = 10.0f;
	/** Reach of the boom power-up in front of the car, in metres. */
	private static final float BOOM_RANGE = 3.0f;
	CharacterType type;
	PooledActor next;
	ZombieState state = ZombieState.Init;
	private final Player player;
	private final BatchDrawer drawer;
	private Player boomPlayer;
	private BatchDrawer boomDrawer;
	private final HitRayCallback groundRay = new HitRayCallback(this);
	private Body body;
	private float worldX;
	private int coins;
	private float dieTime;
	/** Set from the contact callback, handled in act outside the world step. */
	boolean hit;

	public PooledActor(CharacterType type) {
		this.type = type;
		drawer = drawerFor("data/scml/zombie.scml", "data/pic/zombie.atlas");
		player = new Player(drawer.data.getEntity(0));
		player.characterMap = player.getEntity().getCharacterMap(type.getLabel());
	}

	/**
	 * Places the zombie at position.x in stage pixels (400 + 100 * metres) on the ground below it
	 * and starts it walking; coins are paid when it is run over.
	 */
	public final void spawn(Vector2 position, int coins) {
		this.coins = coins;
		this.hit = false;
		worldX = (position.x - 400.0f) / 100.0f;
		state = ZombieState.Walking;
		player.setAnimation("walk");
		player.setTime(0);
		player.setPosition(position.x, 240.0f + 100.0f * groundAt(worldX));
		player.update();
		createBody();
	}

	private float groundAt(float x) {
		groundRay.resetHitPoint();
		RacingScreen.world.rayCast(groundRay, new Vector2(x, 50.0f), new Vector2(x, -50.0f));
		return groundRay.getHitPoint().y;
	}

	/** One sensor box per zone object of the current frame, tagged with its zone code. */
	private void createBody() {
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.KinematicBody;
		bd.position.set((player.getX() - 400.0f) / 100.0f, (player.getY() - 240.0f) / 100.0f);
		body = RacingScreen.world.createBody(bd);
		body.setUserData(this);
		Iterator<Timeline.Key.Object> it = player.objectIterator();
		while (it.hasNext()) {
			Timeline.Key.Object object = it.next();
			int zone = BodyPartCodes.zoneCode(player.getNameFor(object));
			TextureRegion region = drawer.region(object.ref);
			if (zone == 0 || region == null) {
				continue;
			}
			PolygonShape shape = new PolygonShape();
			shape.setAsBox(region.getRegionWidth() / 200.0f, region.getRegionHeight() / 200.0f,
					new Vector2((object.position.x - player.getX()) / 100.0f, (object.position.y - player.getY()) / 100.0f), 0);
			FixtureDef fd = new FixtureDef();
			fd.shape = shape;
			fd.isSensor = true;
			fd.filter.categoryBits = 16;
			fd.filter.maskBits = 1;
			body.createFixture(fd).setUserData(Integer.valueOf(zone));
			shape.dispose();
		}
	}

	private void destroyBody() {
		if (body != null) {
			RacingScreen.world.destroyBody(body);
			body = null;
		}
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		player.speed = (int) (delta * 1000.0f);
		if (state == ZombieState.Walking) {
			Car car = RacingScreen.stage == null ? null : RacingScreen.stage.getCar();
			if (car != null && UiFactory.boomPower != null && UiFactory.isBoomActive()
					&& worldX > car.getPosition().x && worldX - car.getPosition().x < BOOM_RANGE) {
				die(true);
			} else if (hit) {
				die(false);
			} else if (car != null && worldX < car.getPosition().x - BEHIND) {
				state = ZombieState.Released;
			} else {
				worldX -= WALK_SPEED * delta;
				float y = groundAt(worldX);
				player.setPosition(400.0f + 100.0f * worldX, 240.0f + 100.0f * y);
				if (body != null) {
					body.setTransform(worldX, y, 0);
				}
			}
		} else if (state == ZombieState.Die && (dieTime += delta) * 1000.0f >= player.getAnimation().length) {
			state = ZombieState.Released;
		}
		player.update();
		if (boomPlayer != null) {
			boomPlayer.speed = player.speed;
			boomPlayer.update();
		}
	}

	/** Run over or blown up: pays the coins, plays the die animation and drops the body. */
	private void die(boolean boom) {
		state = ZombieState.Die;
		dieTime = 0;
		destroyBody();
		player.setAnimation("die");
		player.setTime(0);
		GameSave.addGold(coins, true);
		SoundManager.getInstance().playSound(boom ? 14 : 8);
		if (RacingScreen.hud != null) {
			RacingScreen.hud.showCoinBurst();
		}
		if (boom) {
			if (boomPlayer == null) {
				boomDrawer = drawerFor("data/scml/boom.scml", "data/pic/boom.atlas");
				boomPlayer = new Player(boomDrawer.data.getEntity(0));
			}
			boomPlayer.setAnimation("boom");
			boomPlayer.setTime(0);
			boomPlayer.setPosition(player.getX(), player.getY());
		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		if (state == ZombieState.Walking || state == ZombieState.Die) {
			drawer.batch = batch;
			drawer.alpha = parentAlpha;
			drawer.draw(player);
			if (boomPlayer != null && state == ZombieState.Die) {
				boomDrawer.batch = batch;
				boomDrawer.alpha = parentAlpha;
				boomDrawer.draw(boomPlayer);
			}
		}
	}

	/** Back to the pool: no body, nothing drawn until the next spawn. */
	public final void release() {
		destroyBody();
		hit = false;
		state = ZombieState.Init;
	}

	@Override
	public String toString() {
		return type + " " + state + " x=" + worldX;
	}

	private static BatchDrawer drawerFor(String scml, String atlas) {
		Data data = GameApplication.getInstance().getAssets().get(scml, SCMLReader.class).getData();
		AtlasLoader loader = new AtlasLoader(data,
				GameApplication.getInstance().getAssets().get(atlas, TextureAtlas.class));
		loader.load("");
		return new BatchDrawer(loader, data);
	}

	/** Spriter's Loader over a TextureAtlas: each SCML file is the region of its name. */
	static final class AtlasLoader extends Loader<TextureRegion> {
		private final TextureAtlas atlas;

		AtlasLoader(Data data, TextureAtlas atlas) {
			super(data);
			this.atlas = atlas;
		}

		@Override
		protected TextureRegion loadResource(FileReference ref) {
			String name = data.getFile(ref).name;
			int dot = name.lastIndexOf('.');
			return atlas.findRegion(dot < 0 ? name : name.substring(0, dot));
		}
	}

	/** Spriter's Drawer onto a libGDX Batch, in the stage's pixels. */
	static final class BatchDrawer extends Drawer<TextureRegion> {
		final Data data;
		Batch batch;
		float alpha = 1.0f;

		BatchDrawer(Loader<TextureRegion> loader, Data data) {
			super(loader);
			this.data = data;
		}

		TextureRegion region(FileReference ref) {
			return loader.get(ref);
		}

		@Override
		public void draw(Timeline.Key.Object object) {
			TextureRegion region = loader.get(object.ref);
			if (region == null) {
				return;
			}
			float w = region.getRegionWidth();
			float h = region.getRegionHeight();
			float pivotX = w * object.pivot.x;
			float pivotY = h * object.pivot.y;
			Color color = batch.getColor();
			float a = color.a;
			batch.setColor(color.r, color.g, color.b, object.alpha * alpha);
			batch.draw(region, object.position.x - pivotX, object.position.y - pivotY, pivotX, pivotY, w, h,
					object.scale.x, object.scale.y, object.angle);
			batch.setColor(color.r, color.g, color.b, a);
		}

		// The game draws no debug bones or boxes, so the shape calls have nothing to draw.
		@Override
		public void setColor(float r, float g, float b, float a) {
		}

		@Override
		public void line(float x1, float y1, float x2, float y2) {
		}

		@Override
		public void rectangle(float x, float y, float width, float height) {
		}

		@Override
		public void circle(float x, float y, float radius) {
		}
	}
}
