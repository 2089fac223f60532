/* Stand-in for ExoPlayer 2's DataSource (not served by any registry here): the player stand-in opens the URI itself. */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
