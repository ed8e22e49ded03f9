/*
 * Queues a Runnable on the Handler held by FangDaiApplication, to run on that Handler's thread.
 */
package com.belletro.fangdai.util;

import com.belletro.fangdai.global.FangDaiApplication;

public class UiThreadPoster {
    public static void post(Runnable r) {
        FangDaiApplication.handler.post(r);
    }
}
