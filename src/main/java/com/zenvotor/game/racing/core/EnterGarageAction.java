package com.zenvotor.game.racing.core;

/**
 * Under the banner, from level select back to the cover.
 */
final class EnterGarageAction implements Runnable {
	private final MenuScreen menu;

	EnterGarageAction(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.menuHud.remove();
		menu.levelSelect.remove();
		menu.screenState = ScreenType.COVER;
		menu.stage.getRoot().addActorAt(menu.getTransitionIndex(), menu.mainPanel);
		MainMenuPanel.mainmenuPage = true;
	}
}
