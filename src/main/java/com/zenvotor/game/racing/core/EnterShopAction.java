package com.zenvotor.game.racing.core;

/**
 * Under the banner, from level or car select to the shop; the coin bar stays.
 */
final class EnterShopAction implements Runnable {
	private final MenuScreen menu;

	EnterShopAction(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.levelSelect.remove();
		menu.carSelect.remove();
		menu.stage.getRoot().addActorAt(menu.getTransitionIndex(), menu.shopPanel);
	}
}
