/*
 * Shows the user's followed stars and a list of suggested stars in one RecyclerView, and lets the
 * user unfollow. loadAttentionList fetches both lists for the stored phone number and passes them
 * to refreshAdapter. If the first load is empty, or any load fails, it shows a status view with a
 * reload action instead. The list reports taps through onPositionSelected, which opens a star's
 * home page. It reports other position events through onPositionChanged, which records the star
 * and shows a confirm dialog; the dialog's onLoadMore callback runs unfollowStar, which removes
 * the star locally on success. A preference flag, when set, makes onResume reload once.
 */
package com.star.app.attention;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.FollowApi;
import com.star.app.attention.adapter.AttentStarAdapter;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.AttentStarInfo;
import com.star.app.bean.AttentionListInfo;
import com.star.app.bean.GuessStarInfo;
import com.star.app.callback.ActionCallback;
import com.star.app.callback.GuessStarCallback;
import com.star.app.callback.PositionCallback;
import com.star.app.callback.RefreshCallback;
import com.star.app.context.BaseFragment;
import com.star.app.dialog.NormalConfirmDialog;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.MessageUtils;
import com.star.app.utils.PrefsUtils;
import com.star.app.widgets.MySwipeRefreshLayout;
import com.star.app.widgets.SearchTitleBar;
import com.star.app.widgets.SlideItemRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

/**
 * 我的关注页面
 */

public class AttentionFragment extends BaseFragment implements GuessStarCallback, RefreshCallback, PositionCallback, SearchTitleBar.SearchTitleBarListener {

    @BindView(R.id.attention_fragment_title_bar)
    SearchTitleBar titleBar;
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.attent_recylerview)
    SlideItemRecylerView recyclerView;
    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * Retry action for the status view; reloads with showDialog true, as the first load does.
     */
    private ActionCallback reloadListener = new ActionCallback() {
        @Override
        public void onAction() {
            loadAttentionList(true);
        }
    };

    private AttentStarAdapter attentAdapter = null;
    /**
     * Followed stars from the last accepted response, replaced rather than merged on each load.
     * After ensureStarList it holds at least one entry: a blank placeholder when the server list
     * is empty.
     */
    private ArrayList<AttentStarInfo> stars = null;
    /**
     * Suggested stars from the same response; stays null if the response carries none.
     */
    private ArrayList<GuessStarInfo> favoriteStars = null;
    /**
     * True until the first handled onSuccess. It decides whether an empty response shows the
     * reload status (first load) or is ignored and the current lists kept (later loads). It also
     * stops onResume from reloading before that first load finishes.
     */
    private boolean firstLoad = true;
    private NormalConfirmDialog confirmDialog = null;
    /**
     * Star and index recorded by onPositionChanged for the pending unfollow. A selectedPosition of
     * -1 means nothing is selected, and unfollowStar's success path only edits the list when it is
     * not -1.
     */
    private AttentStarInfo selectedStar = null;
    private int selectedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    public void initViews(View root) {
        initTitleBar();
        MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        initListeners();
        // The first load passes showDialog true; pull-to-refresh and onResume pass false.
        loadAttentionList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag defaults to false, so a missing key means no reload. It is removed before
        // reloading, so one setting triggers one reload. While firstLoad is still true the flag is
        // left in place for a later resume.
        boolean needRefresh = PrefsUtils.getBoolean("sp_key_attent_opeation", false);
        if(!firstLoad && needRefresh) {
            PrefsUtils.remove("sp_key_attent_opeation");
            loadAttentionList(false);
        }
    }

    private void initTitleBar() {
        titleBar.hideBackView();
        titleBar.hideSearchView();
        titleBar.showRightView();
        titleBar.setOnSearchTitleBarListener(this);
        titleBar.setTitle("我的关注");
    }

    private void initListeners() {
        recyclerView.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change is forwarded to ImageLoader.preloadImage.
                ImageLoader.preloadImage(getActivity(), newState);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads with showDialog false; onRequestFinished or onFailure
                // later stops the spinner.
                loadAttentionList(false);
            }
        });
    }

    /**
     * Nothing to do, because initTitleBar hides the search view.
     */
    @Override
    public void onSearchCancel() { }

    @Override
    public void openSelectStar() {
        startActivity(new Intent(getActivity(), SelectAttentStarActivity.class));
    }

    @Override
    public void onGuessStarSelected(GuessStarInfo guessStarInfo) {
        if(guessStarInfo != null) {
            StarHomePageActivity.start(getActivity(), guessStarInfo.getId(), guessStarInfo.getName());
        }
    }

    @Override
    public void onMoreStarsClicked() {
        startActivity(new Intent(getActivity(), SelectAttentStarActivity.class));
    }

    @Override
    public void onPositionSelected(int position) {
        // Positions at or past stars.size() are ignored. This needs stars to be non-null, which
        // holds once refreshAdapter has run.
        if(position < stars.size()) {
            AttentStarInfo starInfo = stars.get(position);
            if(starInfo != null) {
                StarHomePageActivity.start(getActivity(), starInfo.getId(), starInfo.getName());
            }
        }
    }

    @Override
    public void onPositionChanged(int position) {
        // Same bounds check as onPositionSelected. The recorded star and index are read later by
        // onLoadMore and by unfollowStar's success handler.
        if(position < stars.size()) {
            selectedStar = stars.get(position);
            selectedPosition = position;
            if(selectedStar != null) {
                showUnfollowDialog();
            }
        }
    }

    /**
     * This fragment is the NormalConfirmDialog's callback. This method dismisses the dialog and
     * unfollows the star recorded by onPositionChanged, so selectedStar must be set before it
     * runs.
     */
    @Override
    public void onLoadMore() {
        if(confirmDialog != null) {
            confirmDialog.dismissDialog();
        }
        unfollowStar(selectedStar.getId());
    }

    /**
     * The dialog's other callback only dismisses it, leaving selectedStar and selectedPosition
     * unchanged.
     */
    @Override
    public void onRefresh() {
        if(confirmDialog != null) {
            confirmDialog.dismissDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(confirmDialog != null) {
            confirmDialog.dismissDialog();
            confirmDialog = null;
        }
        AppUtils.clearList(stars);
        AppUtils.clearList(favoriteStars);
    }

    /**
     * Creates the list if it is null. When the list is empty it adds one blank AttentStarInfo, so
     * the adapter never gets an empty followed list; for example, unfollowing the last star turns
     * [A] into [] and then [blank].
     */
    private void ensureStarList() {
        if(stars == null) {
            stars = new ArrayList<>();
        }
        if(stars.size() <= 0) {
            stars.add(new AttentStarInfo());
        }
    }

    private void refreshAdapter() {
        // Switches from any reload or error status back to the refresh layout before data is
        // shown.
        statusView.showContent(refreshLayout);
        ensureStarList();
        //init or updateUI
        if(attentAdapter == null) {
            attentAdapter = new AttentStarAdapter(getActivity(), this);
            attentAdapter.setAttentStars(stars);
            attentAdapter.setGuessStars(favoriteStars);
            recyclerView.setAdapter(attentAdapter);
        } else {
            attentAdapter.setAttentStars(stars);
            attentAdapter.setGuessStars(favoriteStars);
            attentAdapter.notifyDataSetChanged();
        }
    }

    private void showUnfollowDialog() {
        // One dialog instance is reused; only its message changes for each selected star.
        if(confirmDialog == null) {
            confirmDialog = new NormalConfirmDialog(getActivity(), this);
        }
        confirmDialog.setMessage("不再关注“" + selectedStar.getName() + "”");
        confirmDialog.showDialog();
    }

    /**
     * Fetches followed and suggested stars for the account's phone number, with results handled on
     * the main thread through IoMainTransformer. showDialog is passed straight to
     * NetworkSubscriber.
     */
    private void loadAttentionList(final boolean showDialog) {
        ApiClient.getInstance()
                .create(FollowApi.class)
                .getMyFollows(AccountStore.getPhoneNum())
                .compose(IoMainTransformer.<AttentionListInfo>create())
                .subscribe(new NetworkSubscriber<AttentionListInfo>(showDialog) {
                    @Override
                    public void onSuccess(AttentionListInfo result) {
                        // A response can arrive after the fragment is destroyed; it is dropped so
                        // that no views are touched.
                        if(isDestroyed) {
                            return;
                        }
                        if(result != null) {
                            if(firstLoad) {
                                stars = result.getStars();
                                favoriteStars = result.getFavoriteStars();
                                // Content is shown if either list has entries. For example, no
                                // followed stars but three suggestions still shows the list, with
                                // ensureStarList adding the placeholder.
                                if((stars != null && stars.size() > 0) || (favoriteStars != null && favoriteStars.size() > 0)) {
                                    refreshAdapter();
                                } else {
                                    //提示用户点击重新加载
                                    String message = result.getMessage();
                                    // Uses the server's message if it has one, otherwise the
                                    // localized reload text.
                                    if(TextUtils.isEmpty(message)) {
                                        message = AppUtils.getString(R.string.reload);
                                    }
                                    statusView.showStatus(refreshLayout, R.drawable.status_reload, message, reloadListener);
                                }
                            } else {
                                if(result != null) {
                                    ArrayList<AttentStarInfo> starsList = result.getStars();
                                    ArrayList<GuessStarInfo> guessStars = result.getFavoriteStars();
                                    // On later loads, when both new lists are null or empty, the
                                    // current lists and views stay as they were.
                                    if((starsList != null && starsList.size() > 0) || (guessStars != null && guessStars.size() > 0)) {
                                        stars = starsList;
                                        favoriteStars = guessStars;
                                        refreshAdapter();
                                    }
                                }
                            }
                        } else {
                            statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, reloadListener);
                        }
                        // Cleared after any handled response, including a null one, so later empty
                        // responses no longer show the status view.
                        firstLoad = false;
                    }

                    @Override
                    public void onRequestFinished() {
                        // Stops the pull-to-refresh spinner, if it is running, once the request
                        // ends.
                        if(refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if(refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        // The error view is chosen by comparing the exception message with the
                        // localized net_error text; any other message shows the generic reload
                        // status. This replaces the list even during a pull-to-refresh.
                        if(AppUtils.getString(R.string.net_error).equals(e.getMessage())) {
                            statusView.showStatus(refreshLayout, R.drawable.status_net_error, R.string.net_error, reloadListener);
                        } else {
                            statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, reloadListener);
                        }
                    }
                });
    }

    /**
     * Sends a cancel-follow for one star id with showDialog true. On the success status it updates
     * the list locally instead of reloading.
     */
    private void unfollowStar(String starId) {
        ApiClient.getInstance().create(FollowApi.class)
                .batchCancelFollow(AccountStore.getPhoneNum(), starId)
                .compose(IoMainTransformer.<RxBaseResponse>create())
                .subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
                    @Override
                    public void onSuccess(RxBaseResponse response) {
                        if(isDestroyed) {
                            return;
                        }
                        if(response != null) {
                            // The code treats the status "_0000" as success. Any other status
                            // shows the server message, or a fixed failure text if the message is
                            // empty.
                            if("_0000".equals(response.getStatus())) {
                                if(selectedPosition != -1) {
                                    // Removes the star by object equality, not by
                                    // selectedPosition, so the index only serves as the
                                    // has-selection marker. ensureStarList then re-adds the
                                    // placeholder if the list became empty.
                                    stars.remove(selectedStar);
                                    ensureStarList();
                                    attentAdapter.setAttentStars(stars);
                                    attentAdapter.notifyDataSetChanged();
                                    // Clears the selection so a repeated callback cannot act on
                                    // the removed star.
                                    selectedStar = null;
                                    selectedPosition = -1;
                                }
                            } else {
                                String message = response.getMessage();
                                if(TextUtils.isEmpty(message)) {
                                    message = "取消关注失败";
                                }
                                MessageUtils.showToast(message);
                            }
                        } else {
                            MessageUtils.showToast("取消关注失败");
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        MessageUtils.showToast("取消关注失败");
                    }
                });
    }

}
