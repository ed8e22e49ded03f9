/*
 * Keeps the personal-info activity's sex field in step with the male and female radio buttons,
 * storing the label 男 or 女.
 */
package com.belletro.fangdai.activity;

import android.widget.RadioGroup;

import com.belletro.fangdai.R;

class PersonalGenderListener implements RadioGroup.OnCheckedChangeListener {

    final PersonalActivity activity;

    PersonalGenderListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, leaves sex at its last
        // value.
        if (checkedId == R.id.radio_male) {
            activity.sex = "男";
        } else if (checkedId == R.id.radio_female) {
            activity.sex = "女";
        }
    }
}
