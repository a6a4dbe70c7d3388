/*
 * Phone-number entry screen that formats typed digits into 3-4-4 groups separated by spaces and
 * gives next_btn a listener only at 13 characters. On next it strips the spaces, checks the number
 * with PhoneUtils and calls checkPhoneRegistered. The success callback posts a step code through
 * handler, and onHandleMessage opens LoginActivity, opens RegisterActivity or shows an error
 * toast. The title-bar back area is hidden, and back press shows a reusable exit dialog that has
 * this activity as its RefreshCallback.
 */
package com.star.app.account;

import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.RefreshCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseActivity;
import com.star.app.context.MyApplication;
import com.star.app.dialog.NormalConfirmDialog;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.utils.AppUtils;
import com.star.app.utils.BarUtils;
import com.star.app.utils.LogUtils;
import com.star.app.utils.MessageUtils;
import com.star.app.utils.PhoneUtils;
import com.star.app.webview.WebViewActivity;

/**
 * 输入手机号
 */
public class PhoneNumberActivity extends BaseActivity implements RefreshCallback, ViewClickHandler{

    @BindView(R.id.phone_num_et)
    EditText phoneNumEt;
    @BindView(R.id.clear_layout)
    RelativeLayout clearLayout;
    @BindView(R.id.next_btn)
    Button nextBtn;
    /**
     * Step codes for onHandleMessage, separate from LoginActivity's: 0 shows an error toast, 1
     * goes to LoginActivity, 2 shows a toast then goes to RegisterActivity.
     */
    private final int stepOne = 0;
    private final int stepTwo = 1;
    private final int stepThree = 2;
    /**
     * Holds the intent extra until next is tapped, then the digits with spaces removed, which are
     * passed on to the next screen.
     */
    private String phoneNum = null;
    /**
     * Created lazily by showExitDialog, reused afterwards, and dismissed and dropped in onDestroy.
     */
    private NormalConfirmDialog exitDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_number;
    }

    @Override
    public void initData() {
        // Runs before initListeners, so the setText inside it does not trigger the formatting
        // watcher; that is why it sets up next_btn itself.
        readIntentPhone();
        handler = new ActivityHandler(this);
        initTitleBar();
        initListeners();
    }

    private void readIntentPhone(){
        phoneNum = getIntent().getStringExtra("phoneNum");
        // An extra of 11 or more characters gets spaces at 3 and 8. For example, 12345678901
        // becomes 123 45678901 and then 123 4567 8901, because the second index counts the first
        // inserted space. A shorter or empty extra leaves the field blank.
        if(!TextUtils.isEmpty(phoneNum) && phoneNum.length()>=11){
            StringBuffer stringBuffer = new StringBuffer(phoneNum);
            stringBuffer.insert(3," ");
            stringBuffer.insert(8," ");
            phoneNumEt.setText(stringBuffer.toString());
            phoneNumEt.setSelection(phoneNumEt.getText().toString().length());
            nextBtn.setBackgroundResource(R.drawable.shape_login_focus);
            nextBtn.setTextColor(0xffffffff);
            nextBtn.setOnClickListener(new DebouncedClickListener(this));
        }
    }

    private void initTitleBar(){
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        findViewById(R.id.title_bar_divide).setVisibility(View.GONE);
        // With the back area hidden, leaving goes through onBackPressed and the exit dialog.
        findViewById(R.id.title_bar_left_layout).setVisibility(View.GONE);
    }

    private void initListeners(){
        phoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString();
                LogUtils.logInfo(count+"");
                if (phone!=null && phone.length()>0){
                    clearLayout.setVisibility(View.VISIBLE);
                }else {
                    clearLayout.setVisibility(View.GONE);
                }
                int phoneLenght = phone.length();
                // count is the number of characters just inserted: 1 means one typed character, 0
                // a deletion. Each setText below reruns this watcher with count equal to the new
                // length (3, 4, 5, 8, 9 or 10), so neither branch fires again.
                if (count ==1){
                    // Reaching 3 or 8 characters appends the separator at once, so typing the
                    // third digit turns 123 into "123 ".
                    if (phoneLenght==3 || phoneLenght==8){
                        phoneNumEt.setText(s +" ");
                        //setText与setSelection，到光标移到textview最后一位置
                        phoneNumEt.setSelection(phoneNumEt.getText().toString().length());
                    }else if (phoneLenght==4 || phoneLenght==9){
                        // A 4th or 9th character with no separator before it gets one inserted.
                        // For example, typing 4 after a deletion left 123 gives 1234, which
                        // becomes 123 4.
                        StringBuffer stringBuffer = new StringBuffer(phone);
                        if (phoneLenght==4){
                            stringBuffer.insert(3," ");
                        }else if (phoneLenght==9){
                            stringBuffer.insert(8," ");
                        }
                        phoneNumEt.setText(stringBuffer.toString());
                        phoneNumEt.setSelection(phoneNumEt.getText().toString().length());
                    }
                }else if (count ==0){
                    // Deleting down to 4 or 9 characters also drops the trailing separator, so
                    // backspacing 123 4 to "123 " leaves 123.
                    if (phoneLenght==4 || phoneLenght==9){
                        String phoneNum = s.toString();
                        phoneNum = phoneNum.substring(0,phoneNum.length()-1);
                        phoneNumEt.setText(phoneNum);
                        //setText与setSelection，到光标移到textview最后一位置
                        phoneNumEt.setSelection(phoneNumEt.getText().toString().length());
                    }
                }
                // 13 characters is 11 digits plus the two separators; any other length removes
                // next_btn's listener.
                if (phone!=null && phone.length()==13){
                    nextBtn.setBackgroundResource(R.drawable.shape_login_focus);
                    nextBtn.setTextColor(0xffffffff);
                    nextBtn.setOnClickListener(new DebouncedClickListener(PhoneNumberActivity.this));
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

        clearLayout.setOnClickListener(new DebouncedClickListener(this));
        findViewById(R.id.agreement_tv).setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen; it asks for confirmation first.
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exitDialog!=null){
            exitDialog.dismissDialog();
            exitDialog = null;
        }
    }

    @Override
    public void _onClick(View v) {
        if (v.getId()==R.id.agreement_tv){
            WebViewActivity.start(this, 0, 1, "用户协议", null, getString(R.string.api_base_url) + "agreement.html", null, null);
        }else if (v.getId()==R.id.next_btn){
            // The watcher's spaces are removed before validation, so 123 4567 8901 is checked and
            // sent as 12345678901. An invalid number only shows a toast.
            phoneNum = phoneNumEt.getText().toString();
            phoneNum = phoneNum.replaceAll(" ","");
            if (!PhoneUtils.isMobileNumber(phoneNum)){
                MessageUtils.showToast("手机号不合法！");
            }else {
                checkAccount();
            }
        }else if (v.getId()==R.id.clear_layout){
            phoneNumEt.setText("");
        }
    }

    @Override
    public void onLoadMore() {
        // 退出程序
        MyApplication.exitApp();
        if (exitDialog!=null){
            exitDialog.dismissDialog();
        }
    }

    @Override
    public void onRefresh() {
        if (exitDialog!=null) {
            exitDialog.dismissDialog();
        }
    }

    /**
     * 退出程序
     */
    private void showExitDialog() {
        // The message is set on every show, not only when the dialog is created.
        if (exitDialog ==null) {
            exitDialog = new NormalConfirmDialog(this, this);
        }
        exitDialog.setMessage("确认退出"+ AppUtils.getString(R.string.app_name)+"吗？");
        exitDialog.showDialog();
    }

    private void checkAccount(){
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        userApi.checkPhoneRegistered(phoneNum)
                .compose(IoMainTransformer.create()).subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
            @Override
            public void onSuccess(RxBaseResponse rxBaseResponse) {
                // Responses that arrive after destruction are dropped.
                if(!isDestroyed){
                    Message message = Message.obtain();
                    if (null != rxBaseResponse){
                        // Status "_0000" maps to step 2, "1001" to step 1, and any other status or
                        // a null response to step 0. A "1001" response or a null response carries
                        // no message.
                        String status = rxBaseResponse.getStatus();
                        if ("_0000".equals(status)){
                            message.what = stepThree;
                            message.obj = rxBaseResponse.getMessage();
                        }else if ("1001".equals(status)){
                            message.what = stepTwo;
                        }else {
                            message.what = stepOne;
                            message.obj = rxBaseResponse.getMessage();
                        }
                    }else {
                        message.what = stepOne;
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
        // A null or empty message falls back to a retry prompt.
        if (msg.what == stepOne){
            String errMsg = (String) msg.obj;
            MessageUtils.showToast(TextUtils.isEmpty(errMsg)?"账号验证失败，点击重试！":errMsg);
        }else if (msg.what == stepTwo){
            LoginActivity.start(this, phoneNum);
        }else if (msg.what == stepThree){
            // The server message, or a default notice, is shown before RegisterActivity opens with
            // the stripped number; this screen is not finished.
            String errMsg = (String) msg.obj;
            MessageUtils.showToast(TextUtils.isEmpty(errMsg)?"验证码已发送，请注意查收！":errMsg);
            RegisterActivity.start(this, phoneNum);
        }
    }
}
