/*
 * Holds one ad-location code string; BaseInfoResponse keeps a list of these objects.
 */
package com.wellevan.pop.star.max.net;

public class BILocation {
    private String adLocationCode;

    public String getAdLocationCode() {
        return adLocationCode;
    }

    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode;
    }
}
