/*
 * Decrypts the version reply that VersionCheckThread placed in the message and parses it as JSON.
 * When result is "1", it reads the server version and download URL from the data object into
 * owner. The update dialog appears only when that version is above owner.currentVersionCode. Any
 * decryption or parsing failure is printed and leaves the dialog unshown.
 */
package com.belletro.fangdai.util.update;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belletro.fangdai.net.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

class VersionResponseHandler extends Handler {
    final UpdateChecker owner;
    VersionResponseHandler(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void handleMessage(final Message msg) {
        try {
            String responseDecrypt = AesCipher.decrypt(msg.getData().getString("getVersionCode"));
            JSONObject jsonObject = new JSONObject(responseDecrypt);
            Log.i("str", responseDecrypt);
            if (jsonObject.getString("result").equals("1")) {
                // data is read with getString and parsed again as a separate JSONObject holding
                // version and downloadUrl.
                JSONObject data = new JSONObject(
                        jsonObject.getString("data"));
                // serverVersionCode is also what ApkDownloadTask puts into the downloaded file
                // names.
                owner.serverVersionCode = Integer.parseInt(data.getString("version"));
                owner.downloadUrl = data.getString("downloadUrl");
                Log.d("curVersionCode",""+owner.currentVersionCode);
                Log.d("versionCode",""+owner.serverVersionCode);
                // With installed code 3, a server version of "5" shows the dialog; equal codes
                // show nothing.
                if (owner.currentVersionCode < owner.serverVersionCode)
                    owner.showUpdateDialog();
            }
        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
