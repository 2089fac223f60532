/*
 * Plays one live channel in one slot of a multi-screen grid, using ExoPlayer or a VLC view
 * depending on the saved player preference. The arguments set by newInstance carry the slot's
 * container id and channel. onCreateView binds the views, and bindViews calls startPlayback, which
 * goes through playMedia to resolve the stream URL and then runs initializePlayer on the UI
 * thread. A slot with no channel shows the add frame and plays nothing. Clicks and long clicks are
 * forwarded with the container id to a static ItemClickListener that all instances share, while
 * the lifecycle callbacks pause, stop, resume and release both players and mute VLC on start and
 * resume.
 */
package io.neun;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fof.android.vlcplayer.VLCPlayer;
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
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.MultiScreenActivity;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance owns one grid slot. It serves as the click listener for dummyView, as the
 * controller-visibility listener (which does nothing here) and as the audio-capabilities listener
 * that rebuilds ExoPlayer.
 */
public class MultiScreenFragment extends Fragment implements View.OnClickListener, PlayerControlView.VisibilityListener, AudioCapabilitiesReceiver.Listener {
    public MediaSource mediaSource;
    /**
     * Identifies the slot and is passed back in every ItemClickListener callback, so the host
     * knows which cell was used.
     */
    public int containerId;
    public static String TAG = "MultiScreenFragment";
    public static final String CONTAINER_ID_KEY = "container_id";
    public static final String CHANNEL_MODEL_KEY = "liveChannelWithEpgModel";

    /**
     * The channel to play; null marks an empty slot, which shows addFrame and is skipped by
     * startPlayback and playMedia.
     */
    public LiveChannelWithEpgModel channelModel;
    /**
     * Because it is static, the listener from the most recent newInstance call serves every
     * fragment; onDestroy clears it only when the activity is finishing or changing configuration.
     */
    public static ItemClickListener clickListener;
    public VLCPlayer vlcPlayer;
    public MultiScreenActivity activity;
    public FrameLayout addFrame;
    public View dummyView;
    public TextView errorText;
    public Surface surface;
    public ProgressBar progressBar;
    public int selectedPosition = -1;

    public boolean specialCase = false;
    public int retryCount = 1;

    public Handler handler = new Handler();
    public DataSource.Factory dataSourceFactory;
    public MediaSourceFactory mediaSourceFactory;
    public StyledPlayerView playerView;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackParameters;
    public SimpleExoPlayer exoPlayer;
    public boolean exoReady = false;
    public boolean playWhenReady = true;
    public View topView;
    public AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    public String url;
    public View playerContainer;
    /**
     * initializePlayer resets this flag, so VLC's onStarted callback mutes the player only on the
     * first start after each initialization.
     */
    public boolean vlcStarted = false;


    /**
     * Puts the container id and channel into the arguments, which onCreate reads back; the
     * listener is stored statically instead of in the bundle. Each call appends its id to the
     * shared static TAG, so calls with ids 1 and then 2 leave TAG as "MultiScreenFragment1 :2 :".
     */
    public static MultiScreenFragment newInstance(int containerId, LiveChannelWithEpgModel pHolder, ItemClickListener onclicker, int id) {
        MultiScreenFragment fragment = new MultiScreenFragment();   // create instance each time
        clickListener = onclicker;

        Bundle args = new Bundle();
        TAG = TAG + id + " :";
        args.putInt(CONTAINER_ID_KEY, containerId);
        args.putParcelable(CHANNEL_MODEL_KEY, pHolder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is a MultiScreenActivity, whose connectionInfo is later used to build
        // stream URLs.
        activity = (MultiScreenActivity) getActivity();
        if (getArguments() != null) {
            containerId = getArguments().getInt(CONTAINER_ID_KEY);
            channelModel = getArguments().getParcelable(CHANNEL_MODEL_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.log("multi1234_", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_multi_screen, container, false);
        // bindViews binds addFrame, which updateAddFrameVisibility needs, and also starts
        // playback, so a channel starts loading as soon as the view is created.
        bindViews(view);
        updateAddFrameVisibility();
        return view;
    }

    public final void updateAddFrameVisibility() {
        if (channelModel == null) {
            addFrame.setVisibility(View.VISIBLE);

        } else {
            addFrame.setVisibility(View.GONE);
        }
    }

    public final void bindViews(View view) {
        vlcPlayer = view.findViewById(R.id.vlc_player);
        playerView = view.findViewById(R.id.player_view);
        dummyView = view.findViewById(R.id.dummyviews);
        playerContainer = view.findViewById(R.id.clplayer);
        topView = view.findViewById(R.id.fltop);
        topView.setOnClickListener(null);
        dummyView.setOnClickListener(this);
        playerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "playerView onClick: called");
                if (clickListener != null)
                    clickListener.onItemClick(containerId);
            }
        });
        dummyView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Log.e(TAG, "onLongClick: called");
                if (clickListener != null)
                    clickListener.onItemLongClick(view, containerId);
                return true;
            }
        });

        addFrame = view.findViewById(R.id.frame_add);
        addFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // Clears focus from both overlays before notifying the listener, and does
                    // nothing at all when no listener is set.
                    addFrame.clearFocus();
                    dummyView.clearFocus();
                    clickListener.onItemClick(containerId);
                }
            }
        });
        errorText = view.findViewById(R.id.error_text);
        progressBar = view.findViewById(R.id.media_progress);

        // Called during view creation; when the slot has no channel it only logs.
        startPlayback();
    }

    public static String getLogTag() {
        return TAG;
    }

    public static int getContainerId(MultiScreenFragment multiScreenFragment) {
        return multiScreenFragment.containerId;

    }

    public LiveChannelWithEpgModel getChannelModel() {
        return channelModel;
    }

    public static FrameLayout getAddFrame(MultiScreenFragment multiScreenFragment) {
        return multiScreenFragment.addFrame;
    }

    public static View getDummyView(MultiScreenFragment multiScreenFragment) {
        return multiScreenFragment.dummyView;
    }

    public static VLCPlayer getVlcPlayer(MultiScreenFragment multiScreenFragment) {
        return multiScreenFragment.vlcPlayer;
    }

    public static SimpleExoPlayer getExoPlayer(MultiScreenFragment multiScreenFragment) {
        return multiScreenFragment.exoPlayer;
    }

    public static StyledPlayerView getPlayerView(MultiScreenFragment multiScreenFragment) {
        return multiScreenFragment.playerView;
    }


    public static void startPlaybackOf(MultiScreenFragment multiScreenFragment) {
        multiScreenFragment.startPlayback();
    }

    public final void initializePlayer(String url) {
        vlcStarted = false;
        Log.e(TAG, "initializeExoPlayer: called");
        // Chooses the engine from the saved preference: ExoPlayer when the value is null, empty or
        // contains AppConstants.EXO_PLAYER, and VLC otherwise, with the other engine's view
        // hidden.
        if (MyApplication.getInstance().getPrefManager().getSelectedPlayer() == null || MyApplication.getInstance().getPrefManager().getSelectedPlayer().isEmpty() || MyApplication.getInstance().getPrefManager().getSelectedPlayer().contains(AppConstants.EXO_PLAYER)) {
            Log.e(TAG, "initializeExoPlayer");
            setupExoPlayer(url);
            // Unregisters any earlier receiver first so that repeated calls keep only one
            // registration, whose callback is onAudioCapabilitiesChanged.
            if (audioCapabilitiesReceiver != null) {
                audioCapabilitiesReceiver.unregister();
            }
            audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(activity, this);
            audioCapabilitiesReceiver.register();
        } else {
            vlcPlayer.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            vlcPlayer.initPlayer(vlcPlayer, null, true);
            vlcPlayer.setLiveContent(true);
            vlcPlayer.disableVolume();
            RemoteConfigModel remoteConfigModel = MyApplication.getremoteconfig();
            Map<String, String> headers = new HashMap<>();
            // Adds the remote-config header only when its value is non-null; otherwise VLC
            // receives an empty header map.
            if (remoteConfigModel != null && remoteConfigModel.getOnlineHeaderValue() != null) {
                headers.put(remoteConfigModel.getOnlineHeaderKey(), remoteConfigModel.getOnlineHeaderValue());
            }

            vlcPlayer.setSource(Uri.parse(url), headers, new VLCPlayer.VlcEventChangeListener() {
                @Override
                public void onPlaying(Object... event) {

                }


                @Override
                public void TotalTime(String text, long timer) {


                }

                @Override
                public void RunningTime(String text, long timer) {


                }

                @Override
                public void onStopped() {
                }

                @Override
                public void onExit() {

                }

                @Override
                public void onEndReached() {
                }

                @Override
                public void onSwitchPlayer() {
                }

                @Override
                public void onStarted() {
                    Log.e(getLogTag(), "OnStarted: called");
                    // Checks vlcStarted so this mute runs once per initialization even if VLC
                    // reports a start more than once.
                    if (!vlcStarted) {
                        vlcStarted = true;
                        getVlcPlayer(MultiScreenFragment.this).disableVolume();
                    }


                }

                @Override
                public void onVOut() {
                }
            }, true);
            Log.e(TAG, "initializeExoPlayer: -->" + vlcPlayer.mMediaPlayer.getVolume());
            vlcPlayer.disableVolume();


        }
    }

    /**
     * Checks only the VLC engine: returns true when its volume is non-zero, and false when the
     * volume is zero or vlcPlayer is null. ExoPlayer's state is never consulted.
     */
    public boolean isAudioEnabled() {
        boolean vlandexoaudioenable = false;
        if (vlcPlayer != null) {
            Log.e(TAG, "isaudioenable:getVolume--> " + vlcPlayer.getVolume());
            if (vlcPlayer.getVolume() != 0) {
                vlandexoaudioenable = true;
            } else {
                vlandexoaudioenable = false;
            }
        }
        return vlandexoaudioenable;
    }

    /**
     * Returns true only for a DPAD_LEFT key-down; key-up events and every other key return false.
     */
    public boolean isLeftKey(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return true;
            }
        }
        return false;
    }


    public void playMedia() {
        Log.e(TAG, "playMedia: called");
        if (channelModel != null) {
            Log.e(TAG, "playMedia: called liveChannelWithEpgModel not null");
            LiveChannelModel liveChannelModel = channelModel.getLiveTVModel();
            String url;
            // A stream id that contains "http" is used as the URL itself. Otherwise CommonMethods
            // builds one from the activity's connection info with the "live" and "ts" arguments.
            if (liveChannelModel.getStream_id().contains("http"))
                url = liveChannelModel.getStream_id();
            else
                url = CommonMethods.buildStreamUrl(activity, activity.connectionInfo, "live", liveChannelModel.getStream_id(), "ts");

            MyApplication.getInstance().getPrefManager().getUserAgent();
            RemoteConfigModel remoteConfigModel = MyApplication.getremoteconfig();
            Map<String, String> headers = new HashMap<>();
            // The channel's own user agent, trimmed, takes priority over the remote-config header
            // value.
            if (!TextUtils.isEmpty(liveChannelModel.getUser_agent())) {
                headers.put("User-Agent", liveChannelModel.getUser_agent().trim());
            } else {
                if (remoteConfigModel != null && remoteConfigModel.getOnlineHeaderValue() != null) {
                    headers.put("User-Agent", remoteConfigModel.getOnlineHeaderValue());
                }
            }
            AppUtils.log("media123_play123_useragent", String.valueOf(headers));
            AppUtils.log("media123_play123_url", String.valueOf(url));
            // Playback starts only when a URL exists and the views are already bound by bindViews.
            if (url != null && playerView != null) {

                String finalUrl = url;
                // Player setup changes view visibility, so it is run on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initializePlayer(finalUrl);
                    }
                });

            } else {
                Log.e(TAG, "playMedia: url is null or player is null");
            }
        } else {
            Log.e(TAG, "playMedia: called liveChannelWithEpgModel   null");
        }
    }

    /**
     * Loads the URL into the existing ExoPlayer and lets it start once prepared. The MIME type is
     * inferred from the URI, so a path ending in .m3u8 gives the HLS type; non-adaptive streams
     * get null, which leaves the choice of source to the default factory.
     */
    public final void prepareMediaItem(String url) {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            Uri uri = Uri.parse(url);
            @Nullable String adaptiveMimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri, null));

            MediaItem.Builder builder =
                    new MediaItem.Builder()
                            .setUri(uri)
                            .setMediaMetadata(
                                    new MediaMetadata.Builder()
                                            .setTitle("com.tv.sansat.launcher.player")
                                            .build());

            builder.setMimeType(adaptiveMimeType);

            // Passing true resets the playback position to the start of the new item.
            exoPlayer.setMediaItem(builder.build(), true);
            exoPlayer.prepare();
            // Adds playerListener on every call, so this must run once per player instance;
            // setupExoPlayer calls it only right after building a player.
            exoPlayer.addListener(playerListener);
            // Passing true lets ExoPlayer handle audio focus with the default attributes.
            exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
            playerView.hideController();
        } else {
            Log.e(TAG, "buildMediaSource");
        }
    }

    /**
     * Shows the ExoPlayer view, but builds and loads a player only when none exists. An existing
     * player is kept and the URL is not loaded, so a new URL needs releasePlayer first.
     */
    public final void setupExoPlayer(String url) {

        vlcPlayer.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);


        if (exoPlayer == null) {
            playerView.setBackgroundColor(Color.BLACK);
            trackSelector = new DefaultTrackSelector(activity);
            trackParameters =
                    new DefaultTrackSelector.ParametersBuilder(activity)
                            .build();
            trackSelector.setParameters(trackParameters);
            RenderersFactory renderersFactory = AppUtils.buildRenderersFactory(activity, true);
            dataSourceFactory = AppUtils.buildDataSourceFactory(activity, null);
            // The player view also acts as the ad view provider for the media source factory.
            mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory).setAdViewProvider(playerView);
            exoPlayer = new SimpleExoPlayer.Builder(activity, renderersFactory)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .setTrackSelector(trackSelector)
                    .build();
            playerView.setPlayer(exoPlayer);
            playerView.hideController();
            prepareMediaItem(url);

        }
    }

    /**
     * Shared entry point for bindViews, onResume and the audio-capabilities rebuild; for an empty
     * slot it only logs.
     */
    public final void startPlayback() {
        Log.e(TAG, "initexoplayer: called");
        if (channelModel != null) {
            playMedia();

        } else {
            Log.e(TAG, "initexoplayer: liveChannelWithEpgModel is null");
        }
    }


    @Override
    public void onClick(View view) {
        // Only dummyView registers this fragment as its click listener, and its taps report the
        // slot to clickListener.
        if (view.getId() == R.id.dummyviews) {
            if (clickListener != null)
                clickListener.onItemClick(containerId);
            Log.e(TAG, "onClick: dummyviews called");
        }


    }

    @Override
    public void onVisibilityChange(int visibility) {

    }

    /**
     * Attached in prepareMediaItem. It keeps the controller hidden while loading, sets
     * playWhenReady again on STATE_READY and retries on every error.
     */
    public Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            playerView.hideController();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_READY:
                    if (playWhenReady) {
                        exoPlayer.setPlayWhenReady(true);
                    }
                    break;
                case Player.STATE_BUFFERING:
                    break;
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            playerView.hideController();
            // retry prepares the current item again, so a failing stream is retried each time an
            // error is reported.
            exoPlayer.retry();
        }
    };

    public void onPlaybackComplete() {

    }

    public void onPlaybackReset() {

    }

    /**
     * Releases ExoPlayer and nulls the field so the next setupExoPlayer builds a fresh player; VLC
     * is handled separately in the lifecycle methods.
     */
    public final void releasePlayer() {
        Log.e(TAG, "releasePlayer: called");
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }


    }

    /**
     * Mute and unmute affect only the VLC engine; ExoPlayer's volume is left as it is.
     */
    public void muteVolume() {
        if (vlcPlayer != null) {
            vlcPlayer.disableVolume();
        }
    }

    public void unmuteVolume() {
        if (vlcPlayer != null) {
            vlcPlayer.enableVolume();
        }

    }

    //AudioCapabilitiesReceiver.Listener method
    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // Nothing needs rebuilding when ExoPlayer was never built or has already been released.
        if (exoPlayer == null) {
            return;
        }
        Log.d(TAG, "onAudioCapabilitiesChanged(), rebuild pipeline. Caps = " + audioCapabilities);

        // Releasing nulls exoPlayer, so the posted startPlayback goes through setupExoPlayer and
        // builds a new player under the new capabilities. Posting to the main looper runs it after
        // this callback returns.
        releasePlayer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startPlaybackOf(MultiScreenFragment.this);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (audioCapabilitiesReceiver != null) {
            audioCapabilitiesReceiver.unregister();
            audioCapabilitiesReceiver = null;
        }
        // The static listener is dropped only when the activity is going away or being recreated,
        // so the other slots keep it when a single fragment is destroyed.
        if (activity != null && (activity.isFinishing() || activity.isChangingConfigurations())) {
            clickListener = null;
        }
        if (vlcPlayer != null) {
            vlcPlayer.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // vlcPlayer comes from the fragment's view, so it is released when that view is destroyed;
        // onDestroy releases it as well.
        if (vlcPlayer != null) {
            vlcPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: called");
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }

        if (playerView != null) {
            playerView.onPause();
        }

        if (vlcPlayer != null) {
            // Pauses a prepared VLC player and stops one that is not yet prepared.
            if (vlcPlayer.isPrepared) {

                vlcPlayer.pause();
            } else {
                vlcPlayer.stop();
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "specialcase onResume: called");

        if (vlcPlayer != null) {
            Log.e(TAG, "onResume: vlc is not null :" + vlcPlayer.isPrepared);
            // A prepared player restarts muted; otherwise the whole playback path runs again
            // through startPlayback.
            if (vlcPlayer.isPrepared) {
                Log.e(TAG, "onResume: 111");
                vlcPlayer.disableVolume();
                vlcPlayer.startwithmute();
                Log.e(TAG, "onResume: 2222222222");
                Log.e(TAG, "onResume: 3333333333");
            } else {
                Log.e(TAG, "onResume: vlc_player.isPrepared not");
                startPlayback();
            }
        } else {
            Log.e(TAG, "onResume: vlc is null");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (specialCase) {
            Log.e(TAG, "specialcase onStop: called");
        }
        // Stops VLC muted and releases ExoPlayer, so the next playback start builds ExoPlayer from
        // scratch.
        if (vlcPlayer != null) {
            vlcPlayer.disableVolume();
            vlcPlayer.stop();
        }
        releasePlayer();
    }


    /**
     * Implemented by the host to react to slot taps, where containerId is the id given to
     * newInstance.
     */
    public interface ItemClickListener {
        void onItemClick(int containerId);

        void onItemLongClick(View itemView, int containerId);
    }

}
