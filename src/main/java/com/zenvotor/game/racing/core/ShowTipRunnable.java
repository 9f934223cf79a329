/*
 * Runnable that adds a DialogFrame with the control tip text to the stage. A TipDismissRunnable is
 * passed to the dialog, which clears RacingScreen.paying when run.
 */
package com.zenvotor.game.racing.core;

/**
* 内部类处理:显示操作提示对话框的Runnable对象
*/
final class ShowTipRunnable implements Runnable
{
	private GameHudStage screen;
	ShowTipRunnable(GameHudStage s){
		screen = s;
	}
	
    @Override
    public final void run()
    {
        screen.addActor(new DialogFrame("Acceleration and deceleration \ncontrol button,flight from \nthe ground can be rewarded.", new TipDismissRunnable(this)));
    }

}
