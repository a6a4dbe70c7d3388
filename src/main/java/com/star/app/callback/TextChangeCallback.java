package com.star.app.callback;

/**
 * 监听EditText的onChange
 */
public interface TextChangeCallback {
    /**
     * onBeforeTextChange
     */
    void onBeforeTextChange(CharSequence s, int start, int count, int after);

    /**
     * onTextChange
     */
    void onTextChange(CharSequence s, int start, int before, int count);
}
