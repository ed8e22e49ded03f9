/*
 * Counts the get-code button down once a second on the activity's timerHandler, starting from 60.
 */
package com.belletro.fangdai.activity;

import android.app.AlertDialog;

class BackPassSmsCountdown implements Runnable {
	private int timeCount;
	final BackPassActivity activity;
	
	BackPassSmsCountdown(BackPassActivity activity) {
		this.activity = activity;
		timeCount = 60;
	}

	@Override
	public void run() {
		// The count drops before it is shown, so the first run shows 59. The 60th run reaches 0,
		// re-enables the button, resets to 60 for reuse, and warns if verifyCode is still empty.
		timeCount--;
		if (timeCount == 0) 
		{
			if(activity.verifyCode.equals("")){
				AlertDialog.Builder builder =new AlertDialog.Builder(activity); 
				builder.setTitle("系统提示")
					.setMessage("如果没有收到短信验证码,可以拨打400客服电话获取验证码。")
					.setPositiveButton("确定", null).show();
			}
			activity.getCodeView.setText("发送验证码");
			activity.getCodeView.setClickable(true);
			activity.timerHandler.removeCallbacks(activity.countdownTask);
			timeCount = 60;
		} else {
			activity.getCodeView.setText("等待(" + timeCount + ")秒");
			activity.timerHandler.postDelayed(this, 1000);
		}
	}

}
