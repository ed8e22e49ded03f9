/*
 * Handles the withdrawal verification-code reply. It decrypts the string under "sendCode", parses
 * it as JSON and shows the server's message for both success and failure.
 */
package com.belletro.fangdai.activity;

import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONObject;

class WithdrawSendCodeHandler extends Handler
{
    final WithdrawalsActivity activity;
    
    WithdrawSendCodeHandler(final WithdrawalsActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message msg)
    {
        try
        {
            final String result = msg.getData().getString("sendCode");
            final String data = AesCipher.decrypt(result);
            final JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("result").equals("1"))
            {
                // The data field is itself a JSON-encoded string, so it is parsed a second time to
                // reach code. That value is kept in activity.verifyCode.
                activity.verifyCode = new JSONObject(jsonObject.getString("data")).getString("code");
                ToastUtil.show(jsonObject.getString("message"));
            }
            else
                ToastUtil.show(jsonObject.getString("message"));
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }
    
}
