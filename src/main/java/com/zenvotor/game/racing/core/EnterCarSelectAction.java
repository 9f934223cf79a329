package com.zenvotor.game.racing.core;

/**
 * Under the banner, from the cover to level select: the cover goes and the coin bar and the levels come.
 */
final class EnterCarSelectAction implements Runnable {
	private final MenuScreen menu;

	EnterCarSelectAction(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.mainPanel.remove();
		menu.screenState = ScreenType.LEVEL;
		menu.stage.getRoot().addActorAt(menu.getTransitionIndex(), menu.menuHud);
		menu.stage.getRoot().addActorAt(menu.getTransitionIndex(), menu.levelSelect);
		menu.menuHud.setLightVisible(false);
	}
}
