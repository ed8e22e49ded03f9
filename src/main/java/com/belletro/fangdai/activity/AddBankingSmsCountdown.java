/*
 * Drives the 60-second resend countdown on the bank-card screen's send-code view. It reposts
 * itself on the activity's UI handler once per second, and resets when it reaches zero.
 */
package com.belletro.fangdai.activity;

import android.app.AlertDialog;

class AddBankingSmsCountdown implements Runnable {

    final AddBankingAcitvity activity;
    /**
     * Seconds remaining, starting at 60. It is decremented before the check, so the first run
     * shows 59.
     */
    private int secondsLeft;

    AddBankingSmsCountdown(AddBankingAcitvity activity) {
        this.activity = activity;
        secondsLeft = 60;
    }


    @Override
    public void run() {
        secondsLeft -= 1;
        // At zero the view is restored and the counter is rearmed to 60, so the same instance can
        // be posted again for the next send. The help dialog appears only if no code was stored.
        if (secondsLeft == 0) {
            // 用户没有获取到验证码,提供人工辅助获取验证码
            if (activity.verifyCode.equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("系统提示")
                        .setMessage("如果没有收到短信验证码,可以拨打400客服电话获取验证码。")
                        .setPositiveButton("确定", null).show();
            }
            activity.sendCodeView.setText("发送验证码");
            activity.sendCodeView.setClickable(true);
            activity.uiHandler.removeCallbacks(activity.countdownTask);
            secondsLeft = 60;
        } else {
            activity.sendCodeView.setText("等待(" + secondsLeft + ")秒");
            activity.uiHandler.postDelayed(this, 1000);
        }
    }
}
