/*
 * Payment callback. On result 0 it adds the pay point's coins to the saved gold, sets
 * PayManager.pendingPayment and refreshes the HUD.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

/**
* 内部类处理:充值结果
*/
final class PayResultHandler2 implements IDNPayHandler
{
	private GameHudStage screen;
	PayResultHandler2(GameHudStage s)
	{
		screen = s;
	}
	
    @Override
    public final void onPayResult(IDNPayService.PayPoint paypoint, int result, String s)
    {
        // Any nonzero result skips crediting, but RacingScreen.paying is still cleared after the
        // check.
        if (result == 0)
        {
            GameSave.addGold(paypoint.getCoins(), true);
            PayManager.pendingPayment = true;
            //刷新HUD
            screen.updateHud();
        }
        //解除界面冻结状态
        RacingScreen.paying = false;
    }
}
