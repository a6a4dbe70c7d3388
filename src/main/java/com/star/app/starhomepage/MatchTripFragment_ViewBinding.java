/*
 * Links each @BindView field of MatchTripFragment to its view in the inflated layout, and sets all
 * five fields back to null on unbind.
 */
package com.star.app.starhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

public class MatchTripFragment_ViewBinding implements Unbinder {
  private MatchTripFragment target;

  @UiThread
  public MatchTripFragment_ViewBinding(MatchTripFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type. The quoted field
    // name appears in that error.
    target.monthRootLayout = Utils.findRequiredViewAsType(source, R.id.match_trip_root_Layout, "field 'monthRootLayout'", LinearLayout.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'yearTv'", TextView.class);
    target.monthRv = Utils.findRequiredViewAsType(source, R.id.month_rv, "field 'monthRv'", MyRecylerView.class);
    target.matchRv = Utils.findRequiredViewAsType(source, R.id.match_rv, "field 'matchRv'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchTripFragment target = this.target;
    // unbind works only once; calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment's view fields are null, so code that runs later must not touch
    // them.
    target.monthRootLayout = null;
    target.yearTv = null;
    target.monthRv = null;
    target.matchRv = null;
    target.statusView = null;
  }
}
