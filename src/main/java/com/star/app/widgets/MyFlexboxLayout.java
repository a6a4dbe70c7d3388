/*
 * A FlexboxLayout subclass that adds no behavior: its constructors and onMeasure only forward to
 * the parent class.
 */
package com.star.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;

public class MyFlexboxLayout extends FlexboxLayout {
    public MyFlexboxLayout(Context context) {
        super(context);
    }

    public MyFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measurement is left entirely to FlexboxLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
