/*
 * Cancels a PayDialog when its exit button is clicked, by calling dismiss, which removes the
 * dialog and undoes the Gas or Revive wait.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PayDialogExitListener extends ClickListener {
	private PayDialog dialog;

	PayDialogExitListener(PayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		dialog.dismiss();
	}
}
