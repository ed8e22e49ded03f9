/*
 * Settings screen with three actions: an update check through UpdateChecker, opening
 * AboutActivity, and an exit confirmation whose positive button goes to ExitDialogListener. When
 * the screen starts, initData launches a CheckVersionThread built with this activity. checkVersion
 * does blocking network work and posts its outcome through UiThreadPoster, so it belongs on a
 * background thread like that one.
 */
package com.belletro.fangdai.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;
import com.belletro.fangdai.util.UiThreadPoster;
import com.belletro.fangdai.util.update.UpdateChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout updateLayout;// 检查更新
	private TextView aboutView;// 关于我们
	private TextView exitView;// 退出
	/**
	 * Package-visible, unlike the three views above. VersionHintRunnable, which receives this
	 * activity, is in the same package.
	 */
	ImageView newVersionIcon;// 新版本提示图标
	TextView versionText;// 版本提示

	@Override
	public void setupToolbar(String title) {
		// The title argument is ignored; the toolbar reads "设置".
		super.setupToolbar("设置");
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_setting);
		updateLayout = (LinearLayout) findViewById(R.id.setting_update_layout);
		aboutView = (TextView) findViewById(R.id.setting_about_view);
		exitView = (TextView) findViewById(R.id.setting_exit_view);
		newVersionIcon = (ImageView) findViewById(R.id.setting_new_version_icon);
		versionText = (TextView) findViewById(R.id.setting_version_text);
	}

	@Override
	protected void initData() {
		new CheckVersionThread(this).start();
	}

	@Override
	protected void initListeners() {
		updateLayout.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		exitView.setOnClickListener(this);
	}

	/*
	 * 获取服务器上的版本号并显示是否有新版本
	 */
	void checkVersion() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("action", "getVesion");
			jsonObject.put("appType", "4");
			// The JSON is encrypted and sent as the single form field para. The reply body is
			// decrypted the same way before parsing.
			String para = "para=" + AesCipher.encrypt(jsonObject.toString());
			System.out.println("版本检查上传数据:" + jsonObject.toString());
			String result = AesCipher.decrypt(HttpPoster.postUrlData(
					"https://www.loan-api.example/?user&q=weixiang", para));
			JSONObject resultJson = new JSONObject(result);
			System.out.println("版本检查解密后数据:" + resultJson);
			// Any result other than "1" ends quietly with no hint.
			if (resultJson.getString("result").equals("1")) {
				JSONObject data = new JSONObject(resultJson.getString("data"));
				// version arrives as a string and must parse as an int. A non-numeric value throws
				// and is caught below, so no hint is posted.
				int version = Integer.parseInt(data.getString("version"));
				// Views may only be touched on the UI thread, so the server version goes there
				// inside a VersionHintRunnable.
				UiThreadPoster.post(new VersionHintRunnable(this, version));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_update_layout:
			// Each tap builds a new UpdateChecker, which starts its own check thread.
			new UpdateChecker(this).checkUpdate();
			break;
		case R.id.setting_about_view:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.setting_exit_view:
			// Exit only happens through ExitDialogListener on the positive button; the negative
			// button just closes the dialog.
			new AlertDialog.Builder(this).setTitle("系统提示")
					.setMessage("确定要退出吗?")
					.setPositiveButton("确定", new ExitDialogListener(this))
					.setNegativeButton("取消", null).show();
			break;
		}
	}

}
