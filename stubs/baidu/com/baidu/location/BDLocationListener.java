// Stand-in for the Baidu location SDK (BDLocationListener) that lets the app run here.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
