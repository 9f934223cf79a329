package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.zenvotor.game.plat.IDNPayService;

/**
 * Ends the slide to level select as MenuScreen.startGame does: the banner goes, input comes back and the buy_happy offer is made unless already purchased.
 */
final class FinishCarSelectAction implements Runnable {
	private final MenuScreen menu;

	FinishCarSelectAction(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.transition.remove();
		Gdx.input.setInputProcessor(menu.stage);
		if (!PayManager.purchased) {
			HappyPayHandler payHandler = new HappyPayHandler(menu);
			if (GameConfig.payHintMode == 3) {
				PayManager.startPay(IDNPayService.PayPoint.buy_happy, payHandler);
			} else {
				menu.stage.addActor(new PayDialog3(payHandler, IDNPayService.PayPoint.buy_happy));
			}
		}
	}
}
