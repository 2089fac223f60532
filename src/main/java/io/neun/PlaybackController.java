package io.neun;

/**
 * Track lookups are keyed by CacheKey. applyTrack and getTrack may return null; seekTo takes
 * milliseconds.
 */
public interface PlaybackController {

    void seekTo(int ms);

    void setSpeed(float speed);

    long getDuration();

    long getCurrentPosition();

    void release();

    @Nullable
    MediaPacket<?> applyTrack(@NonNull CacheKey key, @Nullable MediaPacket<?> preferred);

    @Nullable
    MediaPacket<?> getTrack(@NonNull CacheKey key);

    void setCallback(@NonNull Callback callback);

    interface Callback {
        void onTrackChanged(@NonNull MediaPacket<?> track);
    }
}
