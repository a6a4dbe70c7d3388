/*
 * Forwards app events to the Umeng analytics SDK: init registers the SDK with the channel read
 * from the manifest meta-data, and the page methods pair onPageStart with onResume and onPageEnd
 * with onPause for one page name.
 */
package com.star.app.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * @ClassName: UmengUtils 
 * @Description: 友盟统计辅助类
 * 
 */
public class UmengUtils {

	/**
	 * Application的onCreate方法中调用
	 * @param app
	 */
	public static void init(Context app) {
        // 设置组件化的Log开关
        UMConfigure.setLogEnabled(false);
		// 初始化友盟组件
		UMConfigure.init(app, "YOUR_UMENG_APP_KEY", AppInfoHelper.getUmengChannel(),
				UMConfigure.DEVICE_TYPE_PHONE, "");
	}

	/**
	 * The argument is passed to Umeng as the signed-in profile's ID.
	 */
	public static void onProfileSignIn(String pageName) {
		MobclickAgent.onProfileSignIn(pageName);
	}

	/**
	 * Ends the profile that onProfileSignIn signed in.
	 */
	public static void onProfileSignOff(String pageName) {
		// pageName is not used; Umeng's sign-off call takes no argument.
		MobclickAgent.onProfileSignOff();
	}

    /**
     * 进入页面
     */
    public static void onResumeWithPage(Context context, String pageName) {
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
    }

    /**
     * 离开页面
     * @param pageName
     */
    public static void onPauseWithPage(Context context, String pageName) {
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
    }

	/**
	 * Event ids go through the page start and end calls, so each start needs a matching onEventEnd
	 * with the same id.
	 */
	public static void onEventStart(String eventId) {
		MobclickAgent.onPageStart(eventId);
	}

	public static void onEventEnd(String eventId) {
		MobclickAgent.onPageEnd(eventId);
	}
}
