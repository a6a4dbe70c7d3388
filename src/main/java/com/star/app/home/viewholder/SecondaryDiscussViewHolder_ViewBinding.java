/*
 * Binds SecondaryDiscussViewHolder's contentTv to the content_tv view, and throws if that view is
 * absent or not a TextView. unbind clears the field again, and a second unbind throws because the
 * target has already been set to null.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class SecondaryDiscussViewHolder_ViewBinding implements Unbinder {
  private SecondaryDiscussViewHolder target;

  @UiThread
  public SecondaryDiscussViewHolder_ViewBinding(SecondaryDiscussViewHolder target, View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondaryDiscussViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
  }
}
