// Stand-in for the Weibo SDK's WbShareHandler: a plain stand-in for a device with no Weibo client, so
// every share fails.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * As with a real client, the outcome comes back as a new intent to the sharing activity, which
 * hands it to doResultIntent; here that outcome is always a failure.
 */
public class WbShareHandler {

    private static final String EXTRA_SHARE_FAILED = "weibo_stand_in_share_failed";

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent result = new Intent(activity, activity.getClass());
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        result.putExtra(EXTRA_SHARE_FAILED, true);
        activity.startActivity(result);
    }

    /**
     * Intents that carry no share outcome are ignored.
     */
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data != null && data.getBooleanExtra(EXTRA_SHARE_FAILED, false) && callback != null) {
            callback.onWbShareFail();
        }
    }
}
