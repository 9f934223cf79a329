/*
 * Runs under Robolectric so android.os.Message works. It feeds a SkyPayHandler for buy_gas four
 * replies with what 1000, each made of key=value pairs joined by &, and records each onPayResult
 * call as point:code:msg.
 */
package com.zenvotor.game.racing.skymobi;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkyPayHandlerTest {

	@Test
	public void parsesBillingReplies() {
		final List<String> heard = new ArrayList<String>();
		SkyPayHandler handler = new SkyPayHandler(new IDNPayHandler() {
			@Override
			public void onPayResult(PayPoint payPoint, int code, String msg) {
				heard.add(payPoint + ":" + code + ":" + msg);
			}
		}, PayPoint.buy_gas);
		handler.handleMessage(Message.obtain(handler, 1000, "msg_code=100&pay_status=102&pay_price=200"));
		handler.handleMessage(Message.obtain(handler, 1000, "msg_code=100&pay_status=101&pay_price=200&error_code=7"));
		handler.handleMessage(Message.obtain(handler, 1000, "msg_code=100&error_code=8"));
		handler.handleMessage(Message.obtain(handler, 1000, "msg_code=3&error_code=9"));
		// Four replies give three records: the one with msg_code 100 and no pay_status produces
		// none.
		assertEquals("[gas:0:0, gas:7:7, gas:3:9]", heard.toString());
	}
}
