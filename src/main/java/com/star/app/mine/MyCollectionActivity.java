/*
 * Shows the account's collected articles as a list fetched through MainApi ten per page, with
 * pull-to-refresh added to the bottom-slide paging. initData sets up the list and its listeners,
 * then starts the first load. Responses arrive as Messages whose what code selects the refresh
 * branch or the load-more branch of onHandleMessage. A pull resets pageNo and hasMore and sets
 * refreshing, so initAdapter swaps the new data into the existing adapters instead of building new
 * ones. The refresh spinner stops when a non-paging request finishes and on every failure.
 */
package com.star.app.mine;

import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.MainApi;
import com.star.app.account.AccountStore;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.FooterWrapperAdapter;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.HotInformation;
import com.star.app.callback.ActionCallback;
import com.star.app.callback.DismissCallback;
import com.star.app.callback.HotInformationListener;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.mine.adapter.HotInfoAdapter;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.AppUtils;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class MyCollectionActivity extends BaseTitleBarActivity implements
    HotInformationListener, DismissCallback {
  @BindView(R.id.collect_refresh_layout) SwipeRefreshLayout refreshLayout;
  @BindView(R.id.collect_recyler_view) MyRecylerView recyclerView;
  @BindView(R.id.status_view) StatusView statusView;
  /**
   * Message codes for onHandleMessage. They are private, so their values matter only within this
   * class.
   */
  private final int refreshType = 1, loadMoreType = 2;
  private ActionCallback retryListener = new ActionCallback() {
    @Override public void onAction() {
      loadData(true, false);
    }
  };
  /**
   * adapter
   */
  private HotInfoAdapter adapter = null;
  /**
   * adapter
   */
  private FooterWrapperAdapter<HotInfoAdapter> footerAdapter = null;
  /**
   * 数据
   */
  private ArrayList<HotInformation> infoList = null;
  /**
   * 控制刷新加载的
   */
  private int pageNo = 1;
  /**
   * refreshing marks a pull-to-refresh until initAdapter consumes it. loading and hasMore gate
   * onDismiss.
   */
  private boolean hasMore = true, refreshing = false, loading = false;

  @Override public int getLayoutId() {
    return R.layout.activity_my_collection;
  }

  @Override public void initViews() {
    setTitle("我的收藏");
  }

  @Override public void initData() {
    this.handler = new ActivityHandler(this);
    MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    this.recyclerView.setLayoutManager(layoutManager);
    // With no item animator, the whole-range change notifications below update rows without change
    // animations.
    this.recyclerView.setItemAnimator(null);

    initListeners();
    loadData(true, false);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    AppUtils.clearList(infoList);
  }

  private void initListeners() {
    this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // A pull restarts from page 1 with paging open again, and refreshing tells initAdapter to
        // reuse the current adapters.
        pageNo = 1;
        hasMore = true;
        refreshing = true;
        loadData(true, false);
      }
    });

    this.recyclerView.setOnSlideBottomListener(this);
    this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ImageLoader.preloadImage(MyCollectionActivity.this, newState);
      }
    });
  }

  @Override public void onDismiss() {
    // Only one load-more runs at a time, and none runs after an empty page. loading is raised
    // before the request starts.
    if (!loading && hasMore) {
      loading = true;
      loadData(false, true);
    }
  }

  @Override public void onHotInformationTapped(HotInformation information) {
    if (information != null) {
      int articleType = 1;
      // Article type is 1 by default and 4 when commentType is "2".
      if (TextUtils.equals("2", information.commentType)) {
        articleType = 4;
      }
      WebViewActivity.start(this, articleType, 1,
          information.getLabel(), information.getTitle(), information.getUrl(),
          information.getImage(), information.getId());
    }
  }

  /**
   * 初始化adapter
   */
  private void initAdapter() {
    this.statusView.showContent(refreshLayout);
    // On refresh with adapters already present the data is swapped in place and paging opens
    // again; otherwise, including the first load, new adapters are created.
    if (refreshing && adapter != null) {
      refreshing = false;
      adapter.setData(infoList);
      adapter.setHasMore(hasMore);
      // Footer state 1 undoes the state 0 that showList sets after an empty page.
      footerAdapter.setFooterState(1);
      footerAdapter.notifyDataSetChanged();
    } else {
      this.adapter = new HotInfoAdapter(this, this, infoList);
      this.footerAdapter = new FooterWrapperAdapter<>(this, adapter);
      this.footerAdapter.setFooterLayout(R.layout.item_footer);
      // A newly built adapter pair always starts with paging open.
      this.hasMore = true;
      adapter.setHasMore(hasMore);
      this.recyclerView.setAdapter(footerAdapter);
    }
  }

  private void showList(ArrayList<HotInformation> list) {
    if (list != null && list.size() > 0) {
      infoList.addAll(list);
      if (adapter != null && footerAdapter != null) {
        adapter.setData(infoList);
        footerAdapter.notifyItemRangeChanged(0, footerAdapter.getItemCount());
      }
    } else {
      // A null or empty page ends paging: the footer goes to state 0, and hasMore false stops
      // onDismiss from requesting more.
      this.footerAdapter.setFooterState(0);
      this.hasMore = false;
      this.adapter.setHasMore(false);
      this.footerAdapter.notifyItemRangeChanged(0, this.footerAdapter.getItemCount());
    }
  }

  private void loadData(boolean showDialog, boolean loadMore) {
    // pageNo names the page being fetched. A load-more after page 3 asks for page 4, and onFailure
    // steps it back to 3.
    if (loadMore) pageNo++;
    ApiClient.getInstance()
        .create(MainApi.class)
        .getMyCollects(AccountStore.getPhoneNum(), pageNo, 10)
        .compose(IoMainTransformer.create())
        .subscribe(new NetworkSubscriber<ArrayList<HotInformation>>(showDialog) {
          @Override public void onSuccess(ArrayList<HotInformation> obj) {
            // Responses that arrive after destruction are dropped.
            if (!isDestroyed) {
              Message msg = Message.obtain();
              if (loadMore) {
                msg.what = loadMoreType;
              } else {
                msg.what = refreshType;
              }
              msg.obj = obj;
              handler.handleMessage(msg);
            }
          }

          @Override public void onRequestFinished() {
            // Only first-page loads and pull loads stop the refresh spinner when they finish.
            if (!loadMore) {
              if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            }
          }

          @Override public void onFailure(Throwable e) {
            // The spinner is stopped on every failure, whether paging or not.
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            // Only a failed first page shows an error screen; a failed load-more keeps the list,
            // and the same page is asked for on the next slide to the bottom.
            if (loadMore) {
              pageNo--;
              loading = false;
            } else {
              // The network error screen is chosen when the failure message equals the app's
              // network error text. Any other failure gets the reload screen, and both screens
              // retry through retryListener.
              if (AppUtils.getString(R.string.net_error).equals(e.getMessage())) {
                statusView.showStatus(refreshLayout, R.drawable.status_net_error, R.string.net_error,
                    retryListener);
              } else {
                statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload,
                    retryListener);
              }
            }
          }
        });
  }

  @Override public void onHandleMessage(Message msg) {
    super.onHandleMessage(msg);
    if (msg != null) {
      if (msg.what == refreshType) {
        ArrayList<HotInformation> list = (ArrayList<HotInformation>) msg.obj;
        // The old list is cleared and replaced by the response list before initAdapter runs. An
        // empty response shows the no-collection status with no retry action, even after a pull.
        if (list != null && list.size() > 0) {
          if (infoList != null) infoList.clear();
          infoList = list;
          initAdapter();
        } else {
          statusView.showStatus(refreshLayout, R.drawable.status_no_collect, R.string.no_collect, null);
        }
      } else if (msg.what == loadMoreType) {
        ArrayList<HotInformation> list = (ArrayList<HotInformation>) msg.obj;
        showList(list);
        loading = false;
      }
    }
  }
}
