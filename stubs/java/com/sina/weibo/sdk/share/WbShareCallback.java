// Stand-in for the Weibo SDK's WbShareCallback: a plain stand-in for a device with the Weibo client.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
