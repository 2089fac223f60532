/*
 * Rebuilds the locally stored live TV, movie and series catalogues for one connection by posting
 * form requests to the connection's player_api.php endpoint, and shows progress and completion
 * with Lottie animations. Each catalogue is refreshed in two requests: a category list is parsed
 * into an id-to-"name_index" map, then the stream list is parsed against that map, and the rows
 * are written to ContentRepository in batches. The grid items and the buttons both start one
 * catalogue, or the "all" chain, which runs live TV, then movies, then series, with each step
 * starting the next from its success or error path while refreshAllActive is set. The callbacks
 * share the category maps, the item buffers and connectionInfo, which onCreateView must have set
 * before any request is built.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import com.airbnb.lottie.LottieAnimationView;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.LiveTvNewActivity;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.ModelCommonMenu;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.utils.SettingView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Handles clicks from the five SettingView buttons itself through onClick; the grid items reach
 * the same fetch methods through the MenuAdapter listener built in setupViews.
 */
public class RefreshNowFragment extends Fragment implements View.OnClickListener {

    /**
     * Tag for the Log.e calls; the AppUtils.log calls use tags that start with the same text.
     */
    public static final String TAG = "VPNFragment";
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    public static final String PARAM1_KEY = "param1";
    public static final String PARAM2_KEY = "param2";
    /**
     * Static, so every instance shares the listener passed to the most recent newInstance call.
     */
    public static DialogListeners.HeaderImageListener headerImageListener;

    /**
     * Filled from the arguments bundle in onCreate; left null when the fragment has no arguments.
     */
    public String firstArg;
    public String secondArg;
    public SettingView refreshAllView;
    public SettingView refreshEpgView;
    public SettingView refreshLiveTvView;
    public SettingView refreshSeriesView;
    public SettingView refreshMovieView;
    /**
     * Grid that holds the five refresh menu items from setupViews, laid out as one row of five
     * columns.
     */
    public VerticalGridView refreshList;
    /**
     * Hidden in setupViews, made visible by showRefreshing and made invisible again by
     * showRefreshSuccess.
     */
    public View pleaseWaitText;
    /**
     * Each section has a pair of views: a running animation shown while its request is in flight,
     * and a success animation that showRefreshSuccess plays once when the step ends.
     */
    public LottieAnimationView movieAnim;
    public LottieAnimationView movieSuccessAnim;
    public LottieAnimationView epgAnim;
    public LottieAnimationView epgSuccessAnim;
    /**
     * Taken from the host activity in onCreateView; every request body reads the username and
     * password from it, and every URL starts with its domain, so no fetch may start before the
     * view is created.
     */
    public ConnectionInfoModel connectionInfo;
    /**
     * The dialog fields here are declared but given no value by this class.
     */
    public ProgressDialog progressDialog;
    public MenuAdapter menuAdapter;
    public ArrayList<BaseModel> menuItems;
    /**
     * Set by fetchLiveTv; LiveStreamFetchTask only saves the live date, shows the success message
     * and moves the all chain on when it is true. Both shown callers pass true.
     */
    public boolean liveRefreshPending;
    /**
     * Created on first use by the save date methods and reset to the current time on each call, so
     * one instance serves all three.
     */
    public Calendar calendar;
    public LottieAnimationView liveTvAnim;
    public LottieAnimationView liveTvSuccessAnim;
    public LottieAnimationView seriesAnim;
    public LottieAnimationView seriesSuccessAnim;
    public LottieAnimationView allSuccessAnim;
    public LottieAnimationView allAnim;
    public ProgressDialog loadingDialog;
    /**
     * Buffer of parsed channels that parseLiveChannels flushes to the repository every 5000 items
     * and clears after the last flush.
     */
    public List<LiveChannelModel> liveChannels = new ArrayList<>();
    // category id -> category name with its position in the list appended after "_"
    public HashMap<String, String> categoryNames;
    // category maps for the movie and series steps, in the same format
    private HashMap<String, String> movieCategoryNames;
    private HashMap<String, String> seriesCategoryNames;
    /**
     * Turned on by the "all" button or grid item, and turned off only by
     * showRefreshSuccess("series"), so it stays on through the live and movie steps and every step
     * checks it to decide whether to start the next catalogue.
     */
    public boolean refreshAllActive = false;
    /**
     * First request of a live TV refresh: fetches the live categories, then hands the parsed map
     * to a LiveStreamFetchTask that fetches and stores the channels.
     */
    public HttpRequestTask.RequestListener liveCallback = new HttpRequestTask.RequestListener() {
        @Override
        public void onStart() {
            // The "livetv" key drives both the live TV and the EPG animations, since both buttons
            // start the same fetch.
            showRefreshing(getString(R.string.str_wait_refresh_live_tv), "livetv");
        }

        @Override
        public RequestBody getCookies() {
            // Form fields sent with the request; the same endpoint is used for every catalogue and
            // only the action value tells the requests apart.
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_live_categories")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers; the credentials travel in the form body only.
            return null;
        }

        @Override
        public void onError(String error, int e_code) {
            // The indicator is set to done before the message is shown; in the all chain a failed
            // live step still moves on to movies rather than stopping.
            showRefreshSuccess("livetv");
            AppUtils.showError(settingActivity, error);
            if (refreshAllActive) {
                fetchMovieCategories();
            }
        }

        @Override
        public void onSuccess() {
            // Same URL shape as every other request here: the connection's domain followed by
            // /player_api.php.
            String url = connectionInfo.getDomain_url() + "/player_api.php";
            AppUtils.log("VPNFragmenthashMap", String.valueOf(categoryNames));
            // With no categories parsed, or a reply that failed to parse, no stream request is made
            // and only the live TV indicators are switched to done.
            if (categoryNames != null && categoryNames.size() > 0) {
                // The task keeps this map reference; onResponse replaces categoryNames with a new
                // map instead of changing it, so a later category reply does not alter the map a
                // running task reads. The task runs on the AsyncTask thread pool, off the main
                // thread.
                new LiveStreamFetchTask(categoryNames).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                AppUtils.log("VPNFragmentlive_category_success", String.valueOf(url));
            } else {
                showRefreshSuccess("livetv");
                if (refreshAllActive) {
                    fetchMovieCategories();
                }
            }
        }

        @Override
        public void onResponse(String response) {
            // A fresh map replaces whatever an earlier category response left. The movie and
            // series category callbacks write their own fields, so their responses do not change
            // this map.
            categoryNames = new HashMap<>();
            try {

                // Each entry must have category_id and category_name; one missing key throws and
                // the map becomes null. Example:
                // [{"category_id":"7","category_name":"News"},{"category_id":"9","category_name":"Sports"}]
                // gives {"7":"News_0","9":"Sports_1"}. A repeated id keeps the later name and
                // index.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String categoryId = obj.getString("category_id");
                    String categoryName = obj.getString("category_name") + "_" + i;
                    categoryNames.put(categoryId, categoryName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.log("VPNFragmentlive_category_ee", String.valueOf(e));
                categoryNames = null;
            }
        }
    };
    /**
     * Buffer of parsed movies that vodCallback flushes to the repository every 5000 items.
     */
    public List<VodModel> movies = new ArrayList<>();
    /**
     * First request of a movie refresh: fetches the movie categories into movieCategoryNames, then
     * starts the vodCallback request that fetches the movies. In the all chain it follows the live
     * step.
     */
    public HttpRequestTask.RequestListener movieCategoryCallback = new HttpRequestTask.RequestListener() {
        // Set by onResponse when parsing fails and read by onSuccess; onResponse resets it to null
        // first, so a failure from an earlier run does not carry over.
        public String errorMessage = null;

        @Override
        public void onStart() {
            // Shows the movie running animation, and the all animation too while refreshAllActive
            // is set.
            showRefreshing(getString(R.string.str_please_wait_refreshing_movies), "movies");

        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_vod_categories")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int e_code) {
            // A failed category request ends the movie step; in the all chain the series step
            // starts next.
            showRefreshSuccess("movies");
            AppUtils.showError(settingActivity, error);
            if (refreshAllActive) {
                fetchSeriesCategories();
            }
        }

        @Override
        public void onSuccess() {
            // Three outcomes: a parse failure or an empty category list ends the movie step
            // without a stream request, and only a non-empty map leads to the movie request.
            if (errorMessage == null) {
                AppUtils.log("VPNFragment_movieCategoryListener", "movieCategoryListener");
                if (movieCategoryNames != null && movieCategoryNames.size() > 0) {
                    String url = connectionInfo.getDomain_url() + "/player_api.php";
                    AppUtils.log("VPNFragmentmovie_url", String.valueOf(url));
                    // vodCallback reads movieCategoryNames while parsing. At this point it holds
                    // the movie categories built by onResponse above.
                    HttpRequestTask task = new HttpRequestTask(settingActivity, HttpRequestTask.REQUEST_WITH_COOKIES, url, null, vodCallback);
                    task.executeOn(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    showRefreshSuccess("movies");
                    if (refreshAllActive) {
                        // With no movie categories the all chain skips the movie request and goes
                        // straight to series.
                        fetchSeriesCategories();
                    }

                }
            } else {
                showRefreshSuccess("movies");
                if (refreshAllActive) {
                    fetchSeriesCategories();
                }

            }
        }

        @Override
        public void onResponse(String response) {
            // Resets the state left by the last run before the new reply is parsed.
            errorMessage = null;
            movieCategoryNames = new HashMap<>();
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String categoryId = obj.getString("category_id");
                    String categoryName = obj.getString("category_name") + "_" + i;
                    movieCategoryNames.put(categoryId, categoryName);
                }
            } catch (JSONException e) {
                // The indicator is switched to done here already; with errorMessage set, onSuccess
                // sends no movie request even if the map holds the entries parsed before the
                // failure.
                showRefreshSuccess("movies");
                e.printStackTrace();
                errorMessage = getString(R.string.str_unknown);
            }
        }
    };
    /**
     * Host activity, cast in onCreate; it is the context for every request, repository call and
     * message shown by this class.
     */
    public SettingActivity settingActivity;


    /**
     * Second request of a movie refresh: fetches all movies, resolves each one's category through
     * movieCategoryNames and rewrites the stored movies in batches.
     */
    public HttpRequestTask.RequestListener vodCallback = new HttpRequestTask.RequestListener() {
        public String errorMessage = null;

        @Override
        public void onStart() {
        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_vod_streams")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int e_code) {
            // Ends the movie step and, in the all chain, moves on to series.
            showRefreshSuccess("movies");
            AppUtils.showError(settingActivity, error);
            AppUtils.log("VPNFragmentonError", "onError");
            AppUtils.log("VPNFragmenterror", String.valueOf(error));
            if (refreshAllActive) {
                fetchSeriesCategories();
            }
        }

        @Override
        public void onSuccess() {

            AppUtils.log("VPNFragmentonSuccess", "onSuccess");
            // The indicator is set to done first on both paths, so the animation stops even when
            // parsing failed.
            showRefreshSuccess("movies");
            // A parse failure recorded by onResponse is shown here and cleared, so the next run
            // starts without it; the chain still moves on to series.
            if (errorMessage != null) {
                AppUtils.showError(settingActivity, errorMessage);
                errorMessage = null;
                if (refreshAllActive) {
                    fetchSeriesCategories();
                }
                return;
            }
            // The refreshed flag is written only the first time; later successes find it already
            // true.
            if (!MyApplication.getInstance().getPrefManager().isMoviesRefreshed()) {
                MyApplication.getInstance().getPrefManager().setMoviesRefreshed(true);
            }

            // The refresh date is stored only when the whole reply parsed without error.
            saveMovieDate();
            AppUtils.showSuccess(settingActivity, getString(R.string.str_movie_successfully_refreshed));
            if (refreshAllActive) {
                fetchSeriesCategories();
            }
        }

        @Override
        public void onResponse(String response) {
            // Parses the whole movie array in one pass, turning each entry into a VodModel, then
            // writes them in batches of 5000 and stamps the connection.
            int i = 0;
            JSONArray jsonArray;
            ArrayList<String> previouslyFavourite;
            ArrayList<String> nonEmptyFavouriteCategories;
            ArrayList<String> liveFavouriteCategories;
            try {
                jsonArray = new JSONArray(response);
                // The favourite names and the two category lists are read once per reply, not once
                // per item, and are then checked against every movie.
                previouslyFavourite = LiveClassicFragment.getFavouriteNames(settingActivity, connectionInfo);
                nonEmptyFavouriteCategories = LiveTvNewActivity.getNonEmptyFavouriteCategories("", settingActivity, connectionInfo);
                liveFavouriteCategories = LiveTvNewActivity.getLiveFavouriteCategories("", settingActivity, connectionInfo);
                AppUtils.log("VPNFragment previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyFavourite)));

                // Runs only after the reply has parsed as a JSON array, so a reply that is not an
                // array throws before this and leaves the stored movies as they were.
                ContentRepository.initInstance(settingActivity).clearVods();

                while (i < jsonArray.length()) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    VodModel voditem = new VodModel();
                    // Every item is tied to the current connection's uid, which replaceVods also
                    // receives.
                    voditem.setConnection_id(connectionInfo.getUid());
                    // Optional fields: each is copied only when the key is present, so an absent
                    // key leaves the model's default.
                    if (obj.has("num"))
                        voditem.setNum(obj.getLong("num"));
                    if (obj.has("name"))
                        voditem.setName(obj.getString("name"));
                    if (obj.has("stream_type"))
                        voditem.setStream_type(obj.getString("stream_type"));
                    if (obj.has("stream_id"))
                        voditem.setStream_id(obj.getString("stream_id"));
                    if (obj.has("stream_icon"))
                        voditem.setStream_icon(obj.getString("stream_icon"));
                    // Only an integer JSON value is taken: a rating of 7 is stored, while 7.5 or
                    // "7" is skipped and leaves the default.
                    if (obj.has("rating") && obj.get("rating") instanceof Integer)
                        voditem.setRating((obj.getInt("rating")));
                    if (obj.has("rating_5based") && obj.get("rating_5based") instanceof Integer) {
                        voditem.setRating_5based(obj.getInt("rating_5based"));
                    }
                    // The added time is parsed only when the key is present, not JSON null and not
                    // an empty string.
                    if (obj.has("added") && !obj.isNull("added") && !obj.get("added").equals(""))
                        voditem.setAdded(AppUtils.parseTimestamp(obj.getString("added")));
                    // Category resolution: the id is looked up in movieCategoryNames and the
                    // stored "name_index" value is split at its last underscore into the category
                    // name and its list position.
                    if (obj.has("category_id")) {
                        Object cat_id = obj.get("category_id");
                        String category_id = String.valueOf(cat_id);
                        // A string id is used as it is, matching the string keys of the map.
                        if (cat_id instanceof String) {
                            voditem.setCategory_id(obj.getString("category_id"));
                            if (movieCategoryNames != null) {
                                String category_name_index = movieCategoryNames.get(voditem.getCategory_id());

                                // Example: "Kids_Fun_4" splits at the last underscore into name
                                // "Kids_Fun" and index 4, so underscores inside a name survive. An
                                // id that is not in the map marks the movie uncategorised.
                                if (category_name_index != null && category_name_index.contains("_")) {
                                    String category_name = category_name_index.substring(0, category_name_index.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", category_name);

                                    String strSplitted_index = category_name_index.substring(category_name_index.lastIndexOf("_") + 1);

                                    // The suffix is always the loop index written by the category
                                    // parser, so parseInt gets a number for any map built here.
                                    int default_category_index = Integer.parseInt(strSplitted_index);
                                    AppUtils.log("category123_default_category_index", String.valueOf(default_category_index));
                                    voditem.setCategory_name(category_name);
                                    voditem.setDefault_category_index(default_category_index);
                                } else {
                                    LiveClassicFragment.setUncategorised(voditem);
                                }
                            }
                        } else if (!obj.isNull("category_id") || !category_id.equals("")) {
                            voditem.setCategory_id(category_id);
                            if (movieCategoryNames != null) {
                                String category_name_index = movieCategoryNames.get(voditem.getCategory_id());

                                if (category_name_index != null && category_name_index.contains("_")) {
                                    String category_name = category_name_index.substring(0, category_name_index.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", category_name);

                                    String strSplitted_index = category_name_index.substring(category_name_index.lastIndexOf("_") + 1);

                                    int default_category_index = Integer.parseInt(strSplitted_index);
                                    AppUtils.log("category123_default_category_index", String.valueOf(default_category_index));
                                    voditem.setCategory_name(category_name);
                                    voditem.setDefault_category_index(default_category_index);

                                } else {
                                    LiveClassicFragment.setUncategorised(voditem);
                                }
                            }
                        } else {
                            LiveClassicFragment.setUncategorised(voditem);
                        }
                    }
                    if (obj.has("custom_sid"))
                        voditem.setCustom_sid(obj.getString("custom_sid"));
                    if (obj.has("container_extension"))
                        voditem.setContainer_extension(obj.getString("container_extension"));
                    if (obj.has("direct_source"))
                        voditem.setDirect_source(obj.getString("direct_source"));
                    boolean isFavourite;
                    AppUtils.log("VPNFragmentpreviouslyFavourite123_getName", String.valueOf(voditem.getName()));
                    // Favourite status is matched by exact movie name against the stored favourite
                    // names.
                    if (previouslyFavourite.size() > 0 && previouslyFavourite.contains(voditem.getName())) {
                        isFavourite = true;
                    } else {
                        isFavourite = false;
                    }
                    voditem.setFavourite(isFavourite);
                    boolean isAdult;
                    // The parental control flag is set when the movie's category name is in the
                    // list from getNonEmptyFavouriteCategories.
                    if (!nonEmptyFavouriteCategories.isEmpty() && nonEmptyFavouriteCategories.contains(voditem.getCategory_name())) {
                        isAdult = true;
                    } else {
                        isAdult = false;
                    }
                    voditem.setParental_control(isAdult);
                    boolean isArchive;
                    // The archive flag is set when the movie's category name is in the list from
                    // getLiveFavouriteCategories.
                    if (!liveFavouriteCategories.isEmpty() && liveFavouriteCategories.contains(voditem.getCategory_name())) {
                        isArchive = true;
                    } else {
                        isArchive = false;
                    }
                    voditem.setArchive(isArchive);
                    // Items are added to the shared movies field, which is empty at the start of a
                    // run because every flush clears it.
                    movies.add(voditem);
                    // save in batches to keep memory low
                    if (movies.size() == 5000) {
                        ContentRepository.initInstance(settingActivity).replaceVods(movies, connectionInfo.getUid());
                        movies.clear();
                    }
                    i++;
                }

                // Flushes the remainder: 12,345 movies are written as two batches of 5000 inside
                // the loop and one of 2,345 here.
                if (movies != null && !movies.isEmpty()) {
                    ContentRepository.initInstance(settingActivity).replaceVods(movies, connectionInfo.getUid());
                    movies.clear();
                }
                // The connection stamp is updated only after every item has been handled; a
                // JSONException skips it.
                ContentRepository.initInstance(settingActivity).updateConnectionStamp(System.currentTimeMillis(), connectionInfo.getUid());
            } catch (JSONException e) {
                AppUtils.log("VPNFragmenteeeeee_", String.valueOf(e));
                e.printStackTrace();
                // onSuccess shows this message and skips the refreshed flag, the date and the
                // success message.
                errorMessage = settingActivity.getString(com.fof.android.vlcplayer.R.string.unknown);


            }

        }
    };
    /**
     * Buffer of parsed series that seriesCallback flushes every 5000 items.
     */
    public List<SeriesModel> series = new ArrayList<>();
    /**
     * First request of a series refresh: fetches the series categories into seriesCategoryNames,
     * then starts the seriesCallback request. It is the last step of the all chain, so none of its
     * paths start another catalogue.
     */
    public HttpRequestTask.RequestListener seriesCategoryCallback = new HttpRequestTask.RequestListener() {
        public String errorMessage = null;

        @Override
        public void onStart() {
            // Shows the series running animation, and the all animation too while refreshAllActive
            // is set.
            showRefreshing(getString(R.string.str_please_wait_refreshing_series), "series");

        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_series_categories")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int e_code) {
            // Marking the series step done also ends an all chain: showRefreshSuccess("series")
            // shows the all success animation and clears refreshAllActive.
            AppUtils.showError(settingActivity, error);
            showRefreshSuccess("series");
        }

        @Override
        public void onSuccess() {
            // Like the movie step: a parse failure or an empty map ends the step, and only a
            // non-empty map leads to the series request.
            if (errorMessage == null) {
                AppUtils.log("VPNFragment_seriesCategoryListener", "seriesCategoryListener");

                if (seriesCategoryNames != null && seriesCategoryNames.size() > 0) {
                    String url = connectionInfo.getDomain_url() + "/player_api.php";
                    AppUtils.log("VPNFragmentmovie_url", String.valueOf(url));
                    // seriesCallback reads seriesCategoryNames while parsing. At this point it holds the
                    // series categories built by onResponse above.
                    HttpRequestTask task = new HttpRequestTask(settingActivity, HttpRequestTask.REQUEST_WITH_COOKIES, url, null, seriesCallback);
                    task.executeOn(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    // No categories, so no series request is made and the series step ends here.
                    showRefreshSuccess("series");

                }
            } else {
                // The parse failure message is shown here, before the series step is marked done.
                AppUtils.showError(settingActivity, errorMessage);
                showRefreshSuccess("series");


            }
        }

        @Override
        public void onResponse(String response) {
            errorMessage = null;
            // A new map for each reply, so categories from an earlier run are not mixed in.
            seriesCategoryNames = new HashMap<>();
            try {

                // Same format as the other category maps: id mapped to the name with its list
                // position after an underscore, such as "Drama_2" for the third entry.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String categoryId = obj.getString("category_id");
                    String categoryName = obj.getString("category_name") + "_" + i;
                    seriesCategoryNames.put(categoryId, categoryName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Read by onSuccess to end the step without requesting series.
                errorMessage = settingActivity.getString(R.string.str_unknown);

            }
        }
    };

    /**
     * Second request of a series refresh: fetches all series, resolves categories through
     * seriesCategoryNames and rewrites the stored series in batches.
     */
    public HttpRequestTask.RequestListener seriesCallback = new HttpRequestTask.RequestListener() {
        public String errorMessage = null;

        @Override
        public void onStart() {
        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_series")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int e_code) {
            // Ends the series step, and so the all chain, before the message is shown.
            showRefreshSuccess("series");
            AppUtils.log("VPNFragmentonError", "onError");
            AppUtils.log("VPNFragmenterror", String.valueOf(error));

            AppUtils.showError(settingActivity, error);
        }

        @Override
        public void onSuccess() {
            // Set to done first on both paths; in the all chain this is also where the all
            // animation finishes.
            showRefreshSuccess("series");
            // A parse failure from onResponse is shown once and cleared, and the refreshed flag
            // and date are left unchanged.
            if (errorMessage != null) {
                AppUtils.showError(settingActivity, errorMessage);
                errorMessage = null;
                return;
            }
            AppUtils.log("VPNFragmentonSuccess", "onSuccess");

            // Written only the first time a series refresh succeeds.
            if (!MyApplication.getInstance().getPrefManager().isSeriesRefreshed()) {
                MyApplication.getInstance().getPrefManager().setSeriesRefreshed(true);
            }
            AppUtils.showSuccess(settingActivity, getString(R.string.str_series_successfully_refreshed));
            saveSeriesDate();
        }

        @Override
        public void onResponse(String response) {
            // Parses every series entry into a SeriesModel, writes them in batches of 5000 with
            // saveSeriesAlt, then updates the connection time.
            try {
                JSONArray jsonArray = new JSONArray(response);
                ArrayList<String> previouslyFavourite = LiveClassicFragment.getFavouriteNames(settingActivity, connectionInfo);
                ArrayList<String> nonEmptyFavouriteCategories = LiveTvNewActivity.getNonEmptyFavouriteCategories("", settingActivity, connectionInfo);
                ArrayList<String> liveFavouriteCategories = LiveTvNewActivity.getLiveFavouriteCategories("", settingActivity, connectionInfo);
                // Stored series are cleared only after the reply has parsed as a JSON array.
                ContentRepository.initInstance(settingActivity).clearSeries();
                AppUtils.log("previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyFavourite)));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    SeriesModel seriesitem = new SeriesModel();
                    seriesitem.setConnection_id(connectionInfo.getUid());
                    if (obj.has("num"))
                        seriesitem.setNum(obj.getLong("num"));
                    if (obj.has("name"))
                        seriesitem.setName(obj.getString("name"));
                    if (obj.has("category_id")) {
                        Object cat_id = obj.get("category_id");
                        String category_id = String.valueOf(cat_id);
                        if (cat_id instanceof String) {
                            seriesitem.setCategory_id(obj.getString("category_id"));
                            if (seriesCategoryNames != null) {
                                String category_name_index = seriesCategoryNames.get(seriesitem.getCategory_id());
                                AppUtils.log("category123_id", cat_id + "--" + seriesitem.getName() + "--" + category_name_index);

                                // TextUtils.isEmpty also treats an empty name as missing, so such
                                // an entry marks the series uncategorised rather than being split.
                                if (!TextUtils.isEmpty(category_name_index) && category_name_index.contains("_")) {
                                    // Example: "Drama_2" gives the name "Drama" and the default
                                    // index 2.
                                    String category_name = category_name_index.substring(0, category_name_index.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", category_name);

                                    String strSplitted_index = category_name_index.substring(category_name_index.lastIndexOf("_") + 1);

                                    int default_category_index = Integer.parseInt(strSplitted_index);
                                    AppUtils.log("category123_default_category_index", String.valueOf(default_category_index));
                                    seriesitem.setCategory_name(category_name);
                                    seriesitem.setDefault_category_index(default_category_index);
                                } else {
                                    LiveClassicFragment.setUncategorised(seriesitem);
                                }
                            }
                        } else if (!obj.isNull("category_id") || !category_id.equals("")) {
                            // Non-string ids, such as the number 5, are turned into "5" before the
                            // lookup.
                            seriesitem.setCategory_id(category_id);
                            if (seriesCategoryNames != null) {
                                String category_name_index = seriesCategoryNames.get(seriesitem.getCategory_id());
                                AppUtils.log("category123_id", cat_id + "--" + seriesitem.getName() + "--" + category_name_index);

                                if (!TextUtils.isEmpty(category_name_index) && category_name_index.contains("_")) {
                                    String category_name = category_name_index.substring(0, category_name_index.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", category_name);

                                    String strSplitted_index = category_name_index.substring(category_name_index.lastIndexOf("_") + 1);

                                    int default_category_index = Integer.parseInt(strSplitted_index);
                                    AppUtils.log("category123_default_category_index", String.valueOf(default_category_index));
                                    seriesitem.setCategory_name(category_name);
                                    seriesitem.setDefault_category_index(default_category_index);
                                } else {
                                    LiveClassicFragment.setUncategorised(seriesitem);
                                }
                            }
                        } else {
                            LiveClassicFragment.setUncategorised(seriesitem);
                        }
                    }
                    // Optional detail fields, each copied only when its key is present.
                    if (obj.has("series_id"))
                        seriesitem.setSeries_id(obj.getString("series_id"));
                    // The cover URL is stored as the series' stream icon.
                    if (obj.has("cover"))
                        seriesitem.setStream_icon(obj.getString("cover"));
                    if (obj.has("plot"))
                        seriesitem.setPlot(obj.getString("plot"));
                    if (obj.has("cast"))
                        seriesitem.setCast(obj.getString("cast"));
                    if (obj.has("director"))
                        seriesitem.setDirector(obj.getString("director"));
                    if (obj.has("genre"))
                        seriesitem.setGenre(obj.getString("genre"));
                    // Unlike movies, the rating is read with getInt without a type check. A value
                    // that is not numeric is skipped and leaves the model's default.
                    if (obj.has("rating") && !Double.isNaN(obj.optDouble("rating")))
                        seriesitem.setRating(obj.getInt("rating"));
                    if (obj.has("rating_5based")) {
                        // Read as an integer whenever the key is present, with no type check.
                        seriesitem.setRating_5based(obj.getInt("rating_5based"));
                    }
                    if (obj.has("releaseDate")) {
                        seriesitem.setReleaseDate(obj.getString("releaseDate"));
                    }

                    if (obj.has("last_modified"))
                        seriesitem.setLast_modified(AppUtils.parseTimestamp(obj.getString("last_modified")));
                    if (obj.has("youtube_trailer"))
                        seriesitem.setYoutube_trailer(obj.getString("youtube_trailer"));
                    if (obj.has("episode_run_time"))
                        seriesitem.setEpisode_run_time(obj.getString("episode_run_time"));
                    // Only a JSON array counts; its first element, turned into a string, becomes
                    // the backdrop, and an empty array or a plain string value is skipped.
                    if (obj.has("backdrop_path") && obj.get("backdrop_path") instanceof JSONArray) {
                        JSONArray cat_arr = obj.getJSONArray("backdrop_path");
                        if (cat_arr.length() > 0) {
                            String firstItem = String.valueOf(cat_arr.get(0));
                            seriesitem.setBackdrop_path(firstItem);
                        }
                    }
                    boolean isFavourite;
                    AppUtils.log("previouslyFavourite123_getName", String.valueOf(seriesitem.getName()));
                    // Favourite status is matched by exact series name against the stored
                    // favourite names.
                    if (previouslyFavourite.size() > 0 && previouslyFavourite.contains(seriesitem.getName())) {
                        isFavourite = true;
                    } else {
                        isFavourite = false;
                    }
                    seriesitem.setFavourite(isFavourite);
                    boolean isAdult;
                    // Parental control and archive flags come from the series' category name, as
                    // for movies.
                    if (!nonEmptyFavouriteCategories.isEmpty() && nonEmptyFavouriteCategories.contains(seriesitem.getCategory_name())) {
                        isAdult = true;
                    } else {
                        isAdult = false;
                    }
                    seriesitem.setParental_control(isAdult);
                    boolean isArchive;
                    if (!liveFavouriteCategories.isEmpty() && liveFavouriteCategories.contains(seriesitem.getCategory_name())) {
                        isArchive = true;
                    } else {
                        isArchive = false;
                    }
                    seriesitem.setArchive(isArchive);
                    // Added to the shared series field, which every flush clears.
                    series.add(seriesitem);
                    // save in batches to keep memory low
                    if (series.size() == 5000) {
                        ContentRepository.initInstance(settingActivity).saveSeriesAlt(series);
                        series.clear();
                    }
                }
                // Writes what is left after the last full batch of 5000.
                if (series != null && !series.isEmpty()) {
                    ContentRepository.initInstance(settingActivity).saveSeriesAlt(series);
                    series.clear();
                }
                // Reached only when every item parsed; a JSONException skips this update.
                ContentRepository.initInstance(settingActivity).updateConnectionTime(System.currentTimeMillis(), connectionInfo.getUid());

            } catch (JSONException e) {
                // The indicator is switched to done here, and onSuccess then shows the message
                // stored below.
                showRefreshSuccess("series");
                e.printStackTrace();
                errorMessage = settingActivity.getString(com.fof.android.vlcplayer.R.string.unknown);


            }
        }
    };

    /**
     * Builds the fragment with its two string arguments in a bundle; the listener is not put in
     * the bundle but in the static field.
     */
    public static RefreshNowFragment newInstance(String param1, String param2,
                                                 DialogListeners.HeaderImageListener headerImageListener1) {
        RefreshNowFragment fragment = new RefreshNowFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM1_KEY, param1);
        bundle.putString(PARAM2_KEY, param2);
        headerImageListener = headerImageListener1;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SettingActivity; any other activity makes this cast throw.
        settingActivity = (SettingActivity) getActivity();
        if (getArguments() != null) {
            firstArg = getArguments().getString(PARAM1_KEY);
            secondArg = getArguments().getString(PARAM2_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_refreshnow, container, false);
        // Must come before setupViews; the refresh handlers it wires up read connectionInfo.
        connectionInfo = settingActivity.connection;

        setupViews(view);
        // Called after setupViews, and does nothing.
        onViewsReady();
        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Empty hook.
     */
    public final void onViewsReady() {
    }

    /**
     * Binds the views, labels the five buttons, builds the five menu items and gives focus to the
     * grid.
     */
    public final void setupViews(View view) {
        refreshAllView = view.findViewById(R.id.refresh_all);
        refreshEpgView = view.findViewById(R.id.refresh_epg);
        refreshLiveTvView = view.findViewById(R.id.refresh_livetv);
        refreshSeriesView = view.findViewById(R.id.refresh_series);
        refreshMovieView = view.findViewById(R.id.refresh_movie);
        pleaseWaitText = view.findViewById(R.id.txtpleasewait);
        // Hidden until a refresh starts.
        pleaseWaitText.setVisibility(View.GONE);

        refreshList = view.findViewById(R.id.vg_setting_refresh_list);

        movieAnim = view.findViewById(R.id.refresh_movie_anim);
        movieSuccessAnim = view.findViewById(R.id.refresh_movie_anim_sucess);
        epgAnim = view.findViewById(R.id.refresh_epg_anim);
        epgSuccessAnim = view.findViewById(R.id.refresh_epg_anim_sucess);
        liveTvAnim = view.findViewById(R.id.refresh_livetv_anim);
        liveTvSuccessAnim = view.findViewById(R.id.refresh_livetv_anim_sucess);
        seriesAnim = view.findViewById(R.id.refresh_series_anim);
        seriesSuccessAnim = view.findViewById(R.id.refresh_series_anim_sucess);
        allAnim = view.findViewById(R.id.refresh_all_anim);
        allSuccessAnim = view.findViewById(R.id.refresh_all_anim_sucess);

        // Each button gets its label, centred text, icon and an icon size read from a dimension
        // resource.
        refreshMovieView.setData(settingActivity.getResources().getString(R.string.refres_movie), Gravity.CENTER, R.drawable.ic_movies, (int) settingActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        refreshSeriesView.setData(settingActivity.getResources().getString(R.string.refres_series), Gravity.CENTER, R.drawable.ic_series, (int) settingActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        refreshLiveTvView.setData(settingActivity.getResources().getString(R.string.refres_livetv), Gravity.CENTER, R.drawable.ic_livetv, (int) settingActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        refreshEpgView.setData(settingActivity.getResources().getString(R.string.refres_epg), Gravity.CENTER, R.drawable.ic_epg, (int) settingActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        refreshAllView.setData(settingActivity.getResources().getString(R.string.refres_all), Gravity.CENTER, R.drawable.ic_update, (int) settingActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));

        // All five buttons report to onClick here, which maps their ids to the same fetch methods
        // as the grid.
        refreshAllView.setOnClickListener(this);
        refreshEpgView.setOnClickListener(this);
        refreshLiveTvView.setOnClickListener(this);
        refreshSeriesView.setOnClickListener(this);
        refreshMovieView.setOnClickListener(this);

        // Request codes that the click handler below switches on: 1 movies, 2 series, 3 live TV, 4
        // EPG and 5 all.
        menuItems = new ArrayList<>();
        menuItems.add(new ModelCommonMenu.Builder()
                .withMenuicon(R.drawable.ic_livetv)
                .withmenudisplayname(settingActivity.getResources().getString(R.string.refres_livetv))
                .withMenuname(AppConstants.MENU_LIVE_TV)
                .withMenuRequest(3)
                .build());
        menuItems.add(new ModelCommonMenu.Builder()
                .withMenuicon(R.drawable.ic_epg)
                .withmenudisplayname(settingActivity.getResources().getString(R.string.refres_epg))
                .withMenuname(AppConstants.MENU_EPG)
                .withMenuRequest(4)
                .build());
        menuItems.add(new ModelCommonMenu.Builder()
                .withMenuicon(R.drawable.ic_movies)
                .withmenudisplayname(settingActivity.getResources().getString(R.string.refres_movie))
                .withMenuname(AppConstants.MENU_MOVIES)
                .withMenuRequest(1)
                .build());
        menuItems.add(new ModelCommonMenu.Builder()
                .withMenuicon(R.drawable.ic_series)
                .withmenudisplayname(settingActivity.getResources().getString(R.string.refres_series))
                .withMenuname(AppConstants.MENU_SERIES)
                .withMenuRequest(2)
                .build());
        menuItems.add(new ModelCommonMenu.Builder()
                .withMenuicon(R.drawable.ic_update)
                .withmenudisplayname(settingActivity.getResources().getString(R.string.refres_all))
                .withMenuname(AppConstants.MENU_ALL)
                .withMenuRequest(5)
                .build());


        // Click handler for the grid; focus changes need no action.
        menuAdapter = new MenuAdapter(settingActivity, menuItems, "", new DialogListeners.MenuItemClickListener() {
            @Override
            public void onItemClick(int position, BaseModel modelCommonMenu) {
                ModelCommonMenu modelCommonMenu1 = (ModelCommonMenu) modelCommonMenu;
                Log.e(TAG, "onClicked:  modelCommonMenu1.getMenuname():" + modelCommonMenu1.getMenuname());

                // EPG (4) runs the same live fetch as live TV (3), as the EPG button does in
                // onClick.
                switch (modelCommonMenu1.getMenureq()) {
                    case 1:
                        fetchMovieCategories();
                        break;
                    case 2:
                        fetchSeriesCategories();
                        break;
                    case 3:
                    case 4:
                        fetchLiveTv(true);
                        break;
                    case 5:
                        // Set before the fetch so that onStart already shows the all animation for
                        // the first step.
                        refreshAllActive=true;
                        fetchLiveTv(true);
                        break;
                }
            }

            @Override
            public void onItemFocus(int position, BaseModel baseModel) {

            }
        }, 0);

        refreshList.setAdapter(menuAdapter);
        // Five columns hold all five items in a single row.
        refreshList.setNumColumns(5);
        // Focus starts on the grid so the remote can move through it at once.
        refreshList.requestFocus();
    }

    /**
     * Starts a live refresh by posting the live category request; the channels themselves are
     * fetched by LiveStreamFetchTask from liveCallback.onSuccess.
     */
    public final void fetchLiveTv(boolean isLive){
        liveRefreshPending = isLive;
        Log.e(TAG, "fetchPortalLive: called");
        String url = connectionInfo.getDomain_url() + "/player_api.php";
        HttpRequestTask task = new HttpRequestTask(settingActivity, HttpRequestTask.REQUEST_WITH_COOKIES, url, null, liveCallback);
        // The live request is run on the AsyncTask thread pool, while the movie and series
        // category requests are started with start().
        task.executeOn(AsyncTask.THREAD_POOL_EXECUTOR);
        AppUtils.log("VPNFragmentlive_category", String.valueOf(url));
    }

    /**
     * Starts a series refresh; seriesCategoryCallback then starts the series request itself.
     */
    public final void fetchSeriesCategories(){
        String url = connectionInfo.getDomain_url() + "/player_api.php";
        AppUtils.log("VPNFragmentseries_category", String.valueOf(url));
        HttpRequestTask task = new HttpRequestTask(settingActivity, HttpRequestTask.REQUEST_WITH_COOKIES, url, null, seriesCategoryCallback);
        task.start();
    }

    /**
     * Starts a movie refresh, from a click or from the live step of the all chain;
     * movieCategoryCallback then starts the movie request.
     */
    public final void fetchMovieCategories(){
        String url = connectionInfo.getDomain_url() + "/player_api.php";
        AppUtils.log("VPNFragmentmovie_category", String.valueOf(url));
        HttpRequestTask task = new HttpRequestTask(settingActivity, HttpRequestTask.REQUEST_WITH_COOKIES, url, null, movieCategoryCallback);
        task.start();
    }

    /**
     * Sends key-down presses of the four directions to the handlers below, which all return false,
     * so this method returns false for every key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return onDpadUp();
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return onDpadDown();
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return onDpadLeft();
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return onDpadRight();
            }
        }
        return false;
    }

    /**
     * Returns false, so the press is not consumed here.
     */
    public final boolean onDpadUp() {
        return false;
    }

    public final boolean onDpadDown() {
        return false;
    }


    public final boolean onDpadLeft() {
        return false;
    }

    public final boolean onDpadRight() {
        return false;
    }

    /**
     * Runs right after a successful live channel refresh, passing the current connection and the
     * host activity to PortalSyncHelper.
     */
    public final void syncPortal() {
        PortalSyncHelper.sync(connectionInfo, settingActivity);
    }

    /**
     * Stores today's date as text for the live section; the calendar is set to now on every call,
     * so a reused instance never holds an old time.
     */
    public final void saveLiveDate() {
        if (calendar == null)
            calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The pattern gives a two-digit day, a three-letter month name and a four-digit year
        // joined by dashes; Locale.US keeps the month names in English on any device.
        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String dateOnly = df.format(calendar.getTime());
        Log.e(TAG, "onFinish: date:" + dateOnly);
        MyApplication.getInstance().getPrefManager().setLiveRefreshDate(dateOnly);
    }

    /**
     * Same as saveLiveDate but stores the movie refresh date; called only from
     * vodCallback.onSuccess.
     */
    public final void saveMovieDate() {
        if (calendar == null)
            calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String dateOnly = df.format(calendar.getTime());
        Log.e(TAG, "onFinish: date:" + dateOnly);
        MyApplication.getInstance().getPrefManager().setMovieRefreshDate(dateOnly);
    }

    /**
     * Same as saveLiveDate but stores the series refresh date; called only from
     * seriesCallback.onSuccess.
     */
    public final void saveSeriesDate() {
        if (calendar == null)
            calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String dateOnly = df.format(calendar.getTime());
        Log.e(TAG, "onFinish: date:" + dateOnly);
        MyApplication.getInstance().getPrefManager().setSeriesRefreshDate(dateOnly);

    }

    /**
     * Ends a step's indicators: stops and hides its running animation and plays the success
     * animation once. Only "livetv", "movies" and "series" are handled; any other key just hides
     * the wait text.
     */
    public void showRefreshSuccess(String showFor) {
        pleaseWaitText.setVisibility(View.INVISIBLE);
        switch (showFor) {
            case "livetv":
                // During an all chain the shared all animation is stopped at the end of every
                // step; showRefreshing starts it again for the next one.
                if (refreshAllActive) {
                    allAnim.setVisibility(View.INVISIBLE);
                    allAnim.cancelAnimation();
                }
                liveTvAnim.setVisibility(View.INVISIBLE);
                liveTvAnim.cancelAnimation();
                // The EPG indicators follow the live TV ones because both buttons trigger the same
                // request.
                epgAnim.setVisibility(View.INVISIBLE);
                epgAnim.cancelAnimation();
                liveTvSuccessAnim.setVisibility(View.VISIBLE);
                liveTvSuccessAnim.setAnimation(R.raw.refreshsuccess);
                liveTvSuccessAnim.setRepeatCount(0);
                liveTvSuccessAnim.playAnimation();
                epgSuccessAnim.setVisibility(View.VISIBLE);
                epgSuccessAnim.setAnimation(R.raw.refreshsuccess);
                epgSuccessAnim.setRepeatCount(0);
                epgSuccessAnim.playAnimation();
                break;
            case "movies":
                if (refreshAllActive) {
                    allAnim.setVisibility(View.INVISIBLE);
                    allAnim.cancelAnimation();
                }
                movieAnim.setVisibility(View.INVISIBLE);
                movieAnim.cancelAnimation();
                movieSuccessAnim.setVisibility(View.VISIBLE);
                movieSuccessAnim.setAnimation(R.raw.refreshsuccess);
                movieSuccessAnim.setRepeatCount(0);
                movieSuccessAnim.playAnimation();
                break;
            case "series":
                // The series step is the last of the all chain, so only here does the all success
                // animation play.
                if (refreshAllActive) {
                    allAnim.setVisibility(View.INVISIBLE);
                    allAnim.cancelAnimation();
                    allSuccessAnim.setVisibility(View.VISIBLE);
                    allSuccessAnim.setAnimation(R.raw.refreshsuccess);
                    allSuccessAnim.setRepeatCount(0);
                    allSuccessAnim.playAnimation();
                    // The only place the all chain flag is cleared; until then every step's
                    // failure path keeps starting the next catalogue.
                    refreshAllActive = false;
                }
                seriesAnim.setVisibility(View.INVISIBLE);
                seriesAnim.cancelAnimation();
                seriesSuccessAnim.setVisibility(View.VISIBLE);
                seriesSuccessAnim.setAnimation(R.raw.refreshsuccess);
                seriesSuccessAnim.setRepeatCount(0);
                seriesSuccessAnim.playAnimation();
                break;
        }

    }

    /**
     * Starts a step's indicators: hides its success animation and plays its running animation,
     * plus the all animation while refreshAllActive is set.
     */
    public void showRefreshing(String refreshMsg, String showFor) {
        pleaseWaitText.setVisibility(View.VISIBLE);
        // Hides an all success animation left by a previous chain so it does not show during a new
        // refresh.
        if (allSuccessAnim.getVisibility() == View.VISIBLE)
            allSuccessAnim.setVisibility(View.INVISIBLE);
        switch (showFor) {
            case "livetv":
                epgSuccessAnim.setVisibility(View.INVISIBLE);
                liveTvSuccessAnim.setVisibility(View.INVISIBLE);
                if (refreshAllActive){
                    allAnim.setVisibility(View.VISIBLE);
                    allAnim.playAnimation();
                }
                liveTvAnim.setVisibility(View.VISIBLE);
                liveTvAnim.playAnimation();
                epgAnim.setVisibility(View.VISIBLE);
                epgAnim.playAnimation();
                break;
            case "movies":
                movieSuccessAnim.setVisibility(View.INVISIBLE);
                if (refreshAllActive){
                    allAnim.setVisibility(View.VISIBLE);
                    allAnim.playAnimation();
                }
                movieAnim.setVisibility(View.VISIBLE);
                movieAnim.playAnimation();
                break;
            case "series":
                seriesSuccessAnim.setVisibility(View.INVISIBLE);
                if (refreshAllActive){
                    allAnim.setVisibility(View.VISIBLE);
                    allAnim.playAnimation();
                }
                seriesAnim.setVisibility(View.VISIBLE);
                seriesAnim.playAnimation();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // EPG and live TV both start the live fetch; the all button sets the chain flag first so
        // every later step continues the chain.
        switch (v.getId()) {
            case R.id.refresh_all:
                refreshAllActive = true;
                fetchLiveTv(true);
                break;
            case R.id.refresh_epg:
            case R.id.refresh_livetv:
                fetchLiveTv(true);
                break;
            case R.id.refresh_movie:
                fetchMovieCategories();
                break;
            case R.id.refresh_series:
                fetchSeriesCategories();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the live channels in the background with OkHttp, reading the whole body into memory
     * and parsing it, then reports the outcome on the main thread in onPostExecute. As an inner
     * class it reads the fragment's connectionInfo, settingActivity and liveChannels.
     */
    @SuppressLint("StaticFieldLeak")
    public class LiveStreamFetchTask extends AsyncTask<String, String, Void> {
        /**
         * 1 means the channels were fetched and parsed with no error; every failure path sets 0
         * together with errorMessage.
         */
        public int resultCode = 0;
        /**
         * Starts empty; parseLiveChannels or a failure path fills it, and a non-empty value turns
         * a completed read into a failure.
         */
        public String errorMessage = "";
        /**
         * Bytes returned by the last read call; -1 ends the read loop.
         */
        public long lastReadCount;
        /**
         * Category map taken from liveCallback when the task is built, used to name each channel's
         * category.
         */
        public HashMap<String, String> categoryMap;

        public LiveStreamFetchTask(HashMap<String, String> hashMap) {
            categoryMap = hashMap;
        }

        @Override
        public Void doInBackground(String... strings) {
            // Cancellation is checked once, before the request; a cancelled task returns with
            // resultCode still 0.
            if (!isCancelled()) {

                String url = strings[0];
                // The URL must contain "http"; otherwise no request is made and the invalid URL
                // message is reported.
                if (url != null && url.contains("http")) {
                    MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("username", connectionInfo.getUsername())
                            .addFormDataPart("password", connectionInfo.getPassword())
                            .addFormDataPart("action", "get_live_streams")
                            .build();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(strings[0]);
                    requestBuilder.post(requestBody);
                    Request request = requestBuilder.build();
                    // A client is built for each task, with three-minute connect, read and write
                    // timeouts.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(3, TimeUnit.MINUTES)
                            .readTimeout(3, TimeUnit.MINUTES)
                            .writeTimeout(3, TimeUnit.MINUTES)
                            .build();

                    // try-with-resources closes the response however the block ends.
                    try (Response response = client.newCall(request)
                                .execute()) {

                        // A response with no network part is treated as a server error without
                        // looking at a status.
                        if (response.networkResponse() != null) {
                            int statusCode = response.networkResponse().code();
                            AppUtils.log("VPNFragmentfetch1231_status", String.valueOf(statusCode));
                            // Status 200 and 401 both go on to read the body; any other status is
                            // reported with the no-connection message.
                            if (statusCode == 200 || statusCode == 401) {

                                if (response.body() != null) {
                                    InputStream inputStream = response.body()
                                            .byteStream();
                                    // contentLength is -1 when the server sends no length, which
                                    // the progress step below checks.
                                    long lengthOfBody = response.body().contentLength();
                                    AppUtils.log("VPNFragmentfetch1231_lengthoffile", String.valueOf(lengthOfBody));

                                    byte[] buffer = new byte[1024];
                                    long total = 0;
                                    StringBuilder stringBuilder = new StringBuilder();
                                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                                    // Copies the body into memory in 1 KB chunks, so the whole
                                    // reply is held before parsing starts.
                                    while ((lastReadCount = inputStream.read(buffer)) != -1) {

                                        total += lastReadCount;
                                        for (int i = 0; i < lastReadCount; i++) {
                                            byteStream.write(buffer[i]);
                                        }
                                        // progress in percent, or empty when the length is unknown
                                        if (lengthOfBody != -1) {
                                            // Example: after 512,000 of 2,048,000 bytes, total
                                            // times 100 divided by the length gives 25. The
                                            // multiplication is done in long, so large bodies do
                                            // not overflow.
                                            int progress = (int) ((total * 100) / lengthOfBody);
                                            publishProgress("" + progress);
                                        } else publishProgress("");
                                    }
                                    // The collected bytes are decoded as UTF-8 only once the whole
                                    // body is read, so a character split across two chunks is
                                    // still decoded correctly.
                                    stringBuilder.append(byteStream.toString("UTF-8"));
                                    AppUtils.log("VPNFragmentfetch1231_stringBuilder", String.valueOf(stringBuilder.toString()));
                                    String jsonResponse = stringBuilder.toString();
                                    parseLiveChannels(jsonResponse);
                                    // The stream is closed after the whole body has been read and
                                    // parsed; on any failure the response is closed as the try ends.
                                    inputStream.close();
                                    // Success depends on parseLiveChannels leaving errorMessage
                                    // empty.
                                    resultCode = TextUtils.isEmpty(errorMessage) ? 1 : 0;
                                } else {
                                    resultCode = 0;
                                    errorMessage = settingActivity.getString(R.string.str_error_internal_server_error);
                                }
                            } else {
                                resultCode = 0;
                                errorMessage = settingActivity.getString(R.string.str_error_no_internet_connection);
                            }
                        } else {
                            resultCode = 0;
                            errorMessage = settingActivity.getString(R.string.str_error_internal_server_error);
                        }
                    } catch (Exception e) {
                        resultCode = 0;
                        e.printStackTrace();
                        AppUtils.log("VPNFragmentfetch1231_eeeee", String.valueOf(e));
                        errorMessage = settingActivity.getString(R.string.str_error_internal_server_error);
                    }
                } else {
                    resultCode = 0;
                    errorMessage = settingActivity.getString(R.string.str_error_invalid_url);
                }
            }
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressUpdate(String... values) {
            // Progress values are published but not shown anywhere.
            super.onProgressUpdate(values);

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showRefreshSuccess("livetv");

            // On failure the error is shown and, in an all chain, the movie step still starts.
            if (resultCode == 0) {
                AppUtils.showError(settingActivity, errorMessage);
                if (refreshAllActive) {
                    fetchMovieCategories();
                }
            } else {
                // Written only on the first successful live refresh.
                if (!MyApplication.getInstance().getPrefManager().isLiveRefreshed()) {
                    MyApplication.getInstance().getPrefManager().setLiveRefreshed(true);
                }
                // Runs after every successful fetch, before the date and message are handled.
                syncPortal();
                // liveRefreshPending is true for every fetch started by the shown callers, so this
                // block runs after each success.
                if (liveRefreshPending) {
                    saveLiveDate();
                    AppUtils.showSuccess(settingActivity, getString(R.string.str_live_tv_and_epg_successfully_refreshed));
                    if (refreshAllActive) {
                        fetchMovieCategories();
                    }
                }

            }
        }

        /**
         * Turns the live stream array into LiveChannelModel rows: clears this connection's stored
         * channels, resolves each channel's category through categoryMap, sets its flags and saves
         * the rows in batches of 5000 with updateLiveChannelOrder.
         */
        public void parseLiveChannels(String response) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                ArrayList<String> previouslyFavourite = LiveClassicFragment.getFavouriteNames(settingActivity, connectionInfo);
                ArrayList<String> nonEmptyFavouriteCategories = LiveTvNewActivity.getNonEmptyFavouriteCategories("", settingActivity, connectionInfo);
                ArrayList<String> liveFavouriteCategories = LiveTvNewActivity.getLiveFavouriteCategories("", settingActivity, connectionInfo);
                // A fourth list, used only for the setChannelarchive flag below.
                ArrayList<String> favouriteCategories = LiveTvNewActivity.getFavouriteCategoryNames("", settingActivity, connectionInfo);
                // Clears only the current connection's channels, and only after the reply has
                // parsed as a JSON array.
                ContentRepository.initInstance(settingActivity).clearLiveChannels(connectionInfo.getUid());
                AppUtils.log("previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyFavourite)));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    LiveChannelModel livechannelitem = new LiveChannelModel();
                    livechannelitem.setConnection_id(connectionInfo.getUid());
                    if (obj.has("num"))
                        livechannelitem.setNum(obj.getLong("num"));
                    if (obj.has("name"))
                        livechannelitem.setName(obj.getString("name"));
                    if (obj.has("stream_type")) {
                        String stream_type = obj.getString("stream_type");
                        // The stream type "created_live" is stored as "live"; every other value is
                        // kept as given.
                        if (stream_type.equals("created_live")) {
                            stream_type = "live";
                        }
                        livechannelitem.setStream_type(stream_type);
                    }
                    if (obj.has("stream_id"))
                        livechannelitem.setStream_id(obj.getString("stream_id"));
                    if (obj.has("stream_icon"))
                        livechannelitem.setStream_icon(obj.getString("stream_icon"));
                    if (obj.has("epg_channel_id"))
                        livechannelitem.setEpg_channel_id(obj.getString("epg_channel_id"));
                    if (obj.has("added"))
                        livechannelitem.setAdded(obj.getString("added"));
                    if (obj.has("category_id")) {
                        Object cat_id = obj.get("category_id");
                        String category_id = String.valueOf(cat_id);
                        // Same category resolution as for movies and series: a string id is looked
                        // up as given, any other value is turned into a string first, and a
                        // matching "name_index" entry is split at its last underscore.
                        if (cat_id instanceof String) {
                            livechannelitem.setCategory_id(obj.getString("category_id"));
                            if (categoryMap != null) {
                                String category_name_index = categoryMap.get(livechannelitem.getCategory_id());
                                // Example: "Sports_1" sets the name "Sports" and the default index
                                // 1; an id missing from the map marks the channel uncategorised.
                                if (category_name_index != null && category_name_index.contains("_")) {
                                    String category_name = category_name_index.substring(0, category_name_index.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", category_name);
                                    String strSplitted_index = category_name_index.substring(category_name_index.lastIndexOf("_") + 1);
                                    int default_category_index = Integer.parseInt(strSplitted_index);
                                    AppUtils.log("category123_default_category_index", String.valueOf(default_category_index));
                                    livechannelitem.setCategory_name(category_name);
                                    livechannelitem.setDefault_category_index(default_category_index);
                                } else {
                                    LiveClassicFragment.setUncategorised(livechannelitem);
                                }
                            }
                        } else if (!obj.isNull("category_id") || !category_id.equals("")) {
                            livechannelitem.setCategory_id(category_id);
                            if (categoryMap != null) {
                                String category_name_index = categoryMap.get(livechannelitem.getCategory_id());
                                if (category_name_index != null && category_name_index.contains("_")) {
                                    String category_name = category_name_index.substring(0, category_name_index.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", category_name);
                                    String strSplitted_index = category_name_index.substring(category_name_index.lastIndexOf("_") + 1);
                                    int default_category_index = Integer.parseInt(strSplitted_index);
                                    AppUtils.log("category123_default_category_index", String.valueOf(default_category_index));
                                    livechannelitem.setCategory_name(category_name);
                                    livechannelitem.setDefault_category_index(default_category_index);
                                } else {
                                    LiveClassicFragment.setUncategorised(livechannelitem);
                                }
                            }
                        } else {
                            LiveClassicFragment.setUncategorised(livechannelitem);
                        }
                    }
                    if (obj.has("custom_sid"))
                        livechannelitem.setCustom_sid(obj.getString("custom_sid"));
                    if (obj.has("tv_archive"))
                        livechannelitem.setTv_archive(obj.getString("tv_archive"));
                    if (obj.has("direct_source"))
                        livechannelitem.setDirect_source(obj.getString("direct_source"));
                    if (obj.has("tv_archive_duration"))
                        livechannelitem.setTv_archive_duration(obj.getString("tv_archive_duration"));
                    boolean isFavourite;
                    AppUtils.log("previouslyFavourite123_getName", String.valueOf(livechannelitem.getName()));
                    // Favourite status is matched by exact channel name.
                    if (previouslyFavourite.size() > 0 && previouslyFavourite.contains(livechannelitem.getName())) {
                        isFavourite = true;
                    } else {
                        isFavourite = false;
                    }
                    livechannelitem.setFavourite(isFavourite);
                    boolean isAdult;
                    // Parental control and archive flags are matched on the channel's category
                    // name.
                    if (!nonEmptyFavouriteCategories.isEmpty() && nonEmptyFavouriteCategories.contains(livechannelitem.getCategory_name())) {
                        isAdult = true;
                    } else {
                        isAdult = false;
                    }
                    livechannelitem.setParental_control(isAdult);
                    boolean isArchive;
                    if (!liveFavouriteCategories.isEmpty() && liveFavouriteCategories.contains(livechannelitem.getCategory_name())) {
                        isArchive = true;
                    } else {
                        isArchive = false;
                    }
                    livechannelitem.setArchive(isArchive);
                    boolean isFavouriteCategory;
                    // This flag is matched against the channel's own name, not its category name.
                    if (favouriteCategories.size() > 0 && favouriteCategories.contains(livechannelitem.getName())) {
                        isFavouriteCategory = true;
                    } else {
                        isFavouriteCategory = false;
                    }
                    livechannelitem.setChannelarchive(isFavouriteCategory);
                    // Added to the fragment's liveChannels field, which each flush clears, so it
                    // is empty when the next run starts.
                    liveChannels.add(livechannelitem);
                    // save in batches to keep memory low
                    if (liveChannels.size() == 5000) {
                        ContentRepository.initInstance(settingActivity).updateLiveChannelOrder(liveChannels);
                        liveChannels.clear();
                    }
                }
                if (liveChannels != null && !liveChannels.isEmpty()) {
                    ContentRepository.initInstance(settingActivity).updateLiveChannelOrder(liveChannels);
                    liveChannels.clear();
                }
                // Reached only when every channel parsed; a JSONException skips the sync time
                // update.
                ContentRepository.initInstance(settingActivity).updateConnectionSync(System.currentTimeMillis(), connectionInfo.getUid());
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.log("VPNFragment_eeee", String.valueOf(e));
                // The message set here makes doInBackground report resultCode 0, so onPostExecute
                // shows it.
                errorMessage = settingActivity.getString(R.string.str_unknown);
            }
        }

        @Override
        public void onCancelled(Void aVoid) {
        }
    }
}
