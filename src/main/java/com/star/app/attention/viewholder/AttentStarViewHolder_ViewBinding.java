/*
 * Connects each annotated field of `AttentStarViewHolder` to its view inside the item's root view,
 * and clears those fields again. The constructor looks up every id under `source`, and
 * `findRequiredViewAsType` throws if a view is absent or has another type, so the layout must
 * contain all nine ids. `unbind` nulls the same fields, and it can run only once per binding.
 */
package com.star.app.attention.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class AttentStarViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder between construction and `unbind`. Null afterwards marks the binding as
   * cleared.
   */
  private AttentStarViewHolder target;

  @UiThread
  public AttentStarViewHolder_ViewBinding(AttentStarViewHolder target, View source) {
    this.target = target;

    target.noAttentLayout = Utils.findRequiredViewAsType(source, R.id.no_attent_layout, "field 'noAttentLayout'", LinearLayout.class);
    target.attentRootLayout = Utils.findRequiredViewAsType(source, R.id.attention_star_root_layout, "field 'attentRootLayout'", LinearLayout.class);
    target.goAttentIv = Utils.findRequiredViewAsType(source, R.id.go_attent_iv, "field 'goAttentIv'", ImageView.class);
    target.starHeadIv = Utils.findRequiredViewAsType(source, R.id.attent_star_head_iv, "field 'starHeadIv'", ImageView.class);
    target.starNameTv = Utils.findRequiredViewAsType(source, R.id.star_name_tv, "field 'starNameTv'", TextView.class);
    target.starLvTv = Utils.findRequiredViewAsType(source, R.id.star_level_tv, "field 'starLvTv'", TextView.class);
    target.fansNumTv = Utils.findRequiredViewAsType(source, R.id.fans_num_tv, "field 'fansNumTv'", TextView.class);
    target.popularNumTv = Utils.findRequiredViewAsType(source, R.id.popular_num_tv, "field 'popularNumTv'", TextView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentStarViewHolder target = this.target;
    // A second `unbind` reaches this check and throws, so callers must unbind each binding at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference stops the holder from keeping the item's views alive after
    // unbind.
    target.noAttentLayout = null;
    target.attentRootLayout = null;
    target.goAttentIv = null;
    target.starHeadIv = null;
    target.starNameTv = null;
    target.starLvTv = null;
    target.fansNumTv = null;
    target.popularNumTv = null;
    target.signLayout = null;
  }
}
