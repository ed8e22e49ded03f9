/*
 * Reacts to a province being checked. It finds the province's position in
 * activity.provinceRadioIds, stores it as provinceIndex and shows the city group. It then relabels
 * the city buttons so that the province's cities occupy the slots starting at that position. The
 * first of those cities is checked by default.
 */
package com.belletro.fangdai.activity;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

class ProvinceCheckListener implements OnCheckedChangeListener
{
    final SelectCityActivity activity;
    
    final String[] provinceNames;

    final RadioGroup cityGroup;

    final String[][] cityNames;

    ProvinceCheckListener(final SelectCityActivity activity, final String[] provinceNames, final RadioGroup cityGroup, final String[][] cityNames)
    {
        this.activity = activity;
        this.provinceNames = provinceNames;
        this.cityGroup = cityGroup;
        this.cityNames = cityNames;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId)
    {
        final int radioID = group.getCheckedRadioButtonId();
        // If no id matches, provinceIndex keeps its earlier value and the city group's visibility
        // is left as it was.
        for (int i = 0; i < activity.provinceRadioIds.size(); i++ )
        {
            if (activity.provinceRadioIds.get(i) == radioID)
            {
                activity.provinceIndex = i;
                Log.d("sheng", provinceNames[i]);
                cityGroup.setVisibility(View.VISIBLE);
                break;
            }
        }
        // City buttons are shown starting at the selected province's position; the others are hidden
        for (int j = 0; j < provinceNames.length + 9; j++ )
        {

            // getChildAt must return a RadioButton for every one of the provinceNames.length + 9
            // slots.
            final RadioButton radioButton = (RadioButton) cityGroup.getChildAt(j);
            // Earlier slots are INVISIBLE rather than GONE, so they keep their space and the
            // cities line up at the province's position. For example, provinceIndex 2 with 4
            // cities hides slots 0 to 1 and labels slots 2 to 5 with cities 0 to 3. Remaining
            // slots below provinceNames.length are hidden and the rest are removed.
            if (j < activity.provinceIndex)
            {
                radioButton.setVisibility(View.INVISIBLE);
            }
            else if (j < activity.provinceIndex + cityNames[activity.provinceIndex].length)
            {
                radioButton.setText(cityNames[activity.provinceIndex][j - activity.provinceIndex]);
                radioButton.setVisibility(View.VISIBLE);
                // The slot equal to provinceIndex holds the province's first city, so that city
                // becomes the checked one.
                if (activity.provinceIndex == j)
                {
                    cityGroup.check(radioButton.getId());
                }
            }
            else if (j < provinceNames.length)
            {
                radioButton.setVisibility(View.INVISIBLE);
            }
            else
                radioButton.setVisibility(View.GONE);
        }
    }
}
