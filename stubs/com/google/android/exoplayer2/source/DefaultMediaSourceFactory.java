/* Stand-in for ExoPlayer 2's DefaultMediaSourceFactory (not served by any registry here): the player stand-in opens the URI itself and shows no ads. */
package com.google.android.exoplayer2.source;

import android.view.ViewGroup;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultMediaSourceFactory implements MediaSourceFactory {

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory) {
    }

    public DefaultMediaSourceFactory setAdViewProvider(ViewGroup adViewProvider) {
        return this;
    }
}
