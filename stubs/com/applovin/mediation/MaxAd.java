// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): a filled ad. Every ad here is the stand-in's own, with a fixed revenue.
package com.applovin.mediation;

public class MaxAd {
    public static final double REVENUE = 0.0015;
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    /**
     * Fixed; the real SDK reports each impression's revenue.
     */
    public double getRevenue() {
        return REVENUE;
    }
}
