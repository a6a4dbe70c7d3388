/*
 * Attaches StarDetailInfoViewHolder's seven @BindView fields to the views of its layout, and
 * releases them on unbind.
 */
package com.star.app.starhomepage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class StarDetailInfoViewHolder_ViewBinding implements Unbinder {
  private StarDetailInfoViewHolder target;

  @UiThread
  public StarDetailInfoViewHolder_ViewBinding(StarDetailInfoViewHolder target, View source) {
    this.target = target;

    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.star_info_head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.star_info_name_tv, "field 'nameTv'", TextView.class);
    target.attentFansTv = Utils.findRequiredViewAsType(source, R.id.star_info_attent_fans_tv, "field 'attentFansTv'", TextView.class);
    target.lvProgressBar = Utils.findRequiredViewAsType(source, R.id.lv_progress_bar, "field 'lvProgressBar'", ProgressBar.class);
    target.lvTv = Utils.findRequiredViewAsType(source, R.id.star_lv_tv, "field 'lvTv'", TextView.class);
    target.attentTv = Utils.findRequiredViewAsType(source, R.id.attent_tv, "field 'attentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarDetailInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoLayout = null;
    target.headIv = null;
    target.nameTv = null;
    target.attentFansTv = null;
    target.lvProgressBar = null;
    target.lvTv = null;
    target.attentTv = null;
  }
}
