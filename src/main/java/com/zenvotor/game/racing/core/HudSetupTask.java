package com.zenvotor.game.racing.core;

final class HudSetupTask implements Runnable {
	private GameHudStage hud;

	HudSetupTask(GameHudStage hud) {
		this.hud = hud;
	}

	@Override
	public final void run() {
		hud.resetPanel();
		hud.resultPanel.reset();
		if (!GameSave.hasRevived(GameConfig2.currentStage))
			hud.resultPanel.showReviveOption();
		else
			hud.resultPanel.showRevivedState();
		hud.addActor(hud.resultPanel);
	}
}
