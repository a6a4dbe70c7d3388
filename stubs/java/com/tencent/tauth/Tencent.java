// Stand-in for the QQ open SDK's entry class (com.tencent.tauth.Tencent): a plain stand-in for a device on
// which QQ is installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    /**
     * The instance for an app id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Whether QQ is there to share with: always here.
     */
    public boolean isSupportSSOLogin(Activity activity) {
        return true;
    }

    /**
     * Share: QQ takes the parameters; the app passes no listener, so nothing comes back.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    }
}
