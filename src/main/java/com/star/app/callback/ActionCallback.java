/*
 * Callback with no arguments, fired when some plain action happens.
 */
package com.star.app.callback;

/**
 * 普通的操作回调
 *
 */
public interface ActionCallback {
    void onAction();
}
