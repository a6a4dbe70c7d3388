/*
 * Callback that carries one string value for the listener to act on.
 */
package com.star.app.callback;

/**
 * string回调
 *
 */
public interface StringActionCallback {
    void onStringAction(String name);
}
