/*
 * Second step of sign-up: takes the phone number passed to start, collects the SMS code and a
 * password, registers, then logs in with the new credentials and saves them through AccountStore.
 * Each network callback turns its result into one of six Message codes posted to handler, and
 * onHandleMessage acts on them. The chain is register, then on success loginAfterRegister, then on
 * success saving the account and opening InitialAttentStarActivity. A 60-second CountDownHelper
 * keeps the resend button disabled and showing the seconds left; it starts when the screen opens
 * and again after each confirmed resend. The next button gets a click listener only while both
 * inputs pass a quick length check.
 */
package com.star.app.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.UserApi;
import com.star.app.attention.InitialAttentStarActivity;
import com.star.app.network.ApiClient;
import com.star.app.bean.LoginUserInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.TimerCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseSwipeBackActivity;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.utils.AppInfoHelper;
import com.star.app.utils.AppUtils;
import com.star.app.utils.BarUtils;
import com.star.app.utils.CountDownHelper;
import com.star.app.utils.EncryptUtils;
import com.star.app.utils.KeyboardUtils;
import com.star.app.utils.MessageUtils;
import com.star.app.utils.PrefsUtils;

/**
 * 注册页：
 */
public class RegisterActivity extends BaseSwipeBackActivity implements TimerCallback, ViewClickHandler {

    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.clear_verify_code_layout)
    RelativeLayout clearVeifyCodeLayout;
    @BindView(R.id.clear_pwd_layout)
    RelativeLayout clearPwdLayout;
    @BindView(R.id.pwd_ctrl_iv)
    ImageView pwdCtrlIv;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.resend_btn)
    TextView reSendBtn;

    /**
     * Values for Message.what. The callbacks set them and onHandleMessage switches on them;
     * failure codes may carry the server message as a String in obj.
     */
    private final int registerOkCode = 1;
    private final int registerFailCode = 2;
    private final int loginOkCode = 3;
    private final int loginFailCode = 4;
    private final int codeSentCode = 5;
    private final int codeFailCode = 6;

    /**
     * phoneNum comes from the Intent. verifyCode and password are captured by validateInput and
     * reused by the register and login requests and by saveLoginInfo.
     */
    private String phoneNum = null;
    private String verifyCode = null;
    private String password = null;

    private boolean pwdVisible = false;

    private CountDownHelper countDownTimer = null;

    public static void start(Activity activity, String phoneNum) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData() {
        initTitleBar();
        updatePwdVisibility();

        // Must exist before any request is made, since every network callback posts its result
        // here.
        handler = new ActivityHandler(this);

        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum");

        // 60 s in total with 1 s ticks. Starting at once keeps resend disabled for the first
        // minute, while onElapsed shows the seconds left.
        if (countDownTimer == null) {
            countDownTimer = new CountDownHelper(60 * 1000L, 1000L, this);
        }
        countDownTimer.start();

        bindListeners();
    }

    private void initTitleBar() {
        BarUtils.setStatusBarColor(this, 0);

        findViewById(R.id.title_bar_divide).setVisibility(View.GONE);

        findViewById(R.id.title_bar_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Swapping the transformation method moves the cursor, so it is put back at the end of the
     * text afterwards.
     */
    private void updatePwdVisibility() {
        if (pwdVisible) {
            pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdCtrlIv.setImageResource(R.drawable.pwd_show);
        } else {
            pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdCtrlIv.setImageResource(R.drawable.pwd_hide);
        }

        String pwd = pwdEt.getText().toString();
        if (pwd != null) {
            pwdEt.setSelection(pwd.length());
        }
    }

    private void bindListeners() {
        verifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String verifyCode = s.toString();
                if (verifyCode != null && verifyCode.length() > 0) {
                    clearVeifyCodeLayout.setVisibility(View.VISIBLE);
                } else {
                    clearVeifyCodeLayout.setVisibility(View.GONE);
                }
                String pwd = pwdEt.getText().toString();
                // Six characters after trimming is taken as a complete code, and focus moves on to
                // the password field.
                if (verifyCode != null && verifyCode.trim().length() == 6) {
                    KeyboardUtils.requestFocusDelayed(pwdEt);
                }
                // Both watchers recheck the pair, because a change in either field can decide
                // whether next is enabled.
                updateNextButton(verifyCode, pwd);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String verifyCode = verifyCodeEt.getText().toString();
                String pwd = s.toString();
                if (pwd != null && pwd.length() > 0) {
                    clearPwdLayout.setVisibility(View.VISIBLE);
                } else {
                    clearPwdLayout.setVisibility(View.GONE);
                }
                updateNextButton(verifyCode, pwd);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearVeifyCodeLayout.setOnClickListener(new DebouncedClickListener(this));
        clearPwdLayout.setOnClickListener(new DebouncedClickListener(this));
        pwdCtrlIv.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Enabling means attaching a listener; disabling sets it to null so taps do nothing. For
     * example, a 5-character password keeps the button dim even with a code entered. Length is
     * counted untrimmed here but trimmed in validateInput, so six spaces enable the button yet
     * still bring up the password toast.
     */
    private void updateNextButton(String verifyCode, String pwd) {
        if (pwd != null && pwd.length() >= 6 && verifyCode != null && verifyCode.trim().length() > 0) {
            nextBtn.setBackgroundResource(R.drawable.shape_login_focus);
            nextBtn.setTextColor(0xFFFFFFFF);
            nextBtn.setOnClickListener(new DebouncedClickListener(this));
        } else {
            nextBtn.setBackgroundResource(R.drawable.shape_login_default);
            nextBtn.setTextColor(0x60FFFFFF);
            nextBtn.setOnClickListener(null);
        }
    }

    /**
     * Side effect: copies the field texts into verifyCode and password, which registerUser and the
     * later login read. Returns false after a toast for the first failing check.
     */
    private boolean validateInput() {
        verifyCode = verifyCodeEt.getText().toString();
        password = pwdEt.getText().toString();
        if (verifyCode == null || verifyCode.trim().length() <= 0) {
            MessageUtils.showToast("请输入验证");
            return false;
        }
        if (password == null || password.trim().length() < 6) {
            MessageUtils.showToast("请输入6-12位密码");
            return false;
        }

        return true;
    }

    /**
     * Overwrites phone and password in the server's user info with the values typed here, because
     * AccountStore.saveUserInfo stores phoneNum and hashes pwd itself.
     */
    private void saveLoginInfo(LoginUserInfo loginUserInfo) {
        LoginUserInfo.UserInfo userInfo = loginUserInfo.getUserInfo();
        userInfo.phoneNum = phoneNum;
        userInfo.pwd = password;

        AccountStore.saveUserInfo(userInfo);
    }

    @Override
    public void _onClick(View v) {
        // Input is validated again here even though updateNextButton only attaches the listener
        // after its own check.
        if (v.getId() == R.id.next_btn) {
            if (validateInput()) {
                registerUser();
            }
        } else if (v.getId() == R.id.resend_btn) {
            requestVerifyCode();
        } else if (v.getId() == R.id.pwd_ctrl_iv) {
            if (pwdVisible) {
                pwdVisible = false;
            } else {
                pwdVisible = true;
            }
            updatePwdVisibility();
        } else if (v.getId() == R.id.clear_verify_code_layout) {
            verifyCodeEt.setText("");
        } else if (v.getId() == R.id.clear_pwd_layout) {
            pwdEt.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public void onFinish() {
        // Resend becomes clickable and green only here; a failed send also re-enables it, but
        // without changing its colours.
        countDownTimer.cancel();

        reSendBtn.setOnClickListener(new DebouncedClickListener(this));
        reSendBtn.setTextColor(AppUtils.getColor(R.color.color_login_green));
        reSendBtn.setBackgroundResource(R.drawable.shape_get_verify_code_green);
        reSendBtn.setText("重新发送");
    }

    @Override
    public void onElapsed(long millisUntilFinished) {
        reSendBtn.setOnClickListener(null);
        reSendBtn.setTextColor(0x60FFFFFF);
        reSendBtn.setBackgroundResource(R.drawable.shape_get_verify_code_gray);
        // Shows whole seconds left, rounded down, so 42500 ms shows "42S".
        reSendBtn.setText(millisUntilFinished / 1000 + "S");
    }

    /* 注册：----------------------------------------------------------------------------------------------------*/
    private void registerUser() {
        final UserApi apiService = ApiClient.getInstance().create(UserApi.class);
        apiService.register(phoneNum, verifyCode, password, AppInfoHelper.getUmengChannel())
            .compose(IoMainTransformer.create())
            .subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
                @Override
                public void onFailure(Throwable e) {
                    // Results are dropped once isDestroyed is set, so nothing is posted for a
                    // screen that has gone.
                    if (!isDestroyed) handler.sendEmptyMessage(registerFailCode);
                }

                @Override
                public void onSuccess(RxBaseResponse response) {
                    if (!isDestroyed) {
                        Message msg = Message.obtain();
                        if (response == null) {
                            msg.what = registerFailCode;
                        } else {
                            // "_0000" is the only success status. Any other status becomes
                            // registerFailCode carrying the server message, and a null response
                            // becomes registerFailCode with no message.
                            if ("_0000".equals(response.getStatus())) {
                                msg.what = registerOkCode;
                            } else {
                                msg.what = registerFailCode;
                                msg.obj = response.getMessage();
                            }

                        }
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onRequestFinished() {

                }
            });

    }

    private void loginAfterRegister() {
        final UserApi apiService = ApiClient.getInstance().create(UserApi.class);

        // Hashes the plain password with the same salt formula as AccountStore, so the server gets
        // the value that saveLoginInfo later stores.
        String pwdMd5 = EncryptUtils.md5(password + "YOUR_PASSWORD_SALT");
        apiService.loginByPhone(phoneNum, pwdMd5)
            .compose(IoMainTransformer.create())
            .subscribe(new NetworkSubscriber<LoginUserInfo>(true) {
                @Override
                public void onFailure(Throwable e) {
                    if (!isDestroyed) handler.sendEmptyMessage(loginFailCode);
                }

                @Override
                public void onSuccess(LoginUserInfo response) {
                    if (!isDestroyed) {
                        Message msg = Message.obtain();
                        // A response without user info counts as failure, since the loginOkCode
                        // branch hands it to saveLoginInfo, which reads getUserInfo.
                        if (response == null || response.getUserInfo() == null) {
                            msg.what = loginFailCode;
                        } else {
                            if ("_0000".equals(response.getStatus())) {
                                msg.what = loginOkCode;
                                msg.obj = response;
                            } else {
                                msg.what = loginFailCode;
                                msg.obj = response.getMessage();
                            }
                        }
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onRequestFinished() {

                }
            });

    }

    private void requestVerifyCode() {
        final UserApi apiService = ApiClient.getInstance().create(UserApi.class);

        // Asks for a new registration code for phoneNum; the countdown restarts only once the send
        // is confirmed.
        apiService.sendRegisterVerifyCode(phoneNum)
            .compose(IoMainTransformer.create())
            .subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
                @Override
                public void onFailure(Throwable e) {
                    if (!isDestroyed) handler.sendEmptyMessage(codeFailCode);
                }

                @Override
                public void onSuccess(RxBaseResponse response) {
                    if (!isDestroyed) {
                        Message msg = Message.obtain();
                        if (response == null) {
                            msg.what = codeFailCode;
                        } else {
                            if ("_0000".equals(response.getStatus())) {
                                msg.what = codeSentCode;
                            } else {
                                msg.what = codeFailCode;
                                msg.obj = response.getMessage();
                            }
                        }

                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onRequestFinished() {

                }
            });

    }

    @Override
    public void onHandleMessage(Message msg) {
        String message;
        if (msg != null) {
            switch (msg.what) {
                // Registration alone stores nothing; the account is saved only after the follow-up
                // login succeeds.
                case registerOkCode:
                    loginAfterRegister();
                    break;
                case registerFailCode:
                    message = (String) msg.obj;
                    if (TextUtils.isEmpty(message)) {
                        message = "注册失败";
                    }
                    MessageUtils.showToast(message);
                    break;
                case loginOkCode:
                    LoginUserInfo loginUserInfo = (LoginUserInfo) msg.obj;
                    saveLoginInfo(loginUserInfo);
                    // Sets the flag that AccountStore.hasRegistered reads.
                    PrefsUtils.putBoolean("sp_key_register", true);
                    startActivity(new Intent(this, InitialAttentStarActivity.class));
                    break;
                case loginFailCode:
                    message = (String) msg.obj;
                    if (TextUtils.isEmpty(message)) {
                        message = "登录失败，请重新登录！";
                    }
                    MessageUtils.showToast(message);
                    // If the login after a successful registration fails, the user is sent back to
                    // the phone number screen.
                    startActivity(new Intent(this, PhoneNumberActivity.class));
                    break;
                case codeSentCode:
                    MessageUtils.showToast("验证码已发送，请注意查收！");
                    // Restarts the full 60 s window from the confirmed send.
                    countDownTimer.start();
                    break;
                case codeFailCode:
                    message = (String) msg.obj;
                    if (TextUtils.isEmpty(message)) {
                        message = "验证码发送失败";
                    }
                    MessageUtils.showToast(message);

                    // Stops any running countdown so the user can retry at once. Only text and
                    // listener are reset here; the colours stay as they were.
                    countDownTimer.cancel();
                    reSendBtn.setOnClickListener(new DebouncedClickListener(this));
                    reSendBtn.setText("重新发送");
                    break;
                default:
                    break;
            }
        }
    }

    /* 注册：------------------------------------------------------------------------------------------------------*/

}
