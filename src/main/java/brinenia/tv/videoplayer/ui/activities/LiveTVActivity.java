/*
 * Hosts live TV playback: it reads the launch extras, loads the channel list on a background
 * thread, picks a starting group and channel, and then shows one of three fragments (full screen,
 * classic or EPG), each with its own ConstraintSet arrangement of the same container. Playback
 * requests go through playChannel or schedulePlayChannel, which debounce playChannelTask on
 * playbackHandler; that task builds the stream URL and headers and hands them to ExoPlayer or VLC
 * depending on the saved player preference. Once a player reports that playback has started,
 * scheduleAdTimeout posts adTimeoutTask five seconds later, and that task runs handleVastAds,
 * which is throttled by a counter shared across instances. onCreate must create adsPlayer and set
 * activityInstance before bindViews, and bindViews must run before bindIntentData, because the
 * latter applies layouts to constraintContainer and starts GroupLoadTask, which touches the views.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fof.android.vlcplayer.VLCPlayer;
import com.gms.ads.vsdk.AdsPlayerVast;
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
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.snackbar.Snackbar;
import com.microsoft.appcenter.analytics.Analytics;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;
import brinenia.tv.videoplayer.views.CircularProgressBar;

import io.neun.AppConstants;
import io.neun.AppUtils;
import io.neun.CommonMethods;
import io.neun.DialogListeners;
import io.neun.LiveClassicFragment2;
import io.neun.LiveEpgFragment2;
import io.neun.LiveFullScreenFragment;
import io.neun.PortalSyncHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Acts as its own listener for VAST ad events, audio capability changes, clicks on the VLC view
 * and controller visibility, so the player and ad callbacks below all update this activity's
 * shared fields.
 */
public class LiveTVActivity extends BaseActivity implements AdsPlayerVast.OnPlayerEventChangeListener,
        AudioCapabilitiesReceiver.Listener, View.OnClickListener, PlayerControlView.VisibilityListener {
    public static final String LOG_TAG = "LiveTVActivity";
    public static final String EPG_SERVICE_ACTION = "EPGSERVICE";
    /**
     * Binary unit sizes for formatBytesPerSecond, each 1024 times the previous, so one TB is
     * 1024^4 = 1,099,511,627,776 bytes.
     */
    public static final long BYTES_PER_KB = 1024;
    public static final long BYTES_PER_MB = BYTES_PER_KB * 1024;
    public static final long BYTES_PER_GB = BYTES_PER_MB * 1024;
    public static final long BYTES_PER_TB = BYTES_PER_GB * 1024;
    public static boolean sLiveFlag = false;
    /**
     * These ids are compile-time constants because they are final and initialised with literals,
     * which lets showFragment use them as switch case labels.
     */
    public final int fullScreenFragmentId = 1;
    public final int classicFragmentId = 2;
    public final int epgFragmentId = 3;
    public BluePlayer bluePlayer;
    public BluePlayerView bluePlayerView;
    /**
     * Loaded from the same layout resource as classicLayout in bindViews.
     */
    public ConstraintSet classicPurpleLayout = new ConstraintSet();
    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    public ConstraintLayout constraintContainer;
    public AppCompatTextView watchedPercentageText;
    public CircularProgressBar progressCircle;
    public View adsTimerView;
    public View adsDummyView;
    public Calendar calendar;
    public EpgReceiver epgReceiver;
    public List<EPGModel> epgList;
    public String selectedGroupName = null;
    public LiveChannelWithEpgModel currentPlayingChannel = null;
    /**
     * A value of -1 matches the "not found" result of findPlayingChannelIndex and
     * findSelectedGroupIndex.
     */
    public int playingIndex = -1;
    public int groupIndex = -1;
    public ConstraintSet fullScreenLayout = new ConstraintSet();
    public ConstraintSet classicLayout = new ConstraintSet();
    public ConstraintSet epgLayout = new ConstraintSet();
    public ProgressBar loadingBar;
    public TextView noDataText;
    public String liveType;
    public String mediaType;
    /**
     * Counts VLC end-of-stream events in playOnVlc; on the fifth one it is reset to 0 and the
     * activity backs out.
     */
    public int retryCount = 0;
    /**
     * Bound to the main looper; onDestroy uses it to remove pendingTask.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public VLCPlayer vlcPlayer;
    public boolean isInitialized = false;
    public AdsPlayerVast adsPlayer;
    public boolean isDirectPlay = false;
    public LiveTVActivity activityInstance;
    public ConnectionInfoModel connectionInfo;
    public List<LiveChannelModel> channelList;
    public HashMap<String, List<LiveChannelWithEpgModel>> channelsByGroup;
    public Dialog dialog;
    /**
     * Attached to the ExoPlayer in each playOnExoPlayer call. On an error it keeps the controller
     * hidden and asks the player to retry the same item, and on reaching READY while
     * play-when-ready is set it schedules the ad timeout; scheduleAdTimeout's flag stops this from
     * posting more than once per played channel.
     */
    public Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            exoPlayerView.hideController();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            exoPlayerView.hideController();
            exoPlayer.retry();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_READY && playWhenReady) {
                exoPlayer.setPlayWhenReady(true);
                scheduleAdTimeout("EXO");
            }
        }
    };
    public FragmentRefreshListener fragmentRefreshListener;
    /**
     * Ad countdown state: startAdCountdown resets these to 5 seconds and 100 percent, and
     * startCountdown lowers them by 1 and by 25 on each one-second tick.
     */
    public int countdownSeconds = 5;
    public boolean isAdPending = false;
    public int progressValue = 100;
    public boolean isAdPlaying = false;
    public StyledPlayerView exoPlayerView;

    public DataSource.Factory dataSourceFactory;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackSelectorParameters;
    public MediaSourceFactory mediaSourceFactory;
    public String currentUrl;
    public SimpleExoPlayer exoPlayer;
    public AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    /**
     * Read once when the activity object is built, so later changes to the application's remote
     * config are not seen by this instance.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getremoteconfig();
    public boolean isInBackground = false;
    public Snackbar snackbar;
    public boolean isSnackbarShown = false;
    public StyledPlayerView adsPlayerView;
    /**
     * Last URL handed to VLC by playChannelTask.
     */
    public String previousUrl = "";
    public DialogListeners.PlaybackStateListener adsListener;
    public LiveChannelModel selectedChannel;

    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the
     * activity, which is the main thread; all debounced channel plays run there.
     */
    public Handler playbackHandler = new Handler();

    /**
     * Picks the largest unit whose size does not exceed the value by scanning from TB down to
     * bytes. For 1536 the MB check fails and the KB check passes, giving 1536 / 1024 = 1.5, so the
     * result is "1.5 KB/s". Values below 1 throw, so the final divider of 1 always matches and
     * result is never null when the loop ends.
     */
    public static String formatBytesPerSecond(final long pFileSize) {
        final long[] dividers = new long[]{BYTES_PER_TB, BYTES_PER_GB, BYTES_PER_MB, BYTES_PER_KB, 1};
        final String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};

        if (pFileSize < 1) {
            throw new IllegalArgumentException("Invalid file size: " + pFileSize);
        }

        String result = null;

        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (pFileSize >= divider) {
                result = formatWithUnit(pFileSize, divider, units[i]);
                break;
            }
        }

        return result + "/s";
    }

    /**
     * The pattern keeps at most one decimal place and groups thousands. For 1,100,000 bytes with
     * the MB divider the quotient is about 1.049, which formats as "1 MB". A divider of 1 formats
     * the raw value, so 512 becomes "512 B".
     */
    public static String formatWithUnit(final long pValue, final long pDivider, final String pUnit) {
        final double result = pDivider > 1 ? (double) pValue / (double) pDivider : (double) pValue;
        return new DecimalFormat("#,##0.#").format(result) + " " + pUnit;
    }

    /**
     * Copies the launch extras into fields, derives liveType, applies the layout that matches
     * media_type, and starts the background group load. The stored playing channel may be replaced
     * later by GroupLoadTask when it chooses the starting channel.
     */
    public final void bindIntentData() {
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        selectedGroupName = getIntent().getStringExtra("currentlySelectedGroupName");
        setCurrentPlayingChannel(getIntent().getParcelableExtra("currentPlayingChannel"), "LiveTVActivity bindData");
        isDirectPlay = getIntent().getBooleanExtra("isDirectPlay", false);

        mediaType = getIntent().getStringExtra("media_type");
        AppUtils.log("groupList123_media_type", String.valueOf(mediaType));
        AppUtils.log("groupList123_connectionInfoModel", String.valueOf(connectionInfo));
        AppUtils.log("groupList123_currentlySelectedGroupName", String.valueOf(selectedGroupName));

        // liveType is the content type that GroupLoadTask passes to the channel queries. It comes
        // from the channel's own stream type when a channel was passed in; otherwise it comes from
        // media_type, with "epg" mapped to "live".
        if (currentPlayingChannel != null) {
            liveType = currentPlayingChannel.getLiveTVModel().getStream_type();
        } else {
            liveType = mediaType;
            if (mediaType.equalsIgnoreCase("epg")) {
                liveType = "live";
            }
        }
        AppUtils.log("groupList123_dataTypeForDatabase", String.valueOf(liveType));

        fragmentManager = getSupportFragmentManager();

        // "live" and "Unknown" share the classic arrangement; any other value leaves the container
        // in its current arrangement.
        if (mediaType != null) {
            if (mediaType.equals("live") || mediaType.equals("Unknown")) {
                classicLayout.applyTo(constraintContainer);
            } else if (mediaType.equals("epg")) {
                epgLayout.applyTo(constraintContainer);
            } else if (mediaType.equals("live_fullscreen")) {
                fullScreenLayout.applyTo(constraintContainer);
            }
        }

        // Without connection info no channel list is loaded, so no fragment is ever shown and the
        // loading state is never changed.
        if (connectionInfo != null) {
            new GroupLoadTask().execute();
        }
    }

    /**
     * Looks up the views and prepares the three layout sets. fullScreenLayout is cloned from the
     * container as inflated from activity_live_tv, while the classic and EPG sets come from
     * separate layout resources. It then sets up whichever player the preference selects and hides
     * the other one. It relies on activityInstance and adsPlayer, which onCreate sets before
     * calling it.
     */
    public final void bindViews() {
        bluePlayerView = findViewById(R.id.bluePlayerView);
        noDataText = findViewById(R.id.live_activity_no_data);
        constraintContainer = findViewById(R.id.main_constrain);
        vlcPlayer = findViewById(R.id.vlc_player);
        exoPlayerView = findViewById(R.id.exo_player);
        fullScreenLayout.clone(constraintContainer);
        classicLayout.load(activityInstance, R.layout.activity_live_tv_classic_purple);
        classicPurpleLayout.load(activityInstance, R.layout.activity_live_tv_classic_purple);
        epgLayout.load(activityInstance, R.layout.activity_live_tv_epg_purple);
        loadingBar = findViewById(R.id.progressBar1);
        adsPlayerView = findViewById(R.id.adsPlayerView);
        adsDummyView = findViewById(R.id.adsDummyView);
        watchedPercentageText = findViewById(R.id.txtWatchedPercentages);
        progressCircle = findViewById(R.id.circularProgressBar);
        adsTimerView = findViewById(R.id.flAdsTimer);
        String ppname = activityInstance.getResources().getString(R.string.app_name);

        // Gives the ad SDK the ad view, the cover view and this activity as the event listener;
        // the app name and package name identify the app to it.
        if (adsPlayer != null)
            adsPlayer.initListener(adsPlayerView, this, ppname, "2.0", activityInstance.getPackageName(), adsDummyView, this);
        Log.e(LOG_TAG, "bindViews: " + shouldUseExoPlayer());

        // On the ExoPlayer path, the audio capabilities receiver is registered so that
        // onAudioCapabilitiesChanged can rebuild the player when audio output capabilities change.
        if (shouldUseExoPlayer()) {
            vlcPlayer.setVisibility(View.GONE);
            exoPlayerView.setVisibility(View.VISIBLE);
            initExoPlayer();
            audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(this, this);
            audioCapabilitiesReceiver.register();

        } else {
            vlcPlayer.initPlayer(vlcPlayer, null, false);
            vlcPlayer.setLiveContent(true);
            vlcPlayer.showHideSwitchPlayer(false);
            vlcPlayer.setOnClickListener(this);
            vlcPlayer.setVisibility(View.VISIBLE);
            exoPlayerView.setVisibility(View.GONE);

        }


        // The BluePlayer is built on both player paths and is released in onDestroy.
        bluePlayer = new BluePlayer(activityInstance, true, adsPlayer, "purple", activityInstance.getResources().getString(R.string.app_name), CommonMethods.isRecordingSupported(activityInstance), false).initPlayer(bluePlayerView);


    }

    /**
     * Linear search that returns the first position whose channel number matches the playing
     * channel's number. It returns -1 when the list or the playing channel is null or when nothing
     * matches.
     */
    public int findPlayingChannelIndex(List<LiveChannelWithEpgModel> channelList) {
        int position = -1;
        if (channelList != null && currentPlayingChannel != null) {
            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).getLiveTVModel().getNum() == currentPlayingChannel.getLiveTVModel().getNum()) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Returns the position of the first entry in channelList whose category name equals
     * selectedGroupName. Since the list holds channels, this is the index of the group's first
     * channel, or -1 when the list or the name is null or no entry matches.
     */
    public int findSelectedGroupIndex() {
        int selectedGroupIndex = -1;

        if (channelList != null && selectedGroupName != null) {
            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).getCategory_name().equals(selectedGroupName)) {
                    selectedGroupIndex = i;
                    break;
                }
            }
        }
        return selectedGroupIndex;
    }

    /**
     * A single slot: setting a listener replaces any earlier one.
     */
    public FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }


    /**
     * Throttles VAST ads with the static play counter: it increments on every call, and an ad is
     * requested only when the counter becomes 1 or a multiple of 5. For example, the calls that
     * make it 1, 5, 10 and 15 try an ad, while those that make it 2, 3 or 4 only clear
     * isAdPlaying. When no ads player or remote config is available, when the app mode is empty,
     * or when the request throws, both ad flags are cleared so playback is not held as if an ad
     * were showing.
     */
    public final void handleVastAds() {
        Log.e(LOG_TAG, "handleVastAdsNew: " + AdsPlayerVast.ADS_PLAY_COUNTER);
        Log.e(LOG_TAG, "handleVastAdsNew: called");

        // The counter is static on AdsPlayerVast, so it keeps counting across restarts of this
        // activity for as long as the process lives.
        AdsPlayerVast.ADS_PLAY_COUNTER++;
        if (AdsPlayerVast.ADS_PLAY_COUNTER == 1 || AdsPlayerVast.ADS_PLAY_COUNTER % 5 == 0) {

            try {
                if (adsPlayer != null && remoteConfig != null && !TextUtils.isEmpty(remoteConfig.getApp_mode())) {
                    adsPlayer.handleHaBen(remoteConfig.isApp_vast_ads_s_status_live(), remoteConfig.isApp_vast_ads_h_status_live(),
                            remoteConfig.getApp_vast_ads_s_live(), remoteConfig.getApp_vast_ads_h_live(), false, "false", "true", "", "", "", "", true);
                } else {
                    isAdPlaying = false;
                    isAdPending = false;
                }
            } catch (Exception e) {
                isAdPlaying = false;
                isAdPending = false;
                e.printStackTrace();
            }

        } else
        {
            isAdPlaying = false;
            Log.e(LOG_TAG, "handleVastAdsNew else.. ");
        }

    }

    /**
     * Only logs.
     */
    public final void hideFailedSnackbar() {
        Log.e(LOG_TAG, "hidefialedsnackbar: called");
    }

    /**
     * One second later, and only when target equals "Livetvact" ignoring case, relaunches this
     * activity with the same connection, media type and group, then finishes the current one. The
     * playing channel is not passed on, so the new instance's GroupLoadTask chooses it again.
     */
    public final void restartActivityAfterDelay(final String target) {
        Log.e(LOG_TAG, "hidesnackbar: called");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (target != null && target.equalsIgnoreCase("Livetvact")) {
                    Intent restartIntent = new Intent(activityInstance, LiveTVActivity.class);
                    restartIntent.putExtra("connectionInfoModel", connectionInfo);
                    restartIntent.putExtra("media_type", mediaType);
                    restartIntent.putExtra("currentlySelectedGroupName", selectedGroupName);
                    startActivity(restartIntent);
                    finish();
                }
            }
        }, 1000);
    }

    /**
     * Dismisses the current snackbar only if it is on screen; the target argument is not used.
     */
    public final void hideSnackbarForFullscreen(String target) {
        Log.e(LOG_TAG, "hidesnackbarforfullscreen: called");
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }


    /**
     * Applies the ConstraintSet for the requested screen before replacing the fragment in
     * fragment_container. The fragment is tagged with its class name, and the transaction is
     * committed asynchronously, so the new fragment is attached on a later pass of the main loop.
     * currentFragment is updated at once, which is why key and back handling can route to it right
     * away.
     */
    public void showFragment(int fragments_no) {
        AppUtils.log("key123_fragments_no", String.valueOf(fragments_no));

        switch (fragments_no) {
            case fullScreenFragmentId: {
                hideSnackbarForFullscreen("");
                Analytics.trackEvent("Live Full Screen");
                fullScreenLayout.applyTo(constraintContainer);
                Log.e(LOG_TAG, "setFragments: Live Full Screen");
                currentFragment = LiveFullScreenFragment.newInstance("", "");

                break;
            }
            case classicFragmentId: {
                Analytics.trackEvent("Live Classic Screen");
                Log.e(LOG_TAG, "setFragments: Live Classic Screen");
                classicLayout.applyTo(constraintContainer);
                currentFragment = LiveClassicFragment2.newInstance("", "");

                break;
            }
            case epgFragmentId: {
                Analytics.trackEvent("Live EPG Screen");
                epgLayout.applyTo(constraintContainer);
                Log.e(LOG_TAG, "setFragments: Live EPG Screen ");
                currentFragment = LiveEpgFragment2.newInstance("", "");
                break;
            }
        }

        if (currentFragment != null) {
            Log.e(LOG_TAG, "setFragments: currentFragment.getClass().getName():" + currentFragment.getClass().getName());
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            fragmentTransaction.commit();
        }

    }

    /**
     * Substring test, so any stored value that contains PLAYER_EXO selects ExoPlayer.
     * shouldUseVlcPlayer below returns exactly the opposite result.
     */
    public boolean shouldUseExoPlayer() {
        String playerPref = MyApplication.getInstance().getPrefManager().getLivePlayer();
        if (playerPref.contains(AppConstants.PLAYER_EXO)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean shouldUseVlcPlayer() {
        String playerPref = MyApplication.getInstance().getPrefManager().getLivePlayer();
        if (playerPref.contains(AppConstants.PLAYER_EXO)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does nothing while a player exists. releaseExoPlayer and onStop set exoPlayer to null, so
     * the next call builds a fresh player with a new track selector, renderers and media source
     * factory. The exoPlayerView serves as the ad view provider.
     */
    public final void initExoPlayer() {
        Log.e(LOG_TAG, "initexoplayer: ");
        if (exoPlayer == null) {

            exoPlayerView.setBackgroundColor(Color.BLACK);
            trackSelector = new DefaultTrackSelector(this);
            trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(this).build();
            trackSelector.setParameters(trackSelectorParameters);
            RenderersFactory renderersFactory = AppUtils.buildRenderersFactory(this, true);
            dataSourceFactory = AppUtils.buildDataSourceFactory(this, null);
            mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory).setAdViewProvider(exoPlayerView);
            exoPlayer =
                    new SimpleExoPlayer.Builder(this, renderersFactory)
                            .setMediaSourceFactory(mediaSourceFactory)
                            .setTrackSelector(trackSelector).build();
            exoPlayerView.setPlayer(exoPlayer);
            exoPlayerView.hideController();
        }
    }

    /**
     * Two checks are made: the active network must be connected or connecting, and then a request
     * to a public endpoint must answer 204 with an empty body. Any other code or body counts as
     * offline. The request blocks the calling thread, with a 1500 ms limit on connecting only.
     * onCreate's StrictMode permitAll policy means a call on the main thread is not flagged. The
     * connection is closed in finally on every path.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            // Device is connected to a network
            // Let's check if the device is able to connect to Google
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL("http://clients3.google.com/generate_204");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("User-Agent", "Android");
                urlConnection.setRequestProperty("Connection", "close");
                urlConnection.setConnectTimeout(1500);
                urlConnection.connect();

                int responseCode = urlConnection.getResponseCode();
                boolean isInternetAvailable = ((responseCode == 204) && (urlConnection.getContentLength() == 0));
                if (isInternetAvailable) {
                    Log.e(LOG_TAG, "isNetworkAvailable: yes");
                    return true;
                } else {
                    Log.e(LOG_TAG, "isNetworkAvailable: no");
                    return false;
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "Error checking internet connection" + e.getMessage());
                return false;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        } else {
            Log.d(LOG_TAG, "No network available!");
            return false;
        }
    }

    /**
     * Marks an ad as playing, shows the timer overlay at 5 with a full circle animated over one
     * second, notifies adsListener, and then starts the one-second ticks.
     */
    public final void startAdCountdown() {
        isAdPlaying = true;
        countdownSeconds = 5;
        progressValue = 100;

        adsTimerView.setVisibility(View.VISIBLE);
        watchedPercentageText.setText(String.valueOf(countdownSeconds));
        progressCircle.setProgressMax(100f);
        progressCircle.setRoundBorder(true);
        progressCircle.setStartAngle(360);
        progressCircle.animateProgress(100f, 1000L);

        if (adsListener != null) {
            adsListener.onAdStarted();
        }
        startCountdown();
    }

    /**
     * Only logs the new state.
     */
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.e("TAG", "onNetworkConnectionChanged: " + isConnected);
    }

    public void getSubtitleTrackInfo() {
        vlcPlayer.getTrackInfo("subtitle");
    }

    /**
     * Pausing mutes and hides ExoPlayer and stops play-when-ready; resuming undoes that and also
     * clears the ad flag and hides the ad views. On the VLC path the view is looked up again
     * because onDestroy sets the field to null. The pause is posted to the view's queue, while
     * resuming calls onResume directly, which rebuilds ExoPlayer if it is preferred and replays
     * currentPlayingChannel through playMedia.
     */
    public final void updatePlaybackForPause(boolean isPause) {
        if (shouldUseExoPlayer()) {
            if (exoPlayer != null) {
                exoPlayer.setVolume(isPause ? 0 : 1);
                exoPlayerView.setVisibility(isPause ? View.GONE : View.VISIBLE);
                exoPlayer.setPlayWhenReady(isPause ? false : true);

                if (!isPause) {
                    isAdPlaying = false;
                    adsPlayerView.setVisibility(View.GONE);
                    adsDummyView.setVisibility(View.GONE);
                    vlcPlayer.setVisibility(View.GONE);


                }

            }

        } else if (shouldUseVlcPlayer()) {
            vlcPlayer = findViewById(R.id.vlc_player);
            if (vlcPlayer != null) {
                if (isPause) {
                    vlcPlayer.post(new Runnable() {
                        @Override
                        public void run() {
                            vlcPlayer.hideShowPlayer(true);
                            vlcPlayer.setVisibility(View.GONE);

                            if (vlcPlayer.isPlaying()) {
                                vlcPlayer.pause();
                            }

                            vlcPlayer.setBackgroundColor(Color.BLACK);
                            vlcPlayer.disableVolume();
                        }
                    });

                } else {
                    isAdPlaying = false;
                    adsPlayerView.setVisibility(View.GONE);
                    adsDummyView.setVisibility(View.GONE);
                    exoPlayerView.setVisibility(View.GONE);
                    vlcPlayer.setVisibility(View.VISIBLE);
                    vlcPlayer.hideShowPlayer(false);
                    onResume();
                    vlcPlayer.start();
                    vlcPlayer.enableVolume();
                }
            }

            vlcPlayer.hideControl();

        }
    }

    /**
     * Passes every key event straight to the base class, so onKeyDown and onKeyLongPress below
     * still receive them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Loads the account info off the main thread, then on the main thread takes the first EPG
     * entry that ends after now. It builds a timeshift URL from that entry's start time, formatted
     * in the account's timezone, and its length in minutes, then gives the URL to VLC. For a
     * programme from 10:00 to 11:30, the duration is (5,400,000 ms) / 60000 = 90. The counter i
     * limits this to that first future entry: if its times are -1, no later entry is tried.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadCatchupStream(final LiveChannelWithEpgModel channelWithEpg) {
        new AsyncTask<Void, Void, Void>() {
            XstreamUserInfoModel xstreamUserInfoModel;
            String streamUrl = null;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Void doInBackground(Void... voids) {
                xstreamUserInfoModel = ContentRepository.initInstance(activityInstance).getUserInfo(connectionInfo.getUid());
                AppUtils.log("catchplay12_xstreamUserInfoModel", String.valueOf(xstreamUserInfoModel));
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // A missing channel or missing account info ends the task without touching
                // playback.
                if (channelWithEpg == null || xstreamUserInfoModel == null) {
                    return;
                }
                LiveChannelModel channelModel = channelWithEpg.getLiveTVModel();
                if (channelWithEpg.getEpg_list() != null && channelWithEpg.getEpg_list().size() > 0) {
                    int i = 0;
                    for (int index = 0; index < channelWithEpg.getEpg_list().size(); index++) {
                        EPGModel epgModel = (EPGModel) channelWithEpg.getEpg_list().get(index);
                        if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                            if (i != 0) {
                                continue;
                            }
                            i++;

                            long startMs = epgModel.getStart_time();
                            long endMs = epgModel.getEnd_time();
                            if (startMs == -1 || endMs == -1) {
                                continue;
                            }

                            long programDurationMinutes = (endMs - startMs) / 60000L;
                            String startTime = AppUtils.formatTimeshiftStart(startMs, xstreamUserInfoModel.getTimezone());
                            AppUtils.log("catchplay12_start_milli", String.valueOf(startMs));
                            AppUtils.log("catchplay12_getProgramme_title", String.valueOf(epgModel.getProgramme_title()));
                            AppUtils.log("catchplay12_duration", String.valueOf(programDurationMinutes));
                            AppUtils.log("catchplay12_startTime", String.valueOf(startTime));
                            if (activityInstance.connectionInfo == null) {
                                continue;
                            }
                            String domainUrl = activityInstance.connectionInfo.getDomain_url();
                            streamUrl = domainUrl + "/streaming/timeshift.php" +
                                    "?username=" + activityInstance.connectionInfo.getUsername() +
                                    "&password=" + activityInstance.connectionInfo.getPassword() +
                                    "&stream=" + channelModel.getStream_id()
                                    + "&start=" + startTime + "&duration=" + programDurationMinutes;
                            // logged without the account credentials
                            AppUtils.log("catchplay12_url", domainUrl + "/streaming/timeshift.php"
                                    + "?stream=" + channelModel.getStream_id()
                                    + "&start=" + startTime + "&duration=" + programDurationMinutes);
                            if (streamUrl == null || vlcPlayer == null) {
                                continue;
                            }
                            vlcPlayer.setSource(Uri.parse(streamUrl), null, null);
                        }
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Ignored when no ExoPlayer exists. Otherwise the player is released at once and rebuilt on a
     * later turn of the main loop, after which the current channel is scheduled again so playback
     * resumes on the new pipeline.
     */
    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        if (exoPlayer == null) {
            return;
        }
        Log.d(LOG_TAG,
                "onAudioCapabilitiesChanged(), rebuild pipeline. Caps = " + audioCapabilities);
        releaseExoPlayer();

        // Init player after the audio capability changed in handler.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initExoPlayer();
                schedulePlayChannel();
            }
        });
    }

    @Override
    public void onVisibilityChange(int visibility) {

    }

    /**
     * The visible fragment gets the first chance to consume Back. From full screen, Back returns
     * to the classic or EPG screen that matches media_type, or finishes when it was launched as
     * "live_fullscreen". The classic and EPG screens first close their search or category panel.
     * Only when nothing consumes the press are playback and ExoPlayer released before the default
     * handling closes the activity.
     */
    @Override
    public void onBackPressed() {

        if (currentFragment instanceof LiveFullScreenFragment) {
            LiveFullScreenFragment liveFullScreenFragment = (LiveFullScreenFragment) currentFragment;
            if (liveFullScreenFragment.handleBackPress()) {
                return;
            }

            if (mediaType != null) {
                if (mediaType.equals("live") || mediaType.equals("Unknown")) {
                    showFragment(classicFragmentId);
                    return;
                } else if (mediaType.equals("epg")) {
                    showFragment(epgFragmentId);
                    return;
                } else if (mediaType.equals("live_fullscreen")) {
                    finish();
                    return;
                }
            }
        } else if (currentFragment instanceof LiveClassicFragment2) {
            if (((LiveClassicFragment2) currentFragment).closeSearch()) {
                return;
            }
        } else if (currentFragment instanceof LiveEpgFragment2) {
            if (((LiveEpgFragment2) currentFragment).hideCategoryPanel()) {
                return;
            }
        }
        cleanupPlayback();
        releaseExoPlayer();
        super.onBackPressed();
    }

    /**
     * Clicks on the VLC view are only logged.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.vlc_player) {
            AppUtils.log("vlc123_", "vlc_click");

        }
    }

    /**
     * Order matters here: the EPG receiver is registered before anything else so onDestroy can
     * always unregister it. activityInstance and adsPlayer must exist before bindViews uses them.
     * The StrictMode policy permits all operations on this thread, including network calls such as
     * isNetworkAvailable.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);
        registerEpgReceiver();
        activityInstance = LiveTVActivity.this;
        final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Log.e(LOG_TAG, "onCreate: called");
        adsPlayer = new AdsPlayerVast();

        bindViews();
        bindIntentData();

    }

    /**
     * Releases both players and the ad SDK, drops pending debounced play and ad-timeout callbacks
     * so they cannot run after destruction, and unregisters the EPG receiver that onCreate
     * registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(LOG_TAG, "onDestroy: called");

        if (bluePlayer != null)
            bluePlayer.onRelease();

        adTimeoutHandler.removeCallbacks(adTimeoutTask);
        if (dialog != null)
            dialog.dismiss();
        if (vlcPlayer != null) {
            vlcPlayer.release();
            vlcPlayer = null;
        }

        if (playChannelTask != null) {
            playbackHandler.removeCallbacks(playChannelTask);
        }
        if (adsPlayer != null)
            adsPlayer.onDestroy();

        cleanupPlayback();
        releaseExoPlayer();
        if (audioCapabilitiesReceiver != null) {
            audioCapabilitiesReceiver.unregister();
        }
        if (pendingTask != null) {
            mainHandler.removeCallbacks(pendingTask);
        }

        activityInstance.unregisterReceiver(epgReceiver);

    }

    public final void cleanupPlayback() {
    }

    /**
     * Nulls the field after releasing so initExoPlayer builds a new player; repeated calls do
     * nothing once it is null.
     */
    public final void releaseExoPlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Offers the key to the visible fragment's handler for its type and reports the key consumed
     * as soon as one returns true; otherwise the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.log("center123_onKeyDown", "onKeyDown_Activity");
        if (currentFragment != null) {
            if (currentFragment instanceof LiveClassicFragment2) {
                if (((LiveClassicFragment2) currentFragment).onKeyDown(keyCode, event)) {
                    return true;
                }
            }
            if (currentFragment instanceof LiveFullScreenFragment) {
                if (((LiveFullScreenFragment) currentFragment).handleKeyEvent(keyCode, event)) {
                    return true;
                }
            }
            if (currentFragment instanceof LiveEpgFragment2) {
                if (((LiveEpgFragment2) currentFragment).handleKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the EPG screen handles long presses, through its category panel; other screens and a
     * null fragment fall through to the default.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        Log.e(LOG_TAG, "onKeyLongPress: called");
        if (currentFragment != null) {
            Log.e(LOG_TAG, "onKeyLongPress: called " + currentFragment.getClass());
            if (currentFragment instanceof LiveEpgFragment2) {
                if (((LiveEpgFragment2) currentFragment).handleCategoryPanelKey(keyCode, event)) {
                    return true;
                }
            }
        } else {
            Log.e(LOG_TAG, "onKeyLongPress: currentFragment is null");
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Setting isInBackground makes adTimeoutTask skip ads while the activity is hidden. VLC is
     * stopped, while ExoPlayer is only paused here; onStop releases it.
     */
    @Override
    public void onPause() {
        super.onPause();
        isInBackground = true;
        if (vlcPlayer != null) {
            vlcPlayer.stop();
        }

        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }

        if (adsPlayer != null) {
            adsPlayer.onPause();
        }
    }

    /**
     * Rebuilds ExoPlayer when it is preferred, because onStop released it, and replays the current
     * channel. On first launch currentPlayingChannel may still be null until GroupLoadTask sets
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(LOG_TAG, "onResume: called");
        isInBackground = false;
        if (shouldUseExoPlayer()) {
            initExoPlayer();
        }
        if (currentPlayingChannel != null) {
            playMedia(currentPlayingChannel.getLiveTVModel());
        } else
            Log.e(LOG_TAG, "onResume else currentPlayingChannel is null...");
    }

    /**
     * Releases ExoPlayer and drops the track selector so that the next onResume builds both again
     * through initExoPlayer.
     */
    @Override
    public void onStop() {
        super.onStop();
        isInBackground = true;

        if (exoPlayerView != null) {
            exoPlayerView.onPause();
            if (exoPlayer != null) {
                exoPlayer.release();
            }
            exoPlayer = null;
            trackSelector = null;

        }

        releaseExoPlayer();


        if (adsPlayer != null) {
            adsPlayer.onStop();
        }
    }

    /**
     * Covers the video area with the black ad cover view and hides the VLC surface while the ad
     * plays.
     */
    @Override
    public void onAdLoaded() {
        activityInstance.findViewById(R.id.adsDummyView).setVisibility(View.VISIBLE);
        findViewById(R.id.adsDummyView).setBackgroundColor(Color.parseColor("#" + "000000"));
        if (shouldUseVlcPlayer())
            findViewById(R.id.vlc_player).setVisibility(View.GONE);
    }

    /**
     * Tells the registered listener the ad is over and clears the ad flag.
     */
    @Override
    public void onAdCompletion() {

        if (adsListener != null) {
            adsListener.onAdFinished();
        }
        isAdPlaying = false;
    }


    /**
     * The countdown overlay starts when the ad SDK reports the ad as preloaded.
     */
    @Override
    public void onAdPreLoaded() {
        startAdCountdown();
    }

    /**
     * Ticks once a second on the main looper and reschedules itself until the count reaches zero.
     * From 5 and 100: tick 1 gives 4 and 75, tick 2 gives 3 and 50, tick 3 gives 2 and 25, tick 4
     * gives 1 and 0. Tick 5 gives 0 and -25; the negative value is not applied, and the overlay is
     * hidden.
     */
    public final void startCountdown() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                watchedPercentageText.setText(String.valueOf(countdownSeconds));
                progressValue -= 25;
                if (progressValue >= 0)
                    progressCircle.setProgressWithAnimation(progressValue);

                if (countdownSeconds != 0) {
                    startCountdown();
                } else
                    adsTimerView.setVisibility(View.GONE);
            }
        }, 1000);
    }


    /**
     * Keeps the black cover visible during ad buffering or progress; the isPause argument is not
     * used.
     */
    @Override
    public void onAdBufferingOrProgress(boolean isPause) {
        adsDummyView.setVisibility(View.VISIBLE);
        adsDummyView.setBackgroundColor(Color.parseColor("#" + "000000"));
    }

    /**
     * Clears the ad flag, hides both ad views and notifies the listener as if the ad had finished,
     * so the caller can resume playback.
     */
    @Override
    public void onAdError(String errorMsg) {
        isAdPlaying = false;
        adsPlayerView.setVisibility(View.GONE);
        adsDummyView.setVisibility(View.GONE);

        if (adsListener != null) {
            adsListener.onAdFinished();
        }

        Log.e(LOG_TAG, "onAdError: " + errorMsg.toString());

    }

    /**
     * A failure snackbar is red and stays until something dismisses it. A success snackbar is
     * green and is dismissed after two seconds, which is also the only place isSnackbarShown is
     * set back to false.
     */
    public void showSnackbar(View root, String snackTitle, boolean success) {
        snackbar = Snackbar.make(root, snackTitle, Snackbar.LENGTH_INDEFINITE);
        if (!success) {
            snackbar.getView().setBackgroundColor(Color.RED);
        } else {
            snackbar.getView().setBackgroundColor(Color.parseColor("#4CAF50"));
        }
        isSnackbarShown = true;

        if (!success) {
            snackbar.show();
        } else {
            snackbar.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (snackbar.isShown())
                        snackbar.dismiss();
                    isSnackbarShown = false;
                }
            }, 2000);
        }
    }


    /**
     * The argument is only checked for null: playChannelTask plays selectedChannel, which
     * playChannel sets. The ad SDK is also told to end any current ad and forget failed ads.
     */
    public void playMedia(LiveChannelModel livetvmodel) {


        if (livetvmodel != null) {

            schedulePlayChannel();
            if (adsPlayer != null) {
                adsPlayer.OnAdCompletion();
            }
            if (adsPlayer != null) {
                adsPlayer.clearFailedAds();
            }

        } else {
            Log.e(LOG_TAG, "playMedia else.....livetvmodel is null");
        }
    }


    /**
     * Set when an ad timeout is posted and cleared when playChannelTask runs, so each played
     * channel schedules at most one ad check.
     */
    public boolean isPlayTaskScheduled = false;
    /**
     * Created with no looper argument on the thread that builds the activity, which is the main
     * thread.
     */
    public Handler adTimeoutHandler = new Handler();


    /**
     * Runs the debounced play request for selectedChannel. A stream id that contains "http" is
     * used as the URL directly; any other id is turned into a "live" URL with a "ts" extension
     * from the connection details. At most one request header is sent: the channel's own trimmed
     * user agent wins, and otherwise the remote config's header key and value are used.
     */
    @SuppressLint("StaticFieldLeak")
    public Runnable playChannelTask = new Runnable() {
        @Override
        public void run() {
            isPlayTaskScheduled = false; // Reset flag after execution
            if (selectedChannel != null) {
                if (selectedChannel.getStream_id().contains("http")) {
                    currentUrl = selectedChannel.getStream_id();
                } else {
                    currentUrl = CommonMethods.buildStreamUrl(activityInstance, connectionInfo, "live", selectedChannel.getStream_id(), "ts");
                }

                Map<String, String> headers = new HashMap<>();
                if ((!TextUtils.isEmpty(selectedChannel.getUser_agent()))) {
                    headers.put("User-Agent", selectedChannel.getUser_agent().trim());
                } else if (remoteConfig != null && remoteConfig.getOnlineHeaderValue() != null) {
                    headers.put(remoteConfig.getOnlineHeaderKey(), remoteConfig.getOnlineHeaderValue());
                }
                String playerPref = MyApplication.getInstance().getPrefManager().getLivePlayer();
                // A missing or empty player preference falls back to VLC here, as in bindViews.
                if (playerPref != null && playerPref.contains(AppConstants.PLAYER_EXO)) {
                    playOnExoPlayer(headers, selectedChannel);
                } else {
                    MyApplication.getInstance().getPrefManager().getVlcUserAgent();
                    AppUtils.log("play123_useragent", String.valueOf(headers));
                    AppUtils.log("play123_url", String.valueOf(currentUrl));
                    if (currentUrl != null && vlcPlayer != null) {
                        // Before switching VLC to the new URL, any stream that is still playing is
                        // stopped and reset, and ExoPlayer is released so only one player holds
                        // resources.
                        previousUrl = currentUrl;
                        if (vlcPlayer.isPlaying()) {
                            vlcPlayer.stop();
                            vlcPlayer.reset();
                        }

                        releaseExoPlayer();
                        playOnVlc(headers, selectedChannel);
                    }
                }

            } else {
                Log.e(LOG_TAG, "run live model null.. ");
            }
        }
    };


    /**
     * The via argument is not used. The flag lets only the first start report per played channel
     * post the five-second ad check.
     */
    public final void scheduleAdTimeout(String via) {
        if (!isPlayTaskScheduled) {
            isPlayTaskScheduled = true;
            adTimeoutHandler.postDelayed(adTimeoutTask, 5000);
        }
    }


    /**
     * Removing the pending task first collapses rapid requests: three calls 30 ms apart leave only
     * the last one, which runs 100 ms after it.
     */
    public void schedulePlayChannel() {
        playbackHandler.removeCallbacks(playChannelTask);
        playbackHandler.postDelayed(playChannelTask, 100); // small debounce
    }

    /**
     * Skips the ad check while the activity is paused or stopped.
     */
    public Runnable adTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!isInBackground) {
                handleVastAds();
            }
        }
    };

    /**
     * Null is ignored. Otherwise the channel becomes selectedChannel, its name and category are
     * saved as the last-watched values that GroupLoadTask reads on the next launch, and a play is
     * scheduled with the same 100 ms debounce as schedulePlayChannel.
     */
    public void playChannel(LiveChannelModel liveTVModel, String via) {


        if (liveTVModel != null) {
            selectedChannel = liveTVModel;
            MyApplication.getPref().setLastLiveChannelName(liveTVModel.getName());
            MyApplication.getPref().setLastLiveCategory(liveTVModel.getCategory_name());

            playbackHandler.removeCallbacks(playChannelTask);
            playbackHandler.postDelayed(playChannelTask, 100);
        }
    }

    /**
     * The MIME type is inferred from the URL, so a URL ending in .m3u8 is prepared as HLS. When
     * there are headers, a separate HTTP data source factory carries them as default request
     * properties; otherwise the player's own media source factory is used. Passing true resets the
     * position to the start of the new item. The channel is saved to history even when no
     * ExoPlayer exists.
     */
    public final void playOnExoPlayer(Map<String, String> headers, LiveChannelModel liveTVModel) {
        exoPlayerView.setVisibility(View.VISIBLE);
        vlcPlayer.setVisibility(View.GONE);
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            Uri uri = Uri.parse(currentUrl);
            String adaptiveMimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri, null));
            MediaItem.Builder builder = new MediaItem.Builder();
            builder.setUri(uri)
                    .setMediaMetadata(new MediaMetadata.Builder().setTitle("com.tv.sansat.launcher.player").build())
                    .setMimeType(adaptiveMimeType);
            MediaItem mediaItem = builder.build();
            if (headers != null && !headers.isEmpty()) {
                DataSource.Factory headerFactory = new DefaultDataSourceFactory(this, new DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers));
                exoPlayer.setMediaSource(new DefaultMediaSourceFactory(headerFactory).createMediaSource(mediaItem), true);
            } else {
                exoPlayer.setMediaItem(mediaItem, true);
            }
            exoPlayer.prepare();
            exoPlayer.addListener(playerListener);
            exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
            exoPlayerView.hideController();
        } else {
            Log.e(LOG_TAG, "buildMediaSource");
        }
        CommonMethods.saveToHistory(activityInstance, connectionInfo, liveTVModel);
    }

    /**
     * Creates and sets up the VLC view if onDestroy or another step cleared it, shows it instead
     * of ExoPlayer, and hands it the URL and headers. The listener is replaced on every call.
     */
    public final void playOnVlc(Map<String, String> headers, LiveChannelModel liveTVModel) {
        Log.e(LOG_TAG, "playonvlc: url :" + (currentUrl == null ? "url is null" : currentUrl));
        Log.e(LOG_TAG, "playonvlc: vlcPlayer :" + (vlcPlayer == null ? "vlcPlayer is null" : "vlcPlayer is not null"));
        if (vlcPlayer == null) {
            vlcPlayer = findViewById(R.id.vlc_player);
            vlcPlayer.initPlayer(vlcPlayer, null, false);
            vlcPlayer.setLiveContent(true);
        }
        vlcPlayer.setVisibility(View.VISIBLE);
        exoPlayerView.setVisibility(View.GONE);
        vlcPlayer.setSource(Uri.parse(currentUrl), headers, new VLCPlayer.VlcEventChangeListener() {
            @Override
            public void onEndReached() {
                // End of stream is treated as a dropped connection: the first four ends replay
                // currentPlayingChannel, and the fifth resets the counter, shows an error toast
                // and runs the Back handling. None of this happens once the activity is destroyed.
                retryCount++;
                if (!LiveTVActivity.this.isDestroyed()) {
                    if (retryCount == 5) {
                        retryCount = 0;
                        Toast.makeText(activityInstance,
                                activityInstance.getResources().getString(R.string.str_something_went_wrong),
                                Toast.LENGTH_SHORT).show();
                        LiveTVActivity.this.onBackPressed();
                    } else if (currentPlayingChannel != null) {
                        playChannel(currentPlayingChannel.getLiveTVModel(), "LiveTVActivity playonvlc");
                    }
                }
            }

            @Override
            public void onStarted() {
                // VLC's start callback is the point where the ad check is scheduled, just as READY
                // is for ExoPlayer.
                scheduleAdTimeout("vlc");
            }

            @Override
            public void RunningTime(String time, long millis) {
            }

            @Override
            public void TotalTime(String time, long millis) {
            }

            @Override
            public void onExit() {
            }

            @Override
            public void onPlaying(Object... objects) {
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onSwitchPlayer() {
            }

            @Override
            public void onVOut() {
            }
        });
        onSetCast();
        CommonMethods.saveToHistory(activityInstance, connectionInfo, liveTVModel);
    }


    /**
     * Removed from mainHandler in onDestroy when it is not null.
     */
    public Runnable pendingTask = null;


    @SuppressLint("StaticFieldLeak")
    public final void getlivetvtask() {

    }


    /**
     * Listens for EPG service broadcasts for as long as the activity lives; onDestroy unregisters
     * it.
     */
    public final void registerEpgReceiver() {
        epgReceiver = new EpgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EPG_SERVICE_ACTION);
        registerReceiver(epgReceiver, intentFilter);
    }

    /**
     * Pauses or resumes whichever player is active, through updatePlaybackForPause.
     */
    @Override
    public void pauseLivePlayer(boolean isPause) {
        updatePlaybackForPause(isPause);

    }

    public void setAdsListener(DialogListeners.PlaybackStateListener listener) {
        this.adsListener = listener;
    }

    public void setCurrentPlayingChannel(LiveChannelWithEpgModel currentPlayingChannel, String via) {
        this.currentPlayingChannel = currentPlayingChannel;

    }

    public final void onShowSnackbar() {
        Log.e(LOG_TAG, "showsnackbar: called");
    }

    public final void onSetCast() {
        Log.e(LOG_TAG, "setcast: called");
    }

    /**
     * Passes the current connection to PortalSyncHelper along with this activity.
     */
    public final void reportConnectionInfo() {
        PortalSyncHelper.syncConnection(connectionInfo, activityInstance);
    }

    /**
     * Three untyped callbacks; what the arguments mean is up to the caller that fires them.
     */
    public interface FragmentRefreshListener {
        void onRefresh(Object... objects);

        void onDataUpdate(Object... objects);

        void onClear(Object... objects);
    }

    /**
     * Reacts to the EPG service's status extra. "running" calls onShowSnackbar only the first time
     * and only once a fragment exists, guarded by isEpgRunning. "completed" restarts the activity
     * after a delay when the sender names this activity. "failed" calls hideFailedSnackbar. Other
     * statuses or a missing status are ignored.
     */
    public class EpgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(EPG_SERVICE_ACTION)) {
                Log.e(LOG_TAG, "onReceive: getAction:" + intent.getAction());
                String status = intent.getStringExtra("status");
                String from = intent.getStringExtra("from");
                if (status != null && status.equals("running")) {
                    if (!isEpgRunning && currentFragment != null) {
                        onShowSnackbar();
                        isEpgRunning = true;
                    }
                } else if (status != null && status.equals("completed")) {
                    restartActivityAfterDelay(from);
                } else if (status != null && status.equals("failed")) {
                    hideFailedSnackbar();
                }
            }
        }
    }

    /**
     * Set by EpgReceiver the first time a "running" status arrives.
     */
    public boolean isEpgRunning = false;

    public void showMessage(final Context mContext, String title, String description) {

    }

    /**
     * Loads the channel list and chooses the starting group and channel off the main thread, then
     * picks the fragment on the main thread. The show-or-hide calls in onPreExecute and
     * onPostExecute swap the loader for either the player or the empty-state text.
     */
    @SuppressLint("StaticFieldLeak")
    public class GroupLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.e(LOG_TAG, "onPreExecute: called");
            AppUtils.log("progressBar123_groupList", String.valueOf(loadingBar));
            loadingBar.setVisibility(View.VISIBLE);
            vlcPlayer.setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            channelsByGroup = new HashMap<>();

            // Four queries are possible, chosen by the custom-sort preference and by whether
            // liveType is "radio_streams"; each returns the channel list for this connection.
            if (!MyApplication.getInstance().getPrefManager().isCustomSortEnabled()) {
                if (!liveType.equals("radio_streams")) {
                    channelList = ContentRepository.initInstance(activityInstance).listLiveChannelsSortedMode(connectionInfo.getUid(), true, liveType);
                } else {
                    channelList = ContentRepository.initInstance(activityInstance).listLiveChannelsAllRaw();
                }
            } else {
                if (!liveType.equals("radio_streams")) {
                    channelList = ContentRepository.initInstance(activityInstance).listLiveChannelsGrouped(connectionInfo.getUid(), true, liveType);
                } else {

                    channelList = ContentRepository.initInstance(activityInstance).listLiveChannelsForConnection(connectionInfo.getUid(), false, liveType);
                }
            }
            AppUtils.log("groupList123_groupList", String.valueOf(channelList));

            if (channelList != null && !channelList.isEmpty()) {


                // The starting channel is chosen only when there are at least three entries, the
                // same threshold onPostExecute uses to decide between the no-data text and a
                // fragment.
                if (channelList.size() > 2) {

                    AppUtils.log("groupList123_map", String.valueOf(channelsByGroup));
                    // With no group from the intent and no saved category, the category of the
                    // third entry (index 2) is used, and that category's channel becomes the
                    // playing channel; both are saved as the last-watched values.
                    if (selectedGroupName == null && MyApplication.getPref().getLastLiveCategory().equals("")) {
                        selectedGroupName = channelList.get(2).getCategory_name();
                        setCurrentPlayingChannel(ContentRepository.initInstance(activityInstance).getLiveChannelWithEpgByCategory(connectionInfo.getUid(), selectedGroupName), "LiveTVActivity getlive tv task 1");
                        MyApplication.getPref().setLastLiveCategory(selectedGroupName);
                        MyApplication.getPref().setLastLiveChannelName(currentPlayingChannel.getLiveTVModel().getName());
                    } else if (!isDirectPlay) {

                        // This path uses the channel matching the saved last channel name; when
                        // none matches, the group keeps its current value.
                        LiveChannelModel channelModel = ContentRepository.initInstance(activityInstance).getLiveChannelByName(connectionInfo.getUid(), MyApplication.getPref().getLastLiveChannelName());
                        if (channelModel != null) {
                            selectedGroupName = channelModel.getCategory_name();
                        }
                        MyApplication.getPref().setLastLiveCategory(selectedGroupName);
                        setCurrentPlayingChannel(ContentRepository.initInstance(activityInstance).getLiveChannelWithEpgByCategory(connectionInfo.getUid(), selectedGroupName), "LiveTVActivity getlive tv task 2");

                        Log.e(LOG_TAG, "currentlySelectedGroupName : " + selectedGroupName);
                        Log.e(LOG_TAG, "currentPlayingChannel : " + currentPlayingChannel.getLiveTVModel().getName());

                    } else {
                        if (currentPlayingChannel != null) {
                            selectedGroupName = currentPlayingChannel.getLiveTVModel().getCategory_name();
                        }
                    }
                    // Fallback when no channel was chosen: the first channel of the selected group
                    // in channelsByGroup, if that group has an entry.
                    if (currentPlayingChannel == null && selectedGroupName != null && channelsByGroup.get(selectedGroupName) != null) {
                        List<LiveChannelWithEpgModel> channels = channelsByGroup.get(selectedGroupName);
                        setCurrentPlayingChannel(Objects.requireNonNull(channels).get(0), "LiveTVActivity getlive tv task 3");
                    }
                }
            }
            return null;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e(LOG_TAG, "onPostExecute: called");
            // The task can finish after the activity is gone, so no views are touched then.
            if (LiveTVActivity.this.isDestroyed()) {
                return;
            }
            // Shows the no-data text when there are two or fewer entries or when the first entry
            // reports zero channels in its group.
            if (channelList == null || channelList.isEmpty() || channelList.size() <= 2 || channelList.get(0).getChannel_count_per_group() == 0) {
                loadingBar.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                return;
            }
            loadingBar.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
            // Only one player surface stays visible: VLC is shown unless the ExoPlayer view is
            // already visible.
            if (exoPlayerView.getVisibility() == View.VISIBLE) {
                vlcPlayer.setVisibility(View.GONE);
            } else {
                vlcPlayer.setVisibility(View.VISIBLE);
            }

            AppUtils.log("key123_", "onPostExecute");
            // The fragment follows media_type the same way bindIntentData chose the layout, so the
            // screen and its ConstraintSet agree.
            if (mediaType.equals("live") || mediaType.equals("Unknown")) {
                showFragment(classicFragmentId);
                getlivetvtask();
            } else if (mediaType.equals("live_fullscreen")) {
                showFragment(fullScreenFragmentId);
            } else if (mediaType.equals("epg")) {
                showFragment(epgFragmentId);
                getlivetvtask();
            }


        }
    }

}
