/*
 * Application subclass that stores itself in a static field when created. It then installs the
 * Weibo SDK, starts Umeng statistics, sets the logger level from the debug flag and installs the
 * crash handler. exitApp finishes every tracked activity through ActivityStack.release and then
 * kills the process.
 */
package com.star.app.context;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.orhanobut.logger.LogLevel;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.star.app.share.WeiboShare;
import com.star.app.utils.AppInfoHelper;
import com.star.app.utils.CrashHandler;
import com.star.app.utils.LogUtils;
import com.star.app.utils.UmengUtils;

/**
 * Application
 */

public class MyApplication extends Application {

    /**
     * static instance
     */
    private static MyApplication instance = null;

    /**
     * get static instance
     */
    public static MyApplication getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // fill the instance
        instance = this;
        // install weibo sdk
        WbSdk.install(this,new AuthInfo(this, WeiboShare.getInstance().getAppKey(),  WeiboShare.getInstance().getRedirectUrl(), ""));

        // 初始化友盟统计
        UmengUtils.init(this);
        // init for logger
        if (AppInfoHelper.isDebug()) {
            LogUtils.getLogger().setLogLevel(LogLevel.FULL);
        } else {
            LogUtils.getLogger().setLogLevel(LogLevel.NONE);
        }

        //init for CrashHandler
        CrashHandler.getInstance().init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here so that classes in secondary dex files can be loaded before
        // onCreate uses them.
        MultiDex.install(base);
    }

    /**
     * release activities
     */
    public static void exitApp() {
        // Activities are finished and the stack is dropped before the process is killed.
        ActivityStack.release();
        // exit
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
