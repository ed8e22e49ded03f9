/*
 * After a successful personal-info upload, shows a success toast, opens SubmitOKActivity and
 * finishes the personal activity, so going back does not return to the form.
 */
package com.belletro.fangdai.activity;

import android.content.Intent;

import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.util.ToastUtil;

class PersonalUploadSuccessRunnable implements Runnable {

    final PersonalActivity activity;

    PersonalUploadSuccessRunnable(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.show("上传成功");
        Intent intent = new Intent(FangDaiApplication.context, SubmitOKActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
