/*
 * Implements PlaybackController without any playback. getTrack returns null; speed, seek and
 * release do nothing; position and duration are always 0. applyTrack hands a non-null packet to
 * the callback stored by setCallback, so setCallback must run first, otherwise listener is null
 * when a packet arrives.
 */
package io.neun;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

public class NullPlaybackSink implements PlaybackController {
    public PlaybackController.Callback listener;

    @Override
    public void setCallback(@NonNull PlaybackController.Callback callback) {
        this.listener = callback;
    }

    @Nullable
    @Override
    public MediaPacket<?> getTrack(@NonNull Key cacheKey) {
        return null;
    }

    // Stores nothing; a non-null packet is handed straight back to the callback
    @Nullable
    @Override
    public MediaPacket<?> applyTrack(@NonNull Key cacheKey, @Nullable MediaPacket<?> mediaPacket) {
        if (mediaPacket != null) {
            listener.onTrackChanged(mediaPacket);
        }
        return null;
    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public void seekTo(int position) {

    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void release() {

    }
}
