/*
 * Closes a MessageDialog when its OK button fires a change event, through the same dismiss path as
 * the exit button.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * 对话框直接关闭的情况
 */
final class DialogOkListener extends ChangeListener {
	private MessageDialog dialog;

	DialogOkListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		dialog.dismiss();
	}
}
