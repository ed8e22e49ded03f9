package com.belletro.fangdai.fragment;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the getChoice request in the background and posts the raw reply to choiceHandler under the
 * "getChoice" key.
 */
class ChoiceLoadThread extends Thread implements Runnable {
    final HomeFragment fragment;

    ChoiceLoadThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // No target is set, so Thread.run does nothing.
        super.run();
        try {
            JSONObject object = new JSONObject();
            object.put("action", "getChoice");
            // No page or user is sent, so every pull sends the same request.
            object.put("appType", "4");

            String para = "para=" + AesCipher.encrypt(object.toString());
            System.out.println("上传数据:" + object.toString());
            String dataString = HttpPoster.postUrlData("https://api.example/?user&q=member", para);

            Message message = fragment.choiceHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("getChoice", dataString);
            message.setData(bundle);

            fragment.choiceHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
            // A message without a reply still reaches the handler, which ends the refresh.
            fragment.choiceHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            fragment.choiceHandler.sendEmptyMessage(0);
        }
    }
}
