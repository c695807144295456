// Stand-in for Login with Amazon (a sign-in service, not rebuilt): the profile permission.
package com.amazon.identity.auth.device.api.authorization;

public class ProfileScope {
    public static Scope profile() {
        return new Scope();
    }
}
