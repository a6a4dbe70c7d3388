/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns mostly horizontal, and that
 * can take its "child can scroll up" answer from a callback. onInterceptTouchEvent keeps downX,
 * downY and isHorizontalDrag across the events of one gesture and compares movement against the
 * system touch slop read at construction.
 */
package com.star.app.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.star.app.callback.BackPressInterceptor;

/***
 *自定义的SwipeRefreshLayout,横向拖动时不拦截触摸事件
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * 子View是否可以向上滚动的回调对象
     */
    private BackPressInterceptor canScrollUpListener = null;
    /**
     * touchSlop
     **/
    private int touchSlop;
    /**
     * 按下的Y
     **/
    private float downY;
    /**
     * 按下的X
     **/
    private float downX;
    /**
     * 是否正在横向拖动
     **/
    private boolean isHorizontalDrag;

    public MySwipeRefreshLayout(Context context) {
        super(context);
        //获取touchSlop
        initTouchSlop(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet ats) {
        super(context, ats);
        //获取touchSlop
        initTouchSlop(context);
    }

    /***
     *初始化touchSlop
     */
    private void initTouchSlop(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The touch slop in pixels for this display: how far a finger must move before the
        // movement counts as a drag.
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 设置子View是否可以向上滚动的回调对象
     *
     * @param canScrollUpListener
     */
    public void setCanScrollUpListener(BackPressInterceptor canScrollUpListener) {
        this.canScrollUpListener = canScrollUpListener;
    }

    /**
     * Return whether it is possible for the child view of this layout to
     * scroll up. Override this if the child view is a custom view.
     */
    @Override
    public boolean canChildScrollUp() {
        // When a callback is set, its shouldIntercept answer replaces the default check; true
        // treats the child as still able to scroll up, which keeps pull-to-refresh from starting.
        if (canScrollUpListener != null) {
            return canScrollUpListener.shouldIntercept();
        } else {
            return super.canChildScrollUp();
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isHorizontalDrag) {
                    float y = event.getY();
                    float x = event.getX();
                    float xDiff = Math.abs(x - downX);
                    float yDiff = Math.abs(y - downY);
                    // Example: with a slop of 24, a move of 30 px sideways and 10 px down marks
                    // the gesture horizontal; a move of 20 px sideways does not, because it stays
                    // within the slop.
                    if (xDiff > touchSlop && xDiff > yDiff) {
                        // 横向拖动超过touchSlop时标记为横向拖动
                        isHorizontalDrag = true;
                        //不拦截事件
                        return false;
                    }
                    break;
                } else {
                    // Once the gesture is horizontal, every later move is left to the child until
                    // the gesture ends.
                    return false;
                }
            // Reset at the end of the gesture so the next one starts fresh; ACTION_DOWN resets the
            // flag as well.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //是否横向拖曳
                isHorizontalDrag = false;
                break;
        }

        return super.onInterceptTouchEvent(event);
    }
}
