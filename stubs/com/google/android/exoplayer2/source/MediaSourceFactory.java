/* Stand-in for ExoPlayer 2's MediaSourceFactory (not served by any registry here): the player stand-in opens the URI itself. */
package com.google.android.exoplayer2.source;

public interface MediaSourceFactory {
}
