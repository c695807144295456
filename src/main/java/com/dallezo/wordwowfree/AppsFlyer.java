/*
 * Bridges the game runner to the AppsFlyer SDK. init sets up and starts the SDK on the UI thread
 * and registers a conversion listener and a purchase-validation listener. The other public methods
 * log purchases and custom events, send a purchase for validation, switch anonymization on or off,
 * and read the device's AppsFlyer ID through the SDK's shared instance and the runner's context.
 * Attribution data arrives later through the conversion listener and goes back to the runner as an
 * asynchronous event: a ds_map of strings sent with event code 70. Every method that returns a
 * double returns 1.0, and the IExtensionBase lifecycle and input hooks do nothing beyond returning
 * fixed values.
 */
package com.dallezo.wordwowfree;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.yoyogames.runner.RunnerJNILib;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyer implements IExtensionBase {
    public static String r_String;
    /**
     * Event code passed to CreateAsynEventWithDSMap for each event this class sends to the runner.
     */
    private static final int EVENT_OTHER_SOCIAL = 70;

    /**
     * Initializes the AppsFlyer SDK on the UI thread.
     */
    public double init(final String apiKey) {
        Log.i("yoyo", "Initializing AppsFlyer...");
        // The SDK setup runs later on the UI thread, so init returns 1.0 at once, before the SDK
        // has started, and the caller never learns whether setup failed.
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("yoyo", "Trying init AppsFlyer...");
                    final AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                        /* Forwards the attribution data to the runner as an async event */
                        @Override
                        public void onConversionDataSuccess(Map<String, Object> conversionData) {

                            // Each successful conversion callback builds one ds_map, with type set
                            // to appsflyer_conversion_success and one string entry per attribute,
                            // and hands it to the runner.
                            int dsMapIndex = RunnerJNILib.jCreateDsMap( null, null, null );
                            RunnerJNILib.DsMapAddString( dsMapIndex, "type", "appsflyer_conversion_success" );

                            for (String attrName : conversionData.keySet()) {
                                Log.d("yoyo", "*** onConversionDataSuccess attribute: " + attrName + " = " + conversionData.get(attrName));
                                // Each value is turned into text with String.valueOf, so a null
                                // value becomes "null" and numbers or booleans keep their printed
                                // form.
                                RunnerJNILib.DsMapAddString(dsMapIndex, attrName, String.valueOf(conversionData.get(attrName)));
                            }
                            RunnerJNILib.CreateAsynEventWithDSMap( dsMapIndex, EVENT_OTHER_SOCIAL );
                        }
                        @Override
                        public void onConversionDataFail(String errorMessage) {
                            Log.d("yoyo", "*** onConversionDataFail error getting conversion data: " + errorMessage);
                        }
                        @Override
                        public void onAppOpenAttribution(Map<String, String> conversionData) {}
                        @Override
                        public void onAttributionFailure(String errorMessage) {}
                    };
                    // The key and listener are passed to init before start is called on the
                    // Application.
                    AppsFlyerLib.getInstance().init(apiKey,  conversionListener, RunnerJNILib.ms_context);
                    AppsFlyerLib.getInstance().start(RunnerActivity.CurrentActivity.getApplication());
                    AppsFlyerLib.getInstance().setDebugLog(true);
                    AppsFlyerLib.getInstance().logEvent(RunnerJNILib.ms_context, null, null);

                    // Results of validateAndLogInAppPurchase come back through this listener,
                    // which only writes them to the log.
                    AppsFlyerLib.getInstance().registerValidatorListener(RunnerJNILib.ms_context, new AppsFlyerInAppPurchaseValidatorListener() {
                        public void onValidateInApp() {
                            Log.i("yoyo", "*** Validated successfully...");
                        }
                        public void onValidateInAppFailure(String error) {
                            Log.i("yoyo", "*** onValidateInAppFailure failed " + error);
                        }
                    });

                } catch (Throwable t) {
                    // Catching Throwable keeps any SDK error inside this Runnable. getMessage may
                    // be null, which String.valueOf prints as "null", and the completion line
                    // below is still logged.
                    Log.i("yoyo", String.valueOf(t.getMessage()));
                }
                Log.i("yoyo", "Completed init AppsFlyer...");
            }
        });

        return 1.0;
    }

    /**
     * Logs an af_purchase event with the strings unchanged: Price "0.99" and Currency "USD" become
     * af_revenue "0.99" and af_currency "USD". The price is not parsed to a number here.
     */
    public double AppsFlyerExtIOS_LogIAP(final String Price, final String Currency){
        try {
            Context context = RunnerJNILib.ms_context;
            Map<String, Object> eventValue = new HashMap<String, Object>();

            eventValue.put("af_currency", Currency);
            eventValue.put("af_revenue", Price);

            AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValue);
        } catch (Throwable t) {
            Log.i("yoyo", "*** AppsFlyerExtIOS_LogIAP : " + t.getMessage());
        }
        return 1.0;
    }

    /**
     * Logs a named event with at most one parameter, value. A null EventValue sends an empty map.
     */
    public double AppsFlyerExtIOS_LogEvent(final String EventName, final String EventValue){
        try {
            Context context = RunnerJNILib.ms_context;
            Map<String, Object> eventValue = new HashMap<String, Object>();
            if (EventValue != null) {
                try {
                    // A value that parses as a double is sent as a number, and anything else is
                    // sent as the raw string. For example, "3" becomes 3.0, while "level_one"
                    // stays text.
                    double numericValue = Double.parseDouble(EventValue);
                    eventValue.put("value", numericValue);
                    Log.i("yoyo", "AppsFlyerExtIOS_LogEvent: Value is numeric = " + numericValue);
                } catch (NumberFormatException e) {
                    eventValue.put("value", EventValue);
                    Log.i("yoyo", "AppsFlyerExtIOS_LogEvent: Value is string = " + EventValue);
                }
            }
            AppsFlyerLib.getInstance().logEvent(context, EventName, eventValue);
            Log.i("yoyo", "AppsFlyerExtIOS_LogEvent: Event Name = " + EventName);

        } catch (Throwable t) {
            Log.i("yoyo", "*** AppsFlyerExtIOS_LogEvent : " + t.getMessage());
        }
        return 1.0;
    }

    /**
     * Passes the purchase JSON and its signature to the SDK for validation. The outcome arrives
     * through the validator listener that init registers, and this method returns nothing.
     */
    public void AppsFlyerExtIOS_ValidateAndLogInAppPurchase(final String Product_Id, final String price, final String currency, final String signature, final String purchase_data_JSON) {
        Log.i("yoyo", "AppsFlyerExtIOS_ValidateAndLogInAppPurchase logging : " + Product_Id);
        Map<String, String> additionalParameters = new HashMap<String, String>();
        additionalParameters.put("some_parameter", "some_value");
        AppsFlyerLib.getInstance().validateAndLogInAppPurchase(RunnerJNILib.ms_context, purchase_data_JSON, signature, Product_Id, price, currency, additionalParameters);
        Log.i("yoyo", "AppsFlyerExtIOS_ValidateAndLogInAppPurchase logged : " + price + "   currency : " + currency );
    }

    public double do_tracking(final boolean tracking_enabled) {
        // The flag is inverted: tracking_enabled true calls anonymizeUser(false), and false turns
        // anonymization on.
        AppsFlyerLib.getInstance().anonymizeUser(!tracking_enabled);
        return 1.0;
    }

    public String AppsFlyerExtIOS_GetAppsFlyerUniqueID(){
        // The ID is read with the runner's context, logged, and returned as given.
        String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(RunnerJNILib.ms_context);
        Log.i("yoyo", "*** appsFlyerUID : " + appsFlyerUID);
        return appsFlyerUID;
    }

    /**
     * Parses a JSON object string into a map through Gson with a generic type token, so nested
     * objects come back as maps and numbers come back as Gson's default number type.
     */
    private Map<String, Object> gmjson_to_map(String json_map){
        Type t = new TypeToken<Map<String, Object>>(){}.getType();
        return new Gson().fromJson(json_map, t);
    }


    /**
     * The lifecycle hooks have empty bodies. The boolean hooks below return false, except
     * performClick, which returns true, and onCreateDialog returns null.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {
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

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return null;
    }

    @Override
    public boolean performClick() {
        // performClick is the only hook here that reports true.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onDestroy() {
    }


    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return false;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return false;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
    }
    @Override
    public void onNewIntent(Intent intent){
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
    }

    /**
     * Touch events are also answered with false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev){
        return false;
    }

}
