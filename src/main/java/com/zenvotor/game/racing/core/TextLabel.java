package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * A line (or lines) of text in one bitmap font, sized to the text. align 0 keeps lines to the
 * left, any other value centres them on the widest line; offset moves the text inside the actor.
 */
public class TextLabel extends Actor {
	private final BitmapFont font;
	private final float align;
	private final Vector2 offset;
	private final GlyphLayout layout = new GlyphLayout();
	private String text;

	public TextLabel(BitmapFont font, String text, float align, Vector2 offset) {
		this.font = font;
		this.align = align;
		this.offset = offset == null ? new Vector2() : offset;
		setText(text);
	}

	public TextLabel(BitmapFont font, String text, Vector2 offset) {
		this(font, text, 0.0F, offset);
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		layout.setText(font, this.text);
		setSize(layout.width + offset.x, layout.height + offset.y);
	}

	public GlyphLayout getLayout() {
		return layout;
	}

	public GlyphLayout getBounds() {
		return layout;
	}

	public GlyphLayout getTextBounds() {
		return layout;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color old = new Color(font.getColor());
		Color tint = getColor();
		font.setColor(old.r * tint.r, old.g * tint.g, old.b * tint.b, old.a * tint.a * parentAlpha);
		font.draw(batch, text, getX() + offset.x, getY() + offset.y + layout.height, layout.width,
				align == 0.0F ? Align.left : Align.center, false);
		font.setColor(old);
	}
}
