/*
 * Builds a toast whose view is inflated from toast_view_layout, keeping that view's TextView so
 * the text can still change after creation. makeText is the only way to get an instance, and show
 * hands the prepared Toast to the system.
 */
package com.star.app.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.star.app.R;

/**
 * A toast that shows its text in the app's own layout (toast_view_layout).
 */
public class ToastView {
    private Toast toast = null;
    private TextView textView = null;

    private ToastView(Context context, String text, int duration) {
        // The Toast owns the view, so it is inflated with no parent; the duration is passed
        // through unchanged to the Toast.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view_layout, null);
        textView = (TextView) view.findViewById(R.id.toast_tv);
        textView.setText(text);
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
    }

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static ToastView makeText(Context context, String text, int duration) {
        return new ToastView(context, text, duration);
    }

    /**
     * Updates the kept TextView, so it can run before or after show.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public void show() {
        toast.show();
    }
}
