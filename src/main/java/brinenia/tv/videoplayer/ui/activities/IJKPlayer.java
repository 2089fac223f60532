/*
 * Hosts an IJK-based video player activity that plays a single media URL taken from its launching
 * intent, interleaves VAST ads, and chains catch-up archive shows. onCreate wires the views and
 * the ad player, reads the intent, then setupPlayer starts the PurpleVideoView and installs its
 * listener. At the same time getEpgData posts a request whose response fills catchUpShows. When
 * playback completes, the next archived show is launched in a fresh instance of this activity. The
 * first onPrepared schedules handleVastAds five seconds later. The ad callbacks drive the
 * countdown overlay and, through applyPauseState, hide or restore the video view.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.fof.android.vlcplayer.utils.UtilMethods;
import com.gms.ads.vsdk.AdsPlayerVast;
import com.gms.ads.vsdk.BluePlayer;
import com.google.android.exoplayer2.ui.BluePlayerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.purple.player.media.PurpleVideoView;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.CatchupShowModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.PlayerModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;
import brinenia.tv.videoplayer.views.CircularProgressBar;

import io.neun.HttpRequestTask;
import io.neun.CommonMethods;
import io.neun.CustomDialogs;
import io.neun.CatchupShowsFragment;
import io.neun.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IJKPlayer extends BaseActivity implements AdsPlayerVast.OnPlayerEventChangeListener {

    /**
     * These static fields are shared by every instance in the process, so each new player,
     * including the one started for the next catch-up show, overwrites the values left by the
     * previous one.
     */
    public static String mediaName = "";
    public static String intentMediaUrl = "";
    public static String pendingTitle = "";
    /**
     * Set once when the class loads, then reset by initPlayerViews each time an activity is
     * created.
     */
    public static String sessionStartTime = String.valueOf(System.currentTimeMillis());
    /**
     * Stays -1 until setupPlayer finds a non-null connectionInfo and copies its uid.
     */
    public static long connectionUid = -1;
    public static String playingMediaUrl = "";

    public PurpleVideoView videoView;
    public PlayerModel playerModel;
    public ConnectionInfoModel connectionInfo;
    public final String logTag = "IJKPlayer";
    public int position;
    public IJKPlayer activity;
    public final int playerRequestCode = 11;
    public PowerManager.WakeLock wakeLock;

    public String streamId = "";


    public AdsPlayerVast adsPlayer;
    public BluePlayer bluePlayer;

    public BluePlayerView bluePlayerView;

    public StyledPlayerView adsPlayerView;
    public View adsDummyView;
    public AppCompatTextView watchedPercentageText;
    public CircularProgressBar progressBar;
    public int catchUpPosition = -1;
    public ArrayList<CatchupShowModel> catchUpShows;
    public View adsTimerView;
    /**
     * Seconds left on the ad countdown overlay; showAdsTimer resets it to 5 and startCountdown
     * lowers it by one per tick.
     */
    public int countdownSeconds = 5;
    public boolean adsPending = false;
    /**
     * Percentage shown on the circular countdown ring; it starts at 100 and drops by 25 per tick,
     * reaching 0 on the fourth tick.
     */
    public int progressPercent = 100;

    /**
     * True while a VAST ad request is in flight or an ad is on screen; onAdCompletion and
     * onAdError clear it.
     */
    public boolean adsShowing = false;
    /**
     * Read once when the activity is constructed; handleVastAds checks this copy, while
     * setupPlayer reads the config again for itself.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getremoteconfig();

    @Override
    public void onBackPressed() {

        // The first back press only hides the visible player controls; the exit dialog appears
        // only when the controls are already hidden.
        if (videoView != null && videoView.isControllerShown()) {
            videoView.hideControl();
        } else {
            // The activity finishes only if the user confirms; cancelling leaves playback running.
            CustomDialogs.showExitDialog(this, new CustomDialogs.ExitCallback() {
                @Override
                public void onConfirm() {
                    IJKPlayer.this.finish();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    public boolean paused = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, which the framework requires
        // for window features to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ijk_player);

        activity = this;
        catchUpShows = new ArrayList<>();
        bluePlayerView = findViewById(R.id.bluePlayerView);
        adsPlayerView = findViewById(R.id.adsPlayerView);
        adsDummyView = findViewById(R.id.adsDummyView);
        watchedPercentageText = findViewById(R.id.txtWatchedPercentages);
        progressBar = findViewById(R.id.circularProgressBar);
        adsTimerView = findViewById(R.id.flAdsTimer);

        adsPlayer = new AdsPlayerVast();
        String appName = activity.getResources().getString(R.string.app_name);
        if (adsPlayer != null) {
            // Registers this activity as the ad event listener, so onAdPreLoaded, onAdLoaded,
            // onAdCompletion, onAdError and onAdBufferingOrProgress here are called by the ad
            // player.
            adsPlayer.initListener(adsPlayerView, this, appName, "2.0", activity.getPackageName(), adsDummyView, IJKPlayer.this);
        }
        keepScreenOn();
        acquireWakeLock();
        // The order matters: initPlayerViews must assign videoView before bindMediaData, because
        // setupPlayer calls methods on videoView directly.
        readIntentData();
        initPlayerViews();
        bindMediaData();
        // Built after playback has started and handed the same ads player; onDestroy releases it.
        bluePlayer = new BluePlayer(activity, true, adsPlayer, "purple", activity.getResources().getString(R.string.app_name), CommonMethods.isRecordingSupported(activity), false)
                .initPlayer(bluePlayerView);

    }

    /**
     * Acquires a wake lock to prevent the device from sleeping automatically.
     * The wake lock is held for 1 minute and is not reference counted.
     * This method handles any exceptions that may occur during the acquisition process.
     */
    public final void acquireWakeLock() {
        try {
            final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

            if (pm != null) {
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My :Tag");
                // Not reference counted, so the single release in onDestroy frees it however many
                // times it was acquired.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(60000);
            }
        } catch (Exception e) {
            Log.e(logTag, "setwakeLock: catch:" + e.getMessage());
        }
    }

    /**
     * Placeholder for runtime permission handling on Android M (API level 23) and above; it requests nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void ensureRuntimePermissions(final Activity activity, int requestCode) {

    }


    /**
     * Reads the connection info, stream id and player model from the intent,
     * then loads the catch-up listings and starts playback.
     */
    public final void bindMediaData() {

        Intent intent = getIntent();
        // The intent must carry the "bundledata" bundle, since containsKey is called on it
        // directly.
        Bundle bundle1 = intent.getBundleExtra("bundledata");

        Gson gson = new Gson();


        // The connection info arrives as a Gson JSON string and is deserialized again here, so
        // connectionInfo reflects this bundle even if readIntentData already set it.
        if (bundle1.containsKey("connectionInfoModel1")) {
            String json = bundle1.getString("connectionInfoModel1");
            connectionInfo = gson.fromJson(json, ConnectionInfoModel.class);
        }

        streamId = intent.getStringExtra("Stream_ids");


        // The player model must be present, because its media name is read on the next line
        // without a null check.
        playerModel = getIntent().getParcelableExtra("player_model");

        Log.e(logTag, "bindData: " + playerModel.getMedia_name());
        // The catch-up request runs asynchronously, so playback starts before catchUpShows is
        // filled; the list only matters once onCompletion fires.
        getEpgData();


        setupPlayer();
    }

    public final void setupPlayer() {
        if (playerModel != null) {
            // Clearing the flag lets the next onPrepared schedule a fresh ad check for this media.
            playbackScheduled = false;
            MyApplication.getInstance().getPrefManager().getRemoteConfig();
            RemoteConfigModel remoteConfigModel = MyApplication.getremoteconfig();
            Map<String, String> headers = new HashMap<>();

            // A user agent on the player model takes priority; the remote config header is used
            // only when that agent is empty.
            if (!TextUtils.isEmpty(playerModel.getUser_agent())) {
                headers.put("User-Agent", playerModel.getUser_agent().trim());
            } else if (remoteConfigModel != null && remoteConfigModel.getOnlineHeaderValue() != null) {
                // The remote config supplies both the header name and its value, so the name need
                // not be "User-Agent".
                headers.put(remoteConfigModel.getOnlineHeaderKey(), remoteConfigModel.getOnlineHeaderValue());
            }
            AppUtils.log("IJKPlayer_useragent", String.valueOf(headers));
            AppUtils.log("IJKPlayer_url", String.valueOf(playerModel.getMedia_url()));
            if (playerModel.getMedia_url() != null) {
                playingMediaUrl = playerModel.getMedia_url();
                if (connectionInfo != null) {
                    connectionUid = connectionInfo.getUid();
                }
                mediaName = playerModel.getMedia_name();
                videoView.setVisibility(View.VISIBLE);

                videoView.getMediaNameTextView().setText(playerModel.getMedia_name());
                // Only a "User-Agent" entry reaches the player. For example, if the remote config
                // key is "Referer", the map has no such entry and the fixed default agent is
                // passed instead.
                String user_agent = headers.containsKey("User-Agent") ? headers.get("User-Agent") : "Purple IJK Player";
                videoView.setVideoPath(playingMediaUrl, user_agent);
                videoView.start();
                videoView.enableSwitchPlayer(false);
                videoView.enableAudioTracks(false);
                videoView.enableBackwardButton(true);
                videoView.enableForwardButton(true);

                videoView.enableSubTitle(true);

                // Most callbacks only log; onPrepared starts the delayed ad check, and
                // onCompletion advances the catch-up chain and closes this activity.
                videoView.setPlayerListener(new PurpleVideoView.PurpleListener() {
                    @Override
                    public void onPrepared(IMediaPlayer iMediaPlayer) {
                        Log.e(logTag, "onPrepared: " + iMediaPlayer.isPlaying());
                        // Repeated prepare events, for example after a resume, are absorbed by the
                        // playbackScheduled flag inside schedulePlayerStart.
                        schedulePlayerStart("PURPLE PLAYER");
                    }

                    @Override
                    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                        Log.e(logTag, "MY IJK-> onInfo: called");
                        return false;
                    }

                    @Override
                    public boolean onError(IMediaPlayer mp, int what, int extra) {
                        Log.e(logTag, "MY IJK-> onError: called");
                        return false;
                    }

                    @Override
                    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
                        Log.e(logTag, "MY IJK-> onTimedText: called");
                    }

                    @Override
                    public void onCompletion(IMediaPlayer iMediaPlayer) {
                        Log.e(logTag, "MY IJK-> onCompletion: called");
                        String getCurrentProgress = UtilMethods.convertMiliToTime(videoView.getCurrentPosition());
                        String getEndtime = UtilMethods.convertMiliToTime(videoView.getDuration());
                        Log.e("IJKPlayer", "OnEndedReached: getCurrentProgress:" + videoView.getCurrentPosition());
                        Log.e("IJKPlayer", "OnEndedReached: getCurrentProgress====:" + UtilMethods.convertMiliToTime(videoView.getCurrentPosition()));
                        Log.e("IJKPlayer", "OnEndedReached: getEndtime:" + videoView.getDuration());
                        Log.e("IJKPlayer", "OnEndedReached: getEndtime:==" + UtilMethods.convertMiliToTime(videoView.getDuration()));


                        // The time strings are compared only for logging; nothing below depends on
                        // the result.
                        if (!getCurrentProgress.equalsIgnoreCase(getEndtime)) {
                            Log.e("IJKPlayer", "OnEndedReached: ");
                        }


                        Log.e("IJKPlayer", "OnEndedReached: pos before:" + position);
                        Log.e("IJKPlayer", "OnEndedReached: pos after:" + position);
                        // Catch-up chaining happens only when the EPG response produced archived
                        // shows; otherwise the activity just finishes.
                        if (catchUpShows != null && !catchUpShows.isEmpty()) {


                            // The position came from the intent, or -1 by default. A player not
                            // launched from the catch-up list therefore moves to index 0, the
                            // first archived show; one launched with 3 moves to 4.
                            catchUpPosition++;
                            // Past the end of the list, no new player is started and the chain
                            // stops.
                            if (catchUpShows.size() > catchUpPosition) {
                                CatchupShowModel newPlayerModel = catchUpShows.get(catchUpPosition);
                                long start = Long.parseLong(newPlayerModel.getStart_timestamp());
                                long stop = Long.parseLong(newPlayerModel.getStop_timestamp());
                                long differenceInSeconds = stop - start;
                                // The timestamps are treated as seconds, so the span is converted
                                // to minutes. For example, start 1000 and stop 4600 give 3600
                                // seconds, which is a duration of 60.
                                long duration = differenceInSeconds / 60;
                                String showDate = AppUtils.convertDateFormat(newPlayerModel.getStart(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd:HH-mm");
                                // The archive URL is built from the same connection info, the
                                // show's reformatted start time and its length in minutes.
                                String archiveUrl = CatchupShowsFragment.buildCatchupUrl(activity.connectionInfo, newPlayerModel, showDate, duration);

                                PlayerModel playerModel = new PlayerModel();
                                playerModel.setMedia_name(newPlayerModel.getProgramTitle());
                                playerModel.setMedia_url(archiveUrl);

                                Intent intent = new Intent(activity, IJKPlayer.class);
                                intent.putExtra("player_model", playerModel);
                                Bundle bundle = new Bundle();
                                String json = new Gson().toJson(activity.connectionInfo);
                                bundle.putString("connectionInfoModel1", json);
                                intent.putExtra("bundledata", bundle);
                                intent.putExtra("Stream_ids", newPlayerModel.getStream_id());
                                // The new position is passed forward so that the next instance
                                // continues from this show when its own playback completes.
                                intent.putExtra("catchUpPosition", catchUpPosition);
                                activity.startActivity(intent);
                            }
                        }


                        // Always runs, whether or not a next show was launched, so completion
                        // always closes this player.
                        finish();
                    }

                    @Override
                    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                        Log.e(logTag, "MY IJK-> onBufferingUpdate: called");
                    }

                    @Override
                    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                        Log.e(logTag, "MY IJK-> onSeekComplete: called");
                    }

                    @Override
                    public void onExit() {
                        Log.e(logTag, "MY IJK-> onExit: called");
                    }

                    @Override
                    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
                        Log.e(logTag, "MY IJK-> onVideoSizeChanged: called");
                    }

                    @Override
                    public void onPlaying(Object... object) {
                        Log.e(logTag, "MY IJK-> onPlaying: called");
                    }


                    @Override
                    public void RunningTime(String fileName, long runningtime) {
                        Log.e(logTag, "MY IJK-> RunningTime: called");
                    }

                    @Override
                    public void TotalTime(String fileName, long totaltime) {
                        Log.e(logTag, "MY IJK-> TotalTime: called");
                    }

                    @Override
                    public void onSwitchPlayer() {

                    }
                });
            }
        }
    }

    /**
     * Whether the delayed ad check has already been scheduled.
     */
    public boolean playbackScheduled;

    /**
     * Handler used to post the delayed ad check.
     */
    public Handler handler = new Handler();

    /**
     * Runnable that handles VAST ads unless the activity is paused.
     *
     * @see #handleVastAds() For more information on how VAST ads are handled.
     */
    public Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            // Only handle ads while the activity is not paused
            if (!paused) {
                handleVastAds();
            }
        }
    };

    /**
     * Counts ad opportunities and requests VAST ads on the first one and on every fifth one,
     * provided the ads player exists and the remote configuration allows ads.
     *
     * @see RemoteConfigModel For details on the remote configuration model.
     */
    public final void handleVastAds() {

        Log.e(logTag, "handleVastAdsNew: " + AdsPlayerVast.ADS_PLAY_COUNTER);

        Log.e(logTag, "handleVastAdsNew: called");
        // The counter is a static field on AdsPlayerVast, so it keeps counting across player
        // instances in the same process rather than restarting for each video.
        AdsPlayerVast.ADS_PLAY_COUNTER += 1;
        int adplayCounter = AdsPlayerVast.ADS_PLAY_COUNTER;

        // Ads are requested on the 1st, 5th, 10th, 15th and later multiples of five; counts 2 to 4
        // and 6 to 9 fall through to the else branch.
        if (adplayCounter == 1 || adplayCounter % 5 == 0) {
            try {
                // Besides an existing ads player, a loaded remote config with a non-empty app mode
                // is required; otherwise both ad flags are cleared.
                if (adsPlayer != null && remoteConfig != null && !TextUtils.isEmpty(remoteConfig.getApp_mode())) {
                    adsShowing = true;
                    // The live-stream VAST flags and ad values from the remote config are passed
                    // through; the ad outcome comes back later through the listener callbacks.
                    adsPlayer.handleHaBen(remoteConfig.isApp_vast_ads_s_status_live(),
                            remoteConfig.isApp_vast_ads_h_status_live(),
                            remoteConfig.getApp_vast_ads_s_live(),
                            remoteConfig.getApp_vast_ads_h_live(),
                            false, "false", "true",
                            "", "", "", "", true);
                } else {
                    adsShowing = false;
                    adsPending = false;
                }
            } catch (Exception e) {
                adsShowing = false;
                adsPending = false;
                e.printStackTrace();
            }
        } else {
            adsShowing = false;
            Log.e(logTag, "handleVastAdsNew else.. ");
        }
    }



    @Override
    public void onPause() {
        super.onPause();

        // Setting paused makes playbackRunnable skip the ad request if its delay expires while the
        // activity is in the background.
        paused = true;
        if (adsPlayer != null) {
            adsPlayer.onStop();
        }
        if (videoView != null) {
            videoView.pause();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // onStop stops playback outright, while onPause only pauses; onResume then calls resume on
        // the video view.
        paused = true;

        if (adsPlayer != null) {
            adsPlayer.onPause();
        }

        if (videoView != null) {
            videoView.stopPlayback();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here does not repost the ad check; a pending runnable simply runs
        // normally when it fires.
        paused = false;
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void initPlayerViews() {
        videoView = findViewById(R.id.purplePlayer);
        // On API 23 and later this calls the permission hook with request code 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ensureRuntimePermissions(activity, playerRequestCode);
        }
        videoView.setVisibility(View.VISIBLE);
        // Marks the start of this playback session in the shared static field.
        sessionStartTime = String.valueOf(System.currentTimeMillis());
        activity.getResources().getString(R.string.app_name);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bluePlayer != null) {
            bluePlayer.onRelease();
        }

        // The wake lock may already have expired through its one-minute timeout, so isHeld is
        // checked before releasing it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (videoView != null) {
            videoView.release(true);
        }

        // Removes a pending ad check so that handleVastAds cannot run against a destroyed
        // activity.
        handler.removeCallbacks(playbackRunnable);


        if (adsPlayer != null) {
            adsPlayer.onDestroy();
        }
    }

    public final void keepScreenOn() {
        try {
            // From API 27 the screen is turned on through the activity method and only the keep-on
            // flag is set; older versions use the combined window flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setTurnScreenOn(true);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        } catch (Exception e) {
            Log.e(logTag, "keepScreenon: catch:" + e.getMessage());
        }
    }

    public final void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A value of -1 means the player was not started from the catch-up chain; onCompletion
            // relies on this default.
            catchUpPosition = intent.getIntExtra("catchUpPosition", -1);
            Log.e(logTag, "getIntentData: currentCatchUpPosition:" + catchUpPosition);
            playerModel = intent.getParcelableExtra("player_model");
            if (playerModel != null) {
                mediaName = playerModel.getMedia_name();
            }
            try {
                // Everything inside this try is best effort; a missing bundle or player model is
                // logged rather than stopping onCreate.
                position = intent.getIntExtra("position", -1);

                Bundle bundle1 = intent.getBundleExtra("bundledata");

                Gson gson = new Gson();


                if (bundle1.containsKey("connectionInfoModel1")) {
                    String json = bundle1.getString("connectionInfoModel1");
                    connectionInfo = gson.fromJson(json, ConnectionInfoModel.class);
                }


                // Keeps the URL the intent asked for in a static field, separate from
                // playingMediaUrl, which setupPlayer sets.
                intentMediaUrl = playerModel.getMedia_url();
            } catch (Exception e) {
                Log.e(logTag, "bindData: catch:" + e);
            }
        }
    }

    /*
     *   CatchUpTV Archive
     */
    public HttpRequestTask.RequestListener epgCallback = new HttpRequestTask.RequestListener() {
        @Override
        public RequestBody getCookies() {
            // The request body is a multipart form carrying the account credentials, the simple
            // data table action and the current stream id, so connectionInfo and streamId must be
            // set before getEpgData runs.
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_simple_data_table")
                    .addFormDataPart("stream_id", streamId)
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onResponse(String response) {
            try {
                JSONObject resp = new JSONObject(response);

                // A response without "epg_listings" leaves catchUpShows empty, which makes
                // onCompletion simply finish.
                if (resp.has("epg_listings")) {
                    JSONArray jsonArray = resp.getJSONArray("epg_listings");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject resultEpgObj = jsonArray.getJSONObject(i);
                        // Only entries whose has_archive is a JSON integer equal to 1 are kept. A
                        // string "1" fails the instanceof test and is skipped.
                        if (resultEpgObj.has("has_archive") &&
                                resultEpgObj.get("has_archive") instanceof Integer &&
                                resultEpgObj.getInt("has_archive") == 1) {
                            CatchupShowModel model = new CatchupShowModel();
                            model.setStream_id(streamId);

                            if (resultEpgObj.has("id")) {
                                model.setId(resultEpgObj.getString("id"));
                            }

                            if (resultEpgObj.has("epg_id")) {
                                model.setEpg_id(resultEpgObj.getString("epg_id"));
                            }

                            if (resultEpgObj.has("title")) {
                                // Titles and descriptions arrive Base64 encoded and are decoded as
                                // UTF-8 before being stored on the model.
                                byte[] data = Base64.decode(resultEpgObj.getString("title"), Base64.DEFAULT);
                                String epgTitle = new String(data, "UTF-8");
                                model.setProgramTitle(epgTitle);
                            }

                            if (resultEpgObj.has("lang")) {
                                model.setLang(resultEpgObj.getString("lang"));
                            }
                            if (resultEpgObj.has("description")) {

                                byte[] data = Base64.decode(resultEpgObj.getString("description"), Base64.DEFAULT);
                                String decodedData = new String(data, "UTF-8");
                                model.setDescription(decodedData);
                            }

                            if (resultEpgObj.has("channel_id")) {
                                model.setChannel_id(resultEpgObj.getString("channel_id"));
                            }

                            if (resultEpgObj.has("now_playing")) {
                                model.setNow_playing(resultEpgObj.getInt("now_playing"));
                            }

                            if (resultEpgObj.has("has_archive")) {
                                model.setHas_archive(resultEpgObj.getInt("has_archive"));
                            }

                            if (resultEpgObj.has("end")) {
                                model.setEnd(resultEpgObj.getString("end"));
                            }

                            if (resultEpgObj.has("start")) {
                                model.setStart(resultEpgObj.getString("start"));
                            }

                            if (resultEpgObj.has("stop_timestamp")) {
                                model.setStop_timestamp(resultEpgObj.getString("stop_timestamp"));
                            }

                            // A show is added to the list only when it has a start timestamp,
                            // which onCompletion needs to compute the duration; entries without
                            // one are dropped even if archived.
                            if (resultEpgObj.has("start_timestamp")) {
                                String start_timestamp = resultEpgObj.getString("start_timestamp");
                                model.setStart_timestamp(start_timestamp);

                                // The timestamp is multiplied by 1000 here, which treats it as
                                // seconds.
                                AppUtils.log("catch121_date_string", String.valueOf(AppUtils.getDateFromMillis(Long.parseLong(start_timestamp) * 1000)));

                                // The list keeps the response order, and catchUpPosition indexes
                                // into it directly.
                                catchUpShows.add(model);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed response stops parsing at that point; shows added before the error
                // stay in the list.
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
        }

        @Override
        public void onError(String errormsg, int errorcode) {
        }
    };

    public final void getEpgData() {
        AppUtils.log("catch121_url", String.valueOf(connectionInfo));
        // The listing is requested from the player API endpoint on the connection's domain;
        // connectionInfo must be non-null here.
        String epgUrl = connectionInfo.getDomain_url() + "/player_api.php";
        AppUtils.log("catch121_url", String.valueOf(epgUrl));
        // Runs asynchronously, and the result is delivered to epgCallback.
        new HttpRequestTask(activity, HttpRequestTask.REQUEST_WITH_COOKIES, epgUrl, null, epgCallback).execute();
    }



    public final void showAdsTimer() {
        // Both counters are reset so that each pre-loaded ad restarts a five-second countdown from
        // a full ring.
        countdownSeconds = 5;
        progressPercent = 100;

        adsTimerView.setVisibility(View.VISIBLE);
        watchedPercentageText.setText("" + countdownSeconds);

        progressBar.setProgressMax(100);
        progressBar.setRoundBorder(true);
        progressBar.setStartAngle(360);
        // The ring is first animated to full over one second before the countdown ticks start
        // draining it.
        progressBar.animateProgress(100, 1000);

        startCountdown();
    }

    public final void startCountdown() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {

                // Each tick reposts itself one second later. The count goes from 5 to 4, 3, 2, 1
                // and finally 0, when the overlay is hidden.
                countdownSeconds--;
                watchedPercentageText.setText("" + countdownSeconds);
                progressPercent -= 25;
                // The ring reaches 75, 50, 25 and 0 on the first four ticks; on the fifth tick the
                // value would be -25, so this guard skips that update.
                if (progressPercent >= 0) {
                    progressBar.setProgressWithAnimation(progressPercent);
                }

                // Recursion stops at exactly zero; this relies on countdownSeconds starting
                // positive, as showAdsTimer guarantees.
                if (countdownSeconds != 0) {
                    startCountdown();
                } else {
                    adsTimerView.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }


    @Override
    public void onAdPreLoaded() {
        // The countdown overlay appears as soon as the ad is pre-loaded, before onAdLoaded.
        showAdsTimer();
    }

    @Override
    public void onAdLoaded() {
        // A black backdrop covers the video area while the ad plays.
        adsDummyView.setVisibility(View.VISIBLE);
        findViewById(R.id.adsDummyView).setBackgroundColor(Color.parseColor("#000000"));
    }

    @Override
    public void onAdCompletion() {
        // Completion and error both clear the flag and hide the ad views; restoring the video
        // itself goes through applyPauseState with false.
        adsShowing = false;
        adsPlayerView.setVisibility(View.GONE);
        adsDummyView.setVisibility(View.GONE);
    }

    @Override
    public void onAdBufferingOrProgress(boolean isPlayWhenReady) {
        adsDummyView.setVisibility(View.VISIBLE);
        adsDummyView.setBackgroundColor(Color.parseColor("#000000"));
    }

    @Override
    public void onAdError(String message) {
        adsShowing = false;
        adsPlayerView.setVisibility(View.GONE);
        adsDummyView.setVisibility(View.GONE);
        Log.e(logTag, "onAdError: " + message.toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled here; all other actions go straight to the default
        // handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            videoView.playpauseonclick();
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // With the controls hidden, the D-pad seeks directly; the key is still forwarded to
            // the video view either way, so it can move focus when the controls are shown.
            if (!videoView.isControllerShown()) {
                videoView.moveForward();
            }
            return videoView.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (!videoView.isControllerShown()) {
                videoView.moveBackward();
            }
            return videoView.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            Log.e(logTag, "onKeyDown: KEYCODE_DPAD_UP...1");
            return videoView.onKeyDown(keyCode, event);
        } else if (keyCode == 20) {
            Log.e(logTag, "onKeyDown: KEYCODE_DPAD_DOWN");
            return videoView.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void pauseLivePlayer(boolean pause) {
        // This override is the hook through which playback is hidden for an ad and restored
        // afterward.
        applyPauseState(pause);
    }

    public final void applyPauseState(boolean pause) {
        if (videoView != null) {
            if (pause) {
                // Hiding is posted to the view's message queue, so it runs on the UI thread even
                // when this callback arrives on another thread.
                videoView.post(new Runnable() {
                    @Override
                    public void run() {
                        videoView.setVisibility(View.GONE);
                        videoView.hideShowPlayer(true);
                        videoView.disableVolume();
                        videoView.requestLayout();
                    }
                });
            } else {
                // Resuming runs directly, so it expects to be called on the UI thread. It clears
                // the ad surfaces before the video is shown and unmuted again.
                adsPlayerView.setVisibility(View.GONE);
                adsPlayerView.setBackgroundColor(Color.TRANSPARENT);
                findViewById(R.id.adsDummyView).setVisibility(View.GONE);
                findViewById(R.id.adsPlayerView).setBackgroundColor(Color.TRANSPARENT);
                videoView.enableVolume();
                videoView.setVisibility(View.VISIBLE);
                videoView.hideShowPlayer(false);
            }
        }
    }

    public final void schedulePlayerStart(String playerName) {
        // Only the first prepare after setupPlayer posts the five-second ad check; later calls
        // only log until setupPlayer clears the flag.
        if (!playbackScheduled) {
            playbackScheduled = true;
            // The delayed runnable checks the paused flag when it fires, not when it is posted.
            handler.postDelayed(playbackRunnable, 5000);
        } else {
            Log.e(logTag, "playOnVLCOrExo: " + playbackScheduled);
        }
    }
}
