/*
 * Runnable that prepares the HUD result panel, resetting it and refreshing its cost, then chooses
 * between a revive offer and sliding the panels in.
 */
package com.zenvotor.game.racing.core;

final class HudSetupTask implements Runnable {
	private GameHudStage hud;

	HudSetupTask(GameHudStage hud) {
		this.hud = hud;
	}

	@Override
	public final void run() {
		hud.resetPanel();
		hud.resultPanel.updateCost();
		// The revive request runs only while the current stage has not been revived yet; otherwise
		// the panels slide straight in.
		if (!GameSave.hasRevived(GameConfig2.currentStage))
			hud.resultPanel.onReviveRequested();
		else
			hud.resultPanel.slideInPanels();
		hud.addActor(hud.resultPanel);
	}
}
