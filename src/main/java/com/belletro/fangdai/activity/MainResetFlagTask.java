/*
 * Runnable that sets MainActivity.exitPressed back to false; posting it with a delay makes the
 * flag expire after that time.
 */
package com.belletro.fangdai.activity;

class MainResetFlagTask implements Runnable {
    final MainActivity activity;

    MainResetFlagTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.exitPressed = false;
    }
}
