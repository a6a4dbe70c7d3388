/*
 * Lets a refresh control ask its owner to reload data or load more.
 */
package com.star.app.callback;

/**
 * fragment里面刷新控件的回调
 *
 */
public interface RefreshCallback {
    void onRefresh();

    void onLoadMore();
}
