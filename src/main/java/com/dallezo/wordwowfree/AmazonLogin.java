/*
 * Connects Amazon account login to the game runner and reports results back to it as asynchronous
 * events. AmazonLogin_Init creates the request context for the current activity and registers an
 * authorize listener. It then calls DoStart, which checks silently for an existing token.
 * AmazonLogin_Login starts interactive authorization using that context, so Init must run first.
 * Whichever path succeeds calls fetchUserProfile, which caches the user id, sets the logged-in
 * flag and sends it to the runner. Apart from onResume, which forwards to the request context, the
 * extension lifecycle and input hooks do nothing.
 */
package com.dallezo.wordwowfree;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.User;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.safedk.android.utils.Logger;
import com.yoyogames.runner.RunnerJNILib;

public class AmazonLogin implements IExtensionBase {

    private static final String TAG = "AmazonLogin";
    public AmazonLogin()
    {
        mIsLoggedIn = false;
    }
    /**
     * Null until AmazonLogin_Init runs; onResume checks for that before forwarding.
     */
    private RequestContext requestContext;
    /**
     * Becomes true only when a profile fetch succeeds; no shown code sets it back to false.
     */
    private boolean mIsLoggedIn;
    /**
     * Event kind passed to the runner with every DS map that RaiseSocialEvent queues.
     */
    final int EVENT_OTHER_SOCIAL = 70;
    /**
     * Stays empty until a profile fetch succeeds, and is then overwritten by each later successful
     * fetch.
     */
    private String userid = "";

    public void onCreate(Bundle bundle)
    {
        Log.i("yoyo","Amazon onCreate...");
    }

    public void AmazonLogin_Init()
    {
        // The context is bound to whichever activity is current when Init is called.
        requestContext = RequestContext.create(RunnerActivity.CurrentActivity);

        // Receives the outcome of authorize calls made through this context by AmazonLogin_Login;
        // only success reaches the game, since error and cancel just log and raise no event.
        requestContext.registerListener(new AuthorizeListener() {
            /* Authorization was completed successfully. */
            @Override
            public void onSuccess(final AuthorizeResult authorizeResult) {
                Log.i("yoyo","Fetch User Profile");
                fetchUserProfile();
            }

            /* There was an error during the attempt to authorize the
            application. */
            @Override
            public void onError(final AuthError ae) {
                /* Log the error. */
                Log.e(TAG, "AuthError during authorization", ae);
            }

            /* Authorization was cancelled before it could be completed. */
            @Override
            public void onCancel(final AuthCancellation cancellation) {
                Log.e(TAG, "User cancelled authorization");

            }
        });
        // Runs after the listener is registered, so a user who signed in earlier is picked up
        // without showing any login UI.
        DoStart();
        Log.i("yoyo","Completed Init of AmazonLogin in...");
    }

    public String AmazonLogin_GetUserId()
    {
        Log.i("yoyo","Returning Userid : "+userid);
        // The fetch is asynchronous, so the caller gets the id cached by an earlier fetch, or ""
        // before any fetch has succeeded; the fresh value arrives later as an AmazonUserId event.
        fetchUserProfile();
        return userid;
    }

    public void AmazonLogin_Login()
    {
        Log.i("yoyo","Starting Amazon login...");
        try {


            // Authorization is posted to the UI thread; the surrounding try covers only the
            // posting, not errors thrown later inside run().
            RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {

                                                             @Override
                                                             public void run() {

                                                                 AuthorizationManager.authorize(new
                                                                         AuthorizeRequest.Builder(requestContext)
                                                                         .addScopes(ProfileScope.profile())
                                                                         .build()
                                                                 );
                                                             }
                                                         }
            );
        }
        catch(Exception ex)
        {
            Log.e("yoyo",String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }
    }

    public double AmazonLogin_CheckIfLoggedIn()
    {
        // 1 once a profile fetch has succeeded, as the AmazonUserId event is sent.
        return mIsLoggedIn ? 1 : 0;
    }

    public void onResume() {
        try{
            Log.i("yoyo","AmazonLogin : onResume");
            // Guards against a resume that happens before AmazonLogin_Init has created the
            // context.
            if(requestContext!=null) {
                requestContext.onResume();
            }
        }
        catch(Exception ex)
        {
            Log.e("yoyo",String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }

    }

    public void DoStart() {

        Log.i("yoyo","onStart called in AmazonLogin");
        // Requests the same single profile scope that AmazonLogin_Login asks for.
        final Scope[] scopes = {ProfileScope.profile()};


        // getToken checks for an existing authorization without showing UI; a null access token or
        // onError both mean no signed-in user, and neither raises an event.
        AuthorizationManager.getToken(RunnerActivity.CurrentActivity, scopes, new Listener<AuthorizeResult, AuthError>() {
            /* Authorization Succeeded */
            public void onSuccess(AuthorizeResult result) {

                /* The user is signed in */

                if (result.getAccessToken() != null) {
                    fetchUserProfile();
                }

            }

            /* There was an error during the attempt to authorize the application */
            public void onError(AuthError ae) {
                /* The user is not signed in */
            }
        });
    }

    private void RaiseSocialEvent(String sKey, String sValue)
    {
        // Each event is a fresh DS map holding two entries, for example type=AmazonLogin and
        // AmazonUserId=<id> after a successful fetch, queued with EVENT_OTHER_SOCIAL.
        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMapIndex, "type", "AmazonLogin");
        RunnerJNILib.DsMapAddString(dsMapIndex, sKey, sValue);
        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
    }

    private void fetchUserProfile(){

        Log.i("yoyo","Fetch User Profile from AmazonLogin called");
        try
        {
            // Returns at once and reports later through the listener; the outer try catches only
            // failures in starting the fetch.
            User.fetch(RunnerActivity.CurrentActivity, new Listener<User, AuthError>() {

                /* fetch completed successfully. */
                @Override
                public void onSuccess(User user) {

                    try {
                        userid = user.getUserId();
                        // Set after userid is stored, so once CheckIfLoggedIn reports 1 the cached
                        // id has been filled.
                        mIsLoggedIn = true;

                        Log.i("yoyo","user data is retrieved");
                        RaiseSocialEvent("AmazonUserId",userid);
                    }
                    catch(Exception ex)
                    {
                        Log.e("yoyo",String.valueOf(ex.getMessage()));
                        ex.printStackTrace();
                    }
                }
                /* There was an error during the attempt to get the profile. */
                @Override
                public void onError(AuthError ae) {
                    // A failed fetch leaves the previous userid and login flag as they were and
                    // reports under the key "error" instead.
                    RaiseSocialEvent("error","Failed to get user profile data");
                }
            });
        }
        catch(Exception ex)
        {
            Log.e("yoyo",String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }

    }


    /**
     * Returns 1.0 or 0.0 instead of a boolean because the runner takes numbers as doubles.
     */
    public double AmazonLogin_IsAppInstalled(String packageName)
    {
        PackageManager pm = RunnerActivity.CurrentActivity.getPackageManager();

        try {
            // Throws NameNotFoundException when the package is not installed, which is the 0.0
            // path below; only whether the call succeeds matters, not the returned info.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            Log.i("yoyo",packageName + " Found on device!");
            return 1.0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0.0;
        }
    }

    public void AmazonLogin_LaunchApp(String packageName)
    {
        PackageManager manager = RunnerActivity.CurrentActivity.getPackageManager();
        // Can be null, for example when the package has no launcher activity; startRunnerActivity
        // then returns without starting anything.
        Intent i = manager.getLaunchIntentForPackage(packageName);
        startRunnerActivity(RunnerActivity.CurrentActivity, i);
        Log.i("yoyo",packageName + " Launched");
    }

    public static void startRunnerActivity(RunnerActivity runnerActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/dallezo/wordwowfree/RunnerActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored silently rather than passed to startActivity.
        if (intent == null) {
            return;
        }
        runnerActivity.startActivity(intent);
    }

    // //////////////////////////////////////////////////////////////////////// //
    // ------------------------------------------------------------------------ //
    // IExtensionBase interface
    public void onStart() { }
    /**
     * These lifecycle hooks are empty; the token check that a start hook might do runs from
     * AmazonLogin_Init through DoStart instead.
     */
    public void onRestart() { }
    public void onPause() { }
    public void onStop() { }
    public void onDestroy() { }
    public void onConfigurationChanged(Configuration newConfig) { }
    /**
     * No dialogs are supplied by this extension.
     */
    public Dialog onCreateDialog(int id) { return null; }
    public void onNewIntent(Intent intent) { }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    /**
     * Returning false from each key and motion handler leaves these events unconsumed by this
     * extension.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) { return false; }
    public boolean onKeyUp(int keyCode, KeyEvent event) { return false; }
    public boolean onKeyLongPress(int keyCode, KeyEvent event) { return false; }
    public boolean onTouchEvent(MotionEvent event) { return false; }
    public boolean onGenericMotionEvent(MotionEvent event) { return false; }
    public boolean dispatchGenericMotionEvent(MotionEvent event) { return false; }
    public boolean dispatchKeyEvent(KeyEvent event) { return false; }
    public void onWindowFocusChanged(boolean hasFocus) { }
    public boolean onCreateOptionsMenu(Menu menu) { return false; }
    public boolean onOptionsItemSelected(MenuItem item) { return false; }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
    /**
     * Unlike the input handlers above, this one reports true.
     */
    public boolean performClick() { return true; }

}
