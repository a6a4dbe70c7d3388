// Stand-in for the Weibo SDK's SsoHandler: a plain stand-in for a device with no Weibo client, so
// every sign-in fails.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    /**
     * No Weibo client to sign in with: the listener gets a failure at once.
     */
    public void authorize(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage("请安装微博客户端！"));
    }

    /**
     * Nothing was started by authorize, so there is no result to take.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
