/* Stand-in for ExoPlayer 2's DefaultMediaSourceFactory (not served by any registry here): the player stand-in opens the URI itself and shows no ads. */
package com.google.android.exoplayer2.source;

import android.view.ViewGroup;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Map;

public class DefaultMediaSourceFactory implements MediaSourceFactory {

    private final DataSource.Factory dataSourceFactory;

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public MediaSource createMediaSource(MediaItem mediaItem) {
        Map<String, String> headers = dataSourceFactory == null ? null : dataSourceFactory.getRequestHeaders();
        return new MediaSource() {
            @Override
            public MediaItem getMediaItem() {
                return mediaItem;
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return headers;
            }
        };
    }

    public DefaultMediaSourceFactory setAdViewProvider(ViewGroup adViewProvider) {
        return this;
    }
}
