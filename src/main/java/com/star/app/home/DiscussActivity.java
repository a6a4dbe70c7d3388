/*
 * Lets the user write a comment on a status and post it. The caller launches it through start with
 * a status id and a comment type, and initData reads them back from the intent. A click on the
 * submit button runs checkInput, which stores the escaped text in content. submitComment then
 * sends it, and on a success status it returns RESULT_OK to the caller and closes.
 */
package com.star.app.home;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.MainApi;
import com.star.app.account.AccountStore;
import com.star.app.bean.DiscussResultInfo;
import com.star.app.network.ApiClient;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.utils.AppUtils;
import com.star.app.utils.MessageUtils;

public class DiscussActivity extends BaseTitleBarActivity {

    @BindView(R.id.discuss_et)
    EditText editText;
    @BindView(R.id.length_tv)
    TextView lengthTv;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    /**
     * Read from the launching intent in initData and sent unchanged with the comment; null if the
     * extra was absent.
     */
    private String statusId = null;
    private String commentType = null;

    /**
     * Written by checkInput and read by submitComment, so it holds the HTML-escaped text only
     * after a check has passed.
     */
    private String content = null;

    /**
     * Launches the screen for a result, so the caller gets requestCode back with RESULT_OK when
     * the post succeeds. The extra keys must match those read in initData.
     */
    public static void start(Activity activity, String statusId, String commentType, int requestCode) {
        Intent intent = new Intent(activity, DiscussActivity.class);
        intent.putExtra("status_id", statusId);
        intent.putExtra("comment_type", commentType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discuss;
    }

    @Override
    public void initViews() {
        setTitle("发表评论");
    }

    @Override
    public void initData() {
        statusId = getIntent().getStringExtra("status_id");
        commentType = getIntent().getStringExtra("comment_type");
        initListeners();
    }

    private void initListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200. For example, typing "abc" gives "3/200",
                // and clearing the field gives "0/200".
                if (!TextUtils.isEmpty(s.toString())) {
                    lengthTv.setText(s.toString().length() + "/200");
                } else {
                    lengthTv.setText("0/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only input that passes checkInput reaches submitComment.
        commitBtn.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
            @Override
            public void _onClick(View v) {
                if (checkInput()) {
                    submitComment();
                }
            }
        }));
    }

    /**
     * When the field is empty, shows a hint toast and returns false. Otherwise it escapes the text
     * into content and returns true. Text made only of spaces has a length above zero, so it
     * passes.
     */
    private boolean checkInput() {
        content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            MessageUtils.showToastRes(R.string.input_discuss_hint);
            return false;
        } else {
            content = AppUtils.escapeToHtmlEntities(content);
        }
        return true;
    }

    private void submitComment() {
        // Posts with the signed-in phone number, the stored status id, the escaped content and the
        // comment type, filling the other parameters with null and 0. The true flag is the same
        // one HomeFragment passes as isShowDialog.
        ApiClient.getInstance().create(MainApi.class).postComment(AccountStore.getPhoneNum(), statusId, null, content, null, null, 0, commentType)
                .compose(IoMainTransformer.<DiscussResultInfo>create())
                .subscribe(new NetworkSubscriber<DiscussResultInfo>(true) {
                    @Override
                    public void onSuccess(DiscussResultInfo info) {
                        // Skips all UI work once the activity is destroyed, because the response
                        // can arrive after the user has left.
                        if (!DiscussActivity.this.isDestroyed) {
                            if (info != null) {
                                // Only the status "_0000" counts as success. Any other status
                                // shows the server message, or a generic failure text when that
                                // message is empty.
                                if ("_0000".equals(info.getStatus())) {
                                    MessageUtils.showToast("评论成功");
                                    DiscussActivity.this.setResult(RESULT_OK, new Intent());
                                    finish();
                                } else {
                                    String failedMsg = info.getMessage();
                                    MessageUtils.showToast(TextUtils.isEmpty(failedMsg) ? "评论失败！" : failedMsg);
                                }
                            } else {
                                MessageUtils.showToast("评论失败！");
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Errors from the request end here with a generic failure toast. The
                        // screen stays open, so the text can be sent again.
                        MessageUtils.showToast("评论失败！");
                    }
                });
    }
}
