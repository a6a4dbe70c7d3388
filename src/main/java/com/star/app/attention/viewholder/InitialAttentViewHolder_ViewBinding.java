/*
 * Connects the five annotated view fields of `InitialAttentViewHolder` to their views under the
 * item's root view. `findRequiredViewAsType` throws if any id is absent or has a different view
 * type, including the avatar, which must be a `ShapedImageView`. `unbind` nulls all five fields so
 * the holder no longer references the item's views, and a second call throws.
 */
package com.star.app.attention.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ShapedImageView;

public class InitialAttentViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`. Its nulling is what makes a repeated unbind fail.
   */
  private InitialAttentViewHolder target;

  @UiThread
  public InitialAttentViewHolder_ViewBinding(InitialAttentViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.initial_attent_item_layout, "field 'rootLayout'", LinearLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ShapedImageView.class);
    target.starSelIv = Utils.findRequiredViewAsType(source, R.id.star_sel_iv, "field 'starSelIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.attentNumTv = Utils.findRequiredViewAsType(source, R.id.attent_num_tv, "field 'attentNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitialAttentViewHolder target = this.target;
    // Throws on a repeated unbind, after `target` was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.headIv = null;
    target.starSelIv = null;
    target.nameTv = null;
    target.attentNumTv = null;
  }
}
