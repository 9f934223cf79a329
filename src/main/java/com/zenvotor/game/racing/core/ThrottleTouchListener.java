/*
 * Gas button gestures. touchDown sets gasHeld and restarts gasTimer at 0. touchUp clears gasHeld
 * and sets gasTimer to -1, so a released button never shows a timer value of 0 or more. A tap also
 * calls onGasTap on the car.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class ThrottleTouchListener extends ActorGestureListener
{
	private GameHudStage screen;
	ThrottleTouchListener(GameHudStage s){
		screen = s;
	}
	
	@Override
	public final void tap(InputEvent event, float x, float y, int count, int button) {
        screen.game.getCar().onGasTap();
	}

	@Override
	public final void touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
		screen.gasTimer = 0.0f;
		screen.gasHeld = true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
    	screen.gasHeld = false;
    	screen.gasTimer = -1f;
    }
}
