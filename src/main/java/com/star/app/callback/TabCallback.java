/*
 * Reports the position of the tab that was selected.
 */
package com.star.app.callback;

/**
 * tab回调
 *
 */
public interface TabCallback {
    void onTabSelected(int pos);
}
