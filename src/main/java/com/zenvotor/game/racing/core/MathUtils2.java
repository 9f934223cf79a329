package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The run's star count, one star for each of DeathDialog's five rules, and the HUD row of five
 * small stars that shows it while driving.
 */
public final class MathUtils2 extends Actor {
	private static final float STAR_SCALE = 0.5F;
	private final TextureRegion lit;
	private final TextureRegion hollow;

	public MathUtils2(GameHudStage hud) {
		TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);
		lit = atlas.findRegion("icon-star");
		hollow = atlas.findRegion("icon-star-hollow");
		RaceResult.reset();
		setSize(5 * lit.getRegionWidth() * STAR_SCALE, lit.getRegionHeight() * STAR_SCALE);
	}

	public static int getStarCount() {
		int stars = 0;
		if (RaceResult.perfect == 1)
			stars++;
		if (RaceResult.score > 0)
			stars++;
		if (RaceResult.fuel > 0)
			stars++;
		if (RaceResult.oil > 0)
			stars++;
		if (RaceResult.time > 0)
			stars++;
		return stars;
	}

	/** A new attempt starts with no stars. */
	public void reset() {
		RaceResult.reset();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		int stars = getStarCount();
		float w = lit.getRegionWidth() * STAR_SCALE;
		float h = lit.getRegionHeight() * STAR_SCALE;
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		for (int i = 0; i < 5; i++) {
			batch.draw(i < stars ? lit : hollow, getX() + i * w, getY(), w, h);
		}
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
	}
}
