/*
 * Loads one page of cash-log records for RecordingFragemnt off the main thread. It encrypts a JSON
 * request built from the fragment's userId and pageNo into a "para" form field and posts it. It
 * then sends the raw reply to the fragment's handler under "cashLog", where RecordingHandler
 * parses it.
 */
package com.belletro.fangdai.fragment;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class CashLogThread extends Thread implements Runnable {

	final RecordingFragemnt fragment;

	CashLogThread(RecordingFragemnt fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		super.run();

		JSONObject postData = null;
		try {
			postData = new JSONObject();
			postData.put("action", "cashLog");
			postData.put("appType", "4");
			postData.put("userId", fragment.userId);
			// RecordingFragemnt sets pageNo just before starting this thread: 1 for a pull from
			// the start, or the previous value plus one for a pull from the end.
			postData.put("pageNo", fragment.pageNo);

			String para = "para=" + AesCipher.encrypt(postData.toString());
			System.out.println("提现记录中上传加密数据:" + postData.toString());

			String json = HttpPoster.postUrlData("https://www.lender.example/?user&q=api", para);
			Message resultMsg = fragment.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("cashLog", json);
			resultMsg.setData(data);
			// On failure a message without a reply is sent instead, and the handler ends the refresh.
			fragment.handler.sendMessage(resultMsg);

		} catch (JSONException e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(0);
		}
	}
}
