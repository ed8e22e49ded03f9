/*
 * Sends the registration request off the UI thread. It packs the phone, password, referral code, a
 * fixed appFrom of "4" and the SMS code into a userRegist JSON object, then encrypts it and posts
 * it as the para form field. The raw response goes to the activity's resultHandler under the
 * userRegist key.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterRequestThread extends Thread {

    final RegisterActivity activity;

    final String phone;

    final String password;

    final String recNumber;

    final String code;

    /**
     * All values are captured at construction, so edits to the form after this point do not change
     * a request already created.
     */
    RegisterRequestThread(RegisterActivity activity, String phone, String password,
                          String recNumber, String code) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.recNumber = recNumber;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            JSONObject contentObject = new JSONObject();
            contentObject.put("action", "userRegist");
            contentObject.put("phone", this.phone);
            contentObject.put("passWord", this.password);
            contentObject.put("recNumber", this.recNumber); // 推荐码
            contentObject.put("appFrom", "4");
            contentObject.put("code", this.code); // 验证码由服务器校验
            String content = contentObject.toString();
            String encodedContent = AesCipher.encrypt(content);
            String finalData = "para=" + encodedContent;
            System.out.println("加密后数据:" + finalData);
            String userRegistResult = HttpPoster.postUrlData("https://api.loan-service.example/?user&q=weixiang", finalData);
            Message uiMessage = activity.resultHandler.obtainMessage();
            Bundle uiBundle = new Bundle();
            uiBundle.putString("userRegist", userRegistResult);
            uiMessage.setData(uiBundle);
            // Reached only when the post returns; if encryption or the post throws, the exception
            // is printed and resultHandler gets no message.
            activity.resultHandler.sendMessage(uiMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
