/*
 * Star search screen: a three-column grid shows either hot-search suggestions with locally stored
 * search history, or the results of a keyword search. One SearchAdapter serves both views, and its
 * item list is swapped between them. A search starts from the keyboard Enter key or from a tapped
 * keyword; the keyword is saved into a pipe-separated preference string and then sent to the
 * search API. When the text box is emptied after holding text, the suggestions come back. Adapter
 * callbacks open star pages or articles, follow stars, page through hot searches and wipe history,
 * and every network success callback checks isDestroyed before touching views.
 */
package com.star.app.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.FollowApi;
import com.star.app.api.MainApi;
import com.star.app.bean.HotSearchInfo;
import com.star.app.bean.SearchCloseArticle;
import com.star.app.bean.SearchResultListInfo;
import com.star.app.bean.SearchStarInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.SearchResultCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseActivity;
import com.star.app.home.adapter.SearchAdapter;
import com.star.app.network.ApiClient;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.KeyboardUtils;
import com.star.app.utils.MessageUtils;
import com.star.app.utils.PrefsUtils;
import com.star.app.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchStarActivity extends BaseActivity
        implements ViewClickHandler, SearchResultCallback {

    @BindView(R.id.search_recyler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_edit)
    EditText editText;
    @BindView(R.id.clear_layout)
    RelativeLayout clearLayout;
    private SearchAdapter adapter = null;
    private ArrayList<Object> displayList = null;// 热门搜索、搜索历史布局内容
    private ArrayList<Object> resultItems = null;// 搜索结果内容
    private ArrayList<HotSearchInfo> hotSearchList = null;
    private ArrayList<String> historyList = null;
    private ArrayList<SearchStarInfo> starResults = null;
    private ArrayList<SearchStarInfo> favoriteStars = null;
    private ArrayList<SearchCloseArticle> articleResults = null;
    /**
     * Page of hot searches to request. Each "change" tap raises it by one, and it is set to 0 when
     * a page comes back empty, so the next tap asks for page 1 again.
     */
    private int pageIndex = 1;
    /**
     * Whether the text was empty just before the latest edit. beforeTextChanged records it so that
     * onTextChanged can tell a change to empty apart from text that was already empty.
     */
    private boolean isQueryEmpty = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_star;
    }

    @Override
    public void initData() {
        displayList = new ArrayList<>();
        resultItems = new ArrayList<>();
        handler = new ActivityHandler(this);
        // Vertical three-column grid, shared by the hint list and the result list.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        initListeners();
        loadInitialData();
    }

    private void initListeners() {
        clearLayout.setOnClickListener(new DebouncedClickListener(this));
        findViewById(R.id.search_cancle_layout).setOnClickListener(new DebouncedClickListener(this));
        // 软键盘右下角回车键事件
        KeyboardUtils.setImeAction(editText, EditorInfo.IME_ACTION_SEARCH);
        editText.setOnKeyListener(new android.view.View.OnKeyListener() {
            public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {
                // If the event is a key-up event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_UP)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    String query = editText.getText().toString();
                    if (query != null && query.trim().length() > 0) {
                        searchStars(query);
                        return true;
                    } else {
                        MessageUtils.showToastRes(R.string.search_star_hint);
                    }
                }
                return false;
            }
        });
        // 文本输入框监听事件
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                String query = arg0.toString();
                if (!TextUtils.isEmpty(query)) {
                    clearLayout.setVisibility(View.VISIBLE);
                } else {
                    clearLayout.setVisibility(View.INVISIBLE);
                }
                // Hints are redrawn only on the change from text to empty, for example when "abc"
                // is cleared with the clear icon, not on every edit.
                if (TextUtils.isEmpty(query) && !isQueryEmpty) {// 最终的输入为空，需要显示热门搜索内容
                    showSearchHints();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                String query = arg0.toString();
                if (!TextUtils.isEmpty(query)) {
                    isQueryEmpty = false;
                } else {
                    isQueryEmpty = true;
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        // RecylerView滑动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ImageLoader.preloadImage(SearchStarActivity.this, newState);
            }
        });
    }

    @Override
    public void _onClick(View v) {
        if (v.getId() == R.id.search_cancle_layout) {
            onBackPressed();
        } else if (v.getId() == R.id.clear_layout) { // 点击清除图标，清空输入框
            // Emptying the box fires the TextWatcher, which switches the grid back to hot searches
            // and history.
            editText.setText("");
        }
    }

    @Override
    public void onSearchKeywordClicked(String keyword) {
        // 将搜索词填充到EditView控件中
        editText.setText(keyword);
        // setText fires the TextWatcher with non-empty text, so no hint refresh happens; the
        // cursor is then moved past the keyword before the search starts.
        editText.setSelection(keyword.length());
        searchStars(keyword);
    }

    @Override
    public void onChangeHotSearchClicked() {
        // The next page is fetched and redrawn in place of the current hot searches.
        pageIndex++;
        loadHotSearch();
    }

    @Override
    public void onSearchStarClicked(SearchStarInfo starInfo) {
        if (starInfo != null) {
            StarHomePageActivity.start(this, starInfo.getId(), starInfo.getName());
        }
    }

    @Override
    public void onCloseArticleClicked(SearchCloseArticle closeArticle) {
        if (closeArticle != null) {
            WebViewActivity.start(this, 1, 1, closeArticle.getName(), closeArticle.getTitle(),
                    closeArticle.getUrl(), "", closeArticle.getId());
        }
    }

    @Override
    public void onSearchStarPositionClicked(SearchStarInfo starInfo, int position) {
        if (starInfo != null) {
            // position lets followStar refresh only that grid cell once the follow succeeds.
            followStar(starInfo, position);
        }
    }

    @Override
    public void onClearHistoryClicked() {
        clearSearchHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are emptied after the base teardown; the success callbacks of searchStars and
        // followStar check isDestroyed before using them.
        AppUtils.clearList(displayList);
        AppUtils.clearList(resultItems);
        AppUtils.clearList(hotSearchList);
        AppUtils.clearList(historyList);
        AppUtils.clearList(starResults);
        AppUtils.clearList(favoriteStars);
        AppUtils.clearList(articleResults);
    }

    /* 更新RecylerView中的搜索内容（热门搜索或搜索历史） */
    private void showSearchHints() {
        // The single adapter is created by whichever view is shown first and then reused, with
        // setItems swapping between displayList and resultItems.
        if (adapter == null) {
            adapter = new SearchAdapter(this, this);
            buildHotSearchItems();
            adapter.setItems(displayList);
            recyclerView.setAdapter(adapter);
        } else {
            buildHotSearchItems();
            adapter.setItems(displayList);
            adapter.notifyDataSetChanged();
        }
    }

    /* 创建热门搜索、搜索历史布局中显示的内容 */
    private void buildHotSearchItems() {
        // Rebuilt from scratch each time: the hot-search title, then either the hot items or a
        // no-results line, then, only when history exists, its title, its entries and a
        // clear-history row.
        displayList.clear();
        if (hotSearchList != null && hotSearchList.size() > 0) {
            displayList.add(AppUtils.getString(R.string.hot_search));// 添加热门搜索标题
            displayList.addAll(hotSearchList);
        } else {// 热门搜索布局中添加显示"暂无热门搜索内容"
            displayList.add(AppUtils.getString(R.string.hot_search));// 添加热门搜索标题
            displayList.add(AppUtils.getString(R.string.no_hot_search));// 显示暂无热搜的hint
            pageIndex = 0;// 重置热搜页码
        }
        if (historyList != null && historyList.size() > 0) {
            displayList.add(AppUtils.getString(R.string.search_history));// 添加搜索历史标题
            displayList.addAll(historyList);
            displayList.add(AppUtils.getString(R.string.clear_search_history));// 添加清除搜索历史记录按钮
        }
    }

    /* 刷新RecylerView，展示搜索之后的内容 */
    private void showSearchResults() {
        if (adapter == null) {
            adapter = new SearchAdapter(this, this);
            buildSearchResultItems();
            adapter.setItems(resultItems);
            recyclerView.setAdapter(adapter);
        } else {
            buildSearchResultItems();
            adapter.setItems(resultItems);
            adapter.notifyDataSetChanged();
        }
    }

    /* 创建搜索完成后的 Items内容 */
    private void buildSearchResultItems() {
        resultItems.clear();
        // When there are no star matches, a blank SearchStarInfo is still added, so the result
        // list always opens with an entry in the star section. The article and guessed-favourite
        // sections follow only when they have items.
        if (starResults != null && starResults.size() > 0) {
            resultItems.add(AppUtils.getString(R.string.close_star));
            resultItems.addAll(starResults);
        } else {
            SearchStarInfo tempInfo = new SearchStarInfo();
            resultItems.add(tempInfo);
        }
        if (articleResults != null && articleResults.size() > 0) {
            resultItems.add(AppUtils.getString(R.string.close_article));
            resultItems.addAll(articleResults);
        }
        if (favoriteStars != null && favoriteStars.size() > 0) {
            resultItems.add(AppUtils.getString(R.string.guess_star));
            resultItems.addAll(favoriteStars);
        }
    }

    /* 加载初始数据 */
    private void loadInitialData() {
        // History is read synchronously first, so it is already in place when the hot-search
        // callback builds the hint list.
        loadSearchHistory();
        loadHotSearch();
    }

    /* 请求服务器获取热搜数据 */
    private void loadHotSearch() {
        ApiClient.getInstance().create(MainApi.class).getPopSearchStars(pageIndex).compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<ArrayList<HotSearchInfo>>(true) {
                    @Override
                    public void onFailure(Throwable ex) {
                        // On failure the hints are still drawn with whatever hot searches were
                        // held before, so the history stays visible.
                        showSearchHints();
                    }

                    @Override
                    public void onSuccess(ArrayList<HotSearchInfo> entry) {
                        // The old list is emptied before it is replaced. If the server returns
                        // null, that emptied list remains and the no-hot-search line appears.
                        if (hotSearchList != null) {
                            hotSearchList.clear();
                        }
                        if (entry != null) {
                            hotSearchList = entry;
                        }
                        showSearchHints();
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                });
    }

    /* 保存当前文本框最终内容最多为保存10个搜索数据，格式：1|2|3 */
    private void saveSearchHistory(String keyword) {
        // The new list holds the keyword first, then up to nine earlier entries in stored order
        // with any copy of the keyword dropped. The loop bound grows by one for each skipped
        // duplicate, so up to nine earlier entries can still be kept. Example: stored "a|b|c" with
        // keyword "b" gives counter 3; "a" is kept, "b" is skipped (counter becomes 4), "c" is
        // kept, and index 3 is past the array. The result is "b|a|c".
        if (keyword != null) {
            int counter = 9;// 总数少于10
            ArrayList<String> tempList = new ArrayList<>();
            tempList.add(keyword);
            String history = PrefsUtils.getString("sp_key_search_history", null);
            StringBuffer sb = new StringBuffer();
            if (history != null) {
                String[] historys = history.split("\\|");
                if (historys != null && historys.length > 0) {
                    if (historys.length < 10) {
                        counter = historys.length;
                    }
                    for (int i = 0; i < counter; i++) {
                        if (i < historys.length) {
                            if (keyword.equals(historys[i])) {// 如果以前的历史存在相同记录，无须再记录
                                counter++;
                                continue;
                            }
                            tempList.add(historys[i]);
                            sb.append("|" + historys[i]);
                        }
                    }
                }
            }
            if (historyList != null) {
                historyList.clear();
            }
            historyList = tempList;
            // historyList now matches the saved string, so the hint list shows the new order the
            // next time it is built.
            PrefsUtils.putString("sp_key_search_history", keyword + sb.toString());
        }
    }

    /* 清除所有搜索历史记录 */
    private void clearSearchHistory() {
        if (historyList != null) {
            historyList.clear();
        }
        // The key is removed rather than set to an empty string, so loadSearchHistory gets null on
        // the next start.
        PrefsUtils.remove("sp_key_search_history");
        showSearchHints();
    }

    /* 从本地读取搜索历史记录，简单解析 1|2|3 */
    private void loadSearchHistory() {
        String history = PrefsUtils.getString("sp_key_search_history", null);
        if (history != null) {
            // The separator is escaped because split takes a regex, and a bare pipe means
            // alternation there.
            String[] historys = history.split("\\|");
            if (historys != null && historys.length > 0) {
                List<String> historyList2 = Arrays.asList(historys);
                if (historyList == null) {
                    historyList = new ArrayList<>();
                }
                historyList.clear();
                historyList.addAll(historyList2);
            }
        }
    }

    /* 搜索明星API */
    private void searchStars(final String query) {
        // The keyword reaches the adapter only when the adapter already exists; it is created by
        // the first hint or result display.
        if (adapter != null) { // 保存搜索的关键字
            adapter.setKeyword(query);
        }
        // History is saved before the request, so searches that fail are still recorded.
        saveSearchHistory(query);
        ApiClient.getInstance().create(MainApi.class)
                .searchStar(AccountStore.getPhoneNum(), query)
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<SearchResultListInfo>(true) {
                    // On failure the current list stays on screen.
                    @Override
                    public void onFailure(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(SearchResultListInfo entry) {
                        if (!isDestroyed) {
                            // Previous results are emptied first. If entry is null the lists stay
                            // empty, and the result view shows only the blank star entry.
                            if (starResults != null) {
                                starResults.clear();
                            }
                            if (favoriteStars != null) {
                                favoriteStars.clear();
                            }
                            if (articleResults != null) {
                                articleResults.clear();
                            }
                            if (entry != null) {
                                starResults = entry.getStars();
                                favoriteStars = entry.getFavoriteStars();
                                articleResults = entry.getArticles();
                            }
                            showSearchResults();
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                });
    }

    /* 关注明星 */
    private void followStar(final SearchStarInfo starInfo, final int position) {
        // Follows one star by its id for the signed-in phone number.
        ApiClient.getInstance().create(FollowApi.class)
                .batchFollow(AccountStore.getPhoneNum(), starInfo.getId())
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
                    @Override
                    public void onFailure(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(RxBaseResponse entry) {
                        if (!isDestroyed) {
                            if (entry != null) {
                                // Only status "_0000" counts as success. The star object itself is
                                // marked as followed, so the redrawn cell at position shows it
                                // without a reload. Any other status shows the server's message,
                                // or a generic failure text when that message is empty.
                                if ("_0000".equals(entry.getStatus())) {// 服务器响应成功
                                    starInfo.setFollow("1");
                                    adapter.notifyItemChanged(position);
                                    MessageUtils.showToast("关注成功");
                                } else {
                                    String message = entry.getMessage();
                                    MessageUtils.showToast(TextUtils.isEmpty(message) ? "关注失败" : message);
                                }
                            } else {
                                MessageUtils.showToast("关注失败");
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                });
    }
}
