/*
 * Connects MatchTripViewHolder's six view fields to the views of its row layout, and disconnects
 * them again.
 */
package com.star.app.starhomepage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class MatchTripViewHolder_ViewBinding implements Unbinder {
  private MatchTripViewHolder target;

  @UiThread
  public MatchTripViewHolder_ViewBinding(MatchTripViewHolder target, View source) {
    this.target = target;

    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.circleIv = Utils.findRequiredViewAsType(source, R.id.circle_iv, "field 'circleIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.matchTv = Utils.findRequiredViewAsType(source, R.id.match_tv, "field 'matchTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchTripViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spaceView = null;
    target.circleIv = null;
    target.titleTv = null;
    target.matchTv = null;
    target.dateTv = null;
    target.locationTv = null;
  }
}
