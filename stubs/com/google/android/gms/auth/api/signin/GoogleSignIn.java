package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in (the service is not rebuilt). There is no signed-in account until
 * the sign-in screen's result carries one: EXTRA_ID_TOKEN, with EXTRA_EXPIRES_AT in epoch
 * milliseconds (an hour ahead when absent). A result without a token fails with an ApiException
 * of its EXTRA_STATUS_CODE, or SIGN_IN_CANCELLED. The account is kept
 * in the app's preferences until sign-out.
 */
public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_EXPIRES_AT = "expires_at";
    public static final String EXTRA_STATUS_CODE = "status_code";
    public static final int SIGN_IN_CANCELLED = 12501;

    private static Context appContext;

    static SharedPreferences accounts(Context context) {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient(appContext, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences accounts = accounts(context);
        String idToken = accounts.getString(EXTRA_ID_TOKEN, null);
        return idToken == null ? null : new GoogleSignInAccount(idToken, accounts.getLong(EXTRA_EXPIRES_AT, 0));
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_ID_TOKEN)) {
            return Task.forException(new ApiException(
                    data == null ? SIGN_IN_CANCELLED : data.getIntExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED)));
        }
        String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
        long expiresAt = data.getLongExtra(EXTRA_EXPIRES_AT, System.currentTimeMillis() + 3_600_000L);
        accounts(appContext).edit().putString(EXTRA_ID_TOKEN, idToken).putLong(EXTRA_EXPIRES_AT, expiresAt).apply();
        return Task.forResult(new GoogleSignInAccount(idToken, expiresAt));
    }
}
