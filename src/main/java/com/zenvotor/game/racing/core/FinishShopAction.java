package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;

/**
 * Ends the slide to the shop: the banner goes and input comes back.
 */
final class FinishShopAction implements Runnable {
	private final MenuScreen menu;

	FinishShopAction(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.transition.remove();
		Gdx.input.setInputProcessor(menu.stage);
	}
}
