/*
 * Requests a verification code on a background thread: it posts the encrypted sendCode action with
 * the phone from the activity's field and hands the raw reply to sendCodeHandler, which decrypts
 * it.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeThread extends Thread {
	final BackPassActivity activity;

	SendCodeThread(BackPassActivity activity) {
		this.activity = activity;
	}

	public void run() {
		super.run();
		try {
			// JSON数据
			JSONObject json = new JSONObject();
			json.put("action", "sendCode");
			json.put("phone", activity.phoneEdit.getText().toString()
					.trim());
			System.out.println("验证码加密前长传参数:" + json.toString());
			String returnData = HttpPoster.postUrlData("https://www.loan-service.example/?user&q=client","para="+AesCipher.encrypt(json.toString()));
			Message msg = activity.sendCodeHandler.obtainMessage();
			Bundle bundle = new Bundle();
			// The key sendCode must match the one SendCodeHandler reads; an exception before this
			// point means no message is sent.
			bundle.putString("sendCode", returnData);
			msg.setData(bundle);
			activity.sendCodeHandler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
