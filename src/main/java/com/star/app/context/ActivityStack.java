/*
 * Keeps one app-wide stack of open activities so they can be finished together or in part. The
 * stack is created lazily on the first push and set back to null by release, so every method
 * checks for null first. Activities enter in creation order, so the first element is the oldest
 * and the last is the newest. finishAll, finishBelowHome and release all act through that order.
 */
package com.star.app.context;

import android.app.Activity;

import com.star.app.HomeActivity;

import java.util.Stack;

/**
 * Activity引用栈 便于finish
 *
 */

public class ActivityStack {
    /**
     * 唯一实例
     */
    private static final ActivityStack instance = new ActivityStack();

    /**
     * activity栈
     */
    private Stack<Activity> activityStack;

    /*
     * 私有构造函数
     */
    private ActivityStack() {
    }

    /**
     * 获取唯一实例
     */
    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * 释放
     */
    public static void release() {
        if (instance != null) {
            instance.finishAll();
            if (instance.activityStack != null) {
                instance.activityStack.clear();
                // Nulling the stack makes the next push start a fresh one.
                instance.activityStack = null;
            }
        }
    }

    /**
     * 入栈操作
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.push(activity);
    }

    /**
     * 出栈操作
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Skips finish for an activity that is already finishing, but still drops it from the
            // stack.
            if (!activity.isFinishing()) {
                activity.finish();
            }
            if (activityStack != null) {
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 删除activity
     *
     * @param activity 要删除的activity
     */
	public void removeActivity(Activity activity){
		if (activity != null && activityStack != null){
			activityStack.remove(activity);
		}
	}

    /**
     * finish栈中HomeActivity以下的activity
     */
    public void finishBelowHome() {
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }

        //由后向前找到HomeActivity的位置
        int homeActivityIndex = -1;
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            // Searches from the top, so with two HomeActivity entries only the upper one counts
            // and the lower one is finished too.
            if (activityStack.get(i).getClass().equals(HomeActivity.class)) {
                homeActivityIndex = i;
                break;
            }
        }

        if (homeActivityIndex != -1) {
            //finish HomeActivity以下的activity
            for (int i = homeActivityIndex - 1; i >= 0; i--) {
                if (!activityStack.get(i).isFinishing()) {
                    activityStack.get(i).finish();
                }

                // Removing by index while walking down keeps the lower indices valid: with Home at
                // index 2, index 1 and then index 0 go, and Home ends at index 0.
                activityStack.remove(i);
            }
        }
    }

    /**
     * 获取栈底元素
     */
    public Activity getFirstActivity() {
        Activity activity = null;
        if (activityStack != null && !activityStack.empty()) {
            activity = activityStack.firstElement();
        }
        return activity;
    }

    /**
     * 获取栈顶元素
     */
    public Activity getTopActivity() {
        Activity activity = null;
        if (activityStack != null && !activityStack.empty()) {
            activity = activityStack.lastElement();
        }
        return activity;
    }

    /**
     * 退出栈中所有activity
     */
    public void finishAll() {
        // Each pass finishes the bottom entry and removes it, so the loop ends once the stack is
        // empty or null.
        for (Activity activity = getFirstActivity(); activity != null; activity = getFirstActivity()) {
            finishActivity(activity);
        }
    }
}
