/*
 * Carries two string-keyed maps, commonInfo and data, plus a string m; both maps start empty and
 * the getters return the maps themselves for filling.
 */
package com.wellevan.pop.star.net.request;

import java.util.HashMap;
import java.util.Map;

public class ProfitRequest {
    private Map<String, Object> commonInfo = new HashMap<>();
    private Map<String, Object> data = new HashMap<>();
    private String m;

    public Map<String, Object> getCommonInfo() {
        return this.commonInfo;
    }

    public Map<String, Object> getData() {
        return this.data;
    }

    public String getM() {
        return this.m;
    }

    public void setCommonInfo(Map<String, Object> commonInfo) {
        this.commonInfo = commonInfo;
    }

    /**
     * Replacing the map drops any entries that were added through the previous reference.
     */
    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setM(String m) {
        this.m = m;
    }
}
