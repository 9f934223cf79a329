/*
 * Initializes the GameGPay payment SDK when the application process starts; the result callback
 * ignores its status and message.
 */
package com.util.pay;

import android.app.Application;

import com.ralbevan.a.InitSdkCallback;
import com.ralbevan.c.GameGPay;

public class MainApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		
		GameGPay.getAPI().initSdk(this, "YOUR_APP_ID", new InitSdkCallback() {

			@Override
			public void onResult(int statusCode, String msg) {
			}
		});
	}
}
