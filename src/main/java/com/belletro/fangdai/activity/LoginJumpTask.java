/*
 * Delayed runnable posted by LoginHandler after a successful login; it opens MainActivity and
 * finishes the login screen so it leaves the back stack.
 */
package com.belletro.fangdai.activity;

import android.content.Intent;

import com.belletro.fangdai.global.FangDaiApplication;

class LoginJumpTask implements Runnable {
    final LoginHandler handler;

    LoginJumpTask(LoginHandler loginHandler) {
        handler = loginHandler;
    }

    @Override
    public void run() {
        handler.activity.startActivity(new Intent(FangDaiApplication.context, MainActivity.class));
        handler.activity.finish();
    }
}
