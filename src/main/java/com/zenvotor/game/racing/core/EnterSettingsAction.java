package com.zenvotor.game.racing.core;

/**
 * Under the banner, from car select back to level select.
 */
final class EnterSettingsAction implements Runnable {
	private final MenuScreen menu;

	EnterSettingsAction(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.carSelect.remove();
		menu.screenState = ScreenType.LEVEL;
		menu.stage.getRoot().addActorAt(menu.getTransitionIndex(), menu.levelSelect);
	}
}
