package com.star.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * @ClassName: BarUtils 
 * @Description: 状态栏工具类
 * 
 */
public class BarUtils {

	/**
	 * 设置状态栏颜色,内容布局延伸到状态栏下面
	 * @param activity
	 * @param color
	 */
	public static void setStatusBarColor(Activity activity, int color) {
		// Below 5.0 the status bar colour cannot be set; the bar is left as the theme draws it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			// While the translucent flag is set, setStatusBarColor has no visible effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Without this flag the window does not paint the status bar in the colour set below.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// The existing flags are kept, so a light status bar set by getStatusBarMode stays.
			View decorView = window.getDecorView();
			// LAYOUT_STABLE keeps the content insets fixed when the bars show or hide.
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.setStatusBarColor(color);
		}
	}

	/**
	 * 获取状态栏颜色,5.0以下返回0
	 * @param activity
	 */
	public static int getStatusBarColor(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return activity.getWindow().getStatusBarColor();
		}
		return 0;
	}

	/**
	 * 设置状态栏为指定透明度的黑色
	 * @param activity
	 * @param alpha 0-255
	 */
	public static void setStatusBarAlpha(Activity activity, int alpha) {
		// For example, alpha 128 gives half-transparent black, 0x80000000.
		setStatusBarColor(activity, Color.argb(alpha, 0, 0, 0));
	}

	/**
	 * 设置状态栏为深色图标模式
	 * @param activity
	 * @return 1: 6.0及以上的浅色状态栏; 0: 不支持,调用者需给状态栏加半透明底色
	 */
	public static int getStatusBarMode(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decorView = activity.getWindow().getDecorView();
			// Only adds the flag; nothing in this class clears it, so the icons stay dark for this
			// window.
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			return 1;
		}
		return 0;
	}
}
