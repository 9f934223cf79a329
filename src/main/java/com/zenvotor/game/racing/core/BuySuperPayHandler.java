package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

/**
 * Result of the buy_super offer behind the sale badge: paid unlocks the next car and level, credits
 * the coins and starts the sale, then the menu is refreshed; unpaid changes nothing.
 */
final class BuySuperPayHandler implements IDNPayHandler {
	private final MenuScreen menu;

	BuySuperPayHandler(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void onPayResult(IDNPayService.PayPoint payPoint, int resultCode, String message) {
		if (resultCode == 0) {
			PayManager.unlockNextLevel();
			menu.refreshAll();
		}
	}
}
