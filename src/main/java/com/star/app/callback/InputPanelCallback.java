package com.star.app.callback;

/**
 * 网页的相关回调
 */
public interface InputPanelCallback {
    /**
     * 收到网页标题
     */
    void onReceivedTitle(String title);

    /**
     * 设置关闭按钮显示状态（网页可后退时显示）
     */
    void setCloseButtonVisible(boolean visible);

    /**
     * 网页地址里的 did
     */
    void setDiscussId(String did);

    /**
     * 网页要求分享到某渠道
     */
    void onShare(String channel);

    /**
     * 网页加载完成
     */
    void onPageLoaded();

    /**
     * 网页加载失败
     */
    void onPageFailed();
}
