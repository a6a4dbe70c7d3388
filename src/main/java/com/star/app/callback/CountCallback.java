/*
 * Notifies a listener of the new count value after it changes.
 */
package com.star.app.callback;

/**
 * 数目变化回调
 *
 */
public interface CountCallback {
    void onCountChanged(int count);
}
