/*
 * Stand-in for ExoPlayer 2's MediaItem (not served by any registry here): holds the URI that
 * SimpleExoPlayer (stand-in) opens; metadata and MIME type change nothing there.
 */
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {

    final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static final class Builder {

        private Uri uri;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setMediaMetadata(MediaMetadata mediaMetadata) {
            return this;
        }

        public Builder setMimeType(String mimeType) {
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri);
        }
    }
}
