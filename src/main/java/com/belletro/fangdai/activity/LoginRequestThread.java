/*
 * Background thread that sends the login request: it packs the phone and password already copied
 * onto LoginActivity into JSON, encrypts it into the para form field and posts it. The
 * still-encrypted reply goes to loginHandler under key "userLogin" for decoding on the main
 * thread.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRequestThread extends Thread implements Runnable {
    final LoginActivity activity;

    LoginRequestThread(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void run() {
        super.run();

        JSONObject jsonObject = new JSONObject();
        String response = null;
        try {
            jsonObject.put("action", "userLogin");
            jsonObject.put("phone", activity.phone);
            // The key is spelled passWord, matching oldPassWord and newPassWord in
            // ModificationRequestThread.
            jsonObject.put("passWord", activity.password);
            jsonObject.put("appType", "4");
            String data = "para=" + AesCipher.encrypt(jsonObject.toString());
            response = HttpPoster.postUrlData("https://www.loanapp.example/?user&q=client", data);

            // If encryption or the post throws, the catch blocks only print, no message is sent,
            // and the login screen gets no reply.
            Message message = activity.loginHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("userLogin", response);
            message.setData(bundle);
            activity.loginHandler.sendMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
