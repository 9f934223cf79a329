/*
 * Selects the boy driver on click and saves that choice through GameSave.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BoyButtonListener extends ClickListener 
{
	private DriverSelectPanel panel;

	BoyButtonListener(final DriverSelectPanel panel) 
	{
		this.panel = panel;
	}

	@Override
	public final void clicked(final InputEvent event, final float x, final float y) 
	{
		this.panel.boyButton.setChecked(true);
		// When the girl driver is not owned, the girl button is disabled instead of unchecked, so
		// it cannot be picked.
		if (GameSave.hasGirl()) 
		{
			this.panel.girlButton.setChecked(false);
		} 
		else 
		{
			this.panel.girlButton.setDisabled(true);
		}
		GameSave.setBoyDriver(true);
	}
}
