/*
 * Main-thread handler for the password-change reply: it decrypts the string
 * ModificationRequestThread stores under "changePassword", parses the JSON and branches on its
 * result field.
 */
package com.belletro.fangdai.activity;

import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ModificationHandler extends Handler {
    final ModificationActivity activity;

    ModificationHandler(ModificationActivity modificationActivity) {
        activity = modificationActivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            String response = AesCipher.decrypt(message.getData().getString("changePassword"));
            JSONObject jsonBody = new JSONObject(response);
            System.out.println("修改密码界面数据:" + jsonBody);

            if (jsonBody.getString("result").equals("1")) {
                // On success the stored password is replaced with the new one, read again from the
                // input field and trimmed as the request was, so the saved login stays current.
                FangDaiApplication.editor.putString("password", activity.newPasswordEdit.getText().toString().trim());
                FangDaiApplication.editor.commit();
                ToastUtil.show("密码修改成功!");
                // Closing waits 2000 ms so the success toast is visible before the screen goes
                // away.
                activity.timerHandler.postDelayed(new ModificationFinishTask(this), 2000);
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
