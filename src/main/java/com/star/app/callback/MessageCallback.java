/*
 * Passes the clicked message item to the listener that handles it.
 */
package com.star.app.callback;

import com.star.app.bean.MyMessageInfo;

/**
 * 处理消息回调
 *
 */
public interface MessageCallback {
    void onMessageClicked(MyMessageInfo myMessageInfo);
}
