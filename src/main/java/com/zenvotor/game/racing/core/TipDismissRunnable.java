/*
 * Runnable handed to the tip dialog. When run, it only clears the static RacingScreen.paying flag.
 */
package com.zenvotor.game.racing.core;

/**
* 内部类处理:提示对话框关闭后解除暂停状态
*/
final class TipDismissRunnable implements Runnable
{
	private ShowTipRunnable tipShower;
	
	TipDismissRunnable(ShowTipRunnable tipShower){			

	}
	
    @Override
    public final void run()
    {
        RacingScreen.paying = false;
    }

}
