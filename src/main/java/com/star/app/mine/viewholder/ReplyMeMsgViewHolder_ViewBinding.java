/*
 * Fills the view fields of a ReplyMeMsgViewHolder from its item view and sets them back to null on
 * unbind.
 */
package com.star.app.mine.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ShapedImageView;

public class ReplyMeMsgViewHolder_ViewBinding implements Unbinder {
  private ReplyMeMsgViewHolder target;

  /**
   * Must run on the UI thread; the string passed with each id names the field in the error thrown
   * when that view is missing or of another class.
   */
  @UiThread
  public ReplyMeMsgViewHolder_ViewBinding(ReplyMeMsgViewHolder target, View source) {
    this.target = target;

    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ShapedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.replyTv = Utils.findRequiredViewAsType(source, R.id.reply_tv, "field 'replyTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one; a second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReplyMeMsgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.replyTv = null;
    target.commentTv = null;
    target.rootLayout = null;
  }
}
