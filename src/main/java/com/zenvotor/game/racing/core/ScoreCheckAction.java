/*
 * Runs once: it refreshes the death dialog with the run's progress. If that progress beats the
 * stored best for the stage, it saves the new best, updates bestScore and flies in the record
 * badge; otherwise it hides the badge. Returning true ends the action.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ScoreCheckAction extends Action
{
  private ReviveDialog level;

  ScoreCheckAction(ReviveDialog dialog)
  {
    this.level = dialog;
  }

  @Override
  public final boolean act(float delta)
  {
    this.level.deathDialog.refreshStats(GameConfig2.progress);
    if (GameConfig2.progress > GameSave.getBest(GameConfig2.currentStage))
    {
      GameSave.saveBest(GameConfig2.currentStage, GameConfig2.progress);
      GameConfig2.bestScore = GameConfig2.progress;
      this.level.preview.showNewRecord();
    }
    else
    {
    	 this.level.preview.newRecord.setVisible(false);
    }
    return true;
  }
}
