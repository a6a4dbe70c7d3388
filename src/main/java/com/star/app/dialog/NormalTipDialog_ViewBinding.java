/*
 * Fills NormalTipDialog's message and button fields from its layout when ButterKnife.bind runs,
 * and nulls them on unbind.
 */
package com.star.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class NormalTipDialog_ViewBinding implements Unbinder {
  private NormalTipDialog target;

  @UiThread
  public NormalTipDialog_ViewBinding(NormalTipDialog target, View source) {
    this.target = target;

    // Throws if either id is missing or its view is not a TextView.
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    target.knowTv = Utils.findRequiredViewAsType(source, R.id.know_tv, "field 'knowTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalTipDialog target = this.target;
    // Unbinding twice throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
    target.knowTv = null;
  }
}
