/*
 * One-shot scene2d action that hides the HUD's five reward actors and discards any actions still
 * queued on them.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

final class HudHideAction extends Action {
	private GameHudStage hud;

	HudHideAction(GameHudStage hud) {
		this.hud = hud;
	}

	@Override
	public final boolean act(float delta) {
		hud.flyReward.setVisible(false);
		hud.flipReward.setVisible(false);
		hud.milestoneReward.setVisible(false);
		hud.recordReward.setVisible(false);
		hud.pkReward.setVisible(false);
		hud.flyReward.clearActions();
		hud.flipReward.clearActions();
		hud.milestoneReward.clearActions();
		hud.recordReward.clearActions();
		hud.pkReward.clearActions();
		// Returning true marks the action as finished, so its actor drops it after this single act
		// call.
		return true;
	}
}
