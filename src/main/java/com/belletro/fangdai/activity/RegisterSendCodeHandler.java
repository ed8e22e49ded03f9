/*
 * Decodes the send-code response on the UI thread. On result "1" it stores the code from the data
 * object in the activity's verifyCode and shows the server message; any other result only shows
 * the message.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONObject;

class RegisterSendCodeHandler extends Handler {

    final RegisterActivity activity;

    RegisterSendCodeHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            Bundle data = msg.getData();
            String sendCode = data.getString("sendCode");
            String contentJson = AesCipher.decrypt(sendCode);
            JSONObject contentObject = new JSONObject(contentJson);
            if (contentObject.getString("result").equals("1")) {
                JSONObject dataObject = new JSONObject(contentObject.getString("data"));
                // Once set here, verifyCode is non-empty, so when the countdown reaches zero it
                // skips the help dialog.
                activity.verifyCode = dataObject.getString("code");
                ToastUtil.show(contentObject.getString("message"));
            } else {
                ToastUtil.show(contentObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
