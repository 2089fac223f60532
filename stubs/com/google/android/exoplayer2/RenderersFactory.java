/* Stand-in for ExoPlayer 2's RenderersFactory (not served by any registry here): the player stand-in renders nothing. */
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
