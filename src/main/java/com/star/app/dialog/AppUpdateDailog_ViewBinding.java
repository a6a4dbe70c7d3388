/*
 * Binds AppUpdateDailog's four view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor runs when AppUpdateDailog calls ButterKnife.bind, so the
 * fields are filled before initDialog uses them.
 */
package com.star.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class AppUpdateDailog_ViewBinding implements Unbinder {
  private AppUpdateDailog target;

  @UiThread
  public AppUpdateDailog_ViewBinding(AppUpdateDailog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view is of another type.
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.update_tv, "field 'updateBtn'", TextView.class);
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.close_layout, "field 'closeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpdateDailog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTv = null;
    target.contentTv = null;
    target.updateBtn = null;
    target.closeLayout = null;
  }
}
