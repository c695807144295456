/*
 * Checks the AppsFlyer extension against the AppsFlyerLib singleton, which records each logged
 * event and the anonymize flag in public fields. Tests read the last recorded event, the
 * conversion data handed to the game as async events, and messages written to the Android log,
 * which Robolectric's ShadowLog keeps.
 */
package com.dallezo.wordwowfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.appsflyer.AppsFlyerLib;
import com.yoyogames.runner.RunnerJNILib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTest {
    /**
     * The singleton is shared by every AppsFlyer the test creates, so its events list grows across
     * calls.
     */
    private final AppsFlyerLib lib = AppsFlyerLib.getInstance();
    private AppsFlyer appsFlyer;

    @Before
    public void setUp() {
        Robolectric.buildActivity(RunnerActivity.class).setup();
        RunnerJNILib.events.clear();
        appsFlyer = new AppsFlyer();
    }

    private Map<String, Object> lastEvent(String name) {
        // Reads the most recent event and checks its name before returning its values.
        Pair<String, Map<String, Object>> event = lib.events.get(lib.events.size() - 1);
        assertEquals(name, event.first);
        return event.second;
    }

    private boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(message));
    }

    @Test
    public void initHandsTheConversionDataToTheGame() {
        appsFlyer.init("dev-key");
        // A second instance reports a later launch, and an empty dev key reports nothing, which
        // leaves two events.
        new AppsFlyer().init("dev-key");
        appsFlyer.init("");
        List<Map<String, String>> events = RunnerEvents.take();
        assertEquals(2, events.size());
        assertEquals(Map.of("type", "appsflyer_conversion_success", "af_status", "Organic", "is_first_launch", "true"), events.get(0));
        assertEquals("false", events.get(1).get("is_first_launch"));
    }

    @Test
    public void logsPurchasesAndEvents() {
        appsFlyer.AppsFlyerExtIOS_LogIAP("0.99", "EUR");
        assertEquals(Map.of("af_currency", "EUR", "af_revenue", "0.99"), lastEvent("af_purchase"));
        appsFlyer.AppsFlyerExtIOS_LogEvent("level_up", "2.5");
        // A numeric value is logged as a Double, other text as the string itself, and a null value
        // as an empty map.
        assertEquals(Map.of("value", 2.5), lastEvent("level_up"));
        appsFlyer.AppsFlyerExtIOS_LogEvent("prize", "gold");
        assertEquals(Map.of("value", "gold"), lastEvent("prize"));
        appsFlyer.AppsFlyerExtIOS_LogEvent("opened", null);
        assertEquals(Map.of(), lastEvent("opened"));
    }

    @Test
    public void validationFailureIsLogged() {
        appsFlyer.init("dev-key");
        // Lets the work that init posted finish before the purchase is validated.
        shadowOf(Looper.getMainLooper()).idle();
        appsFlyer.AppsFlyerExtIOS_ValidateAndLogInAppPurchase("gems_10", "1.99", "USD", "sig", "{\"orderId\":\"1\"}");
        // The AppsFlyer tag gets the purchase fields, and the yoyo tag gets the validation
        // failure.
        assertTrue(logged("AppsFlyer", "product=gems_10 price=1.99 currency=USD signature=sig data={\"orderId\":\"1\"}"));
        assertTrue(logged("yoyo", "*** onValidateInAppFailure failed Purchase gems_10 could not be validated"));
    }

    @Test
    public void trackingTurnsAnonymizationOff() {
        // Turning tracking on clears anonymization, and turning it off sets it.
        appsFlyer.do_tracking(true);
        assertFalse(lib.anonymized);
        appsFlyer.do_tracking(false);
        assertTrue(lib.anonymized);
    }

    @Test
    public void uniqueIdStaysTheSame() {
        String id = appsFlyer.AppsFlyerExtIOS_GetAppsFlyerUniqueID();
        assertFalse(id.isEmpty());
        // Two calls give the same nonempty id.
        assertEquals(id, appsFlyer.AppsFlyerExtIOS_GetAppsFlyerUniqueID());
    }
}
