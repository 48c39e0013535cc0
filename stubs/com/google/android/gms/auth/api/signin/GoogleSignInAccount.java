package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account: its ID token and when that expires.
 */
public class GoogleSignInAccount {
    private final String idToken;
    private final long expiresAtMillis;

    GoogleSignInAccount(String idToken, long expiresAtMillis) {
        this.idToken = idToken;
        this.expiresAtMillis = expiresAtMillis;
    }

    public String getIdToken() {
        return idToken;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }
}
