/*
 * Connects HotInformationViewHolder's @BindView fields to views found under a given root View, and
 * clears them again on unbind. The constructor looks up each id and writes the result straight
 * into the holder's package-visible fields. unbind nulls those fields and its own target
 * reference, so it can run only once per binding.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class HotInformationViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. A null value marks the bindings as cleared.
   */
  private HotInformationViewHolder target;

  @UiThread
  public HotInformationViewHolder_ViewBinding(HotInformationViewHolder target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper. When the id is missing or the view has
    // another type, it throws an exception that names the quoted field, so no field is left null.
    target.hotInfomationTipLayout = Utils.findRequiredViewAsType(source, R.id.hot_info_layout, "field 'hotInfomationTipLayout'", LinearLayout.class);
    target.divideLayout = Utils.findRequiredViewAsType(source, R.id.divide_layout, "field 'divideLayout'", RelativeLayout.class);
    // divideView is typed as a plain View, so this lookup has no type to check.
    target.divideView = Utils.findRequiredView(source, R.id.divide_view, "field 'divideView'");
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.infoBgIv = Utils.findRequiredViewAsType(source, R.id.info_bg_iv, "field 'infoBgIv'", ImageView.class);
    target.publishTimeTv = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTimeTv'", TextView.class);
    target.infoTitleTv = Utils.findRequiredViewAsType(source, R.id.info_title_tv, "field 'infoTitleTv'", TextView.class);
    target.browseNumTv = Utils.findRequiredViewAsType(source, R.id.browse_num_tv, "field 'browseNumTv'", TextView.class);
    target.discussNumTv = Utils.findRequiredViewAsType(source, R.id.discuss_num_iv, "field 'discussNumTv'", TextView.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.end_layout, "field 'endLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotInformationViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, through the local copy, so after this call the binding
    // holds no reference to the holder.
    this.target = null;

    // The holder's view fields are nulled so it no longer references the views.
    target.hotInfomationTipLayout = null;
    target.divideLayout = null;
    target.divideView = null;
    target.cardView = null;
    target.infoBgIv = null;
    target.publishTimeTv = null;
    target.infoTitleTv = null;
    target.browseNumTv = null;
    target.discussNumTv = null;
    target.endLayout = null;
  }
}
