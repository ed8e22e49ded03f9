/*
 * Lets the user pick one of three order types. Each tap saves the choice as TAXATION_STATUS in the
 * shared preferences and starts a LoanTypeThread with this activity. The thread can reach userId,
 * taxationStatus and handler, a LoanTypeHandler bound to this activity, because they are
 * package-visible.
 */
package com.belletro.fangdai.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.global.FangDaiApplication;

public class TaxationActivity extends BaseActivity implements View.OnClickListener {

	private Button personalButton;
	private Button agencyButton;
	private Button practitionerButton;
	int taxationStatus;// 1个人 2机构 3从业者
	String userId;
	Handler handler = new LoanTypeHandler(this);

	@Override
	public void setupToolbar(String title) {
		super.setupToolbar("选择报单类型");
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_taxation);
		personalButton = (Button) findViewById(R.id.taxation_personal_button);
		agencyButton = (Button) findViewById(R.id.taxation_agency_button);
		practitionerButton = (Button) findViewById(R.id.taxation_practitioner_button);
	}

	@Override
	protected void initData() {
		// Falls back to an empty string when no userId has been stored.
		userId = FangDaiApplication.preferences.getString("userId", "");
	}

	@Override
	protected void initListeners() {
		personalButton.setOnClickListener(this);
		agencyButton.setOnClickListener(this);
		practitionerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.taxation_personal_button:
			taxationStatus = 1;
			break;
		case R.id.taxation_agency_button:
			taxationStatus = 2;
			break;
		case R.id.taxation_practitioner_button:
			taxationStatus = 3;
			break;
		}
		// A click from any other view leaves taxationStatus as it was, 0 before any choice, and
		// that value is still saved and submitted.
		FangDaiApplication.editor.putInt("TAXATION_STATUS", taxationStatus);
		// commit writes synchronously, so the choice is stored before the thread starts.
		FangDaiApplication.editor.commit();
		new LoanTypeThread(this).start();
	}

}
