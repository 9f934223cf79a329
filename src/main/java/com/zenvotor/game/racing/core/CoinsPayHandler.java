package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class CoinsPayHandler
  implements IDNPayHandler
{
  private DieButtonListener listener;

  CoinsPayHandler(DieButtonListener listener)
  {
  }

  @Override
  public final void onPayResult(IDNPayService.PayPoint paramPayPoint, int paramInt, String paramString)
  {
    // On result 0 all four stages are marked and the pay point's coins are credited once.
    if (paramInt == 0)
    {
      for (int i = 0; i < 4; i++)
      {
        GameSave.markStage(i);
      }
      GameSave.addGold(paramPayPoint.getCoins(),true);
    }
  }
}
