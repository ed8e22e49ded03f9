/*
 * Opens MatterActivity for one help topic, passing its helpTontent and helpTitle as extras under
 * the same key names.
 */
package com.belletro.fangdai.adapter;

import android.content.Intent;
import android.view.View;

import com.belletro.fangdai.activity.MatterActivity;

import org.json.JSONException;
import org.json.JSONObject;

class HelpItemClickListener implements View.OnClickListener {
	final HelpAdapter adapter;
	final JSONObject item;

	HelpItemClickListener(HelpAdapter adapter, JSONObject item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View view) {
		try {
			Intent intent = new Intent(adapter.context, MatterActivity.class);
			// If either key is missing, the exception skips startActivity and the click does
			// nothing beyond a stack trace.
			intent.putExtra("helpTontent", item.getString("helpTontent"));
			intent.putExtra("helpTitle", item.getString("helpTitle"));
			adapter.context.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
