/*
 * Routes the user after the loan-type request. It decrypts the reply under "loanType", parses it
 * as JSON and opens the screen named by the result code. TaxationActivity stays open underneath.
 */
package com.belletro.fangdai.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoanTypeHandler extends Handler
{
    final TaxationActivity activity;
    
    LoanTypeHandler(final TaxationActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message msg)
    {
        try
        {
            final String result = msg.getData().getString("loanType");
            final String data = AesCipher.decrypt(result);
            final JSONObject jsonObject = new JSONObject(data);
            System.out.println("X借款界面解密后数据:" + jsonObject);
            // Result codes are mapped as follows: 1 opens PersonalActivity, 2 opens
            // AgencyActivity, 3 opens PractitionerActivity, and 0 shows the server's message. Any
            // other code does nothing visible.
            if (jsonObject.getString("result").equals("1"))
            {
                // The Intent only uses the application context to name its target, while the
                // launch goes through the activity.
                activity.startActivity(new Intent(FangDaiApplication.context, PersonalActivity.class));
            }
            else if (jsonObject.getString("result").equals("2"))
            {
                activity.startActivity(new Intent(FangDaiApplication.context, AgencyActivity.class));
            }
            else if (jsonObject.getString("result").equals("3"))
            {
                activity.startActivity(new Intent(FangDaiApplication.context, PractitionerActivity.class));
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
