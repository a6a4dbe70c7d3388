/*
 * Butter Knife binding for LoginActivity. The constructor looks up each of the five views in
 * source by id and type and writes it into the activity's package-private field;
 * findRequiredViewAsType fails if a view is absent or of another type. unbind nulls those fields
 * and the target, so a second call throws IllegalStateException.
 */
package com.star.app.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    target.clearLayout = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'clearLayout'", RelativeLayout.class);
    target.pwdCtrlIv = Utils.findRequiredViewAsType(source, R.id.pwd_ctrl_iv, "field 'pwdCtrlIv'", ImageView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.findPwdBtn = Utils.findRequiredViewAsType(source, R.id.find_pwd_btn, "field 'findPwdBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before the fields, so this check catches any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEt = null;
    target.clearLayout = null;
    target.pwdCtrlIv = null;
    target.nextBtn = null;
    target.findPwdBtn = null;
  }
}
