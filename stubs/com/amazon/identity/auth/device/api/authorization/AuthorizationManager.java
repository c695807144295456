// Stand-in for Login with Amazon (a sign-in service, not rebuilt): a sign-in waits on its
// RequestContext until the activity resumes, as after a browser sign-in, then signs in one local
// account whose user id and token are kept in the app's SharedPreferences.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

import java.util.UUID;

public class AuthorizationManager {
    static final String PREFS = "login_with_amazon";
    private static String nextFailure;

    /** For a test's own call: the next sign-in ends in onCancel (cancelled) or onError. */
    public static void failNextRequest(boolean cancelled) {
        nextFailure = cancelled ? "cancel" : "error";
    }

    public static void authorize(AuthorizeRequest request) {
        request.requestContext.await(request);
    }

    /** Ends a request that was waiting on its RequestContext. */
    public static void complete(Context context, AuthorizeListener listener) {
        String failure = nextFailure;
        nextFailure = null;
        if ("cancel".equals(failure)) {
            listener.onCancel(new AuthCancellation());
        } else if (failure != null) {
            listener.onError(new AuthError("Sign-in failed"));
        } else {
            SharedPreferences prefs = prefs(context);
            String userId = prefs.getString("user_id", "amzn1.account." + UUID.randomUUID());
            String token = "Atza|" + UUID.randomUUID();
            prefs.edit().putString("user_id", userId).putString("access_token", token).apply();
            listener.onSuccess(new AuthorizeResult(token));
        }
    }

    public static void getToken(Context context, Scope[] scopes, Listener<AuthorizeResult, AuthError> listener) {
        String token = prefs(context).getString("access_token", null);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token != null) {
                listener.onSuccess(new AuthorizeResult(token));
            } else {
                listener.onError(new AuthError("Nobody is signed in"));
            }
        });
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
