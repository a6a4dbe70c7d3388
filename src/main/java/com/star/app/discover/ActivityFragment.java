/*
 * Shows the activity tab: lists entries fetched from MainApi.getActivities and opens a tapped
 * entry in WebViewActivity. Loads started by lazyLoad or the reload button use the
 * NetworkSubscriber dialog; pull-to-refresh loads do not. A response with entries rebuilds the
 * adapters and an empty list shows the no-activity status. A null response or a failure shows a
 * reload status whose action loads again.
 */
package com.star.app.discover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.MainApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.FooterWrapperAdapter;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.ActivityCenterInfo;
import com.star.app.bean.ActivityListInfo;
import com.star.app.bean.TopicInfo;
import com.star.app.callback.ActionCallback;
import com.star.app.callback.ActivityTopicCallback;
import com.star.app.context.LazyFragment;
import com.star.app.discover.adapter.ActivityCenterAdapter;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.utils.AppUtils;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

public class ActivityFragment extends LazyFragment implements ActivityTopicCallback {
    @BindView(R.id.activity_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.activity_recylerview)
    RecyclerView recyclerView;
    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * Wraps activityAdapter; both adapters are recreated on every successful load.
     */
    private FooterWrapperAdapter<ActivityCenterAdapter> adapter = null;
    private ActivityCenterAdapter activityAdapter = null;

    /**
     * Replaced by the response's data field each time a load succeeds; the adapter is built
     * directly on this list.
     */
    private ArrayList<ActivityCenterInfo> activities = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    public void initViews(View rootView) {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        initListeners();
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No dialog here: the swipe spinner already shows progress.
                loadActivities(false);
            }
        });
    }

    @Override
    public void lazyLoad() {
        loadActivities(true);
    }

    @Override
    public void onTopicClicked(TopicInfo topicInfo) {

    }

    @Override
    public void onActivityCenterClicked(ActivityCenterInfo activity) {
        if (activity != null) {
            // The id and share title are parsed from the entry URL. When no title can be
            // parsed, the entry's own title is used instead.
            String id = AppUtils.parseDidWithComment(activity.getUrl());
            String shareText = AppUtils.parseTitle(activity.getUrl());
            if (TextUtils.isEmpty(shareText)) {
                shareText = activity.getTitle();
            }
            WebViewActivity.start(getActivity(), 2, 1, activity.getTitle(), shareText, activity.getUrl(), activity.getImage(), id);
        }
    }

    /**
     * Switches the status view to the content and attaches freshly built adapters, so a refresh
     * replaces the list rather than appending to it.
     */
    private void setupAdapter() {
        statusView.showContent(refreshLayout);

        activityAdapter = new ActivityCenterAdapter(getActivity(), activities, this);
        adapter = new FooterWrapperAdapter<>(getActivity(), activityAdapter);
        recyclerView.setAdapter(adapter);
    }

    private void showReloadStatus() {
        // The reload action requests again with the dialog shown.
        statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, new ActionCallback() {
            @Override
            public void onAction() {
                loadActivities(true);
            }
        });
    }

    /**
     * showDialog goes straight to NetworkSubscriber: true for the first load and retries, false
     * for pull-to-refresh.
     */
    private void loadActivities(final boolean showDialog) {
        ApiClient.getInstance().create(MainApi.class).getActivities()
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<ActivityListInfo>(showDialog) {
                    @Override
                    public void onSuccess(ActivityListInfo activityListInfo) {
                        // Nothing is done while isDestroyed is set, so a late response does not
                        // touch the views.
                        if (!isDestroyed) {
                            if (activityListInfo != null) {
                                activities = activityListInfo.data;
                                if (activities != null && activities.size() > 0) {
                                    setupAdapter();
                                } else {
                                    // No retry action is attached to the empty state, unlike the
                                    // null-response and failure cases.
                                    statusView.showStatus(refreshLayout, R.drawable.status_no_activity, R.string.no_activity, null);
                                }
                            } else {
                                showReloadStatus();
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished() {
                        // Clears a pull-to-refresh spinner; after a dialog load nothing is
                        // refreshing, so this is skipped.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Stops the spinner here as well, before switching to the reload status.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        showReloadStatus();
                    }
                });
    }
}
