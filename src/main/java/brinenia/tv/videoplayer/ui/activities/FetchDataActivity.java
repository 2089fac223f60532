/*
 * Downloads the live TV, movie or series catalogue of one connection from its player_api.php
 * endpoint, stores it in the app database, and then opens the next screen. Each path runs in two
 * steps: a category request through an HttpRequestTask listener fills categoryMap with category_id
 * → 'name_index' entries, and the stream request that follows (StreamLoadTask for live channels, a
 * second listener for movies and series) hands its body to a static parse method that reads that
 * map. The parse methods rebuild model objects, carry over stored favourite, parental-control and
 * archive marks by matching names, and write in groups of BATCH_SIZE. The static needsRetry flag
 * and the currentUrl field are shared by the listeners, the task and the parsers, so that a failed
 * form POST can be repeated as a GET with credentials in the query string. The paths end in
 * onFetchFinished, which routes to LiveTVActivity, DasboardActivity or back to the caller, and
 * finishes the activity.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModelDummy;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.SeriesModelDummy;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.ui.models.VodModelDummy;

import io.neun.AppUtils;
import io.neun.CustomLoginFragment;
import io.neun.HttpRequestTask;
import io.neun.PortalSyncHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fasterxml.jackson.databind.ObjectMapper;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

/**
 * Holds one fetch chain per launch: init starts it from onCreate, and every branch of
 * onFetchFinished ends with finish(), so an instance never runs a second chain after reporting a
 * result.
 */
public class FetchDataActivity extends BaseActivity {

    public static List<VodModel> vodList = new ArrayList<>();
    public static List<SeriesModel> seriesList = new ArrayList<>();
    /**
     * Static, so one list is shared by every instance and by the static parse methods;
     * parseLiveChannels uses it as its batch buffer, filling it up to BATCH_SIZE, saving and
     * clearing it, and clearing it again after the last save, so it is empty between successful
     * parses.
     */
    public static List<LiveChannelModel> liveChannelList = new ArrayList<>();
    /**
     * Read buffer for StreamLoadTask: 8 * 1024 = 8192 bytes per read() call; the whole body is
     * still collected in memory before it is parsed.
     */
    public static final int BUFFER_SIZE = 8 * 1024;
    public static final String LOG_TAG = "FetchDataActivity123_";
    public static final int DEFAULT_TIMEOUT = 5000;
    /**
     * Number of models the parse methods collect before each database write; 12,000 movie entries
     * are saved as 5000, 5000 and then 2000.
     */
    public static final int BATCH_SIZE = 5000;
    /**
     * Taken from the 'fromMain' intent extra; with media_type it picks a single catalogue in
     * fetchdatatask and decides in onFetchFinished whether a success opens LiveTVActivity or the
     * dashboard.
     */
    public boolean fromMain;
    /**
     * Written by fetchdatatask from isPortalConnection, which returns false for every connection.
     */
    public static boolean use_portale = false;
    public Calendar calendar;
    /**
     * Static flag passed by liveCategoryListener into the live credential getters; those getters
     * return the same connection fields whatever its value.
     */
    public static boolean isVod = false;
    public AppCompatTextView connectingText;
    public RemoteConfigModel remoteConfigModel;
    /**
     * The connection whose domain URL, username, password and uid drive every request and database
     * write; it comes from the 'connectionInfoModel' parcelable extra, and when that extra is
     * absent init starts no fetch.
     */
    public ConnectionInfoModel connectionInfoModel;
    /**
     * Set to this in onCreate before init runs; getHost returns it, and the listener fields and
     * StreamLoadTask reach the activity's Context and strings through it.
     */
    public FetchDataActivity mContext;
    // Set when a request should be repeated with the credentials in the query string
    public static boolean needsRetry = false;
    public AppCompatTextView messageText;
    public ProgressBar progressBar;
    /**
     * Endpoint of the request in flight, without query string; the GET repeats are built from it,
     * and when it is null or empty onError gives up instead of repeating.
     */
    public String currentUrl = "";

    /**
     * From the 'isrefresh' extra: selects the 'refresh in progress' header text in init and adds a
     * 'refreshed successfully' toast after a successful targeted fetch.
     */
    public boolean isRefresh = false;
    /**
     * From the 'isfromsetting' extra: after a successful targeted fetch the activity closes back
     * to its caller instead of opening LiveTVActivity.
     */
    public boolean isfromsetting = false;
    public AsyncTask[] asyncTasks = new AsyncTask[2];
    public String statusMessage;
    /**
     * The 'media_type' extra: 'live', 'epg' and 'radio_streams' all take the live path, 'movie'
     * the movie path and 'series' the series path; it is also forwarded to LiveTVActivity as both
     * 'reqfor' and 'media_type'.
     */
    public String mediaType;
    /**
     * Maps category_id to 'name_index' for the catalogue being fetched; each category response
     * replaces it with a new map, and the stream parsers split each value back into name and
     * index.
     */
    public HashMap<String, String> categoryMap;


    /**
     * findViews has to run before init, because init writes to connectingText and the listeners
     * and task later touch messageText and progressBar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_data);

        mContext = this;
        findViews();
        init();
    }


    /**
     * Reads the launch extras, sets the header text and starts the fetch. With no
     * connectionInfoModel extra nothing is fetched and the screen stays as laid out, since every
     * URL and credential comes from that model.
     */
    @SuppressLint("StringFormatInvalid")
    public final void init() {
        remoteConfigModel = MyApplication.getremoteconfig();
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        fromMain = getIntent().getBooleanExtra("fromMain", false);
        isRefresh = getIntent().getBooleanExtra("isrefresh", false);
        isfromsetting = getIntent().getBooleanExtra("isfromsetting", false);
        mediaType = getIntent().getStringExtra("media_type");
        AppUtils.log(LOG_TAG + "_stream_type", String.valueOf(mediaType));
        if (connectionInfoModel != null) {
            if (isRefresh) {
                connectingText.setText(mContext.getString(R.string.refreshinprogress));
            } else {
                // connecting_to is a format string whose placeholder receives the app name.
                connectingText.setText(String.format(mContext.getString(R.string.connecting_to), mContext.getString(R.string.app_name)));
            }
            fetchdatatask();
        }

    }


    public final void findViews() {

        connectingText = findViewById(R.id.text_connecting_to);
        messageText = findViewById(R.id.textMsgForFetchData);
        progressBar = findViewById(R.id.progressBar);


    }


    /**
     * Chooses which catalogue to download. A launch with fromMain true and a non-null media_type
     * gets only the matching catalogue, and an unrecognised media_type in that case starts nothing
     * and returns; every other launch fetches live TV.
     */
    public final void fetchdatatask() {
        Log.e(LOG_TAG, "fetchData: called");
        use_portale = isPortalConnection(connectionInfoModel);
        Log.e(LOG_TAG, "fetchData: if portal");
        if (fromMain && mediaType != null) {
            if (mediaType.equals("live") || mediaType.equals("epg") || mediaType.equals("radio_streams")) {
                fetchPortalLive();
            } else if (mediaType.equals("movie")) {
                fetchMovie();
            } else if (mediaType.equals("series")) {
                fetchSeries();
            }
            return;
        }
        Log.e(LOG_TAG, "fetchData: poratllive");
        fetchPortalLive();
    }

    /**
     * First step of the live path: asks for the live categories, fills categoryMap in onResponse,
     * and then in onSuccess either repeats the request as a GET or hands over to StreamLoadTask
     * for the channel list.
     */
    public HttpRequestTask.RequestListener liveCategoryListener = new HttpRequestTask.RequestListener() {
        // one GET retry per download: its own failed answer must not ask for another
        private boolean getRequestSent = false;

        @Override
        public void onStart() {

            messageText.setText(getHost().getString(R.string.str_please_wait_live_tv));
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        // Supplies the form body for the REQUEST_WITH_COOKIES request; the GET repeats sent with
        // REQUEST_PLAIN carry the same three fields in the query string instead.
        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", getLiveUsername(isVod, connectionInfoModel))
                    .addFormDataPart("password", getLivePassword(isVod, connectionInfoModel))
                    .addFormDataPart("action", "get_live_categories")
                    .build();

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        // needsRetry here comes from onResponse (an auth-type JSON failure) or from the repeat set
        // up in onError. The first time it is seen while no GET has been sent from here, the
        // request is repeated as a GET with credentials in the URL; otherwise the channel download
        // starts with whatever categoryMap holds, which may be empty or partial if parsing stopped
        // early.
        @Override
        public void onSuccess() {
            Log.e(LOG_TAG, "onSuccess: liveCategoryListener...1");
            if (needsRetry && !getRequestSent) {
                Log.e(LOG_TAG, "onSuccess: liveCategoryListener...1.1");
                // Cleared before sending so that the answer to the repeat is judged on its own;
                // getRequestSent then blocks a second GET from this branch.
                needsRetry = false;
                getRequestSent = true;
                HashMap<String, String> params = new LinkedHashMap<>();
                params.put("username", getLiveUsername(false, connectionInfoModel));
                params.put("password", getLivePassword(false, connectionInfoModel));
                params.put("action", "get_live_categories");
                HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_PLAIN, buildUrlWithParams(currentUrl, params), null, liveCategoryListener);
                requestTask.start();
            } else {
                Log.e(LOG_TAG, "onSuccess: liveCategoryListener...2 else");
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);

                // The channel request goes to the same player_api.php endpoint; StreamLoadTask
                // gets isGet false, so it begins with a form POST and only falls back to a GET by
                // itself.
                currentUrl = buildLivePlayerApiUrl(isVod, connectionInfoModel);
                AppUtils.log(LOG_TAG + "hashMap", String.valueOf(categoryMap));
                // The task keeps its own reference to this map, so a later category response that
                // replaces the field does not change what this task passes to the parser.
                StreamLoadTask streamLoadTask = new StreamLoadTask(categoryMap, false);
                streamLoadTask.execute(currentUrl);
                AppUtils.log(LOG_TAG + "live_category_success", String.valueOf(currentUrl));
            }
        }

        // Error codes 5 and 0 get a GET repeat when a URL is known and no repeat is already
        // pending; needsRetry is set first, so if that repeat fails too this method lands in the
        // give-up branch. Any other code toasts the error text and ends the fetch as a failure.
        @Override
        public void onError(String error, int errorcode) {
            Log.e(LOG_TAG, "onError: liveCategoryListener error: " + error);
            Log.e(LOG_TAG, "onError: liveCategoryListener errorcode: " + errorcode);
            progressBar.setVisibility(View.GONE);
            if ((errorcode == 5 || errorcode == 0) && !needsRetry) {
                if (currentUrl != null && !currentUrl.equalsIgnoreCase("")) {
                    needsRetry = true;
                    HashMap<String, String> params = new LinkedHashMap<>();
                    params.put("username", getLiveUsername(false, connectionInfoModel));
                    params.put("password", getLivePassword(false, connectionInfoModel));
                    params.put("action", "get_live_categories");
                    HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_PLAIN, buildUrlWithParams(currentUrl, params), null, liveCategoryListener);
                    requestTask.start();
                } else {
                    Toast.makeText(getHost(), error, Toast.LENGTH_LONG).show();
                    finishFetch(false);
                }
            } else {

                Toast.makeText(getHost(), error, Toast.LENGTH_LONG).show();
                finishFetch(false);
            }
        }

        // Expects a JSON array of objects with category_id and category_name. Each name gets its
        // array position appended, so a fourth entry named Sports becomes 'Sports_3'; a later
        // entry with the same category_id overwrites the earlier one.
        @Override
        public void onResponse(String data) {
            categoryMap = new HashMap<>();
            try {
                // Cleared before parsing so that only a failure in this answer can ask for a
                // repeat.
                needsRetry = false;
                JSONArray jsonArray = new JSONArray(data);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String category_id = object.getString("category_id");
                    String categoryName = object.getString("category_name") + "_" + i;
                    categoryMap.put(category_id, categoryName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.log(LOG_TAG + "live_category_ee", String.valueOf(e));
                // Only an error that CustomLoginFragment.isAuthError accepts marks the request for
                // a GET repeat; other parse errors go on to the normal onSuccess path with the
                // partial map.
                if (CustomLoginFragment.isAuthError(e)) {
                    needsRetry = true;
                }
            }


        }

    };

    /**
     * First step of the movie path. Unlike the live listener it records parse failures in
     * errorText, and onSuccess only goes on to the stream request when errorText is null and
     * categoryMap has entries.
     */
    public HttpRequestTask.RequestListener vodCategoryListener = new HttpRequestTask.RequestListener() {
        // Null means the last category answer parsed; a non-null value is the message toasted when
        // the request is finally given up, and it is reset before the GET repeat.
        public String errorText = null;
        private boolean getRequestSent = false;

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", getUsername(true, connectionInfoModel))
                    .addFormDataPart("password", getPassword(true, connectionInfoModel))
                    .addFormDataPart("action", "get_vod_categories")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        // With a clean parse and a non-empty map, get_vod_streams is requested at the same
        // endpoint through vodStreamListener; a map without entries ends the fetch as a success.
        // With errorText set, one GET repeat is sent if needsRetry is up, otherwise the error is
        // shown and the fetch ends as a failure.
        @Override
        public void onSuccess() {
            if (errorText == null) {
                AppUtils.log(LOG_TAG + "_movieCategoryListener", "movieCategoryListener");
                HashMap<String, String> hashMap = categoryMap;
                if (hashMap != null && hashMap.size() > 0) {
                    currentUrl = buildMoviePlayerApiUrl(true, connectionInfoModel);
                    AppUtils.log(LOG_TAG + "movie_url", String.valueOf(currentUrl));
                    HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_WITH_COOKIES,
                            currentUrl, null, vodStreamListener);
                    requestTask.start();
                } else {
                    finishFetch(true);
                }
            } else {
                if (needsRetry && !getRequestSent) {
                    needsRetry = false;
                    getRequestSent = true;
                    errorText = null;
                    HashMap<String, String> params = new LinkedHashMap<>();
                    params.put("username", getUsername(true, connectionInfoModel));
                    params.put("password", getPassword(true, connectionInfoModel));
                    params.put("action", "get_vod_categories");
                    HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_PLAIN, buildUrlWithParams(currentUrl, params), null, vodCategoryListener);
                    requestTask.start();
                } else {
                    // The movie last-update date is written on this failure path as well as after
                    // a successful stream download.
                    updateVodDateFor(FetchDataActivity.this);
                    Toast.makeText(getHost(), errorText, Toast.LENGTH_LONG).show();
                    finishFetch(false);
                }
            }
        }

        // Same repeat rule as the live listener: codes 5 and 0 with a known URL and no pending
        // repeat send a GET with credentials in the query; anything else stores the movie date,
        // toasts and ends as a failure.
        @Override
        public void onError(String error, int errorcode) {
            progressBar.setVisibility(View.GONE);
            if ((errorcode == 5 || errorcode == 0) && !needsRetry) {
                if (currentUrl != null && !currentUrl.equalsIgnoreCase("")) {
                    needsRetry = true;
                    HashMap<String, String> params = new LinkedHashMap<>();
                    params.put("username", getUsername(true, connectionInfoModel));
                    params.put("password", getPassword(true, connectionInfoModel));
                    params.put("action", "get_vod_categories");
                    HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_PLAIN, buildUrlWithParams(currentUrl, params), null, vodCategoryListener);
                    requestTask.start();
                } else {
                    Toast.makeText(getHost(), error, Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    updateVodDateFor(FetchDataActivity.this);
                    finishFetch(false);
                }
            } else {
                Toast.makeText(getHost(), error, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                updateVodDateFor(FetchDataActivity.this);
                finishFetch(false);
            }
        }

        // An empty array is not an error here: it becomes the single entry '10000' →
        // 'Uncategorised', so onSuccess still requests the streams. That value has no '_', so
        // parseVodStreams sends items with that id through setUncategorised.
        @Override
        public void onResponse(String data) {
            categoryMap = new HashMap<>();
            try {
                needsRetry = false;
                JSONArray jsonArray = new JSONArray(data);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String category_id = object.getString("category_id");
                        String categoryName = object.getString("category_name") + "_" + i;
                        categoryMap.put(category_id, categoryName);
                    }
                } else {
                    categoryMap.put("10000", "Uncategorised");
                    Log.e(LOG_TAG, "parseJson: vod cat is empty");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // errorText is set for any JSON failure but needsRetry only for auth-type ones, so
                // a non-auth failure goes straight to the give-up branch of onSuccess.
                errorText = getHost().getString(com.fof.android.vlcplayer.R.string.unknown);
                if (CustomLoginFragment.isAuthError(e)) {
                    needsRetry = true;
                }
            }
        }

    };


    /**
     * Second step of the movie path: downloads get_vod_streams and hands the body to
     * parseVodStreams, which writes the database and returns null or an error text.
     */
    public HttpRequestTask.RequestListener vodStreamListener = new HttpRequestTask.RequestListener() {

        @Override
        public void onStart() {

        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", getUsername(true, connectionInfoModel))
                    .addFormDataPart("password", getPassword(true, connectionInfoModel))
                    .addFormDataPart("action", "get_vod_streams")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        // errorText holds the parseVodStreams result of the last answer; getRequestSent limits
        // this listener's onSuccess to one GET repeat.
        public String errorText = null;
        private boolean getRequestSent = false;

        // needsRetry is checked before errorText because parseVodStreams sets both on a failure;
        // after the one repeat, a failure toasts errorText. The movie date is stored whether the
        // fetch ends well or not.
        @Override
        public void onSuccess() {
            if (needsRetry && !getRequestSent) {
                needsRetry = false;
                getRequestSent = true;
                HashMap<String, String> params = new LinkedHashMap<>();
                params.put("username", getUsername(true, connectionInfoModel));
                params.put("password", getPassword(true, connectionInfoModel));
                params.put("action", "get_vod_streams");
                HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_PLAIN, buildUrlWithParams(currentUrl, params), null, vodStreamListener);
                requestTask.start();
            } else if (errorText != null) {
                Toast.makeText(getHost(), errorText, Toast.LENGTH_LONG).show();
                updateVodDateFor(FetchDataActivity.this);
                finishFetch(false);
            } else {

                AppUtils.log(LOG_TAG + "onSuccess", "onSuccess");
                updateVodDateFor(FetchDataActivity.this);
                finishFetch(true);
            }
        }

        // Same repeat rule as the category listeners, with the get_vod_streams action; a final
        // failure stores the movie date, toasts and ends as a failure.
        @Override
        public void onError(String error, int errorcode) {
            if ((errorcode == 5 || errorcode == 0) && !needsRetry) {
                if (currentUrl != null && !currentUrl.equalsIgnoreCase("")) {
                    needsRetry = true;
                    HashMap<String, String> params = new LinkedHashMap<>();
                    params.put("username", getUsername(true, connectionInfoModel));
                    params.put("password", getPassword(true, connectionInfoModel));
                    params.put("action", "get_vod_streams");
                    HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_PLAIN, buildUrlWithParams(currentUrl, params), null, vodStreamListener);
                    requestTask.start();
                } else {
                    AppUtils.log(LOG_TAG + "onError", "onError");
                    AppUtils.log(LOG_TAG + "error", String.valueOf(error));
                    Toast.makeText(getHost(), error, Toast.LENGTH_LONG).show();
                    updateVodDateFor(FetchDataActivity.this);
                    finishFetch(false);

                }
            } else {
                AppUtils.log(LOG_TAG + "onError", "onError");
                AppUtils.log(LOG_TAG + "error", String.valueOf(error));
                Toast.makeText(getHost(), error, Toast.LENGTH_LONG).show();
                updateVodDateFor(FetchDataActivity.this);
                finishFetch(false);
            }
        }

        // Passes null as the starting error text, so a null result means the whole list was
        // stored; the map used is the one vodCategoryListener built.
        @Override
        public void onResponse(String data) {
            errorText = parseVodStreams(data, getHost(), connectionInfoModel, null, LOG_TAG, categoryMap);

        }
    };


    /**
     * First step of the series path, shaped like vodCategoryListener, except that an empty
     * category array counts as an error and every JSON failure asks for a repeat.
     */
    public HttpRequestTask.RequestListener seriesCategoryListener = new HttpRequestTask.RequestListener() {
        public String errorText = null;
        private boolean getRequestSent = false;

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", getUsername(false, connectionInfoModel))
                    .addFormDataPart("password", getPassword(false, connectionInfoModel))
                    .addFormDataPart("action", "get_series_categories")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }


        // Series use the same endpoint as movies, since buildMoviePlayerApiUrl does not read its
        // flag. needsRetry is cleared before the stream request because
        // seriesStreamListener.onError only repeats while it is false.
        @Override
        public void onSuccess() {
            if (errorText == null) {
                AppUtils.log(LOG_TAG + "_seriesCategoryListener", "seriesCategoryListener");
                HashMap<String, String> hashMap = categoryMap;
                if (hashMap != null && hashMap.size() > 0) {
                    currentUrl = buildMoviePlayerApiUrl(false, connectionInfoModel);
                    AppUtils.log(LOG_TAG + "movie_url", String.valueOf(currentUrl));
                    needsRetry = false;
                    HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_WITH_COOKIES,
                            currentUrl, null, seriesStreamListener);
                    requestTask.start();
                } else {
                    finishFetch(true);
                }
            } else {
                if (needsRetry && !getRequestSent) {
                    errorText = null;
                    needsRetry = false;
                    getRequestSent = true;
                    HashMap<String, String> params = new LinkedHashMap<>();
                    params.put("username", getUsername(false, connectionInfoModel));
                    params.put("password", getPassword(false, connectionInfoModel));
                    params.put("action", "get_series_categories");
                    HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_PLAIN, buildUrlWithParams(currentUrl, params), null, seriesCategoryListener);
                    requestTask.start();
                } else {
                    Toast.makeText(getHost(), errorText, Toast.LENGTH_LONG).show();
                    updateSeriesDateFor(FetchDataActivity.this);
                    finishFetch(false);
                }
            }
        }

        // Same repeat rule as the other category listeners, with get_series_categories; a final
        // failure stores the series date, toasts and ends as a failure.
        @Override
        public void onError(String error, int errorcode) {
            progressBar.setVisibility(View.GONE);
            if ((errorcode == 5 || errorcode == 0) && !needsRetry) {
                if (currentUrl != null && !currentUrl.equalsIgnoreCase("")) {
                    needsRetry = true;
                    HashMap<String, String> params = new LinkedHashMap<>();
                    params.put("username", getUsername(false, connectionInfoModel));
                    params.put("password", getPassword(false, connectionInfoModel));
                    params.put("action", "get_series_categories");
                    HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_PLAIN, buildUrlWithParams(currentUrl, params), null, seriesCategoryListener);
                    requestTask.start();
                } else {
                    Toast.makeText(getHost(), error, Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    updateSeriesDateFor(FetchDataActivity.this);
                    finishFetch(false);
                }
            } else {
                Toast.makeText(getHost(), error, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                updateSeriesDateFor(FetchDataActivity.this);
                finishFetch(false);
            }
        }

        // An empty array sets errorText to 'No data Found' while needsRetry stays false, so
        // onSuccess takes its give-up branch and the fetch ends as a failure without a repeat.
        @Override
        public void onResponse(String data) {
            categoryMap = new HashMap<>();
            try {
                needsRetry = false;
                JSONArray jsonArray = new JSONArray(data);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String category_id = object.getString("category_id");
                        String categoryName = object.getString("category_name") + "_" + i;
                        categoryMap.put(category_id, categoryName);
                    }
                } else {
                    Log.e(LOG_TAG, "parseJson: series cat is empty");
                    errorText = "No data Found";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorText = getHost().getString(com.fof.android.vlcplayer.R.string.unknown);
                // Any JSON failure, not only an auth-type one, asks for a GET repeat here.
                needsRetry = true;
            }
        }

    };

    /**
     * Second step of the series path: downloads get_series and stores it through
     * parseSeriesStreams.
     */
    public HttpRequestTask.RequestListener seriesStreamListener = new HttpRequestTask.RequestListener() {

        @Override
        public void onStart() {

        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", getUsername(false, connectionInfoModel))
                    .addFormDataPart("password", getPassword(false, connectionInfoModel))
                    .addFormDataPart("action", "get_series")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        public String errorText = null;
        private boolean getRequestSent = false;

        // Same order as vodStreamListener: a pending repeat first, then the parse error, then
        // success; the series date is written on every outcome except the repeat.
        @Override
        public void onSuccess() {
            if (needsRetry && !getRequestSent) {
                needsRetry = false;
                getRequestSent = true;
                HashMap<String, String> params = new LinkedHashMap<>();
                params.put("username", getUsername(false, connectionInfoModel));
                params.put("password", getPassword(false, connectionInfoModel));
                params.put("action", "get_series");
                HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_PLAIN, buildUrlWithParams(currentUrl, params), null, seriesStreamListener);
                requestTask.start();
            } else if (errorText != null) {
                Toast.makeText(getHost(), errorText, Toast.LENGTH_LONG).show();
                updateSeriesDateFor(FetchDataActivity.this);
                finishFetch(false);
            } else {
                AppUtils.log(LOG_TAG + "onSuccess", "onSuccess");
                updateSeriesDateFor(FetchDataActivity.this);
                finishFetch(true);
            }
        }

        // Same repeat rule as the other listeners, with the get_series action; a final failure
        // stores the series date, toasts and ends as a failure.
        @Override
        public void onError(String error, int errorcode) {
            if ((errorcode == 5 || errorcode == 0) && !needsRetry) {
                if (currentUrl != null && !currentUrl.equalsIgnoreCase("")) {
                    needsRetry = true;
                    HashMap<String, String> params = new LinkedHashMap<>();
                    params.put("username", getUsername(false, connectionInfoModel));
                    params.put("password", getPassword(false, connectionInfoModel));
                    params.put("action", "get_series");
                    HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_PLAIN, buildUrlWithParams(currentUrl, params), null, seriesStreamListener);
                    requestTask.start();
                } else {
                    AppUtils.log(LOG_TAG + "onError", "onError");
                    AppUtils.log(LOG_TAG + "error", String.valueOf(error));
                    Toast.makeText(getHost(), error, Toast.LENGTH_LONG).show();
                    updateSeriesDateFor(FetchDataActivity.this);
                    finishFetch(false);

                }
            } else {
                AppUtils.log(LOG_TAG + "onError", "onError");
                AppUtils.log(LOG_TAG + "error", String.valueOf(error));
                Toast.makeText(getHost(), error, Toast.LENGTH_LONG).show();
                updateSeriesDateFor(FetchDataActivity.this);
                finishFetch(false);
            }
        }

        // A null result from parseSeriesStreams means the whole list was stored.
        @Override
        public void onResponse(String data) {
            errorText = parseSeriesStreams(data, getHost(), connectionInfoModel, null, LOG_TAG, categoryMap);
        }
    };


    /**
     * The listeners and StreamLoadTask use this for their Context and string lookups; it returns
     * mContext, which is null until onCreate has run.
     */
    private FetchDataActivity getHost() {
        return mContext;
    }

    /**
     * Routes after a fetch. A successful targeted fetch (fromMain) either closes back to the
     * caller when opened from settings, or opens LiveTVActivity with the media type and
     * connection; a failure, or any fetch not started from main, opens DasboardActivity with the
     * connection. The settings branch returns after its own finish(), so finish() runs once on
     * each path.
     */
    public final void onFetchFinished(boolean isSuccess) {
        if (fromMain && isSuccess) {
            if (isfromsetting) {
                if (isRefresh) {
                    Toast.makeText(getHost(), getHost().getResources().getString(R.string.str_refreshed_successfully), Toast.LENGTH_SHORT).show();
                }
                finish();
                return;
            } else {
                startact(mContext, LiveTVActivity.class, new Intent().putExtra("reqfor", mediaType)
                        .putExtra("media_type", mediaType)
                        .putExtra("connectionInfoModel", connectionInfoModel)
                        .putExtra("titlename", ""));
                if (isRefresh) {
                    Toast.makeText(getHost(), getHost().getResources().getString(R.string.str_refreshed_successfully), Toast.LENGTH_SHORT).show();
                }
            }

        } else {

            Intent intent = new Intent(getHost(), DasboardActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            startActivity(intent);

        }
        finish();
    }


    /**
     * Single exit used by every listener and by StreamLoadTask.
     */
    private void finishFetch(boolean isSuccess) {
        onFetchFinished(isSuccess);
    }

    /**
     * Called from StreamLoadTask.onPostExecute after the live download whatever its outcome; it
     * hands the connection to PortalSyncHelper.sync.
     */
    public static void cacheConnectionFor(FetchDataActivity activity) {
        activity.syncPortal();
    }

    public final void syncPortal() {
        PortalSyncHelper.sync(connectionInfoModel, getHost());
    }

    /**
     * Static wrappers over the save*Date methods, called by the listeners and the task with the
     * activity instance.
     */
    public static void updateLiveDateFor(FetchDataActivity activity) {
        activity.saveLiveDate();
    }

    public static void updateVodDateFor(FetchDataActivity activity) {
        activity.saveVodDate();
    }

    public static void updateSeriesDateFor(FetchDataActivity activity) {
        activity.saveSeriesDate();
    }



    /**
     * Downloads the live channel list off the main thread and stores it through parseLiveChannels.
     * With isGet false it starts with a multipart POST and falls back to a GET with credentials in
     * the query string when the POST gives an empty body or a 5xx status; with isGet true it goes
     * straight to the GET. status 1 marks a stored list, and errorMessage carries the text shown
     * on failure.
     */
    @SuppressLint("StaticFieldLeak")
    public class StreamLoadTask extends AsyncTask<String, String, Void> {

        /**
         * Stays 0 until a branch stores a body; onPostExecute treats 0, or any non-empty
         * errorMessage, as failure.
         */
        public int status = 0;
        public String errorMessage = "";
        /**
         * Result of the last read() call, shared by all download loops; -1 ends a loop.
         */
        public long bytesRead;
        public HashMap<String, String> categoryMap;
        public boolean isGet = false;

        public StreamLoadTask(HashMap<String, String> categoryMap, boolean isGet) {
            this.categoryMap = categoryMap;
            this.isGet = isGet;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        /**
         * Runs on a worker thread and reports only through status and errorMessage, which
         * onPostExecute reads. A URL that is null or lacks 'http' (https URLs pass too) fails at
         * once with the invalid-URL message.
         */
        @Override
        public Void doInBackground(String... strings) {
            byte[] buffer;
            if (!isCancelled()) {
                String url = strings[0];
                if (url == null || !url.contains("http")) {
                    status = 0;
                    errorMessage = getHost().getString(R.string.str_error_invalid_url);
                } else {
                    if (isGet) {
                        HashMap<String, String> params = new LinkedHashMap<>();
                        params.put("username", getLiveUsername(false, connectionInfoModel));
                        params.put("password", getLivePassword(false, connectionInfoModel));
                        params.put("action", "get_live_streams");

                        new Request.Builder();
                        Request.Builder httpRequestBuilder = new Request.Builder();
                        // The query is built by buildUrlWithParams, so credentials are
                        // form-encoded: a password 'p&q' is sent as 'p%26q' and cannot split the
                        // query.
                        httpRequestBuilder.url(buildUrlWithParams(strings[0], params));
                        httpRequestBuilder.get();
                        Request request = httpRequestBuilder.build();

                        List<ConnectionSpec> specs = new ArrayList<>();
                        specs.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                .supportsTlsExtensions(true)
                                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                                // which six suites the original named is not known; the usual ECDHE AES-GCM/ChaCha20 set of TLS 1.2
                                .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256)
                                .build());
                        specs.addAll(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));

                        // Defers host checks to the platform default HttpsURLConnection verifier.
                        // Timeouts are 5 s to connect, up to 3 min between reads and up to 5 min
                        // for writes.
                        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .hostnameVerifier(new HostnameVerifier() {
                                    @Override
                                    public boolean verify(String s, SSLSession sslSession) {
                                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                                        return hv.verify(s, sslSession);
                                    }
                                })
                                .connectionSpecs(specs)
                                .connectTimeout(5L, TimeUnit.SECONDS)
                                .readTimeout(3L, TimeUnit.MINUTES)
                                .writeTimeout(5L, TimeUnit.MINUTES);
                        builder.build();
                        OkHttpClient httpClient = builder.build();
                        // try-with-resources closes this response on every path, including the
                        // exception caught below.
                        try (Response httpResponse = httpClient.newCall(request).execute()) {
                            // OkHttp leaves networkResponse null when the answer did not come over
                            // the network; that case is reported as an internal server error.
                            if (httpResponse.networkResponse() != null) {
                                int resultcode = httpResponse.networkResponse().code();
                                // A 401 answer is read and parsed like a 200; only the parse
                                // result then decides whether the fetch counts as a success.
                                if (resultcode == 200 || resultcode == 401) {
                                    if (httpResponse.body() != null) {
                                        InputStream responseStream = httpResponse.body().byteStream();
                                        long streamLength = httpResponse.body().contentLength();
                                        buffer = new byte[BUFFER_SIZE];
                                        StringBuilder fileContent = new StringBuilder();
                                        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                                        long totalRead = 0L;

                                        // Progress is the percentage of Content-Length read so
                                        // far: 2048 of 8192 bytes sends '25'. When the length is
                                        // unknown (-1) an empty string is sent, and
                                        // onProgressUpdate leaves the bar as it is.
                                        while ((bytesRead = responseStream.read(buffer)) != -1) {
                                            totalRead += bytesRead;
                                            byteBuffer.write(buffer, 0, (int) bytesRead);
                                            if (streamLength != -1) {
                                                publishProgress(((int) ((totalRead * 100) / streamLength)) + "");
                                            } else {
                                                publishProgress(new String[]{""});
                                            }
                                        }
                                        // Bytes are collected first and decoded once as UTF-8, so
                                        // a multibyte character split across two 8192-byte reads
                                        // still decodes correctly.
                                        fileContent.append(byteBuffer.toString("UTF-8"));
                                        String result = fileContent.toString();
                                        // status becomes 1 even if parseAndSave set errorMessage;
                                        // onPostExecute checks errorMessage as well, so a parse
                                        // failure still ends as a failure.
                                        if (!result.isEmpty()) {
                                            parseAndSave(result);
                                            responseStream.close();
                                            status = 1;
                                        } else {
                                            status = 0;
                                            errorMessage = getHost().getString(R.string.str_error_internal_server_error);
                                        }
                                    } else {
                                        status = 0;
                                        errorMessage = getHost().getString(R.string.str_error_no_internet_connection);
                                    }
                                } else {
                                    status = 0;
                                    errorMessage = getHost().getString(R.string.str_error_no_internet_connection);
                                }
                            } else {
                                status = 0;
                                errorMessage = getHost().getString(R.string.str_error_internal_server_error);
                            }
                        } catch (Exception e) {
                            // Only the stack trace is printed here: status stays 0 and
                            // errorMessage stays empty, so onPostExecute reports failure with an
                            // empty toast.
                            e.printStackTrace();
                        }
                    } else {
                        // Default path: a multipart POST with the same three fields the category
                        // request used, sent to the URL passed to execute().
                        MultipartBody apiRequest = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("username", getLiveUsername(false, connectionInfoModel))
                                .addFormDataPart("password", getLivePassword(false, connectionInfoModel))
                                .addFormDataPart("action", "get_live_streams")
                                .build();
                        Request.Builder httpRequestBuilder = new Request.Builder();
                        httpRequestBuilder.url(strings[0]);
                        httpRequestBuilder.post(apiRequest);
                        Request request = httpRequestBuilder.build();

                        List<ConnectionSpec> specs = new ArrayList<>();
                        specs.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                .supportsTlsExtensions(true)
                                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                                // which six suites the original named is not known; the usual ECDHE AES-GCM/ChaCha20 set of TLS 1.2
                                .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256
                                )
                                .build());
                        specs.addAll(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));

                        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .hostnameVerifier(new HostnameVerifier() {
                                    @Override
                                    public boolean verify(String s, SSLSession sslSession) {
                                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                                        return hv.verify(s, sslSession);
                                    }
                                })
                                .connectionSpecs(specs)
                                .connectTimeout(5L, TimeUnit.SECONDS)
                                .readTimeout(3L, TimeUnit.MINUTES)
                                .writeTimeout(5L, TimeUnit.MINUTES);
                        OkHttpClient httpClient = builder.build();
                        try (Response httpResponse = httpClient.newCall(request).execute()) {
                            if (httpResponse.networkResponse() != null) {
                                int resultcode = httpResponse.networkResponse().code();
                                AppUtils.log(LOG_TAG + "fetch1231_status", String.valueOf(resultcode));
                                if (resultcode == 200 || resultcode == 401) {
                                    if (httpResponse.body() != null) {
                                        InputStream responseStream = httpResponse.body().byteStream();
                                        long streamLength = httpResponse.body().contentLength();
                                        AppUtils.log(LOG_TAG + "fetch1231_lengthoffile", String.valueOf(streamLength));

                                        buffer = new byte[BUFFER_SIZE];
                                        StringBuilder fileContent = new StringBuilder();
                                        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                                        long totalRead = 0L;

                                        while ((bytesRead = responseStream.read(buffer)) != -1) {
                                            totalRead += bytesRead;
                                            byteBuffer.write(buffer, 0, (int) bytesRead);
                                            if (streamLength != -1) {
                                                publishProgress(((int) ((totalRead * 100) / streamLength)) + "");
                                            } else {
                                                publishProgress(new String[]{""});
                                            }
                                        }
                                        fileContent.append(byteBuffer.toString("UTF-8"));

                                        AppUtils.log(LOG_TAG + "fetch1231_stringBuilder", String.valueOf(fileContent.toString()));

                                        String result = fileContent.toString();
                                        // A 200/401 answer with an empty body is tried once more
                                        // as a GET with credentials in the query, on a client
                                        // built from the same builder and so with the same specs
                                        // and timeouts.
                                        if (!result.isEmpty()) {
                                            parseAndSave(result);
                                            responseStream.close();
                                            status = 1;
                                        } else {
                                            HashMap<String, String> params = new LinkedHashMap<>();
                                            params.put("username", getLiveUsername(false, connectionInfoModel));
                                            params.put("password", getLivePassword(false, connectionInfoModel));
                                            params.put("action", "get_live_streams");

                                            Request.Builder httpRequestBuilder1 = new Request.Builder();
                                            httpRequestBuilder1.url(buildUrlWithParams(strings[0], params));
                                            httpRequestBuilder1.get();
                                            Request request1 = httpRequestBuilder1.build();
                                            OkHttpClient httpClient1 = builder.build();
                                            Response httpResponse1 = httpClient1.newCall(request1).execute();
                                            // The fallback's own outcome alone sets status; its
                                            // checks mirror the first request, and an empty body
                                            // here is reported as an internal server error without
                                            // a further attempt.
                                            if (httpResponse1.networkResponse() != null) {
                                                int resultcode1 = httpResponse1.networkResponse().code();
                                                if (resultcode1 == 200 || resultcode1 == 401) {
                                                    if (httpResponse1.body() != null) {
                                                        InputStream responseStream1 = httpResponse1.body().byteStream();
                                                        long streamLength1 = httpResponse1.body().contentLength();
                                                        buffer = new byte[BUFFER_SIZE];
                                                        StringBuilder fileContent1 = new StringBuilder();
                                                        ByteArrayOutputStream byteBuffer1 = new ByteArrayOutputStream();
                                                        long totalRead1 = 0L;

                                                        while ((bytesRead = responseStream1.read(buffer)) != -1) {
                                                            totalRead1 += bytesRead;
                                                            byteBuffer1.write(buffer, 0, (int) bytesRead);
                                                            if (streamLength1 != -1) {
                                                                publishProgress(((int) ((totalRead1 * 100) / streamLength1)) + "");
                                                            } else {
                                                                publishProgress(new String[]{""});
                                                            }
                                                        }
                                                        fileContent1.append(byteBuffer1.toString("UTF-8"));
                                                        String result1 = fileContent1.toString();
                                                        if (!result1.isEmpty()) {
                                                            parseAndSave(result1);
                                                            responseStream1.close();
                                                            status = 1;
                                                        } else {
                                                            status = 0;
                                                            errorMessage = getHost().getString(R.string.str_error_internal_server_error);
                                                        }
                                                    } else {
                                                        status = 0;
                                                        errorMessage = getHost().getString(R.string.str_error_no_internet_connection);
                                                    }
                                                } else {
                                                    httpResponse1.close();
                                                    status = 0;
                                                    errorMessage = getHost().getString(R.string.str_error_no_internet_connection);
                                                }
                                            } else {
                                                status = 0;
                                                errorMessage = getHost().getString(R.string.str_error_internal_server_error);
                                            }
                                        }
                                    } else {
                                        status = 0;
                                        errorMessage = getHost().getString(R.string.str_error_no_internet_connection);
                                    }
                                } else if (resultcode >= 500) {

                                    HashMap<String, String> params = new LinkedHashMap<>();
                                    params.put("username", getLiveUsername(false, connectionInfoModel));
                                    params.put("password", getLivePassword(false, connectionInfoModel));
                                    params.put("action", "get_live_streams");

                                    Request.Builder httpRequestBuilder1 = new Request.Builder();
                                    httpRequestBuilder1.url(buildUrlWithParams(strings[0], params));
                                    httpRequestBuilder1.get();
                                    Request request1 = httpRequestBuilder1.build();
                                    OkHttpClient httpClient1 = builder.build();
                                    Response httpResponse1 = httpClient1.newCall(request1).execute();
                                    if (httpResponse1.networkResponse() != null) {
                                        int resultcode1 = httpResponse1.networkResponse().code();
                                        if (resultcode1 == 200 || resultcode1 == 401) {
                                            if (httpResponse1.body() != null) {
                                                httpResponse1.body().byteStream();
                                                httpResponse1.body().contentLength();
                                                InputStream responseStream = httpResponse1.body().byteStream();
                                                long streamLength1 = httpResponse1.body().contentLength();
                                                buffer = new byte[BUFFER_SIZE];
                                                StringBuilder fileContent1 = new StringBuilder();
                                                ByteArrayOutputStream byteBuffer1 = new ByteArrayOutputStream();
                                                long totalRead1 = 0L;

                                                while ((bytesRead = responseStream.read(buffer)) != -1) {
                                                    totalRead1 += bytesRead;
                                                    byteBuffer1.write(buffer, 0, (int) bytesRead);
                                                    if (streamLength1 != -1) {
                                                        publishProgress(((int) ((totalRead1 * 100) / streamLength1)) + "");
                                                    } else {
                                                        publishProgress(new String[]{""});
                                                    }
                                                }
                                                fileContent1.append(byteBuffer1.toString("UTF-8"));
                                                String result1 = fileContent1.toString();
                                                if (!result1.isEmpty()) {
                                                    parseAndSave(result1);
                                                    responseStream.close();
                                                    status = 1;
                                                } else {
                                                    status = 0;
                                                    errorMessage = getHost().getString(R.string.str_error_internal_server_error);
                                                }
                                            } else {
                                                status = 0;
                                                errorMessage = getHost().getString(R.string.str_error_no_internet_connection);
                                            }
                                        } else {
                                            httpResponse1.close();
                                            status = 0;
                                            errorMessage = getHost().getString(R.string.str_error_no_internet_connection);
                                        }
                                    } else {
                                        status = 0;
                                        errorMessage = getHost().getString(R.string.str_error_internal_server_error);
                                    }
                                } else {
                                    status = 0;
                                    errorMessage = getHost().getString(R.string.str_error_no_internet_connection);
                                }
                            } else {
                                status = 0;
                                errorMessage = getHost().getString(R.string.str_error_internal_server_error);
                            }
                        } catch (Exception e) {
                            // Any exception on the POST path, including one raised during the
                            // fallback GET, sets status 0 and the internal server error message.
                            status = 0;
                            e.printStackTrace();
                            AppUtils.log(LOG_TAG + "fetch1231_eeeee", String.valueOf(e));
                            errorMessage = getHost().getString(R.string.str_error_internal_server_error);
                        }
                    }
                }
            }
            return null;
        }

        /**
         * parseLiveChannels returns null when every channel was stored, and a non-null text
         * replaces errorMessage; it may also set needsRetry, which onPostExecute reads next.
         */
        public void parseAndSave(String result) {
            String parseError = parseLiveChannels(result, getHost(), connectionInfoModel, null, LOG_TAG, categoryMap);
            if (parseError != null) {
                errorMessage = parseError;
            }
        }

        /**
         * Runs on the main thread. A non-empty value is parsed as the percentage and stored with
         * setProgress; both branches leave the bar indeterminate.
         */
        @Override
        @SuppressLint("SetTextI18n")
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            if (!values[0].equalsIgnoreCase("")) {
                progressBar.setIndeterminate(true);
                if (progressBar != null) {
                    progressBar.setProgress(Integer.parseInt(values[0]));
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setIndeterminate(true);
            } else {
                progressBar.setIndeterminate(true);
            }
        }

        @Override
        public void onCancelled(Void aVoid) {
        }

        /**
         * needsRetry here comes from parseLiveChannels. When set, it is cleared and a new task
         * with isGet true starts on currentUrl with the activity's current categoryMap. Otherwise
         * the connection is synced through cacheConnectionFor on every outcome, and then status 0
         * or any errorMessage ends as a failure toast, while a clean result saves the live date
         * and ends as a success.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (needsRetry) {
                needsRetry = false;
                StreamLoadTask streamLoadTask = new StreamLoadTask(FetchDataActivity.this.categoryMap, true);
                streamLoadTask.execute(currentUrl);
            } else {
                cacheConnectionFor(FetchDataActivity.this);
                if (status == 0 || !errorMessage.isEmpty()) {
                    Toast.makeText(getHost(), errorMessage, Toast.LENGTH_LONG).show();
                    finishFetch(false);

                } else {
                    updateLiveDateFor(FetchDataActivity.this);
                    finishFetch(true);
                }
            }
        }
    }


    /**
     * Starts the live path at the category request; currentUrl is set first because the listener's
     * repeats and the later channel download read it.
     */
    public final void fetchPortalLive() {
        Log.e(LOG_TAG, "fetchPortalLive: called");
        currentUrl = buildLivePlayerApiUrl(false, connectionInfoModel);
        HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_WITH_COOKIES,
                currentUrl, null, liveCategoryListener);
        requestTask.start();
        AppUtils.log(LOG_TAG + "live_category", String.valueOf(currentUrl));

    }

    /**
     * Starts the movie path at the category request, setting currentUrl first for the same reason
     * as the live path.
     */
    public final void fetchMovie() {
        currentUrl = buildMoviePlayerApiUrl(true, connectionInfoModel);
        AppUtils.log(LOG_TAG + "movie_category", String.valueOf(currentUrl));
        HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_WITH_COOKIES,
                currentUrl, null, vodCategoryListener);
        requestTask.start();

    }

    /**
     * Series use the same endpoint as movies; the listener's form field get_series_categories is
     * what selects series.
     */
    public final void fetchSeries() {
        currentUrl = buildMoviePlayerApiUrl(false, connectionInfoModel);
        AppUtils.log(LOG_TAG + "series_category", String.valueOf(currentUrl));
        HttpRequestTask requestTask = new HttpRequestTask(getHost(), HttpRequestTask.REQUEST_WITH_COOKIES,
                currentUrl, null, seriesCategoryListener);
        requestTask.start();

    }

    /**
     * Returns false for every connection, so fetchdatatask always leaves use_portale false.
     */
    public static boolean isPortalConnection(ConnectionInfoModel connectionInfoModel) {
        return false;
    }


    /**
     * Replaces this connection's stored movies with those in jsonString. Favourite,
     * parental-control and archive lists are read before the old rows are cleared, so those marks
     * carry over by matching titles or category names. Jackson maps the array to VodModelDummy,
     * and loosely typed fields are normalised with toIntValue and toStringValue. Returns the given
     * errorText on success, or the 'unknown' string on any Exception or OutOfMemoryError, which
     * also sets needsRetry.
     */
    public static String parseVodStreams(String jsonString, Context context, ConnectionInfoModel connectionInfoModel, String errorText, String LOG_TAG, HashMap<String, String> category_map) {
        try {
            needsRetry = false;
            ArrayList<VodModel> vods = new ArrayList<>();
            List<String> favouriteList = getFavouriteNames(context, connectionInfoModel);
            List<String> parentalControlList = getParentalControlNames("", context, connectionInfoModel);
            List<String> archivedcategories = getArchivedCategoryNames("", context, connectionInfoModel);
            // Old rows are removed before parsing starts, so if parsing then fails this connection
            // has no stored movies until a later fetch succeeds.
            AppDatabase.initInstance(context).clearVodsForConnection(connectionInfoModel);
            byte[] jsonData = jsonString.getBytes();
            ObjectMapper jsonParser = new ObjectMapper();
            VodModelDummy[] vodModels = jsonParser.readValue(jsonData, VodModelDummy[].class);
            for (VodModelDummy vodModelDummy : vodModels) {
                VodModel vodModel = new VodModel();

                vodModel.setConnection_id(connectionInfoModel.getUid());
                vodModel.setNum(FetchDataActivity.toIntValue(vodModelDummy.getNum()));
                vodModel.setName(FetchDataActivity.toStringValue(vodModelDummy.getName()));
                vodModel.setStream_type((String) vodModelDummy.getStream_type());
                vodModel.setStream_id(String.valueOf(vodModelDummy.getStream_id()));
                vodModel.setStream_icon((String) vodModelDummy.getStream_icon());
                vodModel.setRating(FetchDataActivity.toIntValue(vodModelDummy.getRating()));
                vodModel.setRating_5based(FetchDataActivity.toIntValue(vodModelDummy.getRating_5based()));
                // A missing or empty 'added' value becomes the current time in seconds through
                // orCurrentTimestamp.
                vodModel.setAdded(FetchDataActivity.orCurrentTimestamp(FetchDataActivity.toStringValue(vodModelDummy.getAdded())));
                // category_id is accepted only as String or Integer, so Integer 12 becomes '12'. A
                // mapped name 'Action_4' splits at its last '_' into name 'Action' and index 4; an
                // unmapped id, a name without '_', or any other id type goes through
                // setUncategorised. A null id, or a null category_map, leaves name and index
                // unset.
                if (vodModelDummy.getCategory_id() != null) {
                    Object category_id = vodModelDummy.getCategory_id();
                    if (category_id instanceof String || category_id instanceof Integer) {
                        vodModel.setCategory_id(FetchDataActivity.toStringValue(vodModelDummy.getCategory_id()));
                        if (category_map != null) {
                            String categoryName = category_map.get(vodModel.getCategory_id());
                            if (categoryName != null && categoryName.contains("_")) {
                                String catNameWithoutIndex = categoryName.substring(0, categoryName.lastIndexOf("_"));
                                int default_index = Integer.parseInt(categoryName.substring(categoryName.lastIndexOf("_") + 1));
                                vodModel.setCategory_name(catNameWithoutIndex);
                                vodModel.setDefault_category_index(default_index);
                            } else {
                                setUncategorised(vodModel);
                            }
                        }
                    } else {
                        setUncategorised(vodModel);
                    }
                }
                vodModel.setCustom_sid((String) vodModelDummy.getCustom_sid());
                vodModel.setContainer_extension((String) vodModelDummy.getContainer_extension());
                vodModel.setDirect_source((String) vodModelDummy.getDirect_source());
                // Favourites and parental control are matched on the title, the archive mark on
                // the category name, each against lists filtered to this connection.
                if (favouriteList != null && favouriteList.size() > 0 && favouriteList.contains(vodModel.getName())) {
                    vodModel.setFavourite(true);
                } else {
                    vodModel.setFavourite(false);
                }
                if (parentalControlList != null && !parentalControlList.isEmpty() && parentalControlList.contains(vodModel.getName())) {
                    vodModel.setParental_control(true);
                } else {
                    vodModel.setParental_control(false);
                }
                if (archivedcategories != null && !archivedcategories.isEmpty() && archivedcategories.contains(vodModel.getCategory_name())) {
                    vodModel.setArchive(true);
                } else {
                    vodModel.setArchive(false);
                }
                vods.add(vodModel);

                //Insert to database after every BATCH_SIZE items
                if (vods.size() == BATCH_SIZE) {
                    // With 12,000 items a write happens at 5000 and at 10,000, and the call after
                    // the loop stores the last 2000.
                    AppDatabase.initInstance(context).saveVodsAlt(vods);
                    vods.clear();
                }
            }

            //Add the remaining items below batch size to database.
            AppDatabase.initInstance(context).saveVodsAlt(vods);
            // The connection is stamped with the current time in milliseconds only after all
            // batches are stored; a failure above skips the stamp.
            AppDatabase.initInstance(context).updateConnectionStamp(System.currentTimeMillis(), connectionInfoModel.getUid());

        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();

            errorText = context.getString(com.fof.android.vlcplayer.R.string.unknown);
            // Any failure, not only an auth-type one, asks the listener for a GET repeat.
            needsRetry = true;

        }
        return errorText;
    }


    /**
     * Same shape as parseVodStreams for series: stored lookups first, then the connection's old
     * series are cleared, then the Jackson array is converted and written in BATCH_SIZE groups
     * through replaceSeries. Only JSONException and IOException are caught, and needsRetry is set
     * just for auth-type ones; success returns the given errorText.
     */
    public static String parseSeriesStreams(String jsonString, Context context, ConnectionInfoModel connectionInfoModel, String errorText, String LOG_TAG, HashMap<String, String> category_map) {
        try {
            needsRetry = false;
            ArrayList<SeriesModel> series = new ArrayList<>();
            List<String> favouriteList = getFavouriteNames(context, connectionInfoModel);
            List<String> parentalControlList = getParentalControlNames("", context, connectionInfoModel);
            List<String> archivedcategories = getArchivedCategoryNames("", context, connectionInfoModel);

            AppDatabase.initInstance(context).clearSeriesForConnectionAlt(connectionInfoModel);
            byte[] jsonData = jsonString.getBytes();
            ObjectMapper jsonParser = new ObjectMapper();
            SeriesModelDummy[] seriesModels = jsonParser.readValue(jsonData, SeriesModelDummy[].class);
            for (SeriesModelDummy seriesModelDummy : seriesModels) {

                SeriesModel seriesModel = new SeriesModel();
                seriesModel.setConnection_id(connectionInfoModel.getUid());
                // num has to arrive as a JSON number, since it is cast to Number and widened to
                // long.
                seriesModel.setNum(((Number) seriesModelDummy.getNum()).longValue());
                seriesModel.setName(FetchDataActivity.toStringValue(seriesModelDummy.getName()));
                if (seriesModelDummy.getCategory_id() != null) {
                    Object category_id = seriesModelDummy.getCategory_id();
                    if (category_id instanceof String || category_id instanceof Integer) {
                        seriesModel.setCategory_id(FetchDataActivity.toStringValue(seriesModelDummy.getCategory_id()));
                        if (category_map != null) {
                            String categoryName = category_map.get(seriesModel.getCategory_id());
                            AppUtils.log("category123_id", category_id + "--" + seriesModel.getName() + "--" + categoryName);
                            // TextUtils.isEmpty covers both null and '', so an unmapped id is
                            // uncategorised; 'Drama_2' gives name 'Drama' and index 2.
                            if (!TextUtils.isEmpty(categoryName) && categoryName.contains("_")) {
                                String catNameWithoutIndex = categoryName.substring(0, categoryName.lastIndexOf("_"));
                                AppUtils.log("category123_category_name", catNameWithoutIndex);
                                int default_index = Integer.parseInt(categoryName.substring(categoryName.lastIndexOf("_") + 1));
                                AppUtils.log("category123_default_category_index", String.valueOf(default_index));
                                seriesModel.setCategory_name(catNameWithoutIndex);
                                seriesModel.setDefault_category_index(default_index);
                            } else {
                                setUncategorised(seriesModel);
                            }
                        }
                    } else {
                        setUncategorised(seriesModel);
                    }
                }
                seriesModel.setSeries_id(FetchDataActivity.toStringValue(seriesModelDummy.getSeries_id()));
                seriesModel.setStream_icon(FetchDataActivity.toStringValue(seriesModelDummy.getCover()));
                seriesModel.setPlot(FetchDataActivity.toStringValue(seriesModelDummy.getPlot()));
                seriesModel.setCast(FetchDataActivity.toStringValue(seriesModelDummy.getCast()));
                seriesModel.setDirector(FetchDataActivity.toStringValue(seriesModelDummy.getDirector()));
                seriesModel.setGenre(FetchDataActivity.toStringValue(seriesModelDummy.getGenre()));
                seriesModel.setRating(FetchDataActivity.toIntValue(seriesModelDummy.getRating()));
                seriesModel.setRating_5based(FetchDataActivity.toIntValue(seriesModelDummy.getRating_5based()));
                seriesModel.setReleaseDate(FetchDataActivity.toStringValue(seriesModelDummy.getReleaseDate()));
                // A missing last_modified falls back to the current time in seconds.
                seriesModel.setLast_modified(FetchDataActivity.orCurrentTimestamp(FetchDataActivity.toStringValue(seriesModelDummy.getLast_modified())));
                seriesModel.setYoutube_trailer(FetchDataActivity.toStringValue(seriesModelDummy.getYoutube_trailer()));
                seriesModel.setEpisode_run_time(FetchDataActivity.toStringValue(seriesModelDummy.getEpisode_run_time()));

                // Only a JSONArray backdrop gives a value, its first element as text; an empty
                // array or any other type leaves backdrop_path unset.
                if(seriesModelDummy.getBackdrop_path() instanceof JSONArray){
                    JSONArray jsonArray = (JSONArray) seriesModelDummy.getBackdrop_path();
                    if(jsonArray.length()>0){
                        seriesModel.setBackdrop_path(String.valueOf(jsonArray.get(0)));
                    }

                }
                AppUtils.log("previouslyFavourite123_getName", String.valueOf(seriesModel.getName()));
                if (favouriteList != null && favouriteList.size() > 0 && favouriteList.contains(seriesModel.getName())) {

                    seriesModel.setFavourite(true);
                } else {
                    seriesModel.setFavourite(false);
                }
                if (parentalControlList != null && !parentalControlList.isEmpty() && parentalControlList.contains(seriesModel.getName())) {
                    seriesModel.setParental_control(true);
                } else {
                    seriesModel.setParental_control(false);
                }
                if (archivedcategories != null && !archivedcategories.isEmpty() && archivedcategories.contains(seriesModel.getCategory_name())) {
                    seriesModel.setArchive(true);
                } else {
                    seriesModel.setArchive(false);
                }
                series.add(seriesModel);
                // Same batching as the movie parser: full groups of BATCH_SIZE are written and the
                // buffer emptied.
                if (series.size() == BATCH_SIZE) {
                    AppDatabase.initInstance(context).replaceSeries(series);
                    series.clear();
                }
            }

            //Add the remaining items below batch size to database.
            AppDatabase.initInstance(context).replaceSeries(series);
            // The series parser stamps the connection through updateConnectionTime once all
            // batches are stored.
            AppDatabase.initInstance(context).updateConnectionTime(System.currentTimeMillis(), connectionInfoModel.getUid());

        } catch (JSONException | IOException e) {
            e.printStackTrace();

            errorText = context.getString(com.fof.android.vlcplayer.R.string.unknown);
            if (CustomLoginFragment.isAuthError(e)) {
                needsRetry = true;
            }

        }
        return errorText;
    }

    /**
     * Replaces the connection's live channels with those in jsonString. Unlike the other parsers
     * it also reads archived channel names, buffers models in the static liveChannelList, and
     * skips the final write when the buffer is empty. Any Exception yields the 'unknown' text,
     * with needsRetry only for auth-type errors.
     */
    public static String parseLiveChannels(String jsonString, Context context, ConnectionInfoModel connectionInfoModel, String errorText, String LOG_TAG, HashMap<String, String> category_map) {

        try {
            needsRetry = false;
            List<String> favouriteList = getFavouriteNames(context, connectionInfoModel);
            List<String> parentalControlList = getParentalControlNames("", context, connectionInfoModel);
            List<String> archivedcategories = getArchivedCategoryNames("", context, connectionInfoModel);
            List<String> archivedchannels = getArchivedChannelNames("", context, connectionInfoModel);
            // Old channels are removed by uid before the new body is parsed.
            AppDatabase.initInstance(context).clearLiveChannels(connectionInfoModel.getUid());
            byte[] jsonData = jsonString.getBytes();
            LiveChannelModelDummy[] newInstanceArray = new ObjectMapper().readValue(jsonData, LiveChannelModelDummy[].class);
            Log.e(LOG_TAG, "parseLivetv: liveChannelModelDummies :" + newInstanceArray.length);
            for (LiveChannelModelDummy liveChannelModelDummy : newInstanceArray) {
                LiveChannelModel liveTvModel = new LiveChannelModel();
                Log.e(LOG_TAG, "parseLivetv: ------>" + liveChannelModelDummy.toString());
                liveTvModel.setConnection_id(connectionInfoModel.getUid());
                // num has to arrive as a JSON number; it is cast to Number and widened to long.
                liveTvModel.setNum(((Number) liveChannelModelDummy.getNum()).longValue());
                liveTvModel.setName(FetchDataActivity.toStringValue(liveChannelModelDummy.getName()));
                // toStringValue gives '' for a missing stream_type, so such channels store '';
                // 'created_live' is stored as 'live' and any other value as given.
                if (FetchDataActivity.toStringValue(liveChannelModelDummy.getStream_type()) != null) {
                    liveTvModel.setStream_type((FetchDataActivity.toStringValue(liveChannelModelDummy.getStream_type())).equals("created_live") ? "live" :
                            (FetchDataActivity.toStringValue(liveChannelModelDummy.getStream_type())));
                }
                liveTvModel.setStream_id(FetchDataActivity.toStringValue(liveChannelModelDummy.getStream_id()));
                liveTvModel.setStream_icon(FetchDataActivity.toStringValue(liveChannelModelDummy.getStream_icon()));
                liveTvModel.setEpg_channel_id(FetchDataActivity.toStringValue(liveChannelModelDummy.getEpg_channel_id()));
                liveTvModel.setAdded(FetchDataActivity.toStringValue(liveChannelModelDummy.getAdded()));
                if (liveChannelModelDummy.getCategory_id() != null) {
                    Object category_id = liveChannelModelDummy.getCategory_id();
                    // String ids are used as they are; any other non-null id is turned into text
                    // with String.valueOf, so a number 7 becomes '7', and is looked up the same
                    // way. Only a non-String id whose text is empty is uncategorised directly.
                    String categoryIDCheck = String.valueOf(category_id);
                    if (category_id instanceof String) {
                        liveTvModel.setCategory_id(FetchDataActivity.toStringValue(liveChannelModelDummy.getCategory_id()));
                        if (category_map != null) {
                            String categoryName = category_map.get(liveTvModel.getCategory_id());
                            if (categoryName != null && categoryName.contains("_")) {
                                // Splits at the last '_', so 'Kids_News_5' gives name 'Kids_News'
                                // and index 5; underscores inside a category name survive.
                                String catNameWithoutIndex = categoryName.substring(0, categoryName.lastIndexOf("_"));
                                AppUtils.log("category123_category_name", catNameWithoutIndex);
                                int default_index = Integer.parseInt(categoryName.substring(categoryName.lastIndexOf("_") + 1));
                                AppUtils.log("category123_default_category_index", String.valueOf(default_index));
                                liveTvModel.setCategory_name(catNameWithoutIndex);
                                liveTvModel.setDefault_category_index(default_index);
                            } else {
                                setUncategorised(liveTvModel);
                            }
                        }
                    } else if (!categoryIDCheck.equals("")) {
                        liveTvModel.setCategory_id(categoryIDCheck);
                        if (category_map != null) {
                            String categoryName = category_map.get(liveTvModel.getCategory_id());
                            if (categoryName != null && categoryName.contains("_")) {
                                String catNameWithoutIndex = categoryName.substring(0, categoryName.lastIndexOf("_"));
                                AppUtils.log("category123_category_name", catNameWithoutIndex);
                                int default_index = Integer.parseInt(categoryName.substring(categoryName.lastIndexOf("_") + 1));
                                AppUtils.log("category123_default_category_index", String.valueOf(default_index));
                                liveTvModel.setCategory_name(catNameWithoutIndex);
                                liveTvModel.setDefault_category_index(default_index);
                            } else {
                                setUncategorised(liveTvModel);
                            }
                        }
                    } else {
                        setUncategorised(liveTvModel);
                    }

                }
                // Optional fields are copied only when present, so absent ones keep the model's
                // defaults.
                if (liveChannelModelDummy.getCustom_sid() != null) {
                    liveTvModel.setCustom_sid(FetchDataActivity.toStringValue(liveChannelModelDummy.getCustom_sid()));
                }
                if (liveChannelModelDummy.getTv_archive() != null) {
                    liveTvModel.setTv_archive(FetchDataActivity.toStringValue(liveChannelModelDummy.getTv_archive()));
                }

                if (liveChannelModelDummy.getDirect_source() != null) {
                    liveTvModel.setDirect_source(FetchDataActivity.toStringValue(liveChannelModelDummy.getDirect_source()));
                }
                if (liveChannelModelDummy.getTv_archive_duration() != null) {
                    liveTvModel.setTv_archive_duration(FetchDataActivity.toStringValue(liveChannelModelDummy.getTv_archive_duration()));

                }
                AppUtils.log("previouslyFavourite123_getName", String.valueOf(liveTvModel.getName()));
                // The lookup lists come from the name getters below, which always return a list,
                // so these checks need no null guard.
                if (favouriteList.size() > 0 && favouriteList.contains(liveTvModel.getName())) {
                    AppUtils.log("previouslyFavourite123_getName", "iffff");
                    liveTvModel.setFavourite(true);
                } else {
                    liveTvModel.setFavourite(false);
                }
                if (archivedcategories.size() > 0 && archivedcategories.contains(liveTvModel.getCategory_name())) {
                    AppUtils.log("previouslyFavourite123_getName", "iffff");
                    liveTvModel.setArchive(true);
                } else {
                    liveTvModel.setArchive(false);
                }
                // Channel archive is marked by title, separately from the category-level archive
                // mark above.
                if (archivedchannels.size() > 0 && archivedchannels.contains(liveTvModel.getName())) {
                    AppUtils.log("previouslyFavourite123_getName", "iffff");
                    liveTvModel.setChannelarchive(true);
                } else {
                    liveTvModel.setChannelarchive(false);
                }
                // getParentalControlNames yields category names, and channels are matched on their
                // category name here.
                if (parentalControlList.size() > 0 && parentalControlList.contains(liveTvModel.getCategory_name())) {
                    AppUtils.log("previouslyFavourite123_getName", "iffff");
                    liveTvModel.setParental_control(true);
                } else {
                    liveTvModel.setParental_control(false);
                }
                // The static buffer collects models until BATCH_SIZE, then updateLiveChannelOrder
                // writes them and the buffer is emptied.
                liveChannelList.add(liveTvModel);
                if (liveChannelList.size() == BATCH_SIZE) {
                    AppDatabase.initInstance(context).updateLiveChannelOrder(liveChannelList);
                    liveChannelList.clear();
                }

            }

            // Skips the last write for an empty remainder: exactly 10,000 channels leave nothing
            // after two full batches.
            if (liveChannelList != null && !liveChannelList.isEmpty()) {
                AppDatabase.initInstance(context).updateLiveChannelOrder(liveChannelList);
                liveChannelList.clear();
            }
            // The connection is stamped with the current time in milliseconds once all channels
            // are written.
            AppDatabase.initInstance(context).updateConnectionSync(System.currentTimeMillis(), connectionInfoModel.getUid());

            archivedcategories.clear();
            archivedchannels.clear();
            favouriteList.clear();
            parentalControlList.clear();
        } catch (Exception e) {
            e.printStackTrace();

            errorText = context.getString(com.fof.android.vlcplayer.R.string.unknown);
            if (CustomLoginFragment.isAuthError(e)) {
                needsRetry = true;
            }

        }
        return errorText;
    }


    /**
     * Returns the connection's password whatever isVod holds; the flag only appears in a log line.
     */
    public static String getLivePassword(boolean isVod, ConnectionInfoModel
            connectionInfoModel) {
        Log.e(LOG_TAG, "getlivetvurl:1 " + isVod);
        Log.e(LOG_TAG, "getlivetvurl:3 ");
        return connectionInfoModel.getPassword();
    }

    /**
     * Returns the connection's username; isVod is not read.
     */
    public static String getLiveUsername(boolean isVod, ConnectionInfoModel
            connectionInfoModel) {
        Log.e(LOG_TAG, "getlivetvUsername:1 ");
        Log.e(LOG_TAG, "getlivetvUsername:3 ");
        return connectionInfoModel.getUsername();
    }

    /**
     * Appends '/player_api.php' to the domain URL; a domain that already ends in '/' therefore
     * yields '//player_api.php'.
     */
    public static String buildLivePlayerApiUrl(boolean isVod, ConnectionInfoModel
            connectionInfoModel) {
        Log.e(LOG_TAG, "getlivetvurl:1 ");
        Log.e(LOG_TAG, "getlivetvurl:3 ");
        return connectionInfoModel.getDomain_url() + "/player_api.php";
    }

    /**
     * Gives the same URL as buildLivePlayerApiUrl; isVod is not read.
     */
    public static String buildMoviePlayerApiUrl(boolean isVod, ConnectionInfoModel
            connectionInfoModel) {
        return connectionInfoModel.getDomain_url() + "/player_api.php";
    }


    /**
     * Used by the movie and series listeners; returns the same value as getLiveUsername.
     */
    public static String getUsername(boolean isVod, ConnectionInfoModel
            connectionInfoModel) {
        Log.e(LOG_TAG, "getusername:1 ");
        Log.e(LOG_TAG, "getusername:3 ");
        return connectionInfoModel.getUsername();
    }

    public static String getPassword(boolean isVod, ConnectionInfoModel
            connectionInfoModel) {
        return connectionInfoModel.getPassword();
    }

    /**
     * Stores today's date as text through the app's preference manager: two-digit day, English
     * three-letter month and four-digit year joined by hyphens, with Locale.US keeping the month
     * English on any device. The calendar field is created once and reused.
     */
    public final void saveLiveDate() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        String myDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        Log.e(LOG_TAG, "onFinish: date:" + myDate);
        MyApplication.getInstance().getPrefManager().setLiveTvLastUpdate(myDate);

    }

    /**
     * Same format as saveLiveDate, stored as the movies last-update value.
     */
    public final void saveVodDate() {

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        String myDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        Log.e(LOG_TAG, "onFinish: date:" + myDate);
        MyApplication.getInstance().getPrefManager().setMoviesLastUpdate(myDate);

    }

    /**
     * Same format as saveLiveDate, stored as the series last-update value.
     */
    public final void saveSeriesDate() {

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        String myDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        Log.e(LOG_TAG, "onFinish: date:" + myDate);
        MyApplication.getInstance().getPrefManager().setSeriesLastUpdate(myDate);

    }

    /**
     * Turns loosely typed Jackson values into text: null gives '', Double 4.0 gives '4.0', Integer
     * or Long 7 gives '7', and a String is returned as is; a value that is neither Number nor
     * String, such as a Boolean, gives ''.
     */
    public static String toStringValue(Object input) {
        if (input == null) {
            return "";
        }

        return input instanceof Double ? String.valueOf((double) input) :
                input instanceof Integer ? ((Integer) input).toString() :
                        input instanceof Long ? Long.toString((long) input) :
                                input instanceof Number ? (Integer.valueOf((Integer) input)).toString() :
                                        input instanceof String ? String.valueOf(input) : "";
    }



    /**
     * null gives 0. A String is trimmed, parsed as a double and rounded half up, so ' 7.5 ' gives
     * 8; Float and Double are rounded the same way; a Long keeps its low 32 bits, so 4294967297
     * gives 1. A non-numeric string throws NumberFormatException to the caller.
     */
    public static int toIntValue(Object input) {
        if (input != null) {
            if (input instanceof String) {
                return (int) Math.round(Double.parseDouble(((String) input).trim()));
            } else if (input instanceof Float) {
                return Math.round((float) input);
            } else if (input instanceof Double) {
                return (int) Math.round((double) input);
            } else if (input instanceof Long) {
                return ((Long) input).intValue();
            } else {
                return (input instanceof Number) ? (Integer) input : (int) input;
            }
        } else {
            return 0;
        }
    }

    /**
     * Falls back to the current Unix time in whole seconds when value is null or empty: 12,345,678
     * ms gives '12345'.
     */
    public static String orCurrentTimestamp(String value) {
        return value != null && !value.equalsIgnoreCase("") ? value : String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * Gives live, movie and series models the id and name 'Uncategorised' and category index
     * 10000; any other BaseModel is left unchanged.
     */
    public static void setUncategorised(BaseModel streamInterface) {
        if (streamInterface instanceof LiveChannelModel) {
            LiveChannelModel model = (LiveChannelModel) streamInterface;
            model.setCategory_id("Uncategorised");
            model.setCategory_name("Uncategorised");
            model.setDefault_category_index(10000);
        } else if (streamInterface instanceof VodModel) {
            VodModel model = (VodModel) streamInterface;
            model.setCategory_id("Uncategorised");
            model.setCategory_name("Uncategorised");
            model.setDefault_category_index(10000);
        } else if (streamInterface instanceof SeriesModel) {
            SeriesModel model = (SeriesModel) streamInterface;
            model.setCategory_id("Uncategorised");
            model.setCategory_name("Uncategorised");
            model.setDefault_category_index(10000);
        }
    }

    /**
     * Gives the same URL as buildLivePlayerApiUrl.
     */
    public static String buildPlayerApiUrl(ConnectionInfoModel connectionInfoModel) {

        String resultUrl = "";

        Log.e(LOG_TAG, "getlivetvurl:1 ");
        Log.e(LOG_TAG, "getlivetvurl:3 ");

        resultUrl = connectionInfoModel.getDomain_url() + "/player_api.php";

        return resultUrl;

    }

    /**
     * Appends '?' and the encoded pairs joined by '&' in the map's iteration order, which for the
     * LinkedHashMaps built here is insertion order: user 'a b' gives url +
     * '?username=a+b&password=…&action=…'. A null or empty map still gets the bare '?', and the
     * url is used as given.
     */
    public static String buildUrlWithParams(String url, HashMap<String, String> params) {
        StringBuilder requestUrl = new StringBuilder();

        if (params != null && !params.isEmpty()) {
            int counter = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = encodeQueryComponent(entry.getKey());
                String value = encodeQueryComponent(entry.getValue());

                // The first pair goes in without a leading '&'.
                if (0 == counter) {
                    requestUrl.append(key);
                    requestUrl.append("=");
                    requestUrl.append(value);
                } else {
                    requestUrl.append("&");
                    requestUrl.append(key);
                    requestUrl.append("=");
                    requestUrl.append(value);
                }
                counter++;
            }
        }
        requestUrl = new StringBuilder(url + "?" + requestUrl.toString());

        return String.valueOf(requestUrl);
    }

    /**
     * Form-encodes with URLEncoder in UTF-8, so a space becomes '+' and '&' becomes '%26'. A null
     * component stays null, which the caller's StringBuilder appends as the text 'null'. Every
     * Java platform must support UTF-8, so the branch that returns the input unencoded is not
     * reached in practice.
     */
    private static String encodeQueryComponent(String component) {
        if (component == null) {
            return null;
        }
        try {
            return URLEncoder.encode(component, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return component;
        }
    }

    /**
     * Titles of the connection's records from listBaseModelsByUidSecondary, each checked again
     * against the connection uid; live, movie and series records are read and other types skipped.
     * parseLiveChannels marks channels whose title is in this list.
     */
    public static ArrayList<String> getArchivedChannelNames(String reqfor, Context context, ConnectionInfoModel connectionInfoModel) {
        ArrayList<String> countryNames = new ArrayList<>();
        List<BaseModel> favouriteList = AppDatabase.initInstance(context).listBaseModelsByUidSecondary(connectionInfoModel.getUid(), reqfor);
        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        for (int i = 0; i < favouriteList.size(); i++) {
            BaseModel baseModel = favouriteList.get(i);
            AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(baseModel));

            if (baseModel instanceof LiveChannelModel) {
                LiveChannelModel channel = (LiveChannelModel) baseModel;
                if (channel.getConnection_id() == connectionInfoModel.getUid())
                    countryNames.add(channel.getName());
            } else if (baseModel instanceof VodModel) {
                VodModel vodModel = (VodModel) baseModel;
                if (vodModel.getConnection_id() == connectionInfoModel.getUid())
                    countryNames.add(vodModel.getName());
            } else if (baseModel instanceof SeriesModel) {
                SeriesModel seriesModel = (SeriesModel) baseModel;
                if (seriesModel.getConnection_id() == connectionInfoModel.getUid())
                    countryNames.add(seriesModel.getName());
            }
        }
        return countryNames;
    }

    /**
     * Category names of the connection's records from listBaseModelsByUid; the parsers set the
     * archive mark on items whose category name is listed. A record counts only when its
     * connection_id equals the connection's uid.
     */
    public static ArrayList<String> getArchivedCategoryNames(String reqfor, Context context, ConnectionInfoModel connectionInfoModel) {
        ArrayList<String> countryNames = new ArrayList<>();
        List<BaseModel> favouriteList = AppDatabase.initInstance(context).listBaseModelsByUid(connectionInfoModel.getUid(), reqfor);
        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));

        for (int i = 0; i < favouriteList.size(); i++) {
            BaseModel baseModel = favouriteList.get(i);
            AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(baseModel));

            if (baseModel instanceof LiveChannelModel) {
                LiveChannelModel channel = (LiveChannelModel) baseModel;
                if (channel.getConnection_id() == connectionInfoModel.getUid())
                    countryNames.add(channel.getCategory_name());
            } else if (baseModel instanceof VodModel) {
                VodModel vodModel = (VodModel) baseModel;
                if (vodModel.getConnection_id() == connectionInfoModel.getUid())
                    countryNames.add(vodModel.getCategory_name());
            } else if (baseModel instanceof SeriesModel) {
                SeriesModel seriesModel = (SeriesModel) baseModel;
                if (seriesModel.getConnection_id() == connectionInfoModel.getUid())
                    countryNames.add(seriesModel.getCategory_name());
            }
        }
        return countryNames;
    }

    /**
     * Category names of the connection's records from listBaseModelsForUser; parseLiveChannels
     * compares channel category names with it, while the movie and series parsers compare titles.
     */
    public static ArrayList<String> getParentalControlNames(String reqfor, Context context, ConnectionInfoModel connectionInfoModel) {
        ArrayList<String> countryNames = new ArrayList<>();
        List<BaseModel> favouriteList = AppDatabase.initInstance(context).listBaseModelsForUser(connectionInfoModel.getUid(), reqfor);
        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        if (!favouriteList.isEmpty()) {
            for (int i = 0; i < favouriteList.size(); i++) {
                BaseModel baseModel = favouriteList.get(i);
                AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(baseModel));

                if (baseModel instanceof LiveChannelModel) {
                    LiveChannelModel channel = (LiveChannelModel) baseModel;
                    if (channel.getConnection_id() == connectionInfoModel.getUid())
                        countryNames.add(channel.getCategory_name());
                } else if (baseModel instanceof VodModel) {
                    VodModel vodModel = (VodModel) baseModel;
                    if (vodModel.getConnection_id() == connectionInfoModel.getUid())
                        countryNames.add(vodModel.getCategory_name());
                } else if (baseModel instanceof SeriesModel) {
                    SeriesModel seriesModel = (SeriesModel) baseModel;
                    if (seriesModel.getConnection_id() == connectionInfoModel.getUid())
                        countryNames.add(seriesModel.getCategory_name());
                }
            }
        }
        return countryNames;
    }


    /**
     * Titles of the connection's records from listBaseModelsByConnection, which the parsers use to
     * keep favourites across a refresh. Live entries are read as LiveChannelWithEpgModel through
     * getLiveTVModel; movie and series entries are read directly.
     */
    public static ArrayList<String> getFavouriteNames(Context context, ConnectionInfoModel connectionInfoModel) {
        ArrayList<String> countryNames = new ArrayList<>();
        List<BaseModel> favouriteList = AppDatabase.initInstance(context).listBaseModelsByConnection(connectionInfoModel.getUid());
        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));

        for (int i = 0; i < favouriteList.size(); i++) {
            BaseModel baseModel = favouriteList.get(i);
            AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(baseModel));

            if (baseModel instanceof LiveChannelWithEpgModel) {
                LiveChannelWithEpgModel channel = (LiveChannelWithEpgModel) baseModel;
                if (channel.getLiveTVModel().getConnection_id() == connectionInfoModel.getUid())
                    countryNames.add(channel.getLiveTVModel().getName());
            } else if (baseModel instanceof VodModel) {
                VodModel vodModel = (VodModel) baseModel;
                if (vodModel.getConnection_id() == connectionInfoModel.getUid())
                    countryNames.add(vodModel.getName());
            } else if (baseModel instanceof SeriesModel) {
                SeriesModel seriesModel = (SeriesModel) baseModel;
                if (seriesModel.getConnection_id() == connectionInfoModel.getUid())
                    countryNames.add(seriesModel.getName());
            }
        }
        return countryNames;
    }


}
