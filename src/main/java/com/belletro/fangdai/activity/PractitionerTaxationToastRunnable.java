/*
 * Runnable that shows the message given at construction as a toast through ToastUtil each time it
 * runs on the taxation screen.
 */
package com.belletro.fangdai.activity;

import com.belletro.fangdai.util.ToastUtil;

class PractitionerTaxationToastRunnable implements Runnable {

    final PractitionerTaxationActivity activity;

    final String message;

    PractitionerTaxationToastRunnable(PractitionerTaxationActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
