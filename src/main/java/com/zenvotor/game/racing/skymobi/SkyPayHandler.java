/*
 * Turns pay-result messages into IDNPayHandler callbacks for one pay point. Only message code 1000
 * is handled: its string payload is split into key/value pairs. A msg_code of 100 with a pay
 * status reports success or failure, and any other msg_code reports that code as the result.
 */
package com.zenvotor.game.racing.skymobi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

import java.util.HashMap;
import java.util.Map;

public class SkyPayHandler extends Handler {
	
	public static final String STRING_MSG_CODE = "msg_code";
	public static final String STRING_ERROR_CODE = "error_code";
	public static final String STRING_PAY_STATUS = "pay_status";
	public static final String STRING_PAY_PRICE = "pay_price";
	public static final String STRING_CHARGE_STATUS = "3rdpay_status";
	
	private IDNPayHandler handler = null;
	private int errorCode = 0;
	private PayPoint payPoint;

	public SkyPayHandler(IDNPayHandler handler, PayPoint payPoint) {
		this.handler = handler;
		this.payPoint = payPoint;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Messages with any other what value are ignored.
		case 1000:
			int msgCode, iPayStatus, iPayPrice;

			// return string
			String ret = (String) msg.obj;
			Map<String, String> rs = new HashMap<String, String>();
			Log.w("payhandle", "ret = " + ret);
			// Splits on both separators, so keys and values alternate:
			// "msg_code=100&pay_status=102" gives [msg_code, 100, pay_status, 102]. An odd count
			// makes arr[i + 1] throw ArrayIndexOutOfBoundsException.
			String[] arr = ret.split("&|=");

			// parse the return string
			for (int i = 0; i < arr.length; i += 2) {
				rs.put(arr[i], arr[i + 1]);
			}

			// process return info
			msgCode = Integer.parseInt(rs.get(STRING_MSG_CODE));

			// payment operations return value
			if (msgCode == 100) {
				// pay status - billing result
				if (rs.get(STRING_PAY_STATUS) != null) {
					iPayStatus = Integer.parseInt(rs.get(STRING_PAY_STATUS));
					// Whenever pay_status is present, pay_price must be present and numeric too.
					iPayPrice = Integer.parseInt(rs.get(STRING_PAY_PRICE));

					// errorCode is a field, so when this key is absent the value from an earlier
					// message is reported.
					if (rs.get(STRING_ERROR_CODE) != null)
						errorCode = Integer.parseInt(rs.get(STRING_ERROR_CODE));

					// analysis call result
					switch (iPayStatus) {
					// Success reports result code 0, with the error code only as text.
					case 102: // billing success
						// Integer division: a price of 1050 logs as 10.
						Log.w("payhandle", "付费成功" + iPayPrice / 100 + "元");
						handler.onPayResult(payPoint, 0, ""+errorCode);
						Log.w("payhandle", "付费：" + errorCode);
						break;

					// Failure uses errorCode as the result code; any status other than 101 or 102
					// produces no callback.
					case 101: // billing failed
						Log.w("payhandle", "付费失败！原因：" + errorCode);
						handler.onPayResult(payPoint, errorCode, ""+errorCode);
						Log.w("payhandle", "付费：" + errorCode);
						break;
					}

				}
			} else { // Request failed - error code
				// get error code
				if (rs.get(STRING_ERROR_CODE) != null)
					errorCode = Integer.parseInt(rs.get(STRING_ERROR_CODE));

				// The request-level msgCode becomes the result code here.
				handler.onPayResult(payPoint, msgCode, ""+errorCode);
				Log.w("payhandle", "msgCode:" + msgCode + " 原因：" + errorCode);
			}
			
			break;
		}
	}

}
