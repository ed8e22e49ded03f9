/*
 * Maps the checked radio button to PersonalActivity.property: radio_none gives 0 and radio_single
 * gives 1. Any other id, including -1 on clearing, keeps the old value.
 */
package com.belletro.fangdai.activity;

import android.widget.RadioGroup;

import com.belletro.fangdai.R;

class PersonalPropertyListener implements RadioGroup.OnCheckedChangeListener {

    final PersonalActivity activity;

    PersonalPropertyListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_none) {
            activity.property = 0;
        } else if (checkedId == R.id.radio_single) {
            activity.property = 1;
        }
    }
}
