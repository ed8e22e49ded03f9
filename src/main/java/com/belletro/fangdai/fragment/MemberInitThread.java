/*
 * Calls the fragment's requestUserInfo on a new thread, once for each start.
 */
package com.belletro.fangdai.fragment;

class MemberInitThread extends Thread {
    final MemberFragment fragment;

    MemberInitThread(MemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestUserInfo();
    }
}
