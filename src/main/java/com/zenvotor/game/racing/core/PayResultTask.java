/*
 * Runnable posted by PayResultForwarder that delivers a payment result on the render thread. It
 * calls the original handler first, then records a statistics event when a statistics service
 * exists: a success event plus a revenue entry for code 0, an error event with the code for any
 * other value.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;
import com.util.pay.LogUtil;

final class PayResultTask implements Runnable {
	private PayResultForwarder forwarder;
	private IDNPayService.PayPoint point;
	private int code;
	private String message;

	PayResultTask(PayResultForwarder forwarder, IDNPayService.PayPoint point, int code, String message) {
		this.forwarder = forwarder;
		this.point = point;
		this.code = code;
		this.message = message;
	}

	@Override
	public final void run() {
		IDNPayHandler handler = forwarder.handler;
		LogUtil.LogD(handler);
		// The game handler runs before the statistics step, so it runs even when no statistics
		// service exists.
		handler.onPayResult(point, code, message);
		if (GameApplication.getInstance().getStatisticService() != null) {
			if (code == 0) {
				PayManager.reportPaySuccess(point, PayManager.getPaySource());
				// Records the pay point's price from the pay service as revenue.
				GameApplication.getInstance().getStatisticService().pay(PayManager.getPrice2(point), 0.0D, -1);
			} else {
				PayManager.logPayError(point, PayManager.getPaySource(), code);
			}
			// paySource is reset only inside this branch, so without a statistics service the last
			// source stays set.
			PayManager.paySource = "unknown";
		}
	}
}
