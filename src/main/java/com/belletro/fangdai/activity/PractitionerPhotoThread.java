/*
 * Calls uploadPhoto with the activity's photo on a separate thread, reading photo when run starts.
 */
package com.belletro.fangdai.activity;

class PractitionerPhotoThread extends Thread{

    final PractitionerActivity activity;

    PractitionerPhotoThread(PractitionerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadPhoto(activity.photo);
    }
}
