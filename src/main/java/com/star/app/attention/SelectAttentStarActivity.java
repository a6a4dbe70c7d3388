/*
 * Shows the stars a user can follow in three titled sections and lets a tap either follow a star
 * or open its home page. initData sets up a vertical list and calls loadStarList. On success, that
 * call stores the three section lists and calls refreshList, which rebuilds mixedItems and either
 * creates the adapter or refreshes it. A successful follow marks the star as followed, redraws its
 * row and sets a preference flag. onResume reads that flag and reloads the list, but only once the
 * first load has finished. firstLoad picks the response handling: the first load reports missing
 * data with a toast, while a reload keeps the current list when the reply is empty or partial.
 */
package com.star.app.attention;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.FollowApi;
import com.star.app.attention.adapter.SelectStarAdapter;
import com.star.app.baseadapter.FooterWrapperAdapter;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.AttentStarListInfo;
import com.star.app.bean.SelectStarInfo;
import com.star.app.callback.StarSelectCallback;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.network.ApiClient;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.MessageUtils;
import com.star.app.utils.PrefsUtils;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class SelectAttentStarActivity extends BaseTitleBarActivity implements StarSelectCallback {

    /**
     * Assigned by SelectAttentStarActivity_ViewBinding from the view with id attent_star_rv.
     */
    @BindView(R.id.attent_star_rv)
    RecyclerView recyclerView = null;

    private FooterWrapperAdapter<SelectStarAdapter> adapter = null;
    private SelectStarAdapter selectStarAdapter = null;
    /**
     * The single list handed to SelectStarAdapter; it mixes String section titles and
     * SelectStarInfo entries, and onStarIndexSelected indexes into it with the row position.
     */
    private ArrayList<Object> mixedItems = null;

    private ArrayList<SelectStarInfo> hotStars = null;
    private ArrayList<SelectStarInfo> chinaStars = null;
    private ArrayList<SelectStarInfo> foreignStars = null;

    /**
     * Stays true until the first successful response is handled, and is passed to each list
     * request's subscriber.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_attent_star;
    }

    @Override
    public void initViews() {
        setTitle("选择您要关注的明星");
    }

    @Override
    public void initData() {
        mixedItems = new ArrayList<Object>();
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
        manager.setOrientation(MyLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        initScrollListener();
        loadStarList();
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Forwards every scroll state change to ImageLoader.preloadImage.
                ImageLoader.preloadImage(SelectAttentStarActivity.this, newState);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set by followStar after a successful follow, so returning from elsewhere
        // only reloads when a follow happened, and never before the first load completes.
        boolean attentOperation = PrefsUtils.getBoolean("sp_key_attent_opeation", false);
        if (!firstLoad && attentOperation) {
            loadStarList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(mixedItems);
        AppUtils.clearList(hotStars);
        AppUtils.clearList(chinaStars);
        AppUtils.clearList(foreignStars);
    }

    @Override
    public void onStarIndexSelected(int pos) {
        // Title rows hold Strings, so tapping one follows nothing.
        if (mixedItems.get(pos) instanceof SelectStarInfo) {
            followStar((SelectStarInfo) mixedItems.get(pos), pos);
        }
    }

    @Override
    public void onSelectStarClicked(SelectStarInfo star) {
        if (star != null)
            StarHomePageActivity.start(this, star.getId(), star.getName());
    }

    /**
     * Lays out title, stars, title, stars, title, stars; with 2 hot, 3 domestic and 1 foreign star
     * this gives 9 items, titles at 0, 3 and 7. All three lists must be non-null, because addAll
     * throws on null; both callers check this first.
     */
    private void refreshList() {
        mixedItems.clear();
        mixedItems.add("热门");
        mixedItems.addAll(hotStars);
        mixedItems.add("国内");
        mixedItems.addAll(chinaStars);
        mixedItems.add("国外");
        mixedItems.addAll(foreignStars);
        // The first call builds the adapter, wraps it with a footer and attaches it; later calls
        // reuse it and notify the wrapper.
        if (selectStarAdapter == null) {
            selectStarAdapter = new SelectStarAdapter(this, this, mixedItems);
            adapter = new FooterWrapperAdapter<>(this, selectStarAdapter);
            adapter.setFooterLayout(R.layout.item_select_star_footer);
            recyclerView.setAdapter(adapter);
        } else {
            // The same mixedItems instance, already rebuilt in place above.
            selectStarAdapter.setItems(mixedItems);
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    public void loadStarList() {
        ApiClient.getInstance().create(FollowApi.class).getFollowedStars(AccountStore.getPhoneNum())
                .compose(IoMainTransformer.<AttentStarListInfo>create())
                .subscribe(new NetworkSubscriber<AttentStarListInfo>(firstLoad) {
                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onSuccess(AttentStarListInfo result) {
                        // isDestroyed is checked first, so a reply that arrives after the screen
                        // is gone touches no views.
                        if (SelectAttentStarActivity.this.isDestroyed) return;

                        if (firstLoad) {
                            if (result != null) {
                                hotStars = result.getHotStars();
                                chinaStars = result.getChinaStars();
                                foreignStars = result.getForeignStars();
                                // If any section is missing, a toast shows the server message, or
                                // no_data when that message is empty, and the list is not built.
                                if (hotStars == null || chinaStars == null || foreignStars == null) {
                                    String msg = "";
                                    if (!TextUtils.isEmpty(result.getMessage())) {
                                        msg = result.getMessage();
                                    } else {
                                        msg = AppUtils.getString(R.string.no_data);
                                    }
                                    MessageUtils.showToast(msg);
                                } else {
                                    refreshList();
                                }
                            } else {
                                MessageUtils.showToastRes(R.string.no_data);
                            }
                        } else {
                            if (null != result) {
                                ArrayList<SelectStarInfo> hs = result.getHotStars();
                                ArrayList<SelectStarInfo> cs = result.getChinaStars();
                                ArrayList<SelectStarInfo> fs = result.getForeignStars();

                                // On reload the lists are replaced only if every section came back
                                // and at least one has stars, so an empty or partial reply keeps
                                // the current list.
                                if (hs != null && cs != null && fs != null
                                        && (hs.size() > 0 || cs.size() > 0 || fs.size() > 0)) {
                                    hotStars = hs;
                                    chinaStars = cs;
                                    foreignStars = fs;
                                    refreshList();
                                }
                            }
                        }
                        // Set after every successful reply, even the toast paths, so all later
                        // reloads go through the replace-only-if-complete branch.
                        firstLoad = false;
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                });
    }

    private void followStar(final SelectStarInfo starInfo, final int position) {
        ApiClient.getInstance().create(FollowApi.class).batchFollow(AccountStore.getPhoneNum(), starInfo.getId())
                .compose(IoMainTransformer.<RxBaseResponse>create())
                .subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onSuccess(RxBaseResponse result) {
                        if (SelectAttentStarActivity.this.isDestroyed) return;

                        if (null != result) {
                            // Only status "_0000" counts as success; any other status shows the
                            // server message.
                            if ("_0000".equals(result.getStatus())) {
                                MessageUtils.showToast("已关注");
                                // Read by onResume to trigger a reload.
                                PrefsUtils.putBoolean("sp_key_attent_opeation", true);
                                // Updates the same SelectStarInfo object held in mixedItems and
                                // redraws just that row, at the position that came from
                                // onStarIndexSelected.
                                starInfo.setFollow("1");
                                adapter.notifyItemChanged(position);
                            } else {
                                String msg = result.getMessage();
                                if (TextUtils.isEmpty(msg)) msg = "关注失败";
                                MessageUtils.showToast(msg);
                            }
                        } else {
                            MessageUtils.showToast("关注失败");
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                });
    }

}
