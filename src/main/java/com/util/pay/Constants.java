/*
 * Keeps the payment constants that PayUtil and the dialogs share: coin prices, the dialog scale
 * factor, gift-type strings and SDK item IDs. PayUtil.resetPayInfo turns a numeric pay code into
 * one gift-type string and one item ID. The gift-type string also names the dialog image, as in
 * type_exit.png for the exit gift.
 */
package com.util.pay;

/**
 * 放一些公共的常量，还有支付金币价格
 */ 
public class Constants {
	
	
	/** 各档金币的价格 */
	public static float[] PRICE_COINS = {0.99f, 1.99f, 2.99f, 3.99f, 4.99f, 4.99f};
	/** 首个付费点的价格 */
	public static int PRICE_FIRST_PAY_POINT = 20;
	/** 主要用于设置对话框显示时的缩放的倍数 */
	public static final float DEFAULT_DIALOG_SCALE = 0.8f;
	
	/** 付费点1：充值数值 */
	public static final String TYPE_VALUE = "type_value";
	/** 付费点2：游戏时间 */
	public static final String TYPE_PLAYING = "type_playing";
	/** 付费点3：限时 */
	public static final String TYPE_LIMIT = "type_limit";
	/** 付费点100：游戏退出时弹出的礼包 */
	public static final String TYPE_EXIT = "type_exit";
	/** 金币的数量 1000 */
	public static final String TYPE_COINS_1000 = "type_coins_1000";
	/** 金币的数量 2500 */
	public static final String TYPE_COINS_2500 = "type_coins_2500";
	/** 金币的数量 4000 */
	public static final String TYPE_COINS_4000 = "type_coins_4000";
	/** 金币的数量 6000 */
	public static final String TYPE_COINS_6000 = "type_coins_6000";
	/** 金币的数量 10000 */
	public static final String TYPE_COINS_10000 = "type_coins_10000";
	/** 付费点 9：再次复活 */
	public static final String TYPE_REVIVED = "type_revived";
	/** 付费点 10：解锁全部 汽车 */
	public static final String TYPE_UNLOCK_ALL_CARS = "type_unlock_all_cars";
	/** 付费点 11：解锁全部 关卡 */
	public static final String TYPE_UNLOCK_ALL_LEVELS = "type_unlock_all_levels";
	/** 道具：炸弹 */
	public static final String TYPE_PROPS_BOMB = "type_props_bomb";
	/** 道具：加速氮气 */
	public static final String TYPE_PROPS_NITROGEN = "type_props_nitrogen";
	/** 道具：大油桶 */
	public static final String TYPE_PROPS_OIL_BUCKET = "type_props_oil_bucket";
	
	/**
	 * Each item ID is handed unchanged to GameGPay pay in PayUtil.startPay, so one ID can serve
	 * several pay codes.
	 */
	public static final String ITEM_ID_VALUE = "5A688A43";	//付费点1
	public static final String ITEM_ID_PLAYING = "2745D5FB";	//付费点2
	public static final String ITEM_ID_LIMIT = "903EB6F0";	//付费点3
	/**
	 * Pay codes 4 to 8 and the exit gift (code 100) all buy this same item; PayUtil tells them
	 * apart only by its stored pay code.
	 */
	public static final String ITEM_ID_COINS = "679E4550";	//付费点4~8及退出礼包：金币
	public static final String ITEM_ID_REVIVED = "2194E5FF";	//付费点9:再次复活
	public static final String ITEM_ID_UNLOCK_ALL_CARS = "DB2087ED";	//付费点10：解锁全部汽车  
	public static final String ITEM_ID_UNLOCK_ALL_LEVELS = "8F6BFDA2";	//付费点11：解锁全部关卡  
	public static final String ITEM_ID_PROPS = "C2A8469E";	//付费点12~14：游戏道具
}
