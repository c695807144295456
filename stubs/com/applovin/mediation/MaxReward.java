// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): what a rewarded ad grants.
package com.applovin.mediation;

public class MaxReward {
}
