package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly's crash reporter (its service is not rebuilt): the device model that reports
 * would carry is logged under the tag "CrashReport".
 */
public class CrashReport {
    public static void setDeviceModel(Context context, String deviceModel) {
        Log.i("CrashReport", "device model: " + deviceModel);
    }
}
