/*
 * Dialog button listener that opens LoginActivity from MainActivity; it does not finish
 * MainActivity, so pressing back on the login screen returns to it.
 */
package com.belletro.fangdai.activity;

import android.content.DialogInterface;
import android.content.Intent;

class MainLoginDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainLoginDialogListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
