/*
 * Handles the start button's change event: it clears MainMenuPanel.mainmenuPage, plays a sound and
 * asks the menu screen to open car selection.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class StartButtonListener extends ChangeListener {
	StartButtonListener(MainMenuPanel menu) {
		super();
		this.menu = menu;
	}

	private MainMenuPanel menu;

	@Override
	 public void changed(ChangeEvent event, Actor actor) {
		// The flag is cleared before the screen switch, so any code run by openCarSelect already
		// sees false.
		MainMenuPanel.mainmenuPage=false;
		SoundManager.getInstance().playSound(0);
		menu.screen.openCarSelect();
	 }
}
