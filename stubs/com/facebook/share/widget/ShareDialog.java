package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the Facebook SDK's share dialog. It hands the content to the app that handles
 * ACTION_SHARE (the Facebook app) for a result; that result, passed to the registered
 * CallbackManager, ends as onSuccess (RESULT_OK, with the "post_id" extra), onError (an
 * "error_message" extra) or onCancel (any other result).
 */
public final class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";
    private static final int REQUEST_CODE = 0xface;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * Any content can be shown while an installed app handles ACTION_SHARE.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return FacebookSdk.isInitialized() && new Intent(ACTION_SHARE)
                .resolveActivity(FacebookSdk.getApplicationContext().getPackageManager()) != null;
    }

    public void show(ShareContent content) {
        Intent intent = new Intent(ACTION_SHARE);
        content.putInto(intent);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Registry) callbackManager).register(REQUEST_CODE, (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra("error_message");
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("post_id")));
            } else {
                callback.onCancel();
            }
        });
    }
}
