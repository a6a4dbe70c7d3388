// Stand-in for the Weibo SDK's AuthInfo: a plain stand-in for a device with no Weibo client.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    /**
     * The app key, redirect URL and scope are not kept: nothing signs in with them here.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
