/*
 * Builds the star's page list in lazyLoad: the StarDetailInfo header at index 0, then an optional
 * latest trip and latest match, then any news. Through StarDetailCallback, the adapter sends
 * header taps to signIn, follow taps to followStar, news taps to WebViewActivity, and info taps to
 * a dialog that shows giveValue and nextGiveValue. Sign-in and follow change the header object in
 * place and redraw only its position. After the first successful load, isLazyLoadEnabled is false,
 * so onResume rebuilds the adapter from the cached items instead of fetching again.
 */
package com.star.app.starhomepage;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.FollowApi;
import com.star.app.api.MainApi;
import com.star.app.api.StarNewsApi;
import com.star.app.account.AccountStore;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.AddAttentResultInfo;
import com.star.app.bean.HotInformation;
import com.star.app.bean.SignResultInfo;
import com.star.app.bean.StarDetailInfo;
import com.star.app.bean.StarImportantListInfo;
import com.star.app.bean.StarLastMatchInfo;
import com.star.app.bean.StarLastTripInfo;
import com.star.app.callback.ActionCallback;
import com.star.app.callback.StarDetailCallback;
import com.star.app.context.LazyFragment;
import com.star.app.dialog.NormalTipDialog;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.starhomepage.adapter.StarInfoAdapter;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.MessageUtils;
import com.star.app.utils.PrefsUtils;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

/**
 * This page shows the star header, the latest trip and match, then news. It handles sign-in on a
 * header click and follow on the follow button.
 */
public class StarImportantFragment extends LazyFragment implements StarDetailCallback {

    @BindView(R.id.star_important_rv)
    RecyclerView recyclerView;

    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * Retrying repeats the full lazyLoad request.
     */
    private ActionCallback retryListener = new ActionCallback() {
        @Override
        public void onAction() {
            lazyLoad();
        }
    };

    private String starId = null;
    private StarInfoAdapter adapter = null;
    /**
     * Created on the first successful load and reused afterwards. When filled, index 0 holds the
     * StarDetailInfo header.
     */
    private ArrayList<Object> items = null;
    /**
     * Created on first use, then reused for both the experience message and the sign-in result.
     */
    private NormalTipDialog tipDialog = null;
    /**
     * This holds the experience values shown by onStarDetailInfoClicked. Both are null until a load or
     * sign-in succeeds, and the dialog then prints "null".
     */
    private String giveValue = null;
    private String nextGiveValue = null;

    public Fragment setStarId(String starId) {
        this.starId = starId;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_star_important;
    }

    @Override
    public void initViews(View mRootView) {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        setupScrollListener();
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Passes each scroll-state change to ImageLoader.preloadImage.
                ImageLoader.preloadImage(getActivity(), newState);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLazyLoadEnabled becomes false only after lazyLoad has filled items, so this rebuild
        // always has a list to show.
        if (!isLazyLoadEnabled) {
            setupAdapter();
        }
    }

    @Override
    public void onStarDetailClicked(StarDetailInfo starDetailInfo, int position) {
        if (starDetailInfo != null) {
            signIn(starDetailInfo, position);
        }
    }

    @Override
    public void onStarDetailFollowClicked(StarDetailInfo starDetailInfo, int position) {
        if (starDetailInfo != null) {
            followStar(starDetailInfo, position);
        }
    }

    @Override
    public void onHotInformationItemClicked(HotInformation hotInformation) {
        if (hotInformation != null) {
            // Passes the news item's label, title, address, image and id to the web view page.
            WebViewActivity.start(getActivity(),1,1,hotInformation.getLabel(),hotInformation.getTitle(),
                    hotInformation.getUrl(),hotInformation.getImage(),hotInformation.getId());
        }
    }

    @Override
    public void onStarDetailInfoClicked() {
        // For example, giveValue "30" and nextGiveValue "100" give the message 经验值：30/100.
        showTipDialog("经验值：" + giveValue + "/" + nextGiveValue);
    }

    private void setupAdapter() {
        statusView.showContent(recyclerView);
        // Passing this as the callback sends the adapter's taps to the onStarDetail and
        // onHotInformation methods above.
        adapter = new StarInfoAdapter(getActivity(), items, this);
        recyclerView.setAdapter(adapter);
    }

    private void showTipDialog(String message) {
        if (tipDialog == null) {
            tipDialog = new NormalTipDialog(getActivity());
        }
        tipDialog.setMessage(message);
        tipDialog.showDialog();
    }

    /**
     * Puts order and signGive into fixed markup. For example, order "12" and signGive "5" produce
     * a line with 12 and a line with +5. showTipDialog receives the result as its message.
     */
    private String buildSignSuccessHtml(String order, String signGive) {
        return "<font><b>签到成功!</b></font><br/>今日第" + "<font color='#00C3C3'>" + order +
                "</font>" + "名签到<br/>" + "贡献值" + "<font color='#00C3C3'>+" + signGive +
                "</font>";
    }

    @Override
    public void lazyLoad() {
        // The request sends AccountStore's phone number together with starId.
        ApiClient.getInstance().create(StarNewsApi.class).importStarInfo(AccountStore.getPhoneNum(), starId)
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<StarImportantListInfo>(true) {
                    @Override
                    public void onSuccess(StarImportantListInfo starImportantListInfo) {
                        if (!isDestroyed) {
                            if (starImportantListInfo != null) {
                                if (items == null) {
                                    items = new ArrayList<>();
                                }

                                // Clearing first means a retry or reload replaces the list instead
                                // of adding a second copy of every item.
                                items.clear();

                                // The header always goes in first, which keeps it at position 0.
                                // Its experience values are cached for onStarDetailInfoClicked.
                                StarDetailInfo starDetailInfo = starImportantListInfo.convert2StarDetailInfo();
                                items.add(starDetailInfo);
                                giveValue = starDetailInfo.getGive();
                                nextGiveValue = starDetailInfo.getNextGive();

                                StarLastTripInfo starTripInfo = starImportantListInfo.getLatestTrip();
                                // A trip or match with a null name is left out, the same as if it
                                // were missing.
                                if (starTripInfo != null && starTripInfo.getName() != null) {
                                    items.add(starImportantListInfo.getLatestTrip());
                                }

                                StarLastMatchInfo starMatchInfo = starImportantListInfo.getLatestMatch();
                                if (starMatchInfo != null && starMatchInfo.getName() != null) {
                                    items.add(starImportantListInfo.getLatestMatch());
                                }

                                // A star with no news has a null list.
                                if (starImportantListInfo.getNews() != null) {
                                    items.addAll(starImportantListInfo.getNews());
                                }

                                setupAdapter();

                                // Stops further lazy loads; from now on onResume only rebuilds the
                                // adapter.
                                isLazyLoadEnabled = false;
                            } else {
                                // A null response body shows the reload state with retry.
                                statusView.showStatus(recyclerView, R.drawable.status_reload,
                                        R.string.reload, retryListener);
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Uses the same split as MatchTripFragment: a message equal to net_error
                        // shows the network state, and anything else shows reload.
                        if (AppUtils.getString(R.string.net_error).equals(throwable.getMessage())) {
                            statusView.showStatus(recyclerView, R.drawable.status_net_error, R.string.net_error,
                                    retryListener);
                        } else {
                            statusView.showStatus(recyclerView, R.drawable.status_reload,
                                    R.string.reload, retryListener);
                        }
                    }
                });
    }

    // 关注明星
    private void followStar(StarDetailInfo starDetailInfo, int position) {
        // Sends a single starId through the batch follow endpoint.
        ApiClient.getInstance().create(FollowApi.class).batchFollow(AccountStore.getPhoneNum(), starId)
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<AddAttentResultInfo>(true) {
                    @Override
                    public void onSuccess(AddAttentResultInfo addAttentResultInfo) {
                        if (!isDestroyed) {
                            if (addAttentResultInfo == null) {
                                MessageUtils.showToast("关注失败");
                            } else {
                                // Only status _0000 counts as success. Any other status shows the
                                // server message, or the fallback text if the message is empty.
                                if ("_0000".equals(addAttentResultInfo.getStatus())) {
                                    ArrayList<AddAttentResultInfo.StarsInfoBean> infoBeans =
                                            addAttentResultInfo.getStarsInfo();
                                    if (infoBeans != null && infoBeans.size() > 0) {
                                        AddAttentResultInfo.StarsInfoBean info = infoBeans.get(0);
                                        // The sign state comes from the first star in the result.
                                        // If the result has no stars, it falls back to "0".
                                        starDetailInfo.setSign(info.getSigned());
                                    } else {
                                        starDetailInfo.setSign("0");
                                    }
                                    starDetailInfo.setFollow("1");
                                    // The header object was changed in place, so redrawing only
                                    // its position shows the new follow and sign state.
                                    adapter.notifyItemChanged(position);
                                    MessageUtils.showToast("关注成功");
                                    // Records the follow in the sp_key_attent_opeation preference
                                    // flag.
                                    PrefsUtils.putBoolean("sp_key_attent_opeation", true);
                                } else {
                                    String msg = addAttentResultInfo.getMessage();
                                    MessageUtils.showToast(TextUtils.isEmpty(msg) ? "关注失败" : msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    // 签到
    private void signIn(StarDetailInfo starDetailInfo, int position) {
        // Signs in for starId using the account's phone number.
        ApiClient.getInstance().create(MainApi.class).sign(AccountStore.getPhoneNum(), starId)
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<SignResultInfo>(true) {
                    @Override
                    public void onSuccess(SignResultInfo signResultInfo) {
                        if (!isDestroyed) {
                            if (signResultInfo != null) {
                                if ("_0000".equals(signResultInfo.getStatus())) {
                                    // Both values are updated here so a later onStarDetailInfoClicked
                                    // shows the post-sign-in numbers.
                                    giveValue = signResultInfo.getGive();
                                    nextGiveValue = signResultInfo.getNextGive();
                                    // Changes the shared header object in place, so the adapter
                                    // shows the new sign state, level, popularity and experience.
                                    starDetailInfo.setSign("1");
                                    starDetailInfo.setLevel(signResultInfo.getLevel());
                                    starDetailInfo.setPopular(signResultInfo.getPopular());
                                    starDetailInfo.setGive(giveValue);
                                    starDetailInfo.setNextGive(nextGiveValue);

                                    adapter.notifyItemChanged(position);

                                    // The dialog shows the sign-in rank and the points gained,
                                    // built by buildSignSuccessHtml.
                                    showTipDialog(buildSignSuccessHtml(signResultInfo.getOrder(),
                                            signResultInfo.getSignGive()));
                                } else {
                                    String msg = signResultInfo.getMessage();
                                    // Shows the server's message, or the fallback text when the
                                    // message is empty.
                                    MessageUtils.showToast(TextUtils.isEmpty(msg) ? "签到失败" : msg);
                                }
                            } else {
                                MessageUtils.showToast("签到失败");
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

}
