// Stand-in for Login with Amazon (a sign-in service, not rebuilt): the error a request ends in.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }
}
