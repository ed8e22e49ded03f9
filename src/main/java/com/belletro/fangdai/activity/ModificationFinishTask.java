/*
 * Delayed runnable posted by ModificationHandler after a successful password change; it closes the
 * change-password screen, which it reaches through the handler's activity field.
 */
package com.belletro.fangdai.activity;

class ModificationFinishTask implements Runnable {
    final ModificationHandler handler;

    ModificationFinishTask(ModificationHandler modificationHandler) {
        handler = modificationHandler;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
