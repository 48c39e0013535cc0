package com.facebook.share.model;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's share content: what a share dialog hands to the Facebook app.
 */
public abstract class ShareContent {
    public abstract void putInto(Intent intent);
}
