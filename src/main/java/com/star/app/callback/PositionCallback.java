/*
 * Two position events: one when a position is selected, one when it changes.
 */
package com.star.app.callback;

/**
 * 位置回调
 *
 */
public interface PositionCallback {
    void onPositionSelected(int position);
    void onPositionChanged(int position);
}
