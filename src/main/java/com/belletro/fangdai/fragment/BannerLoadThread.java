/*
 * Thread wrapper holding the HomeFragment whose requestBanner does the work once start is called.
 */
package com.belletro.fangdai.fragment;

class BannerLoadThread extends Thread {
    final HomeFragment fragment;

    BannerLoadThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs requestBanner off the main thread.
     */
    @Override
    public void run() {
        fragment.requestBanner();
    }
}
