// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): the SDK's settings.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
