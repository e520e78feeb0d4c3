// Stand-in for the NIM SDK's AuthService: keeps the signed-in account in memory.
package com.netease.nimlib.sdk.auth;

public class AuthService {

    private String account;

    public void logout() {
        account = null;
    }
}
