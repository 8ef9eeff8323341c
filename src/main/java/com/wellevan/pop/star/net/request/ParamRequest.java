/*
 * Pairs a commonInfo map, created empty and returned by reference so callers can fill it, with a
 * string m for a request.
 */
package com.wellevan.pop.star.net.request;

import java.util.HashMap;
import java.util.Map;

public class ParamRequest {
    private Map<String, Object> commonInfo = new HashMap<>();
    private String m;

    public Map<String, Object> getCommonInfo() {
        return this.commonInfo;
    }

    public String getM() {
        return this.m;
    }

    public void setCommonInfo(Map<String, Object> commonInfo) {
        this.commonInfo = commonInfo;
    }

    public void setM(String m) {
        this.m = m;
    }
}
