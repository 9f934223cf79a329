/*
 * Shows short or long toasts through the Activity stored in PayUtil.sContext and does nothing when
 * it is null. Calls made from another thread are posted to the UI thread.
 */
package com.util.pay;

import android.widget.Toast;

public class ToastUtil {
	
	/**
	 * 显示简短提示
	 */
	public static void showShortToast(final String pToastContent) {
		if (PayUtil.sContext != null) {
			// On the main thread the toast is shown directly; from any other thread it is
			// forwarded with runOnUiThread.
			if (PackageUtil.isRunningInMainThread()) {
				Toast.makeText(PayUtil.sContext.getApplicationContext(),
						pToastContent, Toast.LENGTH_SHORT)
						.show();
			} else {
				// The Runnable reads PayUtil.sContext again when it runs, not the value checked
				// above.
				PayUtil.sContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(
								PayUtil.sContext
										.getApplicationContext(),
								pToastContent,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

	}
	
	/**
	 * 显示较长的提示
	 */
	public static void showLongToast(final String pToastContent) {
		if (PayUtil.sContext != null) {
			if (PackageUtil.isRunningInMainThread()) {
				Toast.makeText(PayUtil.sContext.getApplicationContext(),
						pToastContent, Toast.LENGTH_LONG)
						.show();
			} else {
				PayUtil.sContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(
								PayUtil.sContext
										.getApplicationContext(),
								pToastContent,
								Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	}
}
