/*
 * Checks the FirebaseDynamicLinksExt extension in four areas: sharing text through a chooser;
 * building long and short dynamic links and reading the deep link back from the activity's intent;
 * a performance trace; and a screen view sent to Firebase Analytics. Links reach the extension
 * only through RunnerActivity's intent, which the receive helper replaces before calling
 * FirebaseDynamicLink_Received. Results come back as Firebase async events drained with
 * RunnerEvents.take.
 */
package com.dallezo.wordwowfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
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
public class FirebaseDynamicLinksExtTest {
    private static final String PREFIX = "https://wordwow.page.link";
    private static final String DEEP_LINK = "https://dallezo.com/invite?from=me";
    private RunnerActivity activity;
    private FirebaseDynamicLinksExt links;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        RunnerJNILib.events.clear();
        links = new FirebaseDynamicLinksExt();
    }

    private List<Map<String, String>> receive(String link) {
        // A null link gives an intent with no data, and in that case nothing is reported.
        activity.setIntent(link == null ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        links.FirebaseDynamicLink_Received();
        return RunnerEvents.take();
    }

    @Test
    public void shareStartsAChooser() {
        links.FirebaseDynamicLink_Share("Play with me", "Invite");
        // The chooser is the next started activity, and it wraps the SEND intent as its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Invite", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        assertEquals("Invite", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void receivedReportsTheDeepLink() {
        String longLink = links.FirebaseDynamicLink_Create(PREFIX, "123", DEEP_LINK, "com.dallezo.wordwowfree", "com.dallezo.wordwow");
        // The long link built by Create is accepted as is, and the event carries the original deep
        // link.
        assertEquals(List.of(Map.of("type", "Firebase", "event", "FCM_dynamiclink_received", "link", DEEP_LINK)), receive(longLink));
        assertEquals(List.of(), receive(null));
    }

    @Test
    public void shortLinkResolvesToTheDeepLink() {
        links.FirebaseDynamicLink_CreateShortLink(PREFIX, "123", DEEP_LINK, "com.dallezo.wordwowfree", "com.dallezo.wordwow");
        Map<String, String> made = RunnerEvents.take().get(0);
        assertEquals("FCM_dynamiclink", made.get("event"));
        assertTrue(made.get("link").startsWith(PREFIX + "/"));
        // The short link starts with the prefix and a slash, and it resolves back to the same deep
        // link.
        assertEquals(DEEP_LINK, receive(made.get("link")).get(0).get("link"));

        // A prefix that is not a URL makes creation fail, which is reported as the link text
        // "failed".
        links.FirebaseDynamicLink_CreateShortLink("wordwow", "123", DEEP_LINK, "com.dallezo.wordwowfree", "com.dallezo.wordwow");
        assertEquals(List.of(Map.of("type", "Firebase", "event", "FCM_dynamiclink", "link", "failed")), RunnerEvents.take());
    }

    @Test
    public void createGivesTheLongLink() {
        // Worked example: the deep link is URL-encoded into link, so : / ? = become %3A %2F %3F
        // %3D. It is followed by apn for the Android package, ibi for the iOS bundle and isi for
        // the store id 123.
        assertEquals(PREFIX + "/?link=https%3A%2F%2Fdallezo.com%2Finvite%3Ffrom%3Dme&apn=com.dallezo.wordwowfree&ibi=com.dallezo.wordwow&isi=123",
                links.FirebaseDynamicLink_Create(PREFIX, "123", DEEP_LINK, "com.dallezo.wordwowfree", "com.dallezo.wordwow"));
    }

    @Test
    public void traceIsStoppedByName() {
        links.FirebasePerformanceMonitoring_Start("level_load");
        // End finds the trace started under the same name, and the log line names it.
        links.FirebasePerformanceMonitoring_End("level_load");
        assertTrue(ShadowLog.getLogsForTag("FirebasePerformance").stream().anyMatch(item -> item.msg.startsWith("Trace level_load ran")));
    }

    @Test
    public void screenViewIsLogged() {
        // The name is logged as a screen_view event under the screen_name key.
        links.FirebaseAnalytics_SetScreenName("menu");
        List<Pair<String, Bundle>> logged = FirebaseAnalytics.getInstance(activity).events;
        Pair<String, Bundle> view = logged.get(logged.size() - 1);
        assertEquals("screen_view", view.first);
        assertEquals("menu", view.second.getString("screen_name"));
    }
}
