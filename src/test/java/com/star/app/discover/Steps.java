package com.star.app.discover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.star.app.AppRunner;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the discover, attention and star page tests: what a user taps, swipes and reads. */
class Steps {

    /** Signs the phone in on the stand-in and starts the app: HomeActivity on its home tab. */
    static Activity home(String phone) throws Exception {
        AppRunner.signIn(phone, "secret1");
        return AppRunner.launch();
    }

    static String text(Activity activity) {
        return AppRunner.screenText(activity.getWindow().getDecorView());
    }

    static void waitFor(Activity activity, String shown) throws InterruptedException {
        AppRunner.idleUntil(() -> text(activity).contains(shown));
    }

    /** Taps the view and lets the screen settle. */
    static void tap(View view) {
        // The root is taken before the click, because the click can take the view out of its
        // window.
        View root = view.getRootView();
        view.performClick();
        settle(root);
    }

    /** Lets 40 frames pass, drawing the screen in each: pagers and lists scroll on only as they are drawn. */
    static void settle(View root) {
        // The root must be laid out. createBitmap throws IllegalArgumentException for a width or
        // height of 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            // 40 frames of 16 ms move the clock about 640 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /**
     * Pulls the list of a SwipeRefreshLayout down and lets go. Robolectric runs the spinner's
     * animation without calling the spinner's end callback, which starts the refresh: it is called
     * here as the framework would.
     */
    static void pull(View refreshLayout) {
        drag(refreshLayout, 100, 20, 100, 400);
        // This is a private field of SwipeRefreshLayout, read by name. The call breaks if the
        // field is renamed.
        View spinner = ReflectionHelpers.getField(refreshLayout, "mCircleView");
        ReflectionHelpers.callInstanceMethod(spinner, "onAnimationEnd");
    }

    /** Taps the tab of a TabLayout. */
    static void tab(Activity activity, int tabLayoutId, int index) {
        TabLayout tabs = (TabLayout) shown(activity, tabLayoutId);
        // The first child of a TabLayout is the strip of tab views, in tab order.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    /** The view with this id that is on screen now (pager pages beside the current one are not). */
    static View shown(Activity activity, int id) {
        View found = find(activity.getWindow().getDecorView(), id, activity.getWindow().getDecorView().getWidth());
        if (found == null) {
            throw new AssertionError("not on screen: " + activity.getResources().getResourceEntryName(id));
        }
        return found;
    }

    private static View find(View view, int id, int screenWidth) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // A hidden view is pruned with its whole subtree. So is a view lying wholly left of 0 or
        // at or past the screen width, which is how the pager's side pages are left out.
        if (!view.isShown() || at[0] >= screenWidth || at[0] + view.getWidth() <= 0) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, screenWidth);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the list at this adapter position, scrolled into view. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) shown(activity, listId);
        // The list is scrolled and drawn first. findViewHolderForAdapterPosition returns null for
        // a row that is not laid out, which would throw here.
        list.scrollToPosition(position);
        settle(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Leaves the top screen as the back key does: it finishes and the screen below comes back. */
    static void back(Activity top, Activity below) {
        top.finish();
        // Pausing and resuming the screen below gives it the onResume a real return would.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(below);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
        settle(below.getWindow().getDecorView());
    }

    /** The intent of the screen the last tap started, without starting it. */
    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Drags a finger over the view from one point to another, in the view's coordinates. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            // The move runs in ten equal steps. A drag from y 20 to 120 moves 10 px each step.
            touch(view, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(view, down, MotionEvent.ACTION_UP, x1, y1);
        settle(view.getRootView());
    }

    private static void touch(View view, long down, int action, float x, float y) {
        // Every event of one gesture shares the same down time.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
