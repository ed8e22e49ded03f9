/*
 * Password-recovery screen: a phone number is checked before an SMS code is requested, and the
 * code and a new password pair are checked before the change is submitted. Requesting a code
 * clears verifyCode, starts SendCodeThread, makes the get-code view unclickable and schedules
 * countdownTask on timerHandler one second later. onDestroy removes that pending task from the
 * same handler. The handler and runnable fields are constructed with this activity, so they can
 * reach its views and fields.
 */
package com.belletro.fangdai.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.util.InputValidator;
import com.belletro.fangdai.util.ToastUtil;

@SuppressLint("HandlerLeak")
public class BackPassActivity extends BaseActivity implements OnClickListener {

	private Button submitButton;
	EditText phoneEdit, passwordEdit;
	String verifyCode;
	private EditText codeEdit, confirmPasswordEdit;

	TextView getCodeView;
	Handler timerHandler = new Handler(), handler = new Handler();
	Handler findPasswordHandler = new FindPasswordHandler(this);
	Runnable countdownTask = new BackPassSmsCountdown(this);
	Handler sendCodeHandler = new SendCodeHandler(this);

	@Override
	public void setupToolbar(String title) {
		super.setupToolbar("找回密码");
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.back_password_layout);
		phoneEdit = (EditText) findViewById(R.id.back_password_phone);
		codeEdit = (EditText) findViewById(R.id.back_password_code);
		passwordEdit = (EditText) findViewById(R.id.back_password_enter_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.back_password_confirm_password);
		getCodeView = (TextView) findViewById(R.id.back_password_get_code);
		submitButton = (Button) findViewById(R.id.back_password_submit_btn);
		getCodeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onClick(View v) {
		// All three inputs are read before the switch, whichever view was tapped; the get-code
		// branch reads the phone again from the view itself.
		String phone = phoneEdit.getEditableText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString()
				.trim();
		switch (v.getId()) {
		case R.id.back_password_get_code:

			// The phone is tested for emptiness first and only then for format, so each failure
			// shows its own message.
			if (InputValidator.isEmpty(phoneEdit)) {
				ToastUtil.show("手机号码不能为空!");
			} else {
				if (!InputValidator.isValidPhone(phoneEdit.getText().toString()
						.trim())) {
					ToastUtil.show("手机号码格式不正确");
				} else {
					// Cleared before every new request, so no code held from an earlier request
					// survives.
					verifyCode = "";
					ToastUtil.show("正在获取验证码");

					new SendCodeThread(this).start();
					// disable the button and start the resend countdown
					getCodeView.setClickable(false);
					// The first countdown tick runs 1000 ms after the request thread starts.
					timerHandler.postDelayed(countdownTask, 1000);
				}
			}
			break;

		case R.id.back_password_submit_btn:
			// Submission checks run in a fixed order: phone present, phone format, code present,
			// password present and valid, confirmation present and valid, then equality. The first
			// failure shows its message and nothing is sent.
			if (InputValidator.isEmpty(phoneEdit)) {
				ToastUtil.show("请输入要找回密码的手机号码");
			} else {
				if (!InputValidator.isValidPhone(phone)) {
					ToastUtil.show("手机号码格式不正确");
				} else {
					if (InputValidator.isEmpty(codeEdit)) {
						ToastUtil.show("验证码不能为空");
					} else {
						if (InputValidator.isEmpty(passwordEdit)) {
							ToastUtil.show("密码不能为空");
						} else {
							if (!InputValidator.isValidPassword(password)) {
								ToastUtil.show("密码为6-20位数字或字母");
							} else {
								if (InputValidator
										.isEmpty(confirmPasswordEdit)) {
									ToastUtil.show("确认密码不能为空");
								} else {
									if (!InputValidator
											.isValidPassword(confirmPassword)) {
										ToastUtil.show("确认密码为6-20位数字或字母");
									} else {
										// Both strings have already passed the password rule here,
										// so only an exact match of the trimmed values is left to
										// check.
										if (!password
												.equals(confirmPassword)) {
											ToastUtil.show("两次密码输入不一致");
										} else {
											// Reached only when every check passes; the trimmed
											// phone, password and code are passed to the thread as
											// arguments.
											new FindPasswordThread(this, phone, password, codeEdit.getText().toString().trim()).start();
										}
									}
								}
							}
						}

					}
				}
			}
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Removing any pending tick keeps the countdown from running after the activity is
		// destroyed.
		timerHandler.removeCallbacks(countdownTask);
		super.onDestroy();
	}
}
