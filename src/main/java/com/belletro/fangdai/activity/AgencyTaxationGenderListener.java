/*
 * Keeps AgencyTaxationActivity.sex in step with the gender radio group, writing "男" or "女" for the
 * two known buttons.
 */
package com.belletro.fangdai.activity;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.belletro.fangdai.R;

class AgencyTaxationGenderListener implements OnCheckedChangeListener
{
    final AgencyTaxationActivity activity;
    
    AgencyTaxationGenderListener(final AgencyTaxationActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId)
    {
        if (checkedId == R.id.radio_man) // 单选选中男
        {
            activity.sex = "男";
        }
        else if (checkedId == R.id.radio_woman) //// 单选选中女
        {
            // Any other checked id, including -1 when the group is cleared, leaves sex unchanged.
            activity.sex = "女";
        }
    }
    
}
