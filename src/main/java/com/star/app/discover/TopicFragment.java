/*
 * Loads the topic list from MainApi when the lazy fragment first loads and again on
 * swipe-to-refresh, and shows it as a vertical list through TopicAdapter. A StatusView swaps the
 * refresh layout for a no-topic message when the list is empty, or for a reload action when the
 * response is null or the request fails. Tapping a topic opens it in WebViewActivity with its
 * title, url, image and id.
 */
package com.star.app.discover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.MainApi;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.ActivityCenterInfo;
import com.star.app.bean.TopicInfo;
import com.star.app.bean.TopicResInfo;
import com.star.app.callback.ActionCallback;
import com.star.app.callback.ActivityTopicCallback;
import com.star.app.context.LazyFragment;
import com.star.app.discover.adapter.TopicAdapter;
import com.star.app.network.ApiClient;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

public class TopicFragment extends LazyFragment implements ActivityTopicCallback {
    @BindView(R.id.topic_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.topic_recylerview)
    RecyclerView recyclerView;
    @BindView(R.id.status_view)
    StatusView statusView;
    /**
     * Replaced on each successful load that returns data.
     */
    private TopicAdapter adapter = null;
    private ArrayList<TopicResInfo.TopicList> topicList = null;

    @Override
    public int getLayoutId(){
        return R.layout.fragment_topic;
    }

    @Override
    public void initViews(View view){
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        initListeners();
    }

    private void initListeners(){
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(){
                // Passes false for showDialog; lazyLoad and the reload action pass true.
                loadTopics(false);
            }
        });
    }

    @Override
    public void lazyLoad(){
        loadTopics(true);
    }

    @Override
    public void onTopicClicked(TopicInfo topic){
        WebViewActivity.start(getActivity(), 4, 1, topic.title, null, topic.url, topic.image,
                topic.id);
    }

    @Override
    public void onActivityCenterClicked(ActivityCenterInfo item){
    }

    /**
     * Switches the status view back to the refresh layout and builds a new adapter over topicList,
     * so each load replaces the whole list.
     */
    private void showTopics(){
        statusView.showContent(refreshLayout);
        adapter = new TopicAdapter(getActivity(), topicList, this);
        recyclerView.setAdapter(adapter);
    }

    private void showReload(){
        // The reload action repeats the load with showDialog set to true.
        statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, new ActionCallback() {
            @Override
            public void onAction(){
                loadTopics(true);
            }
        });
    }

    private void loadTopics(boolean showDialog){
        ApiClient.getInstance().create(MainApi.class)
                .getTopicList()
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<TopicResInfo>(showDialog){

                    @Override
                    public void onSuccess(TopicResInfo response){
                        if (!isDestroyed){
                            if (response != null){
                                // topicList is overwritten even when the new data is null or
                                // empty.
                                topicList = response.data;
                                // Both null and empty data lead to the no-topic status, which has
                                // no action attached.
                                if (topicList != null && topicList.size() > 0){
                                    showTopics();
                                }else{
                                    statusView.showStatus(refreshLayout, R.drawable.status_no_topic, R.string.no_topic, null);
                                }
                            }else{
                                showReload();
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished(){
                        // Stops the swipe spinner once any request finishes; the check skips the
                        // call when no swipe is in progress.
                        if (refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e){
                        // The spinner is also stopped on failure, before the reload status
                        // replaces the list.
                        if (refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                        showReload();
                    }

                });
    }
}
