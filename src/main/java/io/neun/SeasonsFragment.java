/*
 * Shows the episodes of one series, grouped by season, in a single-column TV grid. On view
 * creation it registers with EventBus, binds the views and, when the host activity has a series
 * id, posts a form request through HttpRequestTask. seriesInfoCallback shows a blocking progress
 * dialog, parses the JSON reply into seriesInfo (seasons plus a flat episode list) and then calls
 * loadEpisodes. loadEpisodes groups the episodes by season number on a background thread, marks
 * watched ones from ContentRepository and gives the grouped map to SeasonsEpisodesAdapter, whose
 * selection callback starts playback. A FavouriteEvent reruns loadEpisodes on the already parsed
 * data, and the D-pad handlers report every key as unhandled.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.SeasonsActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EpisodeWatchModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.MediaInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;
import brinenia.tv.videoplayer.views.SearchEditTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * State is shared between the request callback and loadEpisodes through fields: onResponse fills
 * seriesModel, baseModel and seriesInfo, and the grouping task reads seriesInfo and connectionInfo
 * from another thread.
 */
public class SeasonsFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "SeasonsFragment";
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String argParam1;
    public String argParam2;
    public LinearLayoutManager layoutManager;
    public FragmentManager fragmentManager;
    /**
     * Static, so every instance shares it, and the listener passed to the most recent newInstance
     * call replaces any earlier one; unlike the params it is not kept in the arguments bundle.
     */
    public static DialogListeners.HeaderImageListener headerImageListener;
    public HorizontalGridView horizontalGrid, horizontalGrid2;
    /**
     * Set in onCreate by casting the host; onCreateView and the callbacks read its connectionInfo,
     * seriesId and from fields and use it as the Context.
     */
    public SeasonsActivity activity;
    public RecyclerView recyclerView;
    public ScrollView scrollView;
    public SeasonsEpisodesAdapter episodesAdapter;
    /**
     * Looked up from the local ContentRepository by series id in onResponse; baseModel points at
     * the same object and is cast back to SeriesModel when episodes are filled in.
     */
    public SeriesModel seriesModel;
    public BaseModel baseModel;
    /**
     * Built in onResponse and read by loadEpisodes; it holds the season list used for grouping and
     * the flat episode list that is grouped.
     */
    public SeriesInfoModel seriesInfo;
    /**
     * Created in onStart and dismissed in onError or onSuccess, whichever ends the request.
     */
    public ProgressDialog progressDialog;
    /**
     * Copied from the activity in onCreateView before initViews runs, because the request URL,
     * form credentials and the watch lookup's uid all come from it.
     */
    public ConnectionInfoModel connectionInfo;
    //search
    public View searchMenu;
    public SearchEditTextView searchEditText;
    public View moviesSearchLayout, seriesSearchLayout, channelSearchLayout;
    public ProgressBar progressBar;
    public TextView noDataText;
    public HorizontalGridView moviesGrid, seriesGrid, liveTvGrid;
    // movie search
    public ArrayList<VodModel> vodList;
    // series search
    public ArrayList<SeriesModel> seriesList;
    // channel search
    public ArrayList<LiveChannelWithEpgModel> liveChannels, epgChannels;
    /**
     * Single-column grid that receives the episodes adapter built in loadEpisodes.
     */
    public LiveVerticalGridView episodesGrid;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments travel in the Bundle instead.
     */
    public SeasonsFragment() {
    }

    /**
     * The two strings go into the arguments Bundle, which survives recreation, while the listener
     * is only kept in the static field.
     */
    public static SeasonsFragment newInstance(String param1, String param2, DialogListeners.HeaderImageListener listener) {
        SeasonsFragment fragment = new SeasonsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        headerImageListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host must be a SeasonsActivity; the cast fails for any other activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (SeasonsActivity) getActivity();
        if (getArguments() != null) {
            this.argParam1 = getArguments().getString(ARG_PARAM1);
            this.argParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Order matters: connectionInfo must be set before initViews, since initViews may start
     * fetchSeriesInfo, which reads it at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_seasons, container, false);
        fragmentManager = activity.getSupportFragmentManager();
        this.connectionInfo = this.activity.connectionInfo;
        // Registration here is paired with unregister in onDestroyView, so there is one
        // registration per view lifetime; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs this on the UI thread. No new request is made: the existing seriesInfo is
     * regrouped, so watch flags are read again from the repository. The event's position is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdapter(FavouriteEvent event) {
        Log.e(TAG, "updateAdapter: called currentSelectedPosition:" + event.getSelectedPosition());
        loadEpisodes();
    }

    /**
     * Makes the episode grid one non-looping column, hides all three search result layouts,
     * focuses the search box and then loads the series if an id is present.
     */
    public final void initViews(View view) {
        episodesGrid = view.findViewById(R.id.vg_seasonsepisodes);
        episodesGrid.setNumColumns(1);
        episodesGrid.setLoop(false);
        // search
        searchMenu = view.findViewById(R.id.llsearchmenu);
        searchEditText = view.findViewById(R.id.et_search);
        moviesSearchLayout = view.findViewById(R.id.llmoviessearch);
        seriesSearchLayout = view.findViewById(R.id.llseriessearch);
        channelSearchLayout = view.findViewById(R.id.llchannelsearch);
        seriesSearchLayout.setVisibility(View.GONE);
        moviesSearchLayout.setVisibility(View.GONE);
        channelSearchLayout.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progressBar);
        noDataText = view.findViewById(R.id.text_no_data_found);
        moviesGrid = view.findViewById(R.id.hg_movies);
        seriesGrid = view.findViewById(R.id.hg_series);
        liveTvGrid = view.findViewById(R.id.hg_livetv);
        moviesGrid.setNumRows(1);
        seriesGrid.setNumRows(1);
        liveTvGrid.setNumRows(1);

        // The focus listener is attached only afterwards, so this first focus does not reach it,
        // and the focused background is set by hand to match.
        searchEditText.requestFocus();
        searchMenu.setBackground(activity.getResources().getDrawable(R.drawable.bg_search_etfocused));
        // Keeps the search bar background in step with the text field's focus.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    searchMenu.setBackground(activity.getResources().getDrawable(R.drawable.bg_search_etfocused));
                } else {
                    searchMenu.setBackground(activity.getResources().getDrawable(R.drawable.bg_search_et));
                }
            }
        });
        searchEditText.setSearchListener(new SearchEditTextView.SearchListener() {
            @Override
            public void onQueryChanged(CharSequence charSequence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000L);
            }
        });
        if (activity.from != null && !activity.from.equals("")) {
            activity.from.equals("Favorites");
        }
        // A null or empty series id starts no request, so the grid stays empty and only a log line
        // is written.
        if (activity.seriesId != null && !activity.seriesId.equals("")) {
            fetchSeriesInfo(activity.seriesId);
        } else {
            Log.e(TAG, "bindViews: seriesid is null");
        }
    }

    /**
     * Only the URL is built here; the request parameters go in the multipart body that
     * seriesInfoCallback returns from getCookies.
     */
    public final void fetchSeriesInfo(String seriesid) {
        String uri = this.connectionInfo.getDomain_url() + "/player_api.php";
        new HttpRequestTask(this.activity, HttpRequestTask.REQUEST_WITH_COOKIES, uri, null, seriesInfoCallback).execute();
    }

    /**
     * Created once with the fragment, so mediaInfo and errorMessage persist between requests;
     * onResponse resets errorMessage at its start for this reason.
     */
    public HttpRequestTask.RequestListener seriesInfoCallback = new HttpRequestTask.RequestListener() {
        private MediaInfoModel mediaInfo;
        private String errorMessage = null;

        @Override
        public void onStart() {
            // A cancellable dialog could be closed while parsing is still running, so cancel is
            // disabled below.
            progressDialog = new ProgressDialog(activity, R.style.MyPorgressDialogStyle);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            // The dialog cannot be dismissed by the user. It is closed in onSuccess or onError.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public RequestBody getCookies() {
            // Form body: username and password from connectionInfo, action get_series_info and the
            // activity's series id.
            MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
            requestBuilder.setType(MultipartBody.FORM);
            requestBuilder.addFormDataPart("username", connectionInfo.getUsername());
            requestBuilder.addFormDataPart("password", connectionInfo.getPassword());
            requestBuilder.addFormDataPart("action", "get_series_info");
            requestBuilder.addFormDataPart("series_id", activity.seriesId);

            return requestBuilder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onResponse(String response) {
            try {
                errorMessage = null;
                // The series must exist in the local repository, because every parsed episode
                // later copies its id, name and category from this object.
                seriesModel = ContentRepository.initInstance(activity).getSeriesByStreamId(activity.seriesId);
                baseModel = seriesModel;
                System.out.print("srrrrrr" + response);
                JSONObject startingObject = new JSONObject(response);
                // Each info field is copied only when its key exists; rating is read as a number,
                // and the backdrop is used only when it is a JSON array.
                if (startingObject.has("info")) {
                    mediaInfo = new MediaInfoModel();
                    JSONObject infoObject = startingObject.getJSONObject("info");
                    if (infoObject.has("name"))
                        mediaInfo.setName(infoObject.getString("name"));
                    if (infoObject.has("cover"))
                        mediaInfo.setPoster_image(infoObject.getString("cover"));
                    if (infoObject.has("plot"))
                        mediaInfo.setPlot(infoObject.getString("plot"));
                    if (infoObject.has("cast"))
                        mediaInfo.setCasts(infoObject.getString("cast"));
                    if (infoObject.has("director"))
                        mediaInfo.setDirector(infoObject.getString("director"));
                    if (infoObject.has("genre"))
                        mediaInfo.setGenre(infoObject.getString("genre"));
                    if (infoObject.has("releaseDate"))
                        mediaInfo.setRelease_date(infoObject.getString("releaseDate"));
                    if (infoObject.has("rating"))
                        mediaInfo.setRating(infoObject.getDouble("rating"));
                    if (infoObject.has("youtube_trailer"))
                        mediaInfo.setYoutube_id(infoObject.getString("youtube_trailer"));
                    if (infoObject.has("backdrop_path") && infoObject.get("backdrop_path") instanceof JSONArray) {
                        JSONArray backdrop_path_arry = infoObject.getJSONArray("backdrop_path");
                        // Only the first backdrop is kept; for example ["a.jpg","b.jpg"] gives
                        // back image "a.jpg", and an empty array leaves it unset.
                        if (backdrop_path_arry.length() > 0)
                            mediaInfo.setBack_image(String.valueOf(backdrop_path_arry.get(0)));
                    }
                }
                // The seasons path needs the key, a value that is not the text "null", and a
                // non-empty array. If the value is not an array, getJSONArray throws a
                // JSONException, which the catch below turns into an error message.
                if (startingObject.has("seasons") && startingObject.getString("seasons") != null
                        && !startingObject.getString("seasons").equalsIgnoreCase("null")
                        && startingObject.getJSONArray("seasons").length() > 0) {
                    seriesInfo = new SeriesInfoModel();
                    if (mediaInfo != null) seriesInfo.setName(mediaInfo.getName());
                    ArrayList<SeriesInfoModel.Seasons> seasonList = new ArrayList<SeriesInfoModel.Seasons>();
                    JSONArray seasons_array = startingObject.getJSONArray("seasons");
                    for (int i = 0; i < seasons_array.length(); i++) {
                        JSONObject seasons_obj = seasons_array.getJSONObject(i);
                        SeriesInfoModel.Seasons season = new SeriesInfoModel.Seasons();
                        if (seasons_obj.has("air_date")) season.setAir_date(seasons_obj.getString("air_date"));
                        if (seasons_obj.has("episode_count"))
                            season.setEpisode_count(seasons_obj.getString("episode_count"));
                        if (seasons_obj.has("id")) season.setId(seasons_obj.getString("id"));
                        if (seasons_obj.has("name")) season.setName(seasons_obj.getString("name"));
                        if (seasons_obj.has("overview"))
                            season.setOverview(seasons_obj.getString("overview"));
                        if (seasons_obj.has("season_number"))
                            season.setSeason_number(seasons_obj.getString("season_number"));
                        if (seasons_obj.has("cover"))
                            season.setCover(seasons_obj.getString("cover"));
                        if (seasons_obj.has("cover_big"))
                            season.setCover_big(seasons_obj.getString("cover_big"));
                        // Entries whose season_number is "0" are dropped, so episodes tagged
                        // season "0" never get a group in loadEpisodes.
                        if (!season.getSeason_number().equalsIgnoreCase("0")) {
                            seasonList.add(season);
                        }
                    }
                    seriesInfo.setSeasonList(seasonList);
                } else {
                    seriesInfo = new SeriesInfoModel();
                    if (mediaInfo != null) seriesInfo.setName(mediaInfo.getName());
                    ArrayList<SeriesInfoModel.Seasons> seasonList = new ArrayList<SeriesInfoModel.Seasons>();
                    if (startingObject.has("episodes")) {
                        JSONObject episodesObject = startingObject.getJSONObject("episodes");
                        List<String> keyList = new ArrayList<>();
                        Iterator<String> iterator = episodesObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            keyList.add(key);
                        }
                        for (int i = 0; i < keyList.size(); i++) {
                            JSONArray keyArray = episodesObject.getJSONArray(keyList.get(i));
                            SeriesInfoModel.Seasons season = new SeriesInfoModel.Seasons();
                            season.setEpisode_count(String.valueOf(keyArray.length()));
                            // In this fallback, season numbers come from each key's text. For
                            // example, keys "1" and "3" give Season 1 and Season 3. loadEpisodes
                            // later groups episodes by comparing their own "season" value with
                            // this number.
                            season.setSeason_number(keyList.get(i));
                            season.setName("Season " + keyList.get(i));
                            Log.e(TAG, "parseJson: keyArray size:" + keyArray.length());
                            for (int j = 0; j < keyArray.length(); j++) {
                                JSONObject seasons_obj = keyArray.getJSONObject(j);
                                SeriesInfoModel.Episodes episodes = new SeriesInfoModel.Episodes();
                                if (seasons_obj.has("episode_num"))
                                    episodes.setEpisode_num(seasons_obj.getString("episode_num"));
                                if (seasons_obj.has("info")) {
                                    JSONObject episode_info = seasons_obj.getJSONObject("info");
                                    if (episode_info.has("movie_image"))
                                        episodes.setMovie_image(episode_info.getString("movie_image"));
                                    // The air date comes only from the first episode of each key
                                    // (j == 0); later episodes' dates are ignored.
                                    if (episode_info.has("releasedate") && j == 0) {
                                        Log.e(TAG, "parseJson: releasedate:" + episode_info.getString("releasedate"));
                                        season.setAir_date(episode_info.getString("releasedate"));
                                    }

                                }
                            }
                            seasonList.add(season);
                        }
                        seriesInfo.setSeasonList(seasonList);
                    }
                }

                // This second pass runs on both paths and builds the full episode list that
                // loadEpisodes groups.
                if (startingObject.has("episodes")) {
                    // When no season list was built, a fresh model without seasons replaces
                    // seriesInfo; loadEpisodes then does nothing, since it needs a non-empty
                    // season list.
                    if (seriesInfo == null || seriesInfo.getSeasonList() == null|| seriesInfo.getSeasonList().isEmpty()) {
                        seriesInfo = new SeriesInfoModel();
                        if (mediaInfo != null) seriesInfo.setName(mediaInfo.getName());
                    }
                    Log.e(TAG, "parseJson:startingObject.has(\"episodes\") ");
                    JSONObject episodesObject = startingObject.getJSONObject("episodes");
                    List<String> keyList = new ArrayList<>();
                    Iterator<String> iterator = episodesObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        keyList.add(key);
                    }
                    // Flattens episodes from every key into one list; grouping later uses each
                    // episode's own "season" value, not the key it was listed under.
                    ArrayList<SeriesInfoModel.Episodes> episodesList = new ArrayList<SeriesInfoModel.Episodes>();
                    for (int i = 0; i < keyList.size(); i++) {
                        JSONArray keyArray = episodesObject.getJSONArray(keyList.get(i));
                        for (int j = 0; j < keyArray.length(); j++) {
                            JSONObject seasons_obj = keyArray.getJSONObject(j);
                            SeriesInfoModel.Episodes episodes = new SeriesInfoModel.Episodes();
                            // Every episode gets the series id, name and category of the locally
                            // stored series rather than values from the reply.
                            episodes.setSeries_id(((SeriesModel) baseModel).getSeries_id());
                            episodes.setSeries_name(((SeriesModel) baseModel).getName());
                            episodes.setCategory_id(((SeriesModel) baseModel).getCategory_id());
                            if (seasons_obj.has("id")) episodes.setId(seasons_obj.getString("id"));
                            if (seasons_obj.has("episode_num"))
                                episodes.setEpisode_num(seasons_obj.getString("episode_num"));
                            if (seasons_obj.has("title"))
                                episodes.setTitle(seasons_obj.getString("title"));
                            if (seasons_obj.has("container_extension"))
                                episodes.setContainer_extension(seasons_obj.getString("container_extension"));
                            if (seasons_obj.has("custom_sid"))
                                episodes.setCustom_sid(seasons_obj.getString("custom_sid"));
                            if (seasons_obj.has("added"))
                                episodes.setAdded(seasons_obj.getString("added"));
                            if (seasons_obj.has("season"))
                                episodes.setSeason(seasons_obj.getString("season"));
                            if (seasons_obj.has("direct_source"))
                                episodes.setDirect_source(seasons_obj.getString("direct_source"));
                            // Details are read only when "info" is a JSON object; other value
                            // types are skipped without raising an error.
                            if (seasons_obj.has("info") && seasons_obj.get("info") instanceof JSONObject) {
                                JSONObject seasonsInfoObject = seasons_obj.getJSONObject("info");
                                if (seasonsInfoObject.has("movie_image"))
                                    episodes.setMovie_image(seasonsInfoObject.getString("movie_image"));
                                if (seasonsInfoObject.has("plot"))
                                    episodes.setPlot(seasonsInfoObject.getString("plot"));
                                if (seasonsInfoObject.has("releasedate"))
                                    episodes.setReleasedate(seasonsInfoObject.getString("releasedate"));
                                if (seasonsInfoObject.has("rating"))
                                    episodes.setRating(seasonsInfoObject.getString("rating"));
                                if (seasonsInfoObject.has("name"))
                                    episodes.setName(seasonsInfoObject.getString("name"));
                                if (seasonsInfoObject.has("duration_secs"))
                                    episodes.setDuration_secs(seasonsInfoObject.getString("duration_secs"));
                                if (seasonsInfoObject.has("duration"))
                                    episodes.setDuration(seasonsInfoObject.getString("duration"));
                                if (seasonsInfoObject.has("bitrate"))
                                    episodes.setBitrate(seasonsInfoObject.getString("bitrate"));
                            }
                            episodesList.add(episodes);
                        }
                    }
                    if (seriesInfo != null) {
                        Log.e(TAG, "parseJson:seriesInfoModel not null ");
                        seriesInfo.setEpisodesList(episodesList);
                        Log.e(TAG, "parseJson: seriesInfoModel episode:" + seriesInfo.getEpisodesList().size());
                    } else {
                        Log.e(TAG, "parseJson:seriesInfoModel null ");
                    }
                }


            } catch (JSONException e) {
                Log.e(TAG, "parseJson: error:" + e.getMessage());
                e.printStackTrace();
                // After a parse error, whatever was assigned before the failure stays in
                // seriesInfo and the other fields. onSuccess then shows the error message instead
                // of calling loadEpisodes.
                errorMessage = activity.getString(R.string.str_unknown);
            }
        }

        // The user sees a generic message rather than the error text or code; the dialog is closed
        // first.
        @Override
        public void onError(String error, int errorCode) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppUtils.showMessage(activity, activity.getString(R.string.str_unknown));
        }

        @Override
        public void onSuccess() {
            if (errorMessage == null) {
                loadEpisodes();
            } else {
                AppUtils.showMessage(activity, errorMessage);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    };

    /**
     * Does nothing when seriesInfo is null or has no seasons. Otherwise a background task builds
     * the season map and onPostExecute binds it on the UI thread, so repository lookups stay off
     * the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadEpisodes() {
        if (seriesInfo != null) {
            if (seriesInfo.getSeasonList() != null && !seriesInfo.getSeasonList().isEmpty()) {
                new AsyncTask<Void, Void, Void>() {
                    // Insertion order follows the season list, so the adapter shows seasons in the
                    // order they were parsed. Keys are season names, so two seasons with the same
                    // name end up as one entry.
                    public LinkedHashMap<String, List<BaseModel>> seasonsMap = new LinkedHashMap<>();

                    @Override
                    public Void doInBackground(Void... voids) {
                        ArrayList<SeriesInfoModel.Seasons> seasonsList = seriesInfo.getSeasonList();
                        ArrayList<SeriesInfoModel.Episodes> episodesList = seriesInfo.getEpisodesList();
                        if (seasonsList != null && !seasonsList.isEmpty()) {
                            if (episodesList != null && !episodesList.isEmpty()) {
                                for (SeriesInfoModel.Seasons seasons : seasonsList) {
                                    List<BaseModel> baseModels = new ArrayList<>();
                                    for (SeriesInfoModel.Episodes episodes : episodesList) {
                                        // Exact string match: seasons "1" and "2" with episodes
                                        // tagged "1","1","2" give two groups of 2 and 1, while an
                                        // episode tagged "01" matches neither.
                                        if (episodes.getSeason().equals(seasons.getSeason_number())) {
                                            // One repository lookup per matching episode, keyed by
                                            // the connection uid, series id and episode id.
                                            EpisodeWatchModel watchModel = ContentRepository.initInstance(activity).getEpisodeWatch(connectionInfo.getUid(), activity.seriesId, episodes.getId());

                                            if (watchModel != null) {
                                                // The watched flag is only set here, never cleared,
                                                // so an episode stays marked on an object reused by
                                                // later reloads.
                                                if (watchModel.getEpisodeId().equals(episodes.getId())) {
                                                    episodes.setIsWatch("true");
                                                }
                                            }
                                            baseModels.add(episodes);
                                        }
                                        // This check runs after every episode, so a season is
                                        // stored once it gets its first match, and each later put
                                        // stores the same list object again; seasons with no
                                        // matches are never stored.
                                        if (!baseModels.isEmpty()) {
                                            Log.e(TAG, "setadapter: baseModels is not empty");
                                            seasonsMap.put(seasons.getName(), baseModels);
                                        } else {
                                            Log.e(TAG, "setadapter: baseModels is empty");
                                        }
                                    }
                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // An empty map shows a message and leaves the screen through
                        // onBackPressed.
                        if (!seasonsMap.isEmpty()) {
                            episodesAdapter = new SeasonsEpisodesAdapter(activity, connectionInfo, seasonsMap, new SeasonsEpisodesAdapter.SeasonsListener() {
                                @Override
                                public void onItemSelected(BaseModel item, int position) {
                                    // The player type is read at selection time, so a changed
                                    // preference applies without rebuilding the list.
                                    String playerType = MyApplication.getInstance().getPrefManager().getPlayerType();
                                    CommonMethods.playItem(activity, connectionInfo, item, playerType);
                                }

                                @Override
                                public void onItemAction(BaseModel item, int position, RecyclerView.ViewHolder holder) {

                                }

                                @Override
                                public void onCategoryChanged(int position, String category) {

                                }
                            }, "", episodesGrid);
                            episodesGrid.setNumColumns(1);
                            episodesGrid.setAdapter(episodesAdapter);
                            episodesGrid.requestFocus();
                        } else {
                            AppUtils.showMessage(activity, "Episodes not available");
                            activity.onBackPressed();
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    //<editor-fold desc="Key Listeners">
    public boolean handleKey(int code, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (code) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return handleUp();
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return handleDown();
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return handleLeft();
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return handleRight();
            }
        }
        return false;
    }

    /**
     * Up is not consumed, leaving focus movement to the default handling.
     */
    public final boolean handleUp() {
        return false;
    }

    /**
     * Down is not consumed either.
     */
    public final boolean handleDown() {
        return false;
    }

    /**
     * Left is not consumed either.
     */
    public final boolean handleLeft() {
        return false;
    }

    /**
     * Right is not consumed either.
     */
    public final boolean handleRight() {
        return false;
    }

    /**
     * No view id has a case, so a click reaching this listener does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
//</editor-fold> desc="Key Listeners"
