/*
 * Shrinks a bitmap by encoding it to JPEG in memory and decoding it back with a subsample factor
 * taken from its longer side, and can write the result to a file. saveCompressedJpeg first runs
 * compressBitmap, then encodes the smaller bitmap at quality 100 and writes all of the bytes to
 * the given path in one call.
 */
package dorvebex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class BitmapCompressor {
    /**
     * The int limits widen to the float parameters of compressBitmap, and an existing file at
     * savePath is replaced.
     */
    public static File saveCompressedJpeg(
            Bitmap image, String savePath, int maxWidth, int maxHeight) {
        // If writing fails, the error is rethrown unchecked.
        image = compressBitmap(image, maxWidth, maxHeight);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        File file = new File(savePath);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    // 根据宽度和高度等比例压缩bitmap
    public static Bitmap compressBitmap(Bitmap srcBitmap, float maxWidth, float maxHeight) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 先按100%质量压缩，超过1MB则改为50%质量
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division sets the cut-off at 1025 KB, so a 1,049,599-byte encoding still keeps
        // quality 100.
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        // 获取这个图片的宽和高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 设置只读取图片的宽高属性，而不读取内容
        // The same options object is reused for the final decode, so the result is built as
        // RGB_565, with 2 bytes per pixel and no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds set this call only fills outWidth and outHeight and consumes the
        // stream, which is why a fresh stream over the same bytes is made before the real decode.
        BitmapFactory.decodeStream(isBm, null, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;

        // 缩放的比例
        int wRatio = 1;
        int hRatio = 1;
        // Only the longer side is checked; a square image is checked by its width. For example, w
        // 3000 with maxWidth 1280 gives 2 after truncation.
        if (w >= h && w > maxWidth) {
            wRatio = (int) (w / maxWidth);
        } else if (w < h && h > maxHeight) {
            hRatio = (int) (h / maxHeight);
        }
        // At most one ratio ever rises above 1, so this picks the ratio of whichever side was too
        // long.
        options.inSampleSize = wRatio > hRatio ? wRatio : hRatio;
        // A negative limit gives a negative ratio, for example w 1000 and maxWidth -10 give -100,
        // which is clamped to 1 here so the decode runs at full size.
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1;
        }

        isBm = new ByteArrayInputStream(baos.toByteArray());
        // The source bitmap is left as it was, and the caller gets a new bitmap decoded from the
        // re-encoded bytes.
        return BitmapFactory.decodeStream(isBm, null, options);
    }
}
