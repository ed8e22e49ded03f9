/*
 * Dialog button handler that opens LoginActivity through the fragment with request code 0, so the
 * result comes back to the fragment's onActivityResult.
 */
package com.belletro.fangdai.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.belletro.fangdai.activity.LoginActivity;

class LoginPromptListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;

    LoginPromptListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startActivityForResult(new Intent(fragment.activity, LoginActivity.class), 0);
    }
}
