/*
 * Maps the checked city radio button back to its position in activity.cityRadioIds and stores that
 * position as cityIndex. ConfirmCityListener later offsets cityIndex by provinceIndex to pick the
 * city name.
 */
package com.belletro.fangdai.activity;

import android.util.Log;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

class CityCheckListener implements OnCheckedChangeListener
{
    final SelectCityActivity activity;
    
    final String[] provinceNames;

    CityCheckListener(final SelectCityActivity activity, final String[] provinceNames)
    {
        this.activity = activity;
        this.provinceNames = provinceNames;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId)
    {
        final int radioButtonId = group.getCheckedRadioButtonId();
        Log.d("radioButtonId", radioButtonId + "");
        // The scan covers provinceNames.length + 9 slots, the same count ProvinceCheckListener
        // lays out. If no id matches, cityIndex keeps its old value.
        for (int i = 0; i < provinceNames.length + 9; i++ )
        {
            if (activity.cityRadioIds.get(i) == radioButtonId)
            {
                activity.cityIndex = i;
                // Logs the city's index within its province. For example, provinceIndex 3 and
                // checked slot 5 log 2.
                Log.d("city", (i - activity.provinceIndex) + "");
                break;
            }
        }
    }
}
