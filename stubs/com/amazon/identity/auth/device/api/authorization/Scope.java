// Stand-in for Login with Amazon (a sign-in service, not rebuilt): a named permission.
package com.amazon.identity.auth.device.api.authorization;

public class Scope {
    final String name;

    Scope(String name) {
        this.name = name;
    }
}
