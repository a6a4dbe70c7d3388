package com.star.app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.star.app.AppRunner;
import com.star.app.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the home tab's tests share. */
class HomeSteps {

    /** Registers and signs the phone in, starts the app and waits for the home feed. */
    static Activity home(String phone) throws Exception {
        AppRunner.server();
        AppRunner.signIn(phone, "secret1");
        Activity home = AppRunner.launch();
        AppRunner.idleUntil(() -> text(home).contains("热门资讯"));
        return home;
    }

    static String text(Activity activity) {
        return AppRunner.screenText(activity.getWindow().getDecorView());
    }

    /** The text every shown dialog shows. */
    static String dialogText() {
        StringBuilder text = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                text.append(AppRunner.screenText(dialog.getWindow().getDecorView()));
            }
        }
        return text.toString();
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

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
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
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        Thread.sleep(310);
        view.performClick();
        AppRunner.idleUntil(() -> true);
    }

    /**
     * A finger drag from the top of the list down, which shows the spinner; Robolectric never calls
     * View.onAnimationEnd, where the layout then tells its listener, so that call is made here.
     */
    static void pullDown(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 5; y < layout.getHeight(); y += 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, layout.getHeight(), 0));
        assertTrue(layout.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Lets the given time pass on the main looper. */
    static void later(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Turns the phone's network off (the app checks it before each request) or back on. */
    static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            saved = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(on ? saved : null);
    }

    private static NetworkInfo saved;

    /** The web view of a WebViewActivity. */
    static ShadowWebView web(Activity page) {
        ViewGroup content = page.findViewById(R.id.webview_content);
        return shadowOf((WebView) content.getChildAt(0));
    }
}
