// Stand-in for the Weibo SDK's AuthInfo: a plain stand-in for a device with the Weibo client.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    /**
     * The app key, redirect URL and scope are not kept: the stand-in client signs in without them.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
