/*
 * Shows one category of the user's messages, chosen by the msg_type extra, in a vertical list.
 * initData sets the layout manager and the pull-to-refresh listener, then loads with a loading
 * display; a pull reloads without it. A non-empty result replaces the stored list and fills or
 * updates the adapter, and an empty result shows a no-message status. A failure shows a
 * network-error or reload status whose retry action loads again. Tapping a message opens the
 * discussion screen with that message's ids.
 */
package com.star.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.MainApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.MyMessageInfo;
import com.star.app.callback.ActionCallback;
import com.star.app.callback.MessageCallback;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.home.SecondaryDiscussActivity;
import com.star.app.mine.adapter.MyMessageAdapter;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.utils.AppUtils;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

public class MsgDetailActivity extends BaseTitleBarActivity implements MessageCallback {

    @BindView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.msg_rv) RecyclerView recyclerView;
    @BindView(R.id.status_view) StatusView statusView;

    /**
     * Used by both failure statuses; a retry reloads with the loading flag set to true.
     */
    private ActionCallback retryListener = new ActionCallback() {
        @Override
        public void onAction() {
            loadMessages(true);
        }
    };

    private MyMessageAdapter msgAdapter = null;
    private ArrayList<MyMessageInfo> messages = null;
    /**
     * The extra defaults to 1 when absent. For example, 3 gives the feedback-reply title, and 4 or
     * any other value falls through to the reply-me title.
     */
    private int msgType = -1;  // 1为官方公告，2为系统消息，3为意见反馈回复，其他为回复我的
    private boolean loaded = false;      // 是否加载过

    public static void start(Activity activity, int msgType) {
        Intent intent = new Intent(activity, MsgDetailActivity.class);
        intent.putExtra("msg_type", msgType);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    public void initViews() {
        msgType = getIntent().getIntExtra("msg_type", 1);
        hideRightButton();
        setTitle(msgType == 1 ? "官方公告" : (msgType == 2 ? "系统消息" : (msgType == 3 ? "意见反馈回复" : "回复我的")));
    }

    @Override
    public void initData() {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        setListeners(); // 事件处理
        loadMessages(true);
    }

    // 事件处理
    private void setListeners() {
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages(false);
            }
        });
    }

    @Override
    public void onMessageClicked(MyMessageInfo info) {
        // Passes the message's uid, did, cid and commentType through unchanged.
        SecondaryDiscussActivity.start(this, info.uid, info.did, info.cid, info.commentType); // 回复/反馈消息跳转
    }

    // 数据清理
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(messages);
    }

    // 更新消息内容
    private void showMessages() {
        // The first success creates the adapter. Later successes reuse it, reset its type and
        // list, and then redraw the whole list.
        statusView.showContent(refreshLayout);
        if (msgAdapter == null) {
            msgAdapter = new MyMessageAdapter(this, messages, this);
            msgAdapter.setMsgType(msgType);
            recyclerView.setAdapter(msgAdapter);
        } else {
            msgAdapter.setMsgType(msgType);
            msgAdapter.setMessages(messages);
            msgAdapter.notifyDataSetChanged();
        }
    }

    // ---------------------------- 加载我的消息

    /**
     * 加载我的消息
     * @param showLoading 是否显示 loading
     */
    private void loadMessages(boolean showLoading) {
        ApiClient.getInstance().create(MainApi.class)
                .getMyMessages(AccountStore.getPhoneNum(), AccountStore.getPwdMd5(), msgType)
                .compose(IoMainTransformer.<ArrayList<MyMessageInfo>>create())
                .subscribe(new NetworkSubscriber<ArrayList<MyMessageInfo>>(showLoading) {

                    @Override
                    public void onRequestFinished() {
                        // Stops the pull-to-refresh spinner once the request ends.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<MyMessageInfo> messages) {
                        if (isDestroyed) return;
                        // A null or empty result shows the no-message status without clearing
                        // messages or the adapter.
                        if (messages == null || messages.size() <= 0) {
                            statusView.showStatus(refreshLayout, R.drawable.status_no_msg, R.string.no_msg, null);
                        } else {
                            // Assigns the outer field, which the parameter of the same name would
                            // otherwise shadow.
                            MsgDetailActivity.this.messages = messages;
                            showMessages();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (isDestroyed) return;
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        // The error is classified by comparing its message with the net_error
                        // string resource; any other message shows the generic reload status.
                        if (AppUtils.getString(R.string.net_error).equals(e.getMessage())) {
                            statusView.showStatus(refreshLayout, R.drawable.status_net_error, R.string.net_error, retryListener);
                        } else {
                            statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, retryListener);
                        }
                    }
                });
    }
}
