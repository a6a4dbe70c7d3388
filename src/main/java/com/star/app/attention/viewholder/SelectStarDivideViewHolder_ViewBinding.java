/*
 * Connects `SelectStarDivideViewHolder`'s one text field to the view with the matching id under
 * the item's root, and throws if it is missing or not a `TextView`. `unbind` nulls it and may run
 * only once.
 */
package com.star.app.attention.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class SelectStarDivideViewHolder_ViewBinding implements Unbinder {
  private SelectStarDivideViewHolder target;

  @UiThread
  public SelectStarDivideViewHolder_ViewBinding(SelectStarDivideViewHolder target, View source) {
    this.target = target;

    target.bangTv = Utils.findRequiredViewAsType(source, R.id.divide_name_tv, "field 'bangTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStarDivideViewHolder target = this.target;
    // A second unbind throws here, because `target` was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bangTv = null;
  }
}
