/*
 * Handles the reply to the add-card request on the thread whose looper this handler was built on.
 * It reads the encrypted string stored under "addBank" in the message bundle, decrypts it with
 * AesCipher, parses it as JSON and branches on its result field.
 */
package com.belletro.fangdai.activity;

import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AddBankHandler extends Handler
{
    final AddBankingAcitvity activity;
    
    AddBankHandler(final AddBankingAcitvity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message msg)
    {
        try
        {
            final String result = msg.getData().getString("addBank");
            final String data = AesCipher.decrypt(result);
            final JSONObject jsonObject = new JSONObject(data);
            System.out.println("添加银行卡页面:" + jsonObject);
            // Result "1" shows a success toast and closes the add-card screen. Result "0" shows
            // the server's own message. Any other value does nothing.
            if (jsonObject.getString("result").equals("1"))
            {
                ToastUtil.show("银行卡添加成功!!!");
                activity.finish();
            }
            else if (jsonObject.getString("result").equals("0"))
            {
                ToastUtil.show(jsonObject.getString("message"));
            }
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }
    
}
