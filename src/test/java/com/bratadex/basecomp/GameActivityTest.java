/*
 * Checks GameActivity's own routing: deep-link URIs from the launch and new intents, and activity
 * and permission results handed to listeners registered by request code. It also covers the
 * vibrator and device-model hooks of its SdkBase object and how the battery receiver follows the
 * screen's lifecycle. Listeners are registered through static methods on GameActivity and record
 * their calls in a list that each test checks at the end.
 */
package com.bratadex.basecomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;

import com.bratadex.api.NativeFuncApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listener.ActivityResultListener;
import app.listener.PermissionResultListener;
import testsupport.UnityMessages;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Each test gets an empty list, since JUnit makes a new instance for every test method.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void deepLinkOfStartAndNewIntentGoesToAdjust() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("game://start"))).setup();
        // Both VIEW intents carry a URI and are reported as deep links. The MAIN intent on the
        // next line has no data and adds nothing.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://again")));
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals(Arrays.asList("Adjust.DeepLinkNotify: game://start", "Adjust.DeepLinkNotify: game://again"),
                UnityMessages.all());
    }

    @Test
    public void activityResultsReachListenersOfTheirCodeUntilUnregistered() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ActivityResultListener listener = (code, result, data) -> calls.add(code + ":" + result);
        GameActivity.registerActivityResultEvt(4201, listener);
        // Registering the same listener twice for 4201 makes it run twice per result, as the two
        // 4201:-1 entries show.
        GameActivity.registerActivityResultEvt(4201, listener);
        GameActivity.registerActivityResultEvt(0, listener);

        activity.onActivityResult(4201, Activity.RESULT_OK, null);
        // No listener holds code 4202, so that result reaches none of them.
        activity.onActivityResult(4202, Activity.RESULT_OK, null);
        // Code 0 is openGPS's, and is also routed to the Facebook callback manager first.
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
        // One unregister removes only one of the two registrations. The later cancelled 4201
        // result therefore still arrives once, as 4201:0, since RESULT_CANCELED is 0 and RESULT_OK
        // is -1.
        GameActivity.unregisterActivityResultEvt(4201, listener);
        activity.onActivityResult(4201, Activity.RESULT_CANCELED, null);
        GameActivity.unregisterActivityResultEvt(0, listener);

        assertEquals(Arrays.asList("4201:-1", "4201:-1", "0:0", "4201:0"), calls);
    }

    @Test
    public void permissionListenersAreOneShotAndCanBeUnregistered() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        PermissionResultListener kept = (code, permissions, grants) -> calls.add("kept " + grants[0]);
        PermissionResultListener dropped = (code, permissions, grants) -> calls.add("dropped");
        GameActivity.registerPermissionResultEvt(4301, kept);
        GameActivity.registerPermissionResultEvt(4301, dropped);
        // dropped is removed before any result arrives, so only kept can run.
        GameActivity.unregisterPermissionResultEvt(4301, dropped);

        activity.onRequestPermissionsResult(4301, new String[]{"p"}, new int[]{0});
        // The second result finds no listener, because a permission listener is removed after its
        // first call.
        activity.onRequestPermissionsResult(4301, new String[]{"p"}, new int[]{-1});

        assertEquals(Arrays.asList("kept 0"), calls);
    }

    @Test
    public void sdkHooksSetTheDeviceModelAndDriveTheVibrator() {
        Robolectric.buildActivity(GameActivity.class).setup();
        SdkBase sdk = GameActivity.getSDkObj();
        Vibrator vibrator = (Vibrator) GameActivity.getUnityActivity().getSystemService(Context.VIBRATOR_SERVICE);

        sdk.SetDeviceModel("Pixel 9");
        // SetDeviceModel writes the model to the log under the CrashReport tag.
        assertEquals("device model: Pixel 9", ShadowLog.getLogsForTag("CrashReport").get(0).msg);

        // The first array holds timings in milliseconds and the second holds amplitudes. The total
        // vibration is 0 + 200 + 100 + 300 = 600 ms.
        sdk.StartVibrator(new String[]{"0", "200", "100", "300"}, new String[]{"0", "255", "0", "128"}, "-1");
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(600, shadowOf(vibrator).getMilliseconds());
        sdk.StopVibrator();
        assertFalse(shadowOf(vibrator).isVibrating());

        // A single vibration takes its length from the string, 250 ms here.
        sdk.StartVibratorOnce("250", "-1");
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void destroyingTheGameScreenDropsTheBatteryReceiver() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        NativeFuncApi.registBatteryReceiver();
        // After destroy the receiver is gone, so the battery broadcast below must produce no
        // message.
        controller.pause().stop().destroy();

        controller.get().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, UnityMessages.notifications("BatteryChanged").size());
    }

    @Test
    public void rotationKeepsTheGameScreenAndItsBatteryReceiver() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        NativeFuncApi.registBatteryReceiver();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The configuration change keeps the same GameActivity instance instead of recreating it.
        assertSame(game, controller.get());

        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver still works after rotation. The broadcast has a level but no scale and is
        // still reported once.
        assertEquals(1, UnityMessages.notifications("BatteryChanged").size());
        NativeFuncApi.unregistBatteryReceiver();
    }
}
