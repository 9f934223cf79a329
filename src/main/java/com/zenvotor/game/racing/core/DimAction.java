/*
 * A one-shot scene2d action: on its first act call it starts fading the panel's overlay to 0.7
 * alpha over 0.5 s on a pow2 curve, then returns true, which ends it.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class DimAction extends Action {
    private DailyRewardPanel target;
    
    DimAction(DailyRewardPanel target) {
		super();
		this.target = target;
	}

	@Override
    public final boolean act(final float delta) {
        target.overlay.addAction(Actions.alpha(0.7f, 0.5f, Interpolation.pow2));
        return true;
    }
}
