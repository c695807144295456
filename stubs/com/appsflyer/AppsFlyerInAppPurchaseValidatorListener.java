// Stand-in for the AppsFlyer attribution SDK (outside code whose server can't be had here): hears how a purchase validation ended.
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
    void onValidateInApp();
    void onValidateInAppFailure(String error);
}
