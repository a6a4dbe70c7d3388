// Stand-in for the Weibo SDK's AccessTokenKeeper: a plain stand-in for a device with the Weibo client;
// keeps the token in the app's SharedPreferences.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessTokenKeeper {

    private static final String PREFS_NAME = "weibo_access_token";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        // Unlike the SDK's keeper, this keeps no uid or refresh token.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_TOKEN, token.getToken())
                .putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
                .apply();
    }

    /**
     * Never null: with nothing kept the token is empty, expired and not session-valid.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new Oauth2AccessToken(prefs.getString(KEY_TOKEN, ""), prefs.getLong(KEY_EXPIRES_TIME, 0));
    }
}
