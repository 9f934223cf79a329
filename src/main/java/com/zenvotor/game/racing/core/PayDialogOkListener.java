package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class PayDialogOkListener extends ChangeListener {
	private PayDialog dialog;

	PayDialogOkListener(PayDialog dialog) {
		this.dialog = dialog;
	}

	@Override 
	public final void changed(ChangeEvent event, Actor actor) {
		// OK does not call dismiss. It removes the dialog and applies the purchase itself: Gas
		// clears paying and buys the refill (gold, or the pay offer), and Revive revives.
		dialog.remove();
		if (dialog.type == PowerUpType.Gas) {
			RacingScreen.paying = false;
			// 更新付费道具
			GameApplication.getInstance().getSession().getHud().gasGauge.purchase();
		} else if (dialog.type == PowerUpType.Revive) {
			GameApplication.getInstance().getSession().getHud().resultPanel.revive(true);
		}
	}
}
