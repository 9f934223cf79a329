package com.zenvotor.game.racing.core;

/**
 * Under the banner, from level select to car select; the coin bar stays.
 */
final class EnterUpgradeAction implements Runnable {
	private final MenuScreen menu;

	EnterUpgradeAction(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.levelSelect.remove();
		menu.screenState = ScreenType.CAR;
		menu.stage.getRoot().addActorAt(menu.getTransitionIndex(), menu.carSelect);
	}
}
