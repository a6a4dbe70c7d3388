/*
 * Fills the view fields of a MyMessageViewHolder from its item view and clears them again on
 * unbind.
 */
package com.star.app.mine.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.DefCardView;

public class MyMessageViewHolder_ViewBinding implements Unbinder {
  private MyMessageViewHolder target;

  @UiThread
  public MyMessageViewHolder_ViewBinding(MyMessageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of a different class, so
    // the layout must hold all five views.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", DefCardView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageViewHolder target = this.target;
    // A second unbind throws instead of passing silently, and target is cleared first so this
    // binding no longer holds the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.timeTv = null;
    target.cardView = null;
    target.titleTv = null;
    target.contentTv = null;
  }
}
