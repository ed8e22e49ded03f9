/*
 * Shows short toasts through one reused Toast, so a new message replaces the text of the current
 * toast instead of queueing another.
 */
package com.belletro.fangdai.util;

import android.widget.Toast;

import com.belletro.fangdai.global.FangDaiApplication;

public class ToastUtil {
    private static Toast toast;

    public static void show(String text) {
        if (toast == null)
            toast = Toast.makeText(FangDaiApplication.context, text, Toast.LENGTH_SHORT);
        else
            toast.setText(text);
        toast.show();
    }
}
