/*
 * Shows one hot-search term as a clickable row. bind writes the term's name into the label and
 * sets a click handler that passes the same name to the SearchResultCallback given at
 * construction. A null info leaves the row's text and handler as they were.
 */
package com.star.app.home.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotSearchInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.SearchResultCallback;
import com.star.app.callback.ViewClickHandler;

/**
 * 热门搜索
 */

public class HotSearchViewHolder extends BaseViewHolder {

    @BindView(R.id.hot_search_name_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.hot_search_name_tv)
    TextView searchNameTv;

    /**
     * May be null, in which case clicks do nothing.
     */
    private SearchResultCallback searchListener = null;

    public HotSearchViewHolder(View itemView, SearchResultCallback searchListener) {
        super(itemView);
        this.searchListener = searchListener;
    }

    public void bind(HotSearchInfo info){
        if (info != null){

            searchNameTv.setText(info.getName());

            // Replaced on every non-null bind, so a reused row reports the term it now shows.
            rootLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                @Override
                public void _onClick(View view) {
                    if (searchListener != null){
                        searchListener.onSearchKeywordClicked(info.getName());
                    }
                }
            }));
        }
    }
}
