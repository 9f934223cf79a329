package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Static access to the running GameApplication's screens and resources. GameApplication's
 * getSession gives the RacingScreen.
 */
public class GameScreens extends Stage {
	/** The 800x480 view that the race stage shares. */
	public static Viewport viewport = new StretchViewport(800.0F, 480.0F);
	/** The splash while it loads; cleared once the menu opens. */
	public static Screen loadingScreen;

	public static AssetLoader getResourceLoader() {
		return GameApplication.getInstance().getResources();
	}

	public static AssetManager getAssets() {
		return GameApplication.getInstance().getAssets();
	}

	public static SpriteBatch getSharedBatch() {
		return GameApplication.getInstance().getBatch();
	}

	public static void setScreen(Screen screen) {
		GameApplication.getInstance().setScreen(screen);
	}

	public static MenuScreen getMenuScreen() {
		return GameApplication.getInstance().getMenuScreen();
	}

	public static LoadScreen getLoadScreen() {
		return GameApplication.getInstance().getLoadScreen();
	}

	public static RacingScreen getGameScreen() {
		return GameApplication.getInstance().getSession();
	}

	/** An instance is the race's scenery: the stage's scenery images and the milestone flags. */
	private RoadSpawnGroup flags;

	/** The scenery has its own 800x480 camera, which follows GameConfig2.position. */
	public GameScreens() {
		super(new StretchViewport(800.0F, 480.0F), getSharedBatch());
	}

	/** Places each auto item of the stage's _b map, standing on its point, then the flags. */
	public final void buildScene() {
		clear();
		TextureAtlas atlas = getAssets().get("data/pic/stage" + GameConfig2.currentStage + ".atlas", TextureAtlas.class);
		for (Object layer : TrackSegment.loadBackLayers(GameConfig2.currentStage)) {
			for (Object item : ((BackgroundMap) layer).entries) {
				BackgroundMap.Entry entry = (BackgroundMap.Entry) item;
				TextureAtlas.AtlasRegion region = atlas.findRegion(entry.name);
				for (int i = 0; entry.auto && region != null && i < entry.xs.length; ++i) {
					Image image = new Image(region);
					image.setPosition(entry.xs[i] - image.getWidth() / 2.0F, entry.ys[i]);
					addActor(image);
				}
			}
		}
		flags = new RoadSpawnGroup();
		addActor(flags);
	}

	public final void reset() {
		if (flags != null) {
			flags.reset();
		}
	}

	@Override
	public final void act(float delta) {
		getCamera().position.set(GameConfig2.position.x, GameConfig2.position.y, 0.0F);
		super.act(delta);
	}
}
