/*
 * Runs as a short-lived activity that gets one item for Unity and then finishes. The "action"
 * extra chooses the request: 0 picks a gallery image, 1 takes a camera photo, 2 picks a contact's
 * phone entry. Results return through onActivityResult, keyed by the request codes 0, 1, 2 and
 * UCrop.REQUEST_CROP. Images are cropped by UCrop to at most the width and height extras; when
 * either is -1 the source path is returned uncropped. Each outcome is sent to the Unity object
 * "NativeToolkit" as a file path, "Cancelled" or a JSON string.
 */
package com.bratadex.image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bratadex.basecomp.GameActivity;
import com.bratadex.basecomp.GameAppliction;
import com.unity3d.player.UnityPlayer;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import dorvebex.BitmapCompressor;
import dorvebex.ResourceLookup;
import dorvebex.UnityLog;

import org.json.JSONObject;

public class PhotoCropActivity extends Activity {
    /**
     * Fixed file in the app's external pictures folder that the camera writes to; each capture
     * overwrites it.
     */
    private String sourcePath = GameAppliction.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "selectedImg.jpg";
    /**
     * Fixed file that UCrop writes to; this path is what Unity receives after a crop.
     */
    private String cropPath = GameAppliction.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "cropImg.jpg";
    private Uri cameraUri;
    /**
     * 256 by 256 is used when the launch intent carries no width or height; -1 in either one turns
     * off cropping.
     */
    public int outputWidth = 256;
    public int outputHeight = 256;

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 0 routes the result to the pick branch of onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle extras  = getIntent().getExtras();
        // Bundle.getInt returns 0 when "action" is missing, which chooses the gallery pick.
        int action = extras.getInt("action");
        outputWidth = extras.getInt("width", outputWidth);
        outputHeight = extras.getInt("height", outputHeight);

        switch (action) {
            case 0: { // pick action
                pickImage();
            } break;
            case 1: { // camera action
                captureImage();
            } break;
            case 2: {
                // Picking from the phone content type makes the returned URI point to a phone row,
                // which holds both the display name and the number.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, 2);
            } break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes the output left behind by a failed crop.
     */
    private void deleteCropFile() {
        File f1 = new File(cropPath);
        if (f1.exists() && f1.isFile()) {
            f1.delete();
        }
    }

    private void startCrop(@NonNull Uri source) {
        UCrop.Options options = new UCrop.Options();
        File cropFile = null;
        try {
            cropFile = new File(cropPath);
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            finish();
        }
        if (cropFile != null) {
            Uri destination;
            // Both branches produce a file URI to cropPath, which UCrop writes to inside this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                destination = Uri.parse("file://" + cropPath);
            } else {
                destination = Uri.fromFile(cropFile);
            }
            UCrop uCrop = UCrop.of(source, destination);
            // Caps the crop result at outputWidth by outputHeight; for example, with the defaults
            // a 1024x768 crop is reduced to fit within 256x256.
            uCrop.withMaxResultSize(outputWidth, outputHeight);
            options.setAllowedGestures(3, 0, 3);
            options.setToolbarTitle("");
            options.setCropFrameStrokeWidth(10);
            options.setMaxScaleMultiplier(5f);
            options.setFreeStyleCropEnabled(true);
            options.setShowCropGrid(false);
            options.setCircleDimmedLayer(false);
            options.setShowCropFrame(false);
            options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
            options.setDimmedLayerColor(Color.parseColor("#AA000000"));
            options.setToolbarColor(Color.parseColor("#000000"));
            options.setStatusBarColor(Color.parseColor("#000000"));
            options.setCropFrameColor(Color.parseColor("#ffffff"));
            options.withMaxResultSize(outputWidth, outputHeight); //宽高
            uCrop.withOptions(options);
            // UCrop starts its own activity and reports back here with UCrop.REQUEST_CROP.
            uCrop.start(this);
        }
    }

    private void captureImage() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns immediately when no installed app can handle image capture.
        if (takePhotoIntent.resolveActivity(this.getPackageManager()) == null) {
            return;
        }

        File photoFile = null;
        try {
            photoFile = new File(sourcePath);
            if (!photoFile.exists()) {
                // The file must exist so FileProvider can map it to a content URI.
                photoFile.createNewFile();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From N onward a file URI handed to another app throws FileUriExposedException,
                // so a content URI with the authority "<package>.fileprovider" is used.
                cameraUri = FileProvider.getUriForFile(this, GameActivity.getUnityActivity().getApplicationContext().getPackageName() + ".fileprovider", photoFile);
            } else {
                cameraUri = Uri.fromFile(photoFile);
            }
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            finish();
        }
        if (photoFile != null) {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // Lets the camera app write the photo through the content URI.
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(takePhotoIntent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result sends the matching cancel message for codes 0, 1 and 2. The UCrop error
        // branch is reached only for other request codes, such as the crop request.
        if (resultCode != RESULT_OK) {
            if (requestCode == 0) {
                UnityPlayer.UnitySendMessage("NativeToolkit", "OnPickImage", "Cancelled");
            } else if (requestCode == 1) {
                UnityPlayer.UnitySendMessage("NativeToolkit", "OnCameraFinished", "Cancelled");
            } else if (requestCode == 2) {
                Map<String, String> result = new HashMap<String, String>();
                result.put("cancelled", "true");
                UnityPlayer.UnitySendMessage("NativeToolkit", "OnPickContactFinished", new JSONObject(result).toString());
                finish();
            } else if (resultCode == UCrop.RESULT_ERROR) { // 裁剪出错,删除可能存在的不完整压缩文件
                // 打印错误信息
                UnityLog.logError(UCrop.getError(data).getMessage());
                deleteCropFile();
                Toast.makeText(this, ResourceLookup.getResId(this,"string", "imgProcessFaild"), Toast.LENGTH_SHORT).show();
            }
            finish();
            return;
        }

        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Without cropping, the picked URI is resolved to a file path and sent to
                        // Unity straight away.
                        if(outputWidth == -1 || outputHeight == -1) { // 不裁剪
                            String imgPath = ResourceLookup.getPathFromUri(this, uri);
                            UnityPlayer.UnitySendMessage("NativeToolkit", "OnPickImage", imgPath);
                            finish();
                        }
                        else { // 裁剪
                            startCrop(uri);
                        }
                    } else {
                        Toast.makeText(this, ResourceLookup.getResId(this, "string", "imgFormatUnsupport"), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                break;
            case 1:
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The camera wrote to sourcePath; it is recompressed within 2048 by 2048
                    // before cropping or returning. A failure is logged and reported to Unity as
                    // a cancelled shot.
                    Bitmap bitmap= BitmapFactory.decodeFile(sourcePath, options);
                    File cFile = BitmapCompressor.saveCompressedJpeg(bitmap, sourcePath, 2048, 2048); //重新压缩
                    // Points to the compressed file, so that cropping or path lookup reads the
                    // recompressed image.
                    cameraUri = Uri.fromFile(cFile);
                    if(outputWidth == -1 || outputHeight == -1) { // 不裁剪
                        String imgPath = ResourceLookup.getPathFromUri(this, cameraUri);
                        UnityPlayer.UnitySendMessage("NativeToolkit", "OnPickImage", imgPath);
                        finish();
                    }
                    else { // 裁剪
                        startCrop(cameraUri);
                    }
                } catch (Exception e) {
                    UnityLog.logError(e.toString());
                    UnityPlayer.UnitySendMessage("NativeToolkit", "OnCameraFinished", "Cancelled");
                    finish();
                }
                break;
            case 2: // the picked phone entry of a contact
                Map<String, String> contact = new HashMap<String, String>();
                // The projection order fixes column 0 as the name and column 1 as the number;
                // try-with-resources closes the cursor.
                try (Cursor cursor = getContentResolver().query(data.getData(), new String[]{
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
                    // An empty cursor leaves the map empty, so Unity receives "{}".
                    if (cursor != null && cursor.moveToFirst()) {
                        contact.put("name", cursor.getString(0));
                        contact.put("number", cursor.getString(1));
                    }
                }
                UnityPlayer.UnitySendMessage("NativeToolkit", "OnPickContactFinished", new JSONObject(contact).toString());
                finish();
                break;
            case UCrop.REQUEST_CROP: // 裁剪完成
                // Reports the fixed crop path; the next crop overwrites that file.
                UnityPlayer.UnitySendMessage("NativeToolkit", "OnPickImage", cropPath);
                finish();
                break;
        }
    }
}
