/*
 * Passes the clicked secondary discussion item to its listener.
 */
package com.star.app.callback;

import com.star.app.bean.SecondaryDiscussInfo;

/**
 * 点击二级讨论回调
 *
 */
public interface SecondaryDiscussCallback {
    void onSecondaryDiscussClicked(SecondaryDiscussInfo info);
}
