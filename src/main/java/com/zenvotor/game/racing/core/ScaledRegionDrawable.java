package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A region drawn at a fixed scale about the centre of its box, e.g. 0.9 for a pressed button that
 * shrinks in place.
 */
public final class ScaledRegionDrawable extends TextureRegionDrawable {
	private final float scale;

	public ScaledRegionDrawable(TextureRegion region, float scale) {
		super(region);
		this.scale = scale;
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		float w = width * scale;
		float h = height * scale;
		super.draw(batch, x + (width - w) / 2.0F, y + (height - h) / 2.0F, w, h);
	}
}
