/*
 * Timer listener that receives elapsed-time updates and a separate finish event.
 */
package com.star.app.callback;

/**
 * Timer状态监听
 *
 */
public interface TimerCallback {
    void onElapsed(long elapsedTime);
    void onFinish();
}
