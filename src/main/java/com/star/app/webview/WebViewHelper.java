package com.star.app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.star.app.callback.InputPanelCallback;
import com.star.app.home.SecondaryDiscussActivity;
import com.star.app.utils.AppUtils;

/**
 * Sets up a WebView for the article pages and reports to the screen through InputPanelCallback:
 * onPageLoaded when a page has loaded, onPageFailed when the page failed to load, onReceivedTitle with
 * the page title, setDiscussId with the did of the page URL, setCloseButtonVisible with whether there
 * is a page to go back to, and onShare with the share channel (0-3) the page asks for.
 * The page reaches the app through the JavaScript object "android": android.share(channel) and
 * android.reply(userId, commentId), which opens the replies to that comment.
 */
public class WebViewHelper {
    private Activity activity = null;
    private WebView webView = null;
    private String url = null;
    private InputPanelCallback callback = null;
    /**
     * Defaults to "1" (article) until setCommentType is called.
     */
    private String commentType = "1";
    /**
     * Set by onReceivedError and cleared in onPageStarted. onPageFinished still fires after an
     * error, and this flag keeps a failed page from also being reported as loaded.
     */
    private boolean loadFailed = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebViewHelper(Activity activity, WebView webView, String url, InputPanelCallback callback) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
        this.callback = callback;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared for each new page, so an error on the page before does not suppress
                // onPageLoaded.
                loadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs for failed pages too, so the close button and the did are updated
                // either way.
                WebViewHelper.this.callback.setCloseButtonVisible(view.canGoBack());
                WebViewHelper.this.callback.setDiscussId(AppUtils.parseDid(url));
                if (!loadFailed) {
                    WebViewHelper.this.callback.onPageLoaded();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Also called on newer systems, for errors of the page itself only.
                loadFailed = true;
                WebViewHelper.this.callback.onPageFailed();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                WebViewHelper.this.callback.onReceivedTitle(title);
            }
        });
        // Page JavaScript sees this as the object "android"; it can call only the
        // @JavascriptInterface methods.
        webView.addJavascriptInterface(new PageBridge(), "android");
    }

    /**
     * "1" article, "2" topic; passed on to the reply screen.
     */
    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void load() {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    /**
     * @return true if the WebView went back a page, false if there is none
     */
    public boolean goBack() {
        // false lets the caller handle back itself, e.g. by closing the screen.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public String getCurrentUrl() {
        return webView.getUrl();
    }

    public int getScrollY() {
        return webView.getScrollY();
    }

    /**
     * Called by the page's JavaScript on a background thread, so each call is passed to the UI
     * thread.
     */
    private class PageBridge {
        @JavascriptInterface
        public void share(final String channel) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onShare(channel);
                }
            });
        }

        @JavascriptInterface
        public void reply(final String userId, final String commentId) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The WebView URL is read here on the UI thread, because WebView methods must
                    // not be called from the bridge thread.
                    SecondaryDiscussActivity.start(activity, userId, AppUtils.parseDid(webView.getUrl()), commentId, commentType);
                }
            });
        }
    }
}
