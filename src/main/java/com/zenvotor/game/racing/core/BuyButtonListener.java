/*
 * Handles a tap on the locked girl-driver button. If saved gold reaches GameConfig.maxCoins, the
 * girl is unlocked and the price is deducted at once. Otherwise a coin pack covering the shortfall
 * is bought, and BuyResultHandler finishes the unlock.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

final class BuyButtonListener extends ClickListener 
{
	final DriverSelectPanel panel;

	BuyButtonListener(final DriverSelectPanel panel) 
	{
		this.panel = panel;
	}

	@Override
	public final void clicked(final InputEvent event, final float x, final float y) 
	{
		SoundManager.getInstance().play(0);
		// The owner is put into the waiting state before either branch runs.
		this.panel.owner.setWaiting(true);
		if (GameSave.getGold() >= GameConfig.maxCoins) 
		{
			GameSave.unlockGirl();
			GameSave.addGold(-GameConfig.maxCoins, true);
			this.panel.owner.refreshLevelPanel();
			this.panel.unlockGirl();
		} 
		else 
		{
			final PayPoint point = ShopPanel.payPointFor(GameConfig.maxCoins);
			PayManager.setPaySource("driver");
			this.panel.owner.purchaseItem(point, GameConfig.maxCoins, new BuyResultHandler(this));
		}
	}
}
