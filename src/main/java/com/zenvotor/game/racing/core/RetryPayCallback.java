/*
 * Completes the single-level fallback purchase: on result code 0 it marks and unlocks the tapped
 * level and adds the pay point's coins minus the level's price. For example, 3000 coins less a
 * 2000 price adds 1000. Any other code changes nothing.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class RetryPayCallback implements IDNPayHandler {
	private PayResultCallback payResult;

	RetryPayCallback(PayResultCallback payResult) {
		this.payResult = payResult;
	}

	@Override
	public final void onPayResult(IDNPayService.PayPoint point, int resultCode, String outTradeNo) {
		if (resultCode == 0) {
			GameSave.markStage(payResult.levelTap.index);
			GameSave.addGold(ShopPanel.coinsFor(point) - GameConfig.distanceGates[payResult.levelTap.index], true);
			payResult.levelTap.owner.owner.refreshLevelPanel();
			payResult.levelTap.owner.setLevelUnlocked(payResult.levelTap.index);
		}
	}
}
