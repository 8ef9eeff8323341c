/*
 * Holds an ad-location code and a string m for a request, with commonInfo filled from
 * MaxAdManager.buildCommonInfo() as each instance is created.
 */
package com.wellevan.pop.star.max.net;

import java.util.Map;

import ads.max.topon.MaxAdManager;

public class AdSouceRequest {
    private String adLocationCode;
    private Map<String, Object> commonInfo = MaxAdManager.buildCommonInfo();
    private String m;

    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode;
    }

    public void setM(String m) {
        this.m = m;
    }
}
