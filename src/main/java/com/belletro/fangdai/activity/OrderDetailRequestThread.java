/*
 * Background thread that fetches one order's details. It builds an orderContent JSON request
 * carrying the activity's orderId, encrypts it with AesCipher and posts it as the para form field.
 * It then hands the raw response string to the activity's handler under the orderContent key,
 * where it is decoded on the UI thread.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailRequestThread extends Thread implements Runnable {

    final OrderDetailedActivity activity;

    OrderDetailRequestThread(OrderDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Thread.run only calls a Runnable target, and the constructor supplies none, so this call
        // does nothing here.
        super.run();
        try {
            JSONObject contentObject = new JSONObject();
            contentObject.put("action", "orderContent");
            contentObject.put("orderId", activity.orderId);
            String finalData = "para=" + AesCipher.encrypt(contentObject.toString());
            System.out.println("订单详情上传加密数据:" + contentObject.toString());
            String orderContent = HttpPoster.postUrlData("https://api.loan-service.example/?user&q=weixiang", finalData);
            Message uiMessage = activity.handler.obtainMessage();
            Bundle uiBundle = new Bundle();
            uiBundle.putString("orderContent", orderContent);
            uiMessage.setData(uiBundle);
            // This is reached only after a successful post; if building, encrypting or posting
            // throws, the exception is printed and no message is sent.
            activity.handler.sendMessage(uiMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
