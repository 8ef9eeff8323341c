/*
 * Describes one ad source entry of an AdSouceResponse with string ids, names and types plus a
 * nullable preload flag; every field is public and also has a getter and setter.
 */
package com.wellevan.pop.star.max.net.response;

public class SourceInfo {
    /**
     * Because the fields are public, direct writes skip the setters; the setters only assign, so
     * both paths end in the same state.
     */
    public String appId;
    public String appName;

    public String codeId;

    public String id;
    public String interstitialType;
    public String platformType;
    /**
     * Uses the Boolean wrapper, so it can be null when not set; unboxing getPreload() into a
     * boolean then throws NullPointerException.
     */
    public Boolean preload;
    public String sourceType;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getId() {
        return id;
    }

    public String getInterstitialType() {
        return interstitialType;
    }

    public String getPlatformType() {
        return platformType;
    }

    public Boolean getPreload() {
        return preload;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterstitialType(String interstitialType) {
        this.interstitialType = interstitialType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setPreload(Boolean preload) {
        this.preload = preload;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
