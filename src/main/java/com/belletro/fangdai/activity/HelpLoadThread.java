/*
 * Calls the help activity's loadHelpData on a separate thread.
 */
package com.belletro.fangdai.activity;

class HelpLoadThread extends Thread {
	final HelpActivity activity;

	HelpLoadThread(HelpActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.loadHelpData();
	}
}
