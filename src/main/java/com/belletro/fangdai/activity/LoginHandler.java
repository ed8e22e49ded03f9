/*
 * Main-thread handler for the login reply from LoginRequestThread: it decrypts the string under
 * key "userLogin", parses it and, on success, writes the credentials and the account fields from
 * the nested data object to the shared preferences editor, then moves to the main screen after a
 * delay. WithdrawalsActivity later reads the same keys userId, phone and balance from
 * FangDaiApplication.preferences.
 */
package com.belletro.fangdai.activity;

import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            String response = AesCipher.decrypt(message.getData().getString("userLogin"));
            JSONObject jsonBody = new JSONObject(response);
            System.out.println("登录解密后数据:" + jsonBody);

            if (jsonBody.getString("result").equals("1")) {
                // data holds a JSON string inside the body, so it is parsed a second time to reach
                // the account fields.
                JSONObject jsonObject = new JSONObject(jsonBody.getString("data"));
                // 配置
                FangDaiApplication.editor.putString("phone", activity.phoneEdit.getText().toString().trim());
                // Phone and password are taken from the input fields as they read when the reply
                // arrives, trimmed, not from the values the request thread sent.
                FangDaiApplication.editor.putString("password", activity.passwordEdit.getText().toString().trim());
                // Each getString throws if its key is missing; commit comes after all of them, so
                // a partial reply commits nothing.
                FangDaiApplication.editor.putString("userId", jsonObject.getString("userId"));
                FangDaiApplication.editor.putString("userUid", jsonObject.getString("userUid"));
                FangDaiApplication.editor.putString("orderCount", jsonObject.getString("orderCount"));
                FangDaiApplication.editor.putString("balance", jsonObject.getString("balance"));
                FangDaiApplication.editor.putString("uploadUrl", jsonObject.getString("uploadUrl"));
                FangDaiApplication.editor.putString("userLevel", jsonObject.getString("userLevel"));
                // LOGINOK is written in the same commit as the account fields.
                FangDaiApplication.editor.putBoolean("LOGINOK", true);
                // commit writes synchronously, so the values are persisted before the toast and
                // the jump are scheduled.
                FangDaiApplication.editor.commit();

                ToastUtil.show("登录成功!");
                // The jump to MainActivity waits 2000 ms so the toast can be read; LoginJumpTask
                // reaches the activity through this handler.
                activity.timerHandler.postDelayed(new LoginJumpTask(this), 2000);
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
