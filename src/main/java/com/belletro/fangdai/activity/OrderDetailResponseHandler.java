/*
 * Decodes the order detail response on the handler's thread. It decrypts the orderContent string
 * and parses it. On result "1" it parses the data text into its own object and fills the status
 * and loan views. Any other result shows the server's message as a toast, and exceptions are only
 * printed.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailResponseHandler extends Handler {

    final OrderDetailedActivity activity;

    OrderDetailResponseHandler(OrderDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            Bundle data = msg.getData();
            String orderContent = data.getString("orderContent");
            String orderContentJson = AesCipher.decrypt(orderContent);
            JSONObject contentObject = new JSONObject(orderContentJson);
            System.out.println("详情页面:" + contentObject);
            if (contentObject.getString("result").equals("1")) {
                // The data field is read as text and parsed again into its own object before its
                // fields are used.
                JSONObject dataObject = new JSONObject(contentObject.getString("data"));
                String status = dataObject.getString("status");
                // 0:待审核 1:审核中 2:处理中 3:处理结束
                if (status.equals("0")) {
                    activity.statusView.setText("待审核");
                } else if (status.equals("1")) {
                    activity.statusView.setText("审核中");
                } else if (status.equals("2")) {
                    activity.statusView.setText("处理中");
                } else if (status.equals("3")) {
                    activity.statusView.setText("已完成");
                }
                // Each key is required. A missing one throws JSONException and stops the remaining
                // setText calls, so views after it keep their old text.
                activity.loanMoneyView.setText(dataObject.getString("loanMoney"));
                activity.loanCityView.setText(dataObject.getString("loanCity"));
                activity.borrowerNameView.setText(dataObject.getString("name"));
                activity.loanPeriodView.setText(dataObject.getString("loanPeriod"));
            } else {
                ToastUtil.show(contentObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
