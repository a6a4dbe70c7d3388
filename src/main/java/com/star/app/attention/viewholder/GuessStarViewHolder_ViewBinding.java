/*
 * Connects `GuessStarViewHolder`'s single flex layout field to its view under the item's root, and
 * throws if the id is absent or not a `FlexboxLayout`. `unbind` nulls the field and may run only
 * once.
 */
package com.star.app.attention.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.star.app.R;

public class GuessStarViewHolder_ViewBinding implements Unbinder {
  private GuessStarViewHolder target;

  @UiThread
  public GuessStarViewHolder_ViewBinding(GuessStarViewHolder target, View source) {
    this.target = target;

    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'flexboxLayout'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessStarViewHolder target = this.target;
    // Unbinding twice throws here, because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flexboxLayout = null;
  }
}
