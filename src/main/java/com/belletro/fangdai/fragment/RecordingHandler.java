/*
 * Turns the encrypted "cashLog" reply sent by CashLogThread into rows for RecordingFragemnt's
 * list. The reply is decrypted and parsed. On result "1", each item of its data array is wrapped
 * in a JsonHolder and appended to dataList. Every path, including failures, ends with
 * onRefreshComplete, so the pull-to-refresh indicator always stops.
 */
package com.belletro.fangdai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belletro.fangdai.model.JsonHolder;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecordingHandler extends Handler {

	final RecordingFragemnt fragment;

	RecordingHandler(RecordingFragemnt fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			Bundle data = msg.getData();
			String cashLog = data.getString("cashLog");
			String decryptCashLog = AesCipher.decrypt(cashLog);
			JSONObject json = new JSONObject(decryptCashLog);
			// cashTotal is read before result is checked; a reply without it leaves the header as
			// it is.
			if (json.has("cashTotal")) {
				fragment.headerTextView.setText(json.getString("cashTotal") + "元");
			}
			System.out.println("提现记录页面解密后数据:" + json);
			if (json.getString("result").equals("1")) {
				JSONArray array = new JSONArray(json.getString("data"));
				// A pull from the start reloads page 1, so old rows are dropped; a pull from the
				// end keeps them and appends the next page.
				if (fragment.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					fragment.dataList.clear();
				}
				for (int i = 0; i < array.length(); i++) {
					// optJSONObject yields null for an element that is not an object, and that
					// null is still stored in a JsonHolder.
					JSONObject optJSONObject = array.optJSONObject(i);
					JsonHolder jsonHolder = new JsonHolder();
					jsonHolder.setJson(optJSONObject);
					fragment.dataList.add(jsonHolder);
				}
				fragment.adapter.setItems(fragment.dataList);
				fragment.adapter.notifyDataSetChanged();
				fragment.refreshListView.onRefreshComplete();
			} else {
				ToastUtil.show(json.getString("message"));
				fragment.refreshListView.onRefreshComplete();
			}
		} catch (JSONException e) {
			// A missing result key or an unparsable data array also lands here and is shown as no
			// more data.
			ToastUtil.show("没有更多数据!");
			fragment.refreshListView.onRefreshComplete();
			e.printStackTrace();
		} catch (Exception e) {
			// Other exceptions, such as a missing or unreadable reply, end the refresh the same way.
			ToastUtil.show("没有更多数据!");
			fragment.refreshListView.onRefreshComplete();
			e.printStackTrace();
		}

	}

}
