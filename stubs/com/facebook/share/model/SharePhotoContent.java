package com.facebook.share.model;

import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Stand-in for the Facebook SDK's photo share: the photos' bitmaps.
 */
public final class SharePhotoContent extends ShareContent {
    private final ArrayList<Bitmap> bitmaps;

    private SharePhotoContent(ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    /**
     * putInto is not an SDK method: it passes the bitmaps as the "photos" extra.
     */
    @Override
    public void putInto(Intent intent) {
        intent.putParcelableArrayListExtra("photos", bitmaps);
    }

    public static final class Builder {
        private final ArrayList<Bitmap> bitmaps = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            bitmaps.add(photo.bitmap);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(bitmaps);
        }
    }
}
