/*
 * Updates the practitioner screen. It loads photoUrl into the photo view with the shared
 * practitioner display options, shows 已上传, sets uploadStatus to success and copies the activity's
 * name into the organisation name input.
 */
package com.belletro.fangdai.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belletro.fangdai.global.DisplayOptionsHolder;

class PractitionerImageDisplayRunnable implements Runnable {

    final PractitionerActivity activity;

    PractitionerImageDisplayRunnable(PractitionerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 载入图片显示、上传状态状态显示、机构名显示
        ImageLoader.getInstance().displayImage(activity.photoUrl,
                activity.photoView, DisplayOptionsHolder.practitionerPhotoOptions);
        activity.statusText.setText("已上传");
        activity.uploadStatus = "success";
        activity.orgNameInput.setText(activity.name);
    }
}
