/*
 * Binds HotStarItemViewHolder's five view fields from the cell's root view and releases them on
 * unbind. Each lookup throws on a missing or mistyped view, and unbind throws if the bindings were
 * already cleared.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class HotStarItemViewHolder_ViewBinding implements Unbinder {
  private HotStarItemViewHolder target;

  /**
   * Must run on the UI thread, as the annotation marks. It assigns the holder's fields directly,
   * so those fields cannot be private.
   */
  @UiThread
  public HotStarItemViewHolder_ViewBinding(HotStarItemViewHolder target, View source) {
    this.target = target;

    target.hotStarLayout = Utils.findRequiredViewAsType(source, R.id.hot_star_layout, "field 'hotStarLayout'", RelativeLayout.class);
    target.starHeadIv = Utils.findRequiredViewAsType(source, R.id.star_head_iv, "field 'starHeadIv'", ImageView.class);
    target.shadowIv = Utils.findRequiredViewAsType(source, R.id.shadow_iv, "field 'shadowIv'", ImageView.class);
    target.starNameTv = Utils.findRequiredViewAsType(source, R.id.star_name_tv, "field 'starNameTv'", TextView.class);
    target.attentNumTv = Utils.findRequiredViewAsType(source, R.id.attent_num_tv, "field 'attentNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first while the holder's fields are still
    // cleared.
    HotStarItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotStarLayout = null;
    target.starHeadIv = null;
    target.shadowIv = null;
    target.starNameTv = null;
    target.attentNumTv = null;
  }
}
