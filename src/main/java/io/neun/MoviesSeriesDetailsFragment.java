/*
 * Shows the details screen for one movie or series and lets the user play it, open its seasons,
 * watch a trailer or change its favourite flag. onCreateView binds the views and calls
 * loadMediaDetails, which reads the stored model from ContentRepository. If the saved connection
 * has credentials, it then asks the server's player_api.php for full info through
 * movieInfoCallback or seriesInfoCallback. Those listeners parse the reply in onResponse and
 * render it in onSuccess through bindMediaInfo and, for series, bindSeasons. Picking a season
 * calls loadEpisodes, and a FavouriteEvent posted by toggleFavorite reloads that season. Shared
 * fields such as connection, mediaId, apiUrl and seriesInfo carry state from one step to the next.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.FetchDataActivity;
import brinenia.tv.videoplayer.ui.activities.MoviesSeriesDetailsActivity;
import brinenia.tv.videoplayer.ui.activities.SeasonsActivity;
import brinenia.tv.videoplayer.ui.activities.TrailerActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EpisodeWatchModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.MediaInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.utils.like.LikeButton;
import brinenia.tv.videoplayer.utils.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.request.RequestOptions;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The host must be a MoviesSeriesDetailsActivity, because onCreate casts getActivity() to it. Its
 * requestFor ("Movies" or "Series") and itemId pick what is loaded. As a network listener, the
 * fragment keeps MyApplication.isInternetActive current between onStart and onStop, and the play
 * and trailer clicks check that flag.
 */
public class MoviesSeriesDetailsFragment extends Fragment implements View.OnClickListener, NetworkMonitor.NetworkStateListener {
    public static final String LOG_TAG = "MoviesSeriesDetails";
    /**
     * The shimmer and the placeholder show while data loads and llMainLayout is hidden; setLoading
     * switches between the two states.
     */
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout llPlaceholder, llMainLayout;
    // the fragment initialization parameters
    public static final String ARG_PARAM1_KEY = "param1";
    public static final String ARG_PARAM2_KEY = "param2";
    /**
     * Static, so they are shared by every instance and hold whatever the latest newInstance call
     * passed. onClick sends lastPosition as the position in favourite events.
     */
    public static int lastPosition = -1;
    public static String lastRequestFor = "";
    /**
     * Copies of the strings newInstance stored under ARG_PARAM1_KEY and ARG_PARAM2_KEY, read back
     * in onCreate; both stay null if the fragment was created without arguments.
     */
    public String argParam1, argParam2;
    public MoviesSeriesDetailsActivity activity;
    public TextView txtName, txtReleaseDate, txtDirector, txtBudget, txtLanguage, txtWatchTrailer, txtPlayNow, txtFavorite, txtDescription, txtNoEpisode;
    public ImageView ivBackImage;
    public TextView txtReleaseYear;
    /**
     * The stored VodModel or SeriesModel, set on a background thread by loadMediaDetails. It stays
     * null for any other requestFor. Series episode parsing casts it to SeriesModel, and onClick
     * passes it to playback and toggleFavorite.
     */
    public BaseModel currentItem;
    public List<ConnectionInfoModel> connections;
    /**
     * The first saved connection, filled by the background task in bindViews. It stays null when
     * no connection is saved, and then loadMediaDetails sends no request. The info listeners,
     * loadEpisodes and playback all read it.
     */
    public ConnectionInfoModel connection;

    public View rlSeasons;

    public HorizontalGridView rvCategories;
    public SeasonsAdapter seasonsAdapter;
    public CategoryAdapter2 hiddenHolder;
    public VodModel vodModel;
    public SeriesModel seriesModel;
    public NetworkMonitor networkMonitor;
    public SeriesInfoModel seriesInfo;
    /**
     * The season list taken from seriesInfo in bindSeasons; the seasons adapter gets its own copy
     * of this list.
     */
    public ArrayList<SeriesInfoModel.Seasons> seasonList;
    public View rlSeasonsEpisodes;
    public HorizontalGridView rvEpisodes;
    public ScrollView detailsScroll;
    public SeasonsAdapter episodesAdapter;
    public ProgressBar episodesProgress;
    /**
     * Static, so one flag is shared by both info callbacks and by every instance of this fragment.
     * It is set when a reply carries "user_info" instead of "info", or when JSON parsing fails
     * with an auth error, unless that callback has already retried. onSuccess reads it and clears
     * it.
     */
    public static boolean retryAfterLogin;
    /**
     * The list that the most recent loadEpisodes run fills. Each run replaces it in onPreExecute,
     * so an older run can tell that its result is stale.
     */
    public List<BaseModel> episodeModels;
    public ScrollView nestedScroll;
    /**
     * selectedModel is the last season the user clicked, which updateAdapter reloads; currentModel
     * is set only for series in loadMediaDetails.
     */
    public BaseModel selectedModel, currentModel;


    /**
     * The stored container extension of the movie, copied in loadMediaDetails before its info
     * request is sent.
     */
    public String containerExtension;

    public LikeButton likeButton;

    /**
     * Builds the fragment with position and requestFor as arguments and also copies them into the
     * static fields. Each call therefore overwrites lastPosition and lastRequestFor, even for a
     * fragment that is never shown.
     */
    public static MoviesSeriesDetailsFragment newInstance(String param1, String position, String requestFor) {
        MoviesSeriesDetailsFragment fragment = new MoviesSeriesDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1_KEY, position);
        args.putString(ARG_PARAM2_KEY, requestFor);
        // position must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException before the fragment exists. param1 is never stored: position goes
        // under ARG_PARAM1_KEY and requestFor under ARG_PARAM2_KEY.
        lastPosition = Integer.parseInt(position);
        lastRequestFor = requestFor;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The monitor is fetched here rather than in onStart, because onStart and onStop add and
        // remove this fragment as a listener and need it to exist already.
        networkMonitor = NetworkMonitor.NetworkMonitorHolder.getInstance(requireContext());
        // The cast throws ClassCastException under any other activity. bindViews, the async tasks
        // and the click handlers all use this field, so it must be set before onCreateView runs.
        activity = (MoviesSeriesDetailsActivity) getActivity();
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1_KEY);
            argParam2 = getArguments().getString(ARG_PARAM2_KEY);
        }
    }

    /**
     * Puts the same placeholder category id and name, plus index 10000, on a live channel, VOD or
     * series model; items of any other type are left unchanged.
     */
    public final void setDefaultCategory(BaseModel item) {
        if (item instanceof LiveChannelModel) {
            ((LiveChannelModel) item).setCategory_id("Uncategorised");
            ((LiveChannelModel) item).setCategory_name("Uncategorised");
            ((LiveChannelModel) item).setDefault_category_index(10000);
        } else if (item instanceof VodModel) {
            ((VodModel) item).setCategory_id("Uncategorised");
            ((VodModel) item).setCategory_name("Uncategorised");
            ((VodModel) item).setDefault_category_index(10000);
        } else if (item instanceof SeriesModel) {
            ((SeriesModel) item).setCategory_id("Uncategorised");
            ((SeriesModel) item).setCategory_name("Uncategorised");
            ((SeriesModel) item).setDefault_category_index(10000);
        }
    }
    /**
     * Looks up every view, puts the screen in its loading state, labels the main button by request
     * type and starts the background read of the saved connection. It reads activity.requestFor,
     * so onCreate must have set activity, and requestFor must not be null here.
     */
    @SuppressLint("StaticFieldLeak")
    public final void bindViews(View view) {
        rlSeasons = view.findViewById(R.id.rl_seasons);
        rvEpisodes = view.findViewById(R.id.rvepisodes);
        nestedScroll = view.findViewById(R.id.nestedscroll);
        episodesProgress = view.findViewById(R.id.progressBarforeisod);
        rlSeasonsEpisodes = view.findViewById(R.id.rl_seasons_episodes);
        // The season and episode panels start hidden. bindSeasons and loadEpisodes show them only
        // once there is data to show.
        rvEpisodes.setVisibility(View.GONE);
        rlSeasonsEpisodes.setVisibility(View.GONE);
        rlSeasons.setVisibility(View.GONE);

        llMainLayout = view.findViewById(R.id.llmainlayout);
        llPlaceholder = view.findViewById(R.id.llplaceholder);
        shimmerLayout = view.findViewById(R.id.parentShimmerLayout);
        // setLoading uses llMainLayout, llPlaceholder and shimmerLayout, so it can only run after
        // those three lookups.
        setLoading(true);

        rvCategories = view.findViewById(R.id.rvcatlist);
        rvCategories.setVisibility(View.GONE);

        txtName = view.findViewById(R.id.txtname);
        txtDescription = view.findViewById(R.id.txtdiscription);
        txtNoEpisode = view.findViewById(R.id.txtnoepisode);
        txtReleaseYear = view.findViewById(R.id.txtreleaseyear);
        ivBackImage = view.findViewById(R.id.iv_backimage);
        txtReleaseDate = view.findViewById(R.id.txtreleasedate);
        txtDirector = view.findViewById(R.id.txtdirectorname);
        txtBudget = view.findViewById(R.id.txtbudget);
        txtLanguage = view.findViewById(R.id.txtlaunguage);
        txtWatchTrailer = view.findViewById(R.id.txtwatchtrailor);
        txtPlayNow = view.findViewById(R.id.txt_playnow);
        // Only "Series" turns the main button into the seasons-and-episodes label. "Movies" and
        // any other value get the play-now label, and onClick branches on the same string.
        if(activity.requestFor.equals("Series"))
            txtPlayNow.setText(activity.getResources().getString(R.string.str_seasons_and_episodes));
        else
            txtPlayNow.setText(activity.getResources().getString(R.string.str_play_now));
        // The main button takes focus first, so a remote's D-pad starts on it.
        txtPlayNow.requestFocus();
        txtFavorite = view.findViewById(R.id.txtadd_removefavorite);
        likeButton = view.findViewById(R.id.star_button);
        GridLayoutManager manager2 = new GridLayoutManager(activity, 1);
        // The seasons row is a single horizontal line of items.
        rvCategories.setNumRows(1);

        // Reads the saved connections off the main thread. Both this task and the one in
        // loadMediaDetails use execute(), which runs tasks one after another on AsyncTask's serial
        // executor. So connection is already set when loadMediaDetails's result is handled.
        AsyncTask<Void, Void, Void> fetchDataTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                connections = ContentRepository.initInstance(activity).listConnectionInfos();
                // With a null or empty list, connection stays null. Then loadMediaDetails shows
                // only the name and leaves the placeholder up.
                if (connections != null && !connections.isEmpty()) {
                    connection = connections.get(0);
                }

                return null;
            }
        };

        // Execute the AsyncTask
        fetchDataTask.execute();

        // The same onClick handles all three buttons and tells them apart by view id.
        txtPlayNow.setOnClickListener(this);
        txtFavorite.setOnClickListener(this);
        txtWatchTrailer.setOnClickListener(this);


    }

    /**
     * Shows exactly one of the placeholder and the main layout, and runs the shimmer only while
     * the placeholder is visible. For example, setLoading(false) stops the shimmer, hides
     * llPlaceholder and shows llMainLayout.
     */
    public final void setLoading(boolean loading) {
        llPlaceholder.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading)
            shimmerLayout.startShimmer();
        else
            shimmerLayout.stopShimmer();
        llMainLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the fragment manager adds the returned view
        // to the container.
        View view = inflater.inflate(R.layout.fragmentmoviesseriesdetails, container, false);
        // This registration pairs with the unregister in onDestroyView. EventBus throws if one
        // subscriber registers twice, so the two must stay balanced across view re-creation.
        EventBus.getDefault().register(this);
        bindViews(view);
        // This comes after bindViews, because its result writes into the views and needs the
        // connection task queued first.
        loadMediaDetails();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Writes the favourite flag on a background thread and sets it on the model object. Then, on
     * the main thread, it updates isFavourite, the button text and the like button, posts a
     * FavouriteEvent, shows a toast and clears favoriteBusy. An action other than "add" (compared
     * ignoring case) counts as remove. An item that is neither VodModel nor SeriesModel skips the
     * database write but still gets the UI update and the event.
     */
    @SuppressLint("StaticFieldLeak")
    public final void toggleFavorite(String action, BaseModel item, int position) {
        // Create an AsyncTask to perform the database operation in the background

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Perform the database operation
                if (item instanceof VodModel) {
                    // Records the item's kind, id, media type and connection id in fields of the
                    // fragment. These are written from the worker thread.
                    isVod = true;
                    VodModel vodModel = (VodModel) item;
                    streamId = vodModel.getStream_id();
                    mediaType = "movie";
                    connectionIdText = String.valueOf(vodModel.getConnection_id());

                    if (action.equalsIgnoreCase("add")) {
                        favoriteAddRequested = true;
                        // The repository row is keyed by connection id and stream id, and the
                        // in-memory model is updated too, so reopening this screen or reading the
                        // model agrees with the database.
                        ContentRepository.initInstance(activity).setVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), true);
                        vodModel.setFavourite(true);
                    } else {
                        favoriteAddRequested = false;
                        AppUtils.debugLog("favo1234_eee", "elseee");
                        ContentRepository.initInstance(activity).setVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), false);
                        vodModel.setFavourite(false);
                    }
                } else if (item instanceof SeriesModel) {
                    isVod = false;
                    SeriesModel seriesModel = (SeriesModel) item;
                    mediaType = "series";
                    seriesId = seriesModel.getSeries_id();
                    connectionIdText = String.valueOf(seriesModel.getConnection_id());

                    if (action.equalsIgnoreCase("add")) {
                        favoriteAddRequestedSeries = true;
                        ContentRepository.initInstance(activity).setSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), true);
                        seriesModel.setFavourite(true);
                    } else {
                        favoriteAddRequestedSeries = false;
                        // seriesId is set again here; the value is the same one assigned above the
                        // if.
                        seriesId = seriesModel.getSeries_id();

                        ContentRepository.initInstance(activity).setSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), false);
                        seriesModel.setFavourite(false);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                // Update UI after database operation completes

                if (action.equalsIgnoreCase("add")) {
                    isFavourite = true;
                    txtFavorite.setText(activity.getResources().getString(R.string.str_remove_from_favourite));
                    // The event carries the position from onClick (lastPosition) and the item.
                    // This fragment's own updateAdapter also receives it and reloads the selected
                    // season's episodes.
                    EventBus.getDefault().post(new FavouriteEvent(position, true, item));
                    Toast.makeText(activity, activity.getResources().getString(R.string.str_added_to_favourite), Toast.LENGTH_SHORT).show();
                    likeButton.setLiked(true);

                } else {
                    isFavourite = false;
                    Toast.makeText(activity, activity.getResources().getString(R.string.str_remove_from_favourite1), Toast.LENGTH_SHORT).show();
                    likeButton.setLiked(false);
                    EventBus.getDefault().post(new FavouriteEvent(position, false, item));
                    txtFavorite.setText(activity.getResources().getString(R.string.str_add_to_favourite));
                }
                // favoriteBusy is cleared only here, so onClick ignores further taps until the
                // write and UI update are done.
                favoriteBusy = false;
            }
        };

        // Execute the AsyncTask
        task.execute();
    }

    /**
     * Loads the stored model for activity.itemId in the background. Then, on the main thread, it
     * fills the name and either fetches full info from the server or falls back to the stored
     * fields. A requestFor other than "Movies" or "Series" leaves currentItem null. If no
     * connection is saved, only the name is shown and the placeholder stays up.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadMediaDetails() {
        AsyncTask<Void, Void, Void> getDataTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {

                if (activity.requestFor.equals("Movies")) {
                    // Looks up the stored model by activity.itemId; a null result leaves vodModel
                    // null, and onPostExecute only logs it.
                    vodModel = ContentRepository.initInstance(activity).getVodByStreamId(activity.itemId);
                    currentItem = vodModel;
                } else if (activity.requestFor.equals("Series")) {
                    seriesModel = ContentRepository.initInstance(activity).getSeriesByStreamId(activity.itemId);
                    currentItem = seriesModel;
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (activity.requestFor.equals("Movies")) {
                    if (vodModel != null) {
                        Log.e(LOG_TAG, "onPostExecute: vodModel is not null");

                        txtName.setText(vodModel.getName());


                        // Without a connection nothing more happens for the movie: no request is
                        // sent and the placeholder stays up.
                        if (connection != null) {
                            // The endpoint is the connection's domain with "/player_api.php"
                            // appended; a domain D gives D/player_api.php. The retry paths reuse
                            // it through the apiUrl field.
                            String apiUrl = connection.getDomain_url() + "/player_api.php";
                            mediaId = vodModel.getStream_id();
                            containerExtension = vodModel.getContainer_extension();

                            txtPlayNow.requestFocus();

                            isFavourite = vodModel.isFavourite();

                            // With both username and password present, the first request is sent
                            // with REQUEST_WITH_COOKIES and a null parameter map, and getCookies
                            // supplies its form fields. Otherwise the stored name and icon are
                            // shown through showModelInfo and no request is made.
                            if (!TextUtils.isEmpty(connection.getUsername()) && !TextUtils.isEmpty(connection.getPassword())) {
                                MoviesSeriesDetailsFragment.this.apiUrl = apiUrl;
                                new HttpRequestTask(activity, HttpRequestTask.REQUEST_WITH_COOKIES, apiUrl, null, movieInfoCallback).executeOn(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                showModelInfo(vodModel);
                            }
                        }
                    } else {
                        Log.e(LOG_TAG, "onPostExecute: vodModel is null");
                    }
                } else if (activity.requestFor.equals("Series")) {
                    if (seriesModel != null) {
                        Log.e(LOG_TAG, "onPostExecute: seriesModel is not null");
                        // currentModel is set only in the series branch.
                        currentModel = seriesModel;
                        txtName.setText(seriesModel.getName());

                        if (connection != null) {
                            String apiUrl = connection.getDomain_url() + "/player_api.php";
                            MoviesSeriesDetailsFragment.this.apiUrl = apiUrl;
                            // For series, mediaId is the series id, which getCookies, the retry
                            // URL and the SeasonsActivity extra all use.
                            mediaId = seriesModel.getSeries_id();
                            Log.e(LOG_TAG, "onPostExecute: mediaId:" + mediaId);
                            isFavourite = seriesModel.isFavourite();

                            if (!TextUtils.isEmpty(connection.getUsername()) && !TextUtils.isEmpty(connection.getPassword())) {
                                new HttpRequestTask(activity, HttpRequestTask.REQUEST_WITH_COOKIES, apiUrl, null, seriesInfoCallback).executeOn(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                showModelInfo(seriesModel);
                            }
                        }
                    } else {
                        Log.e(LOG_TAG, "onPostExecute: seriesModel is null");
                    }
                }
            }
        };
        getDataTask.execute();
    }


    /**
     * Receives the movie info reply. onResponse turns the "info" object into mediaInfo or flags a
     * login retry. onSuccess then either sends one retry with the credentials in the URL or binds
     * mediaInfo. errorRetried is never cleared, so for the fragment's whole life this listener
     * retries at most once, whether the retry starts from onError or from onSuccess.
     */
    public HttpRequestTask.RequestListener movieInfoCallback = new HttpRequestTask.RequestListener() {
        // errorMessage gets a readable text when parsing fails.
        public String errorMessage = null;
        public MediaInfoModel mediaInfo;
        private boolean errorRetried;

        @Override
        public void onError(String error, int responseCode) {
            // A retry is sent only for response codes 5 or 0, only if this listener has not
            // retried yet, only if no login retry is pending, and only if apiUrl is non-empty. In
            // every other case the placeholder is hidden and the name already set stays on screen.
            if ((responseCode == 5 || responseCode == 0) && !errorRetried
                    && !retryAfterLogin && apiUrl != null && !apiUrl.equalsIgnoreCase("")) {
                retryAfterLogin = false;
                errorRetried = true;
                // LinkedHashMap keeps insertion order, so the query parameters appear as username,
                // password, action, vod_id.
                HashMap<String, String> postData = new LinkedHashMap<>();
                String username = FetchDataActivity.getUsername(false, connection);
                String password = FetchDataActivity.getPassword(false, connection);

                postData.put("username", username);
                postData.put("password", password);
                postData.put("action", "get_vod_info");
                postData.put("vod_id", mediaId);

                // The retry uses REQUEST_PLAIN with every parameter encoded in the URL, instead of
                // the form body that getCookies gives the first request.
                HttpRequestTask task1 = new HttpRequestTask(activity, HttpRequestTask.REQUEST_PLAIN, FetchDataActivity.buildUrlWithParams(apiUrl, postData), null, movieInfoCallback);
                task1.executeOn(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                setLoading(false);
            }
        }

        @Override
        public void onResponse(String response) {

            // mediaInfo is created only when the reply has "info". Otherwise it keeps its earlier
            // value, null on the first reply, and bindMediaInfo with null just hides the
            // placeholder and logs.
            JSONObject startingObject;
            try {
                startingObject = new JSONObject(response);
                if (startingObject.has("info")) {
                    mediaInfo = new MediaInfoModel();

                    JSONObject jsonObject = startingObject.getJSONObject("info");
                    if (jsonObject.has("o_name")) {
                        mediaInfo.setName(jsonObject.getString("o_name"));
                    }
                    if (jsonObject.has("movie_image")) {
                        mediaInfo.setPoster_image(jsonObject.getString("movie_image"));
                    }
                    if (jsonObject.has("backdrop_path")) {
                        // The backdrop is read only when backdrop_path is an array with at least
                        // one entry, and its first element is used. A string or empty array leaves
                        // back_image unset.
                        if (jsonObject.get("backdrop_path") instanceof JSONArray) {
                            JSONArray backdropPathArray = jsonObject.getJSONArray("backdrop_path");
                            if (backdropPathArray.length() > 0) {
                                mediaInfo.setBack_image( (String) backdropPathArray.get(0));
                            }

                        }
                    }
                    if (jsonObject.has("youtube_trailer")) {
                        mediaInfo.setYoutube_id(jsonObject.getString("youtube_trailer"));
                    }
                    if (jsonObject.has("genre")) {
                        mediaInfo.setGenre(jsonObject.getString("genre"));
                    }
                    if (jsonObject.has("plot")) {
                        mediaInfo.setPlot(jsonObject.getString("plot"));
                    }
                    if (jsonObject.has("cast")) {
                        mediaInfo.setCasts(jsonObject.getString("cast"));
                    }
                    if (jsonObject.has("rating")) {
                        // getDouble throws JSONException for a value that is not numeric. That
                        // jumps to the catch and skips every field after rating, but the fields
                        // already parsed are kept.
                        mediaInfo.setRating(jsonObject.getDouble("rating"));
                    }
                    if (jsonObject.has("director")) {
                        mediaInfo.setDirector(jsonObject.getString("director"));
                    }
                    if (jsonObject.has("releasedate")) {
                        mediaInfo.setRelease_date(jsonObject.getString("releasedate"));
                    }
                    if (jsonObject.has("tmdb_id")) {
                        mediaInfo.setTmdb_id(jsonObject.getString("tmdb_id"));
                    }
                    // duration_secs is stored twice: as text for bindMediaInfo to format, and as a
                    // long through getLong, which throws for a value that is not numeric.
                    if (jsonObject.has("duration_secs")) {
                        mediaInfo.setDuration(jsonObject.getString("duration_secs"));
                    }
                    if (jsonObject.has("duration_secs")) {
                        mediaInfo.setDuration_sec(jsonObject.getLong("duration_secs"));
                    }
                } else if (startingObject.has("user_info")) {
                    // The flag is raised only while no retry has happened, so a second "user_info"
                    // reply falls through to binding whatever mediaInfo holds.
                    retryAfterLogin = !errorRetried;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorMessage = activity.getString(R.string.str_unknown);
                if (CustomLoginFragment.isAuthError(e)) {
                    retryAfterLogin = !errorRetried;
                }
            }

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onStart() {

        }


        // This form body carries the credentials, action get_vod_info and vod_id set to mediaId.
        // connection must be non-null, and loadMediaDetails only starts a request when it is.
        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", connection.getUsername())
                    .addFormDataPart("password", connection.getPassword())
                    .addFormDataPart("action", "get_vod_info")
                    .addFormDataPart("vod_id", mediaId)
                    .build();
        }

        // Acts on what onResponse left behind. When a login retry is flagged, it clears the flag,
        // marks this listener as retried and sends the URL-parameter request; otherwise it renders
        // mediaInfo as a movie.
        @Override
        public void onSuccess() {
            if (retryAfterLogin) {
                retryAfterLogin = false;
                errorRetried = true;
                HashMap<String, String> postData = new LinkedHashMap<>();
                String username = FetchDataActivity.getUsername(false, connection);
                String password = FetchDataActivity.getPassword(false, connection);

                postData.put("username", username);
                postData.put("password", password);
                postData.put("action", "get_vod_info");
                postData.put("vod_id", mediaId);

                HttpRequestTask task1 = new HttpRequestTask(activity, HttpRequestTask.REQUEST_PLAIN, FetchDataActivity.buildUrlWithParams(apiUrl, postData), null, movieInfoCallback);
                task1.executeOn(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                bindMediaInfo("movie", mediaInfo);
            }
        }
    };
    /**
     * Stays empty until loadMediaDetails sets it; the retry guards in both onError methods refuse
     * to retry while it is null or empty.
     */
    public String apiUrl = "";
    /**
     * Receives the series info reply. Besides the header fields, onResponse builds seriesInfo with
     * a season list and a flat episode list. onSuccess then either retries once with URL
     * parameters or renders the info and the season row. Its retry rules match movieInfoCallback,
     * with action get_series_info and series_id.
     */
    public HttpRequestTask.RequestListener seriesInfoCallback = new HttpRequestTask.RequestListener() {
        public String errorMessage = null;
        public MediaInfoModel mediaInfo;
        private boolean errorRetried;

        @Override
        public void onError(String error, int responseCode) {

            // Same retry gate as the movie listener: codes 5 or 0, not yet retried, no login retry
            // pending, non-empty apiUrl; otherwise the placeholder is hidden.
            if ((responseCode == 5 || responseCode == 0) && !errorRetried
                    && !retryAfterLogin && apiUrl != null && !apiUrl.equalsIgnoreCase("")) {
                retryAfterLogin = false;
                errorRetried = true;
                HashMap<String, String> postData = new LinkedHashMap<>();
                String username = FetchDataActivity.getUsername(false, connection);
                String password = FetchDataActivity.getPassword(false, connection);

                postData.put("username", username);
                postData.put("password", password);
                postData.put("action", "get_series_info");
                postData.put("series_id", mediaId);

                HttpRequestTask task1 = new HttpRequestTask(activity, HttpRequestTask.REQUEST_PLAIN, FetchDataActivity.buildUrlWithParams(apiUrl, postData), null, seriesInfoCallback);
                task1.executeOn(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                setLoading(false);
            }
        }

        @Override
        public void onResponse(String response) {

            JSONObject startingObject;
            try {
                startingObject = new JSONObject(response);
                // mediaInfo is recreated for every reply, even one without "info". So a reply that
                // lacks "info" still binds an empty model, and the name written into seriesInfo
                // below is null.
                mediaInfo = new MediaInfoModel();

                if (startingObject.has("info")) {
                    JSONObject jsonObject = startingObject.getJSONObject("info");
                    if (jsonObject.has("name")) {
                        mediaInfo.setName(jsonObject.getString("name"));
                    }
                    if (jsonObject.has("cover")) {
                        mediaInfo.setPoster_image(jsonObject.getString("cover"));
                    }

                    if (jsonObject.has("plot")) {
                        mediaInfo.setPlot(jsonObject.getString("plot"));
                    }
                    if (jsonObject.has("cast")) {
                        mediaInfo.setCasts(jsonObject.getString("cast"));
                    }
                    if (jsonObject.has("director")) {
                        mediaInfo.setDirector(jsonObject.getString("director"));
                    }
                    if (jsonObject.has("genre")) {
                        mediaInfo.setGenre(jsonObject.getString("genre"));
                    }
                    if (jsonObject.has("releaseDate")) {
                        mediaInfo.setRelease_date(jsonObject.getString("releaseDate"));
                    }
                    if (jsonObject.has("rating")) {
                        mediaInfo.setRating(jsonObject.getDouble("rating"));
                    }
                    if (jsonObject.has("youtube_trailer")) {
                        mediaInfo.setYoutube_id(jsonObject.getString("youtube_trailer"));
                    }
                    if (jsonObject.has("backdrop_path")) {
                        if (jsonObject.get("backdrop_path") instanceof JSONArray) {

                            JSONArray backdropPathArray = jsonObject.getJSONArray("backdrop_path");
                            if (backdropPathArray.length() > 0) {
                                mediaInfo.setBack_image( String.valueOf(backdropPathArray.get(0)));
                            }

                        }
                    }
                } else if (startingObject.has("user_info")) {
                    retryAfterLogin = !errorRetried;
                }


                // The explicit season list is used only when "seasons" exists, is not the text
                // "null" and is an array with at least one entry. If it is not an array,
                // getJSONArray throws into the catch. For example "seasons": [] takes the else
                // branch, which builds seasons from the episode keys.
                if (startingObject.has("seasons") && startingObject.getString("seasons") != null && !startingObject.getString("seasons").equalsIgnoreCase("null")
                        && startingObject.getJSONArray("seasons").length() > 0) {
                    seriesInfo = new SeriesInfoModel();

                    seriesInfo.setName(mediaInfo.getName());

                    ArrayList<SeriesInfoModel.Seasons> seasonsList = new ArrayList<>();

                    JSONArray seasonsArray = startingObject.getJSONArray("seasons");
                    for (int i = 0; i < seasonsArray.length(); i++) {
                        JSONObject jsonObject = seasonsArray.getJSONObject(i);
                        SeriesInfoModel.Seasons seasons = new SeriesInfoModel.Seasons();

                        if (jsonObject.has("air_date")) {
                            seasons.setAir_date(jsonObject.getString("air_date"));
                        }
                        if (jsonObject.has("episode_count")) {
                            seasons.setEpisode_count(jsonObject.getString("episode_count"));
                        }

                        if (jsonObject.has("id")) {
                            seasons.setId(jsonObject.getString("id"));
                        }
                        if (jsonObject.has("name")) {
                            seasons.setName(jsonObject.getString("name"));
                        }
                        if (jsonObject.has("overview")) {
                            seasons.setOverview(jsonObject.getString("overview"));
                        }
                        if (jsonObject.has("season_number")) {
                            seasons.setSeason_number(jsonObject.getString("season_number"));
                        }
                        if (jsonObject.has("cover")) {
                            seasons.setCover(jsonObject.getString("cover"));
                        }
                        if (jsonObject.has("cover_big")) {
                            seasons.setCover_big(jsonObject.getString("cover_big"));
                        }
                        // Seasons numbered "0" are dropped. The others keep their order in the
                        // reply.
                        if (!seasons.getSeason_number().equalsIgnoreCase("0"))
                            seasonsList.add(seasons);
                    }
                    seriesInfo.setSeasonList(seasonsList);
                } else {
                    // When there is no usable season list, seasons come from the keys of the
                    // "episodes" object. If "episodes" is absent, seriesInfo keeps only its name
                    // and no season list, and bindSeasons then hides the row.
                    seriesInfo = new SeriesInfoModel();
                    seriesInfo.setName(mediaInfo.getName());

                    ArrayList<SeriesInfoModel.Seasons> seasonsList = new ArrayList<>();
                    if (startingObject.has("episodes")) {
                        JSONObject jsonObject1 = startingObject.getJSONObject("episodes");
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (Iterator<String> it = jsonObject1.keys(); it.hasNext(); ) {
                            String next = it.next();
                            arrayList.add(next);
                        }
                        // Season numbers come from the key text, not from each key's position.
                        // Keys "1","3" become seasons 1 and 3. loadEpisodes later matches an
                        // episode's "season" string against this number.
                        for (int seasonsIdx = 0; seasonsIdx < arrayList.size(); seasonsIdx++) {
                            JSONArray jSONArray = jsonObject1.getJSONArray(arrayList.get(seasonsIdx));
                            SeriesInfoModel.Seasons seasons = new SeriesInfoModel.Seasons();
                            // For example, key "2" holding ten episodes gives a season named
                            // "Season 2" with episode_count "10".
                            seasons.setEpisode_count(String.valueOf(jSONArray.length()));
                            seasons.setSeason_number(arrayList.get(seasonsIdx));
                            seasons.setName("Season " + arrayList.get(seasonsIdx));
                            Log.e(LOG_TAG, "parseJson:Season: " + (seasonsIdx + 1));
                            Log.e(LOG_TAG, "parseJson: keyArray size:" + jSONArray.length());

                            for (int episodeIdx = 0; episodeIdx < jSONArray.length(); episodeIdx++) {
                                JSONObject jsonObject2 = jSONArray.getJSONObject(episodeIdx);
                                SeriesInfoModel.Episodes episodes = new SeriesInfoModel.Episodes();
                                if (jsonObject2.has("episode_num")) {
                                    episodes.setEpisode_num(jsonObject2.getString("episode_num"));
                                }
                                if (jsonObject2.has("info")) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("info");
                                    if (jsonObject3.has("movie_image")) {
                                        episodes.setMovie_image(jsonObject3.getString("movie_image"));
                                    }
                                    // Only the first episode's release date becomes the season's
                                    // air date; later episodes don't change it.
                                    if (jsonObject3.has("releasedate") && episodeIdx == 0) {
                                        Log.e(LOG_TAG, "parseJson: releasedate:" + jsonObject3.getString("releasedate"));
                                        seasons.setAir_date(jsonObject3.getString("releasedate"));
                                    }
                                }
                            }
                            seasonsList.add(seasons);
                        }
                        seriesInfo.setSeasonList(seasonsList);
                    }
                }


                // A second pass builds the flat episode list whenever "episodes" exists, however
                // the seasons above were built. loadEpisodes later filters this list by season.
                if (startingObject.has("episodes")) {
                    // If no season list was built, seriesInfo is replaced with a fresh one holding
                    // only the name. The episodes still get attached, but bindSeasons will hide
                    // the season row.
                    if (seriesInfo == null || seriesInfo.getSeasonList() == null || seriesInfo.getSeasonList().isEmpty()) {
                        seriesInfo = new SeriesInfoModel();
                        seriesInfo.setName(mediaInfo.getName());
                    }
                    Log.e(LOG_TAG, "parseJson:startingObject.has(\"episodes\") ");
                    ArrayList<SeriesInfoModel.Episodes> episodesList = new ArrayList<>();


                    // Two layouts are accepted: an object that maps each season key to an array of
                    // episodes, or an array of arrays. Other shapes leave episodesList empty.
                    if (startingObject.get("episodes") instanceof JSONObject) {
                        JSONObject jsonObject1 = startingObject.getJSONObject("episodes");
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (Iterator<String> it = jsonObject1.keys(); it.hasNext(); ) {
                            String next = it.next();
                            arrayList.add(next);
                        }
                        for (int seasonsidx = 0; seasonsidx < arrayList.size(); seasonsidx++) {
                            JSONArray jSONArray = jsonObject1.getJSONArray(arrayList.get(seasonsidx));
                            for (int episodeidx = 0; episodeidx < jSONArray.length(); episodeidx++) {
                                JSONObject jsonObject2 = jSONArray.getJSONObject(episodeidx);
                                SeriesInfoModel.Episodes episodes = new SeriesInfoModel.Episodes();
                                // Every episode copies the series id, name and category from
                                // currentItem. This listener is only started in the Series branch
                                // of loadMediaDetails, where currentItem is the stored
                                // SeriesModel.
                                episodes.setSeries_id(((SeriesModel) currentItem).getSeries_id());
                                episodes.setSeries_name(((SeriesModel) currentItem).getName());
                                episodes.setCategory_id(((SeriesModel) currentItem).getCategory_id());

                                if (jsonObject2.has("id")) {
                                    episodes.setId(jsonObject2.getString("id"));
                                }
                                if (jsonObject2.has("episode_num")) {
                                    episodes.setEpisode_num(jsonObject2.getString("episode_num"));
                                }
                                if (jsonObject2.has("title")) {
                                    episodes.setTitle(jsonObject2.getString("title"));
                                }
                                if (jsonObject2.has("container_extension")) {
                                    episodes.setContainer_extension(jsonObject2.getString("container_extension"));
                                }
                                if (jsonObject2.has("custom_sid")) {
                                    episodes.setCustom_sid(jsonObject2.getString("custom_sid"));
                                }
                                if (jsonObject2.has("added")) {
                                    episodes.setAdded(jsonObject2.getString("added"));
                                }
                                if (jsonObject2.has("season")) {
                                    // The episode's "season" string is what loadEpisodes compares
                                    // with a season's number, so for example "1" matches
                                    // season_number "1" but not "01".
                                    episodes.setSeason(jsonObject2.getString("season"));
                                }
                                if (jsonObject2.has("direct_source")) {
                                    episodes.setDirect_source(jsonObject2.getString("direct_source"));
                                }
                                if (jsonObject2.has("info")) {
                                    // A non-object "info" (for example an empty array) is skipped,
                                    // and the episode keeps its top-level fields only.
                                    if (jsonObject2.get("info") instanceof JSONObject) {
                                        JSONObject jsonObject3 = jsonObject2.getJSONObject("info");
                                        if (jsonObject3.has("movie_image")) {
                                            episodes.setMovie_image(jsonObject3.getString("movie_image"));
                                        }
                                        if (jsonObject3.has("plot")) {
                                            episodes.setPlot(jsonObject3.getString("plot"));
                                        }
                                        if (jsonObject3.has("releasedate")) {
                                            episodes.setReleasedate(jsonObject3.getString("releasedate"));
                                        }
                                        if (jsonObject3.has("rating")) {
                                            episodes.setRating(jsonObject3.getString("rating"));
                                        }
                                        if (jsonObject3.has("name")) {
                                            episodes.setName(jsonObject3.getString("name"));
                                        }
                                        if (jsonObject3.has("duration_secs")) {
                                            episodes.setDuration_secs(jsonObject3.getString("duration_secs"));
                                        }
                                        if (jsonObject3.has("duration")) {
                                            episodes.setDuration(jsonObject3.getString("duration"));
                                        }
                                        if (jsonObject3.has("bitrate")) {
                                            episodes.setBitrate(jsonObject3.getString("bitrate"));
                                        }
                                    }
                                }
                                episodesList.add(episodes);
                            }
                        }
                    } else if (startingObject.get("episodes") instanceof JSONArray) {
                        JSONArray episodesArray = startingObject.getJSONArray("episodes");
                        Log.e(LOG_TAG, "parseJson: jsonArray len:" + episodesArray.length());
                        for (int jsonArrayidx = 0; jsonArrayidx < episodesArray.length(); jsonArrayidx++) {
                            Object jsonArray = episodesArray.get(jsonArrayidx);
                            // Entries of the outer array that are not arrays are skipped, and
                            // inner entries that are not objects are skipped too.
                            if (jsonArray instanceof JSONArray) {
                                JSONArray jsonArrayvalue = episodesArray.getJSONArray(jsonArrayidx);
                                for (int jsonArrayvalueidx = 0; jsonArrayvalueidx < jsonArrayvalue.length(); jsonArrayvalueidx++) {
                                    Object jssonObje = jsonArrayvalue.get(jsonArrayvalueidx);
                                    if (jssonObje instanceof JSONObject) {
                                        JSONObject jsonObject2 = jsonArrayvalue.getJSONObject(jsonArrayvalueidx);
                                        SeriesInfoModel.Episodes episodes = new SeriesInfoModel.Episodes();
                                        episodes.setSeries_id(((SeriesModel) currentItem).getSeries_id());
                                        episodes.setSeries_name(((SeriesModel) currentItem).getName());
                                        episodes.setCategory_id(((SeriesModel) currentItem).getCategory_id());
                                        if (jsonObject2.has("id")) {
                                            episodes.setId(jsonObject2.getString("id"));
                                        }
                                        if (jsonObject2.has("episode_num")) {
                                            episodes.setEpisode_num(jsonObject2.getString("episode_num"));
                                        }
                                        if (jsonObject2.has("title")) {
                                            episodes.setTitle(jsonObject2.getString("title"));
                                        }
                                        if (jsonObject2.has("container_extension")) {
                                            episodes.setContainer_extension(jsonObject2.getString("container_extension"));
                                        }
                                        if (jsonObject2.has("custom_sid")) {
                                            episodes.setCustom_sid(jsonObject2.getString("custom_sid"));
                                        }
                                        if (jsonObject2.has("added")) {
                                            episodes.setAdded(jsonObject2.getString("added"));
                                        }
                                        if (jsonObject2.has("season")) {
                                            episodes.setSeason(jsonObject2.getString("season"));
                                        }
                                        if (jsonObject2.has("direct_source")) {
                                            episodes.setDirect_source(jsonObject2.getString("direct_source"));
                                        }
                                        if (jsonObject2.has("info")) {
                                            if (jsonObject2.get("info") instanceof JSONObject) {
                                                JSONObject jsonObject3 = jsonObject2.getJSONObject("info");
                                                if (jsonObject3.has("movie_image")) {
                                                    episodes.setMovie_image(jsonObject3.getString("movie_image"));
                                                }
                                                if (jsonObject3.has("plot")) {
                                                    episodes.setPlot(jsonObject3.getString("plot"));
                                                }
                                                if (jsonObject3.has("releasedate")) {
                                                    episodes.setReleasedate(jsonObject3.getString("releasedate"));
                                                }
                                                if (jsonObject3.has("rating")) {
                                                    episodes.setRating(jsonObject3.getString("rating"));
                                                }
                                                if (jsonObject3.has("name")) {
                                                    episodes.setName(jsonObject3.getString("name"));
                                                }
                                                if (jsonObject3.has("duration_secs")) {
                                                    episodes.setDuration_secs(jsonObject3.getString("duration_secs"));
                                                }
                                                if (jsonObject3.has("duration")) {
                                                    episodes.setDuration(jsonObject3.getString("duration"));
                                                }
                                                if (jsonObject3.has("bitrate")) {
                                                    episodes.setBitrate(jsonObject3.getString("bitrate"));
                                                }
                                            }
                                        }
                                        episodesList.add(episodes);
                                    }
                                    Log.e(LOG_TAG, "parseJson: oooooooppppp" + jssonObje.getClass());
                                }
                            }
                            Log.e(LOG_TAG, "parseJson: oooooo:" + jsonArray.getClass());
                        }

                    }
                    // The check above guarantees seriesInfo is set by this point, so the episode
                    // list is always attached here.
                    if (seriesInfo != null) {
                        Log.e(LOG_TAG, "parseJson:seriesInfoModel not null ");
                        seriesInfo.setEpisodesList(episodesList);
                        Log.e(LOG_TAG, "parseJson: seriesInfoModel episode:" + seriesInfo.getEpisodesList().size());
                    } else {
                        Log.e(LOG_TAG, "parseJson:seriesInfoModel null ");
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorMessage = activity.getString(com.fof.android.vlcplayer.R.string.unknown);
                // As in the movie listener, an auth-type parse failure asks for one login retry
                // unless one has already run.
                if (CustomLoginFragment.isAuthError(e)) {
                    retryAfterLogin = !errorRetried;
                }
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onStart() {

        }

        // Same form as the movie request, but with action get_series_info and the series id under
        // series_id.
        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", connection.getUsername())
                    .addFormDataPart("password", connection.getPassword())
                    .addFormDataPart("action", "get_series_info")
                    .addFormDataPart("series_id", mediaId)
                    .build();
        }

        // When no retry is pending, it renders the header info and then the season row.
        // bindSeasons reads the seriesInfo that onResponse built.
        @Override
        public void onSuccess() {
            if (retryAfterLogin) {
                retryAfterLogin = false;
                errorRetried = true;
                HashMap<String, String> postData = new LinkedHashMap<>();
                String username = FetchDataActivity.getUsername(false, connection);
                String password = FetchDataActivity.getPassword(false, connection);

                postData.put("username", username);
                postData.put("password", password);
                postData.put("action", "get_series_info");
                postData.put("series_id", mediaId);

                HttpRequestTask task1 = new HttpRequestTask(activity, HttpRequestTask.REQUEST_PLAIN, FetchDataActivity.buildUrlWithParams(apiUrl, postData), null, seriesInfoCallback);
                task1.executeOn(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                bindMediaInfo("series", mediaInfo);
                bindSeasons();
            }
        }
    };
    /**
     * These four fields are filled by toggleFavorite from the item it handles.
     */
    public String mediaType = "";
    public String streamId = "";
    public String seriesId = "";
    public String connectionIdText = "";
    /**
     * mediaId holds the movie's stream id or the series id. It is set in loadMediaDetails and used
     * in request bodies, retry URLs and the SeasonsActivity extra.
     */
    public String mediaId;

    /**
     * Shows the episodes of the clicked season. A background task filters seriesInfo's flat list
     * to episodes whose season equals the season number and marks those with a stored watch
     * record. Then the main thread swaps in a new adapter, shows "no episodes" when none match and
     * scrolls down. seriesInfo must be non-null, which holds once bindSeasons has shown a season
     * to click.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadEpisodes(BaseModel item) {
        Log.e(LOG_TAG, "loadEpisodes: called");
        if (item instanceof SeriesInfoModel.Seasons) {
            if (seriesInfo.getEpisodesList() != null && !seriesInfo.getEpisodesList().isEmpty()) {
                new AsyncTask<Void, Void, Void>() {
                    private List<BaseModel> models;

                    @Override
                    public Void doInBackground(Void... voids) {
                        ArrayList<SeriesInfoModel.Episodes> episodesList = seriesInfo.getEpisodesList();
                        SeriesInfoModel.Seasons seasons = (SeriesInfoModel.Seasons) item;
                        for (int i = 0; i < episodesList.size(); i++) {
                            SeriesInfoModel.Episodes episodes = episodesList.get(i);
                            if (episodes.getSeason().equals(seasons.getSeason_number())) {
                                // One repository lookup runs per matching episode, keyed by the
                                // connection uid, the activity's itemId and the episode id. A
                                // match sets the watched flag on the shared episode object, so the
                                // mark stays for later loads and is never cleared here.
                                EpisodeWatchModel episodeWatchModel = ContentRepository.initInstance(activity).getEpisodeWatch(connection.getUid(), activity.itemId, episodes.getId());
                                if (episodeWatchModel != null && episodeWatchModel.getEpisodeId().equals(episodes.getId())) {
                                    episodes.setIsWatch("true");
                                }
                                models.add(episodes);
                            }
                        }
                        return null;
                    }

                    // Scroll distance = bottom of the last child + bottom padding − (current
                    // scroll + view height). For example, a bottom of 2000, padding 0, scrollY 500
                    // and height 1080 give 420 pixels down; a negative result scrolls up.
                    private void scrollToBottom() {
                        int scrollTo = (nestedScroll.getChildAt(nestedScroll.getChildCount() - 1).getBottom() + nestedScroll.getPaddingBottom()) - (nestedScroll.getScrollY() + nestedScroll.getHeight());
                        nestedScroll.smoothScrollBy(0, scrollTo);
                    }
                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // A newer loadEpisodes call has replaced episodeModels in its
                        // onPreExecute, so this older result is dropped and cannot overwrite the
                        // newer list.
                        if (models != episodeModels) return;
                        rlSeasonsEpisodes.setVisibility(View.VISIBLE);
                        episodesProgress.setVisibility(View.GONE);
                        if (episodeModels != null && !episodeModels.isEmpty()) {
                            // CommonMethods gets the season's episode list before the adapter is
                            // built, and a new adapter is created on every load.
                            CommonMethods.setEpisodeList(episodeModels);

                            txtNoEpisode.setVisibility(View.GONE);
                            rvEpisodes.setVisibility(View.VISIBLE);
                            Log.e(LOG_TAG, "onPostExecute: baseModels not null and filled");
                            episodesAdapter = new SeasonsAdapter(activity, episodeModels, new SeasonsAdapter.OnItemActionListener() {

                                @Override
                                public void onItemClicked(SeasonsAdapter.ItemViewHolder itemViewHolder, int position, BaseModel item) {
                                    String player = MyApplication.getInstance().getPrefManager().getSavedPlayer();
                                    // The watch record is built from the clicked episode and
                                    // flagged as watched.
                                    EpisodeWatchModel episodeWatchModel = new EpisodeWatchModel();
                                    episodeWatchModel.setConnection_id(connection.getUid());
                                    episodeWatchModel.setSeriesId(((SeriesInfoModel.Episodes) item).getSeries_id());
                                    episodeWatchModel.setEpisodeId(((SeriesInfoModel.Episodes) item).getId());
                                    episodeWatchModel.setSeasonNum(((SeriesInfoModel.Episodes) item).getSeason());
                                    episodeWatchModel.setTitle(((SeriesInfoModel.Episodes) item).getTitle());
                                    episodeWatchModel.setWatch(true);

                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        public Void doInBackground(Void... voids) {

                                            // If the stored record equals this one by
                                            // EpisodeWatchModel.equals, the existing row is marked
                                            // watched; otherwise the new record is saved.
                                            EpisodeWatchModel exist_model = ContentRepository.initInstance(activity).getEpisodeWatchAlt(connection.getUid(), episodeWatchModel.getSeriesId(), episodeWatchModel.getEpisodeId());
                                            if (episodeWatchModel.equals(exist_model)) {


                                                ContentRepository.initInstance(activity).setEpisodeWatched(true, episodeWatchModel.getConnection_id(), episodeWatchModel.getSeriesId(), episodeWatchModel.getEpisodeId());
                                            } else {
                                                ContentRepository.initInstance(activity).saveEpisodeWatch(episodeWatchModel);
                                            }
                                            return null;
                                        }

                                        @Override
                                        public void onPostExecute(Void aVoid) {
                                            super.onPostExecute(aVoid);
                                            // The watch icon appears only after the write has
                                            // finished.
                                            itemViewHolder.watchIcon.setVisibility(View.VISIBLE);
                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);


                                    // Playback starts at once with the saved player preference and
                                    // does not wait for the watch record to be written.
                                    CommonMethods.playItem(activity, connection, item, player);
                                }

                                @Override
                                public void onItemUpdated(int position) {

                                }

                                @Override
                                public void onItemLongPressed(SeasonsAdapter.ItemViewHolder itemViewHolder, int position, BaseModel item) {

                                }

                                @Override
                                public void onItemFocused(SeasonsAdapter.ItemViewHolder itemViewHolder, int position, BaseModel item) {
                                }
                            });

                            rvEpisodes.setNumRows(1);
                            // Unlike the seasons row, the episode row does not keep focus across
                            // layouts.
                            rvEpisodes.setPreserveFocusAfterLayout(false);
                            rvEpisodes.setAdapter(episodesAdapter);
                            episodesAdapter.notifyDataSetChanged();
                        } else {
                            txtNoEpisode.setVisibility(View.VISIBLE);
                            rvEpisodes.setVisibility(View.GONE);
                            Log.e(LOG_TAG, "onPostExecute: episods is null or blank ");
                        }
                        // The scroll is posted so it runs after the new row has been laid out,
                        // when the last child's bottom reflects the new content.
                        nestedScroll.post(this::scrollToBottom);
                    }

                    @Override
                    public void onPreExecute() {
                        episodesProgress.setVisibility(View.VISIBLE);
                        rvEpisodes.setVisibility(View.GONE);
                        super.onPreExecute();
                        // The new list is created on the main thread before doInBackground fills
                        // it. This task keeps its own reference in models, and the shared field
                        // points at the newest run.
                        episodeModels = models = new ArrayList<>();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Log.e(LOG_TAG, "loadEpisodes: getEpisodesList null or empty");
                // With no episodes parsed, the whole episode panel is hidden and no task runs.
                rlSeasonsEpisodes.setVisibility(View.GONE);
                rvEpisodes.setVisibility(View.GONE);
            }
        } else {
            Log.e(LOG_TAG, "loadEpisodes: not ins of SeriesInfoModel.Seasons");
            episodesProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the season row when seriesInfo has seasons, and hides it when seriesInfo is missing,
     * has no list or has an empty list. Clicking a season scrolls down, remembers the season for
     * updateAdapter and loads its episodes.
     */
    public final void bindSeasons() {
        if (seriesInfo == null || seriesInfo.getSeasonList() == null || seriesInfo.getSeasonList().isEmpty()) {
            rlSeasons.setVisibility(View.GONE);
            rvCategories.setVisibility(View.GONE);
        } else {
            seasonList = seriesInfo.getSeasonList();
            rlSeasons.setVisibility(View.VISIBLE);
            rvCategories.setVisibility(View.VISIBLE);

            // The adapter gets a copy of the list, so changes to seriesInfo's list later do not
            // change the items on screen.
            seasonsAdapter = new SeasonsAdapter(activity, new ArrayList<>(seasonList), new SeasonsAdapter.OnItemActionListener() {
                @Override
                public void onItemClicked(SeasonsAdapter.ItemViewHolder itemViewHolder, int position, BaseModel item) {
                    Log.e(LOG_TAG, "onClick:loadseasonslist called ");

                    // The scroll is queued before the episodes load, so it runs after the current
                    // frame, with the layout as it is before the episode panel appears.
                    nestedScroll.post(this::scrollToBottom);
                    selectedModel = item;
                    loadEpisodes(item);

                }

                private void scrollToBottom() {

                    int scrollTo = (nestedScroll.getChildAt(nestedScroll.getChildCount() - 1).getBottom() + nestedScroll.getPaddingBottom()) - (nestedScroll.getScrollY() + nestedScroll.getHeight());
                    nestedScroll.smoothScrollBy(0, scrollTo);
                }

                @Override
                public void onItemUpdated(int position) {

                }

                @Override
                public void onItemLongPressed(SeasonsAdapter.ItemViewHolder itemViewHolder, int position, BaseModel item) {

                }

                @Override
                public void onItemFocused(SeasonsAdapter.ItemViewHolder itemViewHolder, int position, BaseModel item) {
                }
            });

            rvCategories.setAdapter(seasonsAdapter);
            // Keeping focus after layout lets the D-pad stay on the chosen season while the
            // episode panel changes below it.
            rvCategories.setPreserveFocusAfterLayout(true);
            seasonsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Fallback used when the connection has no credentials: only the stored name and stream icon
     * are set, so bindMediaInfo shows N/A or empty text for the other fields. Items of any other
     * type are not rendered.
     */
    public final void showModelInfo(BaseModel item) {
        MediaInfoModel mediaInfoModel = new MediaInfoModel();
        if (item instanceof VodModel) {
            mediaInfoModel.setName(((VodModel) item).getName());
            mediaInfoModel.setPoster_image(((VodModel) item).getStream_icon());
            bindMediaInfo("movie", mediaInfoModel);
        } else if (item instanceof SeriesModel) {
            mediaInfoModel.setName(((SeriesModel) item).getName());
            mediaInfoModel.setPoster_image(((SeriesModel) item).getStream_icon());
            bindMediaInfo("series", mediaInfoModel);
        }
    }

    public String youtubeId;
    /**
     * isFavourite drives the favourite button label and onClick's add-or-remove choice;
     * favoriteBusy blocks new taps while toggleFavorite runs.
     */
    public boolean isFavourite, favoriteBusy;
    public boolean isVod = false;
    public boolean favoriteAddRequested = false;
    public boolean favoriteAddRequestedSeries = false;

    /**
     * Always hides the placeholder first, even when mediaInfoModel is null, in which case it only
     * logs. Otherwise it fills the release line, description, director and release date, loads the
     * backdrop with Glide and sets the favourite button from isFavourite.
     */
    public final void bindMediaInfo(String media_type, MediaInfoModel mediaInfoModel) {
        setLoading(false);
        Log.e(LOG_TAG, "setInfo: called");
        if (mediaInfoModel != null && activity != null) {
            Log.e(LOG_TAG, "setInfo: mediaInfoModel is not null");
            String director = mediaInfoModel.getDirector();
            String releaseDate = mediaInfoModel.getRelease_date();
            String genre = mediaInfoModel.getGenre();
            String cast = mediaInfoModel.getCasts();
            String description = mediaInfoModel.getPlot();
            String plot = mediaInfoModel.getPlot();
            String cover_big = mediaInfoModel.getPoster_image();
            String backImage = mediaInfoModel.getBack_image();
            double rating1 = mediaInfoModel.getRating();
            String name = mediaInfoModel.getName();
            youtubeId = mediaInfoModel.getYoutube_id();
            String duration = mediaInfoModel.getDuration();

            // The duration text is read as seconds and turned into milliseconds for
            // AppUtils.formatDuration; for example "5400" becomes 5,400,000 ms. Text that is not
            // numeric is caught and stays as it is, and "N/A" is kept unchanged.
            if (duration != null && !duration.equalsIgnoreCase("N/A")) {
                try {
                    long durationMillis = (long) (Long.parseLong(duration) * 1000L);
                    duration = AppUtils.formatDuration(durationMillis, true);

                } catch (Exception e) {
                    // Handle parsing exception if needed
                }
            }
            // Missing parts become empty text, and present ones get a " | " prefix. For example
            // releaseDate "2019", genre "Drama" and no duration give "2019" + two spaces + " |
            // Drama" + two spaces.
            if (releaseDate == null) {
                releaseDate = "";

            }
            if (genre == null) {
                genre = "";
            } else {
                genre = " | " + genre;
            }
            if (duration == null) {
                duration = "";
            } else {
                duration = " | " + duration;
            }
            txtReleaseYear.setText(String.format("%s  %s  %s", releaseDate, genre, duration));
            txtDescription.setText(plot);

            // The trailer button shows whenever a trailer id exists, even an empty one; onClick
            // then reports that it cannot play.
            if (youtubeId != null) {
                txtWatchTrailer.setVisibility(View.VISIBLE);
            } else {
                txtWatchTrailer.setVisibility(View.GONE);
            }
            switch (media_type) {
                case "movie":
                    break;
                case "series":
                    break;
                default:
                    break;
            }


            if (director != null && director.length() > 0) {
                txtDirector.setText("Director : " + director);
            } else {
                txtDirector.setText("Director : N/A");
            }
            // releaseDate cannot be null here, because it was set to "" above when missing.
            if (releaseDate.length() > 0) {
                txtReleaseDate.setText("Release date : " + releaseDate);
            } else {
                txtReleaseDate.setText("Release date : N/A");
            }


            if(plot!=null && plot.length()>0) {
                txtDescription.setText(plot);
            }
            else {
                txtDescription.setText("");
            }
            AppUtils.debugLog("name123_", String.valueOf(name));
            RequestOptions imageOptions = new RequestOptions()
                    .placeholder(R.drawable.cover_vod);



            // Glide throws when asked to load for a destroyed activity, so the load is skipped
            // once the activity is destroyed. A null backImage loads nothing into the view.
            if (!activity.isDestroyed())
                com.bumptech.glide.Glide.with(activity).load(backImage).into(ivBackImage);

            // isFavourite was copied from the stored model in loadMediaDetails, or updated by
            // toggleFavorite.
            if (isFavourite) {
                txtFavorite.setText(activity.getResources().getString(R.string.str_remove_from_favourite));
                likeButton.setDefaultLiked(true);
            } else {
                txtFavorite.setText(activity.getResources().getString(R.string.str_add_to_favourite));
                likeButton.setLiked(false);
            }
        } else {
            Log.e(LOG_TAG, "setInfo: mediaInfoModel is  null");

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The trailer opens only while online and with a non-empty id. Any exception, including
        // from a null id, is caught and only logged.
        if (id == R.id.txtwatchtrailor) {
            try {
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(activity,null );
                } else {
                    Log.e(LOG_TAG, "onClick: " + youtubeId);
                    if (!youtubeId.isEmpty() && !youtubeId.equals("")) {
                        Intent trailerIntent = new Intent(activity, TrailerActivity.class);
                        trailerIntent.putExtra("youtube_id", youtubeId);
                        startActivity(trailerIntent);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.str_can_not_play), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.txt_playnow) {
            if (!MyApplication.isInternetActive) {
                CustomDialogs.showNoInternetDialog(activity, null);
            } else {
                // For series the main button opens SeasonsActivity with the series id under
                // "seriesid". Any other request type plays currentItem on the saved connection
                // with the saved player.
                if (activity.requestFor.equals("Series")) {
                    activity.startact(activity, SeasonsActivity.class, new Intent()
                            .putExtra("seriesid", mediaId));
                } else {
                    String player = MyApplication.getInstance().getPrefManager().getSavedPlayer();
                    CommonMethods.playItem(activity, connection, currentItem, player);
                }
            }
        } else if (id == R.id.txtadd_removefavorite) {
            // A tap is ignored while an earlier toggle is still running; isFavourite decides
            // whether this one adds or removes.
            if (!favoriteBusy) {
                favoriteBusy = true;
                if (isFavourite) {
                    toggleFavorite("remove", currentItem, lastPosition);
                } else {

                    toggleFavorite("add", currentItem, lastPosition);
                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Listening only between onStart and onStop means updates stop while the fragment is not
        // visible.
        networkMonitor.addListener(this);
    }

    @Override
    public void onStateChange(@NonNull NetworkMonitor.NetworkState state) {
        Log.e(LOG_TAG, "onStateChange: called class ->" + state.getClass());
        boolean isConnected;
        // Only a Connected state that reports true counts as online; every other state class sets
        // the global flag to offline.
        if (state instanceof NetworkMonitor.NetworkState.Connected) {
            isConnected = ((NetworkMonitor.NetworkState.Connected) state).isConnected();
        } else {
            isConnected = false;
        }
        Log.e(LOG_TAG, "onStateChange: called ->" + isConnected);
        MyApplication.isInternetActive = isConnected;
    }

    @Override
    public void onStop() {
        super.onStop();
        networkMonitor.removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdapter(FavouriteEvent event) {
        Log.e(LOG_TAG, "updateAdapter: called currentSelectedPosition:" + event.getSelectedPosition());

        if (selectedModel != null)
            loadEpisodes(selectedModel);
        else
            Log.e(LOG_TAG, "updateAdapter else..");
    }
}
