/*
 * Adapts the platform CountDownTimer to a TimerCallback: each tick passes the milliseconds still
 * left to onElapsed and the end calls onFinish, with a null callback making both do nothing.
 * Counting begins only when the inherited start() is called.
 */
package com.star.app.utils;

import android.os.CountDownTimer;

import com.star.app.callback.TimerCallback;

/**
 * @ClassName: CountDownHelper 
 * @Description: 倒计时器
 * 
 */
public class CountDownHelper extends CountDownTimer {
	
	// 回调接口
	private TimerCallback listener = null;

	/**
	 * 构造函数
	 * @param millisInFuture	总时间  单位毫秒
	 * @param countDownInterval	间隔    单位毫秒
	 */
	public CountDownHelper(long millisInFuture,
			long countDownInterval, TimerCallback listener) {
		super(millisInFuture, countDownInterval);
		this.listener = listener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if(listener != null) {
			listener.onElapsed(millisUntilFinished);
		}
	}

	@Override
	public void onFinish() {
		if(listener != null) {
			listener.onFinish();
		}
	}

}
