/*
 * Butter Knife binding for StarStatusFragment: the constructor finds three required views in the
 * given root by id and stores them in the fragment's fields. unbind clears those fields and drops
 * the target, so the binding can be released only once.
 */
package com.star.app.starhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

public class StarStatusFragment_ViewBinding implements Unbinder {
  private StarStatusFragment target;

  @UiThread
  public StarStatusFragment_ViewBinding(StarStatusFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, and the quoted field
    // name appears in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.star_status_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.star_status_recyler_view, "field 'recyclerView'", MyRecylerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarStatusFragment target = this.target;
    // Calling unbind a second time fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.statusView = null;
  }
}
