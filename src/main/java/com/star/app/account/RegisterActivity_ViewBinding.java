/*
 * Connects RegisterActivity's @BindView fields to views in its layout. The constructor looks up
 * each id in source and assigns the view to the matching field, and unbind sets those fields back
 * to null. Each lookup is required, so a missing view or one of another type fails during binding
 * rather than later at first use.
 */
package com.star.app.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
        target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
        target.clearVeifyCodeLayout = Utils.findRequiredViewAsType(source, R.id.clear_verify_code_layout, "field 'clearVeifyCodeLayout'", RelativeLayout.class);
        target.clearPwdLayout = Utils.findRequiredViewAsType(source, R.id.clear_pwd_layout, "field 'clearPwdLayout'", RelativeLayout.class);
        target.pwdCtrlIv = Utils.findRequiredViewAsType(source, R.id.pwd_ctrl_iv, "field 'pwdCtrlIv'", ImageView.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
        target.reSendBtn = Utils.findRequiredViewAsType(source, R.id.resend_btn, "field 'reSendBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // Clearing target first means unbind works only once; a second call throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.verifyCodeEt = null;
        target.pwdEt = null;
        target.clearVeifyCodeLayout = null;
        target.clearPwdLayout = null;
        target.pwdCtrlIv = null;
        target.nextBtn = null;
        target.reSendBtn = null;
    }
}
