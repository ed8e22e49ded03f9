/*
 * Help-centre list screen. Each onResume starts HelpLoadThread. loadHelpData posts an encrypted
 * helpPage request, decrypts the reply and wraps each item of its data array in a JsonHolder. The
 * finished rows go to HelpRefreshTask through UiThreadPoster.post instead of being applied on the
 * calling thread.
 */
package com.belletro.fangdai.activity;

import android.widget.ListView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.model.JsonHolder;
import com.belletro.fangdai.adapter.HelpAdapter;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.util.UiThreadPoster;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends BaseActivity {

	HelpAdapter helpAdapter;
	private ListView listView;
	ArrayList helpList;

	@Override
	public void setupToolbar(String title) {
		super.setupToolbar("帮助中心");
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.help_layout);
		listView = (ListView) findViewById(R.id.help_list);
		helpAdapter = new HelpAdapter();
		helpList = new ArrayList();
	}

	@Override
	protected void initData() {
		// The adapter is attached once here and starts empty; rows arrive later from the
		// background load.
		listView.setAdapter(helpAdapter);
	}

	@Override
	protected void initListeners() {

	}

	/**
	 * Makes a blocking HTTP post, which Android does not allow on the main thread.
	 */
	public void loadHelpData() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("action", "helpPage");
			String parameter = "para="
					+ AesCipher.encrypt(jsonObject.toString());
			System.out.println("上传数据:" + jsonObject.toString());
			String original = HttpPoster.postUrlData("https://www.lender.example/?user&q=client",
					parameter);
			String decrypted = AesCipher.decrypt(original);
			JSONObject jsonObjectDecrpt = new JSONObject(decrypted);
			System.out.println("帮助中心解密后数据:" + jsonObjectDecrpt);
			String resultString = jsonObjectDecrpt.getString("result");
			// Only a result of "1" produces rows. Any other result, or any parsing or network
			// exception, leaves the list as it was and only prints a stack trace.
			if (resultString.equals("1")) {
				JSONArray jsonArray = new JSONArray(jsonObjectDecrpt
						.getString("data"));
				// Rows are collected in a fresh local list rather than in helpList, so this method
				// never changes the field.
				ArrayList rows = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.optJSONObject(i);
					JsonHolder jsonHolder = new JsonHolder();
					jsonHolder.setJson(json);
					rows.add(jsonHolder);
				}
				UiThreadPoster.post(new HelpRefreshTask(this, rows));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new load starts on every resume, so returning to the screen fetches the help items
		// again.
		new HelpLoadThread(this).start();

	}

}
