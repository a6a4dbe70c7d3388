package com.star.app.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;

/**
 * Title bar of the tabs: a search box (home), or a title with an optional right button. It pads
 * itself by the status bar height, as the home screen draws under the status bar.
 */
public class SearchTitleBar extends LinearLayout implements ViewClickHandler {
    @BindView(R.id.search_title_bar_title_tv)
    TextView titleTv;
    @BindView(R.id.search_title_bar_right_layout)
    RelativeLayout rightLayout;
    @BindView(R.id.holder_view)
    View holderView;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_edit)
    TextView searchEt;
    @BindView(R.id.divide_view)
    View divideView;

    private SearchTitleBarListener listener = null;
    /**
     * true: the bar is stuck on top of scrolled content (grey search box and a divider)
     */
    private boolean stuck = false;

    public SearchTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public SearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the XML root's layout_ attributes are ignored, so the layout params are
        // set on the next line.
        View view = layoutInflater.inflate(R.layout.search_title_bar_layout, null);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The fields are bound from the inflated view. This must run before the listeners below
        // and any setter touch them.
        ButterKnife.bind(this, view);

        // Padding is applied only from KitKat on; on older systems the bar keeps no top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The system dimen is looked up by name. 0 means it was not found, and then no padding
            // is set.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                setPadding(0, getResources().getDimensionPixelSize(id), 0, 0);
            }
        }

        // These click listeners all end up in _onClick below.
        searchLayout.setOnClickListener(new DebouncedClickListener(this));
        searchTv.setOnClickListener(new DebouncedClickListener(this));
        rightLayout.setOnClickListener(new DebouncedClickListener(this));
        addView(view);
    }

    /**
     * Puts the search box in its look for the top of the page.
     */
    public void setupViews() {
        // The bar starts in the unstuck style.
        switchStyle(false);
    }

    public void setOnSearchTitleBarListener(SearchTitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * @param stuck true: grey search box and a divider, for the bar over scrolled content; false:
     *              light search box over the page top
     */
    public void switchStyle(boolean stuck) {
        this.stuck = stuck;
        // Stuck gives grey text on a light grey box. Unstuck gives white text on white at 0x4D
        // alpha (about 30%).
        int textColor = stuck ? 0xFF999999 : 0xFFFFFFFF;
        searchLayout.setBackgroundColor(stuck ? 0xFFF2F2F2 : 0x4DFFFFFF);
        searchIv.setColorFilter(textColor);
        searchEt.setHintTextColor(textColor);
        searchTv.setTextColor(stuck ? 0xFF333333 : 0xFFFFFFFF);
        divideView.setVisibility(stuck ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the current style again.
     */
    public void refreshStyle() {
        // This re-applies the colours for the stored state, e.g. after the views were changed
        // elsewhere.
        switchStyle(stuck);
    }

    public View getSearchLayout() {
        return searchLayout;
    }

    public View getSearchTv() {
        return searchTv;
    }

    public View getSearchIv() {
        return searchIv;
    }

    public View getSearchEt() {
        return searchEt;
    }

    public void hideBackView() {
        holderView.setVisibility(View.GONE);
    }

    public void hideSearchView() {
        searchLayout.setVisibility(View.GONE);
        searchTv.setVisibility(View.GONE);
    }

    public void showRightView() {
        rightLayout.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void _onClick(View v) {
        // Without a listener all clicks are ignored.
        if (listener == null)
            return;
        switch (v.getId()) {
            // The box and the text both open search.
            case R.id.search_layout:
            case R.id.search_tv:
                listener.openSearch();
                break;
            case R.id.search_title_bar_right_layout:
                listener.openSelectStar();
                break;
        }
    }

    /**
     * Actions of the title bar; a screen overrides the ones it uses.
     */
    public interface SearchTitleBarListener {
        /**
         * The search box was tapped.
         */
        default void openSearch() {
        }

        /**
         * Not raised by this bar; declared for the screens that override it.
         */
        default void onSearchCleared() {
        }

        /**
         * Not raised by this bar; declared for the screens that override it.
         */
        default void onSearchCancel() {
        }

        /**
         * The right button was tapped.
         */
        default void openSelectStar() {
        }
    }
}
