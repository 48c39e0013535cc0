/*
 * Static native-side functions the game calls for device facts, permissions, system screens,
 * clipboard, image picking and battery updates. Most calls use GameActivity.getUnityActivity() as
 * their context, so that activity must exist; a few use GameAppliction.getContext() instead.
 * Results go back as return values, or for the microphone permission as a JSON message through
 * UnityMessenger once the activity delivers request code 10004. Battery listening keeps one
 * BatteryReceiver in a static field, which registBatteryReceiver and unregistBatteryReceiver use
 * to keep at most one registered. Methods that take a JSON string print and swallow JSON parse
 * errors.
 */
package com.bratadex.api;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;

import com.bratadex.basecomp.GameActivity;
import com.bratadex.basecomp.GameAppliction;

import app.battery.BatteryReceiver;

import app.listener.PermissionResultListener;

import dorvebex.AppInstallChecker;
import dorvebex.GalleryBridge;
import dorvebex.ResourceLookup;
import dorvebex.UnityLog;
import dorvebex.UnityMessenger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeFuncApi {
    /**
     * Receiver currently registered by registBatteryReceiver, or null when none is.
     */
    private static BatteryReceiver batteryReceiver;
    public static boolean initedBattery = false;

    /**
     *
     * //检测麦克风权限是否可用,未授权时请求权限
     */
    public static void RequestRecordPermission() {
        // Before API 23 permissions are granted at install time, so there is nothing to request
        // and no message is sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        boolean hasPermission = (GameActivity.getUnityActivity().getApplicationContext()
                .checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
        // If the permission is already granted the method returns without sending any
        // RecordPersimission message.
        if (!hasPermission) {
            // The listener is registered before requestPermissions so it is ready when the result
            // for code 10004 comes back.
            GameActivity.registerPermissionResultEvt(10004, new PermissionResultListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Method", "RecordPersimission");
                        // An empty result array, which Android gives when the request is
                        // interrupted, counts as denied and sends stateCode -1.
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            jsonObject.put("stateCode", "1");
                        } else {
                            jsonObject.put("stateCode", "-1");
                        }
                        UnityMessenger.sendJsonMessage(jsonObject);
                    } catch (Exception e) {
                        UnityLog.logError(e.toString());
                    }
                }
            });
            GameActivity.getUnityActivity().requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    10004);
        }
    }

    public static void addImageToGalleryV2(String imageAbsolutePath, String imageName) {
        // Forwards the path and name unchanged to GalleryBridge.
        GalleryBridge.saveToGallery(imageAbsolutePath, imageName);
    }

    public static void copyTextToClipboard(String text) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) GameActivity.getUnityActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The label "data" only describes the clip; the text itself is the content.
            ClipData clipData = ClipData.newPlainText("data", text);
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getAPILevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidID() {
        return ResourceLookup.getAndroidId(GameAppliction.getContext());
    }

    public static String getLocale() {
        // Country comes from the SIM first: a two-letter SIM ISO code is returned as given, which
        // is lowercase, else the default locale country in uppercase; with no SIM,
        // getSimCountryIso gives "" and an en_US locale yields "US".
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager tm = (TelephonyManager) GameActivity.getUnityActivity().getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = tm.getSimCountryIso();
            if (countryCode != null && countryCode.length() == 2)
                return countryCode;
        } catch (Exception e) {
            // Reassigns the same default locale, so any telephony failure also falls back to the
            // locale country.
            locale = Locale.getDefault();
        }
        return locale.getCountry();
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getTextFromClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager)
                GameActivity.getUnityActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Stays "" when there is no clipboard, no clip, a clip that is not plain text, or a first
        // item without text; only the first item is ever read.
        String text = "";
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            ClipDescription clipDescription = clipboardManager.getPrimaryClipDescription();
            boolean isPlainText = clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
            if (isPlainText) { //不能保证复制的信息为文本格式
                ClipData clipData = clipboardManager.getPrimaryClip();
                ClipData.Item item = clipData.getItemAt(0); // 取得第一条信息
                if (item.getText() != null) text = item.getText().toString();
            }
        }
        return text;
    }

    public static long getFreeDiskSpace() {
        try {
            // Measures the volume holding the app's external files directory.
            File currentLocation = GameAppliction.getContext().getExternalFilesDir(null);
            StatFs stats = new StatFs(currentLocation.getPath());
            return stats.getAvailableBytes();
        } catch (Throwable e) {
            UnityLog.logError(e.getLocalizedMessage());
        }
        // -1 tells the caller the free space could not be measured.
        return -1;
    }

    public static void installApk(String apkPath) {
        // Uses the application context, not the activity, for the install.
        AppInstallChecker.install(GameActivity.getUnityActivity().getApplicationContext(), apkPath);
    }

    public static boolean isGpsEnable() {
        // Reports only whether the GPS provider is switched on, not other location providers.
        LocationManager locationManager
                = (LocationManager) GameActivity.getUnityActivity().getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isInstalled(String packageName) {
        return AppInstallChecker.isInstalled(GameActivity.getUnityActivity(), packageName);
    }

    public static boolean isNotifyEnabled() {
        Context context = GameAppliction.getContext();
        // API 26 and later use the reflective notification-manager check; older versions use the
        // app-ops check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return hasOpenNotiV26(context);
        }
        return hasOpenNotiV19(context);
    }

    public static void jump2Notification() {
        Intent intent = new Intent();
        // API 26 and later open the app's details settings page through a package URI; older
        // versions use the notification settings action with app_package and app_uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", GameAppliction.getContext().getApplicationContext().getPackageName(), null));
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", GameAppliction.getContext().getApplicationContext().getPackageName());
            intent.putExtra("app_uid", GameAppliction.getContext().getApplicationInfo().uid);
        }
        GameActivity.getUnityActivity().startActivity(intent);
    }


    public static void openAppDetailsSetting() {
        // Opens this app's details page, started for result under request code 10002.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", GameActivity.getUnityActivity().getPackageName(), null));
        GameActivity.getUnityActivity().startActivityForResult(localIntent, 10002);
    }

    public static void openGPS() {
        Intent callGPSSettingIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started for result with request code 0.
        GameActivity.getUnityActivity().startActivityForResult(callGPSSettingIntent, 0);
    }

    public static void openPhoneMessage(String param) {
        JSONObject res = null;
        try {
            res = new JSONObject(param);
            String phoneNumber = "";
            String content = "";
            // Both number and content are required; if either is missing both stay empty, e.g.
            // {"number":"123"} opens the messaging app with no recipient and an empty body.
            if (res.has("number") && res.has("content")) {
                phoneNumber = res.get("number").toString();
                content = res.get("content").toString();
            }

            // The smsto: scheme with ACTION_SENDTO lets only messaging apps handle the intent.
            Uri uri = Uri.parse("smsto:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", content);
            GameActivity.getUnityActivity().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openSystemUI(String param) {
        JSONObject res = null;
        try {
            res = new JSONObject(param);
            if (res.has("settings")) {
                // The settings value is used directly as an intent action, e.g.
                // {"settings":"android.settings.WIFI_SETTINGS"}; without that key nothing happens,
                // and an action with no handler throws ActivityNotFoundException, which is not a
                // JSONException and so leaves the method.
                Intent intent = new Intent(res.get("settings").toString());
                GameActivity.getUnityActivity().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void pickContact(String param) {
        JSONObject res = null;
        try {
            res = new JSONObject(param);
            int h = 0;
            int w = 0;
            // Both keys must be present or both sizes stay 0; values may be numbers or numeric
            // strings, e.g. {"_height":256,"_width":"128"} gives h 256 and w 128, while
            // non-numeric text throws NumberFormatException past the JSONException catch.
            if (res.has("_height") && res.has("_width")) {
                h = Integer.parseInt(res.get("_height").toString());
                w = Integer.parseInt(res.get("_width").toString());
            }
            // Passes height first, then width.
            GalleryBridge.crop(h, w);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void pickImageFromGallery(String param) {
        JSONObject res = null;
        try {
            res = new JSONObject(param);
            int h = 0;
            int w = 0;
            // Same size parsing as pickContact: both keys or neither, with 0 as the default.
            if (res.has("_height") && res.has("_width")) {
                h = Integer.parseInt(res.get("_height").toString());
                w = Integer.parseInt(res.get("_width").toString());
            }
            GalleryBridge.cropWithStoragePermission(h, w);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void registBatteryReceiver() {
        IntentFilter intentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        intentfilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Low and okay broadcasts are added so the receiver also hears battery threshold
        // crossings.
        intentfilter.addAction(Intent.ACTION_BATTERY_LOW);
        intentfilter.addAction(Intent.ACTION_BATTERY_OKAY);
        // A receiver from an earlier call is dropped first, so only one is ever registered.
        unregistBatteryReceiver();
        batteryReceiver = new BatteryReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the current
        // battery state to the receiver right away.
        GameActivity.getUnityActivity().registerReceiver(batteryReceiver, intentfilter);
    }

    public static void takeCameraShot(String param) {
        JSONObject res = null;
        try {
            res = new JSONObject(param);
            int h = 0;
            int w = 0;
            // Same size parsing as pickContact; only the GalleryBridge call differs.
            if (res.has("_height") && res.has("_width")) {
                h = Integer.parseInt(res.get("_height").toString());
                w = Integer.parseInt(res.get("_width").toString());
            }
            GalleryBridge.cropWithCameraPermission(h, w);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void unregistBatteryReceiver() {
        // Returns at once when no receiver is registered, so a second call does nothing.
        if (batteryReceiver == null) return;
        // Unregisters through the activity returned by getUnityActivity, the same call
        // registBatteryReceiver used to register.
        GameActivity.getUnityActivity().unregisterReceiver(batteryReceiver);
        // Cleared so a later register does not try to unregister a receiver that is already gone.
        batteryReceiver = null;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean hasOpenNotiV19(Context context) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // Calls AppOpsManager.checkOpNoThrow through reflection with the OP_POST_NOTIFICATION
            // op, this app's uid and package; any reflection failure, such as the field not
            // existing, yields false, so notifications are reported as off.
            Class appOpsClass = AppOpsManager.class;
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // OP_POST_NOTIFICATION is static, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(manager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean hasOpenNotiV26(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // Reaches the notification service behind NotificationManager through reflection and
            // asks areNotificationsEnabledForPackage for this package and uid.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Method getService = notificationManager.getClass().getDeclaredMethod("getService");
            getService.setAccessible(true);
            Object service = getService.invoke(notificationManager);
            Method method = service.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            method.setAccessible(true);
            return (Boolean) method.invoke(service, pkg, uid);
        } catch (Exception e) {
            // Any failure here reports notifications as enabled, the opposite default from
            // hasOpenNotiV19.
            return true;
        }
    }
}
