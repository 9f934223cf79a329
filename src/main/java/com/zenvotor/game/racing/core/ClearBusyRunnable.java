/*
 * Runnable that only clears the static RacingScreen.paying flag when run.
 */
package com.zenvotor.game.racing.core;

/**
* 内部类处理:解除暂停状态的Runnable对象
*/
final class ClearBusyRunnable implements Runnable
{
	private GameHudStage screen;
	ClearBusyRunnable(GameHudStage s){}
	
    @Override
    public final void run()
    {
        RacingScreen.paying = false;
    }
}
