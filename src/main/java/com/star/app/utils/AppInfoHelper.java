/*
 * Reads app-wide facts for the rest of the code: two boolean flags kept through PrefsUtils, the
 * version name from the package manager, and the channel string from the application's manifest
 * meta-data. The version name is looked up once and then served from a static field, while the
 * meta-data is read again on every call.
 */
package com.star.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.star.app.context.MyApplication;

/**
 * @ClassName: AppInfoHelper 
 * @Description: App信息辅助类
 * 
 */
public class AppInfoHelper {

	private static String cachedVersionName = null;
	private static int cachedVersionCode = -1;
	
	/**
	 * Returns true until something stores false under this key, so a fresh install reports debug.
	 */
	public static boolean isDebug() {
		return PrefsUtils.getBoolean("sp_key_debug", true);
	}
	
	/**
	 * 是否首次安装
	 */
	public static boolean isFirstInstall() {
		return PrefsUtils.getBoolean("sp_key_first_install", true);
	}

	/**
	 * 获取versionName
	 */
	public static String getVersionName() {
		if (cachedVersionName == null) {
			PackageManager pm = MyApplication.getInstance().getPackageManager();
			PackageInfo packageInfo = null;
			try {
				packageInfo = pm.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// A failed lookup returns the fallback without caching it, so the next call tries the
			// package manager again.
			if(packageInfo == null) {
				return "1.0";
			}
			cachedVersionName = packageInfo.versionName;
			// A package with no versionName caches the fallback, so later calls skip the lookup.
			if(cachedVersionName == null) {
				cachedVersionName = "1.0";
			}
		}
		return cachedVersionName;
	}

	/**
	 * 获取友盟统计渠道信息
     */
	public static String getUmengChannel() {
		return getMetaData(MyApplication.getInstance(), "UMENG_CHANNEL");
	}

	/**
	 * Gives null for a null context, a null or empty key, a missing entry or a failed lookup, so
	 * callers such as getUmengChannel must accept null.
	 */
	private static String getMetaData(Context context, String key) {
		String metaData = null;
		if (null == context || TextUtils.isEmpty(key)) {
			return null;
		}
		try {
			PackageManager pm = context.getPackageManager();
			if (pm != null) {
				ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (info != null && info.metaData != null) {
					metaData = info.metaData.getString(key);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return metaData;
	}

	public static boolean isActivityValid(Activity activity) {
		return true;
	}
}
