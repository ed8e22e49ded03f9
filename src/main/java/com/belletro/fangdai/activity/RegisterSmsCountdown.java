/*
 * Drives the 60-second resend countdown on the register screen's get-code view. It reposts itself
 * on countdownHandler once per second and resets when it reaches zero.
 */
package com.belletro.fangdai.activity;

import android.app.AlertDialog;

class RegisterSmsCountdown implements Runnable {

    final RegisterActivity activity;
    /**
     * Seconds remaining, starting at 60. It is decremented before the check, so the first run
     * shows 59.
     */
    private int secondsLeft;

    RegisterSmsCountdown(RegisterActivity activity) {
        this.activity = activity;
        secondsLeft = 60;
    }


    @Override
    public void run() {
        secondsLeft -= 1;
        // At zero the view becomes clickable again and the counter is rearmed to 60 for the next
        // send. The help dialog appears only while verifyCode is still empty.
        if (secondsLeft == 0) {
            // 用户没有获取到验证码,提供人工辅助获取验证码
            if (activity.verifyCode.equals("")) {
                new AlertDialog.Builder(activity).setTitle("系统提示").
                        setMessage("如果没有收到短信验证码,可以拨打400客服电话获取验证码。")
                        .setPositiveButton("确定", null)
                        .show();
            }
            activity.getCodeView.setText("发送验证码");
            activity.getCodeView.setClickable(true);
            activity.countdownHandler.removeCallbacks(activity.countdownTask);
            secondsLeft = 60;
        } else {
            activity.getCodeView.setText("等待(" + secondsLeft + ")秒");
            activity.countdownHandler.postDelayed(this, 1000);
        }
    }
}
