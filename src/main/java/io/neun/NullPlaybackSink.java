package io.neun;

/**
 * A PlaybackController that plays nothing. Queries return null or 0, and controls do nothing.
 */
public class NullPlaybackSink implements PlaybackController {
    public PlaybackController.Callback listener;

    @Override
    public void setCallback(@ct4 PlaybackController.Callback callback) {
        this.listener = callback;
    }

    @vx4
    @Override
    public MediaPacket<?> getTrack(@ct4 CacheKey cacheKey) {
        return null;
    }

    // Stores nothing; a non-null packet is handed straight back to the callback
    @vx4
    @Override
    public MediaPacket<?> applyTrack(@ct4 CacheKey cacheKey, @vx4 MediaPacket<?> mediaPacket) {
        // setCallback must run before a non-null packet arrives, because listener starts as null.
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
