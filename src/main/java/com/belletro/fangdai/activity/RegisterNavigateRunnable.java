/*
 * Completes registration. It opens MainActivity, stores LOGINOK as true, sets result code 8 and
 * finishes the register activity, which it reaches through the handler that posted it.
 */
package com.belletro.fangdai.activity;

import android.content.Intent;

import com.belletro.fangdai.global.FangDaiApplication;

class RegisterNavigateRunnable implements Runnable {

    final RegisterResultHandler handler;

    RegisterNavigateRunnable(RegisterResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Intent intent = new Intent(FangDaiApplication.context, MainActivity.class);
        handler.activity.startActivity(intent);
        // commit writes synchronously, so the flag is stored before the activity finishes.
        FangDaiApplication.editor.putBoolean("LOGINOK", true);
        FangDaiApplication.editor.commit();
        handler.activity.setResult(8);
        handler.activity.finish();
    }
}
