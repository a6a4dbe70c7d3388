/*
 * Shows the browsing history of the account whose phone number AccountStore returns, as a list
 * fetched through MainApi ten items per page. initData starts the first-page load. Each response
 * travels as a Message, and its what code sends onHandleMessage either to the refresh branch,
 * which replaces the list and builds new adapters, or to the load-more branch, which appends
 * through showList. pageNo, hasMore and loading are shared by onDismiss, loadData and the request
 * callbacks. Tapping an item opens it in WebViewActivity.
 */
package com.star.app.mine;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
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
import com.star.app.utils.AppUtils;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class MyBrowseActivity extends BaseTitleBarActivity implements
    HotInformationListener, DismissCallback {
  /**
   * recycler_view
   */
  @BindView(R.id.browse_rv) MyRecylerView browseRv;
  /**
   * 状态页
   */
  @BindView(R.id.status_view) StatusView statusView;
  /**
   * Message.what codes that tell onHandleMessage whether a response is a first page or a further
   * page.
   */
  private final int refreshType = 0, loadMoreType = 1;
  /**
   * callback
   */
  private ActionCallback retryListener = new ActionCallback() {
    @Override public void onAction() {
      loadData(true, false);
    }
  };

  /**
   * adapter
   */
  private FooterWrapperAdapter<HotInfoAdapter> footerAdapter = null;
  /**
   * adapter
   */
  private HotInfoAdapter adapter = null;
  /**
   * 数据
   */
  private ArrayList<HotInformation> infoList = null;
  /**
   * 控制loadmoreAction的
   */
  private int pageNo = 1;
  /**
   * loading is raised in onDismiss before a load-more starts and is cleared when that request
   * succeeds or fails. hasMore turns false once a further page comes back empty.
   */
  private boolean hasMore = true, loading = false;

  @Override public int getLayoutId() {
    return R.layout.activity_my_browse;
  }

  @Override public void initViews() {
    setTitle("浏览记录");
  }

  @Override public void initData() {
    // The handler must exist before loadData, because the success callback passes its Message
    // straight to it.
    this.handler = new ActivityHandler(this);
    this.infoList = new ArrayList();
    MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    browseRv.setLayoutManager(layoutManager);
    browseRv.setOnSlideBottomListener(this);

    loadData(true, false);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    AppUtils.clearList(infoList);
  }

  @Override public void onDismiss() {
    // Blocks a second load-more while one is pending, and any load-more after the last page.
    if (!loading && hasMore) {
      loading = true;
      loadData(false, true);
    }
  }

  @Override public void onHotInformationTapped(HotInformation information) {
    if (information != null) {
      // Items default to article type 1, and a commentType of "2" switches them to type 4.
      int articleType = 1;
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
    this.statusView.showContent(browseRv);
    this.adapter = new HotInfoAdapter(this, this, infoList);
    this.footerAdapter = new FooterWrapperAdapter<>(this, adapter);
    this.footerAdapter.setFooterLayout(R.layout.item_footer);
    this.hasMore = true;
    adapter.setHasMore(hasMore);
    this.browseRv.setAdapter(footerAdapter);
  }

  private void showList(ArrayList<HotInformation> list) {
    if (list != null && list.size() > 0) {
      infoList.addAll(list);
      if (adapter != null && footerAdapter != null) {
        this.adapter.setData(infoList);
        this.footerAdapter.notifyItemRangeChanged(0, this.footerAdapter.getItemCount());
      }
    } else {
      // A null or empty page ends paging: the footer goes to state 0, and hasMore false keeps
      // onDismiss from asking again.
      this.footerAdapter.setFooterState(0);
      this.hasMore = false;
      this.adapter.setHasMore(false);
      this.footerAdapter.notifyItemRangeChanged(0, this.footerAdapter.getItemCount());
    }
  }

  private void loadData(boolean showDialog, boolean loadMore) {
    // pageNo is raised first so that it names the page being fetched. With page 1 shown, the first
    // load-more asks for page 2, and a failure steps it back to 1.
    if (loadMore) this.pageNo++;
    ApiClient.getInstance()
        .create(MainApi.class)
        .getMyBrowses(AccountStore.getPhoneNum(), this.pageNo, 10)
        .compose(IoMainTransformer.create())
        .subscribe(new NetworkSubscriber<ArrayList<HotInformation>>(showDialog) {
          @Override public void onSuccess(ArrayList<HotInformation> obj) {
            // A response that arrives after the activity is destroyed is dropped.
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

          }

          @Override public void onFailure(Throwable e) {
            // Only a failed first page replaces the list with an error screen; a failed load-more
            // leaves the list, and the same page is asked for on the next slide to the bottom.
            if (loadMore) {
              pageNo--;
              loading = false;
            } else {
              // The network error screen is shown when the failure message equals the app's
              // network error text. Any other failure gets the reload screen, and both screens
              // retry through retryListener.
              if (AppUtils.getString(R.string.net_error).equals(e.getMessage())) {
                statusView.showStatus(browseRv, R.drawable.status_net_error, R.string.net_error,
                    retryListener);
              } else {
                statusView.showStatus(browseRv, R.drawable.status_reload, R.string.reload, retryListener);
              }
            }
          }
        });
  }

  @Override public void onHandleMessage(Message msg) {
    if (msg != null) {
      if (msg.what == refreshType) {
        ArrayList<HotInformation> list = (ArrayList<HotInformation>) msg.obj;
        // A non-empty first page clears the old list and becomes infoList before initAdapter wraps
        // it. An empty page shows the no-browse status, with no retry action.
        if (list != null && list.size() > 0) {
          if (infoList != null) {
            infoList.clear();
          }
          infoList = list;
          initAdapter();
        } else {
          statusView.showStatus(browseRv, R.drawable.status_no_browse, R.string.no_browse, null);
        }
      } else if (msg.what == loadMoreType) {
        ArrayList<HotInformation> list = (ArrayList<HotInformation>) msg.obj;
        showList(list);
        // Clearing loading here lets onDismiss request the next page.
        loading = false;
      }
    }
  }
}
