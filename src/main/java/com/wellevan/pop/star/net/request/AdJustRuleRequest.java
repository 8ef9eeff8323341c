/*
 * Bundles an int activityId, a commonInfo map and a string m for a request; the map starts empty
 * and getCommonInfo returns it directly for filling.
 */
package com.wellevan.pop.star.net.request;

import java.util.HashMap;
import java.util.Map;

public class AdJustRuleRequest {
    /**
     * Defaults to 0 until setActivityId is called.
     */
    private int activityId;
    private Map<String, Object> commonInfo = new HashMap<>();
    private String m;

    public int getActivityId() {
        return this.activityId;
    }

    public Map<String, Object> getCommonInfo() {
        return this.commonInfo;
    }

    public String getM() {
        return this.m;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setCommonInfo(Map<String, Object> commonInfo) {
        this.commonInfo = commonInfo;
    }

    public void setM(String m) {
        this.m = m;
    }
}
