package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;

/**
 * Ends the slide back to level select: the banner goes and input comes back.
 */
final class FinishSettingsAction implements Runnable {
	private final MenuScreen menu;

	FinishSettingsAction(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.transition.remove();
		Gdx.input.setInputProcessor(menu.stage);
	}
}
