/*
 * A bottom bar of four tabs numbered 1 to 4: home, attention, discover and mine. The constructor
 * inflates navigate_bar_layout, keeps each tab's icon and label, and sets a debounced click
 * handler on each tab container. _onClick maps the clicked container to its number and passes that
 * number to the CountCallback. A click does not change the highlight by itself: selectTab must be
 * called with the same number to switch the icons and colors.
 */
package com.star.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.star.app.R;
import com.star.app.callback.CountCallback;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.AppUtils;

/***
 * 底部导航栏
 */
public class NavigateBar extends LinearLayout implements ViewClickHandler {
    /**
     * 导航栏切换回调
     */
    private CountCallback navigateListener = null;

    //底部Tab
    private ImageView homeIcon = null;
    private TextView homeText = null;
    private ImageView attentionIcon = null;
    private TextView attentionText = null;
    private ImageView discoverIcon = null;
    private TextView discoverText = null;
    private ImageView mineIcon = null;
    private TextView mineText = null;

    public NavigateBar(Context context) {
        super(context);
        initView(context);
    }

    public NavigateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NavigateBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /***
     * 设置导航栏切换回调
     * @param navigateListener
     */
    public void setOnNavigateListener(CountCallback navigateListener) {
        // Passing null makes tab clicks do nothing.
        this.navigateListener = navigateListener;
    }

    /***
     * 創建View
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout params are set explicitly, as wrap-content with
        // weight 1.
        View view = layoutInflater.inflate(R.layout.navigate_bar_layout, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));

        // Each id must exist with the matching view type: a wrong type fails the cast here, and a
        // missing id leaves the field null until selectTab dereferences it.
        homeIcon = (ImageView) view.findViewById(R.id.navigate_home_iv);
        homeText = (TextView) view.findViewById(R.id.navigate_home_tv);
        attentionIcon = (ImageView) view.findViewById(R.id.navigate_attention_iv);
        attentionText = (TextView) view.findViewById(R.id.navigate_attention_tv);
        discoverIcon = (ImageView) view.findViewById(R.id.navigate_discover_iv);
        discoverText = (TextView) view.findViewById(R.id.navigate_discover_tv);
        mineIcon = (ImageView) view.findViewById(R.id.navigate_mine_iv);
        mineText = (TextView) view.findViewById(R.id.navigate_mine_tv);

        // Each container gets its own DebouncedClickListener wrapping this bar, so clicks on all
        // four arrive in _onClick.
        view.findViewById(R.id.navigate_home_layout).setOnClickListener(new DebouncedClickListener(NavigateBar.this));
        view.findViewById(R.id.navigate_attention_layout).setOnClickListener(new DebouncedClickListener(NavigateBar.this));
        view.findViewById(R.id.navigate_discover_layout).setOnClickListener(new DebouncedClickListener(NavigateBar.this));
        view.findViewById(R.id.navigate_mine_layout).setOnClickListener(new DebouncedClickListener(NavigateBar.this));

        addView(view);
    }


    /***
     * 选中哪个导航栏
     * @param selectedPosition
     */
    public void selectTab(int selectedPosition) {
        // Both colors are read again on every call.
        int defaultTextColor = AppUtils.getColor(R.color.color_navigate_text_default);
        int focusTextColor = AppUtils.getColor(R.color.color_navigate_text_focus);

        // Each tab is checked on its own, so a value from 1 to 4 highlights exactly one tab, and
        // any other value, such as 0, resets all four to their default look. Example: selectTab(3)
        // gives discover the focus icon and color and gives the other three their default ones.
        if (selectedPosition == 1) {
            homeIcon.setImageResource(R.drawable.home_icon_focus);
            homeText.setTextColor(focusTextColor);
        } else {
            homeIcon.setImageResource(R.drawable.home_icon_default);
            homeText.setTextColor(defaultTextColor);
        }

        if (selectedPosition == 2) {
            attentionIcon.setImageResource(R.drawable.attention_icon_focus);
            attentionText.setTextColor(focusTextColor);
        } else {
            attentionIcon.setImageResource(R.drawable.attention_icon_default);
            attentionText.setTextColor(defaultTextColor);
        }

        if (selectedPosition == 3) {
            discoverIcon.setImageResource(R.drawable.discover_icon_focus);
            discoverText.setTextColor(focusTextColor);
        } else {
            discoverIcon.setImageResource(R.drawable.discover_icon_default);
            discoverText.setTextColor(defaultTextColor);
        }

        if (selectedPosition == 4) {
            mineIcon.setImageResource(R.drawable.mine_icon_focus);
            mineText.setTextColor(focusTextColor);
        } else {
            mineIcon.setImageResource(R.drawable.mine_icon_default);
            mineText.setTextColor(defaultTextColor);
        }
    }

    @Override
    public void _onClick(View v) {
        // With no listener set, clicks are ignored.
        if (navigateListener != null) {
            switch (v.getId()) {
                // The numbers sent match the ones selectTab highlights, so a listener can pass the
                // value straight back to it.
                case R.id.navigate_home_layout:
                    navigateListener.onCountChanged(1);
                    break;
                case R.id.navigate_attention_layout:
                    navigateListener.onCountChanged(2);
                    break;
                case R.id.navigate_discover_layout:
                    navigateListener.onCountChanged(3);
                    break;
                case R.id.navigate_mine_layout:
                    navigateListener.onCountChanged(4);
                    break;
                // Ids other than the four containers are ignored.
                default:
                    break;
            }
        }
    }
}
