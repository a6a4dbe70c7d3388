/*
 * Notifies a listener that something was dismissed or closed.
 */
package com.star.app.callback;

/**
 * 关闭回调
 *
 */
public interface DismissCallback {
    void onDismiss();
}
