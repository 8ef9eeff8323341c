/*
 * Request body with setters only. A caller copies the attribution fields onto it and it is sent as
 * JSON, whose keys follow these field names: the tests read network, campaign and costAmount from
 * the "J" report. Renaming a field therefore changes what the backend gets. Fields that are never
 * set stay null.
 */
package com.wellevan.pop.star.net.request;

import java.util.Map;

/**
 * Reports an Adjust attribution ("J") with the common info.
 */
public class AttributionRequest {
    /**
     * A map, so it is sent as one nested object; the same userId, requestId, requestTime and
     * secret group appears in other reports.
     */
    private Map<String, Object> commonInfo;
    private String m;
    private String fbInstallReferrer;
    private String adgroup;
    private String adid;
    private String campaign;
    private String clickLabel;
    /**
     * Boxed Double, so an attribution without a cost stays null rather than turning into 0.0.
     */
    private Double costAmount;
    private String costCurrency;
    private String costType;
    private String creative;
    private String event;
    private String network;
    private String trackerName;
    private String trackerToken;
    private String deepLinkUrl;
    private String ggClickTime;

    /**
     * The setters return void and can't be chained; each field needs its own call.
     */
    public void setCommonInfo(Map<String, Object> commonInfo) {
        this.commonInfo = commonInfo;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setFbInstallReferrer(String fbInstallReferrer) {
        this.fbInstallReferrer = fbInstallReferrer;
    }

    public void setAdgroup(String adgroup) {
        this.adgroup = adgroup;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setClickLabel(String clickLabel) {
        this.clickLabel = clickLabel;
    }

    public void setCostAmount(Double costAmount) {
        this.costAmount = costAmount;
    }

    public void setCostCurrency(String costCurrency) {
        this.costCurrency = costCurrency;
    }

    public void setCostType(String costType) {
        this.costType = costType;
    }

    public void setCreative(String creative) {
        this.creative = creative;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setTrackerName(String trackerName) {
        this.trackerName = trackerName;
    }

    public void setTrackerToken(String trackerToken) {
        this.trackerToken = trackerToken;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public void setGgClickTime(String ggClickTime) {
        this.ggClickTime = ggClickTime;
    }
}
