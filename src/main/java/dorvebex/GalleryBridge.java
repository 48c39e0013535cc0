/*
 * Links calls from the Unity side to gallery saving and photo cropping, and reports outcomes as
 * JSON messages through UnityMessenger. saveToGallery copies an existing image into the gallery
 * with MediaSaver. The crop entry points start PhotoCropActivity with an action code: 2 with no
 * permission check, 0 once storage access is held, and 1 once camera access is held. When a
 * runtime permission is missing, a listener is registered under a request code first and the same
 * code is passed to requestPermissions, so the result reaches the listener that then starts the
 * crop or reports a denial.
 */
package dorvebex;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import app.listener.PermissionResultListener;

import com.bratadex.basecomp.GameActivity;
import com.bratadex.image.PhotoCropActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryBridge {
    /**
     * The result code "res" is 0 once MediaSaver returns, -1 when the file is missing, and -2 with
     * the exception text when anything throws, and the finally block sends the object in every
     * case.
     */
    public static void saveToGallery(String picPath, String dirName) {
        JSONObject objRoot = new JSONObject();
        try {
            objRoot.put("Method", "AddImageToGallery");
            File imgFile = new File(picPath);
            if (imgFile.exists()) {
                MediaSaver.saveImage(GameActivity.getUnityActivity(), picPath, dirName);
                objRoot.put("res", 0);
            } else {
                objRoot.put("res", -1);
                objRoot.put("info", "File not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // "Method" is put again because the failure may have come before the first put,
                // and sendJsonMessage drops any object without that key.
                objRoot.put("Method", "AddImageToGallery");
                objRoot.put("res", -2);
                objRoot.put("info", e.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } finally {
            UnityMessenger.sendJsonMessage(objRoot);
        }
    }


    /**
     * Starts the crop screen at once with action 2, with no permission check.
     */
    public static void crop(int height, int width) {
        launchCrop(height, width, 2);
    }

    public static void cropWithStoragePermission(int height, int width) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && GameActivity.getUnityActivity().getApplicationContext().checkSelfPermission(getStoragePermission())
                != PackageManager.PERMISSION_GRANTED) {
            // The listener is registered before the request so that the result for code 10001 has
            // a handler, and it captures height and width for the later launch.
            GameActivity.registerPermissionResultEvt(10001, new PermissionResultListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        launchCrop(height, width, 0);
                    } else {
                        try {
                            JSONObject objRoot = new JSONObject();
                            // The denial message carries stateCode as the string "-2", not a
                            // number, unlike the integer res codes of saveToGallery.
                            objRoot.put("Method", "PersimissionDenied");
                            objRoot.put("stateCode", "-2");
                            UnityMessenger.sendJsonMessage(objRoot);
                        } catch (Exception e) {
                            UnityLog.logError(e.toString());
                        }
                    }

                }
            });

            GameActivity.getUnityActivity().requestPermissions(new String[]{getStoragePermission()}, 10001);
        } else {
            launchCrop(height, width, 0);
        }
    }

    /**
     * Width and height are passed only when both are positive or both are negative, so a pair such
     * as width 0 and height 600 sends neither and leaves the crop screen with only the action.
     */
    static void launchCrop(int height, int width, int action) {
        Intent intent = new Intent(GameActivity.getUnityActivity(), PhotoCropActivity.class);
        intent.putExtra("action", action);
        if (width > 0 && height > 0 || width < 0 && height < 0) {
            intent.putExtra("width", width);
            intent.putExtra("height", height);
        }
        GameActivity.getUnityActivity().startActivity(intent);
    }

    private static String storagePermission;

    /**
     * A non-empty value in storagePermission takes priority, otherwise API 33 and later get
     * READ_MEDIA_IMAGES and older versions READ_EXTERNAL_STORAGE, and the chosen value is not
     * stored back.
     */
    private static String getStoragePermission() {
        if (storagePermission != null && !storagePermission.isEmpty()) {
            return storagePermission;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static void cropWithCameraPermission(int height, int width) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && GameActivity.getUnityActivity().getApplicationContext().checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            GameActivity.registerPermissionResultEvt(10003, new PermissionResultListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    // Two permissions are requested below, but only the first result, camera,
                    // decides whether the crop starts with action 1.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        launchCrop(height, width, 1);
                    } else {
                        try {
                            JSONObject objRoot = new JSONObject();
                            objRoot.put("Method", "PersimissionDenied");
                            objRoot.put("stateCode", "-2");
                            UnityMessenger.sendJsonMessage(objRoot);
                        } catch (Exception e) {
                            UnityLog.logError(e.toString());
                        }
                    }

                }
            });

            GameActivity.getUnityActivity().requestPermissions(new String[]{Manifest.permission.CAMERA, getStoragePermission()}, 10003);
        } else {
            launchCrop(height, width, 1);
        }
    }
}
