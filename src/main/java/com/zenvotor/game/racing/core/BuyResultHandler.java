/*
 * Completes a girl-driver purchase after payment. On error code 0 it unlocks the girl, credits the
 * pack's coins minus the price and refreshes the panels; any other code changes nothing.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

final class BuyResultHandler implements IDNPayHandler 
{
	private BuyButtonListener listener;

	BuyResultHandler(final BuyButtonListener buyButtonListener) 
	{
		this.listener = buyButtonListener;
	}

	@Override
	public final void onPayResult(final PayPoint point, final int errorCode, final String errorMsg) 
	{
		if (errorCode == 0) 
		{
			GameSave.unlockGirl();
			GameSave.addGold(ShopPanel.coinsFor(point) - GameConfig.maxCoins, true);
			this.listener.panel.owner.refreshLevelPanel();
			this.listener.panel.unlockGirl();
		}
	}
}
