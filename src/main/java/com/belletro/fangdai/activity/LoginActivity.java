/*
 * Login screen that also opens registration and password recovery. onCreate sets the layout before
 * initView, because findViewById needs the inflated views. The login button checks that a phone is
 * present, that its format is valid and that a password is present, in that order. Only then does
 * it start LoginRequestThread with the activity itself.
 */
package com.belletro.fangdai.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.util.InputValidator;
import com.belletro.fangdai.util.ToastUtil;
import com.belletro.fangdai.global.FangDaiApplication;

@SuppressLint("HandlerLeak")
public class LoginActivity extends Activity implements OnClickListener {

	EditText phoneEdit, passwordEdit;
	private TextView registerView, forgetPasswordView;
	private Button loginButton;

	String phone, password;

	Handler timerHandler = new Handler(), loginHandler = new LoginHandler(this);

	private void initView() {
		phoneEdit = (EditText) findViewById(R.id.login_phone);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		registerView = (TextView) findViewById(R.id.login_register);
		forgetPasswordView = (TextView) findViewById(R.id.forget_password);
		loginButton = (Button) findViewById(R.id.login_btn);
		registerView.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// registration finished successfully, close the login screen too
		if (requestCode == 8 && resultCode == 8) {
			// Both codes must be 8. The request code matches the one given when RegisterActivity
			// is started, so other results leave this screen open.
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Copied into fields on every click, including register and recovery taps, so the fields
		// hold the latest input when the request thread starts.
		phone = phoneEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.login_register:
			// Started for a result with request code 8, so onActivityResult can recognise the
			// reply from registration.
			startActivityForResult(new Intent(FangDaiApplication.context, RegisterActivity.class),
					8);
			break;

		case R.id.forget_password:
			// Recovery is started without asking for a result, so this screen stays open
			// underneath it.
			startActivity(new Intent(FangDaiApplication.context, BackPassActivity.class));
			break;
		case R.id.login_btn:
			if (InputValidator.isEmpty(phoneEdit)) {
				ToastUtil.show("请填写手机号码");
			} else {
				if (!InputValidator.isValidPhone(phone)) {
					ToastUtil.show("请输入正确的手机号码");
				} else {
					if (InputValidator.isEmpty(passwordEdit)) {
						ToastUtil.show("请填写账户密码");
					} else {
						// Runs only when all three login checks pass; a failed check shows one
						// message and sends nothing.
						new Thread(new LoginRequestThread(this)).start();
					}
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		initView();
	}
}
