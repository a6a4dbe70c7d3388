/*
 * A ScrollView whose only change is that each constructor turns off the overscroll edge effect.
 */
package com.star.app.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public MyScrollView(Context context) {
        super(context);
        initOverScroll();
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOverScroll();
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
