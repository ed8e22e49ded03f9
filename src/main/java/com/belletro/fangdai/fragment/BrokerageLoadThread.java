/*
 * Builds the incomeLog request from the fragment's userId and current page, encrypts it into the
 * para form field, posts it, and hands the raw reply to the fragment's handler under the
 * "incomeLog" key. It runs off the UI thread after BrokerageRefreshListener has set the page. All
 * view work is left to the handler.
 */
package com.belletro.fangdai.fragment;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class BrokerageLoadThread extends Thread implements Runnable {
    final BrokerageFragemnt fragment;

    BrokerageLoadThread(BrokerageFragemnt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        try {
            JSONObject object = new JSONObject();
            object.put("action", "incomeLog");
            object.put("appType", "4");
            object.put("userId", fragment.userId);
            // page is read when the thread runs, so the value the refresh listener set just before
            // starting the thread is the one sent.
            object.put("pageNo", fragment.page);

            // Only the encrypted JSON goes over the wire. The log line below prints the plain
            // request.
            String para = "para=" + AesCipher.encrypt(object.toString());
            System.out.println("我的佣金中上传加密数据:" + object.toString());
            String dataString = HttpPoster.postUrlData("https://api.example/?user&q=member", para);

            // A message obtained from the handler targets that handler, so handleMessage runs on
            // the handler's looper thread and not on this one.
            Message message = fragment.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("incomeLog", dataString);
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
