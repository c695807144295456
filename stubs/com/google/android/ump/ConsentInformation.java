// Stand-in for Google's User Messaging Platform (a consent service, not rebuilt): the consent status, kept in the app's SharedPreferences. The consent form can't be shown
// here, so it stays UNKNOWN unless a test's own call sets it.
package com.google.android.ump;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        return prefs.getInt("consent_status", ConsentStatus.UNKNOWN);
    }

    /**
     * The real ConsentInformation has no such setter.
     */
    public void setConsentStatus(int status) {
        prefs.edit().putInt("consent_status", status).apply();
    }
}
