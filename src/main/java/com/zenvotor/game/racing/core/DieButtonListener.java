/*
 * A click on the death dialog's pass button plays sound 0 and tags the purchase source as "die".
 * It then asks the game screen, reached through the death dialog's ReviveDialog, to buy the unlock
 * of all stages. A CoinsPayHandler handles the result.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class DieButtonListener extends ClickListener
{
  private ReviveDialog level;
  private DeathDialog deathDialog;

  DieButtonListener(DeathDialog deathDialog, ReviveDialog reviveDialog)
  {
	  super();
	  this.deathDialog = deathDialog;
  }

  @Override
  public final void clicked(InputEvent event, float x, float y)
  {
    SoundManager.getInstance().playSound(0);
    PayManager.setPaySource("die");
    this.deathDialog.level.gameScreen.purchaseUnlockAll(new CoinsPayHandler(this));
  }
}
