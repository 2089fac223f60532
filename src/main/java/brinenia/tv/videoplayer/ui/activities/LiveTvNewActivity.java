/*
 * Runs live TV playback in a single activity. It reads the launch intent, picks ExoPlayer or a VLC
 * view from the saved player preference, and swaps between full-screen, classic and EPG fragments,
 * each paired with a ConstraintSet that rearranges the same root layout. onCreate must run
 * handleIntentData before BindData, because BindData chooses the first fragment from reqFor.
 * Fragments start playback through playChannel or playUrl, which hand a stream URL to whichever
 * player the preference selects. Back and key events go to the current fragment first and reach
 * the activity's own handling only if the fragment declines them. Static helpers collect favourite
 * category or item names for a connection from ContentRepository.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.microsoft.appcenter.analytics.Analytics;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import io.neun.AppConstants;
import io.neun.AppUtils;
import io.neun.CommonMethods;
import io.neun.LiveClassicFragment;
import io.neun.LiveEpgFragment;
import io.neun.LiveFullScreenFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns both player back ends and the current live fragment. The static accessors below let other
 * code reach the players and player view of a given instance.
 */
@SuppressWarnings({"unchecked", "all"})
public class LiveTvNewActivity extends BaseActivity implements AudioCapabilitiesReceiver.Listener, View.OnClickListener, PlayerControlView.VisibilityListener {
    public static final String TAG = "LiveTvNewActivity";
    // Set to this in onCreate and used as the Context for constraint loading, BluePlayer, stream
    // URLs and history, so it is null until onCreate runs.
    public LiveTvNewActivity activity;
    // VLC view from the layout. It is shown and initialised only when the preference does not
    // select ExoPlayer, and onBackPressed may set it to null after releasing it.
    public VLCPlayer vlcPlayer;
    public ProgressBar progressBar;
    public BluePlayer bluePlayer;
    public BluePlayerView bluePlayerView;
    public View rootView;
    // Fragment last placed by setFragments. Back and key handling dispatch on its runtime type.
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    // Copy of reqFor taken in BindData.
    public String fragmentReqType;
    public MediaSourceFactory mediaSourceFactory;
    public AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    public TextView noDataView;
    public ConstraintLayout mainLayout;
    // Screen request from the intent extra "reqfor". Values compared in this class are live,
    // Unknown, epg, Catch up, radio_streams and live_fullscreen. It stays empty when the extra is
    // absent, and then BindData places no fragment.
    public String reqFor = "";
    // Full-screen arrangement, cloned from the inflated layout in BindData. The classic and EPG
    // sets are loaded there from their own layout resources.
    public ConstraintSet fullScreenConstraints = new ConstraintSet();
    public ConstraintSet classicConstraints = new ConstraintSet();
    public ConstraintSet radioConstraints = new ConstraintSet();
    public ConstraintSet epgConstraints = new ConstraintSet();
    public String currentGroupName = null;
    public ConnectionInfoModel connectionInfo;
    // Codes passed to setFragments and applyFragmentConstraints. As final fields with constant
    // initialisers they are compile-time constants, which is what lets them act as switch case
    // labels.
    public final int fullScreenFragmentNo = 1;
    public final int classicFragmentNo = 2;
    public final int epgFragmentNo = 3;
    public final int radioFragmentNo = 4;
    // Null until initExoPlayer runs and again after releaseExoPlayer, so callers check it before
    // use.
    public SimpleExoPlayer exoPlayer;
    public PlayerView playerView;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackSelectorParameters;
    public DataSource.Factory dataSourceFactory;
    public boolean isPlayerReady = false;
    // Intent extra "from", read only when "reqfor" is also present.
    public String fromScreen = "";
    public String sourceTag = "";
    // Parcelable channel from the intent extra "currentPlayingChannel". It stays null when the
    // extra or "reqfor" is absent.
    public LiveChannelWithEpgModel currentPlayingChannel = null;

    // Static route into initExoPlayer, used by the audio-capabilities rebuild. It creates a player
    // only when the field is null.
    public static void initPlayerForActivity(LiveTvNewActivity activity){
        activity.initExoPlayer();
    }

    // May return null before initialisation or after release, so callers must check the result, as
    // onAudioCapabilitiesChanged does.
    public static SimpleExoPlayer getExoPlayer(LiveTvNewActivity activity) {
        return activity.exoPlayer;
    }

    // Returns the field as it is now, so the result is null after onBackPressed has released VLC.
    public static VLCPlayer getVlcPlayer(LiveTvNewActivity activity) {
        return activity.vlcPlayer;
    }

    // Null under the VLC preference, because playerView is assigned only in BindData's ExoPlayer
    // branch.
    public static PlayerView getPlayerView(LiveTvNewActivity activity) { return activity.playerView; }

    // Collects the category name of each favourite stored under the connection's uid and the
    // reqfor type. Only LiveChannelModel, VodModel and SeriesModel items count; other types are
    // skipped. Duplicates are kept, so two favourites in the same category give that name twice.
    // An empty query gives an empty list, never null.
    public static ArrayList<String> getLiveFavouriteCategories(String reqfor, Context mContext, ConnectionInfoModel connectionInfoModel) {
        ArrayList<String> categoryList = new ArrayList<>();
        List<BaseModel> favouriteList = ContentRepository.initInstance(mContext).listBaseModelsByUid(connectionInfoModel.getUid(), reqfor);
        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        for (int i = 0; i < favouriteList.size(); i++) {
            BaseModel baseModel = favouriteList.get(i);
            AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(baseModel));
            if (baseModel instanceof LiveChannelModel) {
                LiveChannelModel liveChannelModel = (LiveChannelModel) baseModel;
                // Second filter on connection id: an item whose connection_id differs from the uid
                // is dropped even if the repository returned it.
                if (liveChannelModel.getConnection_id() == connectionInfoModel.getUid()) {
                    categoryList.add(liveChannelModel.getCategory_name());
                }
            } else if (baseModel instanceof VodModel) {
                VodModel vodModel = (VodModel) baseModel;
                if (vodModel.getConnection_id() == connectionInfoModel.getUid()) {
                    categoryList.add(vodModel.getCategory_name());
                }
            } else if (baseModel instanceof SeriesModel) {
                SeriesModel seriesModel = (SeriesModel) baseModel;
                if (seriesModel.getConnection_id() == connectionInfoModel.getUid()) {
                    categoryList.add(seriesModel.getCategory_name());
                }
            }
        }
        return categoryList;
    }

    // Gathers the same category names as getLiveFavouriteCategories but reads through
    // listBaseModelsForUser. The isEmpty guard only skips the loop, so an empty query still
    // returns an empty list.
    public static ArrayList<String> getNonEmptyFavouriteCategories(String reqfor, Context mContext, ConnectionInfoModel connectionInfoModel) {
        ArrayList<String> categoryList = new ArrayList<>();
        List<BaseModel> favouriteList = ContentRepository.initInstance(mContext).listBaseModelsForUser(connectionInfoModel.getUid(), reqfor);
        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        if (!favouriteList.isEmpty()) {
            for (int i = 0; i < favouriteList.size(); i++) {
                BaseModel baseModel = favouriteList.get(i);
                AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(baseModel));
                if (baseModel instanceof LiveChannelModel) {
                    LiveChannelModel liveChannelModel = (LiveChannelModel) baseModel;
                    if (liveChannelModel.getConnection_id() == connectionInfoModel.getUid()) {
                        categoryList.add(liveChannelModel.getCategory_name());
                    }
                } else if (baseModel instanceof VodModel) {
                    VodModel vodModel = (VodModel) baseModel;
                    if (vodModel.getConnection_id() == connectionInfoModel.getUid()) {
                        categoryList.add(vodModel.getCategory_name());
                    }
                } else if (baseModel instanceof SeriesModel) {
                    SeriesModel seriesModel = (SeriesModel) baseModel;
                    if (seriesModel.getConnection_id() == connectionInfoModel.getUid()) {
                        categoryList.add(seriesModel.getCategory_name());
                    }
                }
            }
        }
        return categoryList;
    }

    // Collects item names rather than category names. A live channel gives the name of its wrapped
    // LiveChannelModel, and VOD and series items give their own names. Each item is kept only when
    // its connection id equals the uid.
    public static ArrayList<String> getFavouriteCategoryNames(String reqfor, Context mContext, ConnectionInfoModel connectionInfoModel) {
        ArrayList<String> categoryList = new ArrayList<>();
        List<BaseModel> favouriteList = ContentRepository.initInstance(mContext).listBaseModelsByUidSecondary(connectionInfoModel.getUid(), reqfor);
        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        for (int i = 0; i < favouriteList.size(); i++) {
            BaseModel baseModel = favouriteList.get(i);
            AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(baseModel));
            if (baseModel instanceof LiveChannelWithEpgModel) {
                LiveChannelWithEpgModel liveChannelModel = (LiveChannelWithEpgModel) baseModel;
                // The connection id and the name both come from the nested live model, not from
                // the wrapper.
                if (liveChannelModel.getLiveTVModel().getConnection_id() == connectionInfoModel.getUid()) {
                    categoryList.add(liveChannelModel.getLiveTVModel().getName());
                }
            } else if (baseModel instanceof VodModel) {
                VodModel vodModel = (VodModel) baseModel;
                if (vodModel.getConnection_id() == connectionInfoModel.getUid()) {
                    categoryList.add(vodModel.getName());
                }
            } else if (baseModel instanceof SeriesModel) {
                SeriesModel seriesModel = (SeriesModel) baseModel;
                if (seriesModel.getConnection_id() == connectionInfoModel.getUid()) {
                    categoryList.add(seriesModel.getName());
                }
            }
        }
        return categoryList;
    }

    // Wires the views, prepares the layout variants, builds the chosen player and places the first
    // fragment. It must run after setContentView, so findViewById finds the inflated views, and
    // after handleIntentData, whose reqFor picks the fragment.
    public final void BindData() {
        bluePlayerView = findViewById(R.id.bluePlayerView);
        noDataView = findViewById(R.id.live_activity_no_data);
        mainLayout = findViewById(R.id.main_constrain);
        vlcPlayer = findViewById(R.id.vlc_player);
        // clone records the inflated layout's constraints before any other set is applied over it,
        // so applying fullScreenConstraints later restores the original positions. The load calls
        // take only constraints from the other layouts; their views are not inflated.
        fullScreenConstraints.clone(mainLayout);
        classicConstraints.load(activity, R.layout.activity_live_tv_classic);
        epgConstraints.load(activity, R.layout.activity_live_tv_epg);        progressBar = findViewById(R.id.progressBar1);

// use ExoPlayer when the player preference selects it, VLC otherwise
        if (MyApplication.getInstance().getPrefManager().getPlayerPreference() != null && !MyApplication.getInstance().getPrefManager().getPlayerPreference().isEmpty() && MyApplication.getInstance().getPrefManager().getPlayerPreference().contains(AppConstants.PLAYER_EXO)) {
            // This is the only place playerView is assigned, and initExoPlayer reads it, so this
            // line has to come first.
            playerView = findViewById(R.id.exo_player);
            vlcPlayer.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            initExoPlayer();
            // Makes this activity the listener, so a change in audio output triggers
            // onAudioCapabilitiesChanged. onDestroy unregisters it.
            audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(this, this);
            audioCapabilitiesReceiver.register();
        } else {
            vlcPlayer.setVisibility(View.VISIBLE);
            // VLC branch: the player is marked as live content, and clicks on it go to this
            // activity's onClick.
            vlcPlayer.initPlayer(vlcPlayer, null, false);
            vlcPlayer.setLiveContent(true);
            vlcPlayer.setOnClickListener(this);
        }

        fragmentReqType = reqFor;
        fragmentManager = getSupportFragmentManager();
        // Only these values place a fragment at start. Any other value, including live_fullscreen,
        // leaves the container as the layout defines it.
        if (reqFor != null) {
            if (reqFor.equals("live") || reqFor.equals("Unknown")) {
                Log.e(TAG, "BindData: REQ_TYPE_Live_tv");
                classicConstraints.applyTo(mainLayout);
                setFragments(classicFragmentNo);
            } else if (reqFor.equals("epg")  || reqFor.equals("Catch up")) {
                epgConstraints.applyTo(mainLayout);
                setFragments(epgFragmentNo);
            } else if (reqFor.equals("radio_streams")) {
                radioConstraints.applyTo(mainLayout);
                setFragments(radioFragmentNo);
            }
        }
        // Built under either preference after the fragment is requested, and released in
        // onDestroy.
        bluePlayer = new BluePlayer(activity, true, null, "purple", getResources().getString(R.string.app_name), CommonMethods.isRecordingSupported(activity), false).initPlayer(bluePlayerView);
    }


    // Reads the launch extras only when "reqfor" is present. Otherwise every field keeps its
    // default: reqFor stays empty and connectionInfo stays null.
    public final void handleIntentData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("reqfor")) {
            fromScreen = intent.getStringExtra("from");
            reqFor = intent.getStringExtra("reqfor");
            // Connection used later to build stream URLs and to save history.
            connectionInfo = intent.getParcelableExtra("connectionInfoModel");
            currentGroupName = getIntent().getStringExtra("currentlySelectedGroupName");
            currentPlayingChannel = getIntent().getParcelableExtra("currentPlayingChannel");
            Log.e(TAG, "HandleIntentData: reqfor:" + reqFor);
        }
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        if (exoPlayer == null) {
            // Nothing to do.
            return;
        }
        Log.d(TAG, "onAudioCapabilitiesChanged(), rebuild pipeline. Caps = " + audioCapabilities);
        // Both values are captured before releaseExoPlayer, which drops the only reference to the
        // old player.
        final MediaItem currentItem = exoPlayer.getCurrentMediaItem();
        final boolean playWhenReady = exoPlayer.getPlayWhenReady();
        releaseExoPlayer();

        // Building the new player is deferred to a later main-thread message instead of running
        // inside this callback. releaseExoPlayer has already set the field to null, so
        // initExoPlayer builds a fresh instance.
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initPlayerForActivity(LiveTvNewActivity.this);
                SimpleExoPlayer player = getExoPlayer(LiveTvNewActivity.this);
                if (player != null && currentItem != null) {
                    player.setPlayWhenReady(playWhenReady);
                    // The true argument resets the position, so playback restarts from the item's
                    // default position rather than where the old player stopped.
                    player.setMediaItem(currentItem, true);
                    player.prepare();
                    // The shared listener has to be attached again, because the new player has
                    // none.
                    player.addListener(playerListener);
                    player.setAudioAttributes(AudioAttributes.DEFAULT, true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (currentFragment instanceof LiveFullScreenFragment) {
            boolean isHandleBackPress = ((LiveFullScreenFragment) currentFragment).handleBackPress();
            if (isHandleBackPress) {
                return;
            } else if (reqFor != null) {
                if (reqFor.equals("live") || reqFor.equals("Unknown")) {
                    setFragments(classicFragmentNo);
                    return;
                } else if (reqFor.equals("epg") || reqFor.equals("Catch up")) {
                    setFragments(epgFragmentNo);
                    return;
                } else if (reqFor.equals("live_fullscreen")) {
                    finish();
                    return;
                } else if (reqFor.equals("radio_streams")) {
                    setFragments(radioFragmentNo);
                    return;
                }
            }
        } else {
            // Classic and EPG fragments can consume back, for example to close an inner panel.
            // Only when they decline is a player released before the activity closes.
            if (currentFragment instanceof LiveClassicFragment) {
                boolean isHandleBackPress = ((LiveClassicFragment) currentFragment).handleBackPress();
                if (isHandleBackPress) {
                    return;
                }
            }
            if (currentFragment instanceof LiveEpgFragment) {
                boolean isHandleBackPress = ((LiveEpgFragment) currentFragment).handleBackPress();
                if (isHandleBackPress) {
                    return;
                }
            }
            // Only one player is released here: ExoPlayer when it exists, otherwise VLC and only
            // while it is playing. onDestroy releases whatever is left.
            if (exoPlayer != null) {
                exoPlayer.release();
            } else if (vlcPlayer.isPlaying()) {
                vlcPlayer.release();
                // Setting the field to null makes onDestroy skip a second VLC release.
                vlcPlayer = null;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv_new);
        activity = this;
        // Drops thread-policy checks, so disk or network work done on the main thread is not
        // flagged or penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        handleIntentData();
        BindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioCapabilitiesReceiver != null)
            audioCapabilitiesReceiver.unregister();
        if (vlcPlayer != null)
            vlcPlayer.release();
        if (bluePlayer != null)
            bluePlayer.onRelease();
        releaseExoPlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyUp:keyCode: " + keyCode);
        Log.e(TAG, "onKeyUp:event: " + event);
        if (currentFragment != null) {
            if (currentFragment instanceof LiveClassicFragment) {
                boolean isHandleBackPress = ((LiveClassicFragment) currentFragment).onKeyDown(keyCode, event);
                if (isHandleBackPress) {
                    return true;
                }
            } else if (currentFragment instanceof LiveEpgFragment) {
                boolean isHandleBackPress = ((LiveEpgFragment) currentFragment).onKeyDown(keyCode, event);
                if (isHandleBackPress) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (currentFragment != null) {
            Log.e(TAG, "onKeyLongPress: called");
            if (currentFragment instanceof LiveEpgFragment) {
                boolean isHandleBackPress = ((LiveEpgFragment) currentFragment).handleKeyLeft(keyCode, event);
                if (isHandleBackPress) {
                    return true;
                }
            }
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vlcPlayer != null)
            vlcPlayer.stop();
        if (exoPlayer != null)
            exoPlayer.setPlayWhenReady(false);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    // Builds the player only when none exists, so repeated calls do nothing. It needs playerView,
    // which is set only in BindData's ExoPlayer branch. The track selector, renderers and data
    // source are created fresh for each new player.
    public final void initExoPlayer() {
        if (exoPlayer == null) {
            playerView.setBackgroundColor(Color.BLACK);
            trackSelector = new DefaultTrackSelector(this);
            trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(/* context= */ this).build();
            trackSelector.setParameters(trackSelectorParameters);
            RenderersFactory renderersFactory = AppUtils.createRenderersFactory(this, true);
            dataSourceFactory = AppUtils.createDataSourceFactory(this, null);
            // The player view serves as the ad view provider for media sources built by this
            // factory.
            mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory).setAdViewProvider(playerView);
            exoPlayer = new SimpleExoPlayer.Builder(this, renderersFactory).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector).build();
            // The player is bound to the view and the controls start hidden; playerListener also
            // hides them on loading changes and errors.
            playerView.setPlayer(exoPlayer);
            playerView.hideController();
        }
    }

    // Resolves a channel's stream URL, plays it on the preferred player and records it in history.
    // A stream_id containing "http" is used as a full URL. Otherwise buildStreamUrl composes one
    // from the connection, the "live" type, the id and the "ts" extension. A non-empty user agent
    // is trimmed and sent as a User-Agent header on the VLC path only; the ExoPlayer call receives
    // no headers.
    public void playChannel(LiveChannelModel liveTVModel) {
        Log.e(TAG, "playMedia: called");
        if (liveTVModel != null) {
            String finalUrl;
            if (liveTVModel.getStream_id().contains("http")) {
                finalUrl = liveTVModel.getStream_id();
            } else {
                finalUrl = CommonMethods.buildStreamUrl(activity, connectionInfo, "live", liveTVModel.getStream_id(), "ts");
            }
            // Preferences are refreshed just before the player preference is read below.
            MyApplication.getInstance().getPrefManager().refreshPreferences();
            Map<String, String> httpHeaders = new HashMap<>();
            if (!TextUtils.isEmpty(liveTVModel.getUser_agent())) {
                httpHeaders.put("User-Agent", liveTVModel.getUser_agent().trim());
            }
            AppUtils.log("play123_useragent", String.valueOf(httpHeaders));
            AppUtils.log("play123_url", String.valueOf(finalUrl));
            // VLC is used for a null, empty or non-ExoPlayer preference, as in BindData.
            if (MyApplication.getInstance().getPrefManager().getPlayerPreference() == null || MyApplication.getInstance().getPrefManager().getPlayerPreference().isEmpty()
                    || !MyApplication.getInstance().getPrefManager().getPlayerPreference().contains(AppConstants.PLAYER_EXO)) {
                // If VLC has already been released and set to null, nothing plays and nothing is
                // saved to history.
                if (finalUrl != null && vlcPlayer != null) {
                    // A playing stream is stopped and reset before the new source is set.
                    if (vlcPlayer.isPlaying()) {
                        vlcPlayer.stop();
                        vlcPlayer.reset();
                    }
                    vlcPlayer.setVisibility(View.VISIBLE);

                    String streamUrl = finalUrl;
                    vlcPlayer.setSource(Uri.parse(finalUrl), httpHeaders, new VLCPlayer.VlcEventChangeListener() {
                        @Override
                        public void onEndReached() {
                            if (!isDestroyed()) {
                                if (getVlcPlayer(LiveTvNewActivity.this).isPlaying()) {
                                    getVlcPlayer(LiveTvNewActivity.this).stop();
                                    getVlcPlayer(LiveTvNewActivity.this).reset();
                                }
                                getVlcPlayer(LiveTvNewActivity.this).setSource(Uri.parse(streamUrl), httpHeaders, null);
                            }
                        }

                        @Override
                        public void onStopped() {

                        }

                        @Override
                        public void onVOut() {

                        }

                        @Override
                        public void onExit() {

                        }

                        @Override
                        public void TotalTime(String total, long totalTime) {

                        }

                        @Override
                        public void RunningTime(String Running, long Runningtime) {

                        }

                        @Override
                        public void onSwitchPlayer() {

                        }

                        @Override
                        public void onPlaying(Object... args) {

                        }

                        @Override
                        public void onStarted() {

                        }
                    });
                    // History is written only on this path after the source is set. On the
                    // ExoPlayer path playWithExoPlayer writes it.
                    CommonMethods.saveToHistory(activity, connectionInfo, liveTVModel);
                }
            } else {
                // The true argument makes playWithExoPlayer save this channel to history.
                playWithExoPlayer(finalUrl, liveTVModel, true);
            }
        }
    }

    // Plays a ready-made URL on the preferred player. It sends no extra headers and adds no
    // history entry. A null URL does nothing.
    public void playUrl(String finalUrl) {
        Log.e(TAG, "playMedia: called");
        if (finalUrl != null) {
            MyApplication.getInstance().getPrefManager().refreshPreferences();
            Map<String, String> httpHeaders = new HashMap<>();
            AppUtils.log("play123_useragent", String.valueOf(httpHeaders));
            AppUtils.log("play123_url", finalUrl);
            if (MyApplication.getInstance().getPrefManager().getPlayerPreference() == null || MyApplication.getInstance().getPrefManager().getPlayerPreference().isEmpty()
                    || !MyApplication.getInstance().getPrefManager().getPlayerPreference().contains(AppConstants.PLAYER_EXO)) {
                if (vlcPlayer != null) {
                    if (vlcPlayer.isPlaying()) {
                        vlcPlayer.stop();
                        vlcPlayer.reset();
                    }
                    vlcPlayer.setVisibility(View.VISIBLE);

                    vlcPlayer.setSource(Uri.parse(finalUrl), httpHeaders, new VLCPlayer.VlcEventChangeListener() {
                        @Override
                        public void onEndReached() {
                            if (!isDestroyed()) {
                                if (getVlcPlayer(LiveTvNewActivity.this).isPlaying()) {
                                    getVlcPlayer(LiveTvNewActivity.this).stop();
                                    getVlcPlayer(LiveTvNewActivity.this).reset();
                                }
                                getVlcPlayer(LiveTvNewActivity.this).setSource(Uri.parse(finalUrl), httpHeaders, null);
                            }
                        }

                        @Override
                        public void onStopped() {

                        }

                        @Override
                        public void onVOut() {

                        }

                        @Override
                        public void onExit() {

                        }

                        @Override
                        public void TotalTime(String total, long totalTime) {

                        }

                        @Override
                        public void RunningTime(String Running, long Runningtime) {

                        }

                        @Override
                        public void onSwitchPlayer() {

                        }

                        @Override
                        public void onPlaying(Object... args) {

                        }

                        @Override
                        public void onStarted() {

                        }
                    });
                }
            } else {
                // null channel and false: no history entry is written for a bare URL.
                playWithExoPlayer(finalUrl, null, false);
            }
        }
    }

    // Applies the same layout arrangement and analytics event as setFragments but leaves the
    // fragment in place. A code without a case, such as radioFragmentNo, changes nothing.
    public void applyFragmentConstraints(int which) {
        Log.e(TAG, "setFragments: called:" + which);
        AppUtils.log("key123_fragments_no", String.valueOf(which));
        switch (which){
            case fullScreenFragmentNo:

                // Sends a named App Center analytics event each time this screen is chosen.
                Analytics.trackEvent("Live Full Screen");
                fullScreenConstraints.applyTo(mainLayout);
                break;
            case classicFragmentNo:

                Analytics.trackEvent("Live Classic Screen");
                classicConstraints.applyTo(mainLayout);
                break;
            case epgFragmentNo:

                Analytics.trackEvent("Live EPG Screen");
                epgConstraints.applyTo(mainLayout);
                break;
        }
    }


    // Loads a URL into the existing ExoPlayer. The content type is inferred from the URI: a path
    // ending in .m3u8 maps to HLS and sets the HLS MIME type. For a type with no adaptive format,
    // such as a plain .ts URL, the MIME type is null and ExoPlayer detects the container itself.
    public final void playWithExoPlayer(String finalUrl, LiveChannelModel liveTVModel, boolean isAddToHistory) {
        if (exoPlayer != null) {
            // Setting play-when-ready before prepare makes playback start as soon as enough data
            // is buffered.
            exoPlayer.setPlayWhenReady(true);
            Uri uri = Uri.parse(finalUrl);
            int type = Util.inferContentType(uri, null);
            String one = Util.getAdaptiveMimeTypeForContentType(type);
            MediaItem.Builder builder = new MediaItem.Builder();
            builder
                    .setUri(uri)
                    .setMediaMetadata(new MediaMetadata.Builder().setTitle("com.tv.sansat.launcher.player").build())
                    .setMimeType(one);
            // The true argument resets the position, so each new URL starts from its default
            // position.
            exoPlayer.setMediaItem(builder.build(), true);
            exoPlayer.prepare();
            exoPlayer.addListener(playerListener);
            exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
            playerView.hideController();
        } else
            Log.e(TAG, "buildMediaSource");
        // History is written whenever isAddToHistory is true, whether or not a player was present
        // to play the URL.
        if (isAddToHistory)
            CommonMethods.saveToHistory(activity, connectionInfo, liveTVModel);
    }

    // Setting the field to null lets initExoPlayer build a new player and makes repeat calls
    // harmless.
    public final void releaseExoPlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }


    // Applies the arrangement for the screen code, creates a new fragment and puts it into the
    // container, tagged with its class name. Each call builds a fresh instance, so a fragment's
    // state does not survive a switch between screens.
    public void setFragments(int which) {

        Log.e(TAG, "setFragments: called:" + which);
        AppUtils.log("key123_fragments_no", String.valueOf(which));
        switch (which) {
            case fullScreenFragmentNo:
                Analytics.trackEvent("Live Full Screen");
                fullScreenConstraints.applyTo(mainLayout);
                currentFragment = LiveFullScreenFragment.newInstance("", "");
                break;
            case classicFragmentNo:
                Analytics.trackEvent("Live Classic Screen");
                classicConstraints.applyTo(mainLayout);
                currentFragment = LiveClassicFragment.newInstance("", "");
                break;
            case epgFragmentNo:
                Analytics.trackEvent("Live EPG Screen");
                epgConstraints.applyTo(mainLayout);
                currentFragment = LiveEpgFragment.newInstance("", "");
                break;
        }
        if (currentFragment != null) {
            Log.e(TAG, "setFragments: currentFragment != null ");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes whatever the container held. commit only schedules the transaction;
            // the fragment is attached later on the main thread, not before this method returns.
            transaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            transaction.commit();

        } else {

            Log.e(TAG, "setFragments: currentFragment is null ");
        }
    }


    // A single listener object shared by every player this activity builds. It reads the exoPlayer
    // and playerView fields at call time, so it always acts on the current instances.
    public Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Keeps the controls hidden whenever the loading state changes in either direction.
            playerView.hideController();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            playerView.hideController();
            // retry playback on every error
            exoPlayer.retry();

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Sets play-when-ready to true again once the player reaches READY with the flag
            // already set.
            if (playbackState == Player.STATE_READY && playWhenReady) {
                exoPlayer.setPlayWhenReady(true);
            }
        }
    };

    @Override
    public void onVisibilityChange(int visibility) {

    }

    // The VLC view registers this activity as its click listener in BindData, and clicks have no
    // effect.
    @Override
    public void onClick(View v) {

    }


}
