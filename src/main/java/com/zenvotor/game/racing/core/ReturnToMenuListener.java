/*
 * On change, plays sound 0, marks loading as done and starts loading the menu on the load screen,
 * then shows that screen. It removes the dialog and clears the paying and dead flags. If a
 * statistics service exists, it reports the finished stage number as a string.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ReturnToMenuListener extends ChangeListener
{
  private ReviveDialog level;

  ReturnToMenuListener(ReviveDialog dialog)
  {
    this.level = dialog;
  }

  @Override
  public final void changed(ChangeListener.ChangeEvent event, Actor actor)
  {
    SoundManager.getInstance().playSound(0);
    LoadScreen.loadDone = true;
    level.gameScreen.game.getGame().getLoadScreen().startLoad(LoadStage.LoadMenu);
    level.gameScreen.game.getGame().setScreen(level.gameScreen.game.getGame().getLoadScreen());
    level.remove();
    RacingScreen.paying = false;
    level.gameScreen.isDead = false;
    if (GameApplication.getInstance().getStatisticService() != null)
      GameApplication.getInstance().getStatisticService().finishLevel(GameConfig2.currentStage+"");
  }
}
