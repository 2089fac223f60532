package io.neun;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

/**
 * Track lookups are keyed by a Glide Key. applyTrack and getTrack may return null; seekTo takes
 * milliseconds.
 */
public interface PlaybackController {

    void seekTo(int ms);

    void setSpeed(float speed);

    long getDuration();

    long getCurrentPosition();

    void release();

    @Nullable
    MediaPacket<?> applyTrack(@NonNull Key key, @Nullable MediaPacket<?> preferred);

    @Nullable
    MediaPacket<?> getTrack(@NonNull Key key);

    void setCallback(@NonNull Callback callback);

    interface Callback {
        void onTrackChanged(@NonNull MediaPacket<?> track);
    }
}
