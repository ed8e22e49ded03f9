/*
 * Sends the user's feedback off the UI thread. It builds a userSuggest JSON object with the
 * activity's userId and the message view's text, encrypts it and posts it as the para form field.
 * The raw reply goes to submitHandler under the userSuggest key.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseSubmitThread extends Thread implements Runnable {

    final ResponseActivity activity;

    ResponseSubmitThread(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Thread.run only calls a Runnable target, and none was given, so this call does nothing
        // here.
        super.run();
        try {
            JSONObject contentObject = new JSONObject();
            contentObject.put("action", "userSuggest");
            contentObject.put("userId", activity.userId);
            // The text is sent as typed, without trimming or an emptiness check, so an empty
            // message is still posted.
            contentObject.put("content", activity.msgView.getText().toString());
            String content = contentObject.toString();
            String encryptedContent = AesCipher.encrypt(content);
            String finalData = "para=" + encryptedContent;
            System.out.println("登录页面上传数据:" + contentObject.toString());
            String userSuggestResult = HttpPoster.postUrlData("https://api.loan-service.example/?user&q=weixiang", finalData);
            Message uiMessage = activity.submitHandler.obtainMessage();
            Bundle uiBundle = new Bundle();
            uiBundle.putString("userSuggest", userSuggestResult);
            uiMessage.setData(uiBundle);
            // Reached only after the post returns; any exception before this point is printed and
            // submitHandler gets no message.
            activity.submitHandler.sendMessage(uiMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
