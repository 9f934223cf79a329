/*
 * Draws a layered button face for scene2d, dimmed when locked. It restores the batch and font
 * colours it changes, so later drawing is not tinted. Its minimum size comes from the first
 * region, and setLocked can switch the dimming between draws.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * A button face: regions layered in order, the first one filling the button, then an optional
 * text. offsets[i] places region i and offsets[regions.length] the text (its top left); a missing
 * offset is 0,0 for a region and centred for the text. A locked face is drawn darker, as a pressed
 * or checked state.
 */
public class ButtonDrawable extends BaseDrawable {
	/**
	 * Multiplies red, green and blue by 0.7 and keeps alpha, so white becomes a 0.7 grey.
	 */
	private static final Color PRESSED_TINT = new Color(0.7F, 0.7F, 0.7F, 1.0F);
	private final TextureRegion[] regions;
	private final BitmapFont font;
	private final String text;
	private final Vector2[] offsets;
	private boolean locked;
	private final GlyphLayout layout = new GlyphLayout();
	private final Color saved = new Color();

	public ButtonDrawable(TextureRegion[] regions, BitmapFont font, String text, Vector2[] offsets, boolean locked) {
		this.regions = regions;
		this.font = font;
		this.text = text;
		this.offsets = offsets;
		this.locked = locked;
		if (regions.length > 0 && regions[0] != null) {
			setMinWidth(regions[0].getRegionWidth());
			setMinHeight(regions[0].getRegionHeight());
		}
	}

	public ButtonDrawable(TextureRegion[] regions) {
		this(regions, null, null, null, false);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Null when there are no offsets or too few, which draw takes as the default placement.
	 */
	private Vector2 offset(int i) {
		return offsets != null && i < offsets.length ? offsets[i] : null;
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		saved.set(batch.getColor());
		if (locked) {
			batch.setColor(saved.r * PRESSED_TINT.r, saved.g * PRESSED_TINT.g, saved.b * PRESSED_TINT.b, saved.a);
		}
		for (int i = 0; i < regions.length; i++) {
			TextureRegion region = regions[i];
			// A null region is skipped but keeps its index, so later offsets still line up.
			if (region == null) {
				continue;
			}
			Vector2 off = offset(i);
			float rx = x + (off == null ? 0.0F : off.x);
			float ry = y + (off == null ? 0.0F : off.y);
			// Only the first region is stretched to the button's size; the rest keep their own
			// size.
			if (i == 0) {
				batch.draw(region, rx, ry, width, height);
			} else {
				batch.draw(region, rx, ry);
			}
		}
		batch.setColor(saved);
		if (font != null && text != null) {
			// A copy, since setColor changes the font's colour in place; it is put back below.
			Color fontColor = new Color(font.getColor());
			if (locked) {
				font.setColor(fontColor.r * PRESSED_TINT.r, fontColor.g * PRESSED_TINT.g, fontColor.b * PRESSED_TINT.b, fontColor.a);
			}
			Vector2 off = offset(regions.length);
			if (off != null) {
				font.draw(batch, text, x + off.x, y + off.y);
			} else {
				layout.setText(font, text);
				// The font draws down from y, so this centres the text: a 200 by 80 button with a
				// 100 by 20 text puts its top left at x+50, y+50.
				font.draw(batch, text, x + (width - layout.width) / 2.0F, y + (height + layout.height) / 2.0F);
			}
			font.setColor(fontColor);
		}
	}
}
