/*
 * Shows one help answer: the text is read from the launching intent's extras under the key
 * helpTontent and placed in a single TextView.
 */
package com.belletro.fangdai.activity;

import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;

public class MatterActivity extends BaseActivity {
	private String helpContent;
	private TextView contentView;

	@Override
	public void setupToolbar(String title) {
		super.setupToolbar("问题详情");
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.help_matter_layout);
		contentView = (TextView) findViewById(R.id.help_content);
		// getExtras() is used without a null check, so this screen must be started with an extras
		// bundle.
		helpContent = getIntent().getExtras().getString("helpTontent");
		contentView.setText(helpContent);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}
}
