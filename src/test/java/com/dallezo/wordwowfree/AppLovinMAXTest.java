/*
 * Exercises the AppLovinMAX extension in four areas: SDK start-up and the consent dialog state it
 * reports; whether consent is required and given, based on geography, the UMP consent status and
 * the IAB TCF strings in default SharedPreferences; the privacy and mute setters; and the banner,
 * MREC, interstitial and rewarded ad formats. Tests set the SDK configuration, UMP status and
 * preferences, then call the extension. They check return values, the views under
 * android.R.id.content, SDK and Firebase state, or the event names drained from RunnerJNILib after
 * the main looper runs.
 */
package com.dallezo.wordwowfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkConfiguration.ConsentDialogState;
import com.applovin.sdk.AppLovinSdkConfiguration.ConsentFlowUserGeography;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yoyogames.runner.RunnerJNILib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppLovinMAXTest {
    private RunnerActivity activity;
    private AppLovinMAX max;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        RunnerJNILib.events.clear();
        max = new AppLovinMAX();
    }

    /** The "event" key of each async event delivered so far, then forgets them. */
    private List<String> events() {
        return RunnerEvents.take().stream().map(event -> event.get("event")).collect(Collectors.toList());
    }

    private AppLovinSdkConfiguration configuration() {
        return AppLovinSdk.getInstance(activity).getConfiguration();
    }

    /** Puts the consent state as UMP and a CMP leave it; bit n of a TCF string is character n. */
    private void consent(int status, String purposes, String purposesLI, String vendor755, String vendor755LI) {
        // Every call sets GDPR geography, which the consent test shows makes consent required, and
        // overwrites all four TCF strings.
        configuration().consentFlowUserGeography = ConsentFlowUserGeography.GDPR;
        UserMessagingPlatform.getConsentInformation(activity).setConsentStatus(status);
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_PurposeConsents", purposes)
                .putString("IABTCF_PurposeLegitimateInterests", purposesLI)
                .putString("IABTCF_VendorConsents", "0".repeat(754) + vendor755)
                .putString("IABTCF_VendorLegitimateInterests", "0".repeat(754) + vendor755LI).commit();
    }

    @Test
    public void initializeReportsTheConsentDialogState() {
        // Each dialog state maps to the value text that the initialize event must carry.
        Map<ConsentDialogState, String> values = Map.of(ConsentDialogState.APPLIES, "show",
                ConsentDialogState.DOES_NOT_APPLY, "no_need", ConsentDialogState.UNKNOWN, "unknwon");
        for (Map.Entry<ConsentDialogState, String> state : values.entrySet()) {
            // The field is set on the configuration the SDK returns, and then initialize is called
            // again on the same extension for each state.
            configuration().consentDialogState = state.getKey();
            max.AppLovinMAX_initialize("sdk-key");
            assertEquals(List.of(Map.of("type", "AppLovinMAX", "event", "initialize", "value", state.getValue())),
                    RunnerEvents.take());
        }
    }

    @Test
    public void consentIsRequiredAndGivenByGeographyAndUmp() {
        configuration().consentFlowUserGeography = ConsentFlowUserGeography.OTHER;
        // Outside GDPR no consent is required, and consent counts as given.
        assertEquals(0, max.AppLovinMax_ConsentRequired(), 0);
        assertEquals(1, max.AppLovinMax_HasUserConsent(), 0);
        // In GDPR with UMP status NOT_REQUIRED, consent is still reported as required, and as
        // given.
        consent(ConsentInformation.ConsentStatus.NOT_REQUIRED, "", "", "0", "0");
        assertEquals(1, max.AppLovinMax_ConsentRequired(), 0);
        assertEquals(1, max.AppLovinMax_HasUserConsent(), 0);
        // With status REQUIRED, consent counts as not given even though every purpose and vendor
        // 755 have a 1.
        consent(ConsentInformation.ConsentStatus.REQUIRED, "1111111111", "", "1", "0");
        assertEquals(0, max.AppLovinMax_HasUserConsent(), 0);
    }

    @Test
    public void obtainedConsentFollowsTheTcfStrings() {
        // Status OBTAINED with all ten purposes and vendor 755 consented gives consent.
        consent(ConsentInformation.ConsentStatus.OBTAINED, "1111111111", "", "1", "0");
        assertEquals(1, max.AppLovinMax_HasUserConsent(), 0);
        // The empty vendor argument leaves no bit for vendor 755, so consent is refused.
        consent(ConsentInformation.ConsentStatus.OBTAINED, "1111111111", "", "", "0");
        assertEquals(0, max.AppLovinMax_HasUserConsent(), 0);
        // Purpose 2 rests on legitimate interest alone, which vendor 755 does not claim.
        consent(ConsentInformation.ConsentStatus.OBTAINED, "1011111111", "0100001011", "1", "0");
        assertEquals(0, max.AppLovinMax_HasUserConsent(), 0);
        // The same purposes pass once vendor 755 also has its legitimate-interest bit set.
        consent(ConsentInformation.ConsentStatus.OBTAINED, "1011111111", "0100001011", "1", "1");
        assertEquals(1, max.AppLovinMax_HasUserConsent(), 0);
    }

    @Test
    public void consentDialogClosesAndConsentIsSet() {
        // The dialog is reported closed at once, and showing it does not set consent; only the
        // setter does.
        max.AppLovinMax_ShowConsentDialog();
        assertEquals(List.of("consentClosed"), events());
        assertEquals(0, max.AppLovinMax_IsUserConsentSet(), 0);
        max.AppLovinMAX_setHasUserConsent(1);
        assertEquals(1, max.AppLovinMax_IsUserConsentSet(), 0);
    }

    @Test
    public void settersHandOnTrueOnlyAboveHalf() {
        // 0.5 is not above half, so consent stays false; 1 and 0.6 both give true.
        max.AppLovinMAX_setHasUserConsent(0.5);
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
        max.AppLovinMAX_setIsAgeRestrictedUser(1);
        assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
        max.AppLovinMAX_setDoNotSell(0.6);
        assertTrue(AppLovinPrivacySettings.isDoNotSell(activity));
        max.AppLovinMAX_setMuted(1);
        assertTrue(AppLovinSdk.getInstance(activity).getSettings().isMuted());
    }

    @Test
    public void bannerAndMrecArePlacedLoadedHiddenShownAndDestroyed() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(0, max.AppLovinMAX_Banner_IsLoaded(0), 0);
        // Init reports an event whose format field names the ad format.
        max.AppLovinMAX_Banner_init("banner-unit", 0);
        assertEquals("BANNER", RunnerEvents.take().get(0).get("format"));
        // Before layout the top is 0: placed for a phone, not yet for a tablet.
        assertEquals(1, max.AppLovinMAX_Banner_IsLoaded(0), 0);
        assertEquals(0, max.AppLovinMAX_Banner_IsLoaded(1), 0);

        max.AppLovinMAX_MREC_init("mrec-unit", 1);
        assertEquals("MREC", RunnerEvents.take().get(0).get("format"));
        // The MREC view is taken as the last child added to the content view, and the test expects
        // the Banner_ calls below to act on it.
        MaxAdView view = (MaxAdView) content.getChildAt(content.getChildCount() - 1);
        max.AppLovinMAX_Banner_hide();
        // Hide, show and destroy take effect only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.getVisibility());
        // Hiding also stops auto refresh, showing starts it again, and destroy stops it for good.
        assertFalse(view.isAutoRefreshing());
        max.AppLovinMAX_Banner_show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.isAutoRefreshing());
        max.AppLovinMAX_Banner_destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isAutoRefreshing());
    }

    @Test
    public void interstitialLoadsShowsAndLogsRevenue() {
        assertEquals(0, max.AppLovinMAX_InterstitialAd_isReady(), 0);
        max.AppLovinMAX_InterstitialAd_init("inter-unit");
        // Init alone does not load, so the ad is not ready until load is called.
        assertEquals(0, max.AppLovinMAX_InterstitialAd_isReady(), 0);
        max.AppLovinMAX_InterstitialAd_show();
        // Showing an ad that has not loaded reports nothing.
        assertEquals(List.of(), events());
        max.AppLovinMAX_InterstitialAd_load();
        assertEquals(List.of("onAdLoaded"), events());
        assertEquals(1, max.AppLovinMAX_InterstitialAd_isReady(), 0);
        max.AppLovinMAX_InterstitialAd_show();
        // A shown interstitial is both displayed and hidden within the same drain of the looper.
        assertEquals(List.of("onAdDisplayed", "onAdHidden"), events());
        List<Pair<String, Bundle>> logged = FirebaseAnalytics.getInstance(activity).events;
        // The latest Firebase Analytics event must be ad_impression, with the ad's revenue as
        // value and USD as currency.
        Pair<String, Bundle> impression = logged.get(logged.size() - 1);
        assertEquals("ad_impression", impression.first);
        assertEquals(MaxAd.REVENUE, impression.second.getDouble(FirebaseAnalytics.Param.VALUE), 0);
        assertEquals("USD", impression.second.getString(FirebaseAnalytics.Param.CURRENCY));
    }

    @Test
    public void rewardedAdRewardsTheUser() {
        max.AppLovinMAX_RewardedAd_init("rewarded-unit");
        max.AppLovinMAX_RewardedAd_load();
        assertEquals(1, max.AppLovinMAX_RewardedAd_isReady(), 0);
        max.AppLovinMAX_RewardedAd_show();
        // The reward event falls between display and hide.
        assertEquals(List.of("onAdLoaded", "onAdDisplayed", "onUserRewarded", "onAdHidden"), events());
    }

    @Test
    public void emptyAdUnitFailsToLoad() {
        max.AppLovinMAX_InterstitialAd_init("");
        max.AppLovinMAX_InterstitialAd_load();
        // Loading with an empty ad unit id fails, and the failure event names that empty id.
        assertEquals(Map.of("type", "AppLovinMAX", "event", "onAdLoadFailed", "adUnitId", ""), RunnerEvents.take().get(0));
    }
}
