/*
 * Requests an SMS code off the UI thread. It builds a sendCode JSON object with the trimmed phone
 * number, encrypts it, posts it as the para field and forwards the raw reply to smsHandler under
 * the sendCode key.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSendCodeThread extends Thread {

    final RegisterActivity activity;

    RegisterSendCodeThread(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            JSONObject contentObject = new JSONObject();
            contentObject.put("action", "sendCode");
            // The input view is read from this background thread when run starts, so the phone
            // sent is whatever the field holds at that moment.
            contentObject.put("phone", activity.phoneInput.getText().toString().trim());
            System.out.println("验证码加密前长传参数:" + contentObject.toString());
            String encodedContent = AesCipher.encrypt(contentObject.toString());
            String finalData = "para=" + encodedContent;
            String sendCode = HttpPoster.postUrlData("https://api.loan-service.example/?user&q=weixiang", finalData);
            Message message = activity.smsHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("sendCode", sendCode);
            message.setData(bundle);
            // On any exception before this point, the trace is printed and smsHandler receives
            // nothing.
            activity.smsHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
