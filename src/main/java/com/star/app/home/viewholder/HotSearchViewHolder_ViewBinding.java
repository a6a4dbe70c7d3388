/*
 * Fills HotSearchViewHolder's row layout and label fields from the item view and nulls them on
 * unbind. unbind can run only once per binding.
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

public class HotSearchViewHolder_ViewBinding implements Unbinder {
  private HotSearchViewHolder target;

  @UiThread
  public HotSearchViewHolder_ViewBinding(HotSearchViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type raises an exception that names the quoted field.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.hot_search_name_layout, "field 'rootLayout'", RelativeLayout.class);
    target.searchNameTv = Utils.findRequiredViewAsType(source, R.id.hot_search_name_tv, "field 'searchNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchViewHolder target = this.target;
    // Guards against a second unbind, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.searchNameTv = null;
  }
}
