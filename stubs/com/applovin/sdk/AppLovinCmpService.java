// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): the consent flow, which here closes at once with no error.
package com.applovin.sdk;

import android.app.Activity;

public class AppLovinCmpService {
    public interface OnCompletedListener {
        void onCompleted(AppLovinCmpError error);
    }

    public void showCmpForExistingUser(Activity activity, OnCompletedListener listener) {
        listener.onCompleted(null);
    }
}
