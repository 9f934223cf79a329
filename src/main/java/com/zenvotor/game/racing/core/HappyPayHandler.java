package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

/**
 * Result of the buy_happy offer made on entering level select: paid credits its coins and marks the
 * pack bought, so it is not offered again; unpaid changes nothing.
 */
final class HappyPayHandler implements IDNPayHandler {
	private final MenuScreen menu;

	HappyPayHandler(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void onPayResult(IDNPayService.PayPoint payPoint, int resultCode, String message) {
		if (resultCode == 0) {
			PayManager.purchased = true;
			GameSave.addGold(payPoint.getCoins(), true);
			menu.refreshLevelPanel();
		}
	}
}
