// Stand-in for the Weibo SDK's WbSdk (the SDK version the app was written against is not to be had):
// a plain stand-in for a device with no Weibo client.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    /**
     * Keeps nothing: with no Weibo client there is nothing to register with.
     */
    public static void install(Context context, AuthInfo authInfo) {
    }
}
