/*
 * Runnable that shows the message passed at construction as a toast through ToastUtil each time it
 * runs.
 */
package com.belletro.fangdai.activity;

import com.belletro.fangdai.util.ToastUtil;

class PersonalToastRunnable implements Runnable {

    final PersonalActivity activity;

    final String message;

    PersonalToastRunnable(PersonalActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
