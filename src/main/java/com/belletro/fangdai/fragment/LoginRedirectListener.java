/*
 * Dialog button handler that starts LoginActivity from the fragment's activity without asking for
 * a result, so nothing comes back to the fragment when login ends.
 */
package com.belletro.fangdai.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.belletro.fangdai.activity.LoginActivity;

class LoginRedirectListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;

    LoginRedirectListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.activity.startActivity(new Intent(fragment.activity, LoginActivity.class));
    }
}
