package com.star.app.callback;

/**
 * 回退事件拦截
 */
public interface BackPressInterceptor {
    /**
     * should intercept to block activity back press when return true
     */
    boolean shouldIntercept();
}
