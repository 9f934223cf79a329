/*
 * Click listener for a HUD button. Each click plays sound effect 0, then calls onSuperPressed on
 * the GameHudStage given to its constructor.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
* 内部类处理:按钮点击的回调
*/
final class ActionClickListener extends ClickListener
{
    @Override
    public final void clicked(InputEvent inputevent, float x, float y)
    {
        SoundManager.getInstance().playEffect(0);
        screen.onSuperPressed();
    }
    private GameHudStage screen;
    ActionClickListener(GameHudStage s)
    {
    	screen = s;
    }

}
