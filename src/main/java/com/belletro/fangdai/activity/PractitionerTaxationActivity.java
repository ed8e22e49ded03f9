/*
 * Collects a practitioner loan application from four text fields, a phone view and two radio
 * groups, then sends it. onClick copies the trimmed inputs into fields and checks them in order,
 * stopping with a toast at the first failure. Only when every check passes does it start
 * PractitionerTaxationUploadThread, which is given this activity. submitLoan builds a JSON request
 * from those stored fields plus values read from preferences in initViews, encrypts it and posts
 * it. It hands the success or error outcome to UiThreadPoster as runnables, so it only sends
 * meaningful data after a successful onClick.
 */
package com.belletro.fangdai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;
import com.belletro.fangdai.util.InputValidator;
import com.belletro.fangdai.util.ToastUtil;
import com.belletro.fangdai.util.UiThreadPoster;

import org.json.JSONException;
import org.json.JSONObject;

public class PractitionerTaxationActivity extends BaseActivity implements View.OnClickListener {

	private EditText nameEdit, moneyEdit, periodEdit, ageEdit;
	private RadioGroup sexGroup;
	private RadioGroup propertyGroup;
	private Button submitButton;
	private TextView phoneView;
	/**
	 * Trimmed copies of the inputs, set by onClick and read by submitLoan; they stay null until
	 * the first submit click.
	 */
	private String loanName;
	private String loanMoney;
	private String loanPeriod;
	private String age;
	private String phoneNumber;
	/**
	 * Parsed numbers used only for the range checks; the request sends the original strings.
	 */
	private Integer loanMoneyValue;
	private Integer loanPeriodValue;
	private Integer ageValue;
	private String cityName;
	private String phone;

	/**
	 * Starting value sent for sex; like property it is package-private, so other classes in this
	 * package can change it.
	 */
	String sex = "女";

	int property = 1;

	/**
	 * Fixed values sent with every request.
	 */
	private int subType = 2;
	private int loanType = 2;
	private String userId;
	private int taxationStatus;

	@Override
	protected void initViews() {

		setContentView(R.layout.practitiontaxation);

		nameEdit = (EditText) findViewById(R.id.tv_taxation_name);
		moneyEdit = (EditText) findViewById(R.id.tv_taxation_money);
		periodEdit = (EditText) findViewById(R.id.tv_taxation_qixian);
		ageEdit = (EditText) findViewById(R.id.tv_taxation_age);
		sexGroup = (RadioGroup) findViewById(R.id.rg_taxation_gender);
		propertyGroup = (RadioGroup) findViewById(R.id.rg_taxation_property);
		submitButton = (Button) findViewById(R.id.btn_taxation_submit);
		phoneView = (TextView) findViewById(R.id.tv_tax_getphone);
		
		// Read once here; missing keys give 0 or empty strings, so the request can carry an empty
		// userId or area.
		taxationStatus = FangDaiApplication.preferences.getInt("TAXATION_STATUS", 0);
		userId = FangDaiApplication.preferences.getString("userId", "");
		cityName = FangDaiApplication.preferences.getString("cityname", "");
		phone = FangDaiApplication.preferences.getString("phone", "");
		// Both listeners are built with this activity.
		sexGroup.setOnCheckedChangeListener(new PractitionerTaxationGenderListener(this));

		propertyGroup.setOnCheckedChangeListener(new PractitionerTaxationPropertyListener(this));

		submitButton.setOnClickListener(this);

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void setupToolbar(String title) {
		// The passed title is ignored and this fixed title is always used.
		super.setupToolbar("从业报单");
	}


	/**
	 * Sends the fields stored by onClick as one request and routes the outcome to the UI thread.
	 */
	public void submitLoan() {
		JSONObject requestObj = new JSONObject();

		try {
			requestObj.put("action", "toLoan");
			requestObj.put("appType", "4");
			requestObj.put("loanName", loanName);
			requestObj.put("sex", sex);
			requestObj.put("loanMoney", loanMoney);
			requestObj.put("loanPeriod", loanPeriod);
			requestObj.put("age", age);
			requestObj.put("property", property);
			requestObj.put("phone", phoneNumber);
			requestObj.put("subType", subType);
			requestObj.put("userId", userId);
			requestObj.put("loanType", loanType);
			requestObj.put("area", cityName);


			// The JSON text is encrypted and sent as the single form parameter "para".
			String uploadBuffer = "para=" + AesCipher.encrypt(requestObj.toString());

			System.out.println("上传数据:" + requestObj.toString());
			// The reply is decrypted before parsing, so both ends must use the same cipher.
			String responseMsg = AesCipher.decrypt(HttpPoster.postUrlData("https://service.example/?user&q=report", uploadBuffer));


			/**
			 * 以上为上传报单的地址
			 */
			JSONObject responseObj = new JSONObject(responseMsg);

			System.out.println("我要报单页面:" + responseObj);

			// "1" posts the success runnable and "0" shows the server's message; any other value
			// posts nothing. A missing "result" throws JSONException.
			if (responseObj.getString("result").equals("1")) {
				/**
				 * 后台返回成功
				 */

				UiThreadPoster.post(new PractitionerTaxationSuccessRunnable(this));
			} else if (responseObj.getString("result").equals("0")) {
				/**
				 * 如果不能得到后台返回的正确值,则进行提示错误信息
				 */

				String errorMessage = responseObj.getString("message");
				UiThreadPoster.post(new PractitionerTaxationToastRunnable(this, errorMessage));
			}

		} catch (JSONException e) {
			// JSON errors and any other exception both end in the same generic failure toast.
			e.printStackTrace();
			UiThreadPoster.post(new PractitionerTaxationToastRunnable(this, "上传失败"));

		} catch (Exception e) {
			e.printStackTrace();
			UiThreadPoster.post(new PractitionerTaxationToastRunnable(this, "上传失败"));
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_taxation_submit:
				// Trimming makes whitespace-only input count as empty.
				loanName = nameEdit.getText().toString().trim();
				loanMoney = moneyEdit.getText().toString().trim();
				loanPeriod = periodEdit.getText().toString().trim();
				age = ageEdit.getText().toString().trim();
				phoneNumber = phoneView.getText().toString().trim();

				if (loanName.isEmpty()) {
					ToastUtil.show("请输入真实姓名");
					break;
				}
				if (loanMoney.isEmpty()) {
					ToastUtil.show("请输入您要贷款的金额");
					break;
				}
				// Always true here, since an empty amount already broke out above.
				if (!loanMoney.isEmpty()) {
					loanMoneyValue = InputValidator.parseNumber(loanMoney);
					// Accepts 1 to 9999 inclusive: 5000 passes and 10000 is rejected.
					if (loanMoneyValue < 1 || loanMoneyValue > 9999) {
						ToastUtil.show("请输入正确的贷款金额");
						break;
					}
				}
				if (loanPeriod.isEmpty()) {
					ToastUtil.show("请输入贷款期限");
					break;
				}
				if (!loanPeriod.isEmpty()) {
					loanPeriodValue = InputValidator.parseNumber(loanPeriod);

					// Accepts 1 to 99; 0 and 100 are rejected.
					if (loanPeriodValue <= 0 || loanPeriodValue > 99) {
						ToastUtil.show("超出贷款期限范围");
						break;
					}
				}
				if (age.isEmpty()) {
					ToastUtil.show("请输入您的年龄");
					break;
				}
				if (!age.isEmpty()) {
					ageValue = InputValidator.parseNumber(age);
					// Accepts 18 to 99: 17 is rejected and 18 passes.
					if (ageValue < 18 || ageValue > 99) {
						ToastUtil.show("请输入正确的年龄");
						break;
					}
				}
				if (phoneNumber.isEmpty()) {
					ToastUtil.show("请输入手机号码");
					break;
				}
				if (!InputValidator.isValidPhone(phoneNumber)) {
					ToastUtil.show("手机号码格式不正确");
					break;
				}
				// Reached only after every check above has passed.
				new PractitionerTaxationUploadThread(this).start();
				break;
		}
	}
}
