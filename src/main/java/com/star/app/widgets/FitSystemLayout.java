/*
 * A LinearLayout that records the left, top and right system window insets and then consumes them
 * itself, so only the bottom inset reaches the framework's inset handling. The older
 * fitSystemWindows path and the WindowInsets path do the same thing, and both write into the
 * systemInsets array, whose slots 0 to 2 hold left, top and right.
 */
package com.star.app.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class FitSystemLayout extends LinearLayout {

    /**
     * 记录的系统窗口边距(左、上、右)
     */
    private int[] systemInsets = new int[4];

    public FitSystemLayout(Context context) {
        super(context);
    }

    public FitSystemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FitSystemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Final, so subclasses cannot reroute insets. On KitKat and above the Rect is edited in place
     * before super sees it: with a top inset of 72 and a bottom inset of 96, left, top and right
     * become 0, and only the 96 is left for super to apply.
     */
    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            systemInsets[0] = insets.left;//left
            systemInsets[1] = insets.top;//top
            systemInsets[2] = insets.right;//right
            //只保留底部边距
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            systemInsets[0] = insets.getSystemWindowInsetLeft();
            systemInsets[1] = insets.getSystemWindowInsetTop();
            systemInsets[2] = insets.getSystemWindowInsetRight();
            // Passes super a copy with left, top and right cleared and the bottom kept, and
            // returns whatever super gives back.
            insets = super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
        }
        return insets;
    }
}
