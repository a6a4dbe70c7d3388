/*
 * Shows a star's news list in a swipe-to-refresh list that loads more pages as the user reaches
 * the bottom. lazyLoad starts a full load from page 1, while onDismiss asks for the next page,
 * guarded by loadingMore and hasMore. Each request result is wrapped in a Message whose code marks
 * it as a full load or a page to append. onHandleMessage then either rebuilds the list through
 * updateList or extends it through appendData. pageIndex, hasMore, pullRefreshing and loadingMore
 * are shared by these paths, and a failed full load shows a status view whose retry runs lazyLoad
 * again.
 */
package com.star.app.starhomepage;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.StarNewsApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.FooterWrapperAdapter;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.HotInformation;
import com.star.app.callback.ActionCallback;
import com.star.app.callback.DismissCallback;
import com.star.app.callback.HotInformationCallback;
import com.star.app.context.LazyFragment;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.starhomepage.adapter.HotInformationAdapter;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

public class StarStatusFragment extends LazyFragment implements HotInformationCallback, DismissCallback {
    /**
     * Message codes that tell onHandleMessage whether a result replaces the list or extends it.
     */
    private final int refreshWhat = 1;
    private final int loadMoreWhat = 2;

    /**
     * Passed unchanged to getStarNews on every request, so setStarId must be called before the
     * first load; otherwise the request carries null.
     */
    private String starId = null;

    /**
     * Handed to every error status; retrying restarts from page 1 through lazyLoad.
     */
    private ActionCallback retryListener = new ActionCallback(){
        @Override
        public void onAction() {
            lazyLoad();
        }
    };

    @BindView(R.id.star_status_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.star_status_recyler_view)
    MyRecylerView recyclerView;

    @BindView(R.id.status_view)
    StatusView statusView;

    private HotInformationAdapter adapter = null;
    private FooterWrapperAdapter<HotInformationAdapter> wrapperAdapter = null;

    private ArrayList<HotInformation> hotInformations = null;

    /**
     * Page numbers start at 1; a load-more raises this before its request and lowers it again if
     * the request fails.
     */
    private int pageIndex = 1;
    /**
     * Cleared when a load-more page comes back empty; while false, requestNextPage sends nothing.
     */
    private boolean hasMore = true;
    /**
     * Set by the swipe gesture so that updateList reuses the existing adapters; updateList clears
     * it again.
     */
    private boolean pullRefreshing = false;

    /**
     * Guards against a second load-more request while one is pending; it is reset when a load-more
     * result is handled or the request fails.
     */
    private boolean loadingMore = false;

    public StarStatusFragment() {
    }

    /**
     * Returns this fragment so the call can be chained where fragments are built.
     */
    public Fragment setStarId(String starId) {
        this.starId = starId;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_star_status;
    }

    @Override
    public void initViews(View rootView) {
        // Created before any request can finish, because onSuccess hands its results to this
        // handler.
        handler = new LazyFragmentHandler(this);

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no animator, the whole-range change notifications in appendData rebind rows without
        // change animations.
        recyclerView.setItemAnimator(null);

        initListeners();
    }

    private void initListeners(){
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // Must be set before lazyLoad, since updateList checks it when the result arrives.
                pullRefreshing = true;

                lazyLoad();
            }
        });

        // Registers this fragment as the list's slide-to-bottom listener.
        recyclerView.setOnSlideBottomListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ImageLoader.preloadImage(getActivity(), newState);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data already loaded once: rebuild the list with what is cached.
        if(!isLazyLoadEnabled){
            updateList();
        }
    }

    @Override
    public void onHotInformation(HotInformation hotInformation) {
        // A null item is ignored and nothing is opened.
        if(hotInformation != null){
            WebViewActivity.start(getActivity(), 1, 1,
                    hotInformation.getLabel(), hotInformation.getTitle(), hotInformation.getUrl(),
                    hotInformation.getImage(), hotInformation.getId());
        }
    }

    @Override
    public void onDismiss() {
        // Any repeat call while a page is pending, or after paging has ended, is dropped by
        // requestNextPage.
        requestNextPage();
    }


    private void updateList(){
        statusView.showContent(refreshLayout);
        // On pull-to-refresh the current adapters get the new list, which may be shorter, show the
        // footer again and redraw; otherwise, including the first load, a fresh adapter pair is set
        // on the view with the footer shown.
        if(pullRefreshing && adapter != null){
            pullRefreshing = false;
            adapter.setHotInformations(hotInformations);
            adapter.setShowFooter(hasMore);
            // Restores footer state 1, which appendData replaces with 0 when paging ends.
            wrapperAdapter.setFooterState(1);
            wrapperAdapter.notifyDataSetChanged();
        }
        else{
            adapter = new HotInformationAdapter(getActivity(), hotInformations, this);
            wrapperAdapter = new FooterWrapperAdapter<>(getActivity(), adapter);
            wrapperAdapter.setFooterLayout(R.layout.item_footer);
            // A freshly built adapter pair always starts with the footer shown, whatever hasMore
            // held before.
            hasMore = true;
            adapter.setShowFooter(hasMore);
            recyclerView.setAdapter(wrapperAdapter);
        }
    }

    /**
     * A non-empty page is appended; an empty or null page ends paging by hiding the footer and
     * clearing hasMore.
     */
    private void appendData(ArrayList<HotInformation> array){
        if(array != null && array.size() > 0){
            hotInformations.addAll(array);

            if(adapter != null && wrapperAdapter != null){
                adapter.setHotInformations(hotInformations);
                // The range covers every item the wrapper reports, so rows that are already shown
                // rebind as well as the new ones.
                int count = wrapperAdapter.getItemCount();
                wrapperAdapter.notifyItemRangeChanged(0, count);
            }
        }
        else{
            wrapperAdapter.setFooterState(0);
            hasMore = false;
            adapter.setShowFooter(hasMore);
            int count = wrapperAdapter.getItemCount();
            wrapperAdapter.notifyItemRangeChanged(0, count);
        }
    }

    @Override
    public void lazyLoad() {
        // Resets paging for a full load; loadingMore is left unchanged.
        pageIndex = 1;
        hasMore = true;
        requestStarHotInfo(true, false);
    }

    private void requestNextPage(){
        // Example: with pageIndex 3, loadingMore false and hasMore true, loadingMore becomes true
        // and page 4 is requested; a second slide before the result arrives does nothing.
        if(!loadingMore && hasMore){
            loadingMore = true;
            requestStarHotInfo(false, true);
        }
    }

    /**
     * showDialog goes to NetworkSubscriber; callers pass true for full loads and false for
     * load-more.
     */
    private void requestStarHotInfo(final boolean showDialog, final boolean loadMore){
        if(loadMore){
            // Raised before the request is sent, so onFailure has to undo it.
            pageIndex++;
        }
        ApiClient.getInstance().create(StarNewsApi.class).getStarNews(starId, pageIndex)
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<ArrayList<HotInformation>>(showDialog){
                    @Override
                    public void onSuccess(ArrayList<HotInformation> data) {
                        // Once isDestroyed is set, results are dropped.
                        if(!isDestroyed){
                            Message message = Message.obtain();
                            if(loadMore){
                                message.what = loadMoreWhat;
                            }
                            else{
                                message.what = refreshWhat;
                            }
                            message.obj = data;
                            // Calls handleMessage directly instead of queuing the message, so it
                            // runs synchronously on the thread that delivered onSuccess.
                            handler.handleMessage(message);
                        }
                    }

                    @Override
                    public void onRequestFinished() {
                        // Only a full load stops the swipe spinner here; load-more requests leave
                        // it alone.
                        if(!loadMore){
                            if(refreshLayout.isRefreshing()){
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }

                        // Load-more failures leave the list as it is, and the same page is asked
                        // for on the next slide to the bottom; only a full load replaces the
                        // content with an error status.
                        if(loadMore){
                            loadingMore = false;
                            // Example: if page 4 fails, pageIndex goes back to 3, so the next
                            // slide requests page 4 again.
                            pageIndex--;
                        }
                        else{
                            // The icon and text are chosen by comparing the exception message with
                            // the net_error string; any other message gets the reload status.
                            if(AppUtils.getString(R.string.net_error).equals(e.getMessage())){
                                statusView.showStatus(refreshLayout, R.drawable.status_net_error, R.string.net_error, retryListener);
                            }
                            else {
                                statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, retryListener);
                            }
                        }
                    }
                });
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        if(msg != null){
            if(msg.what == refreshWhat){
                ArrayList<HotInformation> data = (ArrayList<HotInformation>)msg.obj;
                // An empty or null first page shows the reload status, and isLazyLoadEnabled stays
                // unchanged.
                if(data != null && data.size() > 0){
                    if(hotInformations != null){
                        // Empties the old list before its reference is replaced by the new page.
                        hotInformations.clear();
                    }

                    hotInformations = data;
                    updateList();
                    // From now on, onResume rebuilds the list from this data instead of waiting
                    // for a new load.
                    isLazyLoadEnabled = false;
                }
                else{
                    statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, retryListener);
                }
            }
            else if(msg.what == loadMoreWhat){
                ArrayList<HotInformation> data = (ArrayList<HotInformation>)msg.obj;
                appendData(data);
                // Cleared only after the page is applied, which allows the next requestNextPage
                // call.
                loadingMore = false;
            }
        }
    }
}
