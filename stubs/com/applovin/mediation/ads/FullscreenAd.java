// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): what the interstitial and the rewarded ad share. A non-empty ad unit id fills, an empty one
// fails; a filled ad is ready until it is shown.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    /** Tells the listener how a load of this ad unit ended; gives the ad, or null when it failed. */
    static MaxAd fill(String adUnitId, MaxAdFormat format, MaxAdListener listener) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "No ad unit id"));
            return null;
        }
        MaxAd ad = new MaxAd(adUnitId, format);
        listener.onAdLoaded(ad);
        return ad;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        // The listener hears the load before loadAd returns; the real SDK answers later.
        loaded = fill(adUnitId, format, listener);
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        MaxAd ad = loaded;
        if (ad == null) {
            return;
        }
        loaded = null;
        listener.onAdDisplayed(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        rewardAfterShow(ad);
        listener.onAdHidden(ad);
    }

    void rewardAfterShow(MaxAd ad) { }
}
