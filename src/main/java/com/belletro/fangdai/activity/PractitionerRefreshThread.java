package com.belletro.fangdai.activity;

class PractitionerRefreshThread extends Thread {

    final PractitionerActivity activity;

    PractitionerRefreshThread(PractitionerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.submitPractitionerInfo();
    }
}
