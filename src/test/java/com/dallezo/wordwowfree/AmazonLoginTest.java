/*
 * Checks Login with Amazon through the AmazonLogin extension against a resumed RunnerActivity.
 * Sign-in only completes once the activity is paused and resumed and onResume is called, and the
 * outcome reaches the game as async events read with RunnerEvents.take. Each test starts with an
 * empty event list and a new extension. The signed-in user id is kept in SharedPreferences, so a
 * later AmazonLogin in the same test sees it. A last test covers finding and launching installed
 * packages.
 */
package com.dallezo.wordwowfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.yoyogames.runner.RunnerJNILib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AmazonLoginTest {
    private ActivityController<RunnerActivity> controller;
    private AmazonLogin login;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(RunnerActivity.class).setup();
        // Events left over from activity setup would otherwise show up in the first take.
        RunnerJNILib.events.clear();
        login = new AmazonLogin();
    }

    /** Logs in as the player does: the browser sign-in ends when the activity resumes. */
    private List<Map<String, String>> loginAndResume() {
        login.AmazonLogin_Login();
        // Resuming the activity is what lets the waiting sign-in finish, so Login alone reports
        // nothing.
        controller.pause().resume();
        login.onResume();
        return RunnerEvents.take();
    }

    private String signIn() {
        List<Map<String, String>> events = loginAndResume();
        // A successful sign-in yields exactly one event, which carries the user id.
        assertEquals(1, events.size());
        return events.get(0).get("AmazonUserId");
    }

    @Test
    public void initRestoresAnEarlierSignIn() {
        login.AmazonLogin_Init();
        assertEquals(List.of(), RunnerEvents.take());
        String userId = signIn();

        // A fresh instance holds no sign-in of its own, so the event its Init reports comes from
        // the saved user id.
        new AmazonLogin().AmazonLogin_Init();
        assertEquals(List.of(Map.of("type", "AmazonLogin", "AmazonUserId", userId)), RunnerEvents.take());
    }

    @Test
    public void loginReportsTheUserIdOnResume() {
        login.AmazonLogin_Init();
        // The third argument is the delta of the double compare; before sign-in the check returns
        // 0.
        assertEquals(0, login.AmazonLogin_CheckIfLoggedIn(), 0);
        String userId = signIn();
        // The id is the amzn1.account. prefix followed by a random UUID, made on the first sign-in
        // and reused after that.
        assertTrue(userId.startsWith("amzn1.account."));
        assertEquals(1, login.AmazonLogin_CheckIfLoggedIn(), 0);
        assertEquals(userId, login.AmazonLogin_GetUserId());
    }

    @Test
    public void cancelledLoginReportsNothing() {
        login.AmazonLogin_Init();
        // Only the next sign-in is affected; it ends in onCancel, which reports no event and
        // leaves the user signed out.
        AuthorizationManager.failNextRequest(true);
        assertEquals(List.of(), loginAndResume());
        assertEquals(0, login.AmazonLogin_CheckIfLoggedIn(), 0);
    }

    @Test
    public void getUserIdBeforeSignInReportsAnError() {
        assertEquals("", login.AmazonLogin_GetUserId());
        assertEquals(List.of(Map.of("type", "AmazonLogin", "error", "Failed to get user profile data")), RunnerEvents.take());
    }

    @Test
    public void findsAndLaunchesInstalledApps() {
        RunnerActivity activity = controller.get();
        assertEquals("com.dallezo.wordwowfree", activity.getPackageName());
        assertEquals(1.0, login.AmazonLogin_IsAppInstalled("com.dallezo.wordwowfree"), 0);
        assertEquals(0.0, login.AmazonLogin_IsAppInstalled("com.example.missing"), 0);

        login.AmazonLogin_LaunchApp("com.example.missing");
        // A package with no launch intent starts nothing, while the app's own package starts
        // RunnerActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        login.AmazonLogin_LaunchApp("com.dallezo.wordwowfree");
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunnerActivity.class.getName(), launched.getComponent().getClassName());
    }
}
