/*
 * Removes its FlyAwayIcon from the parent the first time it runs, and returns true so it finishes
 * at once.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RemoveActorAction extends Action {
	private FlyAwayIcon target;

	RemoveActorAction(FlyAwayIcon target) {
		this.target = target;
	}
	
	@Override
	public final boolean act(float delta) {
		target.remove();
		return true;
	}
}
