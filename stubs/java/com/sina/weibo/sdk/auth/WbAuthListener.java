// Stand-in for the Weibo SDK's WbAuthListener: a plain stand-in for a device with the Weibo client.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {

    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
