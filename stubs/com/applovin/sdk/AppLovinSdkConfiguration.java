// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): what the ad server answers at start. It can't be asked here, so both states are UNKNOWN
// unless a test's own call sets them.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    public enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }

    public enum ConsentFlowUserGeography { UNKNOWN, GDPR, OTHER }

    public ConsentDialogState consentDialogState = ConsentDialogState.UNKNOWN;
    public ConsentFlowUserGeography consentFlowUserGeography = ConsentFlowUserGeography.UNKNOWN;

    public ConsentDialogState getConsentDialogState() {
        return consentDialogState;
    }

    public ConsentFlowUserGeography getConsentFlowUserGeography() {
        return consentFlowUserGeography;
    }
}
