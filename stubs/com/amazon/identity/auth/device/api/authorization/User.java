// Stand-in for Login with Amazon (a sign-in service, not rebuilt): the signed-in local account.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public class User {
    private final String userId;

    private User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Reads a locally saved id, whereas Login with Amazon fetches the profile from Amazon.
     */
    public static void fetch(Context context, Listener<User, AuthError> listener) {
        String userId = AuthorizationManager.prefs(context).getString("user_id", null);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (userId != null) {
                listener.onSuccess(new User(userId));
            } else {
                listener.onError(new AuthError("Nobody is signed in"));
            }
        });
    }
}
