/*
 * Carries a commonInfo map and an extendParam map, both created empty, plus a string m; the
 * getters hand back the maps themselves so callers add entries in place.
 */
package com.wellevan.pop.star.net.request;

import java.util.HashMap;
import java.util.Map;

public class TrackRequest {
    private Map<String, Object> commonInfo = new HashMap<>();
    private Map<String, Object> extendParam = new HashMap<>();
    private String m;

    public Map<String, Object> getCommonInfo() {
        return this.commonInfo;
    }

    public Map<String, Object> getExtendParam() {
        return this.extendParam;
    }

    public String getM() {
        return this.m;
    }

    public void setCommonInfo(Map<String, Object> commonInfo) {
        this.commonInfo = commonInfo;
    }

    /**
     * Passing null makes getExtendParam return null afterward.
     */
    public void setExtendParam(Map<String, Object> extendParam) {
        this.extendParam = extendParam;
    }

    public void setM(String m) {
        this.m = m;
    }
}
