/*
 * Static forwarders that let the game call Google sign-in setup, sign-in, sign-out and score-page
 * URL lookup through the helper classes.
 */
package com.bratadex.api;

import app.google.GoogleSignInHelper;
import app.google.ScorePageHelper;

public class GoogleServicesApi {
    public static void googleLogin() {
        GoogleSignInHelper.signIn();
    }

    public static void googleLogout() {
        GoogleSignInHelper.signOut();
    }

    public static String goScorePage(String param) {
        return ScorePageHelper.scorePageUrl(param);
    }

    public static void googleInit() {
        GoogleSignInHelper.initSignInOptions();
    }

}
