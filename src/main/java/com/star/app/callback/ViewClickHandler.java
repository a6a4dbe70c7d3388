/*
 * Single click hook used by DebouncedClickListener and the title bar buttons.
 */
package com.star.app.callback;

import android.view.View;

/**
 * 所有控件的点击事件统一定义
 *
 */
public interface ViewClickHandler {
	
	void _onClick(View view);
}
