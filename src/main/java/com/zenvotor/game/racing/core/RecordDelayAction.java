/*
 * Plays sound 1 and finishes on its first act call. It ends the new-record badge's fly-in.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RecordDelayAction extends Action
{
  private ResultPanel panel;

  RecordDelayAction(ResultPanel panel)
  {
  }

  @Override
  public final boolean act(float delta)
  {
    SoundManager.getInstance().playSound(1);
    return true;
  }
}
