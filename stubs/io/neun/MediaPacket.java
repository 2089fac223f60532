/* Stand-in for the track type PlaybackController and NullPlaybackSink name (invented name). */
package io.neun;

public interface MediaPacket<T> {
}
