// Stand-in for Umeng's MobclickAgent: a plain stand-in that records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Page or event start. */
    public static void onPageStart(String name) {
    }

    /** Page or event end. */
    public static void onPageEnd(String name) {
    }

    /** Profile sign-in. */
    public static void onProfileSignIn(String userId) {
    }

    /** Profile sign-off. */
    public static void onProfileSignOff() {
    }

    /** Activity paused. */
    public static void onPause(Context context) {
    }

    /** Activity resumed. */
    public static void onResume(Context context) {
    }
}
