// Stand-in for the AppsFlyer attribution SDK (outside code whose server can't be had here): one per process. The install's first start and its unique id are kept in the app's
// SharedPreferences; events are kept in order and logged. With no server to validate purchases,
// each one fails validation unless a test's own call has marked purchases valid.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    public final List<Pair<String, Map<String, Object>>> events = new ArrayList<>();
    public boolean debugLog;
    public boolean anonymized;
    public boolean purchasesValid;
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private AppsFlyerInAppPurchaseValidatorListener validatorListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    /**
     * No server is asked: attribution is always organic, and is_first_launch is true only until a
     * start with a dev key has been recorded in SharedPreferences.
     */
    public void start(Context context) {
        if (devKey == null || devKey.isEmpty()) {
            conversionListener.onConversionDataFail("No dev key given");
            return;
        }
        SharedPreferences prefs = prefs(context);
        boolean firstLaunch = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", firstLaunch);
        conversionListener.onConversionDataSuccess(data);
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    /**
     * The event is only kept in the events list and logged, whereas the real SDK reports it to
     * AppsFlyer.
     */
    public void logEvent(Context context, String name, Map<String, Object> values) {
        events.add(Pair.create(name, values));
        Log.i(TAG, "logEvent " + name + " " + values);
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        validatorListener = listener;
    }

    public void validateAndLogInAppPurchase(Context context, String purchaseData, String signature, String productId,
                                            String price, String currency, Map<String, String> params) {
        Log.i(TAG, "validateAndLogInAppPurchase product=" + productId + " price=" + price + " currency=" + currency
                + " signature=" + signature + " data=" + purchaseData + " params=" + params);
        // The result comes from the purchasesValid flag, not a server check.
        if (validatorListener == null) {
            return;
        }
        if (purchasesValid) {
            validatorListener.onValidateInApp();
        } else {
            validatorListener.onValidateInAppFailure("Purchase " + productId + " could not be validated");
        }
    }

    public void anonymizeUser(boolean anonymize) {
        anonymized = anonymize;
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = prefs(context);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
