// Stand-in for the Weibo SDK's Oauth2AccessToken: a plain stand-in for a device with the Weibo client.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {

    private final String token;
    private final long expiresTime;

    public Oauth2AccessToken(String token, long expiresTime) {
        this.token = token;
        this.expiresTime = expiresTime;
    }

    String getToken() {
        return token;
    }

    /**
     * Valid only for a kept token that has not expired.
     */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
