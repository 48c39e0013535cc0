/*
 * Implements the SDK interface with mostly empty methods. Init reports 0, and the login, pay and
 * lifecycle hooks do nothing, apart from onDestroy, which unregisters the battery receiver.
 * SetDeviceModel passes the model to the Bugly crash reporter. The three vibration methods take
 * numeric strings from the caller, parse them, and drive the system Vibrator obtained from the
 * current Unity activity. Before Android O they use the legacy calls, which ignore amplitude.
 */
package com.bratadex.basecomp;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.bratadex.api.NativeFuncApi;
import com.tencent.bugly.crashreport.CrashReport;

public class SdkBase implements SdkBaseInterface {

    @Override
    public int Init(String data) {
        // Returns 0 without doing any initialisation.
        return 0;
    }

    @Override
    public void Login(String data) {

    }

    @Override
    public void Logout(String data) {

    }

    @Override
    public void Pay(String data) {

    }

    @Override
    public void ExitGame(String data) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void SubmitExtendData(String data) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Runs from GameActivity.onDestroy when the static SDK object exists.
        NativeFuncApi.unregistBatteryReceiver();
    }

    @Override
    public void Contact(String callback) {
    }

    @Override
    public void SetDeviceModel(String model){
        // Reports the given model to Bugly, using the application context.
        CrashReport.setDeviceModel(GameAppliction.getContext(), model);
    }

    @Override
    public void CreateFloatButton(String method){}

    @Override
    public void DestoryFloatButton(String method){}

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void StartVibrator(String[] pattern,final String[] intensity, String repeat){
        Vibrator vibrator = (Vibrator) GameActivity.getUnityActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Returns silently on devices that have no vibrator.
        if (!vibrator.hasVibrator()) {
            return;
        }
        // Each entry is parsed as a duration in milliseconds; a non-numeric string makes
        // Long.valueOf throw NumberFormatException.
        long[] timings = new long[pattern.length];
        for(int i=0; i<pattern.length; i++){
            timings[i] = Long.valueOf(pattern[i]);
        }
        int[] amplitudes = new int[intensity.length];
        for(int i=0; i<intensity.length; i++){
            amplitudes[i] = Integer.valueOf(intensity[i]);
        }
        // Passed to the Vibrator as the repeat index: -1 plays the pattern once, while 0 loops
        // from the first timing until StopVibrator is called.
        int r = Integer.valueOf(repeat);
        // Below O the amplitudes are dropped. On O and later createWaveform requires amplitudes to
        // be the same length as timings, each 0 to 255, for example timings [0,100,50,100] with
        // amplitudes [0,255,0,128].
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            vibrator.vibrate(timings, r);
        }else{
            vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, r));
        }
    }

    @Override
    public void StartVibratorOnce(String time, final String intensity){
        Vibrator vibrator = (Vibrator) GameActivity.getUnityActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (!vibrator.hasVibrator()) {
            return;
        }
        // Duration in milliseconds. For createOneShot the amplitude must be 1 to 255 or -1 for the
        // device default.
        long interval = Long.valueOf(time);
        int amplitude = Integer.valueOf(intensity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            vibrator.vibrate(interval);
        }else{
            vibrator.vibrate(VibrationEffect.createOneShot(interval, amplitude));
        }
    }

    @Override
    public void StopVibrator(){
        Vibrator vibrator = (Vibrator) GameActivity.getUnityActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (!vibrator.hasVibrator()) {
            return;
        }
        // Cancels any one-shot or waveform vibration in progress.
        vibrator.cancel();
    }
}
