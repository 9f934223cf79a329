/*
 * Ties a PowerUpButton's change event (a click) to its purchase flow.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class PowerUpClickListener extends ChangeListener {
	private PowerUpButton button;
	
	@Override
	public final void changed(final ChangeEvent changeEvent, final Actor actor) {
		// Each change event on the button starts one purchase.
		button.purchase();
	}
	
	PowerUpClickListener(final PowerUpButton button) {
		this.button = button;
	}
}
