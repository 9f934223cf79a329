/*
 * One-shot action that slides unlockTip in from x = -400 to 350 with a bounce, holds it for 2 s
 * and slides it up to y = 500. An IntroEndAction then cleans up. act returns true, so this action
 * ends after its first frame while the tip's own sequence keeps running.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
* 内部类处理:提示图片滑入、停留后滑出
*/
final class IntroAction extends Action
{
	final GameHudStage screen;
	
	IntroAction( GameHudStage s)
	{
		screen = s;
		
	}
    @Override
    public final boolean act(float delta)
    {
        screen.unlockTip.setVisible(true);
        screen.unlockTip.setPosition(-400, 330);
        screen.unlockTip.addAction(Actions.sequence(new Action[] {
            Actions.moveTo(350F, 330F, 0.7F, Interpolation.bounceOut), Actions.moveBy(0.0F, 0.0F, 2.0F), Actions.moveTo(350F, 500F, 0.3F, Interpolation.sineOut), new IntroEndAction(this)
        }));
        return true;
    }

}
