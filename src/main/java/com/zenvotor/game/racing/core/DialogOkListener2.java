/*
 * Closes the DialogFrame passed in whenever the OK button fires a change event, removing it and
 * running its callback.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class DialogOkListener2 extends ChangeListener {

	private DialogFrame dialog;

	DialogOkListener2(DialogFrame dialog) {
		this.dialog = dialog;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		dialog.close();
	}
}
