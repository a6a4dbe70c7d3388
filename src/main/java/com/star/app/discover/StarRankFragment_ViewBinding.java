/*
 * Wires StarRankFragment's recyclerView to the view with id rank_rv under the given root, and
 * clears that field again on unbind.
 */
package com.star.app.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class StarRankFragment_ViewBinding implements Unbinder {
  private StarRankFragment target;

  @UiThread
  public StarRankFragment_ViewBinding(StarRankFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rank_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarRankFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
