/*
 * Renders every row of the search screen from a single string. Fixed resource strings mark the
 * section headers, the no-results note, the search-history block and the clear-history row; any
 * other string is a keyword the user can tap. bind compares the string against those resources in
 * order, makes exactly one of four areas visible, sets the label text and wires the matching click
 * to the SearchResultCallback. Rows are reused, so every branch sets the visibility of all four
 * areas.
 */
package com.star.app.home.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.SearchResultCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.AppUtils;

/**
 * 搜索历史
 */

public class SearchHistoryViewHolder extends BaseViewHolder {

    //无数据
    @BindView(R.id.no_hot_search_tv)
    TextView noDataTv;
    //分割
    @BindView(R.id.search_divide_layout)
    RelativeLayout divideLayout;
    //分割名称
    @BindView(R.id.divide_name_tv)
    TextView divideNameTv;

    //换一换
    @BindView(R.id.change_layout)
    RelativeLayout changeLayout;

    //搜索历史
    @BindView(R.id.search_history_layout)
    LinearLayout searchHistoryLayout;

    //搜索内容
    @BindView(R.id.search_name_layout)
    RelativeLayout searchNameLayout;

    //搜索内容
    @BindView(R.id.search_name_tv)
    TextView searchNameTv;

    /**
     * May be null, and every click handler checks it before calling.
     */
    private SearchResultCallback searchListener = null;

    public SearchHistoryViewHolder(View itemView, SearchResultCallback searchListener) {
        super(itemView);
        this.searchListener = searchListener;
    }

    /**
     * A null keyword returns without touching any view. A real keyword that equals one of the
     * marker strings is drawn as that marker row, not as a keyword the user can tap.
     */
    public void bind(final String keyword) {
        if (keyword != null){
            //分割和换一换
            if (AppUtils.getString(R.string.hot_search).equals(keyword)
                    || AppUtils.getString(R.string.close_star).equals(keyword)
                    || AppUtils.getString(R.string.close_article).equals(keyword)
                    || AppUtils.getString(R.string.guess_star).equals(keyword)){
                // Header branch: the four marker strings share the divider layout and differ only
                // in the label text and whether the change button shows.
                divideLayout.setVisibility(View.VISIBLE);
                searchHistoryLayout.setVisibility(View.GONE);
                searchNameLayout.setVisibility(View.GONE);
                noDataTv.setVisibility(View.GONE);

                // Only the hot-search header shows the change button, and its click calls
                // onChangeHotSearchClicked.
                if (AppUtils.getString(R.string.hot_search).equals(keyword)){
                    divideNameTv.setText("热门搜索");
                    changeLayout.setVisibility(View.VISIBLE);

                    changeLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                        @Override
                        public void _onClick(View view) {
                            if (searchListener != null){
                                searchListener.onChangeHotSearchClicked();
                            }
                        }
                    }));

                }else{
                    changeLayout.setVisibility(View.GONE);
                    // Clears any handler left from an earlier hot-search bind of this reused
                    // holder.
                    changeLayout.setOnClickListener(null);
                }

                // Sets the label for the other three header markers; the hot-search label was
                // already set above.
                if (AppUtils.getString(R.string.close_star).equals(keyword)){
                    divideNameTv.setText("相关明星");
                }else if (AppUtils.getString(R.string.close_article).equals(keyword)){
                    divideNameTv.setText("相关文章");
                }else if (AppUtils.getString(R.string.guess_star).equals(keyword)){
                    divideNameTv.setText("猜你喜欢");
                }
            }else if (AppUtils.getString(R.string.no_hot_search).equals(keyword)){//无数据
                // Shows only the no-results note.
                divideLayout.setVisibility(View.GONE);
                searchHistoryLayout.setVisibility(View.GONE);
                searchNameLayout.setVisibility(View.GONE);
                noDataTv.setVisibility(View.VISIBLE);
            }else if (AppUtils.getString(R.string.search_history).equals(keyword)){//搜索历史
                // Shows only the search-history block.
                divideLayout.setVisibility(View.GONE);
                searchHistoryLayout.setVisibility(View.VISIBLE);
                searchNameLayout.setVisibility(View.GONE);
                noDataTv.setVisibility(View.GONE);
            }else if (AppUtils.getString(R.string.clear_search_history).equals(keyword)){//清空

                divideLayout.setVisibility(View.GONE);
                searchHistoryLayout.setVisibility(View.GONE);
                searchNameLayout.setVisibility(View.VISIBLE);
                noDataTv.setVisibility(View.GONE);

                // The clear row reuses the keyword layout, with fixed text and a drawable
                // background.
                searchNameTv.setText("清除搜索历史");
                searchNameTv.setBackgroundResource(R.drawable.shape_guess_star);

                searchNameLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                    @Override
                    public void _onClick(View view) {
                        if (searchListener != null){
                            // Clicking the clear row calls onClearHistoryClicked, not
                            // onSearchKeywordClicked.
                            searchListener.onClearHistoryClicked();
                        }
                    }
                }));
            }else{
                divideLayout.setVisibility(View.GONE);//分割
                searchHistoryLayout.setVisibility(View.GONE);
                searchNameLayout.setVisibility(View.VISIBLE);
                noDataTv.setVisibility(View.GONE);

                searchNameTv.setText(keyword);
                // Resets the background to plain white, replacing the drawable that an earlier
                // clear-row bind may have set on this reused view.
                searchNameTv.setBackgroundColor(0xffffffff);

                // keyword is final so the handler can use it. Each bind replaces the handler with
                // one for the current keyword.
                searchNameLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                    @Override
                    public void _onClick(View view) {
                        if (searchListener != null){
                            searchListener.onSearchKeywordClicked(keyword);
                        }
                    }
                }));
            }
        }
    }
}
