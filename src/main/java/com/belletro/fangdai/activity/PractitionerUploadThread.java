package com.belletro.fangdai.activity;

class PractitionerUploadThread extends Thread {

    final PractitionerActivity activity;

    PractitionerUploadThread(PractitionerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchPractitionerInfo();
    }
}
