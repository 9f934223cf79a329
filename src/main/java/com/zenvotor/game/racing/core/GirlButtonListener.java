/*
 * Selects the girl driver on click: plays sound 13, checks the girl button, unchecks the boy
 * button and saves the choice. It can fire only once the girl button accepts touches.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class GirlButtonListener extends ClickListener 
{
	private DriverSelectPanel panel;

	GirlButtonListener(final DriverSelectPanel panel) 
	{
		this.panel = panel;
	}

	@Override
	public final void clicked(final InputEvent event, final float x, final float y) 
	{
		SoundManager.getInstance().play(13);
		this.panel.girlButton.setChecked(true);
		this.panel.boyButton.setChecked(false);
		GameSave.setBoyDriver(false);
	}
}
