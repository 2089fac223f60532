/*
 * Plays a YouTube trailer whose id comes in the "youtube_id" intent extra, on an Android
 * MediaPlayer drawn onto a TextureView. onCreate binds the views, creates the player and asks
 * YoutubeLinkExtractor for stream URLs. The chosen URL goes into videoUrl and is prepared
 * asynchronously, and onPrepared starts playback and a once-per-second progress loop. The prepared
 * flag, shared by the lifecycle, key and click handlers, keeps start and pause from running while
 * preparation is still pending. A controls overlay with a seek bar and play/pause button appears
 * on click or key code 23 and hides itself five seconds later.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fof.android.vlcplayer.utils.UtilMethods;
import com.tv.sansat.launcher.player.R;

import io.neun.StreamFile;
import io.neun.YoutubeLinkExtractor;

public class TrailerActivity extends BaseActivity implements
        TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener {

    public TextureView surfaceView;
    public FrameLayout mainLayout;
    public RelativeLayout controller;
    public TextView currentPositionView;
    public TextView durationView;
    public TextView instructionView;
    public SeekBar seeker;
    public ImageView playPauseButton;
    public ProgressBar progressBar;
    /**
     * Holds this activity so the anonymous extractor subclass and the toasts can reach it as a
     * Context; it must be set before loadFromIntent runs.
     */
    public TrailerActivity activity;

    public String youtubeId;
    public String videoUrl;

    public MediaPlayer mediaPlayer;
    public Surface previewSurface;
    public boolean prepared;
    /**
     * Two handlers let the hide timer and the progress loop be cancelled apart, each by its own
     * removeCallbacks.
     */
    public Handler controlsHandler = new Handler();
    public Handler progressHandler = new Handler();

    /**
     * Refreshes the time labels and seek bar, then posts itself again after 1000 ms, so it loops
     * until onDestroy removes it; positions are in milliseconds, so a 125000 ms clip gives a seek
     * bar maximum of 125000.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                long current = mediaPlayer.getCurrentPosition();
                long duration = mediaPlayer.getDuration();
                long midTime = duration / 2;

                currentPositionView.setText(UtilMethods.convertMiliToTime(current));
                durationView.setText(UtilMethods.convertMiliToTime(duration));
                seeker.setMax((int) duration);
                seeker.setProgress((int) current);
                // For example, current 61500 and duration 125000 give currentSec 61 and midSec 62,
                // since the integer divisions drop the remainder.
                int currentSec = (int) (current / 1000);
                int midSec = (int) (duration / 2000);
                UtilMethods.LogMethod("seek123_current_sec", String.valueOf(currentSec));
                UtilMethods.LogMethod("seek123_mid_sec", String.valueOf(midSec));
                progressHandler.postDelayed(this, 1000);
            }
        }

    };

    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            controller.setVisibility(View.GONE);
        }
    };

    @Override
    public void onBackPressed() {
        // The first back press only hides a visible overlay; the activity finishes only when the
        // overlay is already gone.
        if (controller.getVisibility() == View.VISIBLE) {
            controller.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        UtilMethods.LogMethod("vast123_onCompletion", "onCompletion");
        // Also reached after a playback error, because onError returns false and MediaPlayer then
        // calls the completion listener.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer);

        activity = this;

        // Views must be bound first, because loadFromIntent goes on to requestVideoUrl, which
        // shows progressBar at once.
        bindViews();
        loadFromIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // The progress loop is stopped before release so it never queries a released player.
            progressHandler.removeCallbacks(progressRunnable);
            mediaPlayer.release();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // The spinner follows the player's buffering events; returning false leaves the event
        // unconsumed.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            progressBar.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 23 only opens a hidden overlay and consumes the press; every other case goes to
        // the default handling.
        if (keyCode == 23 && controller.getVisibility() == View.GONE) {
            controller.setVisibility(View.VISIBLE);
            scheduleHideControls();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        UtilMethods.LogMethod("player12113_", "pause");
        if (mediaPlayer != null) {
            // A prepared player can be paused and resumed later, but one still preparing is
            // stopped instead, and onResume then prepares it again from scratch.
            if (prepared) mediaPlayer.pause();
            else mediaPlayer.stop();
        }
    }
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Set before start so the play/pause button and onResume can act on the player from here
        // on.
        prepared = true;
        progressBar.setVisibility(View.GONE);
        this.mediaPlayer.start();
        progressHandler.post(progressRunnable);
        updatePlayPauseIcon();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, and only while playing; updates made by progressRunnable come with
        // fromUser false, so they never seek back into the player.
        if (fromUser && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(progress);
            scheduleHideControls();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only after onPrepared. Before that, start would be invalid, so the preparation
        // stopped in onPause is restarted and onPrepared will start playback itself.
        if (mediaPlayer != null && prepared) {
               mediaPlayer.start();
        } else if (mediaPlayer != null) {
            preparePlayback();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // The player is created in onCreate, before the texture can exist, so the surface is
        // normally attached here; the Surface is kept so it can be released when the texture goes
        // away.
        if (mediaPlayer != null) {
            previewSurface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(previewSurface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * The player is created before the id is checked, so onResume and onDestroy find a player even
     * when the activity finishes at once for a missing id.
     */
    public final void loadFromIntent() {
        createMediaPlayer();
        youtubeId = getIntent().getStringExtra("youtube_id");
        if (youtubeId != null) {
            requestVideoUrl(youtubeId);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.str_invalid_youtube_id), Toast.LENGTH_LONG).show();
            finish();
        }
    }


    public final void bindViews() {
        mainLayout = findViewById(R.id.fl_main);
        surfaceView = findViewById(com.google.android.exoplayer2.R.id.surface_view);
        progressBar = findViewById(R.id.progressBar);
        controller = findViewById(R.id.rl_controller);
        seeker = findViewById(R.id.seeker);
        currentPositionView = findViewById(R.id.seek_current_position);
        durationView = findViewById(R.id.seek_total_duration);
        instructionView = findViewById(R.id.text_instruction);
        playPauseButton = findViewById(R.id.btn_play_pause);

        surfaceView.setSurfaceTextureListener(this);
        seeker.setOnSeekBarChangeListener(this);

        // Clicks are ignored until onPrepared has set prepared, so start and pause are never
        // called during preparation.
        playPauseButton.setOnClickListener(v -> {
            if (mediaPlayer != null && prepared) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
                updatePlayPauseIcon();
            }
        });

        surfaceView.setOnClickListener(v -> {
            if (controller.getVisibility() == View.GONE) {
                controller.setVisibility(View.VISIBLE);
                scheduleHideControls();
            }
        });
    }

    public final void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    public final void scheduleHideControls() {
        // Removing the pending hide first means repeated calls keep only one timer, and the
        // overlay hides five seconds after the last interaction.
        controlsHandler.removeCallbacks(hideControlsRunnable);
        controlsHandler.postDelayed(hideControlsRunnable, 5000); // hide after 5 seconds
    }

    public void preparePlayback() {
        // Does nothing until the extractor has supplied videoUrl, so an onResume that comes before
        // extraction finishes leaves the start to the extractor callback.
        if (videoUrl != null && mediaPlayer != null) {
            try {
                // Cleared before reset so nothing treats the player as ready while the new
                // preparation is pending; onPrepared sets it again.
                prepared = false;
                mediaPlayer.reset();
                mediaPlayer.setDataSource(activity, Uri.parse(videoUrl));
                mediaPlayer.prepareAsync();
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, activity.getResources().getString(R.string.str_can_not_play), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Called after every start or pause so the icon matches isPlaying at that moment.
     */
    public final void updatePlayPauseIcon() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                playPauseButton.setImageResource(com.fof.android.vlcplayer.R.drawable.ic_pause_svg);
            } else {
                playPauseButton.setImageResource(com.fof.android.vlcplayer.R.drawable.ic_play_svg);
            }
        }
    }

    /**
     * Builds a watch URL from the id and hands it to the extractor; the callback receives the
     * stream files keyed by integer tag.
     */
    public final void requestVideoUrl(String id) {
        progressBar.setVisibility(View.VISIBLE);
        String youtubeLink = "https://www.youtube.com/watch?v=" + id;
        UtilMethods.LogMethod("url1234_youtubeLink", String.valueOf(youtubeLink));
        new YoutubeLinkExtractor(activity) {
            @Override
            public void onUrisAvailable(String videoId, String videoTitle, SparseArray<StreamFile> ytFiles) {
                try {
                    UtilMethods.LogMethod("url1234_youtubeLink", "onUrisAvailable");
                    UtilMethods.LogMethod("url1234_ytFiles", String.valueOf(ytFiles));
                    if (ytFiles != null) {
                        // Only the entry stored under key 22 is used; if it is absent, get returns
                        // null, getUrl throws, and the catch below shows the cannot-play message
                        // and finishes.
                        int itag = 22;
                        String downloadUrl = ytFiles.get(itag).getUrl();
                        UtilMethods.LogMethod("url1234_", String.valueOf(downloadUrl));
                        // Stored in the field so onResume can prepare the same URL again after a
                        // pause that interrupted preparation.
                        videoUrl = downloadUrl;
                        preparePlayback();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.str_can_not_play), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.str_can_not_play), Toast.LENGTH_LONG).show();
                    finish();
                }
            }

        }.execute(youtubeLink);
    }



}
