/*
 * Connects the game runner to Firebase. It shares text through the system chooser, reads a dynamic
 * link the app was opened with, builds long and short dynamic links, times named performance
 * traces and logs screen views to Analytics. Results that arrive asynchronously, the received link
 * and the short link, go back to the runner as ds_maps of type Firebase with event code 70. The
 * long link is built locally and returned at once. Performance traces live in a static map keyed
 * by name from a start call until the matching end call.
 */
package com.dallezo.wordwowfree;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.safedk.android.utils.Logger;
import com.yoyogames.runner.RunnerJNILib;

import java.util.HashMap;

public class FirebaseDynamicLinksExt extends RunnerSocial  {
    /**
     * Captured once when the class is loaded, so it holds whichever activity was current at that
     * time. Only screen-view logging uses it.
     */
    public static Activity activity = RunnerActivity.CurrentActivity;
    private static final int EVENT_OTHER_SOCIAL = 70;

    public void FirebaseDynamicLink_Share(final String Msg, final String Title) {

        // Builds an ACTION_SEND intent with Title as the subject and Msg as the body, then wraps
        // it in a chooser that shows the same title.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, Title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, Msg);
        sendIntent.setType("text/html");
        startRunnerActivity(RunnerActivity.CurrentActivity, Intent.createChooser(sendIntent, Title));
    }

    public void FirebaseDynamicLink_Received() {
        // Reads the link from the intent the current activity holds. The listeners are bound to
        // that activity, so callbacks stop once it stops.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(RunnerActivity.CurrentActivity.getIntent())
            .addOnSuccessListener(RunnerActivity.CurrentActivity, new OnSuccessListener<PendingDynamicLinkData>() {
            @Override
            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                // Get deep link from result (may be null if no link is found)
                Uri deepLink = null;
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.getLink();
                }
                // An event is sent only when a link was found. A launch with no link sends
                // nothing, and a failure is only logged.
                if (deepLink != null) {
                    int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                    RunnerJNILib.DsMapAddString(dsMapIndex, "type", "Firebase");
                    RunnerJNILib.DsMapAddString(dsMapIndex, "event", "FCM_dynamiclink_received");
                    RunnerJNILib.DsMapAddString(dsMapIndex, "link", deepLink.toString());
                    RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
                }
            }
        })
            .addOnFailureListener(RunnerActivity.CurrentActivity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
               Log.w("yoyo", "getDynamicLink:onFailure", e);
            }
        });
    }

    public void FirebaseDynamicLink_CreateShortLink(String uriPrefix, final String ItunesId, final String _url, final String _packageName, final String _bundleId) {
       FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
       // Unlike FirebaseDynamicLink_Create, this builder also forces redirect and asks Firebase
       // for a short link with a short suffix.
       DynamicLink.Builder builder = dynamicLinks.createDynamicLink()
            .setLink(Uri.parse(_url))
            .setDomainUriPrefix(uriPrefix)
            .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(_packageName).build())
            .setNavigationInfoParameters(new DynamicLink.NavigationInfoParameters.Builder().setForcedRedirectEnabled(true).build())
            .setIosParameters(new DynamicLink.IosParameters.Builder(_bundleId).setAppStoreId(ItunesId).build());
        // The short link is created by a network request, so the result arrives in the listener.
        // On success with a link, the runner gets event FCM_dynamiclink with that link. On
        // failure, it gets the same event with link set to "failed". A success with no link sends
        // nothing.
        builder.buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
            .addOnCompleteListener(RunnerActivity.CurrentActivity, new OnCompleteListener<ShortDynamicLink>() {
                @Override
                public void onComplete(Task<ShortDynamicLink> task) {
                    if (task.isSuccessful()) {
                        // Short link created
                        Uri resultUri = task.getResult().getShortLink();

                        if (resultUri != null) {
                            int dsMapIndex = RunnerJNILib.jCreateDsMap( null, null, null );
                            RunnerJNILib.DsMapAddString( dsMapIndex, "type", "Firebase" );
                            RunnerJNILib.DsMapAddString( dsMapIndex, "event", "FCM_dynamiclink");
                            RunnerJNILib.DsMapAddString( dsMapIndex, "link", resultUri.toString() );
                            RunnerJNILib.CreateAsynEventWithDSMap( dsMapIndex, EVENT_OTHER_SOCIAL );
                        }
                    } else {
                        // Error

                        int dsMapIndex = RunnerJNILib.jCreateDsMap( null, null, null );
                        RunnerJNILib.DsMapAddString( dsMapIndex, "type", "Firebase" );
                        RunnerJNILib.DsMapAddString( dsMapIndex, "event", "FCM_dynamiclink");
                        RunnerJNILib.DsMapAddString( dsMapIndex, "link", "failed" );
                        RunnerJNILib.CreateAsynEventWithDSMap( dsMapIndex, EVENT_OTHER_SOCIAL );
                    }
                }
            });
    }

    public String FirebaseDynamicLink_Create(String uriPrefix, final String ItunesId, final String _url, final String _packageName, final String _bundleId) {
        FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
        DynamicLink.Builder builder = dynamicLinks.createDynamicLink()
            .setLink(Uri.parse(_url))
            .setDomainUriPrefix(uriPrefix)
            .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(_packageName).build())
            .setIosParameters(new DynamicLink.IosParameters.Builder(_bundleId).setAppStoreId(ItunesId).build());

        // Builds the long link locally, without waiting on a network call, and returns its text
        // directly.
        return builder.buildDynamicLink().getUri().toString();
    }

    /**
     * Maps each trace name to its running trace. Starting a name that is already stored replaces
     * the entry, so End only stops the newest trace with that name.
     */
    private static HashMap<String, Trace> mPerformances = new HashMap<String, Trace>();
    public void FirebasePerformanceMonitoring_Start(String _trace) {
        Trace trace = FirebasePerformance.getInstance().newTrace(_trace);
        mPerformances.put(_trace, trace);
        trace.start();
    }

    public void FirebasePerformanceMonitoring_End(String _trace) {
        // End expects an earlier Start with the same name. The trace is stopped and then removed,
        // so the name can be started again.
        Trace trace =  mPerformances.get(_trace);
        trace.stop();
        mPerformances.remove(_trace);
    }

    public void FirebaseAnalytics_SetScreenName(String screenName) {
        Bundle bundle = new Bundle();
        // Sends a screen_view event that carries the given screen name as its parameter.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    // Logs the call through SafeDK, then starts the activity unless the intent is null.
    public static void startRunnerActivity(RunnerActivity runnerActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/dallezo/wordwowfree/RunnerActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        runnerActivity.startActivity(intent);
    }
}
