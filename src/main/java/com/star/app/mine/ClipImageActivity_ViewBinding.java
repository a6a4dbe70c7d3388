/*
 * Connects ClipImageActivity's three views. The constructor finds the clip layout and both text
 * buttons by id under the source view and stores them in the activity's fields. unbind drops the
 * target reference first, then nulls each field. Calling it again throws IllegalStateException
 * because the target is already null.
 */
package com.star.app.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ClipViewLayout;

public class ClipImageActivity_ViewBinding implements Unbinder {
  private ClipImageActivity target;

  @UiThread
  public ClipImageActivity_ViewBinding(ClipImageActivity target, View source) {
    this.target = target;

    target.clipLayout = Utils.findRequiredViewAsType(source, R.id.clip_layout, "field 'clipLayout'", ClipViewLayout.class);
    target.cancleTv = Utils.findRequiredViewAsType(source, R.id.cancle_tv, "field 'cancleTv'", TextView.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipLayout = null;
    target.cancleTv = null;
    target.selectTv = null;
  }
}
