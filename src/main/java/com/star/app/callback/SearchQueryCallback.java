/*
 * Delivers the query text when the user submits a search.
 */
package com.star.app.callback;

/**
 * 搜索提交
 *
 */
public interface SearchQueryCallback {
    void onQuerySubmitted(String query);
}
