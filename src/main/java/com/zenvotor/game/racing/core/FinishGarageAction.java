package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;

/**
 * Ends the slide back to the cover: the banner goes and input comes back.
 */
final class FinishGarageAction implements Runnable {
	private final MenuScreen menu;

	FinishGarageAction(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.transition.remove();
		Gdx.input.setInputProcessor(menu.stage);
	}
}
