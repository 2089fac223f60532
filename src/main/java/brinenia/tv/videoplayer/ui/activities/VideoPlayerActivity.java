/*
 * Plays one media URL in a VLC-based player view and runs VAST video ads over it at intervals.
 * onCreate keeps the screen and CPU awake and builds the VLC view, the ad player and a second
 * player. bindData then reads the PlayerModel and connection info from the intent and starts the
 * VLC source. The first VLC start schedules an ad request five seconds later. Ad callbacks switch
 * visibility between the VLC view, the ads view and a placeholder view, and each finished or
 * failed ad re-arms an Rx timer for the next request. When a series episode ends, the next episode
 * in the shared list is recorded as watched and the activity restarts itself with it.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.fof.android.vlcplayer.VLCPlayer;
import com.gms.ads.vsdk.AdsPlayerVast;
import com.gms.ads.vsdk.BluePlayer;
import com.google.android.exoplayer2.ui.BluePlayerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EpisodeWatchModel;
import brinenia.tv.videoplayer.ui.models.PlayerModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;
import brinenia.tv.videoplayer.ui.models.SeriesInfoModel;
import brinenia.tv.videoplayer.views.CircularProgressBar;

import io.neun.PrefManager;
import io.neun.AppUtils;
import io.neun.BaseAppActivity;
import io.neun.CommonMethods;
import io.neun.CustomDialogs;
import io.neun.FavouriteEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class VideoPlayerActivity extends BaseAppActivity implements AdsPlayerVast.OnPlayerEventChangeListener {

    /**
     * Main playback view; updatePlayerVisibility fetches it again by id before using it.
     */
    private VLCPlayer vlcPlayer;
    /**
     * These three fields are static, so their values outlive this activity instance and carry over
     * into the instance started by relaunchActivity, except the position, which relaunchActivity
     * clears. A value of -1 means no positive total has been reported yet.
     */
    private static long totalDurationMs = -1;
    private static String totalDurationText = "";
    /**
     * Holds the last positive playback position in milliseconds as decimal text. handleRunningTime
     * writes it, onResume parses it to seek, and it is otherwise empty.
     */
    private static String currentPositionText = "";
    private PlayerModel playerModel;
    private ConnectionInfoModel connectionInfo;
    private StyledPlayerView adsPlayerView;
    private BluePlayerView bluePlayerView;

    private BluePlayer bluePlayer;
    private PowerManager.WakeLock wakeLock;
    /**
     * Set in onCreate before initPlayers runs, because initPlayers reads resources and the package
     * name through it; the background task in onEndReached also uses it as its context.
     */
    private VideoPlayerActivity activityInstance;
    private final String logTag = "VideoPlayerActivity123_";
    private View adsTimerView;
    private CircularProgressBar progressBar;
    private AppCompatTextView percentageText;
    private Disposable timerDisposable;
    /**
     * Read once when the activity is constructed; loadVastAds does nothing while it or its app
     * mode is null.
     */
    private RemoteConfigModel remoteConfig = MyApplication.getremoteconfig();
    private int retryCount;
    private String mediaUrl;
    /**
     * Countdown state for the pre-ad timer: seconds shown in the text, and ring progress that
     * drops 25 per tick from 100.
     */
    private int countdownSeconds = 5;
    private int countdownProgress = 100;
    private PrefManager storage;
    /**
     * Last running-time text seen by handleRunningTime in this instance; empty until the first
     * positive position arrives.
     */
    private String previousTime = "";
    private List<SeriesInfoModel.Episodes> episodes = new ArrayList<SeriesInfoModel.Episodes>();
    private AdsPlayerVast adsPlayer;
    private View dummyView;
    /**
     * Makes sure that only the first onStarted of this instance posts adsRunnable. A relaunched
     * instance starts with false again.
     */
    private boolean adsRequested = false;
    private Handler handler = new Handler();
    /**
     * Sets adsInProgress before requesting the ad, so a Back press during the request exits at
     * once instead of showing the exit dialog.
     */
    private final Runnable adsRunnable = new Runnable() {
        @Override
        public void run() {
            adsInProgress = true;
            loadVastAds();
        }
    };
    /**
     * True from the scheduled ad request until an ad completes or fails, the ad player resumes the
     * main player, or loadVastAds bails out; onBackPressed reads it.
     */
    private boolean adsInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Screen flags and the wake lock are set before any player exists, so the device stays
        // awake from the start of loading.
        keepScreenOn();
        acquireWakeLock();
        activityInstance = this;
        storage = new PrefManager(this);
        // initPlayers must run before bindData, which calls initPlayer and setSource on the VLC
        // view found here.
        initPlayers();
        bindData();
    }

    /**
     * On API 27 and later, setTurnScreenOn replaces the old turn-on flag and only keep-screen-on
     * is added. Older versions get window flags that also dismiss the keyguard and show over the
     * lock screen. Failures are logged and not rethrown.
     */
    private void keepScreenOn() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setTurnScreenOn(true);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            Log.e(logTag, "keepScreenon: catch:" + e.getMessage());
        }
    }

    /**
     * Releases both players and the wake lock, then drops the pending first-ad runnable and
     * disposes the ad timer, so no later callback calls loadVastAds on a released player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bluePlayer != null) bluePlayer.onRelease();
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        if (vlcPlayer != null) vlcPlayer.release();

        // Drop any pending ads callback
        handler.removeCallbacks(adsRunnable);
        if (timerDisposable != null) timerDisposable.dispose();
        if (adsPlayer != null) adsPlayer.onDestroy();
    }

    /**
     * A prepared stream is paused so it can resume from the same spot; one that is still loading
     * is stopped instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (vlcPlayer != null) {
            if (vlcPlayer.isPrepared) {
                vlcPlayer.pause();
            } else {
                vlcPlayer.stop();
            }
        }

        if (adsPlayer != null)
            adsPlayer.onPause();
    }

    /**
     * After start, the seek runs only when the VLC view's onResume reports true. It goes two
     * seconds before the saved position, e.g. "65000" seeks to 63000 ms. The parse sees digits
     * only, because the field holds either empty text or String.valueOf of a positive long.
     * updatePlayerVisibility also calls this method to resume after an ad.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (vlcPlayer != null) {
            vlcPlayer.start();
            if (vlcPlayer.onResume()) {
                dummyView.setVisibility(View.GONE);
                if (currentPositionText != null && !currentPositionText.isEmpty()) {
                    Log.e(logTag, "onResume: " + currentPositionText);
                    vlcPlayer.mMediaPlayer.setTime(Long.parseLong(currentPositionText) - 2000L);
                }
            }
        }
    }

    /**
     * Both early returns clear adsInProgress so Back behaves normally again. Otherwise the VLC
     * controls are hidden and handleHaBen receives the series or the VOD ad settings from the
     * remote config, chosen by playerModel.isSeries(). The two calls differ only in those four
     * config values.
     */
    private void loadVastAds() {
        if (adsPlayer == null) {
            adsInProgress = false;
            return;
        }
        if (remoteConfig == null || remoteConfig.getApp_mode() == null) {
            adsInProgress = false;
            Log.e(logTag, "loadVastAds 2: ");
            return;
        }
        Log.e(logTag, "loadVastAds 1: ");
        vlcPlayer.hideControl();

        if (playerModel.isSeries()) {
            adsPlayer.handleHaBen(
                    remoteConfig.isApp_vast_ads_s_status_series(),
                    remoteConfig.isApp_vast_ads_h_status_series(),
                    remoteConfig.getApp_vast_ads_s_series(),
                    remoteConfig.getApp_vast_ads_h_series(),
                    false, "false", "true", "", "", "", "",
                    true
            );
        } else {
            adsPlayer.handleHaBen(
                    remoteConfig.isApp_vast_ads_s_status_vod(),
                    remoteConfig.isApp_vast_ads_h_status_vod(),
                    remoteConfig.getApp_vast_ads_s_vod(),
                    remoteConfig.getApp_vast_ads_h_vod(),
                    false, "false", "true", "", "", "", "",
                    true
            );
        }
    }

    private void initPlayers() {
        vlcPlayer = findViewById(R.id.vlc_player);
        // The button that switches between players is hidden on the VLC view.
        vlcPlayer.showHideSwitchPlayer(false);

        adsPlayerView = findViewById(R.id.adsPlayerView);
        dummyView = findViewById(R.id.dummyView);
        bluePlayerView = findViewById(R.id.bluePlayerView);
        percentageText = findViewById(R.id.txtWatchedPercentages);
        progressBar = findViewById(R.id.circularProgressBar);

        adsTimerView = findViewById(R.id.flAdsTimer);
        adsPlayer = new AdsPlayerVast();

        String appName = activityInstance.getResources().getString(R.string.app_name);
        if (adsPlayer != null) {
            // This activity is passed as the event listener, so the ad player's events arrive in
            // the onAd callbacks and pauseLivePlayer below.
            adsPlayer.initListener(
                    adsPlayerView, this, appName, "2.0",
                    activityInstance.getPackageName(), dummyView, this
            );
        }

        // The second player is built around the same ad player and bound to bluePlayerView;
        // onDestroy releases it.
        bluePlayer = new BluePlayer(
                activityInstance, true, adsPlayer, "purple",
                activityInstance.getResources().getString(R.string.app_name),
                CommonMethods.isRecordingSupported(activityInstance), false
        ).initPlayer(bluePlayerView);
    }

    /**
     * While an ad plays, the placeholder covers the screen and the VLC view is removed from
     * layout.
     */
    @Override
    public void onAdLoaded() {
        findViewById(R.id.dummyView).setVisibility(View.VISIBLE);
        findViewById(R.id.vlc_player).setVisibility(View.GONE);

    }

    /**
     * Shows the VLC view again and restarts the ad timer, so the next interval counts from the end
     * of this ad.
     */
    @Override
    public void onAdCompletion() {
        adsInProgress = false;
        vlcPlayer.setVisibility(View.VISIBLE);
        scheduleAdsLoad("onAdCompletion");
    }

    /**
     * Same as completion, but the ads view and placeholder are also hidden here.
     */
    @Override
    public void onAdError(String message) {
        adsInProgress = false;
        adsPlayerView.setVisibility(View.GONE);
        dummyView.setVisibility(View.GONE);
        vlcPlayer.setVisibility(View.VISIBLE);
        scheduleAdsLoad("onAdError-->" + message);
    }

    /**
     * The ad is ready but not yet shown, so a five-second countdown appears over the player first.
     */
    @Override
    public void onAdPreLoaded() {
        showAdsCountdown();
    }

    /**
     * Resets the counters so a second countdown starts again from 5 and 100, and fills the ring
     * over one second before the ticks start.
     */
    private void showAdsCountdown() {
        countdownSeconds = 5;
        countdownProgress = 100;

        adsTimerView.setVisibility(View.VISIBLE);
        percentageText.setText("" + countdownSeconds);

        progressBar.setProgressMax(100f);
        progressBar.setRoundBorder(true);
        progressBar.setStartAngle(360f);
        progressBar.animateProgress(100f, 1000L);

        scheduleCountdownTick();
    }

    /**
     * Each tick runs one second after the previous one. Seconds go 5→4→3→2→1→0 and progress goes
     * 100→75→50→25→0→-25. The >= 0 guard skips the last step, so the ring rests at 0, and the
     * fifth tick hides the timer instead of posting another.
     */
    private void scheduleCountdownTick() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            vlcPlayer.hideControl();
            countdownSeconds--;
            percentageText.setText("" + countdownSeconds);
            countdownProgress = countdownProgress - 25;

            if (countdownProgress >= 0) {
                progressBar.setProgressWithAnimation(countdownProgress);
            }

            if (countdownSeconds != 0) {
                scheduleCountdownTick();
            } else {
                adsTimerView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * The ad player calls this with true to pause and hide the main player, and with false to
     * bring it back.
     */
    @Override
    public void pauseLivePlayer(boolean b) {
        updatePlayerVisibility(b);
    }

    @Override
    public void onAdBufferingOrProgress(boolean b) {
        updatePlayerVisibility(b);
        // The placeholder is shown after the visibility update, so it ends up visible even when b
        // is false and updatePlayerVisibility has just hidden it.
        findViewById(R.id.dummyView).setVisibility(View.VISIBLE);
    }

    /**
     * The true branch is posted to the view's message queue, so it runs after the current
     * callback. It hides and mutes the player, pausing only if playing. The false branch runs at
     * once: it ends the ad state, hides both ad views, calls onResume to reapply the
     * saved-position seek, then starts and unmutes.
     */
    private void updatePlayerVisibility(boolean shouldPause) {
        vlcPlayer = findViewById(R.id.vlc_player);
        if (vlcPlayer != null) {
            if (shouldPause) {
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
                adsInProgress = false;
                adsPlayerView.setVisibility(View.GONE);
                dummyView.setVisibility(View.GONE);
                findViewById(R.id.dummyView).setVisibility(View.GONE);

                vlcPlayer.setVisibility(View.VISIBLE);
                vlcPlayer.hideShowPlayer(false);

                onResume();
                vlcPlayer.start();
                vlcPlayer.enableVolume();
            }
        }
        // Runs in both branches. For true it runs before the posted runnable.
        vlcPlayer.hideControl();
    }

    /**
     * Both extras are Parcelables put in by relaunchActivity or the caller, under the same keys.
     */
    private void bindData() {
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        playerModel = getIntent().getParcelableExtra("player_model");
        Log.e(logTag, "bindData: " + playerModel.getMedia_name());


        vlcPlayer.initPlayer(vlcPlayer, null, false);
        if (playerModel != null) {
            vlcPlayer.setLiveContent(playerModel.isSeries());
            String userAgent = MyApplication.getInstance().getPrefManager().getUserAgent();

            HashMap<String, String> headers = new HashMap<>();
            // The header map is always passed; it is empty when no User-Agent is stored in
            // preferences.
            if (userAgent != null && !userAgent.isEmpty()) headers.put("User-Agent", userAgent);

            AppUtils.debugLog(logTag + "_useragent", String.valueOf(headers));
            AppUtils.debugLog(logTag + "_url", String.valueOf(playerModel.getMedia_url()));

            if (playerModel.getMedia_url() != null) {

                // Only onStarted, TotalTime, RunningTime and onEndReached act; the other callbacks
                // are empty.
                vlcPlayer.setSource(Uri.parse(playerModel.getMedia_url()), headers, new VLCPlayer.VlcEventChangeListener() {
                    @Override
                    public void onPlaying(Object... params) {
                    }

                    @Override
                    public void onStarted() {
                        // Each start reaches startPlayback, but only the first one in this
                        // instance schedules an ad.
                        startPlayback("VLC");
                    }

                    @Override
                    public void onStopped() {

                    }

                    @Override
                    public void onExit() {

                    }

                    @Override
                    public void TotalTime(String inminutes, long inmili) {
                        handleTotalTime(inminutes, inmili, true);
                    }

                    @Override
                    public void RunningTime(String inminutes, long inmili) {
                        handleRunningTime(inminutes, inmili, true);
                    }

                    @Override
                    public void onSwitchPlayer() {

                    }

                    @Override
                    public void onVOut() {

                    }

                    // A URL containing "series" marks an episode; any other media finishes the
                    // activity. An episode whose title matches the last list entry's title,
                    // ignoring case, also finishes. Otherwise the current episode is found by
                    // matching the URL's file name to an episode id, and the one after it is
                    // played. If no id matches, the loop ends without finishing or relaunching.
                    @Override
                    public void onEndReached() {

                        if (playerModel.getMedia_url().contains("series")) {
                            Log.e(logTag, "OnEndedReached playerModel.getMedia_url() : " + playerModel.getMedia_url());
                            if (CommonMethods.getEpisodeList() != null && !CommonMethods.getEpisodeList().isEmpty()) {
                                BaseModel baseModel = CommonMethods.getEpisodeList().get(CommonMethods.getEpisodeList().size() - 1);
                                if (!playerModel.getMedia_name().equalsIgnoreCase(((SeriesInfoModel.Episodes) baseModel).getTitle())) {
                                    for (int i = 0; i < CommonMethods.getEpisodeList().size(); i++) {
                                        BaseModel baseModel1 = CommonMethods.getEpisodeList().get(i);

                                        SeriesInfoModel.Episodes currentModel = (SeriesInfoModel.Episodes) baseModel1;
                                        if (urlMatchesEpisode(playerModel.getMedia_url(), currentModel.getId())) {
                                            Log.e(logTag, "OnEndedReached baseModel: " + baseModel1.toString());
                                            int nextIndex = i + 1;
                                            // The match is the last entry by position even though
                                            // its title differed, so there is no next episode and
                                            // the activity closes.
                                            if (nextIndex >= CommonMethods.getEpisodeList().size()) {
                                                finish();
                                                break;
                                            }
                                            BaseModel nextBase = CommonMethods.getEpisodeList().get(nextIndex);

                                            // The watch record is built for the next episode, not
                                            // the one that just ended.
                                            EpisodeWatchModel watch = new EpisodeWatchModel();
                                            watch.setConnection_id(connectionInfo.getUid());
                                            watch.setSeriesId(((SeriesInfoModel.Episodes) nextBase).getSeries_id());
                                            watch.setEpisodeId(((SeriesInfoModel.Episodes) nextBase).getId());
                                            watch.setSeasonNum(((SeriesInfoModel.Episodes) nextBase).getSeason());
                                            watch.setTitle(((SeriesInfoModel.Episodes) nextBase).getTitle());
                                            watch.setWatch(true);

                                            // Runs database work off the main thread at the same
                                            // time as the relaunch below. If the stored record for
                                            // this connection, series and episode does not equal
                                            // the new one under EpisodeWatchModel.equals, the new
                                            // record is saved; if it does, the watched flag is
                                            // set. FavouriteEvent then carries nextIndex to
                                            // EventBus subscribers on the main thread.
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    if (!watch.equals(ContentRepository.initInstance(activityInstance)
                                                            .getEpisodeWatchAlt(connectionInfo.getUid(), watch.getSeriesId(), watch.getEpisodeId())))
                                                        ContentRepository.initInstance(activityInstance).saveEpisodeWatch(watch);
                                                    else {
                                                        ContentRepository.initInstance(activityInstance).setEpisodeWatched(
                                                                true,
                                                                watch.getConnection_id(),
                                                                watch.getSeriesId(),
                                                                watch.getEpisodeId());
                                                    }
                                                    return null;
                                                }

                                                @Override
                                                protected void onPostExecute(Void unused) {
                                                    super.onPostExecute(unused);


                                                    Log.e(logTag, "OnEndedReached Current index: " + nextIndex);
                                                    EventBus.getDefault().post(new FavouriteEvent(nextIndex, true));

                                                }
                                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                            SeriesInfoModel.Episodes nextModel = (SeriesInfoModel.Episodes) nextBase;
                                            // Starts from the episode's series id field. Unless
                                            // that text contains "http", it is replaced with a URL
                                            // built from the connection info, the "series" type,
                                            // the episode id and its container extension.
                                            String nextItemUrl = nextModel.getSeries_id();
                                            String nextTitle = nextModel.getTitle();
                                            String streamId = nextModel.getId();

                                            if (!nextItemUrl.contains("http"))
                                                nextItemUrl = CommonMethods.buildStreamUrl(activityInstance, connectionInfo, "series", nextModel.getId(), nextModel.getContainer_extension());

                                            PlayerModel nextPlaymodel = new PlayerModel();
                                            nextPlaymodel.setStreamId(streamId);
                                            nextPlaymodel.setMedia_name(nextTitle);
                                            nextPlaymodel.setMedia_url(nextItemUrl);
                                            // bindData ignores this field and reads the User-Agent
                                            // from preferences.
                                            nextPlaymodel.setUser_agent(null);
                                            nextPlaymodel.setSeries(true);

                                            // The loop breaks right after the relaunch, so only
                                            // one next episode is ever started.
                                            relaunchActivity(activityInstance, nextPlaymodel, connectionInfo);
                                            break;


                                        }
                                    }
                                } else {
                                    Log.e(logTag, "OnEndedReached else..");
                                    finish();
                                }
                            } else {
                                Log.e(logTag, "OnEndedReached else 1..");
                                finish();
                            }

                        } else {
                            Log.e(logTag, "OnEndedReached: else");
                            finish();
                        }

                    }
                });

                vlcPlayer.getMediaNameTextView().setText(playerModel.getMedia_name());

            } else {
                // Without a media URL there is nothing to play, so the activity closes.
                Log.e(logTag, "OnEndedReached else 22....");
                finish();
            }

        }
    }

    /**
     * Starts a new instance of this same class with the next episode's extras and finishes this
     * one. The saved position is cleared first, or the new instance's onResume would seek the new
     * episode to the old episode's time.
     */
    private void relaunchActivity(Activity mContext, PlayerModel playerModel, ConnectionInfoModel connectionInfo) {
        Intent intent = new Intent();
        intent.setClass(mContext, mContext.getClass());
        intent.putExtra("player_model", playerModel);
        intent.putExtra("connectionInfoModel", connectionInfo);
        currentPositionText = "";
        startActivity(intent);
        finish();
    }

    /**
     * Compares the URL's last path segment, with the text after its last dot removed, to the
     * episode id. For ".../series/u/p/1234.mkv" the segment "1234.mkv" becomes "1234", which
     * matches id "1234". A segment with no dot is compared whole, and a null segment or id gives
     * false.
     */
    private boolean urlMatchesEpisode(String url, String id) {
        String last = Uri.parse(url).getLastPathSegment();
        if (last == null || id == null) return false;
        int dot = last.lastIndexOf('.');
        return id.equals(dot >= 0 ? last.substring(0, dot) : last);
    }

    /**
     * Only key-down events are handled. Back goes to onBackPressed and returns false. Play/pause
     * toggles, then falls through to the superclass. Rewind, fast-forward and left/right seek
     * directly only while the controller is hidden, and are then always forwarded to the VLC view,
     * whose result is returned. Up and down are only forwarded.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return false;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    vlcPlayer.playpauseonclick();
                    break;

                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if (!vlcPlayer.isControllerShown()) {
                        vlcPlayer.moveBackward();
                    }
                    return vlcPlayer.onKeyDown(keyCode, event);

                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (!vlcPlayer.isControllerShown()) {
                        vlcPlayer.moveForward();
                    }
                    return vlcPlayer.onKeyDown(keyCode, event);

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (!vlcPlayer.isControllerShown()) {
                        vlcPlayer.moveBackward();
                    }
                    return vlcPlayer.onKeyDown(keyCode, event);

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (!vlcPlayer.isControllerShown()) {
                        vlcPlayer.moveForward();
                    }
                    return vlcPlayer.onKeyDown(keyCode, event);

                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return vlcPlayer.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With no ad in progress, the first Back hides visible controls, and the next one opens a
     * confirm dialog; only Confirm leaves the activity. During an ad, Back leaves at once with no
     * dialog.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (!adsInProgress) {
            Log.e(logTag, "onBackPressed: called...1");
            if (vlcPlayer != null) {
                Log.e(logTag, "onBackPressed: called...2");
                if (vlcPlayer.isControllerShown()) {
                    Log.e(logTag, "onBackPressed: called...3");
                    vlcPlayer.hideControl();
                    return;
                }
                Log.e(logTag, "onBackPressed: called...4");
            }

            CustomDialogs.showExitDialog(this, new CustomDialogs.ExitCallback() {
                @Override
                public void onConfirm() {
                    VideoPlayerActivity.super.onBackPressed();
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            super.onBackPressed();
            finish();
        }
    }

    private void acquireWakeLock() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                // A partial wake lock keeps the CPU running while the screen flags keep the
                // display on. It has no timeout and is not reference counted, so the one release
                // in onDestroy frees it however many acquire calls came before.
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My :Tag");
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }
        } catch (Exception e) {
            Log.e(logTag, "setwakeLock: catch:" + e.getMessage());
        }
    }

    /**
     * The first ad request waits five seconds after the first VLC start; later starts only log.
     * The delayed runnable goes through the handler field, so onDestroy can cancel it.
     */
    private void startPlayback(String playerType) {
        if (!adsRequested) {
            adsRequested = true;
            handler.postDelayed(adsRunnable, 5000);
        } else {
            Log.e(logTag, "playOnVLCOrExo: " + adsRequested);
        }
    }

    /**
     * Positions of zero or less are ignored. Otherwise the stored watch counter goes up by one on
     * the first positive position and again each time the time text differs from the one before;
     * the two branches do the same update. For texts "a", "a", "b" the counter rises by 2. The raw
     * milliseconds are then saved as the resume position.
     */
    public void handleRunningTime(String inminutes, long inmili, boolean b) {

        if (inmili > 0) {

            if (!previousTime.isEmpty()) {
                if (!previousTime.equalsIgnoreCase(inminutes)) {
                    previousTime = inminutes;

                    Log.e(logTag, "handleCurrentTime: ------------------:");
                    Log.e(logTag, "handleCurrentTime: inminutes:" + inminutes);
                    Log.e(logTag, "handleCurrentTime: inmili:" + inmili);
                    Log.e(logTag, "handleCurrentTime: isvlc:" + b);

                    int dur = storage.getWatchDuration();
                    Log.e(logTag, "handleCurrentTime: dur:" + dur);
                    int durNew = dur + 1;
                    Log.e(logTag, "handleCurrentTime: dur+1:" + durNew);

                    storage.setWatchDuration(durNew);
                } else {
                    Log.e(logTag, "handleCurrentTime: ------------------:");
                    Log.e(logTag, "handleCurrentTime: previouslyStoredTime is matched with current:" + inminutes + "--- previouslyStoredTime:" + previousTime);
                }
            } else {

                previousTime = inminutes;

                Log.e(logTag, "handleCurrentTime: ------------------:");
                Log.e(logTag, "handleCurrentTime: inminutes:" + inminutes);
                Log.e(logTag, "handleCurrentTime: inmili:" + inmili);
                Log.e(logTag, "handleCurrentTime: isvlc:" + b);

                int dur = storage.getWatchDuration();
                Log.e(logTag, "handleCurrentTime: dur:" + dur);
                int durNew = dur + 1;
                Log.e(logTag, "handleCurrentTime: dur+1:" + durNew);

                storage.setWatchDuration(durNew);
                Log.e(logTag, "handleCurrentTime: ------------------:");

            }


            currentPositionText = String.valueOf(inmili);
        }
    }


    /**
     * Only a positive total is kept. Once set, scheduleAdsLoad switches from five-second polling
     * to quarter-duration intervals.
     */
    public void handleTotalTime(String inminutes, long inmili, boolean b) {

        if (inmili > 0) {
            totalDurationMs = inmili;
            totalDurationText = String.valueOf(inmili);
        }
    }

    /**
     * Exceptions are caught and printed here, so they never reach the subscription, which has no
     * error handler.
     */
    private void loadVastAdsTick(Long aLong) throws Exception {
        try {
            loadVastAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each five-second tick calls scheduleAdsLoad again, which disposes this interval and makes a
     * new one. Once a total duration has arrived, the new timer is the quarter-duration one; until
     * then it is another five-second poll.
     */
    private void initAdsTick(Long aLong) throws Exception {
        try {
            scheduleAdsLoad("initAdsObservable -1 duration");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes any earlier timer so at most one ad timer is active. With a known total, an ad is
     * requested every quarter of it until the next reschedule: 3,600,000 ms gives 900,000 ms, one
     * request every 15 minutes. Because the total is static, a relaunched episode's first schedule
     * uses the previous episode's total until TotalTime reports. Results are observed on the main
     * thread, so ad and view calls run there.
     */
    public void scheduleAdsLoad(String reason) {

        if (timerDisposable != null) timerDisposable.dispose();

        if (totalDurationMs != -1) {
            long interval = totalDurationMs / 4;
            timerDisposable = Observable.interval(interval, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> loadVastAdsTick(aLong));
        } else {

            timerDisposable = Observable.interval(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> initAdsTick(aLong));

        }
    }
}
