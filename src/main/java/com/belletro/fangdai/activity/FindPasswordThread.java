/*
 * Sends a password-reset request off the calling thread: the phone, new password and code go into
 * a JSON action, which AesCipher encrypts and HttpPoster posts, and the reply string reaches the
 * activity's findPasswordHandler under the key findPassword.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class FindPasswordThread extends Thread {
	final BackPassActivity activity;

	final String phone;
	final String newPassword;
	final String code;
	
	FindPasswordThread(BackPassActivity activity,String phone,
			String newPassword, String code) {
		this.activity = activity;
		this.phone = phone;
		this.newPassword = newPassword;
		this.code = code;
	}

	public void run() {
		try {
			// JSON数据
			JSONObject json = new JSONObject();
			json.put("action", "findPassword");
			json.put("phone", phone);
			json.put("newPassword", newPassword);
			json.put("code", code); // 验证码由服务器校验
			
			// The encrypted JSON is sent as one form field named para.
			String param = "para=" + AesCipher.encrypt(json.toString());
			System.out.println("登录界面上传加密数据:" + param);
			String returnData = HttpPoster.postUrlData("https://www.loan-service.example/?user&q=client", param);
			// If any step above throws, the catch blocks only print it and no message reaches the
			// handler.
			Message msg = activity.findPasswordHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("findPassword", returnData);
			msg.setData(bundle);
			activity.findPasswordHandler.sendMessage(msg);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
