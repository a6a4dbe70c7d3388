// Stand-in for the QQ open SDK's entry class, under the scrambled name the app calls
// (com.tencent.tauth.c): a plain stand-in for a device on which QQ is installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class c {

    /**
     * The instance for an app id.
     */
    public static c a(String appId, Context context) {
        return new c();
    }

    /**
     * Whether QQ is there to share with: always here.
     */
    public boolean b(Activity activity) {
        return true;
    }

    /**
     * Share: QQ takes the parameters; the app passes no listener, so nothing comes back.
     */
    public void a(Activity activity, Bundle params, b_2 listener) {
    }
}
