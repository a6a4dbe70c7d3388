/*
 * Connects the seven annotated view fields of `SelectStarViewHolder` to views under the item's
 * root view, throwing if any id is absent or has another type. Lookups are scoped to `source`, so
 * ids that other holders' layouts also use, such as the name and popularity ids, resolve within
 * this item only. `unbind` nulls all seven fields, and it may be called just once.
 */
package com.star.app.attention.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ShapedImageView;

public class SelectStarViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until `unbind`, and null afterwards to mark the binding as cleared.
   */
  private SelectStarViewHolder target;

  @UiThread
  public SelectStarViewHolder_ViewBinding(SelectStarViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.select_star_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.select_star_head_iv, "field 'headIv'", ShapedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.star_name_tv, "field 'nameTv'", TextView.class);
    target.attentNumTv = Utils.findRequiredViewAsType(source, R.id.attent_num_tv, "field 'attentNumTv'", TextView.class);
    target.popularNumTv = Utils.findRequiredViewAsType(source, R.id.popular_num_tv, "field 'popularNumTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.attentTv = Utils.findRequiredViewAsType(source, R.id.attent_tv, "field 'attentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStarViewHolder target = this.target;
    // A repeated unbind finds `target` already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.headIv = null;
    target.nameTv = null;
    target.attentNumTv = null;
    target.popularNumTv = null;
    target.descTv = null;
    target.attentTv = null;
  }
}
