/*
 * Shows a home feed of posters, hot stars and hot news in a pull-to-refresh list, and fades the
 * search title bar in as the list scrolls. initViews sizes the fade and stick thresholds from the
 * poster height, attaches the listeners and calls loadData. When a response has content, the three
 * lists are replaced and showContent hands them to a reused HomeAdapter. An empty or failed
 * response shows StatusView with reloadListener, which loads again. Scrolling drives
 * updateTitleBar through getScrollOffset, and item clicks come back through the
 * HotItemClickListener methods.
 */
package com.star.app.home;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.MainApi;
import com.star.app.attention.SelectAttentStarActivity;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.HomeListInfo;
import com.star.app.bean.HotInformation;
import com.star.app.bean.HotStarInfo;
import com.star.app.bean.PosterInfo;
import com.star.app.callback.ActionCallback;
import com.star.app.callback.HotItemClickListener;
import com.star.app.context.BaseFragment;
import com.star.app.home.adapter.HomeAdapter;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.AppUtils;
import com.star.app.utils.BarUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.SearchTitleBar;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements HotItemClickListener, SearchTitleBar.SearchTitleBarListener {

    /**
     * Retry action shared by every StatusView error state. It shows the loading dialog, as the
     * first load does.
     */
    private ActionCallback reloadListener = new ActionCallback() {
        @Override
        public void onAction() {
            loadData(true);
        }
    };

    @BindView(R.id.home_fragment_title_bar)
    SearchTitleBar titleBar;
    @BindView(R.id.home_swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.home_recyler_view)
    RecyclerView recyclerView;
    @BindView(R.id.status_view)
    StatusView statusView;

    private HomeAdapter adapter = null;
    private ArrayList<PosterInfo> banners = null;
    private ArrayList<HotStarInfo> stars = null;
    private ArrayList<HotInformation> news = null;
    /**
     * Scroll offsets in pixels, set in initViews from the poster height. Fading runs over the
     * first 45% of that height, and the bar returns to its first style only at or below 15%.
     */
    private int fadeDistance = 0;
    private int stickDistance = 0;
    //0 初始状态  1 粘连状态
    private int titleBarState = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews(View view) {
        // Example: a 400 px poster gives fadeDistance 180 and stickDistance 60.
        fadeDistance = (int) (AppUtils.getDimensionPixelSize(R.dimen.poster_height) * 0.45F);
        stickDistance = (int) (AppUtils.getDimensionPixelSize(R.dimen.poster_height) * 0.15F);
        // The refresh spinner starts right at the title bar height and pulls down a further
        // R.dimen.dimen_size_50, so it is not drawn under the bar.
        int start = AppUtils.getDimensionPixelSize(R.dimen.title_bar_height);
        int end = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_50) + start;
        refreshLayout.setProgressViewOffset(false, start, end);

        initTitleBar();
        initListeners();

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The first load shows the dialog. The update check runs only on the first launch of the
        // day.
        loadData(true);

        if (AppUtils.isFirstLaunchToday()) {
            AppUtils.checkUpdate(getActivity(), false);
        }
    }

    private void initTitleBar() {
        BarUtils.setStatusBarColor(getActivity(), 0);
        titleBar.setupViews();
        titleBar.setOnSearchTitleBarListener(this);
    }

    private void initListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ImageLoader.preloadImage(getActivity(), newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTitleBar();
            }
        });
        // Pull-to-refresh loads without the dialog. The request callbacks stop the spinner
        // afterwards.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }


    /**
     * Returns early once the views are gone, as after HomeFragment_ViewBinding.unbind nulls them.
     */
    public void updateTitleBar() {
        if (recyclerView == null || titleBar == null)
            return;

        int scrollOffset = getScrollOffset();
        // The style switch uses two thresholds. It becomes stuck when the offset reaches
        // fadeDistance, and returns to the first style only at stickDistance or less. With 180 and
        // 60, scrolling to 200 switches it, scrolling back to 100 keeps it stuck, and scrolling
        // back to 50 switches it back.
        if (titleBarState == 0 && scrollOffset >= fadeDistance) {
            titleBarState = 1;
            titleBar.switchStyle(true);
        } else if (scrollOffset >= fadeDistance && scrollOffset <= stickDistance) {
            titleBar.refreshStyle();
        } else if (titleBarState == 1 && scrollOffset <= stickDistance) {
            titleBarState = 0;
            titleBar.switchStyle(false);
        }

        // Inside the fade range, the white background's alpha grows linearly: offset 90 of 180
        // gives (90/180)*255 = 127, and the status bar color is reset to 0. Past that range the
        // bar is fully opaque. The status bar then gets alpha 76, but only if its color is still
        // 0.
        if (Math.abs(scrollOffset) <= fadeDistance) {
            int percent = (int) ((Math.abs(scrollOffset) * 1.0f / fadeDistance) * 255);
            titleBar.setBackgroundColor(Color.argb(percent, 255, 255, 255));
            BarUtils.setStatusBarColor(getActivity(), 0);
        } else {
            titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            if (BarUtils.getStatusBarColor(getActivity()) == 0) {
                BarUtils.setStatusBarAlpha(getActivity(), 76);
            }
        }
    }

    /**
     * 获取列表滚动偏移距离
     */
    public int getScrollOffset() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = linearLayoutManager.findFirstVisibleItemPosition();

        // When no view exists at the first visible position, as in an empty list, the offset
        // counts as 0.
        View firstVisibleChildView = linearLayoutManager.findViewByPosition(position);
        if (firstVisibleChildView == null)
            return 0;


        // Treats every item above as being as tall as the first visible one. For example, position
        // 2, height 300 and top -50 give 2*300+50 = 650. At position 0 this is simply -top.
        return (position * firstVisibleChildView.getHeight() - firstVisibleChildView.getTop());
    }

    @Override
    public void openSearch() {
        Intent intent = new Intent(getActivity(), SearchStarActivity.class);
        // Shared-element transitions need API 21. Each pair ties a title bar view to a transition
        // name from resources, and older versions open search without a transition.
        if (Build.VERSION.SDK_INT >= 21) {
            startActivity(intent, ActivityOptions
                    .makeSceneTransitionAnimation(getActivity(),
                            Pair.create(titleBar.getSearchLayout(), AppUtils.getString(R.string.trans_anim_search_layout)),
                            Pair.create(titleBar.getSearchTv(), AppUtils.getString(R.string.trans_anim_search_tv)),
                            Pair.create(titleBar.getSearchIv(), AppUtils.getString(R.string.trans_anim_search_iv)),
                            Pair.create(titleBar.getSearchEt(), AppUtils.getString(R.string.trans_anim_search_edit)))
                    .toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onSearchCleared() {

    }

    @Override
    public void onPosterClicked(PosterInfo poster) {
        if (poster != null) {
            // Parses both the share text and the id from the poster URL. The poster title is the
            // fallback when no title can be parsed.
            String id = AppUtils.parseDidWithComment(poster.getUrl());
            String shareText = AppUtils.parseTitle(poster.getUrl());
            if (TextUtils.isEmpty(shareText))
                shareText = poster.getTitle();
            WebViewActivity.start(getActivity(), 2, 1,
                    poster.getTitle(), shareText, poster.getUrl(), poster.getImage(), id);
        }
    }

    @Override
    public void onHotStarClicked(HotStarInfo starInfo) {
        if (starInfo != null) {
            // An entry without an id opens star selection instead of a star's home page.
            if (starInfo.getId() == null) {
                startActivity(new Intent(getActivity(), SelectAttentStarActivity.class));
            } else {
                StarHomePageActivity.start(getActivity(), starInfo.getId(), starInfo.getName());
            }
        }
    }

    @Override
    public void onHotInformationClicked(HotInformation information) {
        if (information != null) {
            WebViewActivity.start(getActivity(), 1, 1,
                    information.getLabel(), information.getTitle(), information.getUrl(), information.getImage(), information.getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after the first load with content, so earlier lifecycle calls
        // are skipped.
        if (adapter != null)
            adapter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null)
            adapter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(banners);
        AppUtils.clearList(stars);
        AppUtils.clearList(news);

        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    private void showContent() {
        // Swaps the status view for the refresh layout, then reuses one adapter across reloads and
        // hands it the current lists.
        statusView.showContent(refreshLayout);

        if (adapter == null) {
            adapter = new HomeAdapter(getActivity(), this);
        }
        adapter.setPosters(banners);
        // Adds one extra HotStarInfo after the fetched stars, so the adapter gets one more star
        // item than the server sent. loadData replaces stars before every call, so the extra entry
        // does not pile up.
        if (stars != null)
            stars.add(new HotStarInfo());
        adapter.setHotStars(stars);
        adapter.setHotInformations(news);
        recyclerView.setAdapter(adapter);
    }

    /**
     * isShowDialog goes to NetworkSubscriber. It is true for the first load and for retries, and
     * false for pull-to-refresh.
     */
    private void loadData(boolean isShowDialog) {
        ApiClient.getInstance().create(MainApi.class).listHome(AccountStore.getPhoneNum())
                .compose(IoMainTransformer.<HomeListInfo>create())
                .subscribe(new NetworkSubscriber<HomeListInfo>(isShowDialog) {
                    @Override
                    public void onSuccess(HomeListInfo info) {
                        // Nothing is touched once the fragment is destroyed, because the response
                        // may arrive later.
                        if (!HomeFragment.this.isDestroyed) {
                            if (info != null) {
                                // The old lists are cleared in place before they are replaced, so
                                // anything still holding them sees them empty.
                                if (banners != null) {
                                    banners.clear();
                                }
                                if (stars != null) {
                                    stars.clear();
                                }
                                if (news != null) {
                                    news.clear();
                                }
                                banners = info.getBanners();
                                stars = info.getStars();
                                news = info.getNews();

                                // Content is shown if any one of the three lists has items. Only
                                // when all three are null or empty does the status view appear,
                                // with the server message or the reload text.
                                if ((banners != null && banners.size() > 0)
                                        || (stars != null && stars.size() > 0)
                                        || (news != null && news.size() > 0)) {
                                    showContent();
                                } else {
                                    String message = info.getMessage();
                                    message = TextUtils.isEmpty(message) ? AppUtils.getString(R.string.reload) : message;
                                    statusView.showStatus(refreshLayout, R.drawable.status_reload, message, reloadListener);
                                }
                            } else {
                                // A null body is handled like an empty one, with the default
                                // reload text.
                                statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, reloadListener);
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished() {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        // Compares the error message with the net_error string to pick the
                        // network-error view, and shows the generic reload view for any other
                        // failure. Both views keep reloadListener for retrying.
                        if (AppUtils.getString(R.string.net_error).equals(e.getMessage())) {
                            statusView.showStatus(refreshLayout, R.drawable.status_net_error, R.string.net_error, reloadListener);
                        } else {
                            statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, reloadListener);
                        }
                    }
                });
    }
}
