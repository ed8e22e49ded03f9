/*
 * Main-thread handler for the loan reply: it decrypts the string LoanSubmitThread stores under key
 * "orderHall", parses it as JSON and branches on the result field.
 */
package com.belletro.fangdai.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoanHandler extends Handler {
    final LoanActivity activity;

    LoanHandler(LoanActivity loanActivity) {
        activity = loanActivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            String response = AesCipher.decrypt(message.getData().getString("orderHall"));
            JSONObject jsonBody = new JSONObject(response);
            System.out.println("我要贷款页面:" + jsonBody);

            // A result of "1" means the application was accepted: show a toast, open
            // SubmitOKActivity and finish this screen so it leaves the back stack.
            if (jsonBody.getString("result").equals("1")) {
                ToastUtil.show("上传成功");
                activity.startActivity(new Intent(FangDaiApplication.context, SubmitOKActivity.class));
                activity.finish();
            } else if (jsonBody.getString("result").equals("0")) {
                ToastUtil.show(jsonBody.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
