/*
 * Calls the personal activity's submitLoan on a separate thread, keeping that work off the UI
 * thread.
 */
package com.belletro.fangdai.activity;

class PersonalUploadThread extends Thread {

    final PersonalActivity activity;

    PersonalUploadThread(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.submitLoan();
    }
}
