/*
 * Wraps a ViewClickHandler so that taps closer than 300 ms after the last accepted tap are
 * dropped.
 */
package com.star.app.callback;

import android.view.View;

import java.util.Calendar;

/**
 * 处理快速点击
 */
public class DebouncedClickListener implements View.OnClickListener {
	/**
	 * click event handler
	 */
    private ViewClickHandler clickHandler = null;

	// last click timestamp
	private long lastClickTime = 0;
	
	public DebouncedClickListener(ViewClickHandler handler) {
        clickHandler = handler;
    }

	@Override
    public void onClick(View v) {
        long now = Calendar.getInstance().getTimeInMillis();
        
        // Only accepted clicks move lastClickTime, so taps at 1000 and 1200 ms run once, and a tap
        // at 1350 ms runs again.
        if (now - this.lastClickTime > 300){
        	this.lastClickTime = now;
        	
        	if (this.clickHandler != null)
        		clickHandler._onClick(v);
        }
    }
}
