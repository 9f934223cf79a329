/*
 * Pause button handler. It fades hudGroup out over 0.1 s, starts the pause menu's slide-in, adds
 * the menu to the stage and sets RacingScreen.paying. ReturnListener undoes these steps.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
* 内部类处理:显示暂停菜单
*/
final class ShowPanelListener extends ChangeListener
{
    @Override
    public final void changed(ChangeListener.ChangeEvent changeevent, Actor actor)
    {
    	screen.hudGroup.addAction(Actions.fadeOut(0.1f));
        screen.pauseMenu.show();
        screen.addActor(screen.pauseMenu);
        RacingScreen.paying = true;
    }

    private GameHudStage screen;
    ShowPanelListener(GameHudStage s)
    {
    	screen = s;
    }
}
