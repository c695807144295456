// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): why the consent flow failed.
package com.applovin.sdk;

public class AppLovinCmpError {
}
