/*
 * Supplies this channel's Android pay service. init fills the given map with fourteen pay points:
 * coin packs, gift packs, revives, unlocks and consumables. Each entry has an id string, a name, a
 * description and an integer amount. sdkPay forwards a purchase of one pay point, together with
 * its result callback, to PayUtil.callBilling.
 */
package com.zenvotor.game.racing.skymobi;

import android.app.Activity;
import android.content.Context;

import com.zenvotor.game.common.pay.AndroidPayService;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService.PayPoint;
import com.skymobi.pay.sdk.SkyPayServer;
import com.util.pay.PayUtil;

import java.util.Map;

public class SkyPayServiceImpl extends AndroidPayService {

	private static SkyPayServer mSkyPayServer = null;
	private static SkyPayHandler mPayHandler = null;
	private static String mOrderInfo = null;
	private static final String ORDER_INFO_CHANNEL_ID = "channelId";

	private static final String ORDER_INFO_GAME_TYPE = "gameType";

	private static final String ORDER_INFO_PAY_METHOD = "payMethod";

	private static final String ORDER_INFO_PAY_POINT_NUM = "payPointNum";

	private static final String ORDER_INFO_SYSTEM_ID = "systemId";

	private static final String ORDER_INFO_ORDER_DESC = "orderDesc";

	private static final String ORDER_INFO_USEAPPUI = "useAppUI=true";

	/**
	 * Only the pay point and callback are forwarded to PayUtil.callBilling; the activity argument
	 * is not passed on.
	 */
	private void pay(Activity activity, PayPoint payPoint, IDNPayHandler callback) {
		PayUtil.callBilling(payPoint, callback);
	}

	public SkyPayServiceImpl(Activity activity) {
		super(activity);
	}

	@Override
	protected void init(Map<PayPoint, PayPointInfo> payPoints) {
		// Ids run as strings from "1" to "14", one per pay point; each put replaces any entry
		// already stored for that key.
		payPoints.put(PayPoint.buy_super, new PayPointInfo("1",
				"超值礼包(新手登入游戏)", "10000金币，50钻石，车一辆，沙漠场景解锁，仅需花费N.NN元", 1000));
		payPoints.put(PayPoint.buy_happy, new PayPointInfo("2", "畅玩大礼包",
				"氮气加速+30%，爬坡马力+20%助你突破记录爆爽冲关，赠8800金币仅需花费N.NN元", 1000));
		payPoints.put(PayPoint.buy_limit, new PayPointInfo("3", "限时大礼包",
				"10000金币，飞行时间+30%，空翻几率+30%，马力+20%赠8800金币仅需花费N.NN元", 1000));
		// The coin packs buy_1000 to buy_10000 carry increasing amounts: 200, 400, 600, 800 and
		// 1000.
		payPoints.put(PayPoint.buy_1000, new PayPointInfo("4", "兑换1000金币",
				"立即获得1000个金币，仅需N.NN元，即可拥有！", 200));
		payPoints.put(PayPoint.buy_2500, new PayPointInfo("5", "兑换2500金币",
				"立即获得2500个金币，仅需N.NN元，即可拥有！", 400));
		payPoints.put(PayPoint.buy_4000, new PayPointInfo("6", "兑换4000金币",
				"立即获得4000个金币，仅需N.NN元，即可拥有！", 600));
		payPoints.put(PayPoint.buy_6000, new PayPointInfo("7", "兑换6000金币",
				"立即获得6000个金币，仅需N.NN元，即可拥有！", 800));
		payPoints.put(PayPoint.buy_10000, new PayPointInfo("8", "兑换10000金币",
				"立即获得10000个金币，仅需N.NN元，即可拥有！", 1000));
		
		// Revive, the vehicle and level unlocks, and the consumables continue the id sequence from
		// 9 to 14.
		payPoints.put(PayPoint.infinite, new PayPointInfo("9", "无限复活",
				"本关无限复活仅N.NN元送500金币", 1000));
		payPoints.put(PayPoint.unlock_carall, new PayPointInfo("10", "所有车辆解锁",
				"全部车辆解锁仅N.NN元送1000金币", 1000));
		payPoints.put(PayPoint.unlock_levelall, new PayPointInfo("11", "所有关卡解锁",
				"立刻一飞冲天赠送1000金币仅N.NN元", 1000));
		payPoints.put(PayPoint.buy_boost, new PayPointInfo("12", "氮气加速",
				"立刻一飞冲天赠送1000金币仅N.NN元", 200));
		payPoints.put(PayPoint.buy_gas, new PayPointInfo("13", "油桶",
				"立刻加满动力继续上路，赠送1000金币仅N.NN元", 200));
		payPoints.put(PayPoint.buy_boom, new PayPointInfo("14", "炸弹",
				"立刻爆虐路上所有僵尸，赠送1000金币仅N.NN元", 200));
	}

	/**
	 * Hands the inherited activity field, not the context argument, to pay; the result reaches
	 * handlerResult only through PayUtil.callBilling.
	 */
	@Override
	protected void sdkPay(Context context, final PayPoint payPoint, IDNPayHandler handlerResult) {
		pay(activity, payPoint, handlerResult);
	}
}
