/*
 * Stand-in for ExoPlayer 2's PlaybackException (not served by any registry here): the error that
 * SimpleExoPlayer (stand-in) reports when a stream can't be opened.
 */
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {

    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
