/*
 * Restart button handler: restarts the game, resets the HUD with resetUi(false), then removes the
 * pause panel from its parent.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
* 内部类处理:点击重新开始按钮
*/
 final class RestartListener extends ChangeListener
{

    private PauseMenuPanel panel;

	RestartListener(PauseMenuPanel panel){
		this.panel = panel;
	}
	
	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor)
    {
    	panel.screen.game.restart();
    	panel.screen.resetUi(false);
    	panel.remove();
    }
}
