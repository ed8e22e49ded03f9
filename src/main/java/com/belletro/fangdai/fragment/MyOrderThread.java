/*
 * Loads one page of orders for MyOrderFragment off the main thread, the same way CashLogThread
 * does. A JSON request built from userId and page is encrypted into a "para" field and posted, and
 * the raw reply goes to the fragment's handler under "myOrder".
 */
package com.belletro.fangdai.fragment;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class MyOrderThread extends Thread implements Runnable {

	final MyOrderFragment fragment;

	MyOrderThread(MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		super.run();

		JSONObject postData = null;
		try {
			postData = new JSONObject();
			postData.put("action", "myOrder");
			postData.put("appType", "4");
			postData.put("userId", fragment.userId);
			// The request key is pageNo while the fragment field is page; the value is sent as it
			// stands.
			postData.put("pageNo", fragment.page);

			String para = "para=" + AesCipher.encrypt(postData.toString());
			System.out.println("上传数据:" + postData.toString());

			String json = HttpPoster.postUrlData("https://www.lender.example/?user&q=api", para);
			Message resultMsg = fragment.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("myOrder", json);
			resultMsg.setData(data);
			// On any exception a message without a reply is sent instead, and the handler ends the
			// refresh.
			fragment.handler.sendMessage(resultMsg);

		} catch (JSONException e) {
			e.printStackTrace();
			// The empty message with code 0 carries no "myOrder" entry in its Bundle.
			fragment.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(0);
		}
	}
}
