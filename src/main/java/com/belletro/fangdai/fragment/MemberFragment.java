/*
 * Member page that reloads account figures each time it starts and opens one of six activities,
 * one per button. createView binds the views and reads the stored phone and password. Every
 * onStart launches a MemberInitThread. requestUserInfo blocks on the network: it sends a login
 * request, decrypts the reply and, when result is 1, fills userUid, balance, orderCount and
 * userLevel. It then posts a MemberUiUpdater to the main thread.
 */
package com.belletro.fangdai.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.activity.HelpActivity;
import com.belletro.fangdai.activity.ModificationActivity;
import com.belletro.fangdai.activity.MyBankingActivity;
import com.belletro.fangdai.activity.MyMoneyActivity;
import com.belletro.fangdai.activity.MyOrderActivity;
import com.belletro.fangdai.activity.ResponseActivity;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;
import com.belletro.fangdai.util.UiThreadPoster;
import com.belletro.fangdai.global.FangDaiApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberFragment extends BaseFragment implements OnClickListener{
	
	String userUid;
	String balance;
	String orderCount;
	String userLevel;
	private String phone;
	private String password;
	
	/**
	 * Uses the phone and password read in createView, so createView has to run first. It blocks on
	 * HTTP and must stay off the main thread.
	 */
	final void requestUserInfo(){
		try {
			JSONObject json = new JSONObject();
			json.put("action", "userLogin");
			json.put("phone", phone);
			json.put("passWord", password);
			json.put("appType", "4");
			String info = "para=" + AesCipher.encrypt(json.toString());
			// The logged copy is rebuilt from the JSON text with passWord removed, so the console
			// line leaves out the password while the sent request still carries it.
			JSONObject logJson = new JSONObject(json.toString());
			logJson.remove("passWord");
			System.out.println("会员中心上传数据:" + logJson.toString());
			String result = HttpPoster.postUrlData("https://www.loan-api.example/?user&q=weixiang",info); 
			// A reply that fails to decrypt or parse ends in the catch blocks and leaves the four
			// fields as they were.
			String data = AesCipher.decrypt(result);
			json = new JSONObject(data);
			System.out.println("会员中心解密后后数据:" + json);
			// Only result "1" updates the fields, and any other value is ignored. The data member
			// is itself a JSON string and is parsed a second time.
			if (json.getString("result").equals("1")) {
				json = new JSONObject(json.getString("data"));
				userUid = json.getString("userUid");
				balance = json.getString("balance");
				orderCount = json.getString("orderCount");
				userLevel = json.getString("userLevel");
				// Views may only change on the main thread, which is why a runnable is posted
				// instead of setting text here.
				UiThreadPoster.post(new MemberUiUpdater(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	TextView userNameView;
	TextView balanceTextView;
	TextView orderCountView;
	TextView userLevelView;
	private TextView orderButton;
	private TextView moneyButton;
	private TextView bankingButton;
	private TextView modifyButton;
	private TextView responseButton;
	private TextView helpButton;
	
	@Override
	public View createView() {
		View view = View.inflate(FangDaiApplication.context, R.layout.fragment_member, null);
		userNameView = (TextView) view.findViewById(R.id.member_userName);
		balanceTextView = (TextView) view.findViewById(R.id.layout_toolbar_titleview);
		orderCountView = (TextView) view.findViewById(R.id.level_label_text);
		userLevelView = (TextView) view.findViewById(R.id.mine_money_view);
		orderButton = (TextView) view.findViewById(R.id.order_btn);
		moneyButton = (TextView) view.findViewById(R.id.money_btn);
		bankingButton = (TextView) view.findViewById(R.id.banking_btn);
		modifyButton = (TextView) view.findViewById(R.id.modify_btn);
		responseButton = (TextView) view.findViewById(R.id.response_btn);
		helpButton = (TextView) view.findViewById(R.id.help_btn);
		
		// Read once per created view. The defaults apply when nothing is stored under phone or
		// password.
		phone = FangDaiApplication.preferences.getString("phone",""); 
		password = FangDaiApplication.preferences.getString("password","");
		
		orderButton.setOnClickListener(this);
		moneyButton.setOnClickListener(this);
		bankingButton.setOnClickListener(this);
		modifyButton.setOnClickListener(this);
		responseButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		return view;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_btn:
			startActivity(new Intent(FangDaiApplication.context, MyOrderActivity.class));
			break;
		case R.id.money_btn:
			startActivity(new Intent(FangDaiApplication.context, MyMoneyActivity.class));
			break;
		case R.id.banking_btn:
			startActivity(new Intent(FangDaiApplication.context, MyBankingActivity.class));
			break;
		case R.id.modify_btn:
			startActivity(new Intent(FangDaiApplication.context, ModificationActivity.class));
			break;
		case R.id.response_btn:
			startActivity(new Intent(FangDaiApplication.context, ResponseActivity.class));
			break;
		case R.id.help_btn:
			startActivity(new Intent(FangDaiApplication.context, HelpActivity.class));
			break;
		default:
			break;
		}
	}
	
	// 重新加载会员信息
	@Override
	public void onStart() {
		// The reload sits in onStart, not createView, so the figures refresh whenever the page
		// becomes visible again, for example after returning from one of the opened activities.
		super.onStart();
		new MemberInitThread(this).start();
	}
	
}
