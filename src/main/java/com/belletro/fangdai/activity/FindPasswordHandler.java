/*
 * Handles the password-recovery reply. It decrypts the string under "findPassword" and parses it
 * as JSON. On result "1" it shows a success toast and schedules SaveLoginRunnable on the
 * activity's handler. Every other result shows the server's message.
 */
package com.belletro.fangdai.activity;

import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONObject;

class FindPasswordHandler extends Handler
{
    final BackPassActivity activity;
    
    FindPasswordHandler(final BackPassActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message msg)
    {
        try
        {
            final String result = msg.getData().getString("findPassword");
            final String data = AesCipher.decrypt(result);
            final JSONObject jsonObject = new JSONObject(data);
            System.out.println("找回密码上传解密数据:" + data);
            if (jsonObject.getString("result").equals("1"))
            {
                ToastUtil.show("密码找回成功!");
                // SaveLoginRunnable is built with this handler rather than the activity and runs
                // 2000 ms later on activity.handler's thread.
                activity.handler.postDelayed(new SaveLoginRunnable(this), 2000);
            }
            else
            {
                ToastUtil.show(jsonObject.getString("message"));
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }
    
}
