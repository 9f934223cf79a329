/*
 * ImageButton whose hit test ignores its own size. It accepts a local point only inside a box
 * built from brakeButton: x from -brakeX to width + 100, and y from -brakeY to height + 20. Points
 * outside return null, so the touch passes to other actors.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
* 内部类处理:按钮的点击区域判断
*/
final class LeftHitButton extends ImageButton
{
	private GameHudStage screen;
    LeftHitButton(GameHudStage s,Drawable up, Drawable down)
    {
    	super(up,down);
        screen = s;
    }

    @Override
    public final Actor hit(float x, float y, boolean touchable)
    {
        if (x >= -screen.brakeButton.getX() && x < (100F + screen.brakeButton.getWidth()) && y >= -screen.brakeButton.getY() && y < (20F + screen.brakeButton.getHeight()))
            return this;
        else
            return null;
    }

}
