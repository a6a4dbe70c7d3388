// Stand-in for the Weibo SDK's WbShareHandler: a plain stand-in for a device with the Weibo client, on
// which every share is posted.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * As with a real client, the outcome comes back as a new intent to the sharing activity, which
 * hands it to doResultIntent; here that outcome is a success.
 */
public class WbShareHandler {

    private static final String EXTRA_SHARED = "weibo_stand_in_shared";

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        // The message and clientOnly are ignored; the SDK passes the message to Weibo.
        Intent result = new Intent(activity, activity.getClass());
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        result.putExtra(EXTRA_SHARED, true);
        activity.startActivity(result);
    }

    /**
     * Intents that carry no share outcome are ignored.
     */
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data != null && data.getBooleanExtra(EXTRA_SHARED, false) && callback != null) {
            callback.onWbShareSuccess();
        }
    }
}
