/*
 * Connects DiscussActivity's three view fields to the views in a given layout, and disconnects
 * them again on unbind.
 */
package com.star.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class DiscussActivity_ViewBinding implements Unbinder {
  private DiscussActivity target;

  @UiThread
  public DiscussActivity_ViewBinding(DiscussActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.discuss_et, "field 'editText'", EditText.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussActivity target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.lengthTv = null;
    target.commitBtn = null;
  }
}
