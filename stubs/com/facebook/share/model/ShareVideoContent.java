package com.facebook.share.model;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's video share.
 */
public final class ShareVideoContent extends ShareContent {
    private final ShareVideo video;

    private ShareVideoContent(ShareVideo video) {
        this.video = video;
    }

    /**
     * Not in Facebook's SDK; only the video URI goes in, as "video".
     */
    @Override
    public void putInto(Intent intent) {
        intent.putExtra("video", video.localUrl);
    }

    public static final class Builder {
        private ShareVideo video;

        public Builder setVideo(ShareVideo video) {
            this.video = video;
            return this;
        }

        public ShareVideoContent build() {
            return new ShareVideoContent(video);
        }
    }
}
