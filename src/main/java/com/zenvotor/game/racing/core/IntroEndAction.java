/*
 * Final step of the IntroAction sequence: asks the stage to show the new-level dialog, hides both
 * tip images and clears their actions. It returns true, so it finishes in one frame.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
* 内部类处理:IntroAction完成后GameHudStage的处理
*/
final class IntroEndAction extends Action
{
	private IntroAction intro;
	IntroEndAction(IntroAction intro){
		
		this.intro = intro;
		
	}
    @Override
    public final boolean act(float delta)
    {
        intro.screen.showNewLevelDialog();
        intro.screen.milestoneTip.setVisible(false);
        intro.screen.unlockTip.setVisible(false);
        intro.screen.milestoneTip.clearActions();
        intro.screen.unlockTip.clearActions();
        return true;
    }
}
