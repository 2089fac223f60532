/*
 * Stand-in for the VLC player wrapper view com.fof.android.vlcplayer.VLCPlayer (not served by any
 * registry here; libvlc itself has no such class). A plain FrameLayout that decodes and renders
 * nothing: setSource opens the stream on a background thread with the given headers and reads its
 * first bytes, then calls onStarted and onPlaying on the main thread. A stream that can't be opened
 * ends at once with onEndReached, the only end-of-playback callback the listener has. No controller
 * is shown.
 */
package com.fof.android.vlcplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

import standin.StreamProbe;

public class VLCPlayer extends FrameLayout {

    public final MediaPlayer mMediaPlayer = new MediaPlayer();
    public boolean isPrepared;

    private final StreamProbe probe = new StreamProbe();
    private final TextView mediaNameTextView;
    private Uri source;
    private Map<String, String> headers;
    private VlcEventChangeListener listener;
    private boolean playing;
    private int volume = 100;

    public VLCPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mediaNameTextView = new TextView(context);
    }

    public void initPlayer(VLCPlayer player, Object options, boolean flag) {
    }

    public void setLiveContent(boolean live) {
    }

    public void setSource(Uri source, Map<String, String> headers, VlcEventChangeListener listener) {
        this.source = source;
        this.headers = headers;
        this.listener = listener;
        playing = true;
        open();
    }

    /** The form MultiScreenFragment calls; the flag changes nothing in a player that renders nothing. */
    public void setSource(Uri source, Map<String, String> headers, VlcEventChangeListener listener, boolean flag) {
        setSource(source, headers, listener);
    }

    private void open() {
        isPrepared = false;
        probe.open(String.valueOf(source), headers, error -> {
            isPrepared = error == null;
            if (listener == null) {
                return;
            }
            if (isPrepared) {
                listener.onStarted();
                listener.onPlaying();
            } else {
                playing = false;
                listener.onEndReached();
            }
        });
    }

    /** Plays again after pause; after stop the source is opened again. */
    public void start() {
        if (source == null) {
            return;
        }
        playing = true;
        if (!isPrepared && !probe.isPending()) {
            open();
        }
    }

    public void startwithmute() {
        volume = 0;
        start();
    }

    public boolean onResume() {
        return isPrepared;
    }

    public void pause() {
        playing = false;
    }

    public void playpauseonclick() {
        if (playing) {
            pause();
        } else {
            start();
        }
    }

    public void stop() {
        probe.cancel();
        isPrepared = false;
        playing = false;
    }

    public void reset() {
        stop();
        source = null;
    }

    public void release() {
        reset();
        listener = null;
    }

    public boolean isPlaying() {
        return playing && isPrepared;
    }

    public void disableVolume() {
        volume = 0;
    }

    public void enableVolume() {
        volume = 100;
    }

    public int getVolume() {
        return volume;
    }

    /** No tracks are decoded, so there are none to list. */
    public void getTrackInfo(String type) {
    }

    /** Nothing is decoded, so there is no position to move. */
    public void moveForward() {
    }

    public void moveBackward() {
    }

    public TextView getMediaNameTextView() {
        return mediaNameTextView;
    }

    public boolean isControllerShown() {
        return false;
    }

    public void hideControl() {
    }

    public void hideShowPlayer(boolean hide) {
    }

    public void showHideSwitchPlayer(boolean show) {
    }

    public class MediaPlayer {

        /** Nothing is decoded, so there is no position to set. */
        public void setTime(long time) {
        }

        public int getVolume() {
            return volume;
        }
    }

    public interface VlcEventChangeListener {
        void onStarted();

        void onStopped();

        void onEndReached();

        void onExit();

        void onVOut();

        void onSwitchPlayer();

        void onPlaying(Object... args);

        void RunningTime(String text, long millis);

        void TotalTime(String text, long millis);
    }
}
