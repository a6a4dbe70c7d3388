// Stand-in for the Weibo SDK's WbSdk (the SDK version the app was written against is not to be had):
// a plain stand-in for a device with the Weibo client.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    /**
     * Keeps nothing: the stand-in client signs in and shares without the app's key.
     */
    public static void install(Context context, AuthInfo authInfo) {
    }
}
