/*
 * Radio-group listener that turns the house-ownership choice into the integer LoanSubmitThread
 * sends as property: yes gives 0, no gives 1.
 */
package com.belletro.fangdai.activity;

import android.widget.RadioGroup;

import com.belletro.fangdai.R;

class LoanPropertyListener implements RadioGroup.OnCheckedChangeListener {
    final LoanActivity activity;

    LoanPropertyListener(LoanActivity loanActivity) {
        activity = loanActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Other ids, such as -1 when the group is cleared, leave property unchanged.
        switch (checkedId) {
            case R.id.radio_house_yes:
                activity.property = 0;
                break;
            case R.id.radio_house_no:
                activity.property = 1;
                break;
        }
    }
}
