/*
 * Receives the verification-code reply that SendCodeThread posts, decrypts and parses it, and then
 * either stores the server's code in the activity or toasts the server's message.
 */
package com.belletro.fangdai.activity;

import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONObject;

class SendCodeHandler extends Handler {
	final BackPassActivity activity;
	
	SendCodeHandler(BackPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String sendCode;
		try {
			sendCode = AesCipher.decrypt(msg.getData().getString("sendCode"));
			JSONObject json = new JSONObject(sendCode);
			// A result of "1" marks success; data holds a nested JSON object whose code field is
			// kept in verifyCode. Any failure to decrypt or parse lands in the catch and is only
			// printed.
			if (json.getString("result").equals("1")) {
				JSONObject jsonData = new JSONObject(json.getString("data"));
				activity.verifyCode = jsonData.getString("code");
			} else {
				ToastUtil.show(json.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
