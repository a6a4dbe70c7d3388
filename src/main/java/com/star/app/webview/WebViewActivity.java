/*
 * Hosts one web page in a WebView created at runtime, inside a pull-to-refresh wrapper, with a
 * bottom bar for discussion, collecting and sharing. The launch type sets the behaviour: type 3
 * opens without a transition and its back action leaves for the home or phone-number screen. Types
 * 1 and 4 always show the bar and query collect state, type 2 does so only when its status id
 * contains "comment", and other types hide the bar and disable refresh. parseIntent, run from
 * initViews, fills the fields that initData, the click handlers and the WebViewHelper callbacks
 * read. The helper reports titles, load results, discussion ids and share requests back through
 * the overridden callback methods.
 */
package com.star.app.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.star.app.HomeActivity;
import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.api.MainApi;
import com.star.app.bean.CollectStateInfo;
import com.star.app.bean.ShareStatusInfo;
import com.star.app.callback.BackPressInterceptor;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.InputPanelCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.home.DiscussActivity;
import com.star.app.network.ApiClient;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.share.ShareManager;
import com.star.app.utils.AppInfoHelper;
import com.star.app.utils.AppUtils;
import com.star.app.utils.LogUtils;
import com.star.app.utils.MessageUtils;
import com.star.app.widgets.MySwipeRefreshLayout;
import com.star.app.widgets.StatusView;

import java.net.URLDecoder;

public class WebViewActivity extends BaseTitleBarActivity implements BackPressInterceptor, InputPanelCallback, ViewClickHandler{

    @BindView(R.id.webview_refreshLayout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.webview_content)
    LinearLayout webViewContentLayout;
    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.discuss_layout)
    LinearLayout discussLayout;
    @BindView(R.id.collect_layout)
    RelativeLayout collectLayout;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.share_layout)
    RelativeLayout shareLayout;

    /**
     * Request code passed to DiscussActivity. onActivityResult does not check it; it reloads the
     * page on any OK result that carries data.
     */
    private final int discussRequestCode = 256;

    private WebView webView = null;
    private WebViewHelper webViewHelper = null;
    /**
     * Launch type read from the intent, 1 when the extra is absent. initData, onBackPressed and
     * closeActivity branch on it.
     */
    private int webViewType = 1;
    private int titleState = 1;
    private String title = null;
    private String url = null;
    private String discussId = null;
    private String label = null;
    private String imageUrl = null;
    /**
     * Set only when parseIntent rebuilds the page URL. It ends in "browseType=", so callers append
     * 0 for the in-app view or 1 for a shared link.
     */
    private String queryParams = null;
    /**
     * "1" by default and "2" for type 4. It is sent with every collect request, passed to
     * DiscussActivity and added to built URLs.
     */
    private String commentType = "1";

    /**
     * 0 means not collected and 1 means collected. Only server responses change it, and a click
     * does nothing while it holds any other value.
     */
    private int collectState = 0;

    private ShareManager shareHelper = null;

    /**
     * The keys written here must match those read in parseIntent, including webview_lable as it is
     * spelled.
     */
    public static void start(Activity context, int type, int titleStated, String title, String label,String url, String imageUrl, String statusId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webview_type", type);
        intent.putExtra("webview_title_state", titleStated);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_lable", label);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_imageurl", imageUrl);
        intent.putExtra("webview_status_id", statusId);
        context.startActivity(intent);
    }

    /**
     * The WebView is created in initData rather than inflated, so it is detached from its
     * container and destroyed here. Clearing the field keeps later callbacks from touching it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webViewContentLayout != null && webView != null){
            webViewContentLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {

        // Type 3 never steps back within the page. Back leaves for the home screen when the user
        // is logged in, otherwise for phone-number entry, and then finishes this screen.
        if (webViewType == 3){
            if (AccountStore.isLoggedIn()) {
                HomeActivity.start(WebViewActivity.this, 1);
            }else {
                startActivity(new Intent(WebViewActivity.this, PhoneNumberActivity.class));
            }
            finish();

        } else {
            // When the helper steps back in page history, the content view is restored in case
            // onPageFailed replaced it, and the bar is shown again under the same type rules as
            // initData. String.valueOf turns a missing extra into "null", so contains cannot
            // throw.
            if (webViewHelper != null && webViewHelper.goBack()) {
                statusView.showContent(refreshLayout);

                if (webViewType == 1 || webViewType == 4) {
                    discussLayout.setVisibility(View.VISIBLE);
                } else {
                    if (webViewType == 2 && String.valueOf(getIntent().getStringExtra("webview_status_id")).contains("comment")){
                        discussLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent){
        // Before the first share there is no manager, and the intent is ignored.
        if (shareHelper != null){
            shareHelper.onWeiboIntent(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initViews() {

        parseIntent();
        // titleState 1, the default, shows the title bar with the intent's title; any other value
        // hides it.
        if (titleState == 1) {
            showTitleBar();
            setTitle(title);
        }else {
            hideTitleBar();
        }
    }

    @Override
    public void initData() {
        // Refresh stays enabled for types 1 to 4 and is turned off only in the final branch, for
        // the remaining types.
        refreshLayout.setEnabled(true);

        if (webViewType == 3){
            setSwipeBackEnable(false);
        }
        else if (webViewType == 1 || webViewType == 4) {
            discussLayout.setVisibility(View.VISIBLE);

            queryCollectState();
        } else {
            if (webViewType == 2) {
                String commentStr = getIntent().getStringExtra("webview_status_id");
                if (!TextUtils.isEmpty(commentStr) && commentStr.contains("comment")) {
                    discussLayout.setVisibility(View.VISIBLE);
                    queryCollectState();
                }
            }else {
                refreshLayout.setEnabled(false);

                discussLayout.setVisibility(View.GONE);
            }
        }

        // The WebView has to exist and be attached before the helper loads url, which parseIntent
        // may have rebuilt.
        webView = new WebView(this);
        webViewContentLayout.addView(webView);
        webViewHelper = new WebViewHelper(this, webView, url, this);
        webViewHelper.setCommentType(commentType);
        webViewHelper.load();

        bindListeners();
    }

    private void bindListeners(){
        discussLayout.setOnClickListener(new DebouncedClickListener(this));
        collectLayout.setOnClickListener(new DebouncedClickListener(this));
        // Share is clickable only when the stored share state is 1; otherwise the button is
        // hidden.
        if (AppUtils.getShareState() == 1){
            shareLayout.setOnClickListener(new DebouncedClickListener(this));
        }else{
            shareLayout.setVisibility(View.GONE);
        }

        refreshLayout.setCanScrollUpListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webViewHelper.reload();
            }
        });
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void closeActivity() {
        // Type 3 routes close through onBackPressed so it still lands on the home or phone-number
        // screen; other types simply finish.
        if (webViewType == 3){
            onBackPressed();
        } else {
            finish();
        }
    }

    private void parseIntent(){
        Intent intent = getIntent();
        if (intent != null) {
            webViewType = intent.getIntExtra("webview_type", 1);
            titleState = intent.getIntExtra("webview_title_state", 1);
            title = intent.getStringExtra("webview_title");
            label = intent.getStringExtra("webview_lable");
            url = intent.getStringExtra("webview_url");
            imageUrl = intent.getStringExtra("webview_imageurl");
            discussId = intent.getStringExtra("webview_status_id");

            try {
                // Only type 2 labels arrive URL-encoded. A null or malformed label throws, the
                // exception is caught, and the label keeps its raw value.
                if (webViewType == 2){
                    label = URLDecoder.decode(label, "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For comment ids, or for types 1, 3 and 4, the page URL is rebuilt on the API base
            // from the phone number, the id with "comment" removed, the app version and the
            // getPwdMd5 value. For example, status id "42comment" gives did=42 and a URL ending in
            // "browseType=0&commentType=1". In other cases the intent's url is kept and
            // queryParams stays null.
            if (discussId != null && (discussId.contains("comment") || webViewType == 1 || webViewType == 4 || webViewType == 3)) {
                discussId = discussId.replaceAll("comment","");

                String phone = AccountStore.getPhoneNum();
                String from   = "android";
                String version= AppInfoHelper.getVersionName();
                String pwd = AccountStore.getPwdMd5();

                queryParams = "?phone="+phone+"&did="+discussId+"&cfrom="+from+"&version="
                        +version+"&password="+pwd+"&browseType=";

                if (webViewType == 4){
                    commentType = "2";
                }
                url = getString(R.string.api_base_url) + "tiyu/index.html" + queryParams + 0 + "&commentType=" + commentType;
            }
        }

        // Logged through hidePassword because the rebuilt URL carries the password.
        LogUtils.logInfo(hidePassword(url));

        if (webViewType == 3){
            overridePendingTransition(0,0);
        }

    }

    // keeps the password query value out of log output
    private static String hidePassword(String text) {
        // For example, "a=1&password=abc&b=2" is logged as "a=1&password=***&b=2".
        return text == null ? null : text.replaceAll("password=[^&]*", "password=***");
    }

    // a shared link is opened by others: it carries neither this user's phone number nor password
    private static String withoutUser(String url) {
        // Removes each phone or password pair together with the '&' that follows it. For example,
        // "?phone=1&did=42&password=x&browseType=1" becomes "?did=42&browseType=1". A password
        // pair at the end leaves its preceding '&'.
        return url.replaceAll("(?<=[?&])(phone|password)=[^&]*&?", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);

        // Any OK result with data, including one from DiscussActivity, reloads the page, and the
        // share manager then receives every result.
        if (data != null && resultCode == Activity.RESULT_OK){
            webViewHelper.reload();
        }
        if (shareHelper != null){
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void _onClick(View v) {
        if (v.getId() == R.id.discuss_layout){
            DiscussActivity.start(WebViewActivity.this, discussId,commentType, discussRequestCode);
        }
        else if(v.getId() == R.id.collect_layout){
            // The toggle goes by the last state known from the server, and the icon changes only
            // after the request succeeds.
            if (collectState == 0){
                addCollect();
            } else if(collectState == 1){
                removeCollect();
            }
        }
        else if(v.getId() == R.id.share_layout){
            if (shareHelper == null){
                shareHelper = new ShareManager(this);
            }

            // This built URL is used only while webViewHelper is null. Otherwise it is replaced by
            // the current page URL, switched to browseType=1 and stripped of phone and password.
            String shareUrl = getString(R.string.api_base_url) + "tiyu/index.html" + queryParams + 1 + "&commentType=" + commentType;
            if (webViewHelper != null){
                shareUrl = webViewHelper.getCurrentUrl();
                if (!TextUtils.isEmpty(shareUrl)) {
                    shareUrl = withoutUser(shareUrl.replaceAll("browseType=0", "browseType=1"));
                }
            }
            shareHelper.shareStatus(new ShareStatusInfo(title,label,shareUrl,imageUrl));
        }
    }

    @Override
    public void onReceivedTitle(String text) {
        // Only type 4 uses the page's title for the title bar. It falls back to the app name when
        // the title is empty, the string "null" or a URL. Any non-empty text also becomes the
        // label handed to the share manager.
        if (webViewType == 4){
            if (TextUtils.isEmpty(text) || TextUtils.equals("null",text) || text.startsWith("http")){
                text = AppUtils.getString(R.string.app_name);
            }

            title = text;
            setTitle(text);
        }

        if (!TextUtils.isEmpty(text)){
            label = text;
        }
    }

    @Override
    public void setCloseButtonVisible(boolean visible) {
        if (visible){
            showCloseButton();
        }else{
            hideCloseButton();
        }
    }

    @Override
    public void onPageLoaded() {
        // Stops the spinner started by the pull-to-refresh listener.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        if (webViewHelper != null){
            String currentUrl = webViewHelper.getCurrentUrl();
            LogUtils.logInfo("url:"+hidePassword(currentUrl));
            if (!TextUtils.isEmpty(currentUrl)){
                Uri uri = Uri.parse(currentUrl);

                // A pic query parameter on the loaded page sets the share image: pic=a.jpg gives
                // the API base plus star_news/a.jpg. Without it, the intent's image URL is kept.
                String imagePath = uri.getQueryParameter("pic");
                if (!TextUtils.isEmpty(imagePath)){
                    this.imageUrl = getString(R.string.api_base_url) + "star_news/"+imagePath;
                }

            }
        }
    }

    @Override
    public void setDiscussId(String text) {
        // Empty ids from the page are ignored, so the current id stays in use for discuss and
        // collect calls.
        if (!TextUtils.isEmpty(text)){
            discussId = text;
        }
    }

    @Override
    public void onPageFailed() {
        // Replaces the refresh layout with the no-page status and hides the bar. onBackPressed
        // restores the content if page history goes back.
        discussLayout.setVisibility(View.GONE);
        statusView.showStatus(refreshLayout, R.drawable.status_no_page, R.string.no_page, null);
    }

    @Override
    public void onShare(String channel) {
        if (shareHelper == null){
            shareHelper = new ShareManager(this);
        }
        try {
            // channel must be an integer; otherwise the exception is caught and nothing is shared.
            // The share URL is chosen the same way as for the share button.
            int channelId = Integer.parseInt(channel);

            String shareUrl = getString(R.string.api_base_url) + "tiyu/index.html" + queryParams + 1 + "&commentType=" + commentType;
            if (webViewHelper != null){
                shareUrl = webViewHelper.getCurrentUrl();
                if (!TextUtils.isEmpty(shareUrl)) {
                    shareUrl = withoutUser(shareUrl.replaceAll("browseType=0", "browseType=1"));
                }
            }
            shareHelper.shareStatusTo(new ShareStatusInfo(title,label,shareUrl,imageUrl), channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldIntercept() {
        // True while the page is scrolled below its top. The refresh layout receives this activity
        // through setCanScrollUpListener.
        return webViewHelper.getScrollY() > 0;
    }

    private void updateCollectIcon(){
        // Any state other than 0 shows the selected icon.
        if (collectState == 0){
            collectIv.setImageResource(R.drawable.collect_default);
        }else{
            collectIv.setImageResource(R.drawable.collect_sel);
        }
    }

    private void queryCollectState(){
        String phone = AccountStore.getPhoneNum();
        ApiClient.getInstance().create(MainApi.class).getCollectState(phone, discussId, commentType)
                .compose(IoMainTransformer.<CollectStateInfo>create()).subscribe(new NetworkSubscriber<CollectStateInfo>(true) {
            @Override
            public void onSuccess(CollectStateInfo collectStateInfo) {
                if (collectStateInfo != null) {
                    String status = collectStateInfo.getStatus();
                    // "_0000" marks success. A non-numeric collected value is caught and leaves
                    // the previous state and icon.
                    if ("_0000".equals(status)){
                        try {
                            String collected = collectStateInfo.getCollected();
                            collectState = Integer.parseInt(collected);
                            updateCollectIcon();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onRequestFinished() {

            }
        });

    }

    private void addCollect(){
        String phone = AccountStore.getPhoneNum();
        ApiClient.getInstance().create(MainApi.class).addCollect(phone, discussId, commentType)
                .compose(IoMainTransformer.<RxBaseResponse>create()).subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
            @Override
            public void onSuccess(RxBaseResponse updateModel) {
                if (updateModel != null) {
                    String status = updateModel.getStatus();
                    // On success the state becomes 1 before the icon is redrawn; on any other
                    // status the server's message is shown instead.
                    if ("_0000".equals(status)){
                        collectState = 1;
                        MessageUtils.showToast("已收藏！");
                        updateCollectIcon();
                    } else {
                        MessageUtils.showToast(updateModel.getMessage());
                    }
                }else {
                    MessageUtils.showToast("收藏失败！");
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onRequestFinished() {

            }
        });

    }

    private void removeCollect(){
        String phone = AccountStore.getPhoneNum();
        ApiClient.getInstance().create(MainApi.class).removeCollect(phone, discussId, commentType)
                .compose(IoMainTransformer.<RxBaseResponse>create()).subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
            @Override
            public void onSuccess(RxBaseResponse updateModel) {
                if (updateModel != null) {
                    String status = updateModel.getStatus();
                    // Mirrors addCollect, setting the state back to 0 on success.
                    if ("_0000".equals(status)){
                        collectState = 0;
                        MessageUtils.showToast("已取消收藏");
                        updateCollectIcon();
                    } else {
                        MessageUtils.showToast(updateModel.getMessage());
                    }
                }else {
                    MessageUtils.showToast("取消失败！");
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onRequestFinished() {

            }
        });

    }
}
