/*
 * Plays sound 1 and finishes on its first act call. It ends each star's fly-in in the death
 * dialog.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

final class StarDelayAction extends Action
{
  private DeathDialog dialog;

  StarDelayAction(DeathDialog dialog)
  {
  }

  @Override
  public final boolean act(float delta)
  {
    SoundManager.getInstance().playSound(1);
    return true;
  }
}
