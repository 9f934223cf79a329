/*
 * Click handler for the shop's back button: plays sound 0 and asks the panel's owning menu screen
 * to show level selection.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BackButtonListener2 extends ClickListener 
{
	private ShopPanel panel;

	BackButtonListener2(final ShopPanel panel) 
	{
		this.panel = panel;
	}

	@Override
	public final void clicked(final InputEvent event, final float x, final float y) 
	{
		SoundManager.getInstance().play(0);
		this.panel.owner.openLevelSelect();
	}
}
