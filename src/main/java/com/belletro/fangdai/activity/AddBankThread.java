/*
 * Submits a new bank card from a background thread. It reads the entered details from
 * AddBankingAcitvity fields and packs them with action addBank into JSON. The JSON is encrypted
 * and posted as para, and the raw reply goes to addBankHandler under "addBank", the key
 * AddBankHandler reads.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class AddBankThread extends Thread implements Runnable
{
    final AddBankingAcitvity activity;
    
    AddBankThread(final AddBankingAcitvity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        // Thread.run with no Runnable target does nothing, and this thread was built with super(),
        // so this call does not affect the request.
        super.run();
        try
        {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "addBank");
            jsonObject.put("userId", activity.userId);
            // The server keys differ from the activity field names: bankName carries bankType and
            // deposit carries bankName.
            jsonObject.put("bankName", activity.bankType);
            jsonObject.put("bankCard", activity.cardNumber);
            jsonObject.put("deposit", activity.bankName);
            jsonObject.put("name", activity.holderName);
            // The region is read from the view itself at send time and trimmed, rather than from a
            // stored field.
            jsonObject.put("positon", activity.regionView.getText().toString().trim());
            jsonObject.put("phone", activity.phone);
            jsonObject.put("code", activity.inputCode); // 验证码由服务器校验
            final String sendData = "para=" + AesCipher.encrypt(jsonObject.toString());
            System.out.println("上传数据:" + jsonObject.getString("action") + " " + activity.bankType); // 卡号、姓名、手机号、用户号不写入日志
            final String result = HttpPoster.postUrlData("https://www.lender.example/?user&q=api", sendData);
            final Message msg = activity.addBankHandler.obtainMessage();
            final Bundle b = new Bundle();
            b.putString("addBank", result);
            msg.setData(b);
            activity.addBankHandler.sendMessage(msg);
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
