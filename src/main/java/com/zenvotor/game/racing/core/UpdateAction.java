/*
 * Action that calls showDeathTip on the stage and returns true, so inside a sequence it runs once
 * and then ends.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
* 内部类处理:动作执行时调用GameHudStage的内部更新
*/
final class UpdateAction extends Action
{
	private GameHudStage screen;
	UpdateAction(GameHudStage s)
	{
		screen = s;
	}
	
    @Override
    public final boolean act(float delta)
    {
    	screen.showDeathTip();
        return true;
    }
}
