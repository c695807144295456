// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): a banner or MREC, a real RelativeLayout whose load fills or fails as the full-screen ads do.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends RelativeLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** A banner pays for no impression here, so this listener is never told. */
    public void setRevenueListener(MaxAdRevenueListener revenueListener) { }

    public void loadAd() {
        if (!destroyed) {
            FullscreenAd.fill(adUnitId, format, listener);
        }
    }

    /**
     * Only a flag here: no timer reloads the ad, unlike the real SDK.
     */
    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public boolean isAutoRefreshing() {
        return autoRefresh && !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
