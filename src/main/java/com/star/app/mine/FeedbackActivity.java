/*
 * Collects user feedback of one of three kinds and posts it with the stored phone number.
 * feedbackType starts as "Bug" with its radio button checked, then follows the selected button. A
 * text watcher shows a live character count against 200. Commit runs checkInput, which copies the
 * text into content, and only then submitFeedback, which sends the type and content. A "_0000"
 * reply closes the screen after a toast; otherwise the server message or a default toast is shown.
 */
package com.star.app.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.MainApi;
import com.star.app.network.ApiClient;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.utils.MessageUtils;

public class FeedbackActivity extends BaseTitleBarActivity {
  @BindView(R.id.radio_group) RadioGroup radioGroup;
  @BindView(R.id.feedback_et) EditText editText;
  @BindView(R.id.length_tv) TextView lengthTv;
  @BindView(R.id.commit_btn) Button commitBtn;
  private String feedbackType = null;
  private String content = null;

  @Override
  public int getLayoutId() {
    return R.layout.activity_feed_back;
  }

  @Override
  public void initViews() {
    setTitle("意见反馈");
  }

  @Override
  public void initData() {
    // The change listener is attached later, so checking the button here does not update
    // feedbackType; the field is set directly to match.
    radioGroup.check(R.id.rb_bug);
    feedbackType = "Bug";
    setListeners();
  }

  private void setListeners() {
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id other than these three leaves the previous type in place.
        if (checkedId == R.id.rb_bug) {
          feedbackType = "Bug";
        } else if (checkedId == R.id.rb_optimize) {
          feedbackType = "优化建议";
        } else if (checkedId == R.id.rb_others) {
          feedbackType = "其他";
        }
      }
    });

    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This counts UTF-16 characters, not bytes, so "hello" shows "5/200". The count is only
        // displayed here.
        String str = s.toString();
        if (TextUtils.isEmpty(str)) {
          lengthTv.setText("0/200");
        } else {
          lengthTv.setText((str.length() + "/200"));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    commitBtn.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
      @Override
      public void _onClick(View v) {
        if (checkInput()) {
          submitFeedback();
        }
      }
    }));
  }

  private boolean checkInput() {
    boolean result = false;
    content = editText.getText().toString();

    // Only an empty string is rejected; whitespace such as "   " passes.
    if (TextUtils.isEmpty(content)) {
      MessageUtils.showToastRes(R.string.input_feedback_hint);

    } else {
      result = true;
    }

    return result;
  }

  private void submitFeedback() {

    ApiClient.getInstance().create(MainApi.class).advise(
        AccountStore.getPhoneNum(),
        feedbackType,
        content
    ).compose(IoMainTransformer.create())
        .subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
          @Override
          public void onSuccess(RxBaseResponse data) {
            // Nothing is shown if the activity was destroyed before the reply.
            if (!isDestroyed) {
              if (data != null) {
                if ("_0000".equals(data.getStatus())) {
                  MessageUtils.showToast("反馈已提交！");
                  finish();

                } else {
                  String serverMsg = data.getMessage();
                  MessageUtils.showToast(TextUtils.isEmpty(serverMsg) ? "反馈失败！" : serverMsg);
                }

              } else {
                MessageUtils.showToast("反馈失败！");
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
