/*
 * Defines the operations GameActivity and other callers invoke on the SDK object: game-service
 * calls that take a string payload, lifecycle hooks forwarded from the activity, the device model,
 * float buttons and vibration control.
 */
package com.bratadex.basecomp;

import android.content.Intent;

public interface SdkBaseInterface {
    int Init(String data);
    void Login(String data);
    void Logout(String data);
    void Pay(String data);
    void ExitGame(String data);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void SubmitExtendData(String data);
    void onCreate();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void SetDeviceModel(String model);
    void onNewIntent(Intent intent);
    void onRestart();
    void Contact(String callback);
    void CreateFloatButton(String method);
    void DestoryFloatButton(String method);
    /**
     * pattern and intensity are parallel arrays of numeric strings; repeat is a numeric string
     * index.
     */
    void StartVibrator(String[] pattern,String[] intensity, String repeat);
    void StartVibratorOnce(String time, String intensity);
    void StopVibrator();
}
