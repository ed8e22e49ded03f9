/*
 * Requests a verification code for the activity's phone from a background thread. It builds a JSON
 * object with action sendCode and the phone, encrypts it with AesCipher and posts it as the para
 * form field. It then hands the raw reply to the activity's sendCodeHandler in a bundle under the
 * "sendCode" key.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class AddBankSendCodeThread extends Thread
{
    final AddBankingAcitvity activity;
    
    AddBankSendCodeThread(final AddBankingAcitvity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        try
        {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "sendCode");
            jsonObject.put("phone", activity.phone);
            System.out.println("验证码加密前长传参数:" + jsonObject.toString());
            final String sendData = "para=" + AesCipher.encrypt(jsonObject.toString());
            final String result = HttpPoster.postUrlData("https://www.lender.example/?user&q=api", sendData);
            // The Message is obtained from sendCodeHandler itself, so the reply is processed on
            // that handler's thread rather than on this worker.
            final Message msg = activity.sendCodeHandler.obtainMessage();
            final Bundle b = new Bundle();
            b.putString("sendCode", result);
            msg.setData(b);
            activity.sendCodeHandler.sendMessage(msg);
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
