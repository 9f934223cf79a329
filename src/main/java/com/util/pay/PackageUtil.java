/*
 * Reads package and runtime facts for the payment code: top activity name, app label, resource ids
 * by name, whether the caller is on the main thread, the manifest game id and the channel id
 * string. obtainResChannel builds on obtainResourceId. Most methods return a sentinel instead of
 * throwing when the input is null or the lookup fails.
 */
package com.util.pay;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * 包里面的一些方法，包括线程，系统的状态
 */ 
public class PackageUtil {
	
	/**
	 * @param context
	 * @return 获取当前的Activity的ClassName
	 */
	public static String obtainCurrentActivityName(Activity context) {
		  ActivityManager mActivityManager = null;
		  String packageName = null;
		  if(context != null){
		   mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		   // Asks for only the most recent task and returns the class name of its top activity;
		   // the result is null when the context is null.
		   List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
		   if(rti != null)
		    packageName = rti.get(0).topActivity.getClassName();
		  }
		  return packageName; 
		 }
	
	/**
	 * @param context - 上下文
	 * @return - 获取当前应用的名称
	 */
	public static String obtainAppLabel(Context context) {
		String name = null;
		if (context == null) {
			return name;
		}
		Context appContext = context.getApplicationContext();
		PackageManager pm = appContext.getPackageManager();
		// Stays unknown when the package lookup fails; only a null context yields null.
		name = "unknown";
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
			name = ai.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
		}

		return name;
	}
	
	
	/**
	 * 获取资源ID
	 * @param aName - 资源名称
	 * @param aType - layout,id,string等等
	 * @return  int 返回资源ID
	 */
	public static int obtainResourceId(Context act, String aName,
			String aType) {
		int iResultId = -1;

		try {
			if (act == null) {
				return iResultId;
			}
			Resources res = act.getResources();
			// getIdentifier returns 0 when no resource matches, so -1 only comes from a null
			// context or a thrown exception.
			iResultId = res.getIdentifier(aName, aType,
					act.getPackageName());
		} catch (Exception e) {
		}

		return iResultId;
	}

	/**
	 * @return ：当前代码是否运行在主线程
	 */
	public static boolean isRunningInMainThread() {
		LogUtil.LogD("currentThread", Thread.currentThread().getName());
		// Compares thread objects with the main Looper's thread; the thread name is only logged.
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}
	
	/**
	 * 获取项目的id
	 * @return ：项目的id
	 */
	public static int obtainManifestGameId(Activity act) {
		if(act == null){
			return -1;
		}
		try {
			ApplicationInfo info = act
					.getPackageManager()
					.getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
			//获取META_DATA
			Bundle bundle = info.metaData;
			if (bundle == null) {
				LogUtil.LogD("obtainManifestGameId:bundle", "null");
				return -1;
			}
			// Bundle.getInt yields 0 when the key is absent, so 0 means no game id, while -1 means
			// no meta-data at all or a failed lookup.
			return info.metaData.getInt("COOGUO_GAME_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * 获取渠道id
	 * @return ：渠道id
	 */
	public static String obtainResChannel(Activity act) {
		String channel_id;
		try {
			if (act == null) {
				return null;
			}
			// A missing channel_id gives id 0, getString(0) throws Resources.NotFoundException,
			// and the method returns unknown.
			channel_id = act.getResources().getString(obtainResourceId(act,"channel_id", "string"));
		} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				return "unknown";
		}
		return channel_id;
	}
}
