// Stand-in for the Weibo SDK's SsoHandler: a plain stand-in for a device with the Weibo client, on which
// every sign-in succeeds.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

import java.util.UUID;

public class SsoHandler {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public SsoHandler(Activity activity) {
    }

    /**
     * The client signs the user in: the listener gets a new token, valid for a day.
     */
    public void authorize(WbAuthListener listener) {
        listener.onSuccess(new Oauth2AccessToken(UUID.randomUUID().toString(), System.currentTimeMillis() + DAY_MILLIS));
    }

    /**
     * The sign-in answers at once in authorize, so there is no result to take.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
