/*
 * Builds and animates the racing backdrop in a fixed 800x480 space that is stretched to fill the
 * window. The layers come from the current stage's atlas: a sky, an optional sun, up to three
 * clouds and an optional translucent rainbow. The constructor must run first, because it sets
 * random and sunPositions. buildScene then needs that atlas already loaded in the application's
 * asset manager. After that, act scrolls the clouds left and wraps them back in on the right.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

import java.util.Random;

public final class BackgroundStage extends Stage {
	private Image[] clouds;
	private Image sky;
	/**
	 * One (x, y) pair for each stage index from 0 to 3, chosen by GameConfig2.currentStage in
	 * buildScene.
	 */
	private float[][] sunPositions;
	private Random random;
	private Image sun;
	private Image rainbow;
	
	public final void buildScene() {
		TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/stage"+GameConfig2.currentStage+".atlas", TextureAtlas.class);
		Sprite skySprite = atlas.createSprite("bg-sky");
		// Zero-width borders make the whole sprite the middle patch, so it is stretched over the
		// full 800x480 area.
		NinePatch patch = new NinePatch(skySprite, 0, 0, 0, 0);
		patch.setMiddleWidth(800);
		patch.setMiddleHeight(480);
		sky = new Image(new NinePatchDrawable(patch));
		sky.setWidth(800);
		sky.setHeight(480);
		addActor(sky);
		TextureAtlas.AtlasRegion aregion = atlas.findRegion("bg-sun");
		// The sun, each cloud and the rainbow are added only if the atlas has their region, so a
		// stage atlas can leave any of them out.
		if (aregion != null) {
			sun = new Image(aregion);
			sun.setPosition(sunPositions[GameConfig2.currentStage][0], sunPositions[GameConfig2.currentStage][1]);
			addActor(this.sun);
		}
		this.clouds = new Image[3];
		for (int i = 0; i < 3; ++i) {
			aregion = atlas.findRegion("bg-cloud-"+i);
			if (aregion != null) {
				this.clouds[i] = new Image(aregion);
				// Cloud i starts in its own 260-wide band. For example, cloud 2 gets x in
				// 520..779, and every cloud gets y in 200..379.
				this.clouds[i].setPosition(this.random.nextInt(260) + i*260, this.random.nextInt(180) + 200);
				this.addActor(this.clouds[i]);
			}
		}
		aregion = atlas.findRegion("bg-rainbow");
		if (aregion != null) {
			rainbow = new Image(aregion);
			// An alpha of 0.3 lets the sky show through the rainbow.
			rainbow.setColor(1.0f, 1.0f, 1.0f, 0.3f);
			rainbow.setPosition(50.0f, 200.0f);
			this.addActor(this.rainbow);
		}
	}
	
	@Override
	public final void draw() {
		super.draw();
	}
	
	
	@Override
	public final void act(final float delta) {
		super.act(delta);
		// clouds stays null until buildScene runs, so acting before then moves nothing.
		if (this.clouds != null) {
			for (int i = 0; i < 3; ++i) {
				if (this.clouds[i] != null) {
					// The step is a fixed 0.3 units per frame and is not scaled by delta, so drift
					// speed follows the frame rate.
					this.clouds[i].setPosition(this.clouds[i].getX() - 0.3f, this.clouds[i].getY());
					// A cloud is respawned only once its right edge is left of x = -100. It
					// reappears at x 800..1059, just past the right edge.
					if (!(this.clouds[i].getX() + this.clouds[i].getWidth() >= -100.0f)) {
						this.clouds[i].setPosition(800 + this.random.nextInt(260), this.random.nextInt(180) + 200);
					}
				}
			}
		}
	}
	
	public BackgroundStage() {
		// Stage coordinates stay 800x480 whatever the window size.
		super(new ScalingViewport(Scaling.stretch, 800.0f, 480.0f, new OrthographicCamera()));
		this.clouds = null;
		this.sky = null;
		this.random = new Random();
		this.sun = null;
		this.sunPositions = new float[][] { { 600.0f, 350.0f }, { 400.0f, 350.0f }, { 400.0f, 350.0f }, { 400.0f, 350.0f } };
	}
}
