/*
 * Handles the reply to a send-code request for the add-bank screen. It takes the encrypted
 * "sendCode" string from the message bundle, decrypts it with AesCipher and parses it as JSON. On
 * result "1" it stores the returned code in the activity's verifyCode. The server's message is
 * toasted whatever the result.
 */
package com.belletro.fangdai.activity;

import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONObject;

class AddBankingSendCodeHandler extends Handler {
    final AddBankingAcitvity activity;

    AddBankingSendCodeHandler(AddBankingAcitvity addBankingAcitvity) {
        activity = addBankingAcitvity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            String response = AesCipher.decrypt(msg.getData().getString("sendCode"));
            JSONObject jsonBody = new JSONObject(response);
            if (jsonBody.getString("result").equals("1")) {
                JSONObject object = new JSONObject(jsonBody.getString("data"));
                activity.verifyCode = object.getString("code");
                ToastUtil.show(jsonBody.getString("message"));
            } else {
                ToastUtil.show(jsonBody.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
