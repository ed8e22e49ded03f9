/*
 * Background thread that sends a password change: it builds JSON from the old password held on the
 * activity, the new one read from its input field and the user id, encrypts it into the para field
 * and posts it. The encrypted reply goes to modifyHandler under "changePassword"; if any step
 * throws, nothing reaches the handler.
 */
package com.belletro.fangdai.activity;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class ModificationRequestThread extends Thread implements Runnable {
    final ModificationActivity activity;

    ModificationRequestThread(ModificationActivity modificationActivity) {
        activity = modificationActivity;
    }

    @Override
    public void run() {
        super.run();

        JSONObject jsonObject = new JSONObject();
        String response = null;
        try {
            jsonObject.put("action", "changePassword");
            jsonObject.put("oldPassWord", activity.currentPassword);
            // The new password is trimmed here, and ModificationHandler trims the same field when
            // saving it, so the sent and saved values match unless the field changes in between.
            jsonObject.put("newPassWord", activity.newPasswordEdit.getText().toString().trim());
            jsonObject.put("userId", activity.userId);
            String data = "para=" + AesCipher.encrypt(jsonObject.toString());
            response = HttpPoster.postUrlData("https://www.loanapp.example/?user&q=client", data);

            Message message = activity.modifyHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("changePassword", response);
            message.setData(bundle);
            activity.modifyHandler.sendMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
