/*
 * Registration screen for a phone number, an SMS code, a password and a referral number. Tapping
 * get-code checks the phone, resets verifyCode and starts RegisterSendCodeThread. It then disables
 * the button and schedules countdownTask one second later. Tapping register checks each input in
 * turn, compares the typed code with verifyCode and starts RegisterRequestThread. Each helper
 * handler, runnable and thread is constructed with this activity. onDestroy removes any pending
 * countdown.
 */
package com.belletro.fangdai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.util.InputValidator;
import com.belletro.fangdai.util.ToastUtil;

public class RegisterActivity extends Activity implements View.OnClickListener {

	EditText phoneInput;
	private EditText codeInput;
	EditText passwordInput;
	private EditText recNumberInput;

	private Button registerBtn, cancelBtn;

	TextView getCodeView;

	/**
	 * The typed code must equal this exactly; it is reset to an empty string each time a new code
	 * is requested.
	 */
	String verifyCode;

	/**
	 * Handlers made with no looper bind to the thread that builds the activity.
	 */
	Handler countdownHandler = new Handler();
	Handler uiHandler = new Handler();
	Handler smsHandler = new RegisterSendCodeHandler(this);
	Handler resultHandler = new RegisterResultHandler(this);

	/**
	 * Posted by get-code and removed in onDestroy.
	 */
	Runnable countdownTask = new RegisterSmsCountdown(this);


	/**
	 * 初始化控件
	 */
	private void initViews() {

		phoneInput = (EditText) findViewById(R.id.et_register_phone);
		codeInput = (EditText) findViewById(R.id.et_register_codenumber);
		passwordInput = (EditText) findViewById(R.id.et_register_password);
		recNumberInput = (EditText) findViewById(R.id.et_register_userid);

		registerBtn = (Button) findViewById(R.id.btn_register);
		cancelBtn = (Button) findViewById(R.id.btn_register_cancel);
		getCodeView = (TextView) findViewById(R.id.btn_register_sendmsg);

		registerBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		getCodeView.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		// All four inputs are read on every click, including cancel.
		String phone = phoneInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String recNumber = recNumberInput.getText().toString().trim();

		switch (view.getId()) {

		/**
		 * 点击获取验证码
		 */
			case R.id.btn_register_sendmsg:

				/**
				 * 判断手机号码
				 */
				if (InputValidator.isEmpty(phoneInput)) {
					ToastUtil.show("手机号码不能为空!");
					break;
				} else if (!InputValidator.isValidPhone(phoneInput.getText().toString().trim())) {
					ToastUtil.show("手机号码格式不正确");
					break;
				} else
					/**
					 * 重置验证码
					 */

					verifyCode = "";

				/**
				 * 请求验证码线程
				 */
				new RegisterSendCodeThread(this).start();

				/**
				 * 从头开始跑倒计时
				 */
				getCodeView.setClickable(false);

				// The first countdown tick runs 1000 ms after the click.
				countdownHandler.postDelayed(countdownTask, 1000);

				break;

			/**
			 * 点击注册按钮
			 */
			case R.id.btn_register:

				/**
				 * 判断手机号码
				 */
				if (InputValidator.isEmpty(phoneInput)) {
					ToastUtil.show("手机号不能为空");
					break;
				} else if (!InputValidator.isValidPhone(phone)) {
					ToastUtil.show("手机号码格式不正确");
					break;
				} else
					/**
					 * 判断验证码是否为空,是否正确
					 */
					if (InputValidator.isEmpty(codeInput)) {
						ToastUtil.show("验证码不能为空");
						break;
					} else if (!code.equals(verifyCode)) {
						ToastUtil.show("验证码错误");
						break;
					} else

						/**
						 * 判断密码是否为空 判断密码格式是否正确
						 */
						if (InputValidator.isEmpty(passwordInput)) {
							ToastUtil.show("账户密码不能为空哦");
							break;
						} else if (!InputValidator.isValidPassword(password)) {
							ToastUtil.show("密码为6-20位数字或字母");
							break;
						} else
							/**
							 * 线程请求注册
							 */
							new RegisterRequestThread(this, phone, password, recNumber, code).start();
				// Reached after any branch of the chain above, ending this case.
				break;

			/**
			 * 取消注册
			 */
			case R.id.btn_register_cancel:
				finish();
				break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Removing the callback stops a pending countdown tick from touching views after the
		// screen is destroyed.
		countdownHandler.removeCallbacks(countdownTask);
		super.onDestroy();
	}


}
