/*
 * Binds the six profile views of MineFragment by id from the given root view; each lookup fails
 * when its view is missing or has the wrong type. unbind clears those fields again.
 */
package com.star.app.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.SearchTitleBar;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the error text, so a missing id points to the field that
    // needed it.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.mine_fragment_title_bar, "field 'titleBar'", SearchTitleBar.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'nickNameTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
    target.newIv = Utils.findRequiredViewAsType(source, R.id.update_iv, "field 'newIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference before it nulls
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.headIv = null;
    target.nickNameTv = null;
    target.areaTv = null;
    target.sexIv = null;
    target.newIv = null;
  }
}
