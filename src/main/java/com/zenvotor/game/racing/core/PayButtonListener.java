/*
 * Change listener for a pay dialog's OK button. It plays a click sound, starts the payment for its
 * pay point through PayManager and closes the dialog.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class PayButtonListener extends ChangeListener {
	private IDNPayService.PayPoint point;
	private IDNPayHandler handler;
	private Actor actor;

	PayButtonListener(IDNPayService.PayPoint point, IDNPayHandler handler, Actor actor) {
		this.point = point;
		this.handler = handler;
		this.actor = actor;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(3);
		PayManager.startPay(point, handler);
		// Removes the dialog given at construction, not the button that fired, right after the
		// payment starts and without waiting for its result.
		this.actor.remove();
	}
}
