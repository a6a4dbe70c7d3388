/*
 * Fills the seven @BindView fields of WebViewActivity with views looked up by id in source, and
 * clears them again on unbind.
 */
package com.star.app.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MySwipeRefreshLayout;
import com.star.app.widgets.StatusView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the view is
    // missing or has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.webview_refreshLayout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.webViewContentLayout = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'webViewContentLayout'", LinearLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.discussLayout = Utils.findRequiredViewAsType(source, R.id.discuss_layout, "field 'discussLayout'", LinearLayout.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", RelativeLayout.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these views in WebViewActivity throws NullPointerException.
    target.refreshLayout = null;
    target.webViewContentLayout = null;
    target.statusView = null;
    target.discussLayout = null;
    target.collectLayout = null;
    target.collectIv = null;
    target.shareLayout = null;
  }
}
