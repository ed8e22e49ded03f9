/*
 * Confirms the chosen province and city. When a province has been picked, it returns both ids and
 * names to the caller in a selectCity Intent with RESULT_OK, then closes the screen. Otherwise it
 * shows a toast asking the user to choose a city.
 */
package com.belletro.fangdai.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class ConfirmCityListener implements OnClickListener
{
    final SelectCityActivity activity;
    
    final String[] provinceNames;
    
    final String[][] cityNames;

    ConfirmCityListener(final SelectCityActivity activity, final String[] provinceNames, final String[][] cityNames)
    {
        this.activity = activity;
        this.provinceNames = provinceNames;
        this.cityNames = cityNames;
    }

    @Override
    public void onClick(final View v)
    {
        if (activity.provinceIndex != -1)
        {
            final Intent i = new Intent("selectCity");
            // Ids are sent as strings with a trailing space, so a receiver must trim before
            // parsing them as numbers.
            i.putExtra("shengId", activity.provinceIndex + " ");
            i.putExtra("shengName", provinceNames[activity.provinceIndex]);
            i.putExtra("cityId", activity.cityIndex + " ");
            System.out.println("城市:" + activity.cityIndex);
            // City buttons start at the slot equal to provinceIndex, so subtracting gives the
            // position inside that province's array. For example, province 2 and cityIndex 4
            // select cityNames[2][2].
            i.putExtra("cityName", cityNames[activity.provinceIndex][activity.cityIndex - activity.provinceIndex]);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        }
        else if (activity.provinceIndex == -1)
            Toast.makeText(activity, "请选择想要切换的城市", Toast.LENGTH_SHORT).show();
    }
}
