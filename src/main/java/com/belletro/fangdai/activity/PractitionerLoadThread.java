/*
 * Runs PractitionerActivity.fetchPractitionerInfo on a separate thread once start is called.
 */
package com.belletro.fangdai.activity;

class PractitionerLoadThread extends Thread {

    final PractitionerActivity activity;

    PractitionerLoadThread(PractitionerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchPractitionerInfo();
    }
}
