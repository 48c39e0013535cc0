/*
 * Copies an image file into the shared DCIM area by decoding it to a bitmap and re-encoding it at
 * quality 100, as PNG when the extension is exactly "png" and as JPEG otherwise. On Android 10 and
 * later it inserts a MediaStore row with name, relative path and MIME type and writes through the
 * returned URI. On older versions it writes straight to a DCIM path on external storage. In both
 * cases it then broadcasts a media-scanner request for the saved path.
 */
package dorvebex;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bratadex.basecomp.GameAppliction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

/**
 * 保存图片信息
 */
public class MediaSaver {
    /**
     * Computed when the class loads, so the application context from GameAppliction must already
     * be available before MediaSaver is first touched.
     */
    public static String formatDir = GameAppliction.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "formats" + File.separator;
    public static String extension = ".JPG";

    /**
     * Lombok's SneakyThrows lets stream IOExceptions escape without a throws clause, and
     * GalleryBridge catches them as Exception and reports res -2.
     */
    @SneakyThrows
    public static void saveImage(Context context, String localPath, String dirName) {
        File imageFile = new File(localPath);
        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
        String fileName = imageFile.getName();
        // The index must be above 0, so a name such as ".png" gets no format, and the match is
        // case-sensitive: "shot.PNG" yields "PNG" and is encoded as JPEG.
        int extenIndex = fileName.lastIndexOf('.');
        String imageFormat = "";
        if (extenIndex > 0) {
            imageFormat = fileName.substring(extenIndex + 1);
        }
        String savedPath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A null or empty dirName puts the image directly in DCIM/, otherwise it goes in
                // DCIM/<dirName>/.
                if (dirName != null && !dirName.equals(""))
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, String.format("DCIM/%s/", dirName));
                else
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/");
            } else {
                values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            }
            // The MIME type takes the extension as written, so "a.jpg" gives "image/jpg" and a
            // file with no extension gives "image/".
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + imageFormat);

            ContentResolver resolver = context.getContentResolver();
            // If insert returns null, nothing is written and no error is raised.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // 将数据输出到上面创建好的文件当中
            if (uri != null) {
                try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
                    if (os != null) {
                        bitmap.compress(imageFormat.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, os);
                        os.flush();
                    }
                }
            }

        } else {
            // This is the same folder rule as the MediaStore branch, built as an absolute path
            // under external storage.
            if (dirName != null && !dirName.equals(""))
                savedPath = String.format("%s/DCIM/%s/%s", Environment.getExternalStorageDirectory().getPath(), dirName, fileName);
            else
                savedPath = String.format("%s/DCIM/%s", Environment.getExternalStorageDirectory().getPath(), fileName);
            File savedPathFile = new File(savedPath);
            // 先把整个路径建成目录，再删掉以文件名命名的空目录，只留下父目录
            savedPathFile.mkdirs();
            if (savedPathFile.exists())
                savedPathFile.delete();
            try (OutputStream os = new FileOutputStream(savedPath)) {
                if (bitmap.compress(imageFormat.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, os)) {
                    os.flush();
                }
            }
        }
        // Below Android 10 this scan registers the saved file with the media store.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savedPath));
        context.sendBroadcast(intent);
    }

    private static final int[] sizes = {1280, 896, 512};
}
