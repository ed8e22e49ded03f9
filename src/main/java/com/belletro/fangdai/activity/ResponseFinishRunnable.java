package com.belletro.fangdai.activity;

/**
 * Closes the feedback activity, reached through the handler that posted it after a successful
 * submit.
 */
class ResponseFinishRunnable implements Runnable {

    final ResponseSubmitHandler handler;

    ResponseFinishRunnable(ResponseSubmitHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
