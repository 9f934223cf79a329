/*
 * Ends TipPanel's slide sequence by resetting its type to None; returning false keeps it running
 * until the panel's actions are cleared.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

final class TipResetAction extends Action
{
	private TipPanel tip;
	
	TipResetAction(TipPanel tip)
	{
		this.tip = tip;
	}

	@Override
	public boolean act(float delta)
	{
		 tip.type = TipType.None;
		
		 return false;
	}
}
