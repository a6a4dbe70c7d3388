/*
 * Changes the login password. Tapping save first runs checkInput, which reads all three fields
 * into the activity's password strings and validates them. Only if that passes does submitPassword
 * send the phone number and the three strings to the server. submitPassword reads those strings
 * rather than the views, so it must run after a successful checkInput. A reply with status "_0000"
 * stores the new password locally and closes the screen; any other reply shows the server message
 * or a default toast.
 */
package com.star.app.mine;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.utils.EncryptUtils;
import com.star.app.utils.MessageUtils;
import com.star.app.widgets.MyEditText;

public class EditPasswordActivity extends BaseTitleBarActivity {

  @BindView(R.id.old_Pwd_Et) MyEditText oldPwdEt;
  @BindView(R.id.new_Pwd_Et) MyEditText newPwdEt;
  @BindView(R.id.confirm_Pwd_Et) MyEditText confirmPwdEt;
  @BindView(R.id.save_btn) Button saveBtn;

  private String oldPassword = null;
  private String newPassword = null;
  private String confirmPassword = null;

  @Override
  public int getLayoutId() {
    return R.layout.activity_edit_password;
  }

  @Override
  public void initViews() {
    setTitle("修改登录密码");
  }

  @Override
  public void initData() {
    oldPwdEt.setEditInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
    newPwdEt.setEditInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
    confirmPwdEt.setEditInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

    saveBtn.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
      @Override
      public void _onClick(View v) {
        if (checkInput()) {
          submitPassword();
        }
      }
    }));
  }

  /**
   * Checks run in order and stop at the first failure, each showing its own toast. The old
   * password is verified locally: its MD5, taken with a fixed suffix appended, must equal the hash
   * held by AccountStore.
   */
  private boolean checkInput() {
    boolean result = false;
    oldPassword = oldPwdEt.getText().toString();
    newPassword = newPwdEt.getText().toString();
    confirmPassword = confirmPwdEt.getText().toString();

    if (TextUtils.isEmpty(oldPassword)) {
      MessageUtils.showToastRes(R.string.input_old_pwd_hint);

    } else if (!EncryptUtils.md5(oldPassword + "YOUR_PASSWORD_SALT").equals(AccountStore.getPwdMd5())) {
      MessageUtils.showToast("原密码错误！");

    } else if (TextUtils.isEmpty(newPassword)) {
      MessageUtils.showToastRes(R.string.input_new_pwd_hint);

    } else if (TextUtils.isEmpty(confirmPassword)) {
      MessageUtils.showToastRes(R.string.input_confirm_pwd_hint);

    } else if (newPassword.trim().length() < 6) {
      MessageUtils.showToast("请输入6-12位新密码");

    } else if (newPassword.equals(oldPassword)) {
      MessageUtils.showToast("新密码和原密码相同！");

    } else if (!newPassword.equals(confirmPassword)) {
      MessageUtils.showToast("新密码和确认密码不一致！");

    } else {
      result = true;
    }

    return result;
  }

  public void submitPassword() {

    ApiClient.getInstance().create(UserApi.class).modifyPassword(
        AccountStore.getPhoneNum(),
        oldPassword,
        newPassword,
        confirmPassword
    ).compose(IoMainTransformer.create())
        .subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
          @Override
          public void onSuccess(RxBaseResponse data) {
            // Skips the toast and finish if the activity is already destroyed when the reply
            // arrives.
            if (!isDestroyed) {
              if (data != null) {
                if ("_0000".equals(data.getStatus())) {
                  // Keeps the locally stored password in step with the server after a successful
                  // change.
                  AccountStore.savePwd(newPassword);
                  finish();

                } else {
                  String serverMsg = data.getMessage();
                  MessageUtils.showToast(TextUtils.isEmpty(serverMsg) ? "修改失败！" : serverMsg);
                }

              } else {
                MessageUtils.showToast("修改失败！");
              }
            }
          }

          @Override
          public void onRequestFinished() {

          }

          @Override
          public void onFailure(Throwable e) {

          }
        });
  }

}
