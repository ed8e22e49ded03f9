/*
 * Bank-card management screen: it lists the user's cards, opens AddBankingAcitvity to add one and
 * deletes a chosen card. Every onResume empties bankList, notifies the adapter and starts
 * MyBankingLoadThread. loadBankCards and deleteBank each make a blocking encrypted post. Their
 * results go to MyBankingRefreshTask or MyBankingRemoveTask through UiThreadPoster.post.
 * deleteBank reads selectedIndex, so that field must hold a valid position in bankList before the
 * call.
 */
package com.belletro.fangdai.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.adapter.BankCardAdapter;
import com.belletro.fangdai.model.JsonHolder;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.util.UiThreadPoster;
import com.belletro.fangdai.global.FangDaiApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBankingActivity extends BaseActivity implements OnClickListener {

	private ListView bankListView;
	BankCardAdapter bankAdapter;
	ArrayList bankList;
	private TextView addButton;
	private String userId ,selectedBankId;
	int selectedIndex;
	private JSONArray bankArray;
	android.support.v7.app.AlertDialog.Builder dialogBuilder;

	@Override
	public void setupToolbar(String title) {
		super.setupToolbar("银行卡管理");

	}

	@Override
	protected void initViews() {
		setContentView(R.layout.my_banking_layout);
		bankListView = (ListView) findViewById(R.id.bank_list);
		addButton = (TextView) findViewById(R.id.banking_add);
		userId = FangDaiApplication.preferences.getString("userId", "");
		addButton.setOnClickListener(this);
		bankList = new ArrayList();
		bankAdapter = new BankCardAdapter();
		bankListView.setAdapter(bankAdapter);
		// The long-click listener is built around this activity.
		bankListView.setOnItemLongClickListener(new MyBankingLongClickListener(this));

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	/**
	 * Makes a blocking HTTP post, so it cannot run on the main thread; onResume leaves it to
	 * MyBankingLoadThread.
	 */
	public void loadBankCards() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("action", "userCashPage");
			jsonObject.put("userId", userId);
			String sendData = "para="
					+ AesCipher.encrypt(jsonObject.toString());
			System.out.println("上传数据:" + jsonObject.toString());
			String receiveData = HttpPoster.postUrlData("https://www.lender.example/?user&q=client",
					sendData);
			String decrypted = AesCipher.decrypt(receiveData);
			JSONObject reply = new JSONObject(decrypted);
			System.out.println("我要提现界面解析数据:" + reply);
			String resultString = reply.getString("result");
			if (resultString.equals("1")) {
				// The raw reply array is kept in bankArray, while the JsonHolder list for the
				// screen is built separately in a local list.
				bankArray = new JSONArray(reply.getString("data"));
				ArrayList cards = new ArrayList(); // 列表只在主线程中更新 (MyBankingRefreshTask)
				for (int i = 0; i < bankArray.length(); i++) {
					JSONObject json = bankArray.optJSONObject(i);
					JsonHolder jsonHolder = new JsonHolder();
					jsonHolder.setJson(json);
					cards.add(jsonHolder);
				}
				UiThreadPoster.post(new MyBankingRefreshTask(this, cards));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void deleteBank() {
		try {
			
			// An out-of-range selectedIndex, or a card without bankId, throws here before any
			// request is sent, and the catch blocks only print the stack trace.
			JsonHolder card = (JsonHolder) bankList.get(selectedIndex);
			selectedBankId = card.getJson().getString("bankId");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("action", "delBank");
			jsonObject.put("bankId", selectedBankId);
			jsonObject.put("userId", userId);
			String sendData = "para=" + AesCipher.encrypt(jsonObject.toString());
			System.out.println("上传数据:" + jsonObject.toString());
			String receiveData = HttpPoster.postUrlData("https://www.lender.example/?user&q=client", sendData);
			String decrypted = AesCipher.decrypt(receiveData);
			JSONObject reply = new JSONObject(decrypted);
			System.out.println("我要提现界面解析数据:" + reply);
			String resultString = reply.getString("result");
			// Only a result of "1" removes the card; any other result leaves the list unchanged.
			if(resultString.equals("1")){
				// The holder itself is passed rather than selectedIndex, so the task receives the
				// exact card that was sent for deletion.
				UiThreadPoster.post(new MyBankingRemoveTask(this, card));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banking_add:
			startActivity(new Intent(this, AddBankingAcitvity.class));
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is emptied and the adapter notified before each reload, so the screen starts
		// blank and then shows only freshly fetched cards, for example after returning from the
		// add-card screen.
		bankList.clear();
		bankAdapter.notifyDataSetChanged();
		new MyBankingLoadThread(this).start();

	}

}
