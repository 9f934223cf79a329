/*
 * Receives a power-up payment's outcome and finishes the purchase started by
 * PowerUpButton.purchase.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class PurchaseResultHandler implements IDNPayHandler{
	private PowerUpButton button;
	
	@Override
	public final void onPayResult(final IDNPayService.PayPoint payPoint, final int n, final String s) {
		// The flag is cleared for every result code, so the HUD resumes even when payment fails.
		RacingScreen.paying = false;
		// Only code 0 credits the pay point's coins and activates the button. The button's cost is
		// not taken from gold here.
		if (n == 0) {
			GameSave.addGold(payPoint.getCoins(), true);
			button.activate(true);
		}
	}
	
	PurchaseResultHandler(final PowerUpButton button) {
		this.button = button;
	}
}
