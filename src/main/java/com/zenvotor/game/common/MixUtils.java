package com.zenvotor.game.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class MixUtils {

	/**
	 * The SIM's carrier from its MCC+MNC code: "cmcc", "cucc", "ctcc", or "unknown" for any other
	 * or no SIM; never null.
	 */
	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String code = tm == null ? null : tm.getSimOperator();
		if (code == null) {
			return "unknown";
		}
		if (code.equals("46000") || code.equals("46002") || code.equals("46004") || code.equals("46007") || code.equals("46008")) {
			return "cmcc";
		}
		if (code.equals("46001") || code.equals("46006") || code.equals("46009")) {
			return "cucc";
		}
		if (code.equals("46003") || code.equals("46005") || code.equals("46011")) {
			return "ctcc";
		}
		return "unknown";
	}
}
