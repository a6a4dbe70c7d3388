/*
 * Looks up HotStarViewHolder's RecyclerView field by id under the item view and nulls it on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class HotStarViewHolder_ViewBinding implements Unbinder {
  private HotStarViewHolder target;

  @UiThread
  public HotStarViewHolder_ViewBinding(HotStarViewHolder target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is absent or the view is not a RecyclerView.
    target.hotStarRecylerView = Utils.findRequiredViewAsType(source, R.id.hot_star_rv, "field 'hotStarRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotStarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotStarRecylerView = null;
  }
}
