/*
 * Left-arrow tap handler: plays effect 0, lowers the shared selectedIndex by one and animates
 * carGroup over 0.8 s to x = -selectedIndex * 800.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
* 内部类处理:车辆滑动组处理
*/
final class PrevCarListener extends ActorGestureListener
{
	
	private CarSelectPanel carSelect;

	PrevCarListener(CarSelectPanel carSelect){
		this.carSelect = carSelect;
	}
	
	 @Override
	 public final void tap(InputEvent inputevent, float x, float y, int count, int button)
	    {
	        SoundManager.getInstance().playEffect(0);
	        // Stepping from index 3 to 2 makes the target x -1600.
	        GameConfig2.selectedIndex--;
	        carSelect.carGroup.clearActions();
	        carSelect.carGroup.addAction(Actions.moveTo(-GameConfig2.selectedIndex * 800, carSelect.carGroup.getY(), 0.8f));
	        // Both arrows stay hidden until CarSelectPanel.act finds no running action on
	        // carGroup.
	        carSelect.leftArrow.setVisible(false);
	        carSelect.rightArrow.setVisible(false);
	    }

}
