// Stand-in for Google's User Messaging Platform (a consent service, not rebuilt): gives the app's consent information.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }
}
