/*
 * Handles the registration response on the UI thread. It decrypts the userRegist string. On result
 * "1" it stores the entered phone and password plus four account fields from the data object in
 * shared preferences, shows a success toast and schedules navigation. Other results show the
 * server message, and exceptions are printed.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONObject;

class RegisterResultHandler extends Handler {

    final RegisterActivity activity;

    RegisterResultHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // 获取加密后数据并进行解密
            Bundle bundle = msg.getData();
            // The second argument is only a default for a missing key. The value read here is
            // printed, then replaced by the decrypted text below.
            String originalData = bundle.getString("userRegist", "UTF-8");
            System.out.println("获取数据:" + originalData);
            String encodedData = bundle.getString("userRegist");
            originalData = AesCipher.decrypt(encodedData);
            JSONObject object = new JSONObject(originalData);
            // 解密后处理数据
            if (object.getString("result").equals("1")) {
                JSONObject dataObject = new JSONObject(object.getString("data"));
                // 保存注册信息
                FangDaiApplication.editor.putString("phone", activity.phoneInput.getText()
                        .toString().trim());
                FangDaiApplication.editor.putString("password", activity.passwordInput.getText()
                        .toString().trim());
                FangDaiApplication.editor.putString("userId", dataObject.getString("userId"));
                FangDaiApplication.editor.putString("userUid", dataObject.getString("userUid"));
                FangDaiApplication.editor.putString("orderCount", dataObject.getString("orderCount"));
                FangDaiApplication.editor.putString("userLevel", dataObject.getString("userLevel"));
                // If any of the four data fields is missing, getString throws before this commit
                // and the put values are not written by this call.
                FangDaiApplication.editor.commit();
                // 注册成功后...
                ToastUtil.show("恭喜,注册成功!");
                // Navigation runs 2000 ms later on uiHandler; the runnable receives this handler
                // so it can reach the activity.
                activity.uiHandler.postDelayed(new RegisterNavigateRunnable(this), 2000L);
            } else {
                ToastUtil.show(object.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("异常");
        }
    }
}
