/*
 * Change listener for the car-select shop button. It plays effect 0 and asks the owning MenuScreen
 * to open the shop.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ShopListener extends ChangeListener
{
	private CarSelectPanel carSelect;
	ShopListener(CarSelectPanel carSelect){
		this.carSelect = carSelect;
	}
    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor)
    {
        SoundManager.getInstance().playEffect(0);
        carSelect.owner.openShop();
    }
}
