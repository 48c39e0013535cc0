package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's cropping screen, without a screen: it crops the source image around its
 * centre to the aspect of the max result size, scales it down to at most that size, writes it as
 * JPEG to the destination URI and finishes with RESULT_OK, or with UCrop.RESULT_ERROR and the
 * error.
 */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap cropped = crop(decode(request.getParcelableExtra(UCrop.EXTRA_INPUT_URI)),
                    request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Cannot write " + output);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri source) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + source);
            }
            return bitmap;
        }
    }

    static Bitmap crop(Bitmap source, int maxWidth, int maxHeight) {
        if (maxWidth <= 0 || maxHeight <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // The largest centred area with the aspect maxWidth : maxHeight.
        if ((long) width * maxHeight > (long) height * maxWidth) {
            width = (int) ((long) height * maxWidth / maxHeight);
        } else {
            height = (int) ((long) width * maxHeight / maxWidth);
        }
        Bitmap area = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        if (width <= maxWidth) {
            return area;
        }
        return Bitmap.createScaledBitmap(area, maxWidth, maxHeight, true);
    }
}
