/*
 * Change-password screen. initViews reads the stored password and userId from shared preferences.
 * onClick checks the typed old password against that stored value, then checks the new password
 * and its confirmation. ModificationRequestThread starts only after every check passes.
 * modifyHandler is built around this activity.
 */
package com.belletro.fangdai.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.util.InputValidator;
import com.belletro.fangdai.util.ToastUtil;
import com.belletro.fangdai.global.FangDaiApplication;

@SuppressLint("HandlerLeak")
public class ModificationActivity extends BaseActivity implements
		OnClickListener {

	String userId ,currentPassword;
	private EditText oldPasswordEdit, confirmPasswordEdit;
	EditText newPasswordEdit;
	private Button submitButton;
	Handler timerHandler = new Handler(), modifyHandler = new ModificationHandler(
			this);

	@Override
	public void setupToolbar(String title) {
		super.setupToolbar("修改密码");
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.modify_password_layout);
		oldPasswordEdit = (EditText) findViewById(R.id.modify_old_password);
		newPasswordEdit = (EditText) findViewById(R.id.modify_new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.modify_confirm_password);
		submitButton = (Button) findViewById(R.id.modify_submit_btn);
		// Read once when the views are created, so every later comparison in onClick uses the
		// password stored at that time.
		currentPassword = FangDaiApplication.preferences
				.getString("password", "");
		userId = FangDaiApplication.preferences.getString("userId", "");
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
		String oldPassword = oldPasswordEdit.getText().toString().trim();
		String newPassword = newPasswordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString()
				.trim();
		switch (v.getId()) {
		case R.id.modify_submit_btn:

			if (InputValidator.isEmpty(oldPasswordEdit)) {
				ToastUtil.show("原始密码不能为空");
			} else {
			// The old password is checked against the stored copy on the device, with no request
			// sent.
			if (!currentPassword.equals(oldPassword)) {
				ToastUtil.show("原始密码错误!");
				} else {
					if (InputValidator.isEmpty(newPasswordEdit)) {
						ToastUtil.show("新密码不能为空");
					} else {
						if (!InputValidator.isValidPassword(newPassword)) {
							ToastUtil.show("密码为6-20位数字或字母");
						} else {
							if (InputValidator.isEmpty(confirmPasswordEdit)) {
								ToastUtil.show("确认新密码不能为空");
							} else {
								if (!newPassword.equals(confirmPassword)) {
									ToastUtil.show("两次密码输入不一致");
								} else {
									// confirmPassword equals newPassword at this point, so this
									// refuses a new password that is the same as the stored one.
									if (currentPassword.equals(confirmPassword)) {
										ToastUtil.show("原始密码和新密码不能相同");
									} else {
										// Reached only after all seven checks pass; a failed check
										// shows one message and stops.
										new Thread(new ModificationRequestThread(this)).start();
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

}
