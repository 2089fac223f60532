/* Stand-in for ExoPlayer 2's AudioCapabilities (not served by any registry here): no audio output is probed. */
package com.google.android.exoplayer2.audio;

public final class AudioCapabilities {
}
