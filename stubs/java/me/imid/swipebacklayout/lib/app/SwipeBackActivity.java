// Stand-in for SwipeBackLayout's SwipeBackActivity (me.imid.swipebacklayout, not on Maven Central):
// a small working one written for this app, not the library's code.
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A drag that starts near the left edge and moves right slides the page with the finger; let go
 * past a third of the page width and the activity finishes, otherwise the page slides back.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private static final int EDGE_SIZE_DP = 20;
    /**
     * Unlike the library, a fast fling that stops short of this never finishes the page.
     */
    private static final float FINISH_FRACTION = 1 / 3f;

    private boolean swipeBackEnable = true;
    private boolean fromEdge = false;
    private boolean dragging = false;
    private float downX = 0;

    /**
     * No getSwipeBackLayout or scrollToFinishActivity here, unlike the library's activity.
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeBackEnable) {
            return super.dispatchTouchEvent(ev);
        }
        final View page = findViewById(android.R.id.content);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                fromEdge = downX < EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                if (fromEdge && !dragging && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    // The page's own views lose the gesture once it becomes a swipe.
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    page.setTranslationX(Math.max(0, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && page.getTranslationX() > page.getWidth() * FINISH_FRACTION) {
                        page.animate().translationX(page.getWidth()).setDuration(150).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    } else {
                        page.animate().translationX(0).setDuration(150);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
