/*
 * Password sign-in screen for a phone number passed in by start(). initData reads that number,
 * puts it in the hint and wires up the views. A text watcher gives next_btn a listener only once
 * six or more characters are typed, and taps arrive in _onClick, which branches on the view id.
 * Sign-in and the find-password code request are network calls whose onSuccess packs the outcome
 * into a Message with a step code and sends it through handler; onHandleMessage turns each code
 * into navigation or a toast. The phoneNum and pwd fields carry data from validation through the
 * request to saveUserInfo.
 */
package com.star.app.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import butterknife.BindView;

import com.star.app.HomeActivity;
import com.star.app.R;
import com.star.app.api.UserApi;
import com.star.app.attention.InitialAttentStarActivity;
import com.star.app.network.ApiClient;
import com.star.app.bean.LoginUserInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseSwipeBackActivity;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.utils.AppUtils;
import com.star.app.utils.BarUtils;
import com.star.app.utils.EncryptUtils;
import com.star.app.utils.MessageUtils;

/**
 * 密码登录
 */
public class LoginActivity extends BaseSwipeBackActivity implements ViewClickHandler{

    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.clear_layout)
    RelativeLayout clearLayout;
    @BindView(R.id.pwd_ctrl_iv)
    ImageView pwdCtrlIv;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.find_pwd_btn)
    Button findPwdBtn;

    /**
     * Step codes carried in Message.what from the network callbacks to onHandleMessage: 1 login
     * succeeded, 2 login failed, 3 code sent, 4 code request failed.
     */
    private final int stepOne = 1;
    private final int stepTwo = 2;
    private final int stepThree = 3;
    private final int stepFour = 4;

    /**
     * Set once from the intent extra in initData, then sent with both requests and stored on
     * success.
     */
    private String phoneNum = null;
    /**
     * Filled by validatePassword just before login, so saveUserInfo stores the same text that was
     * submitted.
     */
    private String pwd = null;

    /**
     * Starts false, so initData shows the password masked; _onClick flips it on each tap of
     * pwd_ctrl_iv.
     */
    private boolean passwordVisible = false;

    /**
     * Entry point for other screens: the number travels as the "phoneNum" extra, which initData
     * reads back.
     */
    public static void start(Activity activity, String phoneNum){
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        // handler must exist before any request is made, because both success callbacks send their
        // results through it.
        handler = new ActivityHandler(this);
        phoneNum = getIntent().getStringExtra("phoneNum");
        pwdEt.setHint(phoneNum + AppUtils.getString(R.string.input_pwd_hint));
        initTitleBar();
        updatePasswordVisibility();
        initListeners();
    }

    private void initTitleBar(){
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        findViewById(R.id.title_bar_divide).setVisibility(View.GONE);
        // The title-bar back area simply finishes this screen.
        findViewById(R.id.title_bar_left_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Applies passwordVisible to both the field and the eye icon: HideReturnsTransformationMethod
     * shows plain text and PasswordTransformationMethod masks it. It runs once at start-up and
     * again after every toggle.
     */
    private void updatePasswordVisibility(){
        if (passwordVisible){
            pwdEt.setTransformationMethod (HideReturnsTransformationMethod.getInstance());
            pwdCtrlIv.setImageResource(R.drawable.pwd_show);
        }else {
            pwdEt.setTransformationMethod (PasswordTransformationMethod.getInstance());
            pwdCtrlIv.setImageResource(R.drawable.pwd_hide);
        }
        //光标移到pwdEt最后一位置
        String pwd = pwdEt.getText().toString();
        if (pwd!=null) {
            pwdEt.setSelection(pwd.length());
        }
    }

    private void initListeners(){
        // The watcher controls whether the clear and eye controls are visible and whether next_btn
        // has a listener at all.
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = s.toString();
                if (pwd!=null && pwd.length()>0){
                    clearLayout.setVisibility(View.VISIBLE);
                    pwdCtrlIv.setVisibility(View.VISIBLE);
                }else {
                    clearLayout.setVisibility(View.GONE);
                    pwdCtrlIv.setVisibility(View.GONE);
                }
                // Six characters, counted before trimming, is the threshold. Below it the listener
                // is removed so taps on next_btn do nothing, which is why next_btn is not wired
                // anywhere else. Spaces count here but not in validatePassword, so "   abc"
                // enables the button yet fails validation.
                if (pwd!=null && pwd.length()>=6){
                    nextBtn.setBackgroundResource(R.drawable.shape_login_focus);
                    nextBtn.setTextColor(0xffffffff);
                    nextBtn.setOnClickListener(new DebouncedClickListener(LoginActivity.this));
                }else {
                    nextBtn.setBackgroundResource(R.drawable.shape_login_default);
                    nextBtn.setTextColor(0x60ffffff);
                    nextBtn.setOnClickListener(null);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each listener is built with this activity as its ViewClickHandler, whose _onClick then
        // branches on the view id.
        clearLayout.setOnClickListener(new DebouncedClickListener(this));
        pwdCtrlIv.setOnClickListener(new DebouncedClickListener(this));
        findPwdBtn.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Reads the field into pwd and, with a toast, rejects it when fewer than six characters remain
     * after trimming. Only the lower bound is checked, and the stored pwd keeps its surrounding
     * spaces.
     */
    private boolean validatePassword(){
        boolean validate = true;
        pwd = pwdEt.getText().toString();
        if (pwd==null || pwd.trim().length()<6){
            MessageUtils.showToast("请输入6-12位密码");
            validate = false;
        }
        return  validate;
    }

    /**
     * Copies the phone number and the submitted password into the returned user record before
     * handing it to AccountStore; onSuccess has already checked that getUserInfo is non-null on
     * this path.
     */
    private void saveUserInfo(LoginUserInfo loginUserInfo){
        LoginUserInfo.UserInfo userInfo = loginUserInfo.getUserInfo();
        userInfo.phoneNum = phoneNum;
        userInfo.pwd = pwd;
        AccountStore.saveUserInfo(userInfo);
    }

    @Override
    public void _onClick(View v) {
        // Each tap on the eye flips passwordVisible and reapplies it.
        if (v.getId()==R.id.pwd_ctrl_iv){
            if (passwordVisible){
                passwordVisible = false;
            }else {
                passwordVisible = true;
            }
            updatePasswordVisibility();
        }else if (v.getId()==R.id.clear_layout){
            pwdEt.setText("");
        }else if (v.getId()==R.id.find_pwd_btn){
            // find_pwd_btn does not leave this screen directly: it requests a code first, and
            // onHandleMessage opens FindPasswordActivity only on step 3.
            requestVerifyCode();
        }else if (v.getId()==R.id.next_btn){
            if (validatePassword()) {
                login();
            }
        }
    }

    private void login(){
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        // The password has a fixed suffix appended and is MD5-hashed by EncryptUtils before
        // sending, while the unhashed pwd field is kept for saveUserInfo.
        userApi.loginByPhone(phoneNum, EncryptUtils.md5(pwd + "YOUR_PASSWORD_SALT"))
                .compose(IoMainTransformer.create()).subscribe(new NetworkSubscriber<LoginUserInfo>(true) {
            @Override
            public void onSuccess(LoginUserInfo loginUserInfo) {
                // Results that arrive after the activity is destroyed are dropped instead of
                // posted.
                if(!isDestroyed){
                    Message message = Message.obtain();
                    // Only a response that has a user record and status "_0000" counts as step 1.
                    // Any other status, or a missing record, becomes step 2, carrying the server
                    // message as obj when there is one.
                    if (null != loginUserInfo && null != loginUserInfo.getUserInfo()){
                        if ("_0000".equals(loginUserInfo.getStatus())){
                            message.what = stepOne;
                            message.obj = loginUserInfo;
                        }else {
                            message.what = stepTwo;
                            message.obj = loginUserInfo.getMessage();
                        }
                    }else {
                        // With a null response obj stays null, and onHandleMessage falls back to
                        // its default failure text.
                        message.what = stepTwo;
                        if (loginUserInfo!=null){
                            message.obj = loginUserInfo.getMessage();
                        }
                    }
                    handler.sendMessage(message);
                }
            }
            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onRequestFinished() {

            }
        });
    }

    private void requestVerifyCode(){
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        userApi.sendFindPasswordCode(phoneNum)
                .compose(IoMainTransformer.create()).subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
            @Override
            public void onSuccess(RxBaseResponse response) {
                if(!isDestroyed){
                    Message message = Message.obtain();
                    if (null != response){
                        // Status "_0000" is step 3. Anything else, including a null response, is
                        // step 4, with the server message attached only when a response exists.
                        if ("_0000".equals(response.getStatus())){
                            message.what = stepThree;
                        }else {
                            message.what = stepFour;
                            message.obj = response.getMessage();
                        }
                    }else {
                        message.what = stepFour;
                    }
                    handler.sendMessage(message);
                }
            }
            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onRequestFinished() {
            }
        });
    }

    @Override
    public void onHandleMessage(Message msg) {
        if (msg == null){
            return;
        }
        // The user is saved before AccountStore.hasRegistered is consulted: true opens
        // InitialAttentStarActivity, otherwise HomeActivity starts with 1. This screen is not
        // finished here.
        if (msg.what == stepOne){
            saveUserInfo((LoginUserInfo) msg.obj);
            if (AccountStore.hasRegistered()) {
                Intent intent = new Intent(this, InitialAttentStarActivity.class);
                startActivity(intent);
            }else {
                HomeActivity.start(this, 1);
            }
        }else if (msg.what == stepTwo){
            // A null or empty server message falls back to a generic login-failed toast.
            String errMsg = (String) msg.obj;
            MessageUtils.showToast(TextUtils.isEmpty(errMsg)?"登录失败，请重新登录！":errMsg);
        }else if (msg.what == stepThree){
            FindPasswordActivity.start(this, phoneNum);
            MessageUtils.showToast("验证码发送成功");
        }else if (msg.what == stepFour){
            String errMsg = (String) msg.obj;
            MessageUtils.showToast(TextUtils.isEmpty(errMsg)?"验证码发送失败":errMsg);
        }
    }

}
