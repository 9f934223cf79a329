/*
 * Gesture listener for the brake button. touchDown sets screen.brakeHeld and touchUp clears it, so
 * the flag is true while the finger is down. A tap also calls onBrakeTap on the car.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
* 内部类处理:刹车按钮的触摸回调
*/
final class PauseTouchListener extends ActorGestureListener
{
	private GameHudStage screen;
	PauseTouchListener(GameHudStage s){
		screen = s;
	}
	
	@Override
	public final void tap(InputEvent event, float x, float y, int count, int button) {
        screen.game.getCar().onBrakeTap();
	}

	@Override
	public final void touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
		screen.brakeHeld = true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
    	screen.brakeHeld = false;
    }

}
