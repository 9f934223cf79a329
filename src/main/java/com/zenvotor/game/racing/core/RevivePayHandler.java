/*
 * Result code 0 revives the run at no cost, marks the player alive, resets the camera and ends the
 * paying pause. It then counts the revive, records it for the stage, credits the pay point's coins
 * and refreshes the HUD. Any other code slides the dialog's panels in again.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class RevivePayHandler
  implements IDNPayHandler
{
  private ReviveDialog level;

  RevivePayHandler(ReviveDialog dialog)
  {
    this.level = dialog;
  }

  @Override
  public final void onPayResult(IDNPayService.PayPoint paramPayPoint, int paramInt, String paramString)
  {
    if (paramInt == 0)
    {
      this.level.gameScreen.game.revive(0);
      this.level.gameScreen.isDead = false;
      this.level.gameScreen.resetCamera();
      RacingScreen.paying = false;
      this.level.reviveCount += 1;
      GameSave.markRevived(GameConfig2.currentStage);
      GameSave.addGold(paramPayPoint.getCoins(),true);
      this.level.gameScreen.updateHud();
    }
    else
    {
    	this.level.slideInPanels();
    }
  }
}
