package com.belletro.fangdai.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the banner carousel forward by one page for each message it receives.
 */
class BannerAutoScrollHandler extends Handler {
    final HomeFragment fragment;

    BannerAutoScrollHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Move the banner one page on and schedule the next step
        fragment.bannerPager.setCurrentItem(fragment.bannerPager.getCurrentItem() + 1);
        // Queues the next step on carouselHandler 3500 ms later, with what set to 0.
        fragment.carouselHandler.sendEmptyMessageDelayed(0, 3500);
    }
}
