/*
 * Resume button handler: plays effect 0 and resumes music. It then clears RacingScreen.paying,
 * sets hudGroup back to full opacity to undo the fade applied by ShowPanelListener, and removes
 * the panel.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
* 内部类处理:点击返回按钮
*/
 final class ReturnListener extends ChangeListener
{
	private PauseMenuPanel panel;
	ReturnListener(PauseMenuPanel panel)
	{
		this.panel = panel;
	}
		
	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor)
    {
        SoundManager.getInstance().playEffect(0);
        SoundManager.getInstance().resumeMusic();	
        RacingScreen.paying = false;
        panel.screen.hudGroup.setColor(1f, 1f, 1f, 1f);
        panel.remove();
    }
}
