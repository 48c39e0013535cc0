/*
 * Checks, under Robolectric, what the static bridge calls in NativeFuncApi produce: permission
 * requests and their reported results, gallery inserts, clipboard reads, device facts, started
 * intents and battery messages. Each test first builds and starts a GameActivity, because the
 * bridge starts its intents and permission requests from that screen, as the shadow checks show.
 * Outgoing messages are read back through UnityMessages.notifications, which picks them out by
 * their Method value. The battery test idles the main looper after each broadcast so that queued
 * receiver calls have run before the messages are checked.
 */
package com.bratadex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bratadex.basecomp.GameActivity;
import com.bratadex.image.PhotoCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import testsupport.UnityMessages;

@RunWith(RobolectricTestRunner.class)
public class NativeFuncApiTest {
    private GameActivity activity;
    private ShadowActivity shadowActivity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowActivity = shadowOf(activity);
    }

    @Test
    public void microphonePermissionResultIsReportedOnce() {
        // RequestRecordPermission asks for RECORD_AUDIO with request code 10004, and the result
        // calls below must reuse that code to reach its handler.
        NativeFuncApi.RequestRecordPermission();
        ShadowActivity.PermissionsRequest request = shadowActivity.getLastRequestedPermission();
        assertEquals(10004, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        // Two results arrive for one request, a grant (0) and then a denial (-1). Only the first
        // is reported, as stateCode 1, so the handler answers once per request.
        activity.onRequestPermissionsResult(10004, request.requestedPermissions, new int[]{0});
        activity.onRequestPermissionsResult(10004, request.requestedPermissions, new int[]{-1});
        assertEquals(Collections.singletonList("{\"Method\":\"RecordPersimission\",\"stateCode\":\"1\"}"),
                UnityMessages.notifications("RecordPersimission"));
    }

    @Test
    public void deniedOrCancelledMicrophoneRequestSendsMinusOne() {
        NativeFuncApi.RequestRecordPermission();
        // An empty permissions and grants array, as when the dialog is dismissed, is handled like
        // a denial and reported as -1.
        activity.onRequestPermissionsResult(10004, new String[0], new int[0]);
        assertEquals(Collections.singletonList("{\"Method\":\"RecordPersimission\",\"stateCode\":\"-1\"}"),
                UnityMessages.notifications("RecordPersimission"));
    }

    @Test
    public void grantedMicrophoneIsNotRequestedAgain() {
        // With RECORD_AUDIO already granted, no dialog is shown and the shadow records no
        // permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NativeFuncApi.RequestRecordPermission();
        assertNull(shadowActivity.getLastRequestedPermission());
    }

    @Test
    public void imageIsSavedToTheGalleryOrReportedMissing() throws Exception {
        File image = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first call points at a real 4x4 PNG and reports res 0. The second names a file that
        // was never written and reports res -1 with File not found.
        NativeFuncApi.addImageToGalleryV2(image.getPath(), "Shots");
        NativeFuncApi.addImageToGalleryV2(new File(activity.getCacheDir(), "none.png").getPath(), "Shots");

        assertEquals(Arrays.asList("{\"Method\":\"AddImageToGallery\",\"res\":0}",
                        "{\"Method\":\"AddImageToGallery\",\"res\":-1,\"info\":\"File not found\"}"),
                UnityMessages.notifications("AddImageToGallery"));
        // The media store insert places the image under DCIM plus the album name from the second
        // argument, here DCIM/Shots/.
        assertEquals("DCIM/Shots/", shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("relative_path"));
    }

    @Test
    public void clipboardTextRoundTripsAndAnythingElseReadsEmpty() {
        NativeFuncApi.copyTextToClipboard("code 42");
        assertEquals("code 42", NativeFuncApi.getTextFromClipboard());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip holding an intent instead of text reads back as an empty string, not null.
        clipboard.setPrimaryClip(ClipData.newIntent("intent", new Intent("x")));
        assertEquals("", NativeFuncApi.getTextFromClipboard());
    }

    @Test
    public void deviceFactsComeFromTheSystem() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        File files = activity.getExternalFilesDir(null);
        // Registers 100 total, 20 free and 10 available blocks. The free-space value is expected
        // to count available blocks only: 10 x 4096 bytes = 40960.
        ShadowStatFs.registerStats(files, 100, 20, 10);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        assertEquals(35, NativeFuncApi.getAPILevel());
        assertEquals("a1b2c3", NativeFuncApi.getAndroidID());
        assertEquals(10L * 4096, NativeFuncApi.getFreeDiskSpace());
        assertEquals(Locale.getDefault().getLanguage(), NativeFuncApi.getSystemLanguage());
        // getLocale prefers the SIM country code. With an empty SIM code it falls back to the
        // default locale's country, as the next two asserts show.
        shadowOf(telephony).setSimCountryIso("jp");
        assertEquals("jp", NativeFuncApi.getLocale());
        shadowOf(telephony).setSimCountryIso("");
        assertEquals(Locale.getDefault().getCountry(), NativeFuncApi.getLocale());
    }

    @Test
    public void apkIsHandedToTheInstallerThroughTheFileProvider() {
        NativeFuncApi.installApk("/sdcard/Download/update.apk");
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://com.bratadex.fileprovider/root/sdcard/Download/update.apk", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void installedAppsAreFoundByNameOrPrefix() {
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(activity.getPackageManager()).installPackage(twitter);

        // isInstalled matches a leading part of an installed package name as well as the full
        // name. A name that no installed package starts with gives false.
        assertTrue(NativeFuncApi.isInstalled("com.twitter"));
        assertTrue(NativeFuncApi.isInstalled("com.twitter.android"));
        assertFalse(NativeFuncApi.isInstalled("jp.naver.line.android"));
    }

    @Test
    public void gpsStateAndSettingsScreen() {
        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider of the location manager is switched off and then on, and the answer
        // follows it both ways.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(NativeFuncApi.isGpsEnable());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(NativeFuncApi.isGpsEnable());

        // openGPS starts the location source settings for a result under request code 0.
        NativeFuncApi.openGPS();
        ShadowActivity.IntentForResult started = shadowActivity.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
        assertEquals(0, started.requestCode);
    }

    @Test
    public void notificationSettingsScreens() {
        // Robolectric's notification service answers false to the hidden call; a failed reflective
        // lookup would give true instead.
        assertFalse(NativeFuncApi.isNotifyEnabled());

        // jump2Notification opens this app's details page with a plain start.
        // openAppDetailsSetting opens the same page for a result under code 10002.
        NativeFuncApi.jump2Notification();
        Intent details = shadowActivity.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.bratadex", details.getDataString());

        NativeFuncApi.openAppDetailsSetting();
        ShadowActivity.IntentForResult forResult = shadowActivity.getNextStartedActivityForResult();
        assertEquals("package:com.bratadex", forResult.intent.getDataString());
        assertEquals(10002, forResult.requestCode);
    }

    @Test
    public void smsComposerAndSystemScreens() {
        // The JSON number becomes the smsto: address and content becomes the sms_body extra.
        NativeFuncApi.openPhoneMessage("{\"number\":\"5551234\",\"content\":\"hi\"}");
        Intent sms = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5551234", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));

        NativeFuncApi.openPhoneMessage("{\"number\":\"5551234\"}");
        assertEquals("smsto:", shadowActivity.getNextStartedActivity().getDataString());

        // openSystemUI starts the settings action named in the settings field. With no such field,
        // nothing is started.
        NativeFuncApi.openSystemUI("{\"settings\":\"android.settings.WIFI_SETTINGS\"}");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowActivity.getNextStartedActivity().getAction());
        NativeFuncApi.openSystemUI("{}");
        assertNull(shadowActivity.getNextStartedActivity());
    }

    @Test
    public void pickSizesArePassedOnlyWhenBothAreGiven() {
        // The sizes arrive as strings and are passed to PhotoCropActivity as int extras along with
        // action 2, giving width 200 and height 300 here.
        NativeFuncApi.pickContact("{\"_height\":\"300\",\"_width\":\"200\"}");
        Intent sized = shadowActivity.getNextStartedActivity();
        assertEquals(PhotoCropActivity.class.getName(), sized.getComponent().getClassName());
        assertEquals(2, sized.getIntExtra("action", -1));
        assertEquals(200, sized.getIntExtra("width", 0));
        assertEquals(300, sized.getIntExtra("height", 0));

        // With only a height given, neither size extra is added.
        NativeFuncApi.pickContact("{\"_height\":\"300\"}");
        Intent unsized = shadowActivity.getNextStartedActivity();
        assertFalse(unsized.hasExtra("width") || unsized.hasExtra("height"));
    }

    @Test
    public void batteryStateIsSentUntilTheReceiverIsUnregistered() {
        // The sticky broadcast is in place before registering, so the receiver gets it at
        // registration. It reports level 150 of scale 200 as 75 percent, charging.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 150).putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        NativeFuncApi.registBatteryReceiver();
        shadowOf(Looper.getMainLooper()).idle();
        // A low-battery broadcast yields a second message with the same values.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistering a second time must not throw. The okay broadcast afterwards must not add a
        // third message.
        NativeFuncApi.unregistBatteryReceiver();
        NativeFuncApi.unregistBatteryReceiver();
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY));
        shadowOf(Looper.getMainLooper()).idle();

        String charging = "{\"Method\":\"BatteryChanged\",\"level\":75,\"charging\":true}";
        assertEquals(Arrays.asList(charging, charging), UnityMessages.notifications("BatteryChanged"));
    }
}
