/*
 * Shows a search or favourites screen for the first stored portal connection, making sure live
 * channels, movies and series exist in the local database before handing display to a
 * SearchFragment. On create it reads the intent extras, wires the header and search box, loads
 * connections on a pool thread and then calls loadLocalData, which reads all three lists through
 * ContentRepository. Each type that is still missing starts a chain of player_api.php requests: a
 * category request fills the shared categoryMap, then a stream request parses every item, tags it
 * with category name, category index and favourite flags, and writes it to the database in
 * batches. Each stream handler sets its available flag and starts the next missing type, and when
 * all three flags are true the chain returns to loadLocalData, which then shows the fragment. A
 * one-second RxJava timer logs the focused view until onDestroy disposes it.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.views.SearchEditTextView;

import io.neun.AppUtils;
import io.neun.DialogListeners;
import io.neun.HttpRequestTask;
import io.neun.LiveClassicFragment;
import io.neun.PortalSyncHelper;
import io.neun.SearchFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SearchFavActivity extends BaseActivity2 {
    public static final String TAG = "SearchFavActivity";
    public List<VodModel> vodModels;
    /**
     * Value of the "from" intent extra; "Search" shows the search box and turns on the D-pad focus
     * rule in onKeyDown, and any other value shows titleName in the header instead.
     */
    public String fromSource = "";
    /**
     * The three display lists are rebuilt by clearDataLists on the main thread, filled by
     * loadLocalData on a pool thread, and reached from other code through the static getters near
     * the end of the class.
     */
    public List<BaseModel> vodList;
    public List<BaseModel> seriesList;
    public List<BaseModel> liveChannels;
    /**
     * Set to this at the start of onCreate; the listeners and the inner task reach the activity,
     * its resources and its dialogs through this field, so it must be set before any of them run.
     */
    public SearchFavActivity context;
    public String titleName = "";
    public TextView noDataView;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    /**
     * These three flags are set when a stream response is parsed or when the live download fails,
     * even if the response holds no items, so loadLocalData can treat a type that was fetched but
     * empty as available and not request it again.
     */
    public boolean seriesCached = false;
    public boolean vodCached = false;
    public boolean liveCached = false;
    /**
     * Batch buffer for parsed channels, flushed to the database every 5000 items and once more
     * after the last item.
     */
    public List<LiveChannelModel> pendingLiveChannels = new ArrayList<>();
    /**
     * Batch buffer for parsed series, flushed through saveSeriesAlt every 5000 items and after the
     * last item.
     */
    public List<SeriesModel> pendingSeries = new ArrayList<>();
    public ImageView headerLogoView;
    public TextView headerTitleView;
    public View searchMenuView;
    public SearchEditTextView searchEditText;
    public ImageView searchCancelView;
    /**
     * Holds the fragment last built by showContentFragment; the delayed search callback only
     * forwards text while this is a SearchFragment.
     */
    public Fragment currentFragment;
    public List<ConnectionInfoModel> connectionList;
    public FragmentManager fragmentManager;
    /**
     * These flags decide which request loadLocalData and each stream onSuccess starts next; when
     * all three are true the chain stops and the fragment is shown.
     */
    public boolean liveDataAvailable = false;
    public boolean vodDataAvailable = false;
    public boolean seriesDataAvailable = false;
    /**
     * Subscription of the focus-logging timer; kept so startFocusLogging and onDestroy can dispose
     * it.
     */
    public Disposable disposable;
    /**
     * First entry of connectionList; every request body, URL, favourite lookup and database write
     * in this class reads it, so it must be set before any fetch starts.
     */
    public ConnectionInfoModel connectionInfo;
    /**
     * Shared by the three category listeners, each of which replaces it with a fresh map from
     * category_id to "name_position", so a stream parse reads whichever category list was fetched
     * most recently.
     */
    public HashMap<String, String> categoryMap;

    /**
     * Fetches live categories; its onSuccess hands the map to LiveStreamFetchTask instead of
     * another HttpRequestTask, so the live stream list is downloaded by that task's own OkHttp
     * call.
     */
    public HttpRequestTask.RequestListener liveCategoryListener = new HttpRequestTask.RequestListener() {
        @Override
        public void onError(String error, int nErrorType) {
            // Any error here closes the screen after showing the message in a toast.
            dismissProgressDialog();
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            finish();

        }

        @Override
        public void onResponse(String response) {

            // A new map is made before parsing starts, so even when parsing fails the field is
            // non-null, holding only the entries read before the failure or none.
            categoryMap = new HashMap<>();
            try {
                JSONArray categoryArray = new JSONArray(response);

                for (int i = 0; i < categoryArray.length(); i++) {

                    JSONObject jsonObject = categoryArray.getJSONObject(i);
                    String categoryId = jsonObject.getString("category_id");
                    // stored as "<category name>_<position>"
                    String categoryName = jsonObject.getString("category_name") + "_" + i;
                    // Example: the third array entry with category_id "12" and category_name
                    // "Sports" is stored as "12" mapped to "Sports_2"; when a category_id repeats,
                    // only its last entry is kept.
                    categoryMap.put(categoryId, categoryName);
                }


            } catch (JSONException e) {
                // A parse failure is only logged and does not leave onResponse, so onSuccess later
                // sees a partial or empty map.
                e.printStackTrace();
                AppUtils.log("SearchFavActivitylive_category_ee", String.valueOf(e));
            }


        }

        @Override
        public void onStart() {
            showProgressDialog(context.getString(R.string.str_please_wait_live_tv));
        }

        @Override
        public RequestBody getCookies() {
            // Form body posted to player_api.php; the action field selects which list the portal
            // returns, here the live categories.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_live_categories")
                    .build();
        }

        @Override
        public void onSuccess() {

            // The URL is the stored domain plus /player_api.php; LiveStreamFetchTask rejects it
            // unless it contains "http".
            String url = connectionInfo.getDomain_url() + "/player_api.php";
            AppUtils.log("SearchFavActivityhashMap", String.valueOf(categoryMap));
            // The task keeps this map object itself, so a later listener assigning a new
            // categoryMap does not change the categories used while the live list is parsed.
            new LiveStreamFetchTask(categoryMap).execute(url);
            AppUtils.log("SearchFavActivitylive_category_success", String.valueOf(url));

        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers are sent; the credentials travel in the form body from getCookies.
            return null;
        }
    };


    /**
     * Fetches movie categories and, when any exist, starts the movie stream request; with no
     * categories or a parse error it skips movies and moves on to series.
     */
    public HttpRequestTask.RequestListener vodCategoryListener = new HttpRequestTask.RequestListener() {
        // Stays null unless the category JSON fails to parse; onSuccess reads it to choose between
        // fetching streams and skipping movies.
        public String errorMessage = null;

        @Override
        public void onError(String error, int nErrorType) {

            // Unlike the live category listener, an error here closes the screen without showing a
            // message.
            dismissProgressDialog();
            finish();
        }

        @Override
        public void onResponse(String response) {

            categoryMap = new HashMap<>();
            try {
                JSONArray categoryArray = new JSONArray(response);

                for (int i = 0; i < categoryArray.length(); i++) {

                    JSONObject jsonObject = categoryArray.getJSONObject(i);
                    String categoryId = jsonObject.getString("category_id");
                    String categoryName = jsonObject.getString("category_name") + "_" + i;
                    categoryMap.put(categoryId, categoryName);
                }


            } catch (JSONException e) {
                dismissProgressDialog();
                e.printStackTrace();
                // Recording the error instead of throwing lets onSuccess take the no-data path and
                // continue with series.
                errorMessage = context.getString(R.string.str_unknown);
            }

        }

        @Override
        public void onStart() {

            showProgressDialog(context.getString(R.string.str_please_wait_fetch_vod));
        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_vod_categories")
                    .build();
        }

        @Override
        public void onSuccess() {
            // Three outcomes: categories present starts the stream request; an empty map or a
            // parse error shows the no-data text, drops the dialog and requests series if they are
            // not yet available. On those skip paths vodDataAvailable stays false.
            if (errorMessage == null) {
                AppUtils.log("SearchFavActivity_movieCategoryListener", "movieCategoryListener");
                if (categoryMap != null && categoryMap.size() > 0) {
                    getNoDataView(SearchFavActivity.this).setVisibility(View.GONE);
                    String url = connectionInfo.getDomain_url() + "/player_api.php";
                    AppUtils.log("SearchFavActivitymovie_url", String.valueOf(url));
                    // vodStreamListener handles the movie list; the dialog opened in this
                    // listener's onStart stays up until that listener's onSuccess or onError
                    // dismisses it.
                    HttpRequestTask httpRequestTask = new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES, url, null, vodStreamListener);
                    httpRequestTask.fetch();
                } else {
                    getNoDataView(SearchFavActivity.this).setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                    if (!seriesDataAvailable) {
                        requestSeriesCategories(SearchFavActivity.this);
                    }
                }
            } else {

                getNoDataView(SearchFavActivity.this).setVisibility(View.VISIBLE);
                dismissProgressDialog();
                if (!seriesDataAvailable) {
                    requestSeriesCategories(SearchFavActivity.this);
                }
            }


        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Batch buffer for parsed movies, flushed through replaceVods every 5000 items and after the
     * last item.
     */
    public List<VodModel> pendingVodModels = new ArrayList<>();

    /**
     * Parses the full movie list, replaces the stored movies for this connection in batches and
     * then continues the chain toward series or live.
     */
    public HttpRequestTask.RequestListener vodStreamListener = new HttpRequestTask.RequestListener() {
        public String errorMessage = null;

        @Override
        public void onError(String error, int nErrorType) {
            dismissProgressDialog();
            AppUtils.log("SearchFavActivityonError", "onError");
            AppUtils.log("SearchFavActivityerror", String.valueOf(error));
            finish();


        }

        @Override
        public void onResponse(String response) {

            try {
                // Set before parsing, so even an empty array marks movies as fetched for
                // loadLocalData's availability check.
                vodCached = true;
                JSONArray jsonArray = new JSONArray(response);
                // The three favourite lists are read once per response and then checked for every
                // item in the loop below.
                ArrayList<String> previouslyfavourite = LiveClassicFragment.getFavouriteNames(context, connectionInfo);
                ArrayList<String> previouslyCategoryFavourite = LiveTvNewActivity.getNonEmptyFavouriteCategories("", context, connectionInfo);

                ArrayList<String> previouslyCategoryLiveFavourite = LiveTvNewActivity.getLiveFavouriteCategories("", context, connectionInfo);

                AppUtils.log("SearchFavActivity previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyfavourite)));

                // All stored movies are cleared before the new list is written; if parsing fails
                // midway, only the batches already written remain in the database.
                ContentRepository.initInstance(context).clearVods();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    VodModel vodModel = new VodModel();

                    vodModel.setConnection_id(connectionInfo.getUid());
                    // Each field is copied only when its key is present, so missing keys leave the
                    // model's defaults; a present key holding an unconvertible type throws and
                    // ends the whole parse in the catch below.
                    if (jsonObject.has("num")) {
                        vodModel.setNum(jsonObject.getLong("num"));
                    }
                    if (jsonObject.has("name")) {
                        vodModel.setName(jsonObject.getString("name"));
                    }
                    if (jsonObject.has("stream_type")) {
                        vodModel.setStream_type(jsonObject.getString("stream_type"));
                    }
                    if (jsonObject.has("stream_id")) {
                        vodModel.setStream_id(jsonObject.getString("stream_id"));
                    }
                    if (jsonObject.has("stream_icon")) {
                        vodModel.setStream_icon(jsonObject.getString("stream_icon"));
                    }
                    if (jsonObject.has("rating")) {
                        // Only whole-number JSON values are taken: 7 is stored, while 7.5 or the
                        // string "7" leave the rating unset.
                        if (jsonObject.get("rating") instanceof Integer) {
                            vodModel.setRating(jsonObject.getInt("rating"));
                        }
                    }
                    if (jsonObject.has("rating_5based")) {
                        if (jsonObject.get("rating_5based") instanceof Integer) {
                            vodModel.setRating_5based(jsonObject.getInt("rating_5based"));
                        }
                    }
                    if (jsonObject.has("added")) {
                        // Null and empty dates are skipped so AppUtils.parseDate only sees a
                        // non-empty string.
                        if (!jsonObject.isNull("added")) {
                            if (!jsonObject.get("added").equals("")) {
                                vodModel.setAdded(AppUtils.parseDate(jsonObject.getString("added")));
                            }
                        }
                    }
                    // A string id is looked up as it stands; a non-string id is turned into text
                    // with String.valueOf, so the number 12 becomes "12" and finds the same map
                    // entry as the string "12".
                    if (jsonObject.has("category_id")) {
                        Object category = jsonObject.get("category_id");
                        String categoryStr = String.valueOf(category);
                        if (category instanceof String) {
                            vodModel.setCategory_id(jsonObject.getString("category_id"));
                            if (categoryMap != null) {
                                String temp_category = categoryMap.get(vodModel.getCategory_id());
                                // The stored value splits at its last underscore: "Kids_HD_4"
                                // gives name "Kids_HD" and index 4, so underscores inside a name
                                // survive; an id with no map entry is marked uncategorised.
                                if (temp_category != null && temp_category.contains("_")) {
                                    String cate_name = temp_category.substring(0, temp_category.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", cate_name);
                                    String s = temp_category.substring(temp_category.lastIndexOf("_") + 1);
                                    // The suffix is always the loop index appended by a category
                                    // listener, so parseInt gets a plain non-negative integer.
                                    int cate_index = Integer.parseInt(s);
                                    AppUtils.log("category123_default_category_index", String.valueOf(cate_index));
                                    vodModel.setCategory_name(cate_name);
                                    vodModel.setDefault_category_index(cate_index);
                                } else {
                                    LiveClassicFragment.setUncategorised(vodModel);
                                }
                            }
                        } else {
                            if (jsonObject.isNull("category_id")) {
                                if (categoryStr.equals("")) {
                                    LiveClassicFragment.setUncategorised(vodModel);
                                } else {
                                    vodModel.setCategory_id(categoryStr);
                                    if (categoryMap != null) {
                                        String temp_category = categoryMap.get(vodModel.getCategory_id());
                                        if (temp_category != null && temp_category.contains("_")) {
                                            String cate_name = temp_category.substring(0, temp_category.lastIndexOf("_"));
                                            AppUtils.log("category123_category_name", cate_name);
                                            String s = temp_category.substring(temp_category.lastIndexOf("_") + 1);
                                            int cate_index = Integer.parseInt(s);
                                            AppUtils.log("category123_default_category_index", String.valueOf(cate_index));
                                            vodModel.setCategory_name(cate_name);
                                            vodModel.setDefault_category_index(cate_index);
                                        } else {
                                            LiveClassicFragment.setUncategorised(vodModel);
                                        }
                                    }
                                }
                            } else {
                                vodModel.setCategory_id(categoryStr);
                                if (categoryMap != null) {
                                    String temp_category = categoryMap.get(vodModel.getCategory_id());
                                    if (temp_category != null && temp_category.contains("_")) {
                                        String cate_name = temp_category.substring(0, temp_category.lastIndexOf("_"));
                                        AppUtils.log("category123_category_name", cate_name);
                                        String s = temp_category.substring(temp_category.lastIndexOf("_") + 1);
                                        int cate_index = Integer.parseInt(s);
                                        AppUtils.log("category123_default_category_index", String.valueOf(cate_index));
                                        vodModel.setCategory_name(cate_name);
                                        vodModel.setDefault_category_index(cate_index);
                                    } else {
                                        LiveClassicFragment.setUncategorised(vodModel);
                                    }
                                }
                            }
                        }

                    }

                    // These three fields are copied as strings exactly as the portal sends them.
                    if (jsonObject.has("custom_sid")) {
                        vodModel.setCustom_sid(jsonObject.getString("custom_sid"));
                    }
                    if (jsonObject.has("container_extension")) {
                        vodModel.setContainer_extension(jsonObject.getString("container_extension"));
                    }
                    if (jsonObject.has("direct_source")) {
                        vodModel.setDirect_source(jsonObject.getString("direct_source"));
                    }

                    AppUtils.log("SearchFavActivitypreviouslyFavourite123_getName", String.valueOf(vodModel.getName()));

                    // Flags are set by exact match: the name in the favourite names marks a
                    // favourite, and category_name in the two category lists sets parental_control
                    // and archive; an empty list leaves the flag false.
                    vodModel.setFavourite(previouslyfavourite.size() > 0 && previouslyfavourite.contains(vodModel.getName()));
                    vodModel.setParental_control(!previouslyCategoryFavourite.isEmpty() && previouslyCategoryFavourite.contains(vodModel.getCategory_name()));
                    vodModel.setArchive(!previouslyCategoryLiveFavourite.isEmpty() && previouslyCategoryLiveFavourite.contains(vodModel.getCategory_name()));


                    pendingVodModels.add(vodModel);

                    // Flushing at 5000 keeps at most that many models in memory: 12,000 movies are
                    // written as 5000, 5000 and then the remaining 2000 after the loop.
                    if (pendingVodModels.size() == 5000) {
                        ContentRepository.initInstance(context).replaceVods(pendingVodModels, connectionInfo.getUid());
                        pendingVodModels.clear();
                    }
                }
                //save pending items
                if (pendingVodModels != null && !pendingVodModels.isEmpty()) {
                    ContentRepository.initInstance(context).replaceVods(pendingVodModels, connectionInfo.getUid());
                    pendingVodModels.clear();
                    pendingVodModels = null;

                }

                //update time in db
                ContentRepository.initInstance(context).updateConnectionStamp(System.currentTimeMillis(), connectionInfo.getUid());
            } catch (JSONException e) {
                AppUtils.log("SearchFavActivityeeeeee_", String.valueOf(e));
                e.printStackTrace();
                errorMessage = context.getString(com.fof.android.vlcplayer.R.string.unknown);

            }


        }

        @Override
        public void onStart() {


        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_vod_streams")
                    .build();
        }

        @Override
        public void onSuccess() {
            AppUtils.log("SearchFavActivityonSuccess", "onSuccess");
            // Marks movies as loaded in preferences the first time only, stamps the sync date,
            // then starts the next missing type in the order series, then live, and otherwise
            // reloads everything from the database.
            dismissProgressDialog();
            if (!MyApplication.getInstance().getPrefManager().isVodLoaded()) {
                MyApplication.getInstance().getPrefManager().setVodLoaded(true);
            }
            saveVodSyncDate();
            vodDataAvailable = true;
            if (!seriesDataAvailable) {
                requestSeriesCategories(SearchFavActivity.this);
            } else if (!liveDataAvailable) {
                startLiveFetch(SearchFavActivity.this, true);
            } else {
                //ALL LIVE VOD AND SERIES ARE AVAILABLE
                loadLocalData();
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Fetches series categories with the same pattern as the movie category listener, but with no
     * categories or a parse error it shows the no-data text and starts no further request.
     */
    public HttpRequestTask.RequestListener seriesCategoryListener = new HttpRequestTask.RequestListener() {
        public String errorMessage = null;

        @Override
        public void onError(String error, int nErrorType) {
            dismissProgressDialog();
            finish();
        }

        @Override
        public void onResponse(String response) {

            // A new map is made before parsing, replacing whatever the live or movie listener left
            // in the shared field.
            categoryMap = new HashMap<String, String>();
            try {
                JSONArray categoryArray = new JSONArray(response);

                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject jsonObject = categoryArray.getJSONObject(i);
                    String categoryId = jsonObject.getString("category_id");
                    String categoryName = jsonObject.getString("category_name") + "_" + i;
                    categoryMap.put(categoryId, categoryName);
                }


            } catch (JSONException e) {
                e.printStackTrace();
                errorMessage = context.getString(R.string.str_unknown);
            }
        }

        @Override
        public void onStart() {
            // Reads the message with the activity's own getString rather than through context;
            // both reach the same activity.
            showProgressDialog(getString(R.string.str_please_wait_fetch_series));
        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_series_categories")
                    .build();
        }

        @Override
        public void onSuccess() {
            // On a parse error or an empty map the series fetch ends here with seriesDataAvailable
            // still false.
            if (errorMessage == null) {
                AppUtils.log("SearchFavActivity_seriesCategoryListener", "seriesCategoryListener");
                if (categoryMap != null && categoryMap.size() > 0) {
                    getNoDataView(SearchFavActivity.this).setVisibility(View.GONE);
                    String url = connectionInfo.getDomain_url() + "/player_api.php";
                    AppUtils.log("SearchFavActivitymovie_url", String.valueOf(url));
                    // seriesStreamListener parses the series list and dismisses the dialog opened
                    // in this listener's onStart.
                    HttpRequestTask httpRequestTask = new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES, url, null, seriesStreamListener);
                    httpRequestTask.fetch();
                } else {
                    getNoDataView(SearchFavActivity.this).setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                }
            } else {
                getNoDataView(SearchFavActivity.this).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Parses the series list; beyond the fields shared with movies it copies plot, cast, director,
     * genre, release date, trailer, run time and the first backdrop image.
     */
    public HttpRequestTask.RequestListener seriesStreamListener = new HttpRequestTask.RequestListener() {
        public String errorMessage = null;

        @Override
        public void onError(String error, int nErrorType) {
            dismissProgressDialog();
            AppUtils.log("SearchFavActivityonError", "onError");
            AppUtils.log("SearchFavActivityerror", String.valueOf(error));
            // Unlike the movie stream listener, an error is shown in a toast before the screen
            // closes.
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            finish();

        }

        @Override
        public void onResponse(String response) {

            try {
                // Set before parsing so an empty series array still counts as fetched for
                // loadLocalData.
                seriesCached = true;
                JSONArray jsonArray = new JSONArray(response);
                Log.e(TAG, "series json : " + jsonArray.length());
                ArrayList<String> previouslyfavourite = LiveClassicFragment.getFavouriteNames(context, connectionInfo);
                ArrayList<String> previouslyCategoryFavourite = LiveTvNewActivity.getNonEmptyFavouriteCategories("", context, connectionInfo);
                ArrayList<String> previouslyCategoryLiveFavourite = LiveTvNewActivity.getLiveFavouriteCategories("", context, connectionInfo);
                // All stored series are cleared before the new list is written; a parse failure
                // leaves only the batches already saved.
                ContentRepository.initInstance(context).clearSeries();
                AppUtils.log("previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyfavourite)));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SeriesModel seriesModel = new SeriesModel();
                    seriesModel.setConnection_id(connectionInfo.getUid());
                    if (jsonObject.has("num")) {
                        seriesModel.setNum(jsonObject.getLong("num"));
                    }
                    if (jsonObject.has("name")) {
                        seriesModel.setName(jsonObject.getString("name"));
                    }
                    if (jsonObject.has("category_id")) {
                        Object category = jsonObject.get("category_id");
                        String categoryStr = String.valueOf(category);

                        if (category instanceof String) {
                            seriesModel.setCategory_id(jsonObject.getString("category_id"));
                            if (categoryMap != null) {
                                String temp_category = categoryMap.get(seriesModel.getCategory_id());
                                AppUtils.log("category123_id", category + "--" + seriesModel.getName() + "--" + temp_category);

                                // TextUtils.isEmpty rejects both null and an empty mapped value
                                // before the string is split at its last underscore.
                                if (!TextUtils.isEmpty(temp_category) && temp_category.contains("_")) {
                                    String cate_name = temp_category.substring(0, temp_category.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", cate_name);
                                    String s = temp_category.substring(temp_category.lastIndexOf("_") + 1);
                                    int cate_index = Integer.parseInt(s);
                                    AppUtils.log("category123_default_category_index", String.valueOf(cate_index));
                                    seriesModel.setCategory_name(cate_name);
                                    seriesModel.setDefault_category_index(cate_index);
                                } else {
                                    LiveClassicFragment.setUncategorised(seriesModel);
                                }
                            }
                        }

                        if (jsonObject.isNull("category_id")) {

                            if (categoryStr.equals("")) {
                                LiveClassicFragment.setUncategorised(seriesModel);

                            } else {
                                seriesModel.setCategory_id(categoryStr);
                                if (categoryMap != null) {
                                    String temp_category = categoryMap.get(seriesModel.getCategory_id());
                                    AppUtils.log("category123_id", category + "--" + seriesModel.getName() + "--" + temp_category);

                                    if (!TextUtils.isEmpty(temp_category) && temp_category.contains("_")) {
                                        String cate_name = temp_category.substring(0, temp_category.lastIndexOf("_"));
                                        AppUtils.log("category123_category_name", cate_name);
                                        String s = temp_category.substring(temp_category.lastIndexOf("_") + 1);
                                        int cate_index = Integer.parseInt(s);
                                        AppUtils.log("category123_default_category_index", String.valueOf(cate_index));
                                        seriesModel.setCategory_name(cate_name);
                                        seriesModel.setDefault_category_index(cate_index);
                                    } else {
                                        LiveClassicFragment.setUncategorised(seriesModel);
                                    }
                                }
                            }
                        } else {
                            seriesModel.setCategory_id(categoryStr);
                            if (categoryMap != null) {
                                String temp_category = categoryMap.get(seriesModel.getCategory_id());
                                AppUtils.log("category123_id", category + "--" + seriesModel.getName() + "--" + temp_category);
                                if (!TextUtils.isEmpty(temp_category) && temp_category.contains("_")) {
                                    String cate_name = temp_category.substring(0, temp_category.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", cate_name);
                                    String s = temp_category.substring(temp_category.lastIndexOf("_") + 1);
                                    int cate_index = Integer.parseInt(s);
                                    AppUtils.log("category123_default_category_index", String.valueOf(cate_index));
                                    seriesModel.setCategory_name(cate_name);
                                    seriesModel.setDefault_category_index(cate_index);
                                } else {
                                    LiveClassicFragment.setUncategorised(seriesModel);
                                }
                            }
                        }
                    }
                    if (jsonObject.has("series_id")) {
                        seriesModel.setSeries_id(jsonObject.getString("series_id"));
                    }
                    if (jsonObject.has("cover")) {
                        seriesModel.setStream_icon(jsonObject.getString("cover"));
                    }
                    if (jsonObject.has("plot")) {
                        seriesModel.setPlot(jsonObject.getString("plot"));
                    }
                    if (jsonObject.has("cast")) {
                        seriesModel.setCast(jsonObject.getString("cast"));
                    }
                    if (jsonObject.has("director")) {
                        seriesModel.setDirector(jsonObject.getString("director"));
                    }
                    if (jsonObject.has("genre")) {
                        seriesModel.setGenre(jsonObject.getString("genre"));
                    }
                    // A rating that cannot be read as a number is skipped and leaves the model's
                    // default.
                    if (jsonObject.has("rating") && !Double.isNaN(jsonObject.optDouble("rating"))) {
                        // getInt drops the fraction of a decimal rating, so 4.7 is stored as 4.
                        seriesModel.setRating(jsonObject.getInt("rating"));
                    }
                    if (jsonObject.has("rating_5based")) {
                        // Unlike rating, rating_5based has no type check, so a non-numeric value
                        // throws and ends the whole series parse in the catch below.
                        seriesModel.setRating_5based(jsonObject.getInt("rating_5based"));
                    }
                    if (jsonObject.has("releaseDate")) {
                        seriesModel.setReleaseDate(jsonObject.getString("releaseDate"));
                    }
                    if (jsonObject.has("last_modified")) {
                        seriesModel.setLast_modified(AppUtils.parseDate(jsonObject.getString("last_modified")));
                    }
                    if (jsonObject.has("youtube_trailer")) {
                        seriesModel.setYoutube_trailer(jsonObject.getString("youtube_trailer"));
                    }
                    if (jsonObject.has("episode_run_time")) {
                        seriesModel.setEpisode_run_time(jsonObject.getString("episode_run_time"));
                    }
                    if (jsonObject.has("backdrop_path")) {

                        // Only an array value is used, and only its first element; a plain string
                        // backdrop_path is ignored.
                        if (jsonObject.get("backdrop_path") instanceof JSONArray) {
                            JSONArray jsonArray1 = jsonObject.getJSONArray("backdrop_path");
                            if (jsonArray1.length() > 0) {
                                seriesModel.setBackdrop_path(String.valueOf(jsonArray1.get(0)));
                            }
                        }
                    }

                    AppUtils.log("previouslyFavourite123_getName", String.valueOf(seriesModel.getName()));

                    seriesModel.setFavourite(previouslyfavourite.size() > 0 && previouslyfavourite.contains(seriesModel.getName()));
                    seriesModel.setParental_control(!previouslyCategoryFavourite.isEmpty() && previouslyCategoryFavourite.contains(seriesModel.getCategory_name()));
                    seriesModel.setArchive(!previouslyCategoryLiveFavourite.isEmpty() && previouslyCategoryLiveFavourite.contains(seriesModel.getCategory_name()));

                    pendingSeries.add(seriesModel);

                    // Same 5000-item batching as movies: 7,500 series are saved as 5000 in the
                    // loop and 2500 afterwards.
                    if (pendingSeries.size() == 5000) {
                        ContentRepository.initInstance(context).saveSeriesAlt(pendingSeries);
                        pendingSeries.clear();
                    }

                }

                //save pending items
                if (pendingSeries != null && !pendingSeries.isEmpty()) {
                    ContentRepository.initInstance(context).saveSeriesAlt(pendingSeries);
                    pendingSeries.clear();
                    pendingSeries = null;
                }

                // Records the time this series list was saved for the current connection.
                ContentRepository.initInstance(context).updateConnectionTime(System.currentTimeMillis(), connectionInfo.getUid());
            } catch (JSONException e) {
                e.printStackTrace();
                errorMessage = context.getString(com.fof.android.vlcplayer.R.string.unknown);
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_series")
                    .build();
        }

        @Override
        public void onSuccess() {
            // Marks series as loaded the first time only, stamps the sync date, then requests live
            // first and movies second, and reloads from the database when both are present.
            dismissProgressDialog();
            AppUtils.log("SearchFavActivityonSuccess", "onSuccess");
            if (!MyApplication.getInstance().getPrefManager().isSeriesLoaded()) {
                MyApplication.getInstance().getPrefManager().setSeriesLoaded(true);
            }
            saveSeriesSyncDate();
            seriesDataAvailable = true;

            if (!liveDataAvailable) {
                startLiveFetch(SearchFavActivity.this, true);
            } else if (!vodDataAvailable) {
                requestVodCategories(SearchFavActivity.this);
            } else {
                //ALL LIVE VOD AND SERIES ARE AVAILABLE
                loadLocalData();
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Reloads all three lists from the database on a pool thread, sets the availability flags from
     * what came back, then either starts the first missing fetch or shows the fragment.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadLocalData() {

        new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the background read, replacing the three lists so
                // each pass starts from empty ones.
                resetLists(SearchFavActivity.this);
            }

            @Override
            public Void doInBackground(Void... voids) {

                //getting data from db
                List<VodModel> tempMovies = ContentRepository.initInstance(context).listVodsSortedAlt(connectionInfo.getUid(), false);

                List<SeriesModel> tempSeries = ContentRepository.initInstance(context).listSeriesSorted(connectionInfo.getUid(), false);

                // Only channels stored with stream type "live" are listed, which is why the live
                // parser turns "created_live" into "live" before saving.
                List<LiveChannelModel> tempChannels = ContentRepository.initInstance(context).listLiveChannelsSortedMode(connectionInfo.getUid(), false, "live");

                // Series rows go into vodList and movie rows into seriesList; onPostExecute reads
                // vodList for seriesDataAvailable and seriesList for vodDataAvailable, so each
                // flag follows its own data type.
                liveChannels.addAll(tempChannels);
                vodList.addAll(tempSeries);
                seriesList.addAll(tempMovies);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A type counts as available when rows came back or when its cached flag shows a
                // fetch already ran in this activity; a portal with no channels sets liveCached
                // while parsing, so the next pass does not fetch live again.
                if (liveChannels != null && !liveChannels.isEmpty()) {
                    liveDataAvailable = true;
                } else {
                    if (isLiveCached(SearchFavActivity.this)) {
                        liveDataAvailable = true;
                    } else {
                        liveDataAvailable = false;
                    }
                }

                if (vodList != null && !vodList.isEmpty()) {
                    seriesDataAvailable = true;
                } else {
                    if (isSeriesCached(SearchFavActivity.this)) {
                        seriesDataAvailable = true;
                    } else {
                        seriesDataAvailable = false;
                    }
                }

                if (seriesList != null && !seriesList.isEmpty()) {
                    vodDataAvailable = true;
                } else {
                    if (isVodCached(SearchFavActivity.this)) {
                        vodDataAvailable = true;
                    } else {
                        vodDataAvailable = false;
                    }
                }

                // Only the first missing type is requested here, checked in the order live,
                // movies, series; that type's onSuccess starts the next one, so requests run one
                // at a time.
                if (!liveDataAvailable) {
                    Log.e(TAG, "onPostExecute: ----- islivetvdataavailable not available");
                    startLiveFetch(SearchFavActivity.this, true);
                } else if (!vodDataAvailable) {
                    Log.e(TAG, "onPostExecute: ----- isvoddataavailable not available");
                    requestVodCategories(SearchFavActivity.this);
                } else if (!seriesDataAvailable) {
                    Log.e(TAG, "onPostExecute: ----- isseriesdataavailable not available");
                    requestSeriesCategories(SearchFavActivity.this);
                } else {
                    Log.e(TAG, "onPostExecute: ----- all available");
                    dismissProgressDialog();
                    showContentFragment("");
                    // Reached only when all three flags are true; the no-data text shows when
                    // every list is empty, which happens when all three fetches returned no items.
                    if (liveChannels != null && liveChannels.isEmpty()
                            && seriesList != null && seriesList.isEmpty()
                            && vodList != null && vodList.isEmpty()
                    ) {
                        //show no data text here if all list are emtpy
                        getNoDataView(SearchFavActivity.this).setVisibility(View.VISIBLE);
                    } else {
                        getNoDataView(SearchFavActivity.this).setVisibility(View.GONE);
                    }
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Empties the old lists before replacing them, so code still holding the old references sees
     * them empty rather than with rows from an earlier pass.
     */
    public final void clearDataLists() {
        if (liveChannels != null && !liveChannels.isEmpty()) {
            liveChannels.clear();
        }
        if (vodList != null && !vodList.isEmpty()) {
            vodList.clear();
        }
        if (seriesList != null && !seriesList.isEmpty()) {
            seriesList.clear();
        }
        seriesList = new ArrayList<>();
        liveChannels = new ArrayList<>();
        vodList = new ArrayList<>();
    }


    /**
     * Stores whether the chain should continue after live data is saved; LiveStreamFetchTask reads
     * liveRequested in onPostExecute, and every caller shown here passes true.
     */
    public final void fetchLiveCategories(boolean call) {
        liveRequested = call;
        Log.e("SearchFavActivity", "fetchPortalLive: called");
        String url = connectionInfo.getDomain_url() + "/player_api.php";
        HttpRequestTask httpRequestTask = new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES, url, null, liveCategoryListener);
        httpRequestTask.fetch();
        AppUtils.log("SearchFavActivitylive_category", String.valueOf(url));
    }

    /**
     * Starts the series category request; seriesCategoryListener then starts the series stream
     * request itself when categories exist.
     */
    public final void fetchSeriesCategories() {
        String url = connectionInfo.getDomain_url() + "/player_api.php";
        AppUtils.log("SearchFavActivityseries_category", String.valueOf(url));
        HttpRequestTask httpRequestTask = new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES, url, null, seriesCategoryListener);
        httpRequestTask.fetch();
    }

    public FragmentRefreshListener getRefreshListener() {
        return refreshListener;
    }

    /**
     * Set by the hosted fragment through setRefreshListener; the search box forwards delayed query
     * text through onSearchTextChanged.
     */
    public interface FragmentRefreshListener {

        void onItemSelected(BaseModel channelModel);

        void onSearchTextChanged(String newText);
    }

    public FragmentRefreshListener refreshListener;

    /**
     * initViews reads both values, so this runs before it in onCreate.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        fromSource = intent.getStringExtra("from");
        titleName = intent.getStringExtra("titlename");
    }

    /**
     * Disposes any earlier timer first so only one runs; ticks arrive every 1000 ms on an io
     * thread and are moved to the main thread because getCurrentFocus reads the view tree.
     */
    public final void startFocusLogging() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        disposable = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::logCurrentFocus);
    }

    /**
     * Reads stored connections on a pool thread and, back on the main thread, uses only the first
     * one; with no stored connection nothing is loaded.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadConnections() {

        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                connectionList = ContentRepository.initInstance(context).listConnectionInfos();

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (connectionList != null && !connectionList.isEmpty()) {
                    connectionInfo = connectionList.get(0);
                    if (connectionInfo != null) {
                        //fetch from db and show latest list of live vod and series

                        loadLocalData();
                    }

                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts the movie category request; vodCategoryListener then starts the movie stream request
     * itself when categories exist.
     */
    public final void fetchVodCategories() {
        String url = connectionInfo.getDomain_url() + "/player_api.php";
        AppUtils.log("SearchFavActivitymovie_category", String.valueOf(url));
        HttpRequestTask httpRequestTask = new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES, url, null, vodCategoryListener);
        httpRequestTask.fetch();
    }

    /**
     * Each call builds a new SearchFragment and replaces whatever is in fragment_container,
     * tagging it with the fragment's class name.
     */
    public void showContentFragment(String fragment_type) {

        currentFragment = SearchFragment.newInstance("", "", new DialogListeners.HeaderImageListener() {
            @Override
            public void onFocusChanged(int image, String text, Object fav) {
                Log.e(TAG, "OnfocusChanged: called:" + image);
            }
        });

        if (currentFragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            // Committing after the state is saved throws IllegalStateException, so in that case
            // the replacement is dropped and the old content stays.
            if (fragmentManager.isStateSaved()) {
                return;
            }
            ft.commit();
        }
    }


    public void setRefreshListener(FragmentRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Uses the default dialog style, unlike showProgressDialog, and also overwrites
     * progressDialog.
     */
    public final void showWaitDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Called after a successful live download, before the chain moves on to movies or series.
     */
    public final void launchConnectionView() {

        PortalSyncHelper.launch(connectionInfo, context);

    }

    /**
     * Read by LiveStreamFetchTask to decide whether a successful live download continues the
     * chain.
     */
    public boolean liveRequested;
    /**
     * Shared by the three sync-date writers and set to the current time on each call.
     */
    public Calendar calendar;

    /**
     * Stores today's date as a two-digit day, a three-letter English month and a four-digit year,
     * joined by hyphens; Locale.US keeps the month text the same in every device language.
     */
    public final void saveLiveSyncDate() {


        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        calendar.setTimeInMillis(System.currentTimeMillis());


        String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar
                .getTime());

        Log.e(TAG, "onFinish: date:" + date);
        MyApplication.getInstance().getPrefManager().setLiveSyncDate(date);
    }

    /**
     * Same format as saveLiveSyncDate, stored under the movie sync key.
     */
    public final void saveVodSyncDate() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());

        String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar
                .getTime());
        Log.e(TAG, "onFinish: date:" + date);
        MyApplication.getInstance().getPrefManager().setVodSyncDate(date);
    }

    /**
     * Same format as saveLiveSyncDate, stored under the series sync key.
     */
    public final void saveSeriesSyncDate() {

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar
                .getTime());
        Log.e(TAG, "onFinish: date:" + date);
        MyApplication.getInstance().getPrefManager().setSeriesSyncDate(date);
    }

    /**
     * context must already be set, since the drawable lookups go through it; fragmentManager is
     * taken last and later used by showContentFragment.
     */
    public final void initViews() {
        noDataView = findViewById(R.id.activity_no_data);
        searchMenuView = findViewById(R.id.llsearchmenu);
        headerLogoView = findViewById(R.id.headerlogo);
        headerTitleView = findViewById(R.id.header_title1);
        searchCancelView = findViewById(R.id.btn_search_cancel);
        searchEditText = findViewById(R.id.et_search);
        // Starts with the focused background because the search field may be given focus a few
        // lines below.
        searchMenuView.setBackground(context.getResources().getDrawable(R.drawable.bg_search_etfocused));
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    searchMenuView.setBackground(context.getResources().getDrawable(R.drawable.bg_search_etfocused));

                } else {
                    searchMenuView.setBackground(context.getResources().getDrawable(R.drawable.bg_search_et));
                }
            }
        });
        // Each search event posts its own call after 1000 ms and earlier ones are not cancelled;
        // the text is sent only while a SearchFragment is current.
        searchEditText.setSearchListener((query) -> {
            Log.e(TAG, "onSearch: " + query.toString());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "run: " + currentFragment);
                    if (currentFragment instanceof SearchFragment) {
                        getRefreshListener().onSearchTextChanged(query.toString());
                    }
                }
            }, 1000);
        });
        // In search mode the field takes focus at once and the title is hidden; otherwise the
        // title shows titleName and the search row is hidden.
        if (fromSource.equals("Search")) {
            searchMenuView.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            headerTitleView.setVisibility(View.GONE);
        } else {
            headerTitleView.setVisibility(View.VISIBLE);
            headerTitleView.setText(titleName);
            searchMenuView.setVisibility(View.GONE);
        }
        searchCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text keeps focus in the field, so the D-pad rule in onKeyDown can
                // apply right after.
                searchEditText.setText("");
                searchEditText.requestFocus();
            }
        });
        fragmentManager = getSupportFragmentManager();

    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Order matters: context is set before initViews, extras are read before initViews, and the
     * views exist before loadConnections starts callbacks that touch noDataView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        readIntentExtras();
        initViews();
        loadConnections();
        startFocusLogging();
    }

    /**
     * Stops the focus timer so it no longer calls back into the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Any failure while reading focus is only printed, so the timer subscription does not end on
     * an error.
     */
    private void logCurrentFocus(Long tick) throws Exception {

        try {
            AppUtils.log(TAG, "checking curr focus:" + context.getCurrentFocus());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In search mode with an empty field, D-pad down pulls focus back to the field and consumes
     * the key when focus moved; every other key goes to normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (fromSource.equals("Search") && searchEditText.getText().length() == 0) {
                return searchEditText.requestFocus();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the dialog most recently stored in progressDialog can be closed here.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each call makes a new dialog and overwrites progressDialog, so dismissProgressDialog then
     * closes only this latest one.
     */
    public void showProgressDialog(String title) {
        progressDialog = new ProgressDialog(context, R.style.MyPorgressDialogStyle);
        progressDialog.setMessage(title);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Downloads the live stream list with its own OkHttp client, parses it on the background
     * thread and continues the chain on the main thread; status is 0 for any failure and 1 once a
     * body was read and passed to the parser.
     */
    @SuppressLint("StaticFieldLeak")
    public class LiveStreamFetchTask extends AsyncTask<String, String, Void> {

        /**
         * Kept separate from the activity's categoryMap, so later category fetches do not change
         * the map used during this parse.
         */
        public HashMap<String, String> categoryMap;
        public int status = 0;
        public String errorMessage = "";
        public long bytesRead; //values coming from server

        public LiveStreamFetchTask(HashMap<String, String> categoryMap) {
            this.categoryMap = categoryMap;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);
            dismissProgressDialog();
            // On failure liveCached is set first, so loadLocalData treats live as available and
            // does not start another live fetch; errorMessage holds the reason chosen in
            // doInBackground.
            if (status == 0) {
                liveCached = true;
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                loadLocalData();//no update from api then load from db
            } else {
                // Success path: mark live loaded once, open the connection view, then, only when
                // liveRequested is true, stamp the date and request movies, else series, else
                // reload from the database.
                if (!MyApplication.getInstance().getPrefManager().isLiveLoaded()) {
                    MyApplication.getInstance().getPrefManager().setLiveLoaded(true);
                }

                launchConnectionView();

                if (liveRequested) {
                    saveLiveSyncDate();
                    liveDataAvailable = true;
                    if (!vodDataAvailable) {
                        requestVodCategories(SearchFavActivity.this);
                    } else if (!seriesDataAvailable) {
                        requestSeriesCategories(SearchFavActivity.this);
                    } else {
                        loadLocalData();
                    }
                }

            }

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        public void onCancelled(Void aVoid) {

        }

        @Override
        public Void doInBackground(String... listUrl) {
            if (!isCancelled()) {

                String url = listUrl[0];

                // A null URL or one without "http" fails before any request is made.
                if (url == null || !url.contains("http")) {
                    status = 0;
                    errorMessage = context.getString(R.string.str_error_invalid_url);
                } else {
                    MultipartBody requestBuilder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("username", connectionInfo.getUsername())
                            .addFormDataPart("password", connectionInfo.getPassword())
                            .addFormDataPart("action", "get_live_streams")
                            .build();
                    Request.Builder request = new Request.Builder();
                    request.url(listUrl[0]);
                    request.post(requestBuilder);
                    Request httpRequest = request.build();
                    // Connect, read and write may each take up to three minutes before the call
                    // fails into the catch below.
                    OkHttpClient httpClient = new OkHttpClient.Builder()
                            .connectTimeout(3L, TimeUnit.MINUTES)
                            .readTimeout(3L, TimeUnit.MINUTES)
                            .writeTimeout(3L, TimeUnit.MINUTES)
                            .build();

                    // try-with-resources closes the response even when reading or parsing throws.
                    try (Response response = httpClient.newCall(httpRequest).execute()) {
                        // networkResponse is null when no network was used, which is treated as a
                        // server error.
                        if (response.networkResponse() != null) {
                            int socketTimeout = response.networkResponse().code();
                            AppUtils.log("SearchFavActivityfetch1231_status", String.valueOf(socketTimeout));
                            // Codes other than 200 and 401 count as failure; a 401 body is still
                            // read and passed to the parser.
                            if (socketTimeout != HttpURLConnection.HTTP_OK && socketTimeout != HttpURLConnection.HTTP_UNAUTHORIZED) {
                                status = 0;
                                errorMessage = context.getString(R.string.str_error_no_internet_connection);
                            } else {
                                if (response.body() != null) {

                                    InputStream in = response.body().byteStream();
                                    long fileLength = response.body().contentLength();
                                    AppUtils.log("SearchFavActivityfetch1231_lengthoffile", String.valueOf(fileLength));
                                    long total = 0;
                                    byte data[] = new byte[1024];

                                    ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                                    // Reads the body in 1 KB chunks into memory until read returns
                                    // -1.
                                    while ((bytesRead = in.read(data)) != -1) {
                                        total += bytesRead;
                                        byteBuffer.write(data, 0, (int) bytesRead);

                                        if (fileLength != -1) {
                                            // Progress is a whole percentage: 512 of 2048 bytes
                                            // gives 25; with an unknown length of -1 an empty
                                            // string is sent, and onProgressUpdate only calls
                                            // super.
                                            publishProgress("" + (int) ((total * 100) / fileLength));
                                        } else {
                                            publishProgress("");
                                        }
                                    }
                                    String body = byteBuffer.toString("UTF-8");
                                    AppUtils.log("SearchFavActivityfetch1231_stringBuilder", String.valueOf(body));

                                    // Parsing runs here on the background thread; a JSON error
                                    // inside parseLiveStreams is caught there, so status still
                                    // becomes 1.
                                    parseLiveStreams(body);

                                    in.close();
                                    status = 1;
                                } else {
                                    status = 0;
                                    errorMessage = context.getString(R.string.str_error_internal_server_error);
                                }
                            }
                        } else {
                            status = 0;
                            errorMessage = context.getString(R.string.str_error_internal_server_error);
                        }

                    } catch (Exception e) {
                        // Network, stream and other errors all end here with status 0 and a
                        // generic server-error message.
                        status = 0;
                        e.printStackTrace();
                        AppUtils.log("SearchFavActivityfetch1231_eeeee", String.valueOf(e));
                        errorMessage = context.getString(R.string.str_error_internal_server_error);
                    }

                }
            }

            return null;
        }

        /**
         * Same per-item pattern as the movie parser, with tv_archive fields added and one more
         * flag, channelarchive, matched by channel name against the favourite category names.
         */
        public void parseLiveStreams(String data) {

            try {
                // Set before parsing so an empty channel array still counts as fetched.
                liveCached = true;
                JSONArray jsonArray = new JSONArray(data);

                ArrayList<String> previouslyfavourite = LiveClassicFragment.getFavouriteNames(context, connectionInfo);

                ArrayList<String> favcategory = LiveTvNewActivity.getNonEmptyFavouriteCategories("", context, connectionInfo);

                ArrayList<String> livetvcategory = LiveTvNewActivity.getLiveFavouriteCategories("", context, connectionInfo);

                ArrayList<String> previouslyChannelFavourite = LiveTvNewActivity.getFavouriteCategoryNames("", context, connectionInfo);

                // Only this connection's channels are cleared before the new list is written in
                // batches.
                ContentRepository.initInstance(context).clearLiveChannels(connectionInfo.getUid());
                AppUtils.log("previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyfavourite)));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    LiveChannelModel liveChannelModel = new LiveChannelModel();
                    liveChannelModel.setConnection_id(connectionInfo.getUid());
                    if (jsonObject.has("num")) {
                        liveChannelModel.setNum(jsonObject.getLong("num"));
                    }
                    if (jsonObject.has("name")) {
                        liveChannelModel.setName(jsonObject.getString("name"));
                    }
                    if (jsonObject.has("stream_type")) {
                        String stream_type = jsonObject.getString("stream_type");
                        // Turns "created_live" into "live" so these channels match the "live" mode
                        // that loadLocalData lists.
                        if (stream_type.equals("created_live")) {
                            stream_type = "live";
                        }
                        liveChannelModel.setStream_type(stream_type);
                    }
                    if (jsonObject.has("stream_id")) {
                        liveChannelModel.setStream_id(jsonObject.getString("stream_id"));
                    }
                    if (jsonObject.has("stream_icon")) {
                        liveChannelModel.setStream_icon(jsonObject.getString("stream_icon"));
                    }
                    if (jsonObject.has("epg_channel_id")) {
                        liveChannelModel.setEpg_channel_id(jsonObject.getString("epg_channel_id"));
                    }
                    if (jsonObject.has("added")) {
                        liveChannelModel.setAdded(jsonObject.getString("added"));
                    }

                    if (jsonObject.has("category_id")) {
                        Object category = jsonObject.get("category_id");
                        String categoryStr = String.valueOf(category);

                        if (category instanceof String) {
                            liveChannelModel.setCategory_id(jsonObject.getString("category_id"));
                            if (categoryMap != null) {
                                String temp_category = categoryMap.get(liveChannelModel.getCategory_id());
                                if (temp_category != null && temp_category.contains("_")) {
                                    String cate_name = temp_category.substring(0, temp_category.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", cate_name);
                                    String s = temp_category.substring(temp_category.lastIndexOf("_") + 1);
                                    int cate_index = Integer.parseInt(s);
                                    AppUtils.log("category123_default_category_index", String.valueOf(cate_index));
                                    liveChannelModel.setCategory_name(cate_name);
                                    liveChannelModel.setDefault_category_index(cate_index);
                                } else {
                                    LiveClassicFragment.setUncategorised(liveChannelModel);
                                }

                            }
                        } else {
                            if (jsonObject.isNull("category_id")) {

                                if (categoryStr.equals("")) {
                                    LiveClassicFragment.setUncategorised(liveChannelModel);
                                } else {
                                    liveChannelModel.setCategory_id(jsonObject.getString("category_id"));
                                    if (categoryMap != null) {
                                        String temp_category = categoryMap.get(liveChannelModel.getCategory_id());
                                        if (temp_category != null && temp_category.contains("_")) {
                                            String cate_name = temp_category.substring(0, temp_category.lastIndexOf("_"));
                                            AppUtils.log("category123_category_name", cate_name);
                                            String s = temp_category.substring(temp_category.lastIndexOf("_") + 1);
                                            int cate_index = Integer.parseInt(s);
                                            AppUtils.log("category123_default_category_index", String.valueOf(cate_index));
                                            liveChannelModel.setCategory_name(cate_name);
                                            liveChannelModel.setDefault_category_index(cate_index);
                                        } else {
                                            LiveClassicFragment.setUncategorised(liveChannelModel);
                                        }
                                    }
                                }
                            } else {
                                liveChannelModel.setCategory_id(jsonObject.getString("category_id"));
                                if (categoryMap != null) {
                                    String temp_category = categoryMap.get(liveChannelModel.getCategory_id());
                                    if (temp_category != null && temp_category.contains("_")) {
                                        String cate_name = temp_category.substring(0, temp_category.lastIndexOf("_"));
                                        AppUtils.log("category123_category_name", cate_name);
                                        String s = temp_category.substring(temp_category.lastIndexOf("_") + 1);
                                        int cate_index = Integer.parseInt(s);
                                        AppUtils.log("category123_default_category_index", String.valueOf(cate_index));
                                        liveChannelModel.setCategory_name(cate_name);
                                        liveChannelModel.setDefault_category_index(cate_index);
                                    } else {
                                        LiveClassicFragment.setUncategorised(liveChannelModel);
                                    }
                                }
                            }
                        }
                    }
                    if (jsonObject.has("custom_sid")) {
                        liveChannelModel.setCustom_sid(jsonObject.getString("custom_sid"));
                    }
                    if (jsonObject.has("tv_archive")) {
                        liveChannelModel.setTv_archive(jsonObject.getString("tv_archive"));
                    }
                    if (jsonObject.has("direct_source")) {
                        liveChannelModel.setDirect_source(jsonObject.getString("direct_source"));
                    }
                    if (jsonObject.has("tv_archive_duration")) {
                        liveChannelModel.setTv_archive_duration(jsonObject.getString("tv_archive_duration"));
                    }


                    AppUtils.log("previouslyFavourite123_getName", String.valueOf(liveChannelModel.getName()));

                    // Name match sets favourite and channelarchive; category_name match sets
                    // parental_control and archive.
                    liveChannelModel.setFavourite(previouslyfavourite.size() > 0 && previouslyfavourite.contains(liveChannelModel.getName()));
                    liveChannelModel.setParental_control(!favcategory.isEmpty() && favcategory.contains(liveChannelModel.getCategory_name()));
                    liveChannelModel.setArchive(!livetvcategory.isEmpty() && livetvcategory.contains(liveChannelModel.getCategory_name()));
                    liveChannelModel.setChannelarchive(previouslyChannelFavourite.size() > 0 && previouslyChannelFavourite.contains(liveChannelModel.getName()));

                    pendingLiveChannels.add(liveChannelModel);

                    // Flushed every 5000 channels: 10,001 channels are written as 5000, 5000 and
                    // then 1 after the loop.
                    if (pendingLiveChannels.size() == 5000) {
                        ContentRepository.initInstance(context).updateLiveChannelOrder(pendingLiveChannels);
                        pendingLiveChannels.clear();
                    }
                }

                //save pending items
                if (pendingLiveChannels != null && !pendingLiveChannels.isEmpty()) {
                    ContentRepository.initInstance(context).updateLiveChannelOrder(pendingLiveChannels);
                    pendingLiveChannels.clear();
                }


                //update time in db
                ContentRepository.initInstance(context).updateConnectionSync(System.currentTimeMillis(), connectionInfo.getUid());
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.log("SearchFavActivity_eeee", String.valueOf(e));
            }
        }
    }


    /**
     * The static helpers below give other code and the anonymous listeners access to these fields
     * and methods; each only reads, writes or forwards, without checks.
     */
    public static List<LiveChannelModel> getPendingLiveChannels(SearchFavActivity searchFavActivity) {
        return searchFavActivity.pendingLiveChannels;
    }

    public static void recordLiveSync(SearchFavActivity searchFavActivity) {
        searchFavActivity.saveLiveSyncDate();
    }

    public static boolean isLiveRequested(SearchFavActivity searchFavActivity) {
        return searchFavActivity.liveRequested;
    }

    public static void openConnectionView(SearchFavActivity searchFavActivity) {
        searchFavActivity.launchConnectionView();
    }

    public static FragmentRefreshListener peekRefreshListener(SearchFavActivity searchFavActivity) {
        return searchFavActivity.refreshListener;
    }

    public static View getSearchMenuView(SearchFavActivity searchFavActivity) {
        return searchFavActivity.searchMenuView;
    }

    public static TextView getNoDataView(SearchFavActivity searchFavActivity) {
        return searchFavActivity.noDataView;
    }

    public static void requestSeriesCategories(SearchFavActivity searchFavActivity) {
        searchFavActivity.fetchSeriesCategories();
    }

    public static void requestVodCategories(SearchFavActivity searchFavActivity) {
        searchFavActivity.fetchVodCategories();
    }

    public static SearchFavActivity getContext(SearchFavActivity searchFavActivity) {
        return searchFavActivity.context;
    }

    /**
     * Setters return the value they stored, so a call can be used inside an expression.
     */
    public static List<ConnectionInfoModel> setConnectionList(SearchFavActivity searchFavActivity, List<ConnectionInfoModel> connectionInfoModelList) {
        searchFavActivity.connectionList = connectionInfoModelList;
        return connectionInfoModelList;
    }

    public static List<ConnectionInfoModel> getConnectionList(SearchFavActivity searchFavActivity) {
        return searchFavActivity.connectionList;
    }

    /**
     * Forwards call into liveRequested before the live category request starts.
     */
    public static void startLiveFetch(SearchFavActivity searchFavActivity, boolean call) {
        searchFavActivity.fetchLiveCategories(call);
    }

    public static boolean setVodCached(SearchFavActivity searchFavActivity, boolean cached) {
        searchFavActivity.vodCached = cached;
        return cached;
    }

    public static boolean isVodCached(SearchFavActivity searchFavActivity) {
        return searchFavActivity.vodCached;
    }

    public static boolean setSeriesCached(SearchFavActivity searchFavActivity, boolean cached) {
        searchFavActivity.seriesCached = cached;
        return cached;
    }

    public static boolean isSeriesCached(SearchFavActivity searchFavActivity) {
        return searchFavActivity.seriesCached;
    }

    public static boolean setLiveCached(SearchFavActivity searchFavActivity, boolean cached) {
        searchFavActivity.liveCached = cached;
        return cached;
    }

    public static boolean isLiveCached(SearchFavActivity searchFavActivity) {
        return searchFavActivity.liveCached;
    }


    public static List<BaseModel> getSeriesList(SearchFavActivity searchFavActivity) {
        return searchFavActivity.seriesList;
    }

    public static List<BaseModel> getVodList(SearchFavActivity searchFavActivity) {
        return searchFavActivity.vodList;
    }

    public static List<BaseModel> getLiveChannels(SearchFavActivity searchFavActivity) {
        return searchFavActivity.liveChannels;
    }

    public static List<SeriesModel> getPendingSeries(SearchFavActivity searchFavActivity) {
        return searchFavActivity.pendingSeries;
    }

    public static void recordSeriesSync(SearchFavActivity searchFavActivity) {
        searchFavActivity.saveSeriesSyncDate();
    }

    public static List<SeriesModel> setPendingSeries(SearchFavActivity searchFavActivity, List<SeriesModel> pendingSeries) {
        searchFavActivity.pendingSeries = pendingSeries;
        return pendingSeries;
    }

    public static List<VodModel> getPendingVodModels(SearchFavActivity searchFavActivity) {
        return searchFavActivity.pendingVodModels;
    }

    public static void recordVodSync(SearchFavActivity searchFavActivity) {
        searchFavActivity.saveVodSyncDate();
    }

    /**
     * Used by loadLocalData on the main thread before each database read.
     */
    public static void resetLists(SearchFavActivity searchFavActivity) {
        searchFavActivity.clearDataLists();
    }

    public static List<VodModel> setPendingVodModels(SearchFavActivity searchFavActivity, List<VodModel> pendingVodModels) {
        searchFavActivity.pendingVodModels = pendingVodModels;
        return pendingVodModels;
    }
}
