package com.zenvotor.game.racing.core;

/**
 * Under the banner, from the shop back to level select.
 */
final class EnterLevelSelectAction implements Runnable {
	private final MenuScreen menu;

	EnterLevelSelectAction(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.shopPanel.remove();
		menu.screenState = ScreenType.LEVEL;
		menu.stage.getRoot().addActorAt(menu.getTransitionIndex(), menu.levelSelect);
	}
}
