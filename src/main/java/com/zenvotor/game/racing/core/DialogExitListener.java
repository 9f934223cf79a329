/*
 * Closes a MessageDialog when its exit button is clicked, by calling dismiss, which removes the
 * dialog and runs its callback.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 退出对话框事件监听器
 */
final class DialogExitListener extends ClickListener {
	private MessageDialog dialog;

	DialogExitListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		dialog.dismiss();
	}
}
