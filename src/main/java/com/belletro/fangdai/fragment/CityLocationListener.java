/*
 * Fills in the city from a location fix while the fragment has no cityName. The located city is
 * put into cityView and saved under "cityname" through the application's editor. Once cityName is
 * non-null, fixes change nothing.
 */
package com.belletro.fangdai.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belletro.fangdai.global.FangDaiApplication;

public class CityLocationListener implements BDLocationListener {
    final HomeFragment fragment;

    public CityLocationListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (fragment.cityName == null) {
            String adressString = location.getCity();
            fragment.cityView.setText(adressString);
            FangDaiApplication.editor.putString("cityname", adressString);
            FangDaiApplication.editor.commit();
        }
    }
}
