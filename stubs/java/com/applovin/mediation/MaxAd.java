// Stand-in for the AppLovin MAX SDK's MaxAd: a loaded ad with a chosen revenue.
package com.applovin.mediation;

public class MaxAd {

    private final String adUnitId;
    private final double revenue;

    /** Network name "stub", placement equal to the ad unit id, precision "exact". */
    public MaxAd(String adUnitId, double revenue) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }

    /**
     * The MAX SDK returns the serving network's name instead.
     */
    public String getNetworkName() {
        return "stub";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getRevenuePrecision() {
        return "exact";
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", revenue=" + revenue + "}";
    }
}
