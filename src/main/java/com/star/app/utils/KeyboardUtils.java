/*
 * Shows and hides the soft keyboard through the system InputMethodManager taken from the
 * application context, and moves focus to an EditText after a 50 ms delay. The delayed helpers
 * build a Handler on the calling thread's Looper, so they must be called from a thread that has
 * one, such as the main thread.
 */
package com.star.app.utils;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.star.app.context.MyApplication;

/**
 * @ClassName: KeyboardUtils 
 * @Description: 键盘工具类
 * 
 */
public class KeyboardUtils {
	
	/**
	 * 显示键盘
	 * @param mEditText
	 */
	public static void showKeyboard(EditText mEditText) {
		InputMethodManager imm = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both requests are made: showSoftInput aimed at this view, then a forced toggle of the
		// keyboard for the window.
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

    /**
     * 隐藏键盘
     * @param mEditText
     */
    public static void hideKeyboard(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to hide.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

	/**
	 * 设置键盘上ENTER键的功能
	 * @param mEditText
	 * @param imeOptions
	 */
	public static void setImeAction(EditText mEditText, int imeOptions) {
		mEditText.setImeOptions(imeOptions);
	}
	
	/**
	 * 延迟获取焦点，但不显示键盘
     * @param editText
     */
    public static void requestFocusDelayed(final EditText editText) {
        if(editText == null) {
            return;
        }
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                editText.requestFocus();
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
            }
        }, 50);
    }

	/**
	 * 获取焦点，并显示键盘
	 * @param editText
	 */
	public static void requestFocusAndShowKeyboard(final EditText editText) {
		if(editText == null) {
			return;
		}
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				editText.requestFocus();
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				// Focus is requested before the keyboard is shown, so the keyboard opens for this
				// field.
				showKeyboard(editText);
			}
		}, 50);
	}
}
