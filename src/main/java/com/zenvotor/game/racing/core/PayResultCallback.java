/*
 * Receives the result of the all-levels purchase. A result code of 0 marks and unlocks all four
 * levels and adds the pay point's coins. Any other code falls back to buying only the tapped
 * level, at a pay point chosen by its price, and RetryPayCallback handles that result.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class PayResultCallback implements IDNPayHandler {
	final LevelTapListener levelTap;

	PayResultCallback(LevelTapListener levelTap) {
		this.levelTap = levelTap;
	}

	@Override
	public final void onPayResult(IDNPayService.PayPoint point, int resultCode, String outTradeNo) {
		if (resultCode == 0) {
			for (int i = 0; i < 4; i++) {
				GameSave.markStage(i);
				levelTap.owner.setLevelUnlocked(i);
			}
			GameSave.addGold(point.getCoins(), true);
			levelTap.owner.owner.refreshLevelPanel();
		} else {
			PayManager.setPaySource("stage" + levelTap.index);
			IDNPayService.PayPoint retryPoint = ShopPanel.payPointFor(GameConfig.distanceGates[levelTap.index]);
			levelTap.owner.owner.purchaseCarItem(retryPoint, levelTap.index, new RetryPayCallback(this));
		}
	}
}
