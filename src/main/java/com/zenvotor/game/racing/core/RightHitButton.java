/*
 * Uses the same kind of hit test as LeftHitButton, also measured from brakeButton. Here the box
 * reaches 100 past brakeButton's width and 100 past its height. Points outside return null and
 * fall through to other actors.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
* 内部类处理:按钮的点击区域判断
*/

final class RightHitButton extends ImageButton
{
	private GameHudStage screen;
    RightHitButton(GameHudStage s,Drawable up, Drawable down)
    {
    	super(up,down);
        screen = s;
    }
    
    @Override
    public final Actor hit (float x, float y, boolean touchable) {
    	if (x >= -screen.brakeButton.getX() && x < screen.brakeButton.getWidth() + 100 && y >= -screen.brakeButton.getY() && y < screen.brakeButton.getHeight() + 100)
            return this;
        else
            return null;
    }

}
