/*
 * Pause-menu handler that leaves the race for the main menu.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
* 内部类处理:点击主菜单按钮
*/
final class MenuListener extends ChangeListener
{
	private PauseMenuPanel panel;

	MenuListener(PauseMenuPanel panel)
	{
		this.panel = panel;
	}

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor)
    {
        SoundManager.getInstance().playEffect(0);
        // Sets LoadScreen.loadDone, starts loading the menu stage and switches to the load screen
        // before the panel is removed.
        LoadScreen.loadDone = true;
        panel.screen.game.getGame().getLoadScreen().startLoad(LoadStage.LoadMenu);
        panel.screen.game.getGame().setScreen(panel.screen.game.getGame().getLoadScreen());
        panel.remove();
        // Resets RacingScreen.paying and the screen's isDead so neither state carries over after
        // leaving the race.
        RacingScreen.paying = false;
        panel.screen.isDead = false;
        // The statistics service may be null. The level is reported only when a service exists,
        // with the current stage number passed as text.
        if (GameApplication.getInstance().getStatisticService() != null)
        {
        	GameApplication.getInstance().getStatisticService().finishLevel((new StringBuilder()).append(GameConfig2.currentStage).toString());
        }
    }
}
