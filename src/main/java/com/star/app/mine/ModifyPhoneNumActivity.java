/*
 * Runs a two-step phone number change selected by the modify_phone_type extra. In step 0 the
 * current number is prefilled, a code is sent to it and the number and code are validated. A
 * successful validation opens this activity again in step 1, carrying the user id from the
 * response. In step 1 a code is sent to the new number and submitted with that user id; on success
 * the local account data is cleared and the phone login screen opens. After each code is sent, a
 * 60-second countdown disables the code button and shows the remaining seconds through the
 * TimerCallback methods.
 */
package com.star.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.VerifyPhoneInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.TextChangeCallback;
import com.star.app.callback.TimerCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.utils.AppUtils;
import com.star.app.utils.CountDownHelper;
import com.star.app.utils.MessageUtils;
import com.star.app.widgets.MyEditText;

public class ModifyPhoneNumActivity extends BaseTitleBarActivity implements TimerCallback, ViewClickHandler {

    @BindView(R.id.phone_num_et) MyEditText phoneEt; // 手机号
    @BindView(R.id.verify_code_et) MyEditText verifyCodeEt; // 验证码
    @BindView(R.id.verify_code_tv) TextView verifyCodeTv; // 获取验证码
    @BindView(R.id.next_btn) Button nextBtn; // 下一步

    /**
     * Created in initData with a 60000 ms span and a 1000 ms tick, reporting to this activity:
     * ticks go to onElapsed and the end goes to onFinish.
     */
    private CountDownHelper countDownTimer = null; // 60 秒倒计时
    /**
     * Read from the intent with a default of 0. It decides the hint text, which send-code request
     * runs and which submit request runs.
     */
    private int modifyType = 0;    // 0 验证旧手机号，1 设置新手机号
    /**
     * Set only when the activity is started through startForUser, so it is null in step 0.
     */
    private String userId = null;  // 用户 ID
    /**
     * phoneNum and verifyCode are read again from the input fields on each click, before any
     * request uses them.
     */
    private String phoneNum = null;// 手机号
    private String verifyCode = null;       // 验证码

    /**
     * Opens the given step for a result under requestCode, without a user id.
     */
    public static void start(Activity activity, int modifyType, int requestCode) {
        Intent intent = new Intent(activity, ModifyPhoneNumActivity.class);
        intent.putExtra("modify_phone_type", modifyType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the given step with a user id and expects no result. The successful old-number check
     * uses it to open step 1.
     */
    public static void startForUser(Activity activity, int modifyType, String userId) {
        Intent intent = new Intent(activity, ModifyPhoneNumActivity.class);
        intent.putExtra("modify_phone_type", modifyType);
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_num;
    }

    @Override
    public void initViews() {
        setTitle("修改手机号码");
    }

    @Override
    public void initData() {
        modifyType = getIntent().getIntExtra("modify_phone_type", 0);
        userId = getIntent().getStringExtra("user_id");
        // 设置输入类型
        phoneEt.setEditInputType(InputType.TYPE_CLASS_PHONE);
        verifyCodeEt.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        // 验证旧手机号时预先填入当前手机号
        if (modifyType == 0) {
            phoneEt.setHintResId(R.string.input_old_phone_hint);
            String phoneNum = AccountStore.getPhoneNum();
            phoneEt.setInputText(phoneNum); // 显示手机号
            phoneEt.setCursorPosition(phoneNum.length());
        } else {
            phoneEt.setHintResId(R.string.input_new_phone_hint);
        }

        // The null check keeps a single timer if initData runs again.
        if (countDownTimer == null) {
            countDownTimer = new CountDownHelper(60000, 1000, this);
        }
        setListeners();
    }

    // 设置监听等
    private void setListeners() {
        // 手机号文本监听
        phoneEt.setTextChangeListener(new TextChangeCallback() {

            @Override
            public void onBeforeTextChange(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {

            }
        });
        // 验证码文本监听
        verifyCodeEt.setTextChangeListener(new TextChangeCallback() {

            @Override
            public void onBeforeTextChange(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {

            }
        });

        // The debounced wrappers route both clicks into _onClick.
        verifyCodeTv.setOnClickListener(new DebouncedClickListener(this));
        nextBtn.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    // 倒计时时间到
    @Override
    public void onFinish() {
        // Restores the button: a new debounced listener replaces the null listener set during
        // ticks, and the green style and label return.
        countDownTimer.cancel();
        verifyCodeTv.setOnClickListener(new DebouncedClickListener(this));
        verifyCodeTv.setTextColor(AppUtils.getColor(R.color.color_login_green));
        verifyCodeTv.setBackgroundResource(R.drawable.shape_search_attent_green);
        verifyCodeTv.setText("验证码");
    }
    // 还剩多少毫秒
    @Override
    public void onElapsed(long millisUntilFinished) {
        // The listener is removed on every tick so the button cannot be clicked while counting.
        // For example, 42500 ms remaining shows "42S", because integer division drops the
        // fraction.
        verifyCodeTv.setOnClickListener(null);
        verifyCodeTv.setTextColor(0xffe8e8e8);
        verifyCodeTv.setBackgroundResource(R.drawable.shape_search_attent_gray);
        verifyCodeTv.setText((millisUntilFinished / 1000) + "S");
    }

    // ---------------------------- 响应点击事件

    @Override
    public void _onClick(View view) {
        // Only emptiness is checked before a code is sent. The step decides whether the old-number
        // or the new-number send endpoint is used.
        if (view.getId() == R.id.verify_code_tv) {
            phoneNum = phoneEt.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                MessageUtils.showToast("请输入手机号！");
            } else {
                // 获取验证码
                if (modifyType == 0) {
                    // 旧手机号
                    requestSendCode();
                } else {
                    // 新手机号
                    requestSendCodeRebind();
                }
            }
        } else if (view.getId() == R.id.next_btn) {
            // A submit request runs only when both fields contain text.
            if (validateInput()) {
                // 验证旧手机号
                if (modifyType == 0) {
                    requestVerifyPhone();
                } else {
                    // 修改为新手机号
                    requestChangePhone();
                }
            }
        }
    }

    // 校验手机号码框、验证码框
    private boolean validateInput() {
        // The phone field is checked first, so when both fields are empty only the phone prompt
        // appears.
        boolean isValid = false;
        phoneNum = phoneEt.getText().toString();
        verifyCode = verifyCodeEt.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            MessageUtils.showToast("请输入手机号！");
        } else if (TextUtils.isEmpty(verifyCode)) {
            MessageUtils.showToast("请输入验证码！");
        } else {
            isValid = true;
        }
        return isValid;
    }

    // 获取旧手机验证码
    private void requestSendCode() {
        // Sends a code to the old number. All four requests in this class pass true to the
        // subscriber for its loading display.
        ApiClient.getInstance().create(UserApi.class)
                .sendOldPhoneCode(phoneNum)
                .compose(IoMainTransformer.<RxBaseResponse>create())
                .subscribe(new NetworkSubscriber<RxBaseResponse>(true) {

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onSuccess(RxBaseResponse value) {
                        if (isDestroyed) return;
                        if (value == null) {
                            MessageUtils.showToast("验证码发送失败！");
                            return;
                        }
                        // Only the status "_0000" shows the sent message and starts the countdown.
                        // Any other status shows the server message, or the default text when that
                        // message is empty.
                        if ("_0000".equals(value.getStatus())) {
                            MessageUtils.showToast("验证码已发送！");
                            countDownTimer.start();
                        } else {
                            String msg = value.getMessage();
                            MessageUtils.showToast(TextUtils.isEmpty(msg) ? "验证码发送失败！" : msg);
                        }
                    }

                    // Every failure callback in this class is empty, so a failed request shows
                    // nothing from here and the countdown does not start.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    // 获取新手机验证码
    private void requestSendCodeRebind() {
        // Handles the response the same way as requestSendCode, but for the new number in step 1.
        ApiClient.getInstance().create(UserApi.class)
                .sendNewPhoneCode(phoneNum)
                .compose(IoMainTransformer.<RxBaseResponse>create())
                .subscribe(new NetworkSubscriber<RxBaseResponse>(true) {

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onSuccess(RxBaseResponse value) {
                        if (isDestroyed) return;
                        if (value == null) {
                            MessageUtils.showToast("验证码发送失败！");
                            return;
                        }
                        if ("_0000".equals(value.getStatus())) {
                            MessageUtils.showToast("验证码已发送！");
                            countDownTimer.start();
                        } else {
                            String msg = value.getMessage();
                            MessageUtils.showToast(TextUtils.isEmpty(msg) ? "验证码发送失败！" : msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    // 手机号验证
    private void requestVerifyPhone() {
        // Submits the old number and the code; the response carries the user id that step 1 needs.
        ApiClient.getInstance().create(UserApi.class)
                .validateOldPhone(phoneNum, verifyCode)
                .compose(IoMainTransformer.<VerifyPhoneInfo>create())
                .subscribe(new NetworkSubscriber<VerifyPhoneInfo>(true) {

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onSuccess(VerifyPhoneInfo value) {
                        if (isDestroyed) return;
                        if (value == null) {
                            MessageUtils.showToast("手机号验证失败！");
                            return;
                        }
                        if ("_0000".equals(value.getStatus())) {
                            // 验证成功
                            countDownTimer.cancel();
                            // The countdown is cancelled first, then the same activity class opens
                            // in step 1 with the returned user id. The current instance is not
                            // finished here.
                            startForUser(ModifyPhoneNumActivity.this, 1, value.getUserId());
                        } else {
                            // 提示错误信息
                            String msg = value.getMessage();
                            MessageUtils.showToast(TextUtils.isEmpty(msg) ? "手机号验证失败！" : msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    // 修改手机号
    private void requestChangePhone() {
        // Submits the new number, the code and the user id received by step 1.
        ApiClient.getInstance().create(UserApi.class)
                .changePhone(phoneNum, verifyCode, userId)
                .compose(IoMainTransformer.<RxBaseResponse>create())
                .subscribe(new NetworkSubscriber<RxBaseResponse>(true) {

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onSuccess(RxBaseResponse value) {
                        if (isDestroyed) return;
                        if (value == null) {
                            MessageUtils.showToast("修改手机号失败！");
                            return;
                        }
                        // Local account data is cleared before the login screen is started, so the
                        // stored account is already gone when that screen opens.
                        if ("_0000".equals(value.getStatus())) {
                            // 验证成功，清除本地数据
                            AccountStore.clearUserInfo();
                            // 然后跳回登录页面
                            startActivity(new Intent(ModifyPhoneNumActivity.this, PhoneNumberActivity.class));

                        } else {
                            // 提示错误信息
                            String msg = value.getMessage();
                            MessageUtils.showToast(TextUtils.isEmpty(msg) ? "修改手机号失败！" : msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }
}
