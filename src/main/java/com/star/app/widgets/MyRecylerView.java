/*
 * A RecyclerView without the overscroll edge glow that reports when it reaches the bottom of its
 * vertical scroll and, once given a ViewPager, asks its parent not to intercept touches.
 * setOnSlideBottomListener and setViewPager store the state that onScrolled and dispatchTouchEvent
 * read.
 */
package com.star.app.widgets;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.star.app.callback.DismissCallback;

/***
 *自定义的RecylerView
 */
public class MyRecylerView extends RecyclerView {
    /**
     * 滑动到底部的回调
     */
    private DismissCallback slideBottomListener = null;
    /**
     * 存储一个ViewPager对象
     */
    private ViewPager viewPager = null;

    public MyRecylerView(Context context) {
        super(context);
        initOverScroll();
    }

    public MyRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initOverScroll();
    }

    public MyRecylerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOverScroll();
    }

    /**
     * 当滑动到底部后要做的处理
     *
     * @param slide
     */
    public void setOnSlideBottomListener(DismissCallback slide) {
        slideBottomListener = slide;
    }

    /**
     * 设置OverScroll不显示边际阴影
     */
    private void initOverScroll() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    /**
     * 设置ViewPager对象
     *
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * 设置了ViewPager时,请求父布局不拦截触摸事件
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only whether a ViewPager is set matters here; on every touch event the direct parent is
        // told not to intercept, so the parent does not take over the gesture.
        if (viewPager != null) {
            //通知请求不能对触摸进行拦截事件。
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * RecylerView滑动时的侦听器
     *
     * @param dx
     * @param dy
     */
    @Override
    public void onScrolled(int dx, int dy) {
        // Runs on each scroll callback while the list is at the bottom, so one drag can call the
        // listener several times.
        if (isScrolledToBottom() && slideBottomListener != null) {
            slideBottomListener.onDismiss();
        }
    }

    /**
     * 判断是否滚到底部
     *
     * @return
     */
    public boolean isScrolledToBottom() {
        // Example: an extent of 800 plus an offset of 1200 reaches a range of 2000, so this
        // returns true; with an offset of 1100 it returns false.
        return this != null && this.computeVerticalScrollExtent() + this.computeVerticalScrollOffset() >= this.computeVerticalScrollRange();
    }
}
