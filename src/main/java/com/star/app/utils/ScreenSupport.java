/*
 * Caches the screen size in pixels in two public static fields. They stay 0 until
 * displayMetrics(activity) has run, so call it before reading them.
 */
package com.star.app.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * @ClassName: ScreenSupport 
 * @Description: 屏幕尺寸
 * 
 */
public class ScreenSupport {

	// 屏幕宽度(px)
	public static int SCREEN_WIDTH = 0;

	// 屏幕高度(px)
	public static int SCREEN_HEIGHT = 0;

	/**
	 * 读取屏幕宽高
	 * @param activity
	 */
	public static void displayMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		SCREEN_WIDTH = metrics.widthPixels;
		SCREEN_HEIGHT = metrics.heightPixels;
	}
}
