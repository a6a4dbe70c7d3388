/*
 * A ViewPager whose only change is that both constructors turn off the overscroll edge effect.
 */
package com.star.app.widgets;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
        initOverScroll();
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOverScroll();
    }

    /**
     * 设置OverScroll不显示边际阴影
     */
    private void initOverScroll() {
        // Set once at construction; a later setOverScrollMode call can still change it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }
}
