package com.star.app.callback;

/**
 * 对输入框的相关操作
 */
public interface InputPanelCallback {
    /**
     * 提交输入的内容
     */
    void submitText(String input);

    /**
     * 设置键盘显示状态
     */
    void setKeyboardVisible(boolean visible);

    /**
     * 显示输入提示
     */
    void showHint(String hint);

    /**
     * 显示输入错误
     */
    void showError(String error);

    /**
     * 显示输入框
     */
    void onShow();

    /**
     * 隐藏输入框
     */
    void onHide();
}
