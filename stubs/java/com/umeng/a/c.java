// Stand-in for Umeng's analytics agent, under the scrambled name the app calls (com.umeng.a.c):
// a plain stand-in that records nothing.
package com.umeng.a;

import android.content.Context;

public class c {

    /** Page or event start. */
    public static void a(String name) {
    }

    /** Page or event end. */
    public static void b(String name) {
    }

    /** Profile sign-in. */
    public static void c(String userId) {
    }

    /** Profile sign-off. */
    public static void c() {
    }

    /** Activity paused. */
    public static void a(Context context) {
    }

    /** Activity resumed. */
    public static void b(Context context) {
    }
}
