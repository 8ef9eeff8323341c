/*
 * Groups three string-keyed maps (commonInfo, extendParam, target) and a string m; each map starts
 * empty and mutable so callers can fill it through the getters.
 */
package com.wellevan.pop.star.max.net;

import java.util.HashMap;
import java.util.Map;

public class ReportRequest {
    private Map<String, Object> commonInfo = new HashMap<>();
    private Map<String, Object> extendParam = new HashMap<>();
    private String m;
    private Map<String, Object> target = new HashMap<>();

    /**
     * Returns the field itself, so entries put into the returned map become part of this request.
     */
    public Map<String, Object> getCommonInfo() {
        return this.commonInfo;
    }

    public Map<String, Object> getExtendParam() {
        return this.extendParam;
    }

    public String getM() {
        return this.m;
    }

    public Map<String, Object> getTarget() {
        return this.target;
    }

    /**
     * Replaces the whole map; passing null makes the matching getter return null afterward.
     */
    public void setCommonInfo(Map<String, Object> commonInfo) {
        this.commonInfo = commonInfo;
    }

    public void setExtendParam(Map<String, Object> extendParam) {
        this.extendParam = extendParam;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setTarget(Map<String, Object> target) {
        this.target = target;
    }
}
