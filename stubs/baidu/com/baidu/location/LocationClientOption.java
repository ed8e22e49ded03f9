// Stand-in for the Baidu location SDK (LocationClientOption) that lets the app run here.
package com.baidu.location;

/**
 * Nothing reads these settings: the stub LocationClient ignores the option and reports one city
 * from a system property, whereas Baidu's client locates according to them.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public LocationMode locationMode;
    public String coorType;
    public int scanSpan;
    public boolean isNeedAddress;
    public String addrType;
    public boolean openGps;
    public boolean locationNotify;
    public boolean ignoreKillProcess;
    public boolean enableSimulateGps;
    public String prodName;
    public boolean disableCache;
    public boolean isNeedLocationDescribe;
    public boolean isNeedLocationPoiList;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }

    public void setAddrType(String type) {
        addrType = type;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setLocationNotify(boolean notify) {
        locationNotify = notify;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        ignoreKillProcess = ignore;
    }

    public void setEnableSimulateGps(boolean enable) {
        enableSimulateGps = enable;
    }

    public void setProdName(String name) {
        prodName = name;
    }

    public void disableCache(boolean disable) {
        disableCache = disable;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        isNeedLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        isNeedLocationPoiList = need;
    }
}
