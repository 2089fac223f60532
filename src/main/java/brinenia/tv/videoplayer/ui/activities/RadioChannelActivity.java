/*
 * Plays radio and live streams on either a VLC view or an ExoPlayer view, chosen once in initViews
 * from the stored player preference. onCreate registers the EPG status receiver, builds the views
 * and reads the intent extras; ChannelLoadTask then loads channels, groups them by category, picks
 * a starting channel and shows RadioChannelFragment. Every play request goes through playChannel,
 * which posts streamLoadRunnable after 100 ms; that runnable builds the URL and headers and hands
 * off to playOnVlc or playOnExoPlayer. Lifecycle callbacks stop playback in onPause, release
 * ExoPlayer in onStop, and rebuild it and replay currentPlayingChannel in onResume. A "completed"
 * EPG broadcast relaunches the activity with the same connection, media type and group.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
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
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;

import io.neun.AppConstants;
import io.neun.CommonMethods;
import io.neun.PortalSyncHelper;
import io.neun.AppUtils;
import io.neun.RadioChannelFragment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The audio-capabilities listener lets ExoPlayer be rebuilt when audio output changes, the click
 * listener is attached only to the VLC view, and the controller visibility callback does nothing.
 */
public class RadioChannelActivity extends BaseActivity implements AudioCapabilitiesReceiver.Listener, View.OnClickListener, PlayerControlView.VisibilityListener {

    /**
     * Binary units, each 1024 times the one before, so TERABYTE is 1024^4 = 1,099,511,627,776,
     * which still fits in a long.
     */
    public static final long KILOBYTE = 1024L;
    public static final long MEGABYTE = KILOBYTE * 1024L;
    public static final long GIGABYTE = MEGABYTE * 1024L;
    public static final long TERABYTE = GIGABYTE * 1024L;
    public static final String TAG = "RadioChannelActivity";
    public static boolean debugEnabled = false;
    public static final String ACTION_EPG_SERVICE = "EPGSERVICE";
    public final int layoutMode = 2;
    public VLCPlayer vlcPlayer;
    public SimpleExoPlayer exoPlayer;
    public List<LiveChannelModel> channelList;
    public ConnectionInfoModel connectionInfo;
    public String mediaType;
    public String currentGroupName = null;
    public LiveChannelModel currentPlayingChannel = null;
    public FragmentManager fragmentManager;
    public int channelIndex = -1;
    public int categoryIndex = -1;
    public ConstraintLayout mainLayout;
    /**
     * Loaded from the classic layout resource in initViews and applied to mainLayout in
     * loadIntentExtras and setFragments, so the load must happen before either apply.
     */
    public ConstraintSet constraintSet = new ConstraintSet();
    public Fragment currentFragment;
    /**
     * Rebuilt on every ChannelLoadTask run, keyed by category name; each list keeps the channels
     * in the order the repository returned them.
     */
    public HashMap<String, List<LiveChannelModel>> channelsByCategory;
    public Calendar calendar;
    public List<EPGModel> epgList;
    public Dialog dialog;
    /**
     * Counts VLC end-of-stream events in playOnVlc; it returns to 0 only when it reaches 5.
     */
    public int retryCount = 0;
    /**
     * Bound to the main looper, so the periodic internet check always runs on the UI thread
     * whichever thread starts it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Snackbar snackbar;
    public boolean connectionLost = false;
    public Runnable checkInternetRunnable;
    /**
     * Set by showNetworkSnackbar and cleared 2 s later on the online branch; the periodic check
     * shows the "back" snackbar only while it is true.
     */
    public boolean networkRestored = false;
    public TextView noDataView;
    public StyledPlayerView playerView;
    public String dataType;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackSelectionParameters;
    public DataSource.Factory dataSourceFactory;
    public MediaSourceFactory mediaSourceFactory;
    public AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    /**
     * Added to ExoPlayer each time playOnExoPlayer prepares a stream.
     */
    public Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            playerView.hideController();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            playerView.hideController();
            // A playback error immediately retries the same media item, and this listener puts no
            // limit on how many times that happens.
            exoPlayer.retry();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_READY && playWhenReady) {
                exoPlayer.setPlayWhenReady(true);
            }
        }
    };
    /**
     * Holds the last URL handed to the VLC path.
     */
    public String previousStreamUrl = "";
    /**
     * Set in onCreate before initViews, which needs it as the Context for constraintSet.load; the
     * background tasks also use it as their Context.
     */
    public RadioChannelActivity activityInstance;
    /**
     * Created with no looper argument, so it binds to the thread that builds the activity, which
     * Android does on the main thread; all stream loads therefore run on the UI thread.
     */
    public Handler handler = new Handler();
    public LiveChannelModel selectedChannel;
    public String streamUrl;
    @SuppressLint("StaticFieldLeak")
    public Runnable streamLoadRunnable = new Runnable() {
        @Override
        public void run() {
            // A stream id that already holds a full URL is played as is; otherwise the URL is
            // built from the connection info as a "live" stream with a "ts" extension.
            if (selectedChannel.getStream_id().contains("http")) {
                streamUrl = selectedChannel.getStream_id();
            } else {
                streamUrl = CommonMethods.buildStreamUrl(activityInstance, connectionInfo, "live", selectedChannel.getStream_id(), "ts");

            }
            // The channel's own user agent, trimmed, takes precedence; otherwise the remote-config
            // header pair is used if its value is non-null. When neither applies the map stays
            // empty, and playOnExoPlayer then skips the custom HTTP data source.
            Map<String, String> headerKey = new HashMap<>();

               if (!TextUtils.isEmpty(selectedChannel.getUser_agent()))
                headerKey.put("User-Agent", selectedChannel.getUser_agent().trim());
            else {
                if (remoteConfig != null && remoteConfig.getOnlineHeaderValue() != null) {
                    headerKey.put(remoteConfig.getOnlineHeaderKey(), remoteConfig.getOnlineHeaderValue());
                }
            }
            // A null, empty or non-ExoPlayer selected player plays on VLC, as in initViews
            if (MyApplication.getInstance().getPrefManager().getSelectedPlayer() == null || MyApplication.getInstance().getPrefManager().getSelectedPlayer().isEmpty() || !MyApplication.getInstance().getPrefManager().getSelectedPlayer().contains(AppConstants.EXO_PLAYER)) {
                MyApplication.getInstance().getPrefManager().loadPlayerSettings();
                AppUtils.log("play123_useragent", String.valueOf(headerKey));
                AppUtils.log("play123_url", String.valueOf(streamUrl));
                // Playback on this path starts only when both streamUrl and vlcPlayer are
                // non-null.
                if (streamUrl != null) {
                    if (vlcPlayer != null) {
                        previousStreamUrl = streamUrl;
                        // A playing VLC instance is stopped and reset before the new source is
                        // set.
                        if (vlcPlayer.isPlaying()) {
                            vlcPlayer.stop();
                            vlcPlayer.reset();
                        }
                        // Releasing ExoPlayer first means it cannot keep decoding alongside VLC.
                        releaseExoPlayer();
                        playOnVlc(headerKey, selectedChannel);
                    }
                }
            } else {
                playOnExoPlayer(headerKey, selectedChannel);
            }

        }
    };
    public FragmentRefreshListener fragmentRefreshListener;

    /**
     * Picks the largest unit whose divider does not exceed the value. For example, 1536 matches
     * KILOBYTE, and formatSize returns "1.5 KB", giving "1.5 KB/s". Values below 1 throw, and
     * because the last divider is 1 every accepted value matches, so result is never null at the
     * return.
     */
    public static String formatBytesPerSecond(final long bytesPerSecond) {
        final long[] dividers = new long[] { TERABYTE, GIGABYTE, MEGABYTE, KILOBYTE, 1L };
        final String[] units = new String[] { "TB", "GB", "MB", "KB", "B" };

        if (bytesPerSecond < 1) {
            throw new IllegalArgumentException("Invalid file size: " + bytesPerSecond);
        }
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (bytesPerSecond >= divider) {
                result = formatSize(bytesPerSecond, divider, units[i]);
                break;
            }
        }
        return result + "/s";
    }

    public static String formatSize(final long size, final long divider, final String unit) {
        // A divider of 1 means plain bytes. The pattern keeps at most one decimal with the default
        // half-even rounding and groups thousands with locale separators; 1,310,720 bytes over
        // MEGABYTE is exactly 1.25, which formats as "1.2 MB".
        final double value = divider > 1 ? (double) size / (double) divider : (double) size;
        return new DecimalFormat("#,##0.#").format(value) + " " + unit;
    }
    /**
     * Must run after initViews because it applies constraintSet to the mainLayout found there.
     * dataType comes from the passed channel's stream type, or else from media_type with "epg"
     * mapped to "live"; ChannelLoadTask passes it to the repository when custom channel order is
     * on.
     */
    public final void loadIntentExtras() {
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        currentGroupName = getIntent().getStringExtra("currentlySelectedGroupName");
        currentPlayingChannel = getIntent().getParcelableExtra("currentPlayingChannel");
        mediaType = getIntent().getStringExtra("media_type");
        AppUtils.log("groupList123_media_type", String.valueOf(mediaType));
        AppUtils.log("groupList123_connectionInfoModel", String.valueOf(connectionInfo));
        AppUtils.log("groupList123_currentlySelectedGroupName", String.valueOf(currentGroupName));
        if (currentPlayingChannel != null) {
            dataType = currentPlayingChannel.getStream_type();
        } else {
            dataType = mediaType;
            if (dataType.equalsIgnoreCase("epg")) {
                dataType = "live";
            }
        }
        AppUtils.log("groupList123_dataTypeForDatabase", String.valueOf(dataType));

        fragmentManager = getSupportFragmentManager();

        // The classic layout constraints are applied only for the "radio_streams" and "Unknown"
        // media types.
        if (mediaType != null && (mediaType.equals("radio_streams") || mediaType.equals("Unknown"))) {
            constraintSet.applyTo(mainLayout);
        }

        // Without connection info no channels load and noDataView is left as the layout defines
        // it.
        if (connectionInfo != null) {
            new ChannelLoadTask().execute();
        }
    }

    /**
     * Chooses the player backend; streamLoadRunnable applies the opposite of the test below, so
     * the visible view always matches the player that is used.
     */
    public final void initViews() {

        noDataView = findViewById(R.id.live_activity_no_data);
        mainLayout = findViewById(R.id.main_constrain);
        vlcPlayer = findViewById(R.id.vlc_player);
        playerView = findViewById(R.id.exo_player);
            constraintSet.load(activityInstance, R.layout.activity_radio_channel_classic_purple);

        // ExoPlayer is used only when the preference is non-null, non-empty and contains the
        // ExoPlayer constant; every other value falls through to VLC.
        if (MyApplication.getInstance().getPrefManager().getSelectedPlayer() != null && !MyApplication.getInstance().getPrefManager().getSelectedPlayer().isEmpty() && MyApplication.getInstance().getPrefManager().getSelectedPlayer().contains(AppConstants.EXO_PLAYER)) {
            vlcPlayer.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            initExoPlayer();
            // The audio-capabilities receiver is registered only on the ExoPlayer path; onDestroy
            // unregisters it only when it is non-null.
            audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(this, this);
            audioCapabilitiesReceiver.register();
        } else {
            // VLC is initialised for live content, and clicks on its view are routed to onClick.
            vlcPlayer.initPlayer(vlcPlayer, null, false);
            vlcPlayer.setLiveContent(true);
            vlcPlayer.setOnClickListener(this);
            vlcPlayer.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
        }
    }

    /**
     * Schedules checkInternetRunnable to run first after 3 s and then every 5 s on mainHandler
     * until onDestroy removes it; each run shows the "back" snackbar only while networkRestored is
     * set.
     */
    public final void startInternetCheck() {
        // Handler to allow periodic checks

        checkInternetRunnable = new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: checking internet");


                try {
                    Log.e(TAG, "run: is 1:" );
                    boolean is = true;

                    Log.e(TAG, "run: is:" + is);

                    Log.e(TAG, "run: net comback");
                    if (networkRestored) {
                        showNetworkSnackbar(mainLayout, getString(R.string.str_we_are_back_now), true);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "run: catch" + e);
                }

                // Repeat check every 5 seconds
                mainHandler.postDelayed(this, 5000);
            }
        };

        // Start the periodic checks
        mainHandler.postDelayed(checkInternetRunnable, 3000);
    }


    /**
     * Matches channels by getNum and returns the first match. For example, nums [5, 9, 12] with a
     * current num of 9 give 1. A missing channel or null input also gives 0, so callers cannot
     * tell "not found" from "first".
     */
    public int findChannelIndex(List<LiveChannelModel> channelList) {
        if (channelList != null && currentPlayingChannel != null) {
            for (int i = 0; i < channelList.size(); i++) {
                LiveChannelModel channel = channelList.get(i);
                if (channel.getNum() == currentPlayingChannel.getNum()) {
                    return i;
                }
            }
        }
        return 0; // Return 0 if channel not found or inputs are null
    }

    /**
     * Returns the flat channelList position of the first channel in currentGroupName, not a
     * category position. For example, categories [A, A, B] with group B give 2; no match also
     * gives 0.
     */
    public int findCategoryIndex() {
        if (channelList != null && currentGroupName != null) {
            for (int i = 0; i < channelList.size(); i++) {
                LiveChannelModel channel = channelList.get(i);
                if (channel.getCategory_name().equals(currentGroupName)) {
                    return i;
                }
            }
        }
        return 0; // Return 0 if currentGroupName not found or there is no List
    }

    public FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    /**
     * Only the value 2 creates a new RadioChannelFragment; any other value re-commits whatever
     * currentFragment already holds, if anything. The fragment is placed in fragment_container,
     * tagged with its class name.
     */
    public void setFragments(int fragments_no) {
        AppUtils.log("key123_fragments_no", String.valueOf(fragments_no));
        if (fragments_no == 2) {
            Analytics.trackEvent("Live Classic Screen");
            Log.e(TAG, "setFragments: Live Classic Screen");
            constraintSet.applyTo(mainLayout);

            currentFragment = RadioChannelFragment.newInstance("", "");
        }

        if (currentFragment != null) {
            Log.e(TAG, "setFragments: currentFragment.getClass().getName():" + currentFragment.getClass().getName());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            transaction.commit();
        }
    }

    /**
     * The snackbar never times out on its own. The online variant is dismissed after 2 s, while
     * the offline one stays until something such as hideSnackbarForFullscreen dismisses it.
     */
    public void showNetworkSnackbar(View view, String snackTitle, boolean isOnline) {
        int color;

        snackbar = Snackbar.make(view, snackTitle, Snackbar.LENGTH_INDEFINITE);

        // Setting the background color based on network status
        if (isOnline) {
            color = Color.parseColor("#4CAF50");  // Green color when online
        } else {
            color = Color.RED;  // Red color when offline
        }
        snackbar.getView().setBackgroundColor(color);

        // Set for both states; only the online branch clears it again after its delay.
        networkRestored = true;

        if (isOnline) {
            // Affichage du Snackbar pour la connexion réseau
            snackbar.show();
            // A no-argument Handler posts to the calling thread's looper, which is the main thread
            // when the caller is the periodic check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Masquage automatique du Snackbar après un délai
                    if (snackbar.isShown()) {
                        snackbar.dismiss();
                    }
                    networkRestored = false;
                }
            }, 2000);
        } else {
            snackbar.show();
        }
    }

    /**
     * Does nothing while a player exists. Otherwise it builds a track selector with default
     * parameters, a renderers factory, a data source factory and a media source factory that uses
     * playerView for ads, then attaches the new player to playerView.
     */
    public final void initExoPlayer() {
        Log.e(TAG, "initexoplayer: ");
        if (exoPlayer == null) {
            playerView.setBackgroundColor(Color.BLACK);
            trackSelector = new DefaultTrackSelector(this);
            trackSelectionParameters = new DefaultTrackSelector.ParametersBuilder(this).build();
            trackSelector.setParameters(trackSelectionParameters);
            RenderersFactory renderersFactory = AppUtils.buildRenderersFactory(this, true);

            dataSourceFactory = AppUtils.buildDataSourceFactory(this, null);

            mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory).setAdViewProvider(playerView);

            exoPlayer = new SimpleExoPlayer.Builder(this, renderersFactory).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector).build();
            playerView.setPlayer(exoPlayer);
            playerView.hideController();
        }
    }

    /**
     * Performs blocking network I/O. It can run on the main thread only because onCreate relaxes
     * StrictMode with permitAll, which stops the default network-on-main-thread exception. It
     * returns true only for a 204 response with content length 0; any other response or an
     * IOException returns false. The connect timeout is 1.5 s and no read timeout is set.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            // The device is connected to a network
            // But it may not have internet access
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL("http://clients3.google.com/generate_204");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("User-Agent", "Android");
                urlConnection.setRequestProperty("Connection", "close");
                urlConnection.setConnectTimeout(1500);
                urlConnection.connect();

                // If the response code is 204 and the content length is 0, the internet is available
                boolean isAvailable = urlConnection.getResponseCode() == 204 && urlConnection.getContentLength() == 0;
                if (isAvailable) {
                    Log.e(TAG, "isNetworkAvailable: yes");
                    return true;
                } else {
                    Log.e(TAG, "isNetworkAvailable: no");
                    return false;
                }

            } catch (IOException e) {
                Log.e(TAG, "Error checking internet connection" + e.getMessage());
                return false;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        } else {
            Log.d(TAG, "No network available!");
            return false;
        }
    }

    /**
     * Only logs the new state; it triggers no playback or snackbar change.
     */
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.e("TAG", "onNetworkConnectionChanged: " + isConnected);

    }

    /**
     * Requires vlcPlayer to be non-null; it has no effect on the ExoPlayer path.
     */
    public void fetchSubtitleTracks() {
        vlcPlayer.getTrackInfo("subtitle");
    }

    /**
     * Runs the user-info lookup on the thread pool and does the rest in onPostExecute on the main
     * thread. There it finds the first EPG entry that ends after now and builds a timeshift URL
     * from its start time, formatted in the account timezone, and its length in whole minutes. The
     * result plays on VLC only.
     */
    @SuppressLint("StaticFieldLeak")
    public void playCatchup(LiveChannelWithEpgModel liveTVModel) {
        new AsyncTask<Void, Void, Void>() {
            public XstreamUserInfoModel xstreamUserInfoModel;
            public String url = null;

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
                if (liveTVModel != null && xstreamUserInfoModel != null) {
                    LiveChannelModel liveChannelModel = liveTVModel.getLiveTVModel();

                    // Without EPG entries nothing is played.
                    if (liveTVModel.getEpg_list() != null && liveTVModel.getEpg_list().size() > 0) {

                        int currentProgramCount = 0;
                        for (int i = 0; i < liveTVModel.getEpg_list().size(); i++) {
                            EPGModel epgModel = liveTVModel.getEpg_list().get(i);

                            // currentProgramCount becomes 1 at the first entry that has not yet
                            // ended, so the loop keeps iterating but later entries are skipped.
                            if (epgModel.getEnd_time() > System.currentTimeMillis() && currentProgramCount == 0) {
                                currentProgramCount++;
                                long start_milli = epgModel.getStart_time();
                                long end_milli = epgModel.getEnd_time();
                                // -1 marks a missing time, and such entries produce no URL.
                                if (start_milli != -1 && end_milli != -1) {
                                    long duration_millis = end_milli - start_milli;
                                    // Integer division truncates: a 10:00 to 10:45 programme spans
                                    // 2,700,000 ms, giving 45, and 90 s gives 1.
                                    long duration_min = duration_millis / 60000;

                                    String timeZone = xstreamUserInfoModel.getTimezone();

                                    String startTime = AppUtils.formatTime(start_milli, timeZone);
                                    AppUtils.log("catchplay12_start_milli", String.valueOf(start_milli));
                                    AppUtils.log("catchplay12_getProgramme_title", String.valueOf(epgModel.getProgramme_title()));
                                    AppUtils.log("catchplay12_duration", String.valueOf(duration_min));
                                    AppUtils.log("catchplay12_startTime", String.valueOf(startTime));

                                    if (activityInstance.connectionInfo != null) {

                                        // The query carries the account fields, the stream id, the
                                        // formatted start and the duration in minutes.
                                        String timeshiftUrl = activityInstance.connectionInfo.getDomain_url()
                                                + "/streaming/timeshift.php?username=" + activityInstance.connectionInfo.getUsername()
                                                + "&password=" + activityInstance.connectionInfo.getPassword()
                                                + "&stream=" + liveChannelModel.getStream_id()
                                                + "&start=" + startTime
                                                + "&duration=" + duration_min;
                                        this.url = timeshiftUrl;
                                        AppUtils.log("catchplay12_url", String.valueOf(liveChannelModel.getStream_id()));
                                        if (url != null && vlcPlayer != null) {
                                            // No headers and no event listener are passed here, so
                                            // the VLC retry handling in playOnVlc does not apply
                                            // to catch-up playback.
                                            vlcPlayer.setSource(Uri.parse(url), null, null);

                                        }

                                    }

                                }
                            }
                        }
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Debounces channel changes: each call cancels any pending stream load and reposts it after
     * 100 ms, so three calls within 100 ms load only the last channel. The fragment's channel name
     * updates immediately, and a null channel is ignored.
     */
    public void playChannel(final LiveChannelModel liveTVModel) {

        if (liveTVModel != null) {
            if (currentFragment != null && currentFragment instanceof RadioChannelFragment) {
                ((RadioChannelFragment) currentFragment).channelNameView.setText("" + liveTVModel.getName());
            }
            selectedChannel = liveTVModel;
            handler.removeCallbacks(streamLoadRunnable);
            handler.postDelayed(streamLoadRunnable, 100);
        }

    }

    /**
     * Plays streamUrl, which streamLoadRunnable has just set, rather than anything read from the
     * channel. The MIME type is inferred from the URI; for a URI that is not recognised as
     * adaptive the inferred type is null and ExoPlayer detects the format itself.
     */
    public final void playOnExoPlayer(Map<String, String> headerKey, LiveChannelModel liveTVModel) {
        playerView.setVisibility(View.VISIBLE);
        vlcPlayer.setVisibility(View.GONE);

        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);

            Uri uri = Uri.parse(streamUrl);
            String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri, null));
            MediaItem.Builder builder = new MediaItem.Builder();
            builder.setUri(uri)
                    .setMediaMetadata(new MediaMetadata.Builder().setTitle("com.tv.sansat.launcher.player").build())
                    .setMimeType(mimeType);

            MediaItem mediaItem = builder.build();
            // Non-empty headers get a per-call HTTP data source factory carrying them as default
            // request properties; otherwise the player's existing media source factory is used.
            // Both calls reset the playback position.
            if (headerKey != null && !headerKey.isEmpty()) {
                DataSource.Factory headerFactory = new DefaultDataSourceFactory(this, new DefaultHttpDataSource.Factory().setDefaultRequestProperties(headerKey));
                exoPlayer.setMediaSource(new DefaultMediaSourceFactory(headerFactory).createMediaSource(mediaItem), true);
            } else {
                exoPlayer.setMediaItem(mediaItem, true);
            }
            exoPlayer.prepare();
            exoPlayer.addListener(playerListener);
            // Passing true makes the player manage audio focus itself.
            exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
            playerView.hideController();
        } else {
            Log.e(TAG, "buildMediaSource");
        }
        CommonMethods.saveToHistory(activityInstance, connectionInfo, liveTVModel);
    }

    /**
     * Looks up and initialises the VLC view again if the field was cleared, then sets the source
     * with the headers and an event listener. Only end-of-stream is acted on.
     */
    public final void playOnVlc(Map<String, String> headerKey, LiveChannelModel liveTVModel) {
        Log.e(TAG, "playonvlc: url :" + (streamUrl == null ? "url is null" : streamUrl));
        Log.e(TAG, "playonvlc: vlcPlayer :" + (vlcPlayer == null ? "vlcPlayer is null" : "vlcPlayer is not null"));
        if (vlcPlayer == null) {
            VLCPlayer vlc_player = findViewById(R.id.vlc_player);

            vlcPlayer = vlc_player;
            vlcPlayer.initPlayer(vlcPlayer, null, false);
            vlcPlayer.setLiveContent(true);
        }
        vlcPlayer.setVisibility(View.VISIBLE);
        playerView.setVisibility(View.GONE);

        vlcPlayer.setSource(Uri.parse(streamUrl), headerKey, new VLCPlayer.VlcEventChangeListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onPlaying(Object... args) {
            }

            @Override
            public void RunningTime(String currentTime, long mSeconds) {

            }

            @Override
            public void TotalTime(String currentTime, long mSeconds) {

            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onEndReached() {
                // Each end-of-stream counts as a failure. Ends 1 to 4 replay currentPlayingChannel
                // through playChannel; the fifth shows a toast, resets the count and leaves
                // through onBackPressed.
                retryCount++;
                // Skipped once the activity is destroyed, so no toast or navigation happens after
                // teardown.
                if (!isDestroyed()) {
                    if (retryCount == 5) {
                        retryCount = 0;
                        Toast.makeText(activityInstance, activityInstance.getResources().getString(R.string.str_something_went_wrong), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else {
                        if (currentPlayingChannel != null) {
                            // Replays currentPlayingChannel, which can differ from
                            // selectedChannel, the channel that just ended.
                            playChannel(currentPlayingChannel);
                        }
                    }
                }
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

        logSetCast();
        CommonMethods.saveToHistory(activityInstance, connectionInfo, liveTVModel);
    }

    public final void logSetCast() {
        Log.e(TAG, "setcast: called");
    }

    /**
     * Passes every key event through unchanged; fragment key handling happens in onKeyDown.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public final void showSnackbar() {
        Log.e(TAG, "showsnackbar: called");
    }

    /**
     * After 1 s, and only when from equals "Livetvact" ignoring case, starts a fresh instance and
     * finishes this one. The new intent carries the connection, media type and group but no
     * current channel, so the new instance derives dataType from media_type.
     */
    public final void hideSnackbarAndRelaunch(String from) {
        Log.e(TAG, "hidesnackbar: called");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (from != null && from.equalsIgnoreCase("Livetvact")) {
                    Intent i2 = new Intent(activityInstance, RadioChannelActivity.class);
                    i2.putExtra("connectionInfoModel", connectionInfo);
                    i2.putExtra("media_type", mediaType);
                    i2.putExtra("currentlySelectedGroupName", currentGroupName);
                    startActivity(i2);
                    finish();
                }

            }
        }, 1000);

    }

    /**
     * Only logs; no snackbar is dismissed here.
     */
    public final void hideFailedSnackbar() {
        Log.e(TAG, "hidefialedsnackbar: called");

    }
    /**
     * Dismisses the current snackbar only if one exists and is showing.
     */
    public final void hideSnackbarForFullscreen(String from) {
        Log.e(TAG, "hidesnackbarforfullscreen: called");
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }

    }
    /**
     * Set by EpgStatusReceiver on the first "running" status so repeated broadcasts call
     * showSnackbar only once until it is cleared.
     */
    public boolean isSnackbarShown = false;
    /**
     * Hands the connection and this activity to PortalSyncHelper to start a sync.
     */
    public final void configureStreams() {
        PortalSyncHelper.startSync(connectionInfo, activityInstance);
    }

    /**
     * Ignored when no ExoPlayer exists, which includes the VLC path. The player is released at
     * once and rebuilt on the next main-loop turn. initExoPlayer is a no-op while a player exists.
     * The current channel, if any, is then played again on the new player.
     */
    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        if (exoPlayer == null) {
            return;
        }
        Log.d(TAG, "onAudioCapabilitiesChanged(), rebuild pipeline. Caps = " + audioCapabilities);
        releaseExoPlayer();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                initExoPlayer();
                if (currentPlayingChannel != null) {
                    playChannel(currentPlayingChannel);
                }
            }
        });
    }

    /**
     * Clears the field after release, so repeated calls do nothing and initExoPlayer builds a
     * fresh player next time.
     */
    public final void releaseExoPlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * The fragment gets the first chance at back, including the back that playOnVlc triggers after
     * five failures; if it handles the event, the activity stays and nothing is released.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment instanceof RadioChannelFragment && ((RadioChannelFragment) currentFragment).handleBack()) {
            return;
        }
        onLeaveScreen();
        releaseExoPlayer();
        super.onBackPressed();
    }

    /**
     * Empty; onBackPressed and onDestroy call it before releasing ExoPlayer.
     */
    public final void onLeaveScreen() {
    }

    @Override
    public void onVisibilityChange(int visibility) {

    }

    public void showMessage(final Context context, String header_message, String message) {
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the VLC view are recognised, and they are only logged.
        if (v.getId() == R.id.vlc_player) {
            AppUtils.log("vlc123_", "vlc_click");

        }

    }


    /**
     * The order matters: activityInstance must be set before initViews, which uses it to load
     * constraintSet, and initViews must run before loadIntentExtras applies that set to
     * mainLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv_classic);
        // Registered before anything else; onDestroy unregisters it without a null check, which
        // relies on this call having run.
        registerEpgReceiver();
        activityInstance = this;
        // permitAll lifts the main-thread network and disk restrictions for this thread, which
        // isNetworkAvailable depends on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Log.e(TAG, "onCreate: called");
        initViews();
        loadIntentExtras();
    }


    @SuppressLint("StaticFieldLeak")
    public final void onFragmentsReady() {
    }

    /**
     * Tears down in this order: dialog, VLC, the pending stream load, ExoPlayer, the
     * audio-capabilities receiver, the internet check and the EPG receiver. Cancelling
     * streamLoadRunnable keeps a queued load from running after the players are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: called");
        if (dialog != null) {
            dialog.dismiss();
        }

        if (vlcPlayer != null) {
            vlcPlayer.release();
            vlcPlayer = null;
        }
        if (streamLoadRunnable != null) {
            handler.removeCallbacks(streamLoadRunnable);
        }
        onLeaveScreen();
        releaseExoPlayer();
        if (audioCapabilitiesReceiver != null) {
            audioCapabilitiesReceiver.unregister();
        }
        if (checkInternetRunnable != null) {
            mainHandler.removeCallbacks(checkInternetRunnable);
        }
        activityInstance.unregisterReceiver(epgReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.log("center123_onKeyDown", "onKeyDown_Activity");
        if (currentFragment != null && currentFragment instanceof RadioChannelFragment) {
            if (((RadioChannelFragment) currentFragment).handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * VLC is stopped, but ExoPlayer is only paused here; its release happens in onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (vlcPlayer != null)
            vlcPlayer.stop();

        if (exoPlayer != null)
            exoPlayer.setPlayWhenReady(false);


    }

    /**
     * Rebuilds ExoPlayer when its view is the visible one, since onStop released it, then replays
     * currentPlayingChannel through the debounced playChannel. On first launch this can play the
     * intent's channel before ChannelLoadTask replaces currentPlayingChannel.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: called");
        if (playerView != null && playerView.getVisibility() == View.VISIBLE) {
            initExoPlayer();
            playerView.onResume();
        }
        if (currentPlayingChannel != null) {
            playChannel(currentPlayingChannel);
        }
    }

    /**
     * After this the ExoPlayer instance is gone. Only initExoPlayer creates a new one; onResume
     * calls it when the ExoPlayer view is showing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.onPause();
            if (exoPlayer != null)
                exoPlayer.release();

            exoPlayer = null;
            // initExoPlayer creates a fresh selector with default parameters, so track selections
            // do not survive a stop.
            trackSelector = null;
        }

        releaseExoPlayer();
    }

    @SuppressLint("StaticFieldLeak")
    public class ChannelLoadTask extends AsyncTask<Void, Void, Void> {

        public ChannelLoadTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.e(TAG, "onPreExecute: called");
            // Hidden only while loading; onPostExecute decides which player view is shown.
            vlcPlayer.setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            channelsByCategory = new HashMap<>();

            // Without custom ordering the full raw list is read; with it, the list is filtered by
            // this connection's uid and dataType.
            if (!MyApplication.getInstance().getPrefManager().isCustomChannelOrder()) {
                channelList = ContentRepository.initInstance(activityInstance).listLiveChannelsAllRaw();
            } else {

                channelList = ContentRepository.initInstance(activityInstance).listLiveChannelsForConnection(connectionInfo.getUid(), false, dataType);

            }

            AppUtils.log("groupList123_groupList", String.valueOf(channelList));

            if (channelList != null && !channelList.isEmpty()) {
                for (LiveChannelModel channel : channelList) {
                    // Groups by category name and keeps the original order within each group. For
                    // example, [a (News), b (Music), c (News)] becomes News: [a, c] and Music:
                    // [b].
                    List<LiveChannelModel> group = channelsByCategory.get(channel.getCategory_name());
                    if (group == null) {
                        group = new ArrayList<>();
                        channelsByCategory.put(channel.getCategory_name(), group);
                    }
                    group.add(channel);
                }
                AppUtils.log("groupList123_map", String.valueOf(channelsByCategory));
                // Replaces the intent's group with the first channel's category, then asks the
                // repository for that category's channel and falls back to the first channel of
                // the group when none is returned.
                currentGroupName = channelList.get(0).getCategory_name();
                currentPlayingChannel = ContentRepository.initInstance(activityInstance).getLiveChannelByCategory(connectionInfo.getUid(), currentGroupName);
                if (currentPlayingChannel == null) {
                    if (currentGroupName != null && channelsByCategory.get(currentGroupName) != null) {
                        currentPlayingChannel = Objects.requireNonNull(channelsByCategory.get(currentGroupName)).get(0);
                    }
                }
            }

            return null;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e(TAG, "onPostExecute: called");
            if (channelList != null && !channelList.isEmpty()) {
                noDataView.setVisibility(View.GONE);
                // Exactly one player view ends up visible: VLC only when the ExoPlayer view is not
                // showing.
                if (playerView.getVisibility() == View.VISIBLE) {
                    vlcPlayer.setVisibility(View.GONE);
                } else {
                    vlcPlayer.setVisibility(View.VISIBLE);
                }

                AppUtils.log("key123_", "onPostExecute");
                // The fragment is created only for the "radio_streams" and "Unknown" media types;
                // for other types the list loads but no fragment is shown.
                if (mediaType.equals("radio_streams") || mediaType.equals("Unknown")) {
                    setFragments(2);
                    onFragmentsReady();

                }
            } else {

                noDataView.setVisibility(View.VISIBLE);
            }
        }

    }


    public EpgStatusReceiver epgReceiver;
    /**
     * The action string matches ACTION_EPG_SERVICE, so broadcasts with that action reach
     * EpgStatusReceiver.
     */
    public final void registerEpgReceiver() {
        epgReceiver = new EpgStatusReceiver();
        IntentFilter i = new IntentFilter();
        i.addAction("EPGSERVICE");

        registerReceiver(epgReceiver, i);
    }
    /**
     * Maps the "status" extra to snackbar actions: "running" calls showSnackbar once, and only
     * after a fragment exists; "completed" relaunches via hideSnackbarAndRelaunch with the "from"
     * extra; "failed" calls hideFailedSnackbar. Other or missing statuses are ignored.
     */
    public class EpgStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && intent.getAction().equals(ACTION_EPG_SERVICE)) {
                Log.e(TAG, "onReceive: getAction:" + intent.getAction());
                String status = intent.getStringExtra("status");
                String from = intent.getStringExtra("from");
                if (status != null && status.equals("running")) {
                    if (!isSnackbarShown && currentFragment != null) {
                        showSnackbar();
                        isSnackbarShown = true;
                    }
                } else if (status != null && status.equals("completed")) {
                    hideSnackbarAndRelaunch(from);
                } else if (status != null && status.equals("failed")) {
                    hideFailedSnackbar();
                }
            }
        }
    }


    /**
     * Untyped varargs callbacks stored through setFragmentRefreshListener; the meaning of each
     * argument is left to the implementer and the caller.
     */
    public static interface FragmentRefreshListener {
        public void onRefresh(Object... Obj);

        public void onUpdate(Object... Obj);

        public void onError(Object... Obj);

    }


}
