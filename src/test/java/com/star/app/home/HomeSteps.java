package com.star.app.home;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.star.app.AppRunner;
import com.star.app.R;


import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the home tab's tests share. */
class HomeSteps {

    /** Registers and signs the phone in, starts the app and waits for the home feed. */
    static Activity home(String phone) throws Exception {
        // Every test signs in with this same password.
        AppRunner.signIn(phone, "secret1");
        Activity home = AppRunner.launch();
        // The "热门资讯" header shows only once the feed has loaded.
        AppRunner.idleUntil(() -> text(home).contains("热门资讯"));
        return home;
    }

    static String text(Activity activity) {
        return AppRunner.screenText(activity.getWindow().getDecorView());
    }

    /** The shown view whose text (or a child's) is this, found below root. */
    static View view(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    static View view(Activity activity, String text) {
        return view(activity.getWindow().getDecorView(), text);
    }

    /**
     * The search is depth first with children in order, so the first exact match wins. A hidden
     * view and everything below it are skipped.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // contentEquals needs the whole text to match, not just a part of it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest clickable parent, as a finger would; waits out the debounce. */
    static void tap(View view) throws InterruptedException {
        // If no view up to the top of the tree is clickable, this ends in an exception.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        // Real time passes here, not looper time.
        Thread.sleep(310);
        view.performClick();
        AppRunner.idleUntil(() -> true);
    }

    /**
     * A finger drag down the lower half of the list at its top, which shows the spinner; Robolectric
     * never calls View.onAnimationEnd, where the layout then tells its listener, so that call is made
     * here.
     */
    static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // All events share the down time t. Each move's event time grows with y, so the events
        // stay in order.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger moves from half the height down to the bottom in 10 px steps.
        int top = layout.getHeight() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, top, 0));
        for (int y = top; y < layout.getHeight(); y += 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, layout.getHeight(), 0));
        // The spinner must be up before the listener is called by hand.
        assertTrue(layout.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Lets the given time pass on the main looper. */
    static void later(long millis) {
        // This runs the main looper's tasks that fall due within that time, advancing its clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Scrolls the home list to the news card with this title, taps it and returns the article page. */
    static Activity openNews(Activity home, String title) throws Exception {
        RecyclerView list = home.findViewById(R.id.home_recyler_view);
        // The scroll starts at row 2 and goes one row further on each pass until the title is
        // shown.
        for (int row = 2; find(home.getWindow().getDecorView(), title) == null; row++) {
            list.scrollToPosition(row);
            later(100);
        }
        tap(view(home, title));
        return AppRunner.next(home);
    }

    /** Taps the search box of the home title bar and returns the search screen. */
    static Activity openSearch(Activity home) throws Exception {
        // Robolectric's legacy canvas fails drawing the shared-element snapshot of the search box
        // (it is not at x=0), so the home window goes without activity transitions
        Field features = Window.class.getDeclaredField("mFeatures");
        features.setAccessible(true);
        // This clears the FEATURE_ACTIVITY_TRANSITIONS bit in the window's feature mask before the
        // tap starts the search screen.
        features.setInt(home.getWindow(), features.getInt(home.getWindow()) & ~(1 << Window.FEATURE_ACTIVITY_TRANSITIONS));
        tap(home.findViewById(R.id.search_layout));
        return AppRunner.next(home);
    }

    /** Types the query into the search box and presses the keyboard's search (Enter) key. */
    static void search(Activity search, String query) throws Exception {
        EditText box = search.findViewById(R.id.search_edit);
        box.setText(query);
        // A whole key press is sent: down, then up.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppRunner.idleUntil(() -> true);
    }

    /** The article page as the stand-in serves it (on this machine). */
    static String page(String did) throws Exception {
        // The page is read straight from the server at api_base_url, so it shows what was stored
        // rather than what the app drew.
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)
                + "tiyu/index.html?did=" + did + "&commentType=1");
        try (InputStream in = url.openStream()) {
            // It is decoded as UTF-8 so the Chinese text and the entities compare as written.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The web view of a WebViewActivity. */
    static WebView web(Activity page) {
        ViewGroup content = page.findViewById(R.id.webview_content);
        // The web view is the first child of webview_content.
        return (WebView) content.getChildAt(0);
    }
}
