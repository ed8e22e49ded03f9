/*
 * Calls the taxation activity's submitLoan on a separate thread, so that work runs off the UI
 * thread.
 */
package com.belletro.fangdai.activity;

class PractitionerTaxationUploadThread extends Thread{

    final PractitionerTaxationActivity activity;

    PractitionerTaxationUploadThread(PractitionerTaxationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.submitLoan();
    }
}
