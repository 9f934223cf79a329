/*
 * Closes the DialogFrame passed in on each click of the actor it listens to, which removes the
 * dialog and runs its close callback.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class DialogExitListener2 extends ClickListener {

	private DialogFrame dialog;

	DialogExitListener2(DialogFrame dialog) {
		this.dialog = dialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		dialog.close();
	}
}
