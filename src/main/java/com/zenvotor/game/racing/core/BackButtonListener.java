/*
 * Handles the back button on the level-select panel: it plays sound 0 and asks the owning panel's
 * menu screen to open the garage.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class BackButtonListener extends ChangeListener {
	private LevelSelectGroup owner;

	BackButtonListener(LevelSelectGroup owner) {
		this.owner = owner;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().play(0);
		this.owner.owner.openGarage();
	}
}
