/*
 * Calls the practitioner activity's submitPractitionerInfo on its own thread, so that work stays
 * off the UI thread.
 */
package com.belletro.fangdai.activity;

class PractitionerSubmitThread extends Thread {

    final PractitionerActivity activity;

    PractitionerSubmitThread(PractitionerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.submitPractitionerInfo();
    }
}
