/*
 * Asks the listener to load again, such as after a network error.
 */
package com.star.app.callback;

/**
 * 网络错误重新加载
 *
 */
public interface ReloadCallback {
    void onReload();
}
