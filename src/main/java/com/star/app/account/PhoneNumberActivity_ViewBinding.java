/*
 * Butter Knife binding for PhoneNumberActivity. The constructor finds the three required views in
 * source by id and type and stores them in the activity's fields. unbind clears those fields and
 * the target reference, and throws IllegalStateException if called again.
 */
package com.star.app.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class PhoneNumberActivity_ViewBinding implements Unbinder {
  private PhoneNumberActivity target;

  @UiThread
  public PhoneNumberActivity_ViewBinding(PhoneNumberActivity target, View source) {
    this.target = target;

    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", EditText.class);
    target.clearLayout = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'clearLayout'", RelativeLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberActivity target = this.target;
    // target is nulled before the fields, so the check above catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumEt = null;
    target.clearLayout = null;
    target.nextBtn = null;
  }
}
