/*
 * Gives the play icon press feedback: touch down enlarges the touched actor to 1.15 and drops its
 * running actions, such as the pulse, and touch up restores scale 1.0.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class LevelScaleListener extends ActorGestureListener {
	private LevelSelectGroup owner;

	LevelScaleListener(LevelSelectGroup owner) {
	}

	@Override
	public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
		event.getTarget().setScale(1.15F);
		event.getTarget().clearActions();
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		event.getTarget().setScale(1.0F);
	}
}
