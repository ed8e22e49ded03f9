// Stand-in for the Baidu location SDK (LocationClient) that lets the app run here.
// start() reports one location, on the main thread, whose city is the system property
// "baidu.location.city"; when that property is unset no location is reported.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    private Context context;
    private BDLocationListener listener;
    private LocationClientOption option;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        final String city = System.getProperty("baidu.location.city");
        if (city == null) {
            return;
        }
        final BDLocationListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onReceiveLocation(new BDLocation(city));
            }
        });
    }
}
