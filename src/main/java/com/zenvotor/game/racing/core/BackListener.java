/*
 * Change listener for the car-select back button. It plays effect 0, asks the owning MenuScreen to
 * open settings, then sets the static MainMenuPanel.mainmenuPage flag to true.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class BackListener extends ChangeListener
{
	private CarSelectPanel carSelect;

	BackListener(CarSelectPanel carSelect){
		this.carSelect = carSelect;
	}
    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor)
    {
        SoundManager.getInstance().playEffect(0);
        carSelect.owner.openSettings();
        MainMenuPanel.mainmenuPage = true;
    }
}
