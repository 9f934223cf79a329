/*
 * Completes a car purchase after the retry payment from CarBuyPayCallback succeeds: it adds the
 * bought coins minus the car's price to gold and marks the car owned. A failed retry changes
 * nothing.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class CarBuyRetryCallback implements IDNPayHandler{
	CarBuyRetryCallback(CarBuyPayCallback callback) {
		super();
		this.callback = callback;
	}

	private CarBuyPayCallback callback;

	@Override
	public void onPayResult(IDNPayService.PayPoint payPoint, int errorCode, String errorMsg) {
		if (errorCode == 0) {

			int coins = ShopPanel.coinsFor(payPoint);
			int cost = this.callback.listener.item.price;
			// Example: a pay point worth 5000 coins and a price of 3000 adds 2000 to gold.
			GameSave.addGold(coins - cost, true);
			this.callback.listener.item.markOwned();
			this.callback.listener.item.screen.refreshLevelPanel();
		}
	}
}
