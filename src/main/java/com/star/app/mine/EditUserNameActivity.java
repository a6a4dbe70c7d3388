/*
 * Edits the user's nickname. The field starts with the stored nickname, with the cursor at its
 * end. A text listener then keeps the save button's look and click handler in step with the name's
 * length in UTF-8 bytes. Save reads the field into userName and sends it with the phone number. A
 * "_0000" reply stores the name in AccountStore and returns RESULT_OK; other replies show a toast.
 */
package com.star.app.mine;

import android.content.Intent;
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
import com.star.app.callback.TextChangeCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.utils.MessageUtils;
import com.star.app.widgets.MyEditText;

public class EditUserNameActivity extends BaseTitleBarActivity implements ViewClickHandler {

  @BindView(R.id.user_name_et) MyEditText nameEt;
  @BindView(R.id.save_btn) Button saveBtn;

  private String userName = null;

  @Override
  public int getLayoutId() {
    return R.layout.activity_edit_user_name;
  }

  @Override
  public void initViews() {
    setTitle("用户名");
  }

  @Override
  public void initData() {
    nameEt.setEditInputType(InputType.TYPE_CLASS_TEXT);
    String nickName = AccountStore.getNickName();
    if (!TextUtils.isEmpty(nickName)) {
      nameEt.setInputText(nickName);
      nameEt.setCursorPosition(nickName.length());
    }
    // The listener is attached only after the prefill, so setting the stored nickname does not
    // pass through it.
    setListeners();
  }

  private void setListeners() {
    nameEt.setTextChangeListener(new TextChangeCallback() {
      @Override
      public void onBeforeTextChange(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChange(CharSequence s, int start, int before, int count) {
        if (s != null) {
          String str = s.toString();
          try {
            // length is measured in UTF-8 bytes
            int frontLength = str.getBytes("utf-8").length;
            // Below 6 bytes the button is dimmed and loses its click handler. For example, "abc"
            // is 3 bytes, while two CJK characters already make 6 bytes, since each takes 3.
            if (frontLength < 6) {
              saveBtn.setBackgroundResource(R.drawable.shape_login_default);
              saveBtn.setTextColor(0x60ffffff);
              saveBtn.setOnClickListener(null);

            } else {
              // Over 15 bytes the last character is removed, so six CJK characters (18 bytes)
              // become five (15 bytes). Only one character is dropped per change.
              if (frontLength > 15) {
                nameEt.setInputText(str.substring(0, str.length() - 1));
                nameEt.setCursorPosition(nameEt.getText().length());
              }

              saveBtn.setBackgroundResource(R.drawable.shape_login_focus);
              saveBtn.setTextColor(0xffffffff);
              saveBtn.setOnClickListener(new DebouncedClickListener(EditUserNameActivity.this));
            }

          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
    });
  }

  @Override
  public void _onClick(View v) {
    if (v.getId() == R.id.save_btn) {
      userName = nameEt.getText().toString();
      submitName();
    } else if (v.getId() == R.id.clear_layout) {
      nameEt.setInputText("");
    }
  }

  /**
   * The name reaches AccountStore only here, after the server has accepted it.
   */
  private void saveNameAndFinish() {
    AccountStore.setNickName(userName);
    Intent intent = new Intent();
    setResult(RESULT_OK, intent);
    finish();
  }

  private void submitName() {

    ApiClient.getInstance().create(UserApi.class).modifyName(
        AccountStore.getPhoneNum(),
        userName
    ).compose(IoMainTransformer.create())
        .subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
          @Override
          public void onSuccess(RxBaseResponse data) {
            // Ignores the reply once the activity is destroyed.
            if (!isDestroyed) {
              if (data != null) {
                if ("_0000".equals(data.getStatus())) {
                  MessageUtils.showToast("修改成功！");
                  saveNameAndFinish();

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
