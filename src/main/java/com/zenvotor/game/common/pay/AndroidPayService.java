package com.zenvotor.game.common.pay;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the Android pay services: the subclass fills the pay point table in init and pays
 * through its SDK in sdkPay.
 */
public abstract class AndroidPayService implements IDNPayService {

	/** The pay point table, shared so that getSdkPayPoint can be static. */
	private static final Map<PayPoint, PayPointInfo> payPoints = new HashMap<PayPoint, PayPointInfo>();

	protected Activity activity;

	public AndroidPayService(Activity activity) {
		this.activity = activity;
		init(payPoints);
	}

	protected abstract void init(Map<PayPoint, PayPointInfo> payPoints);

	protected abstract void sdkPay(Context context, PayPoint payPoint, IDNPayHandler handler);

	/** The SDK's code of a pay point, null when the table has none. */
	public static String getSdkPayPoint(PayPoint payPoint) {
		PayPointInfo info = payPoints.get(payPoint);
		return info == null ? null : info.sdkCode;
	}

	/** The game calls this from the GL thread; the SDK runs on the UI thread. */
	@Override
	public void pay(final PayPoint payPoint, final IDNPayHandler handler) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkPay(activity, payPoint, handler);
			}
		});
	}

	@Override
	public float getPrice(PayPoint payPoint) {
		PayPointInfo info = payPoints.get(payPoint);
		return info == null ? 0 : info.priceFen / 100f;
	}

	@Override
	public long elapsedRealtime() {
		return SystemClock.elapsedRealtime();
	}

	public static class PayPointInfo {
		public final String sdkCode;
		public final String title;
		public final String desc;
		public final int priceFen;

		public PayPointInfo(String sdkCode, String title, String desc, int priceFen) {
			this.sdkCode = sdkCode;
			this.title = title;
			this.desc = desc;
			this.priceFen = priceFen;
		}
	}
}
