/*
 * Shows either a star's matches or its trips, chosen by tabType, as a horizontal month strip above
 * a vertical list, and loads data through LazyFragment's lazyLoad. The first successful response
 * fills the month strip and records curMonthPos. After that, month taps reach onMonthSelected,
 * which reloads only the list for the chosen month. matchItems is one list that every
 * MatchTripAdapter instance shares; each successful load clears and refills it, then attaches a
 * new adapter. An empty result or a failure replaces the list with a StatusView state. setStarId,
 * setTabType and setViewPager must run before initViews and the loads, because those read the
 * fields.
 */
package com.star.app.starhomepage;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.StarNewsApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.MatchTripListInfo;
import com.star.app.bean.MonthInfo;
import com.star.app.bean.StarMatchInfo;
import com.star.app.bean.StarTripInfo;
import com.star.app.callback.ActionCallback;
import com.star.app.callback.MonthSelectCallback;
import com.star.app.context.LazyFragment;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.starhomepage.adapter.MatchTripAdapter;
import com.star.app.starhomepage.adapter.MonthAdapter;
import com.star.app.utils.AppUtils;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.MyViewPager;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

public class MatchTripFragment extends LazyFragment implements MonthSelectCallback{

    @BindView(R.id.match_trip_root_Layout)
    LinearLayout monthRootLayout;

    @BindView(R.id.year_tv)
    TextView yearTv;

    @BindView(R.id.month_rv)
    MyRecylerView monthRv;

    @BindView(R.id.match_rv)
    RecyclerView matchRv;

    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * A retry always runs lazyLoad, which reloads with a null date. A retry after a failed month
     * load therefore fetches the default month, not the month that failed.
     */
    private ActionCallback retryListener = new ActionCallback() {
        @Override
        public void onAction() {
            lazyLoad();
        }
    };

    private MatchTripAdapter matchAdapter = null;
    private MonthAdapter monthAdapter = null;
    /**
     * Holds StarMatchInfo or StarTripInfo objects depending on tabType, so it is typed as Object.
     * It is created once in initViews and reused by every load and every adapter.
     */
    private ArrayList<Object> matchItems = null;
    /**
     * Filled only while it is still empty. Once the first month list arrives, later responses
     * leave the strip as it is.
     */
    private ArrayList<MonthInfo> monthList = null;
    private String starId = null;
    /**
     * 0 selects matches; any other value selects trips. Both lazyLoad and onMonthSelected branch
     * on it.
     */
    private int tabType = 0;
    /**
     * -1 means the server has not given a position yet, and the delayed scroll in
     * setupMonthAdapter then does nothing.
     */
    private int curMonthPos = -1;
    MyViewPager viewPager = null;

    public MatchTripFragment setStarId(String starId) {
        this.starId = starId;
        return this;
    }

    public MatchTripFragment setTabType(int type) {
        this.tabType = type;
        return this;
    }

    /**
     * Returns Fragment rather than MatchTripFragment, so in a setter chain this call has to come
     * last, as StarHomePageActivity does.
     */
    public Fragment setViewPager(MyViewPager pager) {
        this.viewPager = pager;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_trip;
    }

    @Override
    public void initViews(View mRootView) {
        // The month strip needs the pager that setViewPager stored, so setViewPager must already
        // have run.
        monthRv.setViewPager(viewPager);
        monthList = new ArrayList<>();
        matchItems = new ArrayList<>();

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        monthRv.setLayoutManager(layoutManager);
        // Item animations are off, so the full notifyDataSetChanged on each month tap redraws
        // without change animations.
        monthRv.setItemAnimator(null);

        MyLinearLayoutManager matchLayoutManager = new MyLinearLayoutManager(getActivity());
        matchLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        matchRv.setLayoutManager(matchLayoutManager);
        matchRv.setItemAnimator(null);

        // The scroll listener is registered once here. It reads monthList, which is filled later
        // by the first load.
        initMonthScrollListener();
    }

    // 月份列表滚动时同步年份显示
    private void initMonthScrollListener() {
        monthRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Takes the year from the first visible month. For example, if months 4 to 8 are
                // on screen, yearTv shows month 4's year.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The range check covers NO_POSITION (-1), returned when nothing is visible, and
                // the time before monthList has been filled.
                if (monthList != null && firstVisibleItemPosition >= 0
                        && firstVisibleItemPosition < monthList.size()) {
                    MonthInfo monthInfo = monthList.get(firstVisibleItemPosition);
                    String curYear = yearTv.getText().toString();
                    // The text is written only when the year changes, not on every scrolled pixel.
                    // An empty year keeps the year already shown.
                    if (!TextUtils.isEmpty(monthInfo.year) && !curYear.equals(monthInfo.year)) {
                        yearTv.setText(monthInfo.year);
                    }
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        // The date is null here, so the server returns its default month. Retries also take this
        // path.
        if (tabType == 0) {
            loadMatches(null);
        } else {
            loadTrips(null);
        }
    }

    @Override
    public void onMonthSelected(MonthInfo monthInfo, int curPos) {
        if (monthAdapter != null) {
            // Setting selectedIndex and then redrawing every item clears the old highlight and
            // draws the new one.
            monthAdapter.selectedIndex = curPos;
            monthAdapter.notifyDataSetChanged();
        }
        // With a null monthInfo, only the highlight changes and nothing is reloaded.
        if (monthInfo != null) {
            // Builds the request date as year, a dash, then month. For example, year "A" and month
            // "B" give "A-B".
            String date = monthInfo.year + "-" + monthInfo.month;
            // The label 本月 is turned into a null date, so selecting it sends the same request as
            // lazyLoad.
            if ("本月".equals(monthInfo.month)) {
                date = null;
            }
            if (tabType == 0) {
                loadMatches(date);
            } else {
                loadTrips(date);
            }
        }
    }

    private void setupMonthAdapter() {
        // The month row becomes visible only once there are months to show.
        monthRootLayout.setVisibility(View.VISIBLE);
        // Passing this as the MonthSelectCallback sends month taps back to onMonthSelected.
        monthAdapter = new MonthAdapter(getActivity(), this, monthList);
        monthRv.setAdapter(monthAdapter);
        // Posts the scroll to this thread's Handler with a 50 ms delay, so it runs after
        // setAdapter has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (curMonthPos != -1) {
                    // Scrolls three items past the current month. For example, curMonthPos 5
                    // scrolls to position 8.
                    monthRv.scrollToPosition(curMonthPos + 3);
                }
            }
        }, 50L);
    }

    private void setupMatchAdapter() {
        monthRootLayout.setVisibility(View.VISIBLE);
        // Switches the StatusView back from an empty or error state before the list is shown
        // again.
        statusView.showContent(matchRv);
        // Every load builds a new adapter over the same matchItems list instead of notifying the
        // old adapter.
        matchAdapter = new MatchTripAdapter(getActivity(), matchItems);
        matchRv.setAdapter(matchAdapter);
    }

    /**
     * 获取明星赛程
     */
    public void loadMatches(String date) {
        // Requests matches for starId and date. A null date asks for the default month.
        ApiClient.getInstance().create(StarNewsApi.class).getStarMatches(starId, date)
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<MatchTripListInfo>(true) {
                    @Override
                    public void onSuccess(MatchTripListInfo matchTripListInfo) {
                        // Responses that arrive after the fragment is destroyed are dropped, so no
                        // view is touched.
                        if (!isDestroyed && matchTripListInfo != null) {
                            // The month strip is built only from the first response that carries
                            // months. Later months in responses are ignored.
                            if (monthList == null || monthList.size() <= 0) {
                                ArrayList<MonthInfo> months = matchTripListInfo.getMonthList();
                                if (months != null) {
                                    monthList.addAll(months);
                                    curMonthPos = matchTripListInfo.curMonthPos;
                                    setupMonthAdapter();
                                }
                            }

                            if (matchItems != null) {
                                // Cleared even when the new result is empty, so nothing from the
                                // previous month remains in the list.
                                matchItems.clear();
                            }

                            ArrayList<StarMatchInfo> matches = matchTripListInfo.getMatchs();
                            if (matches != null && matches.size() > 0) {
                                matchItems.addAll(matches);
                                setupMatchAdapter();
                            } else {
                                // A null or empty match list shows the no-match state. The null
                                // callback gives this state no retry action.
                                statusView.showStatus(matchRv, R.drawable.status_no_match,
                                        R.string.no_match, null);
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (isDestroyed) return;
                        // A failure whose message equals the net_error string shows the
                        // network-error state. Any other failure shows the reload state. Both
                        // retry through lazyLoad.
                        if (AppUtils.getString(R.string.net_error).equals(throwable.getMessage())) {
                            statusView.showStatus(matchRv, R.drawable.status_net_error, R.string.net_error,
                                    retryListener);
                        } else {
                            statusView.showStatus(matchRv, R.drawable.status_reload,
                                    R.string.reload, retryListener);
                        }
                    }
                });
    }

    /**
     * 获取明星行程
     */
    public void loadTrips(String date) {
        // Follows the same steps as loadMatches, but uses the trip endpoint, getTrips and the
        // no-trip state.
        ApiClient.getInstance().create(StarNewsApi.class).getStarTrips(starId, date)
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<MatchTripListInfo>(true) {
                    @Override
                    public void onSuccess(MatchTripListInfo matchTripListInfo) {
                        if (!isDestroyed && matchTripListInfo != null) {
                            if (monthList == null || monthList.size() <= 0) {
                                ArrayList<MonthInfo> months = matchTripListInfo.getMonthList();
                                if (months != null) {
                                    monthList.addAll(months);
                                    curMonthPos = matchTripListInfo.curMonthPos;
                                    setupMonthAdapter();
                                }
                            }

                            if (matchItems != null) {
                                matchItems.clear();
                            }

                            ArrayList<StarTripInfo> trips = matchTripListInfo.getTrips();
                            if (trips != null && trips.size() > 0) {
                                matchItems.addAll(trips);
                                setupMatchAdapter();
                            } else {
                                statusView.showStatus(matchRv, R.drawable.status_no_trip,
                                        R.string.no_trip, null);
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (isDestroyed) return;
                        if (AppUtils.getString(R.string.net_error).equals(throwable.getMessage())) {
                            statusView.showStatus(matchRv, R.drawable.status_net_error, R.string.net_error,
                                    retryListener);
                        } else {
                            statusView.showStatus(matchRv, R.drawable.status_reload,
                                    R.string.reload, retryListener);
                        }
                    }
                });
    }
}
