// Stand-in for the NIM SDK's AuthService: there is no server session here, so signing out of the
// SDK has nothing to end.
package com.netease.nimlib.sdk.auth;

public class AuthService {

    public void logout() {
    }
}
