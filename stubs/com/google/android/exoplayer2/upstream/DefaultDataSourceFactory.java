/* Stand-in for ExoPlayer 2's DefaultDataSourceFactory (not served by any registry here): the player stand-in opens the URI itself. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context) {
    }
}
