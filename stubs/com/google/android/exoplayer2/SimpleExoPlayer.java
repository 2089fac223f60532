/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (not served by any registry here). It decodes and renders
 * nothing: prepare() opens the media item's URI on a background thread and reads its first bytes, then
 * reports STATE_BUFFERING and STATE_READY to the listeners on the main thread, or onPlayerError when the
 * stream can't be opened.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import standin.StreamProbe;

public class SimpleExoPlayer implements Player {

    private final Set<Player.Listener> listeners = new CopyOnWriteArraySet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final StreamProbe probe = new StreamProbe();
    private MediaItem mediaItem;
    private boolean playWhenReady;
    private Map<String, String> requestHeaders;

    private SimpleExoPlayer() {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    public void setMediaItem(MediaItem mediaItem, boolean resetPosition) {
        this.mediaItem = mediaItem;
        this.requestHeaders = null;
    }

    public void setMediaSource(MediaSource mediaSource, boolean resetPosition) {
        this.mediaItem = mediaSource.getMediaItem();
        this.requestHeaders = mediaSource.getRequestHeaders();
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    /** No sound is made, so attributes and volume change nothing. */
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
    }

    public void setVolume(float volume) {
    }

    public void prepare() {
        if (mediaItem == null || mediaItem.uri == null) {
            return;
        }
        // Events reach the listeners through the main looper, as ExoPlayer's do, so a listener added
        // right after prepare() hears them all.
        mainHandler.post(() -> {
            for (Player.Listener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, STATE_BUFFERING);
                listener.onLoadingChanged(true);
            }
        });
        probe.open(mediaItem.uri.toString(), requestHeaders, error -> {
            PlaybackException exception = error == null ? null : new PlaybackException(error.getMessage(), error);
            for (Player.Listener listener : listeners) {
                listener.onLoadingChanged(false);
                if (exception == null) {
                    listener.onPlayerStateChanged(playWhenReady, STATE_READY);
                } else {
                    listener.onPlayerError(exception);
                }
            }
        });
    }

    public void retry() {
        prepare();
    }

    public void stop() {
        probe.cancel();
    }

    public void release() {
        probe.cancel();
        listeners.clear();
    }

    public static final class Builder {

        public Builder(Context context, RenderersFactory renderersFactory) {
        }

        public Builder setMediaSourceFactory(MediaSourceFactory mediaSourceFactory) {
            return this;
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
