/*
 * Stand-in for the IJK-based PurpleVideoView (com.purple.player.media, not served by any registry here).
 * A plain FrameLayout that decodes and renders nothing: setVideoPath opens the stream on a background
 * thread with the user agent and reads its first bytes, then calls onPrepared on the main thread, or
 * onError when the stream can't be opened. It shows no controller.
 */
package com.purple.player.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;

import standin.StreamProbe;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class PurpleVideoView extends FrameLayout {

    private final StreamProbe probe = new StreamProbe();
    private final TextView mediaNameTextView;
    private PurpleListener listener;
    private String path;
    private String userAgent;
    private boolean prepared;
    private boolean started;
    private final IMediaPlayer mediaPlayer = () -> prepared && started;

    public PurpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mediaNameTextView = new TextView(context);
    }

    public void setVideoPath(String path, String userAgent) {
        this.path = path;
        this.userAgent = userAgent;
        open();
    }

    private void open() {
        prepared = false;
        probe.open(path, userAgent == null ? null : Collections.singletonMap("User-Agent", userAgent), error -> {
            prepared = error == null;
            if (listener == null) {
                return;
            }
            if (prepared) {
                listener.onPrepared(mediaPlayer);
            } else {
                listener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        });
    }

    public void setPlayerListener(PurpleListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
    }

    public void pause() {
        started = false;
    }

    public void playpauseonclick() {
        started = !started;
    }

    /** Opens the stream again, as after stopPlayback. */
    public void resume() {
        if (path != null) {
            open();
        }
    }

    public void stopPlayback() {
        probe.cancel();
        prepared = false;
        started = false;
    }

    public void release(boolean clearTargetState) {
        stopPlayback();
    }

    /** Nothing is decoded, so there is no position or duration. */
    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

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

    public void enableSwitchPlayer(boolean enable) {
    }

    public void enableAudioTracks(boolean enable) {
    }

    public void enableBackwardButton(boolean enable) {
    }

    public void enableForwardButton(boolean enable) {
    }

    public void enableSubTitle(boolean enable) {
    }

    public void disableVolume() {
    }

    public void enableVolume() {
    }

    public interface PurpleListener {
        void onPrepared(IMediaPlayer mp);

        boolean onInfo(IMediaPlayer mp, int what, int extra);

        boolean onError(IMediaPlayer mp, int what, int extra);

        void onTimedText(IMediaPlayer mp, IjkTimedText text);

        void onCompletion(IMediaPlayer mp);

        void onBufferingUpdate(IMediaPlayer mp, int percent);

        void onSeekComplete(IMediaPlayer mp);

        void onExit();

        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);

        void onPlaying(Object... args);

        void RunningTime(String text, long millis);

        void TotalTime(String text, long millis);

        void onSwitchPlayer();
    }
}
