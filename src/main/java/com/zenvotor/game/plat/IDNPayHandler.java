package com.zenvotor.game.plat;

/**
 * Hears the result of a pay request: code 0 is paid, anything else is not.
 */
public interface IDNPayHandler {

	void onPayResult(IDNPayService.PayPoint payPoint, int code, String msg);

}
