/*
 * Static payment helpers. It reads prices from the platform pay service, builds price hint text,
 * wires OK and cancel listeners onto dialogs, starts payments and grants the unlock bundle. A
 * payment runs from startPay through PayResultForwarder and PayResultTask back to the caller's
 * handler on the render thread. paySource is shared state: callers set it before paying, it is
 * read for the start event, and PayResultTask resets it after a result. The purchased and
 * pendingPayment flags are also held here for other classes.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

import java.util.HashMap;

public final class PayManager {
	public static boolean purchased = false;
	public static boolean pendingPayment = false;
	/**
	 * Tag combined with the pay point in statistics events. After a result it returns to
	 * "unknown", but only when a statistics service exists.
	 */
	static String paySource = "unknown";

	public static float getPrice2(IDNPayService.PayPoint payPoint) {
		return GameApplication.getInstance().getPayService().getPrice(payPoint);
	}

	public static long getElapsedRealtime() {
		return GameApplication.getInstance().getPayService().elapsedRealtime();
	}

	public static String getPriceText(PriceKind priceKind, float priceInYuan) {
		// Returns null when the message table, the row for the current payHintMode, or the column
		// for this price kind is missing.
		if ((GameConfig.payHintMessages == null) || (GameConfig.payHintMessages[GameConfig.payHintMode] == null)
				|| (GameConfig.payHintMessages[GameConfig.payHintMode].length <= priceKind.ordinal())) {
			return null;
		}
		// The price is cast to int, so 6.5 appears as 6 in the hint.
		return "仅需" + (int) priceInYuan + "元，" + GameConfig.payHintMessages[GameConfig.payHintMode][priceKind.ordinal()];
	}

	public static void bindPayButtons(IDNPayService.PayPoint payPoint, Button okButton, Button cancelButton,
			IDNPayHandler handler, Actor panelActor) {
		okButton.addListener(new PayButtonListener(payPoint, handler, panelActor));
		cancelButton.addListener(new PayCancelListener(handler, payPoint, panelActor));
	}

	public static void startPay(IDNPayService.PayPoint payPoint, IDNPayHandler handler) {
		// The source is read here for the start event only; the result events read paySource again
		// when the result arrives.
		String source = paySource;
		logPayStart(payPoint, source);
		// The handler is wrapped so that the pay service's callback is delivered on the render
		// thread.
		GameApplication.getInstance().getPayService().pay(payPoint, new PayResultForwarder(handler));
	}

	public static void reportPaySuccess(IDNPayService.PayPoint payPoint, String source) {
		logPaySuccess(payPoint, source);
	}

	public static void setPaySource(String source) {
		paySource = source;
	}

	private static void logPayStart(IDNPayService.PayPoint payPoint, String source) {
		if (GameApplication.getInstance().getStatisticService() != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("source", source + "-" + payPoint);
			params.put("paypoint", payPoint.name());
			GameApplication.getInstance().getStatisticService().event("pay", params);
		}
	}

	static void logPayError(IDNPayService.PayPoint payPoint, String source, int errorCode) {
		if (GameApplication.getInstance().getStatisticService() != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("source", source + "-" + payPoint);
			params.put("paypoint", payPoint.name());
			params.put("code", String.valueOf(errorCode));
			GameApplication.getInstance().getStatisticService().event("pay_error", params);
		}
	}

	public static boolean isProgressionBlocked() {
		boolean blocked = true;
		int i = 1;
		// Only stage 3 can end the loop. The method returns false when stage 3 is already marked,
		// the best time on stage 2 reaches timeGates[3], or distanceGates[3] is not positive;
		// otherwise it returns true whatever stages 1 and 2 hold.
		while (i < 4) {
			boolean hasGate = GameSave.hasStage(i) || (GameSave.getBest(i - 1) >= GameConfig.timeGates[i])
					|| (GameConfig.distanceGates[i] <= 0);
			if (hasGate && (i == 3)) {
				blocked = false;
				break;
			}

			i++;
		}

		return blocked;
	}

	public static void unlockNextLevel() {
		// Grants the first car from index 1 upward that the player does not own yet, and at most
		// one car per call.
		for (int i = 1; i < GameConfig.laneOrder.length; i++) {
			if (!GameSave.hasCar(i)) {
				GameSave.unlockCar(i);
				break;
			}
		}

		for (int i = 1; i < 4; i++) {

			// Marks the first of stages 1 to 3 that is not marked, not already opened by the
			// previous stage's best time, and has a positive distance gate.
			boolean shouldUnlock = (!GameSave.hasStage(i)) && (GameSave.getBest(i - 1) < GameConfig.timeGates[i])
					&& (GameConfig.distanceGates[i] > 0);

			if (shouldUnlock) {
				GameSave.markStage(i);
				break;
			}
		}

		// The coin grant and the sale start happen even when there was no car or stage left to
		// unlock.
		GameSave.addGold(IDNPayService.PayPoint.buy_super.getCoins(), true);
		GameSave.startSale();
	}

	private static void logPaySuccess(IDNPayService.PayPoint payPoint, String source) {
		if (GameApplication.getInstance().getStatisticService() != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("source", source + "-" + payPoint);
			params.put("paypoint", payPoint.name());
			GameApplication.getInstance().getStatisticService().event("pay_ok", params);
		}
	}

	public static String getPaySource() {
		return paySource;
	}
}
