/*
 * Wraps android.util.Log.d under one fixed tag, with overloads that prefix each message with the
 * value's type and print key = value or a single value. Every call is gated by the DEBUG constant,
 * so turning it off silences all of them. printInfo reads the game id and channel id through
 * PackageUtil and logs them on one line.
 */
package com.util.pay;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/**
 * log的封装
 */ 
public class LogUtil {
	
	/** 是否开启DEBUG模式 */
	private static final boolean DEBUG = true	;
	private static final String TAG = "TAG";
	
	/**
	 * pKey : pValue [推荐使用]
	 */
	public static void LogD(String pKey, String pValue){
		// Java picks the overload by static argument type: a String value comes here, any other
		// reference goes to the (String, Object) version, and primitives go to their own versions.
		if (DEBUG) Log.d(TAG, "String:"+pKey + " = " + pValue);
	}
	
	/**
	 * pKey : pValue [在知道自己返回的是object的时候，推荐使用]
	 */
	public static void LogD(String pKey, Object pValue){
		if (DEBUG) Log.d(TAG, "String:"+pKey + " = " + pValue);
	}
	
	/**
	 * pKey : pValue + 在这之前判断null的logD
	 */
	public static void LogD(Object pKey, Object pValue){
		// The key must be a String and the value non-null: the cast throws ClassCastException
		// otherwise, and toString throws NullPointerException on null.
		if (DEBUG) Log.d(TAG, "Object:"+(String)pKey + " = " + pValue.toString());
	}
	
	/**
	 * pKey : pValue
	 */
	public static void LogD(String pKey, boolean pValue){
		if (DEBUG) Log.d(TAG, "boolean:"+pKey + " = " + pValue);
	}
	
	/**
	 * pKey : pValue
	 */
	public static void LogD(String pKey, int pValue){
		if (DEBUG) Log.d(TAG, "int:"+pKey + " = " + pValue);
	}
	
	/**
	 * pKey : pValue
	 */
	public static void LogD(String pKey, short pValue){
		if (DEBUG) Log.d(TAG, "short:"+pKey + " = " + pValue);
	}
	
	/**
	 * pKey : pValue
	 */
	public static void LogD(String pKey, String[] pValue){
		// Arrays.asList wraps the array so its elements print in order, such as [a, b]; a null
		// array throws.
		if (DEBUG) Log.d(TAG, "String[]:"+pKey + " = " + Arrays.asList(pValue).toString());
	}
	
	/**
	 * pKey : pValue
	 */
	public static void LogD(String pKey, float pValue){
		if (DEBUG) Log.d(TAG, "float:"+pKey + " = " + pValue);
	}
	
	/**
	 * pKey : pValue
	 */
	public static void LogD(String pKey, byte pValue){
		if (DEBUG) Log.d(TAG, "byte:"+pKey + " = " + pValue);
	}
	
	
	/**
	 * 单个pValue [推荐使用]
	 */
	public static void LogD(String pValue){
		if (DEBUG) Log.d(TAG, "pValue = " + pValue);
	}
	
	/**
	 * 单个pValue
	 */
	public static void LogD(byte pValue){
		if (DEBUG) Log.d(TAG, "pValue = " + pValue);
	}
	
	/**
	 * 单个pValue
	 */
	public static void LogD(int pValue){
		if (DEBUG) Log.d(TAG, "pValue = " + pValue);
	}
	
	/**
	 * 单个pValue
	 */
	public static void LogD(short pValue){
		if (DEBUG) Log.d(TAG, "pValue = " + pValue);
	}
	
	/**
	 * 单个pValue [在知道自己返回的是object的时候，推荐使用]
	 */
	public static void LogD(Object pValue){
		if (DEBUG) Log.d(TAG, "pValue = " + pValue);
	}
	
	/**
	 * 单个pValue
	 */
	public static void LogD(String[] pValue){
		if (DEBUG) Log.d(TAG, "String[] = " + Arrays.asList(pValue).toString());
	}
	
	/**
	 * 打印APP信息
	 * @param act
	 */
	public static void printInfo(Activity act){
		// Logs -1 for the game id when the manifest has no meta-data, and unknown for the channel
		// when the channel_id string resource is missing.
		int game_id = PackageUtil.obtainManifestGameId(act);	//应用实际的项目id（取自mainifest）
		String channel_id = PackageUtil.obtainResChannel(act);	//应用实际的渠道id（R.string.channel_id）
		LogUtil.LogD(
			"printInfo:", 
			"[game_id = " + game_id + "," + 
			"channel_id = " + channel_id + "]"
			);
	}
}
