/*
 * Decodes the feedback submission reply on the UI thread. It decrypts the userSuggest string. On
 * result "1" it shows a success toast and finishes the activity 1500 ms later; on "0" it shows the
 * server message.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseSubmitHandler extends Handler {

    final ResponseActivity activity;

    ResponseSubmitHandler(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            Bundle data = msg.getData();
            String userSuggest = data.getString("userSuggest");
            userSuggest = AesCipher.decrypt(userSuggest);
            JSONObject suggestObject = new JSONObject(userSuggest);
            System.out.println("登录解密后数据:" + suggestObject);
            if (suggestObject.getString("result").equals("1")) {
                ToastUtil.show("提交成功!");
                activity.handler.postDelayed(new ResponseFinishRunnable(this), 1500L);
            } else if (suggestObject.getString("result").equals("0")) {
                ToastUtil.show(suggestObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
