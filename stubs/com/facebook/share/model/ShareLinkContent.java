package com.facebook.share.model;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's link share: an optional link and a quote.
 */
public final class ShareLinkContent extends ShareContent {
    private final Uri contentUrl;
    private final String quote;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        quote = builder.quote;
    }

    /**
     * putInto is not an SDK method: it copies the link and quote into extras, null when unset.
     */
    @Override
    public void putInto(Intent intent) {
        intent.putExtra("url", contentUrl);
        intent.putExtra("quote", quote);
    }

    public static final class Builder {
        private Uri contentUrl;
        private String quote;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
