/*
 * Shows the splash layout and posts a SplashRunnable on the main looper to run 2000 ms later.
 * finishSplash opens MainActivity and finishes this activity, so back does not return to the
 * splash.
 */
package com.belletro.fangdai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.belletro.fangdai.R;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// 停留2秒后进入主页
		new Handler().postDelayed(new SplashRunnable(this), 2000);
	}

	void finishSplash() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
