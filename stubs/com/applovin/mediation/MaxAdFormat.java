// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): the ad formats used here.
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER("BANNER", "Banner"),
    MREC("MREC", "MREC"),
    INTERSTITIAL("INTER", "Interstitial"),
    REWARDED("REWARDED", "Rewarded");

    private final String label;
    private final String displayName;

    MaxAdFormat(String label, String displayName) {
        this.label = label;
        this.displayName = displayName;
    }

    public String getLabel() {
        return label;
    }

    public String getDisplayName() {
        return displayName;
    }
}
