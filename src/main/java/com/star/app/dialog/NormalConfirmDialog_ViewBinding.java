/*
 * Assigns NormalConfirmDialog's message and two button fields from the inflated layout when
 * ButterKnife.bind runs, and clears them on unbind.
 */
package com.star.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class NormalConfirmDialog_ViewBinding implements Unbinder {
  private NormalConfirmDialog target;

  @UiThread
  public NormalConfirmDialog_ViewBinding(NormalConfirmDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    target.negTv = Utils.findRequiredViewAsType(source, R.id.neg_tv, "field 'negTv'", TextView.class);
    target.posTv = Utils.findRequiredViewAsType(source, R.id.pos_tv, "field 'posTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalConfirmDialog target = this.target;
    // A repeated unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
    target.negTv = null;
    target.posTv = null;
  }
}
