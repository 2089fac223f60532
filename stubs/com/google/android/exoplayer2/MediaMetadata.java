/*
 * Stand-in for ExoPlayer 2's MediaMetadata (not served by any registry here): nothing shows it, since
 * the player stand-in renders nothing.
 */
package com.google.android.exoplayer2;

public final class MediaMetadata {

    private MediaMetadata() {
    }

    public static final class Builder {

        public Builder setTitle(CharSequence title) {
            return this;
        }

        public MediaMetadata build() {
            return new MediaMetadata();
        }
    }
}
