/* Stand-in for ExoPlayer 2's AudioAttributes (not served by any registry here): the player stand-in makes no sound. */
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {

    public static final AudioAttributes DEFAULT = new AudioAttributes();

    private AudioAttributes() {
    }
}
