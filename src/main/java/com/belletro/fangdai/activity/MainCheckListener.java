/*
 * Bottom-tab listener that maps each of three radio buttons to a tab index for
 * MainActivity.switchTab: quote is 0, orders 1, user 2.
 */
package com.belletro.fangdai.activity;

import android.widget.RadioGroup;

import com.belletro.fangdai.R;

class MainCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainCheckListener(MainActivity mainActivity) {
        activity = mainActivity;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids not listed here, including -1 when the group is cleared, switch no tab.
        switch (checkedId) {
            case R.id.rb_quote:
                activity.switchTab(0, false);
                break;
            case R.id.rb_orders:
                activity.switchTab(1, false);
                break;
            case R.id.rb_user:
                activity.switchTab(2, false);
                break;
        }
    }
}
