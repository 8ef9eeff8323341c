/*
 * Holds a response carrying an AppInfo, an integer health interval, a list of BILocation entries
 * and a list of BIPlatform entries, each set and read through plain accessors.
 */
package com.wellevan.pop.star.max.net.response;

import com.wellevan.pop.star.max.net.AppInfo;
import com.wellevan.pop.star.max.net.BILocation;
import com.wellevan.pop.star.max.net.BIPlatform;

import java.util.List;

public class BaseInfoResponse {
    private AppInfo appInfo;
    /**
     * Defaults to 0 when never set; this class fixes no unit for the value.
     */
    private int healthIntervalTime;
    /**
     * The lists and appInfo start null rather than empty, so callers must check before iterating
     * or reading them.
     */
    private List<BILocation> locationInfoList;
    private List<BIPlatform> platformList;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public int getHealthIntervalTime() {
        return healthIntervalTime;
    }

    public List<BILocation> getLocationInfoList() {
        return locationInfoList;
    }

    public List<BIPlatform> getPlatformList() {
        return platformList;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setHealthIntervalTime(int healthIntervalTime) {
        this.healthIntervalTime = healthIntervalTime;
    }

    public void setLocationInfoList(List<BILocation> locationInfoList) {
        this.locationInfoList = locationInfoList;
    }

    public void setPlatformList(List<BIPlatform> platformList) {
        this.platformList = platformList;
    }
}
