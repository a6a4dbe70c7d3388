/*
 * Connects SearchHistoryViewHolder's seven view fields to views under the row's root, and clears
 * them on unbind. The constructor writes each view it finds straight into the holder's fields.
 * unbind nulls its own target first, so a repeated call throws instead of running twice.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryViewHolder target;

  /**
   * Annotated for the UI thread. When it returns, every field that bind uses is non-null, unless a
   * lookup has already thrown.
   */
  @UiThread
  public SearchHistoryViewHolder_ViewBinding(SearchHistoryViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when an id is missing or the view's
    // class does not match.
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_hot_search_tv, "field 'noDataTv'", TextView.class);
    target.divideLayout = Utils.findRequiredViewAsType(source, R.id.search_divide_layout, "field 'divideLayout'", RelativeLayout.class);
    target.divideNameTv = Utils.findRequiredViewAsType(source, R.id.divide_name_tv, "field 'divideNameTv'", TextView.class);
    target.changeLayout = Utils.findRequiredViewAsType(source, R.id.change_layout, "field 'changeLayout'", RelativeLayout.class);
    target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'searchHistoryLayout'", LinearLayout.class);
    target.searchNameLayout = Utils.findRequiredViewAsType(source, R.id.search_name_layout, "field 'searchNameLayout'", RelativeLayout.class);
    target.searchNameTv = Utils.findRequiredViewAsType(source, R.id.search_name_tv, "field 'searchNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryViewHolder target = this.target;
    // Throws on a repeated unbind, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataTv = null;
    target.divideLayout = null;
    target.divideNameTv = null;
    target.changeLayout = null;
    target.searchHistoryLayout = null;
    target.searchNameLayout = null;
    target.searchNameTv = null;
  }
}
