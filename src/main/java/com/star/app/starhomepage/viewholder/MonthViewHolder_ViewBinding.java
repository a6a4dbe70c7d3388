/*
 * Attaches MonthViewHolder's root layout and month text view to the row's views, and detaches them
 * again.
 */
package com.star.app.starhomepage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class MonthViewHolder_ViewBinding implements Unbinder {
  private MonthViewHolder target;

  @UiThread
  public MonthViewHolder_ViewBinding(MonthViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.monthTv = null;
  }
}
