/*
 * Asks the server for its latest version on a background thread and forwards the raw reply to
 * owner.versionHandler. The request is a JSON object with action and appType, encrypted by
 * AesCipher and posted as the form field para. The reply is stored in the message Bundle under
 * "getVersionCode", the key VersionResponseHandler reads.
 */
package com.belletro.fangdai.util.update;

import android.os.Bundle;
import android.os.Message;

import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

import org.json.JSONObject;

class VersionCheckThread extends Thread {

    final UpdateChecker owner;
    VersionCheckThread(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "getVesion");
            jsonObject.put("appType", "4");
            String url = "https://www.loan-api.example/?user&q=weixiang";
            String para = "para=" + AesCipher.encrypt(jsonObject.toString());
            // HttpPoster returns "" on failure, so a message is sent even then; only an exception
            // while building or encrypting the request skips it.
            String result = HttpPoster.postUrlData(url, para);
            Message msg = owner.versionHandler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("getVersionCode", result);
            msg.setData(data);
            owner.versionHandler.sendMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
