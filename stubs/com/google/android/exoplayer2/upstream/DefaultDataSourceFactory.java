/* Stand-in for ExoPlayer 2's DefaultDataSourceFactory (not served by any registry here): the player stand-in opens the URI itself. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import java.util.Map;

public class DefaultDataSourceFactory implements DataSource.Factory {

    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context) {
        this(context, null);
    }

    public DefaultDataSourceFactory(Context context, DataSource.Factory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return baseDataSourceFactory == null ? null : baseDataSourceFactory.getRequestHeaders();
    }
}
