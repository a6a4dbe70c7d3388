package com.star.app.context;

import android.app.Activity;
import android.content.Intent;

import com.star.app.utils.ScreenSupport;
import com.star.app.utils.UmengUtils;

/**
 * Activity生命周期管理器
 */
public class ActivityLifecycleHelper {

    /**
     * 创建
     */
    public void onActivityCreated(Activity activity) {
        // Every created activity is pushed to the shared stack.
        ActivityStack.getInstance().pushActivity(activity);
        // Screen metrics are measured once, by the first activity that sees them still zero.
        if (ScreenSupport.SCREEN_WIDTH == 0
                || ScreenSupport.SCREEN_HEIGHT == 0) {
            ScreenSupport.displayMetrics(activity);
        }
    }

    /**
     * 重入
     */
    public void onActivityNewIntent(Intent intent, Activity activity) {
        // Removing before pushing moves the activity to the top without a duplicate entry.
        ActivityStack.getInstance().removeActivity(activity);
        ActivityStack.getInstance().pushActivity(activity);
    }

    /**
     * 显示
     */
    public void onActivityResumed(Activity activity) {
        // Page tracking uses the class name, so a renamed class shows up as a new page.
        UmengUtils.onResumeWithPage(activity, activity.getClass().getName());
    }

    /**
     * 隐藏
     */
    public void onActivityPaused(Activity activity) {
        // Retries the measurement if it was still zero at create time.
        if (ScreenSupport.SCREEN_WIDTH == 0
                || ScreenSupport.SCREEN_HEIGHT == 0) {
            ScreenSupport.displayMetrics(activity);
        }
        UmengUtils.onPauseWithPage(activity, activity.getClass().getName());
    }

    /**
     * 停止
     */
    public void onActivityStopped(Activity activity) {
    }

    /**
     * 销毁
     */
    public void onActivityDestroyed(Activity activity) {
        // Only removes the activity from the stack: one destroyed for a configuration change is
        // not finishing, and finishing it would close the instance that replaces it.
        ActivityStack.getInstance().removeActivity(activity);
    }
}
