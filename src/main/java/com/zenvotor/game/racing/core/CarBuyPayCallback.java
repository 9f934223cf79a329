/*
 * Handles the result of the pay flow that CarSelectListener opens when gold is short. On success
 * it unlocks cars 0 to 5, refreshes the lock display and credits the pay point's coins. On any
 * other result it opens a purchase priced at the tapped car's cost, and CarBuyRetryCallback
 * handles that result.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class CarBuyPayCallback implements IDNPayHandler{
	CarBuyPayCallback(CarSelectListener listener) {
		super();
		this.listener = listener;
	}

	final CarSelectListener listener;

	@Override
	public void onPayResult(IDNPayService.PayPoint payPoint, int errorCode, String errorMsg) {
		// Zero is the only code treated as success; every other value, including a cancelled
		// payment, goes to the retry branch.
		if (errorCode == 0) {
			for (int i = 0; i < 6; i++) {
				GameSave.unlockCar(i);
			}
			this.listener.screen.carSelect.updateCarLocks();
			GameSave.addGold(payPoint.getCoins(), true);
			this.listener.item.screen.refreshLevelPanel();
		} else {
			PayManager.setPaySource("car" + this.listener.item.carIndex);
			IDNPayService.PayPoint retryPoint = ShopPanel.payPointFor(this.listener.item.price);
			MenuScreen screen = this.listener.screen;
			int price = this.listener.item.price;
			screen.purchaseItem(retryPoint, price, new CarBuyRetryCallback(this));
		}

	}
}
