/*
 * Touch handler for one shop item, whose inherited index selects the coin pack. Pressing plays
 * sound 3 and scales the hit actor to 1.06. Releasing restores the scale and starts the purchase
 * with ShopPayHandler, tagged with the "shop" source.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class ShopItemListener extends IndexedTouchListener 
{
	final ShopPanel panel;

	ShopItemListener(final ShopPanel panel, final int index) 
	{
		super(index);
		this.panel = panel;
	}

	@Override
	public final void touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) 
	{
		SoundManager.getInstance().play(3);
		event.getTarget().setScale(1.06f);
	}

	@Override
	public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) 
	{
		event.getTarget().setScale(1.0f);
		PayManager.setPaySource("shop");
		final ShopPayHandler handler = new ShopPayHandler(this);
		this.panel.owner.purchaseItem(ShopPanel.PAY_POINTS[this.index], 0, handler);
	}
}
