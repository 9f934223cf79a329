/*
 * Keeps one purchase's state in static fields and routes it through the GameGPay SDK. initPay must
 * store the Activity first. callBilling turns a PayPoint into a numeric pay code, picks the item
 * ID and gift type, and either pays at once or shows a confirm dialog. The SDK result is posted to
 * sPayHandler, which passes it to the caller's IDNPayHandler; the exit gift (code 100) also quits
 * the game.
 */
package com.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zenvotor.game.common.pay.AndroidPayService;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;
import com.zenvotor.game.racing.MainActivity;
import com.zenvotor.game.racing.core.GameSave;
import com.ralbevan.a.GamePayApi;
import com.ralbevan.c.GameGPay;

/**
 * 支付工具类（主要完成支付流程）
 * 统一管理 (1)情况调用 (2)情况回调显示
 */ 
public class PayUtil {
	
	private static final int SUCCESS_PAY_CODE = 0;
	private static final int FAILED_PAY_CODE = 0x11111111;
	
	private static int sPayCode;
	static String sGiftType;
	private static float sProductPrice;
	private static String sPayPointDesc;
	private static String sPaymentItemId;
	private static IDNPayHandler sCallback;
	
	/** 当前activity的Context */
	public static Activity sContext;
	/** 处理支付结果的Handler */
	public static Handler sPayHandler = new Handler() {
		// The no-argument Handler binds to the Looper of the thread that first loads PayUtil, so
		// results are handled there rather than on the SDK's thread.
		@Override
		public void handleMessage(Message msg) {
			IDNPayService.PayPoint paypoint = (IDNPayService.PayPoint) msg.obj;
			LogUtil.LogD("msg.obj", paypoint);
			LogUtil.LogD("msg.what", msg.what);
			switch (msg.what) {
				case SUCCESS_PAY_CODE://0
					onPaySuccess(paypoint);
					break;
				case FAILED_PAY_CODE://0x11111111
				// Only result code 0 counts as success; FAILED_PAY_CODE and every other code fall
				// through to the failure path.
				default:
					onPayFailed(paypoint);
					break;
			}
		}
	};

	/**
	 * @param pContext ： 上下文
	 */
	public static void initPay(Activity pContext){
		sContext = pContext;
	}
	
	/**
	 * 开始支付，支付结果通过sPayHandler回调
	 */
	public static void startPay(final IDNPayService.PayPoint paypoint){
		LogUtil.LogD("startPay", "---startPay---");
		GameGPay.getAPI().pay(sContext, sPaymentItemId, new GamePayApi.PayCallback() {

			@Override
			public void onResult(int resultCode, String message){
				LogUtil.LogD("startPay:onResult:resultCode", resultCode);
				LogUtil.LogD("startPay:onResult:message", message);
				// what carries the SDK result code and obj carries the PayPoint; handleMessage
				// reads both back to choose success or failure.
				Message msg = PayUtil.sPayHandler.obtainMessage(resultCode, paypoint);
				msg.sendToTarget();
			}
		});
	}

	/** 支付成功的回调方法 */
	private static void onPaySuccess(IDNPayService.PayPoint paypoint) {
		if (sCallback != null) {
			sCallback.onPayResult(paypoint, 0, "503");
			// The callback runs before exit, so the exit-gift callback can grant its gold before
			// release clears sCallback.
			if (sPayCode == 100) {
				exit();
			}
			LogUtil.LogD("onPaySuccess:sPayCode", sPayCode);
		}
	}

	/** 
	 * 支付失败的回调方法 
	 * @param paypoint 
	 */
	private static void onPayFailed(IDNPayService.PayPoint paypoint) {
		LogUtil.LogD("onPayFailed:callback", sCallback);
		if (sCallback != null) {
			// A failed exit-gift payment quits the game without calling the callback.
			if (sPayCode == 100) {
				LogUtil.LogD("onPayFailed:exit", sPayCode);
				exit();
				return;
			}
			sCallback.onPayResult(paypoint, 503, "503");
			LogUtil.LogD("onPayFailed:sPayCode", sPayCode);
		}
	}

	/** 私有---释放资源 */
	private static void release() {
		sContext = null;
		sPayHandler = null;
		sCallback = null;
	}

	/** 释放资源并退出游戏 */
	private static void exit() {
		release();
		MainActivity.exitGame();
	}

	/**
	 * Codes 4 to 8 and 12 to 14 leave sGiftType as it was, because they never show the dialog that
	 * reads it. Codes not listed keep both fields from the previous call.
	 */
	private static void resetPayInfo(int payCodeIndex) {
		switch (payCodeIndex) {
			case 1:
				sGiftType = Constants.TYPE_VALUE;
				sPaymentItemId = Constants.ITEM_ID_VALUE;
				break;
			case 2:
				sGiftType = Constants.TYPE_PLAYING;
				sPaymentItemId = Constants.ITEM_ID_PLAYING;
				break;
			case 3:
				sGiftType = Constants.TYPE_LIMIT;
				sPaymentItemId = Constants.ITEM_ID_LIMIT;
				break;
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				sPaymentItemId = Constants.ITEM_ID_COINS;
				break;
			case 100:	//<付费点100：退出支付>
				sGiftType = Constants.TYPE_EXIT;
				sPaymentItemId = Constants.ITEM_ID_COINS;
				break;
			case 12:
			case 13:
			case 14:
				sPaymentItemId = Constants.ITEM_ID_PROPS;
				break;
			case 9:
				sGiftType = Constants.TYPE_REVIVED;
				sPaymentItemId = Constants.ITEM_ID_REVIVED;
				break;
			case 10:
				sGiftType = Constants.TYPE_UNLOCK_ALL_CARS;
				sPaymentItemId = Constants.ITEM_ID_UNLOCK_ALL_CARS;
				break;
			case 11:
				sGiftType = Constants.TYPE_UNLOCK_ALL_LEVELS;
				sPaymentItemId = Constants.ITEM_ID_UNLOCK_ALL_LEVELS;
				break;
		}
	}
	
	/** 对外提供调用的接口 */
	public static void callBilling(IDNPayService.PayPoint paypoint, IDNPayHandler callback){
		// checkContext is true when initPay has not run or release has cleared the Activity.
		if(checkContext()){
			LogUtil.LogD("showBillingDialog:sContext", "null");
			return;
		}
		
		String payCode = AndroidPayService.getSdkPayPoint(paypoint);
		// The SDK pay point must be a decimal string; Integer.valueOf throws NumberFormatException
		// otherwise.
		sPayCode = Integer.valueOf(payCode);
		LogUtil.LogD("showBillingDialog->payCode", sPayCode);
		
		sCallback = callback;
		resetPayInfo(sPayCode);
		
		// Coin packs 4 to 8 and props 12 to 14 skip the dialog; every other code, such as 1 or 9,
		// asks for confirmation first.
		switch(sPayCode){
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				//point - 12、13、14：购买道具
			case 12:
			case 13:
			case 14:
				directlyPay(paypoint);
				break;
			default:
				showCustomDialog(paypoint);
				break;
		}
	}
	
	/** （无须弹出对话框），直接进行支付的方法 */
	private static void directlyPay(IDNPayService.PayPoint paypoint) {
		startPay(paypoint);
	}
	
	public static void showCustomDialog(final IDNPayService.PayPoint paypoint){
		sContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The image name is the gift type plus .png, for example type_revived.png for code
				// 9; cancelling does nothing, so no result reaches the callback.
				DialogUtil.showBillingDialog3(sContext, sGiftType
						+ ".png", sGiftType,
						new DialogUtil.IDialogConfirmCallback() {

							@Override
							public void onConfirmcallback() {
								startPay(paypoint);
							}
						}, new DialogUtil.IDialogCancelCallback() {
							@Override
							public void onCancelCallback() {
							}
						});
			}
		});
	}
	
	public static void exitGame() {
		// Replaces any pending caller's callback; result code 0 adds 10000 gold, and onPaySuccess
		// then quits the game.
		sCallback = new IDNPayHandler() {
			@Override
			public void onPayResult(IDNPayService.PayPoint payPoint, int rs, String msg) {
				if (rs == 0) {
					GameSave.addGold(10000, true);
				}
			}
		};
		
		openExitGift();
	}
	
	/** 开启退出礼包 */
	private static void openExitGift() {
		// Sets code 100 directly instead of going through callBilling, so the result handlers
		// recognise the exit gift.
		sPayCode = 100;
		resetPayInfo(sPayCode);
		showCustomDialog(IDNPayService.PayPoint.buy_10000);
	}
	
	/** **************************************公共方法************************************** */
	private static boolean checkContext() {
		return sContext == null;
	}
}
