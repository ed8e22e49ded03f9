/*
 * Counts the send-code view of the withdrawal screen down once a second, posting itself again on
 * the activity's uiHandler until the count runs out.
 */
package com.belletro.fangdai.activity;

import android.app.AlertDialog;

class WithdrawalsSmsCountdown implements Runnable
{
    final WithdrawalsActivity activity;
    
    private int seconds;
    
    WithdrawalsSmsCountdown(final WithdrawalsActivity activity)
    {
        this.activity = activity;
        seconds = 60;
    }
    
    @Override
    public void run()
    {
        // The count drops before it is shown, so the first run shows 59. The 60th run reaches 0,
        // restores the button, removes pending ticks, resets to 60 so the task can be reused, and
        // shows the hotline dialog only if verifyCode is still empty.
        seconds-- ;
        if (seconds == 0)
        {
            if (activity.verifyCode.equals(""))
                new AlertDialog.Builder(activity).setTitle("系统提示").setMessage("如果没有收到短信验证码,可以拨打400客服电话获取验证码。").setPositiveButton("确定", null).show();
            activity.sendCodeView.setText("发送验证码");
            activity.sendCodeView.setClickable(true);
            activity.uiHandler.removeCallbacks(activity.countdownTask);
            seconds = 60;
        }
        else
        {
            activity.sendCodeView.setText("等待(" + seconds + ")秒");
            activity.uiHandler.postDelayed(this, 1000);
        }
    }
    
}
