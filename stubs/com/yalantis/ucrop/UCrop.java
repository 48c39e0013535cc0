package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the uCrop library (served only as an AAR): builds the request for UCropActivity,
 * which crops the source image to the aspect of the max result size, scales it down to that size
 * and writes it to the destination. The result comes back to request code 69, RESULT_OK on
 * success, 96 with the error (read by getError) on failure.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_SIZE_X, width);
        extras.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The error of a RESULT_ERROR result.
     */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Crop options. This stand-in shows no cropping screen, so the gesture, title, colour and
     * other look-and-feel options are taken and have no effect; the max result size applies.
     */
    public static class Options {
        final Bundle bundle = new Bundle();

        public void withMaxResultSize(int width, int height) {
            bundle.putInt(EXTRA_MAX_SIZE_X, width);
            bundle.putInt(EXTRA_MAX_SIZE_Y, height);
        }

        public void setAllowedGestures(int scale, int rotate, int all) {
        }

        public void setToolbarTitle(String title) {
        }

        public void setCircleDimmedLayer(boolean isCircle) {
        }

        public void setCropFrameColor(int color) {
        }

        public void setCropFrameStrokeWidth(int width) {
        }

        public void setDimmedLayerColor(int color) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        }

        public void setShowCropFrame(boolean show) {
        }

        public void setShowCropGrid(boolean show) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }
    }
}
