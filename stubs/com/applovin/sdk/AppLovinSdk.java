// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): one SDK per app; starting it answers on the main thread with its configuration.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;
    private final Context app;
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinCmpService cmpService = new AppLovinCmpService();

    private AppLovinSdk(Context app) {
        this.app = app;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new AppLovinSdk(app);
        }
        return instance;
    }

    /**
     * Asks no server and ignores the SDK key: the listener just gets this SDK's configuration
     * object, posted to the main thread.
     */
    public void initialize(AppLovinSdkInitializationConfiguration initConfig, SdkInitializationListener listener) {
        Log.i("AppLovinSdk", "Initializing with mediation provider " + initConfig.mediationProvider);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }

    /**
     * Only logs, whereas the real SDK opens its debugger screen.
     */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "The mediation debugger would show now");
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinCmpService getCmpService() {
        return cmpService;
    }
}
