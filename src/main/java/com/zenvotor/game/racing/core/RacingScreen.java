/*
 * Racing game screen. show builds the background, track, scenery, race stage and HUD and attaches
 * a contact handler to the shared Box2D world; hide disposes them and replaces the world. Each
 * frame, render steps physics unless a payment is pending, draws the layers in order, makes the
 * stage camera follow the car, and publishes the car's screen position and per-frame speed to
 * GameConfig2. The static world, hud, stage and paying fields are shared with other classes, such
 * as the pay handlers that clear paying.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;

public final class RacingScreen extends GameScreen {
	private BackgroundStage background;
	private TrackLayer track;
	private GameScreens scenery;
	public static GameHudStage hud;
	public static RaceStage stage;
	private Car car;
	private String musicPath;
	public static boolean paying = false;
	private static OrthographicCamera camera;
	/**
	 * Static and created eagerly, so hide disposes it and builds a new one with the same -6
	 * gravity for the next show.
	 */
	public static World world = new World(new Vector2(0, -6f), true);

	private Box2DDebugRenderer debugRenderer;
	public static float cameraZoom = 1;
	private static ContactHandler contactHandler;
	private int frameCount = 0;

	public RacingScreen(GameApplication game) {
		super(game);
		Gdx.app.log(getClass().getName(), "new");

		// The debug camera is sized in world units with the same 800:480 aspect ratio as the
		// layout.
		if (GameConfig.debugMode >= 2) {
			camera = new OrthographicCamera(64.0F, 38.4F);
			camera.position.set(32.0F, 19.2F, 0);
			camera.update();
			this.debugRenderer = new Box2DDebugRenderer();
		}

	}

	// Eases the camera zoom toward the target by a fixed step per frame
	private static void easeZoom(OrthographicCamera camera, float zoom) {
		// With a step of 0.01 per frame, going from zoom 1 to 1.5 takes about 50 frames. The 0.01
		// dead band stops the zoom from bouncing around the target, so it can settle up to 0.01
		// away from it.
		if (Math.abs(camera.zoom - zoom) > 0.01f) {
			if (zoom > camera.zoom) {
				camera.zoom += 0.01f;
			} else {
				camera.zoom -= 0.01f;
			}
		}
		camera.update();
	}

	private static ContactHandler getContactHandler() {
		return contactHandler;
	}

	private float getCarDistance() {
		return 100 * car.getPosition().x;
	}

	private RaceStage getStage() {
		return stage;
	}

	private static int getLevel() {
		return GameConfig2.currentStage;
	}

	public final GameHudStage getHud() {
		return hud;
	}

	private void resetCamera( ) {
		stage.getCamera().position.set(400.0F, 240.0F, 0.0F);
		stage.getCamera().update();
	}

	public final Car getCar() {
		return stage.getCar();
	}

	public final void restart() {
		SoundManager.getInstance().playSound(0);
		GameConfig2.resetStage();
		stage.loadLevel(GameConfig2.currentStage);
		stage.reset();
		hud.fuelMeter.reset();
		scenery.reset();
		track.reset();
		resetCamera();
		car.reset();
		SoundManager.getInstance().playMusic(
				"data/sound/music-game-" + (GameConfig2.currentStage % 2) + ".ogg",
				true);
		paying = false;
		// Until the happy-pack offer is answered, paying stays true, which stops physics and stage
		// acting in render.
		if (!PayManager.purchased) {
			paying = true;
			hud.purchaseHappyPack(new PurchaseResultHandler2(this));

		}
	}

	public final void revive(int price) {
		SoundManager.getInstance().playSound(0);
		SoundManager.getInstance().playMusic(
				"data/sound/music-game-" + (GameConfig2.currentStage % 2)
						+ ".ogg", true);
		hud.resetUi(true);
		car.revive();
		if ((GameApplication.getInstance().getStatisticService()) != null) {
			GameApplication.getInstance().getStatisticService().use("revive", 1, price);
		}
	}

	public final void setLevelAndCar() {

		Gdx.app.log(getClass().getName(), "setLevelandCar");
		stage.loadLevel(GameConfig2.currentStage);
		stage.reset();
		resetCamera();
		track.buildScene();
		background.buildScene();
		scenery.buildScene();

		if (GameApplication.getInstance().getStatisticService() != null)
			GameApplication.getInstance().getStatisticService().use(
					"car-" + GameConfig2.selectedIndex, 1, 0.0D);
	}


	@Override
	public final void hide() {
		Gdx.app.log(getClass().getName(), "hide");
		SoundManager.getInstance().stopMusic();
		background.dispose();
		track.dispose();
		scenery.dispose();
		stage.release();
		hud.resetCamera();
		stage.getCar().clear();
		GameAssets.unload();
		ZombiePool.clearPool();
		FlyingPowerUpPool.head = null;
		world.dispose();
		// The new world has no contact listener until show sets one again.
		world = new World(new Vector2(0.0F, -6.0F), true);
		paying = false;
	}

	@Override
	public final void pause() {
		Gdx.app.log(getClass().getName(), "pause");
	}

	@Override
	public final void render(float dt) {
		Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Sampled before the physics step so that carSpeed below measures this frame's movement.
		float previousX = car.getPosition().x;
		if (!paying) {
			float frameTime = Gdx.graphics.getDeltaTime();
			// Clamps long frames to 0.08 s so that a stall does not produce one large, unstable
			// physics step.
			if (frameTime > 0.08F) {
				frameTime = 0.08F;
			}
			world.step(frameTime, 10, 6);
		}

		background.act();
		background.draw();
		track.act();
		track.draw();
		scenery.act();
		scenery.draw();

		float currentX = car.getPosition().x;
		float currentY = car.getPosition().y;
		// One world unit is 100 pixels, offset by 600 in x and 320 in y; a car at (2, 1) puts the
		// camera at (800, 420).
		stage.getCamera().position
				.set(200.0F + (100.0F * currentX + 400.0F), 240.0F + 100.0F
						* currentY + 80.0F, 0.0F);
		GameConfig2.position.set(200.0F + (100.0F * currentX + 400.0F),
				240.0F + 100.0F * currentY + 80.0F);
		stage.getCamera().update();
		easeZoom((OrthographicCamera) stage.getCamera(), cameraZoom);
		easeZoom((OrthographicCamera) scenery.getCamera(), cameraZoom);

		stage.draw();

		// While paying, the stage is still drawn but its actors do not update.
		if (!paying)
			stage.act();

		// With the car at x = 2, screenX is 600.
		GameConfig2.screenX = 400.0F + 100.0F * currentX;
		// This is pixels moved per frame, not per second: moving 0.05 world units in a frame gives
		// 5.
		GameConfig2.carSpeed = 100.0F * (currentX - previousX);
		hud.act();
		hud.draw();
		if (GameConfig.debugMode >= 2) {

			camera.position.set(currentX, currentY, 0);
			camera.update();
			this.debugRenderer.render(world, camera.combined);

		}

		frameCount += 1;
	}

	@Override
	public final void resume() {
		Gdx.app.log(getClass().getName(), "resume");
	}

	@Override
	public final void show() {

		SoundManager.getInstance().playMusic("data/sound/music-game-" + (GameConfig2.currentStage % 2) + ".ogg", true);

		// The contact listener is attached before the stage and car are built, so their first
		// contacts are reported.
		contactHandler = new ContactHandler(this);
		world.setContactListener(contactHandler);
		ZombiePool.prewarmPool();
		FlyingPowerUpPool.head = new FlyingPowerUp();
		GameAssets.load();
		background = new BackgroundStage();
		track = new TrackLayer();
		scenery = new GameScreens();
		// Assets are loaded before the stages that use them are constructed.
		stage = new RaceStage(GameScreens.getSharedBatch(), GameScreens.viewport, this);
		car = stage.getCar();
		hud = new GameHudStage(GameScreens.getSharedBatch(), this);
		// The HUD receives all input for this screen.
		Gdx.input.setInputProcessor(hud);
		stage.getCar().setHud(hud);
		// The car gets its HUD reference before it is reset.
		stage.getCar().reset();

	}
}
