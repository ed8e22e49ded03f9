package com.belletro.fangdai.fragment;

class HomeLoadThread extends Thread {
    final HomeFragment fragment;

    HomeLoadThread(HomeFragment fragment) {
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
