/*
 * Translates the term radio group into AgencyTaxationActivity.property: the short-term button sets
 * 0 and the long-term button sets 1. Any other checked id, including -1 when the group is cleared,
 * leaves property unchanged.
 */
package com.belletro.fangdai.activity;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.belletro.fangdai.R;

class TermCheckListener implements OnCheckedChangeListener
{
    final AgencyTaxationActivity activity;
    
    TermCheckListener(final AgencyTaxationActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId)
    {
        if (checkedId == R.id.radio_short_term)
        {
            activity.property = 0;
        }
        else if (checkedId == R.id.radio_long_term)
        {
            activity.property = 1;
        }
    }
    
}
