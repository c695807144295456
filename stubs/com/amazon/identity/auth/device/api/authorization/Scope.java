// Stand-in for Login with Amazon (a sign-in service, not rebuilt): a permission that a sign-in asks for.
package com.amazon.identity.auth.device.api.authorization;

public class Scope {
}
