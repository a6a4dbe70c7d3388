/*
 * Binds the discussion screen's views from a root view into fields of the target activity, then
 * clears them again on unbind. The constructor looks up each view by resource id and stores it on
 * the target. unbind drops its own reference first and then nulls every field, so a second call
 * fails instead of silently repeating.
 */
package com.star.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ShapedImageView;

public class SecondaryDiscussActivity_ViewBinding implements Unbinder {
  /**
   * Set only by the constructor; null means the bindings have already been cleared.
   */
  private SecondaryDiscussActivity target;

  @UiThread
  public SecondaryDiscussActivity_ViewBinding(SecondaryDiscussActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is missing or the view is not of the given
    // class, and it names the field in the message.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ShapedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.zanLayout = Utils.findRequiredViewAsType(source, R.id.zan_layout, "field 'zanLayout'", LinearLayout.class);
    target.zanTv = Utils.findRequiredViewAsType(source, R.id.zan_tv, "field 'zanTv'", TextView.class);
    target.zanIv = Utils.findRequiredViewAsType(source, R.id.zan_iv, "field 'zanIv'", ImageView.class);
    target.etLayout = Utils.findRequiredViewAsType(source, R.id.et_layout, "field 'etLayout'", RelativeLayout.class);
    target.discussEt = Utils.findRequiredViewAsType(source, R.id.discuss_et, "field 'discussEt'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recylerView'", RecyclerView.class);
    // Bound as a plain View, so no type check or cast is applied.
    target.shadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondaryDiscussActivity target = this.target;
    // Guards against a double unbind: the first call nulls target below, so any later call reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.nameTv = null;
    target.levelTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.zanLayout = null;
    target.zanTv = null;
    target.zanIv = null;
    target.etLayout = null;
    target.discussEt = null;
    target.sendBtn = null;
    target.recylerView = null;
    target.shadowView = null;
  }
}
