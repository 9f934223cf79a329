/*
 * Image button whose touch area is sized from the HUD's pause button plus a 50-unit margin, so it
 * reacts to touches well outside its drawn image.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

final class HitAreaButton extends ImageButton {
	private GameHudStage hud;

	HitAreaButton(GameHudStage hud, Drawable up, Drawable down) {
		super(up, down);
		this.hud = hud;
	}

	// Touch area extends 50 units beyond the pause button on every side
	@Override
	public final Actor hit(float x, float y, boolean touchable) {
		// The bounds come from hud.pauseButton's size, in this button's local coordinates: a 60x40
		// pause button accepts x from -50 up to 110 and y from -50 up to 90. Returning null lets
		// the touch pass on to other actors.
		return x >= -50.0F && x < hud.pauseButton.getWidth() + 50.0F && y >= -50.0F && y < hud.pauseButton.getHeight() + 50.0F ? this : null;
	}
}
