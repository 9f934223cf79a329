/*
 * Result code 0 credits the coins the shop gives for the pay point minus the revive cost. For
 * example, 500 coins with a cost of 200 adds 300. It then revives with that cost, marks the player
 * alive, resets the camera, ends the paying pause and counts the revive. Other codes change
 * nothing.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class ScorePayHandler
  implements IDNPayHandler
{
  private ReviveDialog level;

  ScorePayHandler(ReviveDialog dialog)
  {
    this.level = dialog;
  }

  @Override
  public final void onPayResult(IDNPayService.PayPoint paramPayPoint, int paramInt, String paramString)
  {
    if (paramInt == 0)
    {
      GameSave.addGold(ShopPanel.coinsFor(paramPayPoint) - this.level.reviveCost, true);
      this.level.gameScreen.game.revive(this.level.reviveCost);
      this.level.gameScreen.isDead = false;
      this.level.gameScreen.resetCamera();
      RacingScreen.paying = false;
      this.level.reviveCount += 1;
    }
  }
}
