package app.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONObject;

import dorvebex.UnityLog;
import dorvebex.UnityMessenger;

/**
 * Tells Unity the battery state on each battery broadcast it is registered for:
 * {"Method":"BatteryChanged","level":percent,"charging":bool}.
 */
public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // ACTION_BATTERY_LOW and ACTION_BATTERY_OKAY carry no state; the sticky
        // ACTION_BATTERY_CHANGED holds the latest one.
        Intent state = intent.hasExtra(BatteryManager.EXTRA_LEVEL) ? intent
                : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (state == null) {
            return;
        }
        int level = state.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = state.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = state.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        try {
            JSONObject json = new JSONObject();
            json.put("Method", "BatteryChanged");
            json.put("level", level * 100 / scale);
            json.put("charging", status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL);
            UnityMessenger.sendJsonMessage(json);
        } catch (Exception e) {
            UnityLog.logError(e.toString());
        }
    }
}
