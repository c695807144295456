// Stand-in for Login with Amazon (a sign-in service, not rebuilt): a sign-in the user cancelled.
package com.amazon.identity.auth.device.api.authorization;

public class AuthCancellation {
}
