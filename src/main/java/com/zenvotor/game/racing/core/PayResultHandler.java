/*
 * Takes the platform pay result for the sign purchase. It clears RacingScreen.paying whatever the
 * result. On code 0 it adds the pay point's coins to saved gold and sets PayManager.purchased, so
 * later sign clicks no longer start a purchase.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

final class PayResultHandler implements IDNPayHandler {
	private DistanceSignListener parentListener;

	PayResultHandler(DistanceSignListener listener) {
	}

	@Override
	public final void onPayResult(PayPoint point, int resultCode, String originalResult) {
		RacingScreen.paying = false;
		if (resultCode == 0) {
			GameSave.addGold(point.getCoins(), true);
			PayManager.purchased = true;
		} 
	}
	
}
