package com.star.app.callback;

import com.star.app.bean.SearchCloseArticle;
import com.star.app.bean.SearchStarInfo;

/**
 * 搜索结果页面的所有回调
 */
public interface SearchResultCallback {

    /**
     * change hot search clicked
     */
    void onChangeHotSearchClicked();

    /**
     * Called when a closely matched article in the results is clicked.
     */
    void onCloseArticleClicked(SearchCloseArticle item);

    void onSearchStarClicked(SearchStarInfo item);

    /**
     * Same as the star click, plus the item's list position.
     */
    void onSearchStarPositionClicked(SearchStarInfo item, int position);

    void onSearchKeywordClicked(String keyword);

    /**
     * Called when the clear-search-history row is clicked.
     */
    void onClearHistoryClicked();


}
