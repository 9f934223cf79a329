/*
 * On change, restarts the game, resets the UI, marks the player alive and resets the camera. It
 * also starts the revive count from zero and adds one to the retry count.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class RetryListener extends ChangeListener
{
  private ReviveDialog level;

  RetryListener(ReviveDialog dialog)
  {
    this.level = dialog;
  }

  @Override
  public final void changed(ChangeListener.ChangeEvent event, Actor actor)
  {
	    level.gameScreen.game.restart();
	    level.gameScreen.resetUi(false);
	    level.gameScreen.isDead = false;
	    level.gameScreen.resetCamera();
    	level.reviveCount = 0;
    	level.retryCount++;
  }
}
