/*
 * Confirmation screen titled "提交成功" whatever title is passed in. Its only button gets a
 * BackToMainListener, and initData does nothing.
 */
package com.belletro.fangdai.activity;

import android.widget.Button;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;

public class SubmitOKActivity extends BaseActivity {

	private Button backMainButton;

	@Override
	public void setupToolbar(String title) {
		super.setupToolbar("提交成功");
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_submit_ok);
		backMainButton = (Button) findViewById(R.id.submit_ok_back_button);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {
		backMainButton.setOnClickListener(new BackToMainListener(this));
	}

}
