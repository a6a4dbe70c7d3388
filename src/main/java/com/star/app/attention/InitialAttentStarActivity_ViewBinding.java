/*
 * Connects InitialAttentStarActivity's four view fields to the matching views in an inflated
 * layout, and releases them again in unbind.
 */
package com.star.app.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.StatusView;

public class InitialAttentStarActivity_ViewBinding implements Unbinder {
  private InitialAttentStarActivity target;

  @UiThread
  public InitialAttentStarActivity_ViewBinding(InitialAttentStarActivity target,
      View source) {
    this.target = target;

    target.rvRootLayout = Utils.findRequiredViewAsType(source, R.id.rv_root_layout, "field 'rvRootLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.choose_star_rv, "field 'recyclerView'", RecyclerView.class);
    target.chooseBtn = Utils.findRequiredViewAsType(source, R.id.choose_star_btn, "field 'chooseBtn'", Button.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitialAttentStarActivity target = this.target;
    // Clearing target makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRootLayout = null;
    target.recyclerView = null;
    target.chooseBtn = null;
    target.statusView = null;
  }
}
