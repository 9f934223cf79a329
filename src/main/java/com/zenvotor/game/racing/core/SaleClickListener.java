/*
 * Plays a sound effect and then forwards a click on the HUD's sale badge to the menu screen's
 * onPlayPressed.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SaleClickListener extends ClickListener {
	SaleClickListener(MainHud ui) {
		super();
		menu = ui;
	}

	private MainHud menu;

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundManager.getInstance().playSound(0);
		menu.screen.onPlayPressed();
	}
}
