/*
 * Stand-in for ExoPlayer 2's AudioCapabilitiesReceiver (not served by any registry here): there is no
 * HDMI audio sink to watch, so the capabilities never change and the listener is never called.
 */
package com.google.android.exoplayer2.audio;

import android.content.Context;

public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
    }

    public AudioCapabilities register() {
        return new AudioCapabilities();
    }

    public void unregister() {
    }
}
