/* Stand-in for ExoPlayer 2's MediaSource (not served by any registry here): only a field type in the app. */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
