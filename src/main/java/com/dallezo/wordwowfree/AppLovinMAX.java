/*
 * Bridges the AppLovin MAX SDK to the game runner: the game calls the public methods to initialize
 * the SDK, set privacy flags, query consent and create, load and show banner, MREC, interstitial
 * and rewarded ads. This object registers itself as the listener on every ad it creates, so all
 * SDK callbacks come back here, and each is turned into a ds map tagged with type "AppLovinMAX"
 * and an event name, then queued as an async event of type 70. Banner and MREC share the single
 * adView field, and all view work is posted to RunnerActivity.ViewHandler. Interstitial and
 * rewarded ads must be initialized before load, isReady or show do anything.
 */
package com.dallezo.wordwowfree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinCmpError;
import com.applovin.sdk.AppLovinCmpService;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yoyogames.runner.RunnerJNILib;

import java.util.ArrayList;
import java.util.List;

public class AppLovinMAX extends RunnerSocial implements MaxAdViewAdListener, MaxRewardedAdListener, MaxAdRevenueListener {

    /**
     * Static and overwritten by every constructor call, so all instances use the activity captured
     * most recently.
     */
    public static Activity activity;
    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;

    /**
     * Event type passed with every ds map sent to the runner; every event this class sends uses
     * this one type.
     */
    private static final int EVENT_OTHER_SOCIAL=70;

    public AppLovinMAX() {
        activity = RunnerActivity.CurrentActivity;
    }
    /**
     * Initialization completes asynchronously: the game learns it finished only through the
     * "initialize" event sent from the listener below.
     */
    public void AppLovinMAX_initialize(String sdkKey) {
        final AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, activity)
                .setMediationProvider("max")
                .build();

        AppLovinSdk.getInstance( activity ).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // Report the consent dialog state back to the game
                int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddString(dsMapIndex, "type", "AppLovinMAX");
                RunnerJNILib.DsMapAddString(dsMapIndex, "event", "initialize");
                // Three outcomes: APPLIES sends "show", DOES_NOT_APPLY sends "no_need", and any
                // other state falls through to the last string.
                if(configuration.getConsentDialogState()==AppLovinSdkConfiguration.ConsentDialogState.APPLIES){
                    RunnerJNILib.DsMapAddString(dsMapIndex, "value", "show");}
                else if (configuration.getConsentDialogState()==AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY){
                    RunnerJNILib.DsMapAddString(dsMapIndex, "value", "no_need");}
                else {RunnerJNILib.DsMapAddString(dsMapIndex, "value", "unknwon");}

                RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
            }
        });

    }
    public void AppLovinMAX_ShowMediationDebugger() {
        AppLovinSdk.getInstance( activity ).showMediationDebugger();
    }
    /**
     * Reads the geography from the SDK configuration; only GDPR gives 1, and every other
     * geography, unknown included, gives 0.
     */
    public double AppLovinMax_ConsentRequired(){
        if(AppLovinSdk.getInstance( activity ).getConfiguration().getConsentFlowUserGeography() == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR)
            return 1;
        else return 0;

    }
    public void AppLovinMax_ShowConsentDialog() {

        // The completion error is never inspected, so the game receives the same "consentClosed"
        // event whether the flow succeeded or failed.
        AppLovinSdk.getInstance( activity ).getCmpService().showCmpForExistingUser(activity, new AppLovinCmpService.OnCompletedListener()
        {

            @Override
            public void onCompleted(final AppLovinCmpError error)
            {

                int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddString(dsMapIndex, "type", "AppLovinMAX");
                RunnerJNILib.DsMapAddString(dsMapIndex, "event", "consentClosed");
                RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
            }
        } );

    }
    public double AppLovinMax_IsUserConsentSet(){
        if( AppLovinPrivacySettings.isUserConsentSet(activity)) {return 1;}
        else { return 0;}

    }
    /**
     * Combines three sources. Returns 1 when the consent platform reports NOT_REQUIRED or when
     * ConsentRequired gives 0; for OBTAINED it returns the stored TCF check; any other status
     * gives 0. Example: a non-GDPR user with status REQUIRED still gets 1, because the geography
     * test short-circuits the OR.
     */
    public double AppLovinMax_HasUserConsent(){

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED||AppLovinMax_ConsentRequired()<1){return  1;}
        else if(consentInformation.getConsentStatus()==ConsentInformation.ConsentStatus.OBTAINED){
            // Reads preferences through RunnerJNILib.ms_context rather than the stored activity.
            if(canShowPersonalizedAds(RunnerJNILib.ms_context))return 1;else return 0;
        }
        else return 0;


    }
   private boolean canShowPersonalizedAds(Context context){
       // Reads the IAB TCF keys that a consent tool writes to the app's default preferences file;
       // a missing key becomes an empty string, which makes every position check false and so the
       // whole result false.
       SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

       String purposeConsent = prefs.getString("IABTCF_PurposeConsents", "");
       String vendorConsent = prefs.getString("IABTCF_VendorConsents", "");
       String vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "");
       String purposeLI = prefs.getString("IABTCF_PurposeLegitimateInterests", "");

       boolean googleId = hasAttribute(vendorConsent, 755);         // Consent flag of vendor #755.
       // Same vendor position, read from the legitimate-interest string instead of the consent
       // string.
       boolean googleIdLI = hasAttribute(vendorLI, 755);

       // Purposes that require consent.
       List<Integer> consentPurposes = new ArrayList<Integer>();
       consentPurposes.add(1);
       consentPurposes.add(3);
       consentPurposes.add(4);
       // True only when each listed purpose has a '1' in the consent string and the vendor consent
       // flag is also set.
       boolean hasConsentToAll = hasConsentFor(consentPurposes, purposeConsent, googleId);

       // Purposes that may rely on consent or legitimate interest.
       List<Integer> flexiblePurposes = new ArrayList<Integer>();
       flexiblePurposes.add(2);
       flexiblePurposes.add(7);
       flexiblePurposes.add(9);
       flexiblePurposes.add(10);
       // Each purpose here passes on either basis, chosen per purpose: purpose 2 may pass through
       // legitimate interest while purpose 7 passes through consent.
       boolean hasFlexiblePurposes = hasConsentOrLegitimateInterestFor(flexiblePurposes, purposeConsent, purposeLI, googleId, googleIdLI);
       // Both groups must pass; one failing purpose in either list denies personalized ads.
       if (hasConsentToAll && hasFlexiblePurposes) {
           return true;
       } else {
           return false;
       }
   }
   /**
    * Treats the string as a row of '0'/'1' flags with 1-based positions, so callers pass positions
    * from 1 up. Example: "1011" at position 3 reads charAt(2) = '1' and returns true; position 5
    * fails the length test and returns false without reading; null or empty input returns false.
    */
   private  boolean hasAttribute(String input, int index) {
       if (input == null) {
           return false;
       }
       return input.length() >= index && input.charAt(index - 1) == '1';
   }
   /**
    * Stops at the first purpose without a '1', logs it and returns false; if every purpose passes,
    * the vendor flag decides. An empty list therefore returns googleId alone.
    */
   private boolean hasConsentFor(List<Integer> stack, String purposeConsent, boolean googleId) {
       for (Integer purpose : stack){
           if (!hasAttribute(purposeConsent, purpose)) {
               Log.e("yoyo","hasConsentFor: denied for purpose #" + purpose);
               return false;
           }
       }
       return googleId;
   }
   private boolean hasConsentOrLegitimateInterestFor(List<Integer> stack, String purposeConsent, String purposeLI, boolean googleId, boolean googleIdLI) {

       // Starting at true makes an empty list return true.
       boolean result = true;
       for (Integer purpose : stack) {                       //This should cause it to return false if any value is denied.
           // A basis counts only when both the purpose bit and the matching vendor bit are set.
           // Example: purpose 7 with '1' at position 7 of purposeLI and googleIdLI true passes
           // even when googleId is false.
           boolean purposeLIAuthorized = hasAttribute(purposeLI, purpose) && googleIdLI;
           boolean purposeConsentAuthorized = hasAttribute(purposeConsent, purpose) && googleId;
           result = purposeLIAuthorized || purposeConsentAuthorized;

           if (!result) {
               Log.e("yoyo", "hasConsentOrLegitimateInterestFor: denied for #" + purpose);
               return false;
           }
       }
       return result;
   }
    /**
     * The runner passes numbers, so anything above 0.5 means true: 1.0 sets consent, 0.0 and 0.4
     * clear it; the three setters below use the same threshold.
     */
    public void AppLovinMAX_setHasUserConsent(double set){
        AppLovinPrivacySettings.setHasUserConsent(set > 0.5, activity);
    }
    public void AppLovinMAX_setIsAgeRestrictedUser(double set){
        AppLovinPrivacySettings.setIsAgeRestrictedUser(set > 0.5, activity);
    }
    public void AppLovinMAX_setDoNotSell(double set){
        AppLovinPrivacySettings.setDoNotSell( set > 0.5, activity);
    }
    public void AppLovinMAX_setMuted(double set){
        AppLovinSdk.getInstance( activity ).getSettings().setMuted( set > 0.5 );
    }
    /**
     * Returns before the view exists: the work is posted, so adView stays as it was until the
     * runnable runs and an immediate IsLoaded call sees the old value.
     */
    public void AppLovinMAX_MREC_init(final String adUnitId, final double tabletcheck){
        // Inside the anonymous Runnable, this refers to the Runnable, so the outer instance is
        // captured for the listener calls.
        final AppLovinMAX self=this;
        RunnerActivity.ViewHandler.post(new Runnable() {
            public void run() {

                // Only one ad view is kept. Any previous banner or MREC is removed from the
                // content view and destroyed before the field is replaced, so the old instance
                // stops loading once nothing refers to it.
                if(adView != null){
                    ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(adView);
                    adView.destroy();
                }
                adView = new MaxAdView(adUnitId, MaxAdFormat.MREC,  activity);
                adView.setListener(self);
                adView.setRevenueListener(self);

                // Above the threshold the view is centered at the bottom; otherwise its gravity is
                // left unchanged.
                if( tabletcheck>0.5) {
                    adView.setGravity(Gravity.CENTER|Gravity.BOTTOM);
                }

                adView.requestLayout();
                adView.setVisibility(View.VISIBLE);
                adView.setBackgroundColor(Color.TRANSPARENT);
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
                // Loading starts only after the view is attached to the content view; results
                // arrive through onAdLoaded or onAdLoadFailed.
                adView.loadAd();
            }
        });

    }
    public void AppLovinMAX_Banner_init(final String adUnitId, final double tabletcheck){
        final AppLovinMAX self=this;
        RunnerActivity.ViewHandler.post(new Runnable() {
            public void run() {

                // Same replacement rule as the MREC: the previous view is removed and destroyed
                // first, because both formats share this field.
                if(adView != null){
                    ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(adView);
                    adView.destroy();
                }
                // Created without a format argument, unlike the MREC above.
                adView = new MaxAdView(adUnitId,   activity);
                adView.setListener(self);
                adView.setRevenueListener(self);

                // Full width with height wrapping the ad content; the MREC path sets no layout
                // params.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adView.setLayoutParams(layoutParams);
                if( tabletcheck>0.5) {
                    adView.setGravity(Gravity.CENTER|Gravity.BOTTOM);
                }

                adView.requestLayout();
                adView.setVisibility(View.VISIBLE);
                adView.setBackgroundColor(Color.TRANSPARENT);
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
                adView.loadAd();
            }
        });

    }

    /**
     * Answers from the view's vertical position, not from load state. With tabletcheck above 0.5
     * the top must exceed 400, otherwise it must be below 400. Example: a view at top 0 gives 1 on
     * the phone branch and 0 on the tablet branch, and no view gives 0. It runs on the caller's
     * thread, not through the view handler.
     */
    public double AppLovinMAX_Banner_IsLoaded(double tabletcheck)
    {
        if(adView!=null) {
            if (tabletcheck > 0.5) {
                if(adView.getTop() > 400) { return 1.0d;}
            } else {
                if(adView.getTop() < 400) { return 1.0d; } }
        }
        return 0.0d;

    }
    public void AppLovinMAX_Banner_hide(){
        RunnerActivity.ViewHandler.post(new Runnable() {
            public void run() {
                if(adView!=null){
                    // GONE removes the view from layout, and stopping auto-refresh halts new
                    // requests while hidden; show reverses both.
                    adView.setVisibility(View.GONE);
                    adView.stopAutoRefresh();
                }
            }
        });

    }
    public void AppLovinMAX_Banner_show(){
        RunnerActivity.ViewHandler.post(new Runnable() {
            public void run() {
                if(adView!=null){
                    adView.setVisibility(View.VISIBLE);
                    adView.startAutoRefresh();
                }
            }
        });

    }
    /**
     * Posted to the view handler like the other view work; the view is removed, destroyed and
     * cleared, so hide, show and IsLoaded then see no view.
     */
    public void AppLovinMAX_Banner_destroy(){
        RunnerActivity.ViewHandler.post(new Runnable() {
            public void run() {
                if(adView!=null){
                    ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(adView);
                    adView.destroy();
                    // Clearing the field makes the next init skip its remove-and-destroy step and
                    // makes the later null checks no-ops.
                    adView = null;
                }
            }
        });

    }
    /**
     * Unlike the view methods, this runs directly on the caller's thread; each call replaces the
     * field with a new instance.
     */
    public void AppLovinMAX_InterstitialAd_init(String adUnitId) {
        interstitialAd = new MaxInterstitialAd( adUnitId, activity );
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(this);
    }
    public void AppLovinMAX_InterstitialAd_load(){
        // Does nothing when init has not run yet.
        if(interstitialAd != null) interstitialAd.loadAd();
    }
    public double AppLovinMAX_InterstitialAd_isReady(){
        if(interstitialAd == null) return 0;
        if( interstitialAd.isReady())
            return 1;
        else
            return 0;
    }
    /**
     * When no ad is ready the call does nothing and sends no event, so the game should check
     * isReady or wait for onAdLoaded.
     */
    public void AppLovinMAX_InterstitialAd_show(){
        if(interstitialAd != null && interstitialAd.isReady())
            interstitialAd.showAd();
    }
    public void AppLovinMAX_RewardedAd_init(String adUnitId) {
        // Obtained through the SDK factory rather than constructed, then wired to this object like
        // the interstitial.
        rewardedAd = MaxRewardedAd.getInstance( adUnitId, activity );
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
    }
    public void AppLovinMAX_RewardedAd_load(){
        if(rewardedAd != null) rewardedAd.loadAd();
    }
    public double AppLovinMAX_RewardedAd_isReady(){
        if(rewardedAd == null) return 0;
        if( rewardedAd.isReady())
            return 1;
        else
            return 0;
    }
    public void AppLovinMAX_RewardedAd_show(){
        if(rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
    }

    /**
     * One callback serves every format because this object is the listener for all ads; the ad
     * unit id and format label let the game tell them apart.
     */
    @Override
    public void onAdLoaded(final MaxAd ad) {
        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMapIndex, "type", "AppLovinMAX");
        RunnerJNILib.DsMapAddString(dsMapIndex, "event", "onAdLoaded");
        RunnerJNILib.DsMapAddString(dsMapIndex, "adUnitId", ad.getAdUnitId());
        RunnerJNILib.DsMapAddString(dsMapIndex, "format", ad.getFormat().getLabel());
        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.w("yoyo","ApplovinMax onAdLoadFailed : "+ error.toString());
        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMapIndex, "type", "AppLovinMAX");
        RunnerJNILib.DsMapAddString(dsMapIndex, "event", "onAdLoadFailed");
        RunnerJNILib.DsMapAddString(dsMapIndex, "adUnitId", adUnitId);
        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        Log.w("yoyo","ApplovinMax onAdDisplayFailed : "+ error.toString());
        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMapIndex, "type", "AppLovinMAX");
        RunnerJNILib.DsMapAddString(dsMapIndex, "event", "onAdDisplayFailed");
        RunnerJNILib.DsMapAddString(dsMapIndex, "adUnitId", ad.getAdUnitId());
        RunnerJNILib.DsMapAddString(dsMapIndex, "format", ad.getFormat().getLabel());
        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMapIndex, "type", "AppLovinMAX");
        RunnerJNILib.DsMapAddString(dsMapIndex, "event", "onAdDisplayed");
        RunnerJNILib.DsMapAddString(dsMapIndex, "adUnitId", ad.getAdUnitId());
        RunnerJNILib.DsMapAddString(dsMapIndex, "format", ad.getFormat().getLabel());
        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMapIndex, "type", "AppLovinMAX");
        RunnerJNILib.DsMapAddString(dsMapIndex, "event", "onAdClicked");
        RunnerJNILib.DsMapAddString(dsMapIndex, "adUnitId", ad.getAdUnitId());
        RunnerJNILib.DsMapAddString(dsMapIndex, "format", ad.getFormat().getLabel());
        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMapIndex, "type", "AppLovinMAX");
        RunnerJNILib.DsMapAddString(dsMapIndex, "event", "onAdHidden");
        RunnerJNILib.DsMapAddString(dsMapIndex, "adUnitId", ad.getAdUnitId());
        RunnerJNILib.DsMapAddString(dsMapIndex, "format", ad.getFormat().getLabel());
        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
    }

    /**
     * Sent separately from onAdHidden, so the game receives the reward event and the close event
     * as two async events.
     */
    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMapIndex, "type", "AppLovinMAX");
        RunnerJNILib.DsMapAddString(dsMapIndex, "event", "onUserRewarded");
        RunnerJNILib.DsMapAddString(dsMapIndex, "adUnitId", ad.getAdUnitId());
        RunnerJNILib.DsMapAddString(dsMapIndex, "format", ad.getFormat().getLabel());
        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
    }

    /**
     * Expand and collapse are accepted but send nothing to the game.
     */
    @Override
    public void onAdExpanded(final MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(final MaxAd ad) {

    }

    /**
     * Logs each paid impression to Firebase Analytics as "ad_impression" with the revenue as the
     * value and a fixed currency. Any exception is caught and dropped, so an analytics failure
     * never escapes into the SDK callback. It uses RunnerActivity.CurrentActivity directly rather
     * than the stored activity.
     */
    @Override
    public void onAdRevenuePaid( final MaxAd ad )
    {
        try {
            double revenue = ad.getRevenue();
            Bundle params = new Bundle();
            params.putString("ad_platform", "appLovin");
            params.putString("ad_source", ad.getNetworkName());
            params.putString("ad_format", ad.getFormat().getDisplayName());
            params.putString("ad_unit_name", ad.getAdUnitId());
            params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
            params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            FirebaseAnalytics.getInstance(RunnerActivity.CurrentActivity).logEvent("ad_impression", params);
        }catch (Exception ignored){}
    }
    /**
     * Lifecycle hooks are overridden as no-ops; none of the ad objects here are paused or resumed
     * with the activity.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

}
