/*
 * Credits a successful shop purchase. On error code 0 it adds COIN_AMOUNTS at the listener's
 * index, not at the returned pay point, and refreshes the level panel; failures do nothing.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

final class ShopPayHandler implements IDNPayHandler 
{
	private ShopItemListener listener;

	ShopPayHandler(final ShopItemListener shopItemListener) 
	{
		this.listener = shopItemListener;
	}

	@Override
	public final void onPayResult(final PayPoint point, final int errorCode, final String errorMsg) 
	{
		if (errorCode == 0) 
		{
			GameSave.addGold(ShopPanel.COIN_AMOUNTS[this.listener.index], true);
			this.listener.panel.owner.refreshLevelPanel();
		}
	}
}
