package com.star.app.utils;

import android.content.Context;

import com.star.app.context.MyApplication;

/**
 * @ClassName: PrefsUtils 
 * @Description: SharedPreferences工具类
 * 
 */
public class PrefsUtils {

	private static final String SP_PREFS_NAME = "com_star_app";

	/**
	 * 存入boolean变量 
	 * @param key
	 * @param value
	 */
	public static void putBoolean(String key, boolean value) {
		// commit() writes synchronously and blocks the caller. All values share a single private
		// prefs file.
		MyApplication.getInstance().getSharedPreferences(SP_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	/**
	 * 从SharedPreferences中读取boolean变量的值
	 * @param key
	 * @param defaultValue
	 */
	public static boolean getBoolean(String key, boolean defaultValue) {
		// Reading a key stored under a different type throws ClassCastException.
		return MyApplication.getInstance().getSharedPreferences(SP_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}

	/**
	 * 存入int变量
	 * @param key
	 * @param value
	 */
	public static void putInt(String key, int value) {
		MyApplication.getInstance().getSharedPreferences(SP_PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	/**
	 * 从SharedPreference中读取int变量的值
	 * @param key
	 * @param defaultValue
	 */
	public static int getInt(String key, int defaultValue) {
		return MyApplication.getInstance().getSharedPreferences(SP_PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
	}

	/**
	 * 存入String变量
	 * @param key
	 * @param value
	 */
	public static void putString(String key, String value) {
		MyApplication.getInstance().getSharedPreferences(SP_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * 从SharedPreferences中读取String的值
	 * @param key
	 * @param defaultValue
	 */
	public static String getString(String key, String defaultValue) {
		return MyApplication.getInstance().getSharedPreferences(SP_PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

    /**
     * 删除某个key-value
     * @param key  要删除的key值
     */
    public static void remove(String key) {
        MyApplication.getInstance().getSharedPreferences(SP_PREFS_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}
