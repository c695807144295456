// Stand-in for Login with Amazon (a sign-in service, not rebuilt): a request's outcome.
package com.amazon.identity.auth.device.api;

public interface Listener<S, E> {
    void onSuccess(S result);
    void onError(E error);
}
