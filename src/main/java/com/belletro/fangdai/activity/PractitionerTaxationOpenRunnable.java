/*
 * Opens the practitioner taxation screen from the practitioner activity. The intent is built from
 * the application context and started through the activity, which is not finished and stays in the
 * back stack.
 */
package com.belletro.fangdai.activity;

import android.content.Intent;

import com.belletro.fangdai.global.FangDaiApplication;

class PractitionerTaxationOpenRunnable implements Runnable {

    final PractitionerActivity activity;

    PractitionerTaxationOpenRunnable(PractitionerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(FangDaiApplication.context, PractitionerTaxationActivity.class);
        activity.startActivity(intent);
    }
}
