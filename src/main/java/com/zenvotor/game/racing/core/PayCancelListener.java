/*
 * Click listener for a pay dialog's cancel button. It plays the click sound, reports a result
 * straight to the handler without involving the pay service, and then closes the dialog.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class PayCancelListener extends ClickListener {
	private IDNPayHandler handler;
	private IDNPayService.PayPoint point;
	private Actor actor;

	PayCancelListener(IDNPayHandler handler, IDNPayService.PayPoint point, Actor actor) {
		this.handler = handler;
		this.point = point;
		this.actor = actor;
	}

	// Reports the cancellation to the handler with result code 999
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		SoundManager.getInstance().playSound(3);
		handler.onPayResult(point, 999, "");
		// The dialog is removed only after the handler has run, so the handler still sees it
		// attached to the stage.
		actor.remove();
	}
}
