/*
 * Sends the selected loan type from a background thread. It builds JSON with action loanType, the
 * activity's taxationStatus and its userId, then encrypts the JSON and posts it as para. The raw
 * reply goes to activity.handler under "loanType", the key LoanTypeHandler reads.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class LoanTypeThread extends Thread implements Runnable
{
    final TaxationActivity activity;
    
    LoanTypeThread(final TaxationActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        // Thread.run without a target Runnable is empty, and none was given to super(), so this
        // call does nothing.
        super.run();
        try
        {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "loanType");
            jsonObject.put("loanType", activity.taxationStatus);
            jsonObject.put("userId", activity.userId);
            final String sendData = "para=" + AesCipher.encrypt(jsonObject.toString());
            System.out.println("X借款界面上传数据:" + jsonObject.toString());
            final String result = HttpPoster.postUrlData("https://www.lender.example/?user&q=api", sendData);
            // The reply travels as a Message so that parsing and screen changes happen on the
            // handler's thread instead of this worker.
            final Message msg = activity.handler.obtainMessage();
            final Bundle b = new Bundle();
            b.putString("loanType", result);
            msg.setData(b);
            activity.handler.sendMessage(msg);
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
