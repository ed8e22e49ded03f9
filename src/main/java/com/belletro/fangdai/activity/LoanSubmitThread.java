/*
 * Background thread that builds the loan application as JSON from fields already set on
 * LoanActivity, encrypts it with AesCipher and posts it as a form body. The reply is handed, still
 * encrypted, to the activity's loanHandler, which decodes it and updates the UI on the main
 * thread. The activity fields are read once here, so they must be filled in before start() is
 * called.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class LoanSubmitThread extends Thread implements Runnable {
    final LoanActivity activity;

    LoanSubmitThread(LoanActivity loanActivity) {
        activity = loanActivity;
    }

    @Override
    public void run() {
        super.run();

        JSONObject jsonObject = new JSONObject();
        String response = null;
        try {
            // action selects the server operation; appType is the same fixed "4" that the login
            // request sends.
            jsonObject.put("action", "toLoan");
            jsonObject.put("appType", "4");
            jsonObject.put("loanName", activity.realName);
            jsonObject.put("sex", activity.gender);
            jsonObject.put("loanMoney", activity.amountText);
            jsonObject.put("loanPeriod", activity.termText);
            jsonObject.put("age", activity.ageText);
            jsonObject.put("property", activity.property);
            jsonObject.put("phone", activity.displayedPhone);
            jsonObject.put("subType", activity.subType);
            jsonObject.put("userId", activity.userId);
            jsonObject.put("loanType", activity.loanType);
            jsonObject.put("area", activity.cityName);
            // The whole JSON text is encrypted and sent as the single form field para, so the body
            // carries no plain-text fields.
            String data = "para=" + AesCipher.encrypt(jsonObject.toString());
            System.out.println("上传数据:" + jsonObject.toString());
            response = HttpPoster.postUrlData("https://www.loanapp.example/?user&q=client", data);

            // The reply goes under key "orderHall", the key LoanHandler reads; if any step above
            // throws, no message is sent and the screen gets no result.
            Message message = activity.loanHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("orderHall", response);
            message.setData(bundle);
            activity.loanHandler.sendMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
