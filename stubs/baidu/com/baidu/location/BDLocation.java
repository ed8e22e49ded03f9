// Stand-in for the Baidu location SDK (BDLocation) that lets the app run here.
package com.baidu.location;

public class BDLocation {
    private String city;

    public BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
