/*
 * Checks the picking flows that NativeFuncApi starts for images and contacts. Each begins with a
 * permission request on the game screen and continues in PhotoCropActivity, which starts the
 * gallery, camera or contact picker and, when the sizes call for it, a UCropActivity crop. Results
 * are passed back by hand in the order the real screens would return them. The outcome is read
 * from UnityMessages, the files in the external Pictures directory and toasts. RowProvider is
 * registered for the media and contacts authorities so that picked content URIs resolve to the row
 * and file each test fills in first.
 */
package dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.bratadex.api.NativeFuncApi;
import com.bratadex.basecomp.GameActivity;
import com.bratadex.image.PhotoCropActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;

import testsupport.RowProvider;
import testsupport.UnityMessages;

@RunWith(RobolectricTestRunner.class)
public class GalleryBridgeTest {
    private GameActivity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Robolectric.buildContentProvider(RowProvider.class).create("media");
        Robolectric.buildContentProvider(RowProvider.class).create(ContactsContract.AUTHORITY);
    }

    private static void writeImage(OutputStream out, int width, int height) throws Exception {
        // Closes the caller's stream too, including one opened through a content resolver.
        try (OutputStream stream = out) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
    }

    /** Starts the PhotoCropActivity that the game started last. */
    private PhotoCropActivity cropScreen() {
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PhotoCropActivity.class, started).setup().get();
    }

    /** Runs the crop screen that the activity started last, and returns its result to it. */
    private void crop(PhotoCropActivity screen) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // 69 is the request code the crop screen uses when it starts UCropActivity.
        assertEquals(69, request.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        // The cropper's own result code and intent are passed on unchanged, whether it succeeded
        // or failed.
        screen.onActivityResult(69, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void galleryImageIsCroppedToTheAskedSize() throws Exception {
        RowProvider.file = new File(game.getCacheDir(), "gallery.jpg");
        writeImage(new FileOutputStream(RowProvider.file), 400, 300);
        // The asked size is 100 wide by 50 high, and the 400 x 300 source must come back cropped
        // to exactly that.
        NativeFuncApi.pickImageFromGallery("{\"_height\":\"50\",\"_width\":\"100\"}");
        ShadowActivity.PermissionsRequest permission = shadowOf(game).getLastRequestedPermission();
        // The gallery flow requests its permission under code 10001, and granting it lets
        // PhotoCropActivity start.
        game.onRequestPermissionsResult(10001, permission.requestedPermissions, new int[]{0});

        PhotoCropActivity screen = cropScreen();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Request code 0 is the gallery pick. The content URI resolves through RowProvider to the
        // file written above.
        screen.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        crop(screen);

        String cropPath = new File(game.getExternalFilesDir("Pictures"), "cropImg.jpg").getPath();
        assertEquals(Collections.singletonList("NativeToolkit.OnPickImage: " + cropPath), UnityMessages.all());
        Bitmap cropped = BitmapFactory.decodeFile(cropPath);
        // The output is 100 by 50, so width and height are applied in the order they were asked.
        assertEquals(Arrays.asList(100, 50), Arrays.asList(cropped.getWidth(), cropped.getHeight()));
    }

    @Test
    public void uncroppedGalleryImageGivesItsFilePathAndCancelSaysSo() {
        RowProvider.row.put(MediaStore.MediaColumns.DATA, "/sdcard/DCIM/a.jpg");
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Sizes of -1 skip the crop. The path from the row's DATA column is sent as it is, and the
        // screen finishes.
        NativeFuncApi.pickImageFromGallery("{\"_height\":\"-1\",\"_width\":\"-1\"}");
        PhotoCropActivity screen = cropScreen();
        screen.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(true, screen.isFinishing());

        // With no sizes given, the flow is started again and cancelled, which is reported as
        // Cancelled.
        NativeFuncApi.pickImageFromGallery("{}");
        cropScreen().onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("NativeToolkit.OnPickImage: /sdcard/DCIM/a.jpg", "NativeToolkit.OnPickImage: Cancelled"),
                UnityMessages.all());
    }

    @Test
    public void deniedPermissionIsReported() {
        NativeFuncApi.takeCameraShot("{}");
        ShadowActivity.PermissionsRequest permission = shadowOf(game).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, permission.requestedPermissions[0]);
        // The camera flow uses request code 10003. Any denial among the grants, here -1 then 0, is
        // reported as PersimissionDenied with stateCode -2.
        game.onRequestPermissionsResult(10003, permission.requestedPermissions, new int[]{-1, 0});
        assertEquals(Collections.singletonList("{\"Method\":\"PersimissionDenied\",\"stateCode\":\"-2\"}"),
                UnityMessages.notifications("PersimissionDenied"));
    }

    @Test
    public void cameraPhotoIsWrittenThroughTheFileProviderAndReturnedUncropped() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // A camera activity is registered so that the capture intent resolves and can be started.
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        NativeFuncApi.takeCameraShot("{\"_height\":\"-1\",\"_width\":\"-1\"}");
        PhotoCropActivity screen = cropScreen();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write into a URI from the app's file provider rather than to a
        // file path.
        assertEquals("com.bratadex.fileprovider", output.getAuthority());
        // A 4096 x 4096 JPEG written into that URI stands for the photo taken; result code 1 is
        // the camera.
        writeImage(game.getContentResolver().openOutputStream(output), 4096, 4096);
        screen.onActivityResult(1, Activity.RESULT_OK, null);

        String sourcePath = new File(game.getExternalFilesDir("Pictures"), "selectedImg.jpg").getPath();
        assertEquals(Collections.singletonList("NativeToolkit.OnPickImage: " + sourcePath), UnityMessages.all());
        // Without a crop, the photo is copied to selectedImg.jpg and scaled down, 4096 wide
        // becoming 2048.
        assertEquals(2048, BitmapFactory.decodeFile(sourcePath).getWidth());

        NativeFuncApi.takeCameraShot("{}");
        cropScreen().onActivityResult(1, Activity.RESULT_CANCELED, null);
        // A cancelled camera shot reports OnCameraFinished rather than OnPickImage.
        assertEquals("NativeToolkit.OnCameraFinished: Cancelled", UnityMessages.all().get(1));
    }

    @Test
    public void cropErrorDeletesThePartialFileAndTellsTheUser() throws Exception {
        // The row points at a file that is never written, so the crop fails.
        RowProvider.file = new File(game.getCacheDir(), "deleted.jpg");
        File cropFile = new File(game.getExternalFilesDir("Pictures"), "cropImg.jpg");
        // A leftover cropImg.jpg is created first so that its deletion on error can be checked.
        writeImage(new FileOutputStream(cropFile), 2, 2);
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        // Unlike sizes of -1, missing sizes still lead to a crop.
        NativeFuncApi.pickImageFromGallery("{}");
        PhotoCropActivity screen = cropScreen();
        screen.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        crop(screen);

        // On a crop error the output file is deleted, a toast is shown and no message is sent.
        assertFalse(cropFile.exists());
        assertEquals("The image could not be processed.", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), UnityMessages.all());
    }

    @Test
    public void pickedContactIsSentOrCancelled() {
        RowProvider.row.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Ada");
        RowProvider.row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "555 0100");
        NativeFuncApi.pickContact("{}");
        PhotoCropActivity screen = cropScreen();
        // The contact picker asks for phone entries. Result code 2 below is the contact pick.
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE,
                shadowOf(screen).getNextStartedActivityForResult().intent.getType());
        screen.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/3")));
        assertEquals(true, screen.isFinishing());

        NativeFuncApi.pickContact("{}");
        cropScreen().onActivityResult(2, Activity.RESULT_CANCELED, null);
        // The name and number come from RowProvider's row. A cancel sends cancelled true instead.
        assertEquals(Arrays.asList("NativeToolkit.OnPickContactFinished: {\"number\":\"555 0100\",\"name\":\"Ada\"}",
                "NativeToolkit.OnPickContactFinished: {\"cancelled\":\"true\"}"), UnityMessages.all());
    }
}
