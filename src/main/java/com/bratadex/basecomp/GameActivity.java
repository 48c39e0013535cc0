/*
 * Hosts the Unity player and acts as the hub between Unity and native code. It holds one static
 * SdkBase, shared by every instance of the activity, and forwards each lifecycle callback to it.
 * Other code registers listeners per request code in two static maps; activity results and
 * permission results are dispatched from those maps. On creation and on each new intent, the data
 * URI of the activity's intent is passed to Unity as a deep link. Listeners must be registered
 * before the request whose result they expect.
 */
package com.bratadex.basecomp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.listener.ActivityResultListener;
import app.listener.PermissionResultListener;
import share.ShareHelper;
import dorvebex.UnityLog;
import dorvebex.UnityMessenger;

public class GameActivity extends UnityPlayerActivity {

    /**
     * Created either by the constructor or lazily by getSDkObj; each lifecycle forward below
     * checks it for null before calling.
     */
    private static SdkBase sdk = null;

    /**
     * Activity-result listeners per request code. They are kept after dispatch, so a listener
     * fires on every later result with that code until it is unregistered.
     */
    private static HashMap<Integer, ArrayList<ActivityResultListener>> activityResCBMap = new HashMap<Integer, ArrayList<ActivityResultListener>>();
    /**
     * Permission-result listeners per request code. onRequestPermissionsResult clears the list
     * after one dispatch, so each registration is used once.
     */
    private static HashMap<Integer, ArrayList<PermissionResultListener>> permissionResCBMap = new HashMap<Integer, ArrayList<PermissionResultListener>>();

    /**
     * Creates the SDK object only if none exists, so a recreated activity reuses the static one.
     */
    public GameActivity(){
        if(sdk == null)
            sdk = createSdkObj();
    }

    private static SdkBase createSdkObj(){
        return new SdkBase();
    }

    /**
     * Reads the data URI of getIntent(). Only a non-empty URI string is sent to the Unity object
     * "Adjust" as a "DeepLinkNotify" message; with no data URI, nothing is sent.
     */
    private void getDeepLink(){
        final String deepLink = "DeepLinkNotify";
        String dlUrl = "";
        Intent i = getIntent();
        Uri u = i.getData();
        if (u != null) {
            dlUrl = u.toString();
        }
        if(!dlUrl.isEmpty()){
            UnityMessenger.sendUnityMessage("Adjust", deepLink, dlUrl);
        }
    }

    /**
     * 取sdk对象
     * @return sdk对象
     */
    public static SdkBase getSDkObj(){
        if(sdk == null) {
            // Logs a warning, then creates the SDK object on first access.
            UnityLog.logWarning("\u627e\u4e0d\u5230sdk\u5bf9\u8c61\uff0c\u521b\u5efa\u4e00\u4e2a");
            sdk = createSdkObj();
        }

        return sdk;
    }

    /** 取unity activity
     * @return unity activity */
    public static Activity getUnityActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * 注册一个activity返回时的事件
     * @param requestCode 返回时的唯一值
     * @param activityResultCB 回调
     */
    public static void registerActivityResultEvt(int requestCode, ActivityResultListener activityResultCB){
        // The list is created on the first registration for a code. Duplicates are not checked, so
        // a listener registered twice is called twice.
        if (activityResCBMap.containsKey(requestCode) == false){
            activityResCBMap.put(requestCode, new ArrayList<ActivityResultListener>());
        }

        ArrayList<ActivityResultListener> cbLst = activityResCBMap.get(requestCode);

        cbLst.add(activityResultCB);
    }

    /**
     * 注册一个需动态申请权限返回时的事件
     * @param requestCode 权限注册时的唯一值
     * @param pListener 回调
     */
    public static void registerPermissionResultEvt(int requestCode, PermissionResultListener pListener){
        if (permissionResCBMap.containsKey(requestCode) == false){
            permissionResCBMap.put(requestCode, new ArrayList<PermissionResultListener>());
        }

        ArrayList<PermissionResultListener> cbLst = permissionResCBMap.get(requestCode);
        cbLst.add(pListener);
    }

    /**
     * 取消一个activity返回时的事件
     * @param requestCode 返回时的唯一值
     * @param activityResultCB 回调
     */
    public static void unregisterActivityResultEvt(int requestCode, ActivityResultListener activityResultCB){
        if (activityResCBMap.containsKey(requestCode)) {
            List<ActivityResultListener> cbLst = activityResCBMap.get(requestCode);
            // indexOf matches by equals. Only the first occurrence is removed, an unknown listener
            // is ignored, and the emptied list stays in the map.
            int rmPos = cbLst.indexOf(activityResultCB);
            if(rmPos != -1)
                cbLst.remove(rmPos);
        }
    }

    /**
     * 取消权限返回时的事件侦听
     * @param requestCode 事件注册时的唯一值
     * @param activityResultCB 侦听回调
     */
    public static void unregisterPermissionResultEvt(int requestCode, PermissionResultListener activityResultCB){
        if (permissionResCBMap.containsKey(requestCode)) {
            List<PermissionResultListener> cbLst = permissionResCBMap.get(requestCode);
            int rmPos = cbLst.indexOf(activityResultCB);
            if(rmPos != -1)
                cbLst.remove(rmPos);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Share request codes are first handed to ShareHelper's callback manager. They still go on
        // to the registered listeners and the SDK below.
        if (requestCode == ShareHelper.requestCode || requestCode == ShareHelper.fallbackRequestCode){
            ShareHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (activityResCBMap.containsKey(requestCode)) {
            ArrayList<ActivityResultListener> cbLst = activityResCBMap.get(requestCode);

            for (ActivityResultListener cb : cbLst) {
                cb.onActivityResult(requestCode, resultCode, data);
            }
        }

        // The SDK sees each result last, after ShareHelper and the registered listeners.
        if(sdk != null)
            sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(sdk != null)
            sdk.onCreate();

        // Deep-link handling runs after the SDK's onCreate.
        getDeepLink();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(sdk != null)
            sdk.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(sdk != null)
            sdk.onNewIntent(intent);

        // The SDK gets the new intent before the deep-link check runs.
        getDeepLink();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(sdk != null)
            sdk.onPause();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissionResCBMap.containsKey(requestCode)) {
            List<PermissionResultListener> cbLst = permissionResCBMap.get(requestCode);

            for(PermissionResultListener lst: cbLst)
                lst.onRequestPermissionsResult(requestCode, permissions, grantResults);

            // Clearing here means a caller must register again before each new permission request
            // with this code.
            cbLst.clear();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if(sdk != null)
            sdk.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(sdk != null)
            sdk.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if(sdk != null)
            sdk.onStop();
    }
}
