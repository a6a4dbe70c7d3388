package com.star.app.widgets;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

/**
 * A CardView that slides its row: smoothScrollTo scrolls the parent view, so the card moves aside
 * together with its siblings (e.g. to reveal a check box). Callers read the parent's scrollX as the
 * slide state.
 */
public class DefCardView extends CardView {
    private Scroller scroller = null;

    public DefCardView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public DefCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public DefCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    /**
     * Scrolls the parent view smoothly to (x, y); a negative x moves the content to the right.
     */
    public void smoothScrollTo(int x, int y) {
        View parent = (View) getParent();
        // The scroll starts from the parent's current scroll, so a new call takes over from a
        // running one without a jump.
        scroller.startScroll(parent.getScrollX(), parent.getScrollY(),
                x - parent.getScrollX(), y - parent.getScrollY());
        // Invalidating leads to a draw, which calls computeScroll and drives the Scroller.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            ((View) getParent()).scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Redrawing the card calls computeScroll again until the scroll has finished.
            postInvalidate();
        }
    }
}
