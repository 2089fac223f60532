/*
 * Stand-in for ExoPlayer 2's Player interface (not served by any registry here): the playback states
 * and listener callbacks the app uses; SimpleExoPlayer (stand-in) reports them.
 */
package com.google.android.exoplayer2;

public interface Player {

    int STATE_BUFFERING = 2;
    int STATE_READY = 3;

    interface Listener {

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }
}
