/*
 * When run, opens the login screen, stores the trimmed phone and password from the owner's
 * activity in shared preferences, and closes that activity.
 */
package com.belletro.fangdai.activity;

import android.content.Intent;

import com.belletro.fangdai.global.FangDaiApplication;

class SaveLoginRunnable implements Runnable {

	final FindPasswordHandler owner;
	SaveLoginRunnable(FindPasswordHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.startActivity(new Intent(FangDaiApplication.context, LoginActivity.class));
		// 保存
		FangDaiApplication.editor.putString("phone",
				owner.activity.phoneEdit.getText().toString().trim());
		FangDaiApplication.editor.putString("password",
				owner.activity.passwordEdit.getText().toString().trim());
		// commit writes synchronously, so both values are stored before finish runs.
		FangDaiApplication.editor.commit();
		owner.activity.finish();		
	}

}
