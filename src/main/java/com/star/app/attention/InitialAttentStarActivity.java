/*
 * Lets a newly registered user pick stars to follow from a three-column grid of popular stars,
 * then submits the picks in one request. loadStarList fills starList and builds the adapter, or
 * shows a reload status. Taps toggle an item's isSel flag through onStarIndexSelected, which also
 * refreshes the submit button. The button has a click listener only while at least one star is
 * selected; a click sends the comma-joined ids and opens HomeActivity on success.
 */
package com.star.app.attention;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.star.app.HomeActivity;
import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.FollowApi;
import com.star.app.attention.adapter.InitialAttentAdapter;
import com.star.app.network.ApiClient;
import com.star.app.bean.InitialStarInfo;
import com.star.app.bean.SelectStarInfo;
import com.star.app.callback.ActionCallback;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.StarSelectCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseSwipeBackActivity;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.MessageUtils;
import com.star.app.utils.PrefsUtils;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

/**
 * 首次登录时关注明星
 */

public class InitialAttentStarActivity extends BaseSwipeBackActivity implements ViewClickHandler, StarSelectCallback {

    @BindView(R.id.choose_star_rv)
    RecyclerView recyclerView;
    @BindView(R.id.choose_star_btn)
    Button chooseBtn;
    @BindView(R.id.rv_root_layout)
    RelativeLayout rvRootLayout;
    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * Retry action for the status view; runs the same popular-star request again.
     */
    private ActionCallback reloadListener = new ActionCallback() {
        @Override
        public void onAction() {
            loadStarList();
        }
    };

    private InitialAttentAdapter adapter = null;
    /**
     * Popular stars from the server. Each item's isSel flag is the selection state shared by the
     * adapter, updateChooseButton and collectSelectedIds.
     */
    private ArrayList<InitialStarInfo> starList = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_initial_attent_star;
    }

    @Override
    public void initData() {
        // Three cells per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        initScrollListener();
        loadStarList();
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change is forwarded to ImageLoader.preloadImage.
                ImageLoader.preloadImage(InitialAttentStarActivity.this, newState);
            }
        });
    }

    @Override
    public void _onClick(View v) {
        // Only the choose button is handled here; it has a listener only while some star is
        // selected.
        if(v.getId() == R.id.choose_star_btn) {
            submitAttention();
        }
    }

    @Override
    public void onStarIndexSelected(int position) {
        // Ignored before the list loads and for positions outside it. notifyItemChanged redraws
        // just the toggled cell.
        if(starList != null && position < starList.size()) {
            starList.get(position).isSel = !starList.get(position).isSel;
            adapter.notifyItemChanged(position);
            updateChooseButton();
        }
    }

    @Override
    public void onSelectStarClicked(SelectStarInfo selectStats) { }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(starList);
    }

    private void initAdapter() {
        statusView.showContent(rvRootLayout);
        // A new adapter is built on each successful load, and the status view is swapped back to
        // the grid first.
        adapter = new InitialAttentAdapter(this, starList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Scans for any selected item and stops at the first one. If one is found, the button gets
     * opaque colour, a new label and a debounced listener that routes clicks to _onClick.
     * Otherwise it gets the same colour with low alpha and no listener, so taps do nothing.
     */
    private void updateChooseButton() {
        boolean hasSel = false;
        if(starList != null && starList.size() > 0) {
            for(int i = 0; i < starList.size(); i++) {
                if(starList.get(i).isSel) {
                    hasSel = true;
                    break;
                }
            }
        }
        if(hasSel) {
            chooseBtn.setBackgroundColor(0xff2a2b31);
            chooseBtn.setText("加入我们");
            chooseBtn.setOnClickListener(new DebouncedClickListener(this));
        } else {
            chooseBtn.setBackgroundColor(0x552a2b31);
            chooseBtn.setText("请选择");
            chooseBtn.setOnClickListener(null);
        }
    }

    /**
     * Joins the ids of selected stars in list order and drops the trailing comma; for example,
     * selected ids 12 and 40 give "12,40," and then "12,40". It is only reached through the
     * button, which is wired only while at least one star is selected.
     */
    private String collectSelectedIds() {
        StringBuffer buffer = new StringBuffer();
        if(starList != null && starList.size() > 0) {
            for(int i = 0; i < starList.size(); i++) {
                if(starList.get(i).isSel) {
                    buffer.append(starList.get(i).getId() + ",");
                }
            }
        }
        String ids = buffer.toString();
        return ids.substring(0, ids.length() - 1);
    }

    private void loadStarList() {
        ApiClient.getInstance()
                .create(FollowApi.class)
                .getPopularStars()
                .compose(IoMainTransformer.<ArrayList<InitialStarInfo>>create())
                .subscribe(new NetworkSubscriber<ArrayList<InitialStarInfo>>(true) {
                    @Override
                    public void onSuccess(ArrayList<InitialStarInfo> result) {
                        // A late response after destroy is dropped so no views are touched.
                        if(isDestroyed) {
                            return;
                        }
                        // A null or empty list shows the reload status rather than an empty grid.
                        if(result != null && result.size() > 0) {
                            starList = result;
                            initAdapter();
                        } else {
                            statusView.showStatus(rvRootLayout, R.drawable.status_reload, R.string.reload, reloadListener);
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The error view is chosen by comparing the exception message with the
                        // localized net_error text; any other failure shows the generic reload
                        // status.
                        if(AppUtils.getString(R.string.net_error).equals(e.getMessage())) {
                            statusView.showStatus(rvRootLayout, R.drawable.status_net_error, R.string.net_error, reloadListener);
                        } else {
                            statusView.showStatus(rvRootLayout, R.drawable.status_reload, R.string.reload, reloadListener);
                        }
                    }
                });
    }

    /**
     * Follows every selected star in one request, with the ids from collectSelectedIds, for the
     * account's phone number.
     */
    private void submitAttention() {
        ApiClient.getInstance()
                .create(FollowApi.class)
                .batchFollow(AccountStore.getPhoneNum(), collectSelectedIds())
                .compose(IoMainTransformer.<RxBaseResponse>create())
                .subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
                    @Override
                    public void onSuccess(RxBaseResponse response) {
                        if(isDestroyed) {
                            return;
                        }
                        if(response != null) {
                            // The status "_0000" is the one the code treats as success. It then
                            // removes the sp_key_register preference and starts HomeActivity with
                            // argument 1.
                            if("_0000".equals(response.getStatus())) {
                                PrefsUtils.remove("sp_key_register");
                                HomeActivity.start(InitialAttentStarActivity.this, 1);
                            } else {
                                // Shows the server message, or a fixed failure text if it is
                                // empty.
                                String message = response.getMessage();
                                if(TextUtils.isEmpty(message)) {
                                    message = "关注失败";
                                }
                                MessageUtils.showToast(message);
                            }
                        } else {
                            MessageUtils.showToast("关注失败");
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        MessageUtils.showToast("关注失败");
                    }
                });
    }

}
