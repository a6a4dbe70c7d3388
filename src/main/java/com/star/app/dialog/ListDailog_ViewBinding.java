/*
 * Fills ListDailog's title, divider, content and cancel fields from the inflated list layout when
 * ButterKnife.bind runs, and nulls them on unbind.
 */
package com.star.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class ListDailog_ViewBinding implements Unbinder {
  private ListDailog target;

  @UiThread
  public ListDailog_ViewBinding(ListDailog target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or, for typed fields, when the view is of the wrong
    // class.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The divider is held as a plain View, so only its presence is checked, not its type.
    target.titleDivide = Utils.findRequiredView(source, R.id.title_divide_view, "field 'titleDivide'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.cancleTv = Utils.findRequiredViewAsType(source, R.id.cancle_tv, "field 'cancleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDailog target = this.target;
    // Unbinding twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleDivide = null;
    target.contentLayout = null;
    target.cancleTv = null;
  }
}
