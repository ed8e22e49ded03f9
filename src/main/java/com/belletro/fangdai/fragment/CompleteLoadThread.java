/*
 * Builds the orderHall request from the fragment's status and page, encrypts it into the para form
 * field, posts it off the UI thread, and hands the raw reply to the fragment's handler under the
 * "orderHall" key. CompleteRefreshListener sets page just before it starts this thread.
 * CompleteHandler does all view work.
 */
package com.belletro.fangdai.fragment;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class CompleteLoadThread extends Thread implements Runnable {
    final CompleteFragemnt fragment;

    CompleteLoadThread(CompleteFragemnt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        try {
            JSONObject object = new JSONObject();
            object.put("action", "orderHall");
            object.put("appType", "4");
            // status is what separates this request from the one GoingLoadThread sends, which uses
            // the same action.
            object.put("orderStatus", fragment.status);
            object.put("pageNo", fragment.page);

            String para = "para=" + AesCipher.encrypt(object.toString());
            System.out.println("上传数据:" + object.toString());
            String dataString = HttpPoster.postUrlData("https://api.example/?user&q=member", para);

            // Obtaining the message from the handler targets it, so handleMessage runs on that
            // handler's looper thread.
            Message message = fragment.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("orderHall", dataString);
            message.setData(bundle);

            fragment.handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
            // A message without a reply still reaches the handler, which ends the refresh.
            fragment.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
