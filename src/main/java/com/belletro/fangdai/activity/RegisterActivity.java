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

	EditText phone_et;
	private EditText code_et;
	EditText password_et;
	private EditText useridet;

	private Button registerBtn, cancelBtn;

	TextView sendMsg;

	String code;

	Handler sendHandler = new Handler();
	Handler handler = new Handler();
	Handler smsHandler = new RegisterSendCodeHandler(this);
	Handler registerHandler = new RegisterResultHandler(this);

	Runnable run = new RegisterSmsCountdown(this);


	/**
	 * 初始化控件
	 */
	private void initViews() {

		phone_et = (EditText) findViewById(R.id.et_register_phone);
		code_et = (EditText) findViewById(R.id.et_register_codenumber);
		password_et = (EditText) findViewById(R.id.et_register_password);
		useridet = (EditText) findViewById(R.id.et_register_userid);

		registerBtn = (Button) findViewById(R.id.btn_register);
		cancelBtn = (Button) findViewById(R.id.btn_register_cancel);
		sendMsg = (TextView) findViewById(R.id.btn_register_sendmsg);

		registerBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		sendMsg.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		String phone = phone_et.getText().toString().trim();
		String code1 = code_et.getText().toString().trim();
		String password = password_et.getText().toString().trim();
		String userId = useridet.getText().toString().trim();

		switch (view.getId()) {

		/**
		 * 点击获取验证码
		 */
			case R.id.btn_register_sendmsg:

				/**
				 * 判断手机号码
				 */
				if (InputValidator.isEmpty(phone_et)) {
					ToastUtil.show("手机号码不能为空!");
					break;
				} else if (!InputValidator.isValidPhone(phone_et.getText().toString().trim())) {
					ToastUtil.show("手机号码格式不正确");
					break;
				} else
					/**
					 * 重置验证码
					 */

					code = "";

				/**
				 * 请求验证码线程
				 */
				new RegisterSendCodeThread(this).start();

				/**
				 * 从头开始跑倒计时
				 */
				sendMsg.setClickable(false);

				sendHandler.postDelayed(run, 1000);

				break;

			/**
			 * 点击注册按钮
			 */
			case R.id.btn_register:

				/**
				 * 判断手机号码
				 */
				if (InputValidator.isEmpty(phone_et)) {
					ToastUtil.show("手机号不能为空");
					break;
				} else if (!InputValidator.isValidPhone(phone)) {
					ToastUtil.show("手机号码格式不正确");
					break;
				} else
					/**
					 * 判断验证码是否为空,是否正确
					 */
					if (InputValidator.isEmpty(code_et)) {
						ToastUtil.show("验证码不能为空");
						break;
					} else if (!code1.equals(code)) {
						ToastUtil.show("验证码错误");
						break;
					} else

						/**
						 * 判断密码是否为空 判断密码格式是否正确
						 */
						if (InputValidator.isEmpty(password_et)) {
							ToastUtil.show("账户密码不能为空哦");
							break;
						} else if (!InputValidator.isValidPassword(password)) {
							ToastUtil.show("密码为6-20位数字或字母");
							break;
						} else
							/**
							 * 线程请求注册
							 */
							new RegisterRequestThread(this, phone, password, userId).start();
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


}
