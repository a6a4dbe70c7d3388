package com.star.app.callback;

/**
 * callback with two string values
 */
public interface PairStringCallback {

    /**
     * Delivers a url and its caption together.
     */
    void onPairReady(String url, String caption);

}
