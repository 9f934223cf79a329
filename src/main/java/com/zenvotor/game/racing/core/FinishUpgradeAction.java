package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;

/**
 * Ends the slide to car select: the banner goes and input comes back.
 */
final class FinishUpgradeAction implements Runnable {
	private final MenuScreen menu;

	FinishUpgradeAction(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.transition.remove();
		Gdx.input.setInputProcessor(menu.stage);
	}
}
