// Stand-in for the QQ open SDK's entry class, under the scrambled name the app calls
// (com.tencent.tauth.c): a plain stand-in for a device on which QQ is not installed.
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
     * Whether QQ is there to share with: never here.
     */
    public boolean b(Activity activity) {
        return false;
    }

    /**
     * Share: with no QQ there is nothing to hand the share to, and the listener type has no
     * methods to report on.
     */
    public void a(Activity activity, Bundle params, b_2 listener) {
    }
}
