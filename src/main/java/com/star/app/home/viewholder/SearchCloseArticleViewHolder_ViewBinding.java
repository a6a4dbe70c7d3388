/*
 * Fills SearchCloseArticleViewHolder's root layout and title text fields from the row view, and
 * clears them on unbind.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class SearchCloseArticleViewHolder_ViewBinding implements Unbinder {
  private SearchCloseArticleViewHolder target;

  @UiThread
  public SearchCloseArticleViewHolder_ViewBinding(SearchCloseArticleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the view is missing or of the wrong type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.search_article_layout, "field 'rootLayout'", RelativeLayout.class);
    target.articleTv = Utils.findRequiredViewAsType(source, R.id.search_article_tv, "field 'articleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCloseArticleViewHolder target = this.target;
    // Prevents a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.articleTv = null;
  }
}
