/*
 * Loan application form. initViews reads the stored userId, city name and phone from the shared
 * preferences and shows the phone. It also attaches radio-group listeners that are built around
 * this activity. On submit, onClick copies each input into a field and checks the values in order.
 * LoanSubmitThread starts only if every check passes, and it gets the activity rather than the
 * values as arguments.
 */
package com.belletro.fangdai.activity;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.util.InputValidator;
import com.belletro.fangdai.util.ToastUtil;
import com.belletro.fangdai.global.FangDaiApplication;

public class LoanActivity extends BaseActivity implements OnClickListener {

	String userId, realName, amountText, termText, ageText, cityName;
	private int age;
	private String phone;
	private EditText nameEdit, amountEdit, termEdit, ageEdit;
	private RadioGroup genderGroup, propertyGroup;
	private int loanAmount, loanTerm;
	private Button submitButton;
	/**
	 * Starting values for the gender, property and type choices before any radio button is
	 * changed.
	 */
	String gender = "女", loanType = "";
	int property = 1, subType = 1;

	private TextView phoneView;
	Handler loanHandler = new LoanHandler(this);
	String displayedPhone;

	@Override
	public void setupToolbar(String title) {
		super.setupToolbar("我要贷款");
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.i_want_loan_layout);
		nameEdit = (EditText) findViewById(R.id.loan_name);
		amountEdit = (EditText) findViewById(R.id.loan_amount);
		termEdit = (EditText) findViewById(R.id.loan_term);
		ageEdit = (EditText) findViewById(R.id.loan_age);
		genderGroup = (RadioGroup) findViewById(R.id.loan_gender);
		propertyGroup = (RadioGroup) findViewById(R.id.house_property);
		phoneView = (TextView) findViewById(R.id.phone_number);
		submitButton = (Button) findViewById(R.id.loan_submit_btn);
		userId = FangDaiApplication.preferences.getString("userId", "");
		cityName = FangDaiApplication.preferences.getString("cityname", "");
		phone = FangDaiApplication.preferences.getString("phone", "");
		phoneView.setText(phone);
		genderGroup.setOnCheckedChangeListener(new LoanGenderListener(this));
		propertyGroup.setOnCheckedChangeListener(new LoanPropertyListener(this));
		submitButton.setOnClickListener(this);

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loan_submit_btn:
			realName = nameEdit.getText().toString().trim();
			amountText = amountEdit.getText().toString().trim();
			termText = termEdit.getText().toString().trim();
			ageText = ageEdit.getText().toString().trim();
			displayedPhone = phoneView.getText().toString();
			// Each failed check shows one message and breaks out of the switch, so a tap shows at
			// most one message and skips the later checks.
			if (realName.isEmpty()) {
				ToastUtil.show("请输入真实姓名");
				break;
			}
			if (amountText.isEmpty()) {
				ToastUtil.show("请输入您要贷款的金额");
				break;
			}
			if (!amountText.isEmpty()) {
				// The parsed amount must fall in 1 to 9999 inclusive, so 9999 is accepted and
				// 10000 or 0 is refused.
				loanAmount = InputValidator.parseNumber(amountText);
				if (loanAmount < 1 || loanAmount > 9999) {
					ToastUtil.show("请输入正确的贷款金额");
					break;
				}
			}
			if (termText.isEmpty()) {
				ToastUtil.show("请输入贷款期限");
				break;
			}
			if (!termText.isEmpty()) {
				// The term must be 1 to 99 inclusive, so 0 and 100 are both refused.
				loanTerm = InputValidator.parseNumber(termText);
				if (loanTerm <= 0 || loanTerm > 99) {
					ToastUtil.show("超出贷款期限范围");
					break;
				}
			}
			if (ageText.isEmpty()) {
				ToastUtil.show("请输入您的年龄");
				break;
			}
			if (!ageText.isEmpty()) {
				// The age must be 18 to 99 inclusive, so 17 is refused and 18 is accepted.
				age = InputValidator.parseNumber(ageText);
				if (age < 18 || age > 99) {
					ToastUtil.show("请输入正确的年龄");
					break;
				}
			}

			// Reached only after all checks pass, so the name, amount, term and age fields hold
			// checked values when the thread starts.
			new Thread(new LoanSubmitThread(this)).start();
			break;

		default:
			break;
		}

	}

}
