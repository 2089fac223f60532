/*
 * Plays one live channel full screen, passed in through the launching intent, on either the
 * vlcPlayer view or an ExoPlayer instance chosen from the saved player preference, with a timed
 * overlay showing the channel name, number, logo and up to three guide entries. onCreate reads the
 * intent and inflates the layout, then initViews binds the views and calls init, which fills the
 * overlay and starts one player path. Both paths end in playMedia, which builds the stream URL and
 * hands it to whichever player view is visible. The visibility of vlcPlayer records which path is
 * active, and a null playerView records that the players were released, so onPause, onResume, back
 * presses and audio capability changes all coordinate through those two states.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fof.android.vlcplayer.VLCPlayer;
import com.gms.ads.vsdk.BluePlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.BluePlayerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;

import io.neun.AppConstants;
import io.neun.CommonMethods;
import brinenia.tv.videoplayer.ui.activities.BaseActivity;
import io.neun.AppUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class StandaloneActivity extends BaseActivity implements AudioCapabilitiesReceiver.Listener, View.OnClickListener {

    public static final String TAG = "StandaloneActivity";
    public Context context;

    //    Live tv specific
    public View infoView;
    /**
     * Full-screen tap target: a click on it shows the info overlay again for five seconds.
     */
    public View dummyView;
    /**
     * Server details from the intent, used only when the channel's stream id is not already a full
     * URL.
     */
    public ConnectionInfoModel connectionInfoModel;
    /**
     * Channel plus its guide entries from the intent; when null, the overlay keeps its layout
     * defaults and playMedia only logs.
     */
    public LiveChannelWithEpgModel liveChannelWithEpgModel;


    public TextView channelNumberText;
    public ImageView channelLogo;
    public TextView channelNameText;
    public LinearLayout epgDetailsLayout;
    public TextView currentEpgTimeText;
    public TextView currentEpgNameText;
    public TextView currentEpgDescriptionText;
    public ProgressBar epgProgress;
    public TextView nextEpgTimeText;
    public TextView nextEpgNameText;
    public TextView secNextEpgTimeText;
    public TextView secNextEpgNameText;
    public TextView noEpgText;

    public TextView textView;
    /**
     * Set in initViews before init runs, because updateChannelDetails formats every guide time
     * with it.
     */
    public SimpleDateFormat timeFormat;


    public VLCPlayer vlcPlayer;

    /**
     * Non-null only while the ExoPlayer path is built; setupExoPlayer builds a new one only when
     * this is null, and onAudioCapabilitiesChanged skips the rebuild when it is null.
     */
    public SimpleExoPlayer exoPlayer;
    /**
     * Set to null by releasePlayer; onResume treats null as the sign that the players must be
     * rebuilt, and playMedia refuses to play while it is null.
     */
    public StyledPlayerView playerView;

    public BluePlayerView bluePlayerView;
    public BluePlayer bluePlayer;


    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackSelectorParameters;
    public DataSource.Factory dataSourceFactory;
    public MediaSourceFactory mediaSourceFactory;
    public AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    public View clPlayer;

    public boolean flag = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The intent extras are read before init runs, since init passes liveChannelWithEpgModel
        // straight to updateChannelDetails and playMedia.
        readIntentData();
        // The layout must be inflated here, before initViews, because every findViewById call
        // there depends on it.
        setContentView(R.layout.activity_standalone);


        initViews();
    }

    public final void initViews() {
        timeFormat = CommonMethods.getTimeDisplayFormat(context);

        dummyView = findViewById(R.id.dummyviews);
        dummyView.setOnClickListener(this);

        bluePlayerView = findViewById(R.id.bluePlayerView);
        vlcPlayer = findViewById(R.id.vlc_player);

        clPlayer = findViewById(R.id.clplayer);

        infoView = findViewById(R.id.rl_info);
        infoView.setOnClickListener(this);

        channelNameText = findViewById(R.id.live_classic_channel_name);
        channelNumberText = findViewById(R.id.live_full_channel_no);
        channelLogo = findViewById(R.id.live_full_channel_logo);
        epgDetailsLayout = findViewById(R.id.ll_epg_details);
        currentEpgTimeText = findViewById(R.id.live_classic_current_epg_time);
        currentEpgNameText = findViewById(R.id.live_classic_current_epg_name);
        currentEpgDescriptionText = findViewById(R.id.live_classic_current_epg_description);
        epgProgress = findViewById(R.id.live_classic_epg_progress);
        nextEpgTimeText = findViewById(R.id.live_classic_next_epg_time);
        nextEpgNameText = findViewById(R.id.live_classic_next_epg_name);
        secNextEpgTimeText = findViewById(R.id.live_classic_sec_next_epg_time);
        secNextEpgNameText = findViewById(R.id.live_classic_sec_next_epg_name);
        noEpgText = findViewById(R.id.live_classic_no_epg);

        // init runs after all overlay views are bound, because it fills them immediately through
        // updateChannelDetails.
        init();

        bluePlayer = new BluePlayer(context, true, null, "purple", context.getResources().getString(R.string.app_name), CommonMethods.isRecordingSupported(context), false).initPlayer(bluePlayerView);
    }

    public final void init() {


        playerView = findViewById(R.id.player_view);

        // Fills the overlay before it is made visible, so the first five-second display already
        // shows this channel.
        updateChannelDetails(liveChannelWithEpgModel);


        infoView.setVisibility(View.VISIBLE);
        infoView.requestFocus();
        // Handler() with no argument uses the main thread's looper here, so the hide runs on the
        // UI thread five seconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                infoView.setVisibility(View.GONE);
            }
        }, 5000);

        // Use VLC unless the preferred player is ExoPlayer
        if (MyApplication.getInstance().getPrefManager().getSelectedPlayer() != null && !MyApplication.getInstance().getPrefManager().getSelectedPlayer().contains(AppConstants.EXO_PLAYER)) {
            vlcPlayer.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            // The vlcPlayer view is visible from this point on; onResume and playMedia read that
            // visibility to pick this path again.
            vlcPlayer.initPlayer(vlcPlayer, null, false);
            vlcPlayer.setLiveContent(true);
            vlcPlayer.hideControl();
            playMedia();
        } else {
            setupExoPlayer();
            // The receiver is created only on the ExoPlayer path, so audio capability changes
            // rebuild only that pipeline; onDestroy unregisters it.
            audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(this, this);
            audioCapabilitiesReceiver.register();
        }
    }

    public final void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be absent, leaving the field null; later code checks
            // liveChannelWithEpgModel but uses connectionInfoModel without a check.
            connectionInfoModel = intent.getParcelableExtra("connectionInfoModel");
            liveChannelWithEpgModel = intent.getParcelableExtra("liveChannelWithEpgModel");
        }
    }

    /**
     * Initialize the ExoPlayer
     */
    public final void setupExoPlayer() {
        // The view visibility is switched on every call, but the player is built only when none
        // exists, so a second call with a live player changes nothing else.
        vlcPlayer.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        if (exoPlayer == null) {
            playerView.setBackgroundColor(Color.BLACK);

            trackSelector = new DefaultTrackSelector(this);

           // A parameters object with default values, applied explicitly so
           // trackSelectorParameters holds the instance in use.
           trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(this).build();
            trackSelector.setParameters(trackSelectorParameters);


            RenderersFactory renderersFactory = AppUtils.buildRenderersFactory(this, true);
            dataSourceFactory = AppUtils.buildDataSourceFactory(this, null);
            DataSource.Factory factory = dataSourceFactory;
            // playerView doubles as the ad view provider, so the factory reads its ad overlay
            // container.
            mediaSourceFactory = new DefaultMediaSourceFactory(factory).setAdViewProvider(playerView);

            exoPlayer = new SimpleExoPlayer.Builder(this, renderersFactory)
                    .setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector).build();


            playerView.setPlayer(exoPlayer);
            playerView.hideController();

            // Playback starts only inside the build branch, so the stream is loaded once per new
            // player.
            playMedia();
        }
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        if (exoPlayer == null) {
            return;
        }
        Log.d(TAG, "onAudioCapabilitiesChanged(), rebuild pipeline. Caps = " + audioCapabilities);
        // releasePlayer also nulls playerView, which is why the posted task looks the view up
        // again; without that lookup, playMedia would see a null view and play nothing.
        releasePlayer();
        // The rebuild is posted to the main looper so it runs on the UI thread after this callback
        // returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                playerView = findViewById(R.id.player_view);
                setupExoPlayer();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // The first back press only dismisses a visible overlay; a press with the overlay hidden
        // releases the players and leaves.
        if (infoView.getVisibility() == View.VISIBLE) {
            infoView.setVisibility(View.GONE);
        } else {
            releasePlayer();
            super.onBackPressed();
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_info:
                infoView.setVisibility(View.GONE);
                break;

            // Each tap posts its own hide task, so a pending task from an earlier tap can hide the
            // overlay before five seconds have passed since this tap.
            case R.id.dummyviews:

                infoView.setVisibility(View.VISIBLE);
                infoView.requestFocus();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoView.setVisibility(View.GONE);
                    }
                }, 5000);


                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistered and nulled first so no capability change can trigger a rebuild while the
        // players are being torn down.
        if (audioCapabilitiesReceiver != null) {
            audioCapabilitiesReceiver.unregister();
            audioCapabilitiesReceiver = null;
        }
        if (bluePlayer != null) {
            bluePlayer.onRelease();
        }
        releasePlayer();
        if (vlcPlayer != null) {
            vlcPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: called");
        // The players are released here and rebuilt in onResume when the activity returns.
        if (playerView != null) {
            playerView.onPause();

            // The ExoPlayer is released before releasePlayer runs, and exoPlayer is set to null,
            // so releasePlayer then only clears the view and the vlcPlayer.
            if (exoPlayer != null) {
                exoPlayer.release();
            }
            exoPlayer = null;
            trackSelector = null;
        }
        // Runs even when playerView is already null, so the vlcPlayer is released on every pause.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: called");
        // After a fresh onCreate, playerView is already set by init, so only a resume that follows
        // a release rebuilds anything.
        if (playerView == null) {
            playerView = findViewById(R.id.player_view);
            // The vlcPlayer visibility set before the pause picks the path, so the preference is
            // not read again here.
            if (vlcPlayer.getVisibility() == View.VISIBLE) {
                vlcPlayer.initPlayer(vlcPlayer, null, false);
                vlcPlayer.setLiveContent(true);
                vlcPlayer.hideControl();
                playMedia();
            } else {
                setupExoPlayer();
            }
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: called");
        // Stopping pauses output without releasing; onPause, which runs earlier, has already
        // released both players.
        if (vlcPlayer != null)
            vlcPlayer.stop();
        if (exoPlayer != null)
            exoPlayer.setPlayWhenReady(false);
    }

    /**
     * A null guard in front of playMedia; playMedia repeats the same check itself.
     */
    public final void initExoPlayer() {
        Log.e(TAG, "initexoplayer: called");
        if (liveChannelWithEpgModel != null) {
            playMedia();

        } else {
            Log.e(TAG, "initexoplayer: liveChannelWithEpgModel is null");
        }
    }

    public void playMedia() {
        Log.e(TAG, "playMedia: called");
        if (liveChannelWithEpgModel == null) {
            Log.e(TAG, "playMedia: called liveChannelWithEpgModel   null");
        } else {
            Log.e(TAG, "playMedia: called liveChannelWithEpgModel not null");
            LiveChannelModel liveTVModel = liveChannelWithEpgModel.getLiveTVModel();

            // A stream id that contains "http" anywhere is used as the URL as is; any other id,
            // such as a bare number, is passed to CommonMethods.buildStreamUrl with the connection
            // details, the "live" type and the "ts" extension.
            String str = liveTVModel.getStream_id().contains("http") ? liveTVModel.getStream_id() : CommonMethods.buildStreamUrl(context, connectionInfoModel, "live", liveTVModel.getStream_id(), "ts");


            MyApplication.getInstance().getPrefManager().getType4k();
            RemoteConfigModel remoteConfigModel = MyApplication.getremoteconfig();
            Map<String, String> headers = new HashMap<>();
            // A channel's own user agent, trimmed, takes priority; the remote config header value
            // is used only when the channel's is null or empty, and the map stays empty when
            // neither exists.
            if (!TextUtils.isEmpty(liveTVModel.getUser_agent())) {
                headers.put("User-Agent", liveTVModel.getUser_agent().trim());
            } else {
                if (remoteConfigModel != null && remoteConfigModel.getOnlineHeaderValue() != null) {
                    headers.put("User-Agent", remoteConfigModel.getOnlineHeaderValue());
                }
            }
            AppUtils.log("media123_play123_useragent", String.valueOf(headers));
            AppUtils.log("media123_play123_url", String.valueOf(str));
            // The channel and category names are stored in preferences on every attempt to play,
            // before any check on the URL or the view.
            MyApplication.getPref().setLastChannelName(liveTVModel.getName());
            MyApplication.getPref().setLastCategoryName(liveTVModel.getCategory_name());

            // playerView is checked even on the VLC path. releasePlayer() sets it to null, so
            // a back press, or a pause until onResume, any later call only logs and plays nothing.
            if (str != null && playerView != null) {
                final String url = str;
                // Player calls are moved to the UI thread because playMedia can be reached from
                // posted or background callbacks.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The vlcPlayer visibility decides the player at run time, not at the
                        // moment playMedia was called.
                        if (vlcPlayer.getVisibility() == View.VISIBLE) {
                            vlcPlayer.setSource(Uri.parse(url), null, new VLCPlayer.VlcEventChangeListener() {
                                @Override
                                public void onStopped() {

                                }

                                @Override
                                public void onEndReached() {

                                }

                                @Override
                                public void onStarted() {

                                }

                                @Override
                                public void onPlaying(Object[] data) {

                                }

                                @Override
                                public void TotalTime(String dur, long inmilis) {

                                }

                                @Override
                                public void RunningTime(String dur, long inmilis) {

                                }

                                @Override
                                public void onExit() {

                                }

                                @Override
                                public void onSwitchPlayer() {

                                }

                                @Override
                                public void onVOut() {

                                }
                            });
                        } else {
                            buildMediaSource(url);
                        }
                    }
                });


            } else {
                Log.e(TAG, "playMedia: url is null or player is null");
            }
        }
    }


    /**
     * Loads the URL into the existing ExoPlayer and starts it; with no player it only logs.
     */
    public final void buildMediaSource(
            String url

    ) {

        if (exoPlayer != null) {
            // Set before prepare, so playback begins as soon as the player reaches the ready
            // state.
            exoPlayer.setPlayWhenReady(true);

            Uri uri = Uri.parse(url);
            // The content type is inferred from the URI path, for example a path ending in .m3u8
            // maps to HLS and yields the HLS MIME type; a .ts path maps to the "other" type, for
            // which the MIME type is null and the media source factory detects the format itself.
            int type = Util.inferContentType(uri, null);
            String mimeType = Util.getAdaptiveMimeTypeForContentType(type);
            MediaItem.Builder mediaItem = new MediaItem.Builder();
            mediaItem.setUri(uri);

            mediaItem.setMediaMetadata(
                    new MediaMetadata.Builder().setTitle("com.example.tvplayer").build()
            );

            mediaItem.setMimeType(mimeType);

            // The true flag resets the playback position to the start of the new item.
            exoPlayer.setMediaItem(mediaItem.build(), true);

            exoPlayer.prepare();
            exoPlayer.addListener(playerListener);
            // The true flag lets the player handle audio focus, pausing when another app takes it.
            exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
            playerView.hideController();

        } else {

            Log.e(TAG, "buildMediaSource");
        }
    }

    public final void releasePlayer() {
        Log.e(TAG, "releasePlayer: called");
        // The null playerView doubles as a marker that the ExoPlayer side is already released, so
        // a second call skips this block.
        if (playerView != null) {

            if (playerView != null) {
                playerView.onPause();
                playerView = null;
            }
            if (exoPlayer != null) {
                exoPlayer.stop();
                exoPlayer.release();
            }

            exoPlayer = null;

            // Release the reference to the ExoPlayer instance

        }
        // The vlcPlayer is released on every call, whether or not the ExoPlayer block ran.
        if (vlcPlayer != null)
            vlcPlayer.release();

    }

    public final void updateChannelDetails(LiveChannelWithEpgModel liveChannelWithEpgModel) {
        if (liveChannelWithEpgModel != null) {
            LiveChannelModel tvModel = liveChannelWithEpgModel.getLiveTVModel();

            channelNameText.setText(tvModel.getName());
            // The channel number is cast to int, dropping any fractional part before display.
            channelNumberText.setText(String.valueOf((int) tvModel.getNum()));

            BaseRequestOptions<RequestOptions> imageOptions = new RequestOptions();
            imageOptions.placeholder(R.drawable.ic_tvic);
            imageOptions.error(R.drawable.ic_tvic);
            // The same icon is shown while the logo loads and when loading fails, including a null
            // or empty icon URL.
            Glide.with(context).load(tvModel.getStream_icon()).apply(imageOptions).into(channelLogo);

            // A null or empty guide list shows the no-guide text instead of the details layout.
            if (liveChannelWithEpgModel.getEpg_list() != null && liveChannelWithEpgModel.getEpg_list().size() > 0) {
                noEpgText.setVisibility(View.GONE);
                epgDetailsLayout.setVisibility(View.VISIBLE);
                // Fill the current, next and second next programmes that have not ended yet
                int j = 0;
                // Entries are taken in list order, so the list is assumed sorted by time; if fewer
                // than three entries remain unfinished, the unfilled text views keep whatever they
                // held before.
                for (int i = 0; i < liveChannelWithEpgModel.getEpg_list().size(); i++) {
                    EPGModel epgModel = liveChannelWithEpgModel.getEpg_list().get(i);
                    // Entries whose end time is at or before now are skipped, so the first
                    // unfinished entry counts as current.
                    if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                        if (j == 0) {
                            j++;
                            currentEpgNameText.setText(epgModel.getProgramme_title());
                            currentEpgDescriptionText.setText(epgModel.getProgramme_desc());
                            currentEpgTimeText.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                            long startTime = epgModel.getStart_time();
                            long endTime = epgModel.getEnd_time();
                            long duration = endTime - startTime;
                            // For an entry running from 10:00 to 11:00 viewed at 10:15, max is
                            // 3,600,000 ms and progress is 900,000 ms, a quarter filled; an entry
                            // that has not started gives negative progress, which the bar clamps
                            // to zero.
                            long elapsedTime = System.currentTimeMillis() - startTime;
                            epgProgress.setMax((int) duration);
                            epgProgress.setProgress((int) elapsedTime);
                        } else if (j == 1) {
                            j++;
                            nextEpgNameText.setText(epgModel.getProgramme_title());
                            nextEpgTimeText.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                        } else if (j == 2) {
                            secNextEpgNameText.setText(epgModel.getProgramme_title());
                            secNextEpgTimeText.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                            break;
                        }
                    }
                }
            } else {
                noEpgText.setVisibility(View.VISIBLE);
                epgDetailsLayout.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Attached in buildMediaSource to each newly built ExoPlayer; it reads the current playerView
     * and exoPlayer fields, not ones captured at attach time.
     */
    public Player.Listener playerListener = new Player.Listener() {


        @Override
        public void onLoadingChanged(boolean isLoading) {
            // hide the controller on loading state change
            playerView.hideController();
        }

        @Override
        public void onPlayerError(PlaybackException e) {
            // hide the controller view on any error
            playerView.hideController();

            // try again
            exoPlayer.retry();
        }


        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Acts only when the player reaches the ready state with playWhenReady already true,
            // and then sets it to true again.
            if (playbackState == Player.STATE_READY && playWhenReady) {
                exoPlayer.setPlayWhenReady(true);
            }
        }
    };


}
