/*
 * Radio-group listener that stores the chosen sex on LoanActivity as the string "男" or "女", which
 * LoanSubmitThread later sends as the sex field.
 */
package com.belletro.fangdai.activity;

import android.widget.RadioGroup;

import com.belletro.fangdai.R;

class LoanGenderListener implements RadioGroup.OnCheckedChangeListener {
    final LoanActivity activity;

    LoanGenderListener(LoanActivity loanActivity) {
        activity = loanActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other id, including -1 when the group is cleared, matches no case and leaves gender
        // as it was.
        switch (checkedId) {
            case R.id.radio_male:
                activity.gender = "男";
                break;
            case R.id.radio_female:
                activity.gender = "女";
                break;
        }
    }
}
