package com.star.app.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.star.app.baseadapter.BaseViewHolder2;
import com.star.app.callback.PositionCallback;

/**
 * A RecyclerView whose rows slide left to reveal an action. A row slides when its holder is a
 * BaseViewHolder2 with a non-null contentView: the row view is scrolled, and its last child is the
 * action, laid out past the row's right edge (e.g. a horizontal LinearLayout row whose contentView
 * is match_parent and whose last child has a fixed width).
 * Tapping such a row calls onPositionSelected(position); tapping its revealed action calls
 * onPositionChanged(position).
 */
public class SlideItemRecylerView extends RecyclerView {
    private PositionCallback listener = null;
    private Scroller scroller = null;
    private int touchSlop = 0;

    /**
     * The slidable row being touched, its adapter position, and the row left open
     */
    private View touchView = null;
    private int touchPosition = NO_POSITION;
    /**
     * At most one row is left open; scrollingView is the row the shared Scroller currently moves.
     */
    private View openView = null;
    private View scrollingView = null;

    private float downX = 0;
    private float downY = 0;
    private float lastX = 0;
    private boolean dragging = false;
    private boolean tapping = false;

    public SlideItemRecylerView(Context context) {
        super(context);
        initView(context);
    }

    public SlideItemRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SlideItemRecylerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(PositionCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                dragging = false;
                tapping = true;
                View child = findChildViewUnder(x, y);
                ViewHolder holder = child == null ? null : getChildViewHolder(child);
                // Only rows whose holder has a contentView can slide. Other rows get a position
                // but no touchView, so they never raise a tap.
                touchView = holder instanceof BaseViewHolder2 && ((BaseViewHolder2) holder).contentView != null
                        ? holder.itemView : null;
                touchPosition = holder == null ? NO_POSITION : holder.getAdapterPosition();
                // A touch anywhere else closes the open row and is not a tap.
                if (openView != null && openView != touchView) {
                    slideTo(openView, 0);
                    openView = null;
                    tapping = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    tapping = false;
                    // The first move past the slop decides: sideways slides the row, else the list scrolls.
                    if (touchView != null && Math.abs(x - downX) > Math.abs(y - downY) && getActionWidth(touchView) > 0) {
                        dragging = true;
                        // This stops parents from taking the sideways gesture.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // The cancel lets the list and the row drop the gesture. Later moves are
                        // consumed here and never reach super.
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        touchView = null;
                    }
                }
                if (dragging) {
                    // Moving the finger left raises scrollX, clamped between 0 and the action
                    // width.
                    int scrollX = (int) (touchView.getScrollX() + lastX - x);
                    touchView.scrollTo(Math.max(0, Math.min(scrollX, getActionWidth(touchView))), 0);
                    lastX = x;
                    return true;
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Settles open when dragged over half the action's width, else closed.
                    int actionWidth = getActionWidth(touchView);
                    // E.g. with a 200 px action, release at 101 opens and release at 100 closes.
                    boolean open = touchView.getScrollX() > actionWidth / 2;
                    slideTo(touchView, open ? actionWidth : 0);
                    openView = open ? touchView : null;
                    return true;
                }
                // A tap needs no move past the slop and must not be the touch that closed another
                // row.
                if (tapping && touchView != null && touchPosition != NO_POSITION) {
                    if (touchView.getScrollX() > 0) {
                        int[] location = new int[2];
                        touchView.getLocationOnScreen(location);
                        // The revealed action fills the rightmost scrollX pixels of the row on
                        // screen. E.g. a row at x=0, 1080 px wide, with scrollX 200: taps at rawX
                        // ≥ 880 hit it. Any tap closes the row.
                        if (e.getRawX() >= location[0] + touchView.getWidth() - touchView.getScrollX() && listener != null) {
                            listener.onPositionChanged(touchPosition);
                        }
                        slideTo(touchView, 0);
                        openView = null;
                    } else if (listener != null) {
                        listener.onPositionSelected(touchPosition);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag always closes the row.
                if (dragging) {
                    dragging = false;
                    slideTo(touchView, 0);
                    openView = null;
                    return true;
                }
                break;
        }
        // Tap events still go on to super, so child views receive their own clicks too.
        return super.dispatchTouchEvent(e);
    }

    /**
     * Width of the action: the last child of the row; 0 when there is none.
     */
    private int getActionWidth(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            // A row with one child gives 0 and so never slides.
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    private void slideTo(View view, int scrollX) {
        // A slide still running is finished at once before the next starts.
        if (!scroller.isFinished() && scrollingView != null) {
            scroller.abortAnimation();
            scrollingView.scrollTo(scroller.getFinalX(), 0);
        }
        scrollingView = view;
        scroller.startScroll(view.getScrollX(), 0, scrollX - view.getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Only scrollingView follows the Scroller.
        if (scroller.computeScrollOffset() && scrollingView != null) {
            scrollingView.scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
