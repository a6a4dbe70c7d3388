package com.star.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.star.app.R;
import com.star.app.callback.ActionCallback;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;

/**
 * An icon and a text shown in place of a screen's content (empty list, network error, reload).
 * A tap calls the retry callback when one is given.
 */
public class StatusView extends LinearLayout {
    private ImageView statusIv = null;
    private TextView statusTv = null;

    public StatusView(Context context) {
        super(context);
        initView(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // inflate() adds the layout as children of this view, so the findViewById calls below
        // search inside it, and the orientation and gravity set above apply to those children.
        inflate(context, R.layout.status_view_layout, this);
        statusIv = (ImageView) findViewById(R.id.status_iv);
        statusTv = (TextView) findViewById(R.id.status_tv);
    }

    /**
     * Hides content and shows the icon with the text of textRes.
     */
    public void showStatus(View content, int iconRes, int textRes, ActionCallback callback) {
        showStatus(content, iconRes, getContext().getString(textRes), callback);
    }

    /**
     * Hides content and shows the icon with the text; a null callback makes the panel not
     * clickable.
     */
    public void showStatus(View content, int iconRes, String text, final ActionCallback callback) {
        // GONE rather than INVISIBLE, so the hidden content takes no space and this panel can
        // centre itself in its place.
        content.setVisibility(View.GONE);
        statusIv.setImageResource(iconRes);
        statusTv.setText(text);
        if (callback != null) {
            // Each call replaces the listener, so only the latest callback runs, and repeated taps
            // go through DebouncedClickListener.
            setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                @Override
                public void _onClick(View v) {
                    callback.onAction();
                }
            }));
        } else {
            // setOnClickListener makes a view clickable even when passed null, so
            // setClickable(false) has to come after it and not before.
            setOnClickListener(null);
            setClickable(false);
        }
        // Shown last, once the icon, text and listener for this state are all in place.
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides this panel and shows content again.
     */
    public void showContent(View content) {
        setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }
}
