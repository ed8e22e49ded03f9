/*
 * Feedback screen with one text box and a submit button. Empty text shows a toast; otherwise
 * ResponseSubmitThread, built with this activity, runs on a new thread. userId is read from
 * preferences when the views are set up.
 */
package com.belletro.fangdai.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.util.ToastUtil;

public class ResponseActivity extends BaseActivity implements View.OnClickListener {

	private Button submitView;
	EditText msgView;
	String userId;

	Handler handler = new Handler();
	/**
	 * Built with this activity, like the submit thread.
	 */
	Handler submitHandler = new ResponseSubmitHandler(this);

	@Override
	protected void initViews() {
		setContentView(R.layout.response);

		msgView = (EditText) findViewById(R.id.et_response_content);
		submitView = (Button) findViewById(R.id.button_submit);

		userId = FangDaiApplication.preferences.getString("userId", "");

		submitView.setOnClickListener(this);


	}

	@Override
	public void setupToolbar(String title) {
		// The passed title is ignored in favour of this fixed one.
		super.setupToolbar("意见反馈");
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}


	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.button_submit:
				// The text is not trimmed, so whitespace-only feedback passes this check.
				if (TextUtils.isEmpty(msgView.getText().toString())) {
					ToastUtil.show("请填写您的宝贵建议,谢谢!");
				} else {
					new Thread(new ResponseSubmitThread(this)).start();
				}
				break;
		}

	}

}
