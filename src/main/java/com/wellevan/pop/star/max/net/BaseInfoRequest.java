/*
 * Builds a request snapshot at construction: the current time and hour, a random request id, the
 * stored country and time zone, and the app code and user id from MaxAdManager.
 */
package com.wellevan.pop.star.max.net;

import java.util.UUID;

import ads.lib.storage.core.util.LogWriter;
import ads.max.topon.MaxAdManager;

public class BaseInfoRequest {
    private int chour;
    private String country;
    private String displayCountry;
    private String timeZone;
    private String appCode;
    private String secret;
    private String requestId;
    private long requestTime;
    private String userId;
    private String m;

    public BaseInfoRequest() {
        requestTime = System.currentTimeMillis();
        country = LogWriter.getString("country","");
        chour = LogWriter.getCurrentHour();
        requestId = UUID.randomUUID().toString();
        displayCountry = LogWriter.getString("country","");
        timeZone = LogWriter.getString("timeZone","");
        appCode = MaxAdManager.getInstance().getAppCode();
        userId = MaxAdManager.getInstance().getUserId();
        // Must run after requestTime and requestId are assigned, since the secret is built from
        // both; no setter changes either afterward.
        secret = MaxAdManager.buildSecret(requestTime,requestId);
    }

    public void setM(String m) {
        this.m = m;
    }
}
