/*
 * Requests the current user's rankings on lazy load, retry or refresh, and pushes the two returned
 * lists into two StarRankFragment pages in a tabbed pager. The status view shows the pages only
 * when both lists are non-empty; otherwise it shows a message with retryListener. Pull-to-refresh
 * starts disabled and the pager listener switches it. It is off while a page scrolls; once
 * scrolling stops, it is on only when the current page is not the first.
 */
package com.star.app.discover;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.MainApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.RankListInfo;
import com.star.app.bean.RankStarInfo;
import com.star.app.callback.ActionCallback;
import com.star.app.context.LazyFragment;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.starhomepage.adapter.TabPagerAdapter;
import com.star.app.utils.AppUtils;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ranking tab with two pages, overall (type 0) and rising (type 1). Both are filled from one
 * request.
 */
public class RankListFragment extends LazyFragment {

    @BindView(R.id.rank_bang_swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.star_rank_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.star_rank_view_pager)
    ViewPager viewPager;
    @BindView(R.id.status_view)
    StatusView statusView;

    private TabPagerAdapter pagerAdapter = null;
    private List<String> titles = null;
    /**
     * Index 0 holds the overall page and index 1 the rising page; loadRankings casts by these
     * indexes.
     */
    private ArrayList<Fragment> fragments = null;

    /**
     * Both are assigned from each response before the emptiness check, so a response with one
     * empty list still replaces both.
     */
    private ArrayList<RankStarInfo> overallRanks = null;
    private ArrayList<RankStarInfo> risingRanks = null;

    /**
     * One retry action shared by every error status; it reloads with the dialog shown.
     */
    private ActionCallback retryListener = new ActionCallback() {
        @Override
        public void onAction() {
            loadRankings(true);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    public void initViews(View rootView) {
        // This adds the tabs from R.array.star_rank_arr. It must run before the
        // pager adapter receives the titles.
        initTabs();

        initFragments();

        initListeners();

        AppUtils.adjustTabsOnLayout(tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // Uses the child fragment manager, so this fragment owns the two rank pages.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, this keeps both pages in the pager at all times.
        viewPager.setOffscreenPageLimit(2);
        // Stays off until the pager listener enables it after a scroll ends away from page 0.
        refreshLayout.setEnabled(false);
    }

    @Override
    public void lazyLoad() {
        loadRankings(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(fragments);
    }

    private void initTabs() {
        String[] titleArr = AppUtils.getStringArray(R.array.star_rank_arr);
        if (titleArr != null && titleArr.length > 0) {
            titles = Arrays.asList(titleArr);
            for (int i = 0; i < titles.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
            }
        }
    }

    private void initFragments() {
        StarRankFragment overallFragment = new StarRankFragment();
        StarRankFragment risingFragment = new StarRankFragment();

        // Type 0 is overall and type 1 is rising. The list index is relied on when results are
        // delivered.
        overallFragment.setRankType(0);
        risingFragment.setRankType(1);

        fragments = new ArrayList<>();
        fragments.add(overallFragment);
        fragments.add(risingFragment);
    }

    private void initListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //viewpager滑动时不让刷新
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs only when scrolling has stopped. Example: a swipe to page 1 disables
                // refresh during the drag and enables it on idle; swiping back to page 0 leaves it
                // disabled.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (viewPager.getCurrentItem() == 0) {
                        refreshLayout.setEnabled(false);
                    } else {
                        refreshLayout.setEnabled(true);
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRankings(false);
            }
        });
    }

    private void loadRankings(boolean showDialog) {
        // Sends AccountStore.getUserId(); a single response carries both boards.
        ApiClient.getInstance().create(MainApi.class).getRankList(AccountStore.getUserId())
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<RankListInfo>(showDialog) {
                    @Override
                    public void onSuccess(RankListInfo rankListInfo) {
                        // A response arriving while isDestroyed is set is ignored.
                        if (!isDestroyed) {
                            if (rankListInfo != null && rankListInfo.getData() != null) {

                                overallRanks = rankListInfo.getData().getZong();
                                risingRanks = rankListInfo.getData().getBiaosheng();

                                // Both boards must be non-empty. Example: 10 overall entries with
                                // an empty rising list updates neither page. The error status then
                                // shows the server's message, or the reload string if that message
                                // is empty.
                                if (overallRanks != null && overallRanks.size() > 0 && risingRanks != null && risingRanks.size() > 0) {
                                    // The pages are updated by casting fragments.get(0) and
                                    // get(1), which initFragments fills with overall then rising.
                                    statusView.showContent(refreshLayout);
                                    ((StarRankFragment) (fragments.get(0))).setRankStars(overallRanks);
                                    ((StarRankFragment) (fragments.get(1))).setRankStars(risingRanks);
                                } else {
                                    String message = rankListInfo.getMessage();
                                    if (TextUtils.isEmpty(message)) {
                                        message = AppUtils.getString(R.string.reload);
                                    }
                                    statusView.showStatus(refreshLayout, R.drawable.status_reload, message, retryListener);
                                }
                            } else {
                                // A null response or null data gets the plain reload status.
                                statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, retryListener);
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
                        String msg = AppUtils.getString(R.string.net_error);
                        // The failure kind is told apart only by message text. An exception whose
                        // message equals the net_error string gets the network-error image. Any
                        // other message, or a null one (equals then returns false), gets the
                        // reload status.
                        if (msg.equals(e.getMessage())) {
                            statusView.showStatus(refreshLayout, R.drawable.status_net_error, R.string.net_error, retryListener);
                        } else {
                            statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, retryListener);
                        }
                    }
                });
    }
}
