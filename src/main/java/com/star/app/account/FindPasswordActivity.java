/*
 * Lets a user set a new password using an SMS code for the phone number passed in the launching
 * intent. initData reads that number, starts a countdown that keeps the resend control disabled,
 * highlights the number in the hint text and wires the listeners. Text watchers on the code and
 * password fields show the clear buttons and enable the next button only when both inputs qualify.
 * Clicks arrive in _onClick, which submits the reset or asks for a new code through UserApi. Each
 * network result becomes a Message code sent to handler, and onHandleMessage maps those codes to
 * toasts, countdown changes or opening PhoneNumberActivity.
 */
package com.star.app.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.TimerCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseSwipeBackActivity;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.utils.AppUtils;
import com.star.app.utils.BarUtils;
import com.star.app.utils.CountDownHelper;
import com.star.app.utils.KeyboardUtils;
import com.star.app.utils.MessageUtils;

/**
 * TimerCallback supplies the countdown ticks (onElapsed, onFinish), and ViewClickHandler receives
 * every DebouncedClickListener click in _onClick.
 */
public class FindPasswordActivity extends BaseSwipeBackActivity implements
		TimerCallback, ViewClickHandler {

	/**
	 * The number travels under the "phoneNum" extra, which initData reads back; initData calls
	 * phoneNum.length(), so a null number fails there.
	 */
	public static void start(Activity oActivity, String phoneNum) {
		Intent intent = new Intent(oActivity, FindPasswordActivity.class);
		intent.putExtra("phoneNum", phoneNum);
		oActivity.startActivity(intent);
	}

	@BindView(R.id.verify_code_tips_tv)
	TextView verifyCodeTipTv;// 信息验证提示
	@BindView(R.id.verify_code_et)
	EditText verifyCodeEt;// 验证码
	@BindView(R.id.pwd_et)
	EditText pwdEt;// 密码
	@BindView(R.id.clear_verify_code_layout)
	RelativeLayout clearVeifyCodeLayout;// 清除验证码
	@BindView(R.id.clear_pwd_layout)
	RelativeLayout clearPwdLayout;// 清除密码
	@BindView(R.id.pwd_ctrl_iv)
	ImageView pwdCtrlIv;// 密码控制
	@BindView(R.id.next_btn)
	Button nextBtn;
	@BindView(R.id.resend_btn)
	TextView reSendBtn;

	/**
	 * These codes are Message.what values set in the two onSuccess callbacks and matched in
	 * onHandleMessage; being final ints with constant values, they are legal case labels, and they
	 * must stay distinct.
	 */
	private final int resetSuccess = 1;
	private final int resetFailure = 2;
	private final int resendSuccess = 3;
	private final int resendFailure = 4;
	private String phoneNum = null;
	/**
	 * verifyCode and password are filled by validateInput just before submitReset sends them, so
	 * they hold the values from the last submit attempt, not live field text.
	 */
	private String verifyCode = null;
	private String password = null;
	private boolean passwordVisible = false;

	/**
	 * Created once in initData, restarted after a successful resend, and cancelled in onDestroy,
	 * onFinish and on resend failure.
	 */
	private CountDownHelper countDownTimer = null;

	@Override
	public int getLayoutId() {
		return R.layout.activity_find_password;
	}

	@Override
	public void initData() {
		initTitleBar();
		updatePasswordVisibility();
		phoneNum = getIntent().getStringExtra("phoneNum");
		// handler must exist before any request is made, because both onSuccess callbacks send
		// their result to it.
		handler = new ActivityHandler(this);
		if (countDownTimer == null) {
			// 60 * 1000 and 1000 give a 60000 ms total with a 1000 ms step; onElapsed divides the
			// remaining milliseconds by 1000, so 59000 shows as "59S".
			countDownTimer = new CountDownHelper(60 * 1000, 1000, this);
		}

		// Starting at once means the resend control begins disabled and only becomes clickable in
		// onFinish.
		countDownTimer.start();

		String format = AppUtils.getString(R.string.verify_code_tips);
		format = String.format(format, phoneNum);
		// 高亮手机号部分
		int green = phoneNum.length() + 2;
		ForegroundColorSpan oFcSpan = null;
		SpannableString spanBttn = new SpannableString(format);
		oFcSpan = new ForegroundColorSpan(
				AppUtils.getColor(R.color.color_login_green));
		spanBttn.setSpan(oFcSpan, 2, green, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		verifyCodeTipTv.setText(spanBttn);

		bindListeners();
	}

	private void initTitleBar() {
		BarUtils.setStatusBarColor(this, 0);
		findViewById(R.id.title_bar_divide).setVisibility(View.GONE);
		findViewById(R.id.title_bar_left_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Applies passwordVisible to the field mask and the toggle icon; initData calls it with the
	 * flag still false, so the password starts masked.
	 */
	private void updatePasswordVisibility() {
		if (passwordVisible) {
			pwdEt.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			pwdCtrlIv.setImageResource(R.drawable.pwd_show);
		} else {
			pwdEt.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			pwdCtrlIv.setImageResource(R.drawable.pwd_hide);
		}
		// Changing the transformation method can move the cursor, so it is put back at the end of
		// the text.
		String sPassword = pwdEt.getText().toString();
		if (sPassword != null) {
			pwdEt.setSelection(sPassword.length());
		}
	}

	private void bindListeners() {
		verifyCodeEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String verifyCode = s.toString();
				// The clear button shows only while the code field has text, so emptying it by any
				// means hides the button again.
				if (verifyCode != null && verifyCode.length() > 0) {
					clearVeifyCodeLayout.setVisibility(View.VISIBLE);
				} else {
					clearVeifyCodeLayout.setVisibility(View.GONE);
				}
				String password = pwdEt.getText().toString();
				// A trimmed code of exactly 6 characters moves focus to the password field; the
				// next-button state is still recomputed below.
				if (verifyCode != null && verifyCode.trim().length() == 6) {
					KeyboardUtils.requestFocusDelayed(pwdEt);
				}
				updateNextButton(verifyCode, password);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		pwdEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String verifyCode = verifyCodeEt.getText().toString();
				String password = s.toString();
				if (password != null && password.length() > 0) {
					clearPwdLayout.setVisibility(View.VISIBLE);
				} else {
					clearPwdLayout.setVisibility(View.GONE);
				}
				updateNextButton(verifyCode, password);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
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
	 * Enabled means the password has at least 6 characters (untrimmed) and the code is not blank;
	 * only then does the button get a click listener, so a disabled button ignores taps entirely.
	 */
	private void updateNextButton(String verifyCode, String password) {
		if (password != null && password.length() >= 6 && verifyCode != null
				&& verifyCode.trim().length() > 0) {
			nextBtn.setBackgroundResource(R.drawable.shape_login_focus);
			nextBtn.setTextColor(Color.WHITE);
			nextBtn.setOnClickListener(new DebouncedClickListener(this));
		} else {
			nextBtn.setBackgroundResource(R.drawable.shape_login_default);
			// 0x60FFFFFF is white at alpha 0x60 (96 of 255, about 38%), the same dimmed text used
			// for the resend countdown.
			nextBtn.setTextColor(0x60FFFFFF);
			nextBtn.setOnClickListener(null);
		}
	}

	/**
	 * Re-reads both fields into verifyCode and password, then checks the code is not blank and the
	 * trimmed password is at least 6 characters. Because updateNextButton counts untrimmed length,
	 * six spaces enable the button but fail here with the password toast.
	 */
	private boolean validateInput() {
		verifyCode = verifyCodeEt.getText().toString();
		password = pwdEt.getText().toString();
		if (verifyCode != null && verifyCode.trim().length() > 0) {
			if (password != null && password.trim().length() >= 6) {
				return true;
			} else {
				MessageUtils.showToast("请输入6-12位密码");
			}
		} else {
			MessageUtils.showToast("请输入验证");
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops ticks after the activity is gone, so onElapsed never touches views of a destroyed
		// screen.
		countDownTimer.cancel();
	}

	/**
	 * At the end of the countdown the resend control gets its listener back and switches to the
	 * green style.
	 */
	@Override
	public void onFinish() {
		countDownTimer.cancel();
		reSendBtn.setOnClickListener(new DebouncedClickListener(this));
		reSendBtn.setTextColor(AppUtils
				.getColor(R.color.color_login_green));
		reSendBtn
				.setBackgroundResource(R.drawable.shape_get_verify_code_green);
		reSendBtn.setText("重新发送");
	}

	/**
	 * Every tick removes the listener again, so the resend control stays unclickable until
	 * onFinish.
	 */
	@Override
	public void onElapsed(long millisUntilFinished) {
		reSendBtn.setOnClickListener(null);
		reSendBtn.setTextColor(0x60FFFFFF);
		reSendBtn.setBackgroundResource(R.drawable.shape_get_verify_code_gray);
		reSendBtn.setText(millisUntilFinished / 1000 + "S");
	}

	@Override
	public void _onClick(View v) {
		// The next button only has a listener while updateNextButton considers the input valid;
		// validateInput then applies its own, stricter trimmed check.
		if (v.getId() == R.id.next_btn) {
			if (validateInput()) {
				submitReset();
			}
		} else if (v.getId() == R.id.resend_btn) {
			resendCode();
		} else if (v.getId() == R.id.pwd_ctrl_iv) {
			// Flips the flag and reapplies it, so each tap alternates between masked and plain
			// text.
			if (passwordVisible) {
				passwordVisible = false;
			} else {
				passwordVisible = true;
			}
			updatePasswordVisibility();
		}else if(v.getId() == R.id.clear_verify_code_layout){
			verifyCodeEt.setText("");
		}else if(v.getId() == R.id.clear_pwd_layout){
			pwdEt.setText("");
		}
	}

	/**
	 * Sends phoneNum plus the verifyCode and password captured by validateInput; IoMainTransformer
	 * applies the thread switching, and onSuccess turns the response into a resetSuccess or
	 * resetFailure message.
	 */
	private void submitReset() {
		ApiClient.getInstance().create(UserApi.class).
				resetPasswordByPhone(phoneNum, verifyCode, password)
				.compose(IoMainTransformer.create())
				.subscribe(new NetworkSubscriber<RxBaseResponse>(true) {

					@Override
					public void onRequestFinished() {
					}

					@Override
					public void onSuccess(RxBaseResponse oResponse) {
						// Skips posting when the activity is already destroyed, since
						// onHandleMessage would touch views and start activities.
						if (!isDestroyed) {
							Message msg = Message.obtain();
							if (oResponse != null) {
								// Only status "_0000" counts as success; any other status carries
								// the server message in msg.obj for the toast.
								if ("_0000".equals(oResponse.getStatus())) {
									msg.what = resetSuccess;
								} else {
									msg.what = resetFailure;
									msg.obj = oResponse.getMessage();
								}
							} else {
								// A null response sends no message text, so onHandleMessage falls
								// back to its default failure string.
								msg.what = resetFailure;
							}
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(Throwable oThrowable) {
					}
				});
	}

	/**
	 * Same response handling as submitReset, but with the resend codes, so a success restarts the
	 * countdown.
	 */
	private void resendCode() {
		ApiClient.getInstance().create(UserApi.class).
				sendFindPasswordCode(phoneNum).
				compose(IoMainTransformer.create())
				.subscribe(new NetworkSubscriber<RxBaseResponse>(true) {

					@Override
					public void onRequestFinished() {
					}

					@Override
					public void onSuccess(RxBaseResponse oResponse) {
						if (!isDestroyed) {
							Message msg = Message.obtain();
							if (oResponse != null) {
								if ("_0000".equals(oResponse.getStatus())) {
									msg.what = resendSuccess;
								} else {
									msg.what = resendFailure;
									msg.obj = oResponse.getMessage();
								}
							} else {
								msg.what = resendFailure;
							}
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(Throwable oThrowable) {
					}
				});
	}

	/**
	 * A null message is ignored; unknown codes fall through the switch without effect.
	 */
	@Override
	public void onHandleMessage(Message msg) {
		if (msg == null) {
			return;
		}
		switch (msg.what) {
		case resetSuccess:
			MessageUtils.showToast("找回密码成功");
			// The reset activity is not finished here, so it stays on the back stack under
			// PhoneNumberActivity.
			Intent intent = new Intent(this,PhoneNumberActivity.class);
			intent.putExtra("phoneNum", phoneNum);
			startActivity(intent);
			break;
		case resetFailure:
			String errorMsg = (String) msg.obj;
			// A missing or empty server message, as from a null response, is replaced by the
			// default text.
			if (TextUtils.isEmpty(errorMsg)) {
				errorMsg = "找回密码失败";
			}
			MessageUtils.showToast(errorMsg);
			break;
		case resendSuccess:
			// Restarting the countdown disables resend again on its first tick, for another full
			// 60 seconds.
			countDownTimer.start();
			MessageUtils.showToast("验证码已发送，请注意查收！");
			break;
		case resendFailure:
			String errorMsg2 = (String) msg.obj;
			if (TextUtils.isEmpty(errorMsg2)) {
				errorMsg2 = "验证码发送失败";
			}
			MessageUtils.showToast(errorMsg2);
			// Cancelling skips onFinish, so the listener and text are restored here directly to
			// let the user retry at once.
			countDownTimer.cancel();
			reSendBtn.setOnClickListener(new DebouncedClickListener(this));
			reSendBtn.setText("重新发送");
			break;
		}
	}
}
