package com.belletro.fangdai.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belletro.fangdai.R;

/**
 * Records the bank chosen in a spinner on the add-bank-card activity by looking up the selected
 * position in the regionallist string array.
 */
class AddBankingSpinnerListener implements AdapterView.OnItemSelectedListener {

    final AddBankingAcitvity activity;

    AddBankingSpinnerListener(AddBankingAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // 获取被选取的银行名
        String[] bankTypes = activity.getResources().getStringArray(R.array.regionallist);
        activity.bankType = bankTypes[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
