/*
 * Binds the message screen's four badge image views by id into the activity's fields, failing with
 * the quoted field description when one is missing from the layout. unbind releases them.
 */
package com.star.app.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    target.noticeIv = Utils.findRequiredViewAsType(source, R.id.notice_iv, "field 'noticeIv'", ImageView.class);
    target.systemIv = Utils.findRequiredViewAsType(source, R.id.system_iv, "field 'systemIv'", ImageView.class);
    target.replyIv = Utils.findRequiredViewAsType(source, R.id.reply_iv, "field 'replyIv'", ImageView.class);
    target.replyMeIv = Utils.findRequiredViewAsType(source, R.id.reply_me_iv, "field 'replyMeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    // Reading and clearing target first makes unbind single-use, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeIv = null;
    target.systemIv = null;
    target.replyIv = null;
    target.replyMeIv = null;
  }
}
