// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): what a rewarded ad grants.
package com.applovin.mediation;

public class MaxReward {
    final String label;
    final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }
}
