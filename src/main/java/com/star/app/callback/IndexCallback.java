/*
 * Reports the index of the page newly selected in a pager.
 */
package com.star.app.callback;

/**
 * 监听IndexFragment Pager变化
 */
public interface IndexCallback {
    void onIndexChanged(int selectedIndex);
}
