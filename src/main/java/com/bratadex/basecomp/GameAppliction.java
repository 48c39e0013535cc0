package com.bratadex.basecomp;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;

/**
 * The application named in the manifest: keeps the application context for the static APIs and
 * starts the Facebook SDK.
 */
public class GameAppliction extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        FacebookSdk.sdkInitialize(context);
    }
}
