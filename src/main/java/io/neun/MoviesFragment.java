package io.neun;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.CategoriesActivity;
import brinenia.tv.videoplayer.ui.activities.FetchDataActivity;
import brinenia.tv.videoplayer.ui.activities.LiveTvNewActivity;
import brinenia.tv.videoplayer.ui.activities.MoviesSeriesDetailsActivity;
import brinenia.tv.videoplayer.ui.activities.SeeMoreActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.MediaInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.utils.shimmer.ShimmerFrameLayout;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;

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
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.request.RequestOptions;

/**
 * Must be hosted by CategoriesActivity: onCreate casts the activity, and the loaders, grid and
 * click handlers read its connectionInfo, selectedCategory and lastFocusedView through that
 * reference. Network state changes arrive through NetworkStateListener only between onStart and
 * onStop.
 */
public class MoviesFragment extends Fragment implements View.OnClickListener, NetworkMonitor.NetworkStateListener {
    public static final String TAG = "MoviesFragmentNew";
    public boolean loadingFlag = false;
    public boolean pendingFlag = false;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String argument1;
    public String argument2;
    /**
     * Static, so every instance shares it, and the value passed by the latest newInstance call
     * decides which branch the loaders take. Only "Movies" builds rows; "Series" is the only other
     * value tested.
     */
    public static String reqType = "";
    public NetworkMonitor networkMonitor;
    /**
     * Static like reqType, so the listener from the most recent newInstance call receives every
     * focus event. onItemAction calls it only when it is non-null.
     */
    public static FirstLeftFocusListener firstLeftFocusListener;

    public LinearLayout mainLayout;
    public LinearLayout placeholderLayout;
    public ShimmerFrameLayout shimmerLayout;
    public TextView noDataText;
    public FragmentManager fragmentManager;

    public TextView nameText;
    public ImageView backImage;
    public TextView descriptionText, releaseYearText;
    public ProgressBar progressBar;
    public ProgressDialog loadingDialog;
    public SeriesInfoModel seriesInfo;
    public LiveVerticalGridView gridView;
    public List<SeriesModel> seriesList;
    public List<VodModel> vodList;
    public SeasonsEpisodesAdapter adapter;
    public ConnectionInfoModel connectionInfo;
    /**
     * Maps each row title, a category name plus its item count, to the items shown in that row.
     * LinkedHashMap keeps insertion order, and that order becomes the row order. LoadDataTask
     * creates the map, and loadVodCategories clears it and fills it again.
     */
    public LinkedHashMap<String, List<BaseModel>> categoryMap;
    public String trailerId;
    public CategoriesActivity categoriesActivity;
    /**
     * Bound to the main looper, so fetchInfoRunnable runs on the main thread. removeCallbacks on
     * this handler cancels a detail fetch that is still waiting.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingRunnable;
    /**
     * The last focused VodModel. showItemInfo uses it when the detail reply gives nothing usable,
     * and the series parser casts it to SeriesModel when it fills in episodes.
     */
    public BaseModel selectedItem;
    /**
     * Id of the most recently focused movie. The request body, the retry URL and the stale-reply
     * check in onResponse all read it at the moment they run, so it always names the current
     * focus, which may differ from the movie a request was sent for.
     */
    public String streamId;
    public String containerExtension;
    public String sessionToken = "";
    /**
     * Set by fetchInfoRunnable before each first request. Both retry paths build their URL from
     * it, and onError refuses to retry while it is null or empty.
     */
    public String playerApiUrl = "";

    public List<VodModel> categoryVodList;
    public List<SeriesModel> allSeriesList;
    /**
     * Delay in milliseconds between a focus change and the detail request. It is static and shared
     * by all instances.
     */
    public static long retryDelay = 1000;
    /**
     * Set by onResponse when a reply carries account data or raises an auth error before any retry
     * was sent. onSuccess reads it and clears it when it sends that retry. Being static, one flag
     * serves every instance.
     */
    public static boolean retryAfterAuth = false;
    /**
     * True once the current detail fetch has sent its single retry. Cleared when a new fetch starts.
     */
    private boolean infoRetried = false;

    public MoviesFragment() {
    }

    /**
     * The name argument is not stored. param1 and param2 go into the arguments bundle, and param2
     * is also written at once to the static reqType. For example, newInstance(n, a, "Movies", l)
     * makes getReqType() return "Movies" for all instances until another call changes it.
     */
    public static MoviesFragment newInstance(String name, String param1, String param2, FirstLeftFocusListener _firstLeftFocusListener) {
        MoviesFragment fragment = new MoviesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        MoviesFragment.reqType = param2;
        firstLeftFocusListener = _firstLeftFocusListener;
        fragment.setArguments(args);
        return fragment;
    }

    public static String getReqType() {
        return reqType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The monitor is a shared instance; this fragment subscribes to it in onStart and
        // unsubscribes in onStop.
        networkMonitor = NetworkMonitor.NetworkMonitorHolder.getInstance(requireContext());
        // Throws ClassCastException if the fragment is placed in any other activity, since every
        // later step depends on this reference.
        categoriesActivity = (CategoriesActivity) getActivity();
        if (getArguments() != null) {
            argument1 = getArguments().getString(ARG_PARAM1);
            argument2 = getArguments().getString(ARG_PARAM2);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentmoviesn, container, false);
        fragmentManager = categoriesActivity.getSupportFragmentManager();

        // Registered here and unregistered in onDestroyView, so FavouriteEvent reaches
        // updateAdapter only while the views it updates exist. EventBus rejects a second
        // registration of the same subscriber, which this pairing avoids.
        EventBus.getDefault().register(this);
        // Selecting a category in the activity reruns loadData, which reads the activity's
        // selectedCategory again. Focus events on categories are ignored here.
        categoriesActivity.setRefreshListener(new CategoriesActivity.CategorySelectListener() {

            @Override
            public void onCategorySelected(BaseModel baseModel) {
                Log.e(TAG, "onclicked: called");
                loadData();
            }

            @Override
            public void onCategoryFocused(BaseModel model) {

            }
        });
        // bindViews may start loading right away, and the loaders write to these views, so they
        // must be looked up before the view is returned.
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels a detail fetch still waiting in the handler, so no request starts once the views
        // are gone. Dismissing the dialog keeps it from outliving its window.
        handler.removeCallbacks(fetchInfoRunnable);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdapter(FavouriteEvent event) {
        Log.e(TAG, "updateAdapter: called" + " currentSelectedPosition:" + event.getSelectedPosition());
        if (event.getSelectedPosition() != -1) {
            loadVodCategories(false, event.getSelectedPosition(), event.isFromDetail());
            if (event.getModel() != null) {
                Log.e(TAG, "updateAdapter from vod detail fragment");
                categoriesActivity.updateAdapter(event);
            }
        } else {
            Log.e(TAG, "updateAdapter else.... ");

        }

    }

    public void onRefresh() {


    }

    @SuppressLint("StaticFieldLeak")
    public final void bindViews(View view) {
        mainLayout = view.findViewById(R.id.llmainlayout);
        placeholderLayout = view.findViewById(R.id.llplaceholder);
        shimmerLayout = view.findViewById(R.id.parentShimmerLayout);

        setLoadingState(true);
        progressBar = view.findViewById(R.id.progressBar);
        gridView = view.findViewById(R.id.rvcatlist);
        nameText = view.findViewById(R.id.txtname);
        descriptionText = view.findViewById(R.id.txtdiscription);
        releaseYearText = view.findViewById(R.id.txtreleaseyear);
        noDataText = view.findViewById(R.id.text_no_data_found);
        backImage = view.findViewById(R.id.iv_backimage);
        new GridLayoutManager(categoriesActivity, 1);
        connectionInfo = categoriesActivity.connectionInfo;
        if (connectionInfo != null) {
            loadData();
        }

    }

    /**
     * true shows the placeholder with a running shimmer and hides the main layout; false does the
     * reverse. Every focus change sets it to true, and displayMediaInfo or onError sets it back to
     * false.
     */
    public final void setLoadingState(boolean isLoading) {
        placeholderLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) shimmerLayout.startShimmer();
        else shimmerLayout.stopShimmer();
        mainLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    public static CategoriesActivity getCategoriesActivity(MoviesFragment moviesFragment) {
        return moviesFragment.categoriesActivity;
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadVodCategories(boolean isCatgoryChanged, int currentlySelectedCategoryPosition, boolean fromVodDetailFragment) {
        // onPreExecute replaces loadingDialog with a new dialog, so an earlier one still showing
        // must be closed first or it would stay on screen with no reference left to it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (categoryVodList != null && !categoryVodList.isEmpty()) {
                    categoryVodList.clear();
                }
                // Rows are built only for "Movies". For any other reqType the map stays empty and
                // onPostExecute shows the no-data message.
                if (MoviesFragment.getReqType().equals("Movies")) {
                    List<VodModel> vod_list = null;
                    Log.e(TAG, "doInBackground: currentselectedcatname:" + categoriesActivity.selectedCategory);
                    // For "All", two preferences pick the query. Without reverse sort, name sort
                    // uses listVodsSortedAlt and no name sort uses listVodsSortedAlt2. With
                    // reverse sort, name sort uses listVodsSortedByParental and no name sort uses
                    // listVodsSortedAlt3.
                    if (categoriesActivity.selectedCategory.equalsIgnoreCase("All")) {
                        if (!MyApplication.getInstance().getPrefManager().isReverseSort()) {
                            if (MyApplication.getInstance().getPrefManager().isNameSort()) {
                                vod_list = ContentRepository.initInstance(getCategoriesActivity(MoviesFragment.this)).listVodsSortedAlt(connectionInfo.getUid(), true);

                            } else {
                                vod_list = ContentRepository.initInstance(getCategoriesActivity(MoviesFragment.this)).listVodsSortedAlt2(connectionInfo.getUid(), true);

                            }

                        } else {
                            if (MyApplication.getInstance().getPrefManager().isNameSort()) {
                                vod_list = ContentRepository.initInstance(getCategoriesActivity(MoviesFragment.this)).listVodsSortedByParental(connectionInfo.getUid(), true);
                            } else {
                                vod_list = ContentRepository.initInstance(getCategoriesActivity(MoviesFragment.this)).listVodsSortedAlt3(connectionInfo.getUid(), true);

                            }

                        }
                    } else {
                        Log.e(TAG, "VOD Categroy Name : " + categoriesActivity.selectedCategory);
                        vod_list = ContentRepository.initInstance(getCategoriesActivity(MoviesFragment.this)).getVodsByCategoryAlt2(connectionInfo.getUid(), categoriesActivity.selectedCategory);
                        Log.e(TAG, " vod_list.size() : " + vod_list.size());
                    }
                    // A null or empty result adds no rows, which leads to the no-data branch in
                    // onPostExecute.
                    if (vod_list != null && !vod_list.isEmpty()) {
                        categoryVodList = new ArrayList<>();
                        // The Favourites row is queried separately and filtered on isFavourite,
                        // but its title counts the unfiltered result. For example, 12 returned
                        // with 8 favourites gives the title "Favourites ( 12 )" holding 8 items.
                        if (categoriesActivity.selectedCategory.equalsIgnoreCase("Favourites")) {

                            categoryVodList = ContentRepository.initInstance(getCategoriesActivity(MoviesFragment.this)).getVodsByCategory(connectionInfo.getUid(), "Favourites");
                            List<BaseModel> finalmodels = new ArrayList<>();
                            for (int i = 0; i < categoryVodList.size(); i++) {
                                if (categoryVodList.get(i).isFavourite()) {
                                    finalmodels.add(categoryVodList.get(i));
                                }
                            }
                            categoryMap.put("Favourites" + " ( " + categoryVodList.size() + " )", finalmodels);
                        } else {

                            // Each entry's category is queried again and stored under "name( count
                            // )". Entries that produce the same title collapse into one row,
                            // because put replaces the value while the LinkedHashMap keeps the
                            // first position. Three Action entries from a category of 12 give
                            // three queries and one row, "Action( 12 )".
                            for (int j = 0; j < vod_list.size(); j++) {
                                categoryVodList = ContentRepository.initInstance(getCategoriesActivity(MoviesFragment.this)).getVodsByCategory(connectionInfo.getUid(), vod_list.get(j).getCategory_id());
                                List<BaseModel> finalmodels = new ArrayList<>();
                                for (int i = 0; i < categoryVodList.size(); i++) {
                                    // Adds only while the list holds at most 9 items, so a row
                                    // never gets more than 10 previews; the loop still walks the
                                    // rest of the category without adding anything.
                                    if (finalmodels.isEmpty() || finalmodels.size() <= 9) {
                                        finalmodels.add(categoryVodList.get(i));

                                    }
                                }
                                // extra entry that opens the whole category
                                if (categoryVodList.size() > 10) {
                                    // Created whenever the category has more than 10 items.
                                    // Example: 25 items give 10 previews plus "More 25 Movies".
                                    // Exactly 10 items give all 10 and no extra entry.
                                    // 9 items give no extra entry. The stream type "More Movies"
                                    // is the marker that onItemAction and playItem test for.
                                    VodModel vodModel = new VodModel();
                                    vodModel.setName("More " + categoryVodList.size() + " Movies");
                                    vodModel.setStream_type("More Movies");
                                    vodModel.setCategory_name(vod_list.get(j).getCategory_name());
                                    vodModel.setCategory_id(vod_list.get(j).getCategory_id());
                                    finalmodels.add(vodModel);
                                }
                                // Unlike the Favourites title, this one has no space before the
                                // parenthesis. A category named Drama with 25 items becomes
                                // "Drama( 25 )".
                                categoryMap.put(vod_list.get(j).getCategory_name() + "( " + categoryVodList.size() + " )", finalmodels);

                            }
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (categoryMap != null && !categoryMap.isEmpty()) {
                    categoryMap.clear();
                }
                loadingDialog = new ProgressDialog(getCategoriesActivity(MoviesFragment.this), R.style.MyPorgressDialogStyle);
                loadingDialog.setMessage(getString(R.string.please_wait));
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.setIndeterminate(true);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                Log.e(TAG, "onPostExecute.... ");
                // An empty map hides the grid, placeholder, main layout and shimmer, and moves
                // focus to the no-data text so focus doesn't stay on a hidden view.
                if (categoryMap == null || categoryMap.isEmpty()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    noDataText.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    placeholderLayout.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    noDataText.requestFocus();
                    Log.e(TAG, "onPostExecute: no  data found");
                } else {
                    progressBar.setVisibility(View.GONE);
                    // The parameters captured from the outer call decide whether the grid is
                    // rebuilt from scratch or only refreshed.
                    if (isCatgoryChanged) {
                        setupGrid(categoryMap);
                    } else {
                        adapter.updateMap(categoryMap, currentlySelectedCategoryPosition, fromVodDetailFragment);
                    }
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @SuppressLint("StaticFieldLeak")
    public final void loadData() {
        Log.e(TAG, "loadData: called" + reqType);

        new LoadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Checks whether the selected category has any movies before loadVodCategories groups them
     * into rows. It also replaces categoryMap, which the grouping step needs to be non-null.
     */
    public class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            if (categoryMap != null && !categoryMap.isEmpty()) {
                categoryMap = new LinkedHashMap<>();
            }
            if (vodList != null && !vodList.isEmpty()) {
                vodList.clear();
            }
            if (seriesList != null && !seriesList.isEmpty()) {
                seriesList.clear();
            }
            categoryMap = new LinkedHashMap<>();
            Log.e(TAG, "loadData: called doInBackground ");
            if (getReqType().equals("Movies")) {
                Log.e(TAG, "loadData: called REQ_TYPE_Movies");
                vodList = new ArrayList<>();
                // "All" always uses listVodsSortedAlt here whatever the sort preferences are;
                // those preferences only take effect in loadVodCategories.
                if (getCategoriesActivity(MoviesFragment.this).selectedCategory.equalsIgnoreCase("All")) {
                    vodList = ContentRepository.initInstance(getCategoriesActivity(MoviesFragment.this)).listVodsSortedAlt(connectionInfo.getUid(), true);

                } else {
                    vodList = ContentRepository.initInstance(getCategoriesActivity(MoviesFragment.this)).getVodsByCategoryAlt2(connectionInfo.getUid(), getCategoriesActivity(MoviesFragment.this).selectedCategory);

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (getReqType().equals("Movies")) {
                // A non-empty list restarts the shimmer and builds new rows with a new adapter,
                // starting at position 0.
                if (vodList != null && !vodList.isEmpty()) {
                    noDataText.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.startShimmer();
                    Log.e(TAG, "onPostExecute: movies not null ");
                    Log.e(TAG, "onPostExecute: vo:" + vodList.size());
                    loadVodCategories(true, 0, false);
                } else {
                    // An empty result shows the no-data message and stops the shimmer without
                    // touching the dialog or the adapter.
                    noDataText.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    Log.e(TAG, "onPostExecute: movies null or blank");
                }

            } else if (getReqType().equals("Series")) {
                // Follows the same steps as the movie branch, tested against seriesList.
                if (seriesList != null && !seriesList.isEmpty()) {
                    noDataText.setVisibility(View.GONE);
                    Log.e(TAG, "onPostExecute: seriesModels is not empty");

                    shimmerLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.startShimmer();
                    loadVodCategories(true, 0, false);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    Log.e(TAG, "onPostExecute: seriesModels is   empty");
                }
            }
        }
    }

    /**
     * Builds details from the list item alone: only the name and icon are set. displayMediaInfo
     * therefore shows a blank year line and an empty description. Any model type other than
     * VodModel or SeriesModel shows nothing, and the placeholder stays up.
     */
    public final void showItemInfo(BaseModel selectedItem) {
        MediaInfoModel mediaInfoModel = new MediaInfoModel();

        if (selectedItem instanceof VodModel) {
            VodModel vodModel = (VodModel) selectedItem;
            mediaInfoModel.setName(vodModel.getName());
            mediaInfoModel.setPoster_image(vodModel.getStream_icon());
            displayMediaInfo("movie", mediaInfoModel);
        } else if (selectedItem instanceof SeriesModel) {
            SeriesModel seriesModel = (SeriesModel) selectedItem;
            mediaInfoModel.setName(seriesModel.getName());
            mediaInfoModel.setPoster_image(seriesModel.getStream_icon());
            displayMediaInfo("series", mediaInfoModel);
        }

    }

    /**
     * One listener instance serves every movie detail request, so mediaInfo holds whatever the
     * latest onResponse left in it.
     */
    public HttpRequestTask.RequestListener infoCallback = new HttpRequestTask.RequestListener() {
        MediaInfoModel mediaInfo;
        String errorMsg = null;

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            // Trace: the first reply carries user_info and no info, so onResponse sets the flag
            // because infoRetried is still false. Here the flag is cleared, infoRetried is set,
            // and a plain request goes out. If that reply carries user_info again, the flag stays
            // false and the fallback below runs.
            if (retryAfterAuth) {
                retryAfterAuth = false; // prevent infinite retry loop
                infoRetried = true;
                // The retry puts the account, action and movie id into the query string of
                // playerApiUrl, instead of the form body that getCookies builds for the first
                // request.
                String statusUrl = FetchDataActivity.buildUrlWithParams(
                        playerApiUrl,
                        new LinkedHashMap<String, String>() {{
                            put("username", FetchDataActivity.getUsername(false, connectionInfo));
                            put("password", FetchDataActivity.getPassword(false, connectionInfo));
                            put("action", "get_vod_info");
                            put("vod_id", streamId);
                        }}
                );
                new HttpRequestTask(
                        getCategoriesActivity(MoviesFragment.this), HttpRequestTask.REQUEST_PLAIN, statusUrl, null, infoCallback
                ).executeOn(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {

                // Details are shown only while the no-data message is hidden. mediaInfo is null
                // after a stale reply, an unparsable one or one without "info", and then the
                // focused list item is shown instead. The label is always "movie".
                if (noDataText.getVisibility() == View.GONE || noDataText.getVisibility() == View.INVISIBLE) {
                    if (mediaInfo == null) {
                        showItemInfo(selectedItem);
                    } else {
                        displayMediaInfo("movie", mediaInfo);
                    }
                }

            }

        }

        @Override
        public void onError(String errorMessage, int errorCode) {
            Log.e(TAG, "onError: called");
            // Retries only on error codes 5 or 0, when no retry is pending or already sent, and
            // when fetchInfoRunnable has set playerApiUrl. Example: the first request fails with 0
            // and one retry goes out; if that retry fails with 0 too, infoRetried blocks a second
            // one and the loading state ends.
            if ((errorCode == 5 || errorCode == 0) && !retryAfterAuth && !infoRetried && playerApiUrl != null && !playerApiUrl.equalsIgnoreCase("")) {
                retryAfterAuth = false; // prevent infinite retry loop
                infoRetried = true;
                String statusUrl = FetchDataActivity.buildUrlWithParams(
                        playerApiUrl,
                        new LinkedHashMap<String, String>() {{
                            put("username", FetchDataActivity.getUsername(false, connectionInfo));
                            put("password", FetchDataActivity.getPassword(false, connectionInfo));
                            put("action", "get_vod_info");
                            put("vod_id", streamId);
                        }}
                );
                new HttpRequestTask(
                        getCategoriesActivity(MoviesFragment.this), HttpRequestTask.REQUEST_PLAIN, statusUrl, null, infoCallback
                ).executeOn(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Hides the placeholder and shows the main layout with whatever it held before,
                // since there are no new details to fill in.
                setLoadingState(false);
            }

        }


        @Override
        public void onResponse(String response) {
            // Reset first, so a stale reply or one without "info" can't reuse the previous movie's
            // details.
            mediaInfo = null;
            try {
                JSONObject obj = new JSONObject(response);
                // A reply for a movie that has lost focus is not used. onSuccess then shows the
                // focused item's list data.
                if (obj.optJSONObject("movie_data") != null && !obj.optJSONObject("movie_data").optString("stream_id").equals(streamId)) return;
                // A reply with user_info but no info leaves mediaInfo null and asks onSuccess for
                // the one retry, unless that retry has already been sent.
                if (obj.has("info")) {
                    mediaInfo = new MediaInfoModel();
                    JSONObject infoObj = obj.getJSONObject("info");
                    if (infoObj.has("o_name"))
                        mediaInfo.setName(infoObj.getString("o_name"));
                    if (infoObj.has("movie_image")) {
                        String imageURL = infoObj.getString("movie_image");

                        mediaInfo.setPoster_image(imageURL);
                    }

                    // Only an array counts, and only its first element is used. A plain string or
                    // an empty array leaves the backdrop unset.
                    if (infoObj.has("backdrop_path") && infoObj.get("backdrop_path") instanceof JSONArray) {
                        JSONArray bacdrop_arr = infoObj.getJSONArray("backdrop_path");
                        if (bacdrop_arr.length() > 0) {
                            mediaInfo.setBack_image((String) bacdrop_arr.get(0));
                        }
                    }
                    if (infoObj.has("youtube_trailer"))
                        mediaInfo.setYoutube_id(infoObj.getString("youtube_trailer"));
                    if (infoObj.has("genre"))
                        mediaInfo.setGenre(infoObj.getString("genre"));
                    if (infoObj.has("plot"))
                        mediaInfo.setPlot(infoObj.getString("plot"));
                    if (infoObj.has("cast"))
                        mediaInfo.setCasts(infoObj.getString("cast"));
                    // getDouble throws JSONException for a value that isn't numeric. The catch
                    // below then runs, and mediaInfo keeps the fields set before that point.
                    if (infoObj.has("rating"))
                        mediaInfo.setRating(infoObj.getDouble("rating"));
                    if (infoObj.has("director"))
                        mediaInfo.setDirector(infoObj.getString("director"));
                    if (infoObj.has("releasedate"))
                        mediaInfo.setRelease_date(infoObj.getString("releasedate"));
                    if (infoObj.has("tmdb_id"))
                        mediaInfo.setTmdb_id(infoObj.getString("tmdb_id"));
                    if (infoObj.has("duration_secs")) {
                        mediaInfo.setDuration(infoObj.getString("duration_secs"));
                    }
                    // Reads the same key a second time as a long. A value that isn't numeric
                    // throws here after the string copy is already stored.
                    if (infoObj.has("duration_secs")) {
                        mediaInfo.setDuration_sec(infoObj.getLong("duration_secs"));
                    }
                } else if (obj.has("user_info")) {
                    retryAfterAuth = !infoRetried;
                }

            } catch (JSONException e) {
                // If parsing fails on the body itself, mediaInfo stays null; if it fails partway,
                // it stays partly filled. An auth error requests the same single retry as a
                // user_info reply.
                e.printStackTrace();
                errorMsg = getCategoriesActivity(MoviesFragment.this).getString(R.string.str_unknown);
                if (CustomLoginFragment.isAuthError(e)) {
                    retryAfterAuth = !infoRetried;
                }

            }

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getCookies() {
            // Form body for the first request. It uses connectionInfo's username and password as
            // they are, and the streamId current when the body is built.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_vod_info")
                    .addFormDataPart("vod_id", streamId)
                    .build();
        }


    };

    /**
     * Listener for series detail replies. It fills mediaInfo for the panel and the fragment's
     * seriesInfo with seasons and episodes.
     */
    public HttpRequestTask.RequestListener seriesInfoCallback = new HttpRequestTask.RequestListener() {
        MediaInfoModel mediaInfo;
        String errorMsg = null;

        @Override
        public void onError(String errorMessage, int errorCode) {
            // Only the progress bar is hidden; the shimmer placeholder is left as it is.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(String response) {
            try {
                Log.e(TAG, "parseJson: s:" + response);
                JSONObject obj = new JSONObject(response);
                if (obj.has("info")) {
                    mediaInfo = new MediaInfoModel();
                    JSONObject infoObj = obj.getJSONObject("info");
                    if (infoObj.has("name"))
                        mediaInfo.setName(infoObj.getString("name"));
                    if (infoObj.has("cover"))
                        mediaInfo.setPoster_image(infoObj.getString("cover"));
                    if (infoObj.has("plot"))
                        mediaInfo.setPlot(infoObj.getString("plot"));
                    if (infoObj.has("cast"))
                        mediaInfo.setCasts(infoObj.getString("cast"));
                    if (infoObj.has("director"))
                        mediaInfo.setDirector(infoObj.getString("director"));
                    if (infoObj.has("genre"))
                        mediaInfo.setGenre(infoObj.getString("genre"));
                    if (infoObj.has("releaseDate"))
                        mediaInfo.setRelease_date(infoObj.getString("releaseDate"));
                    if (infoObj.has("rating"))
                        mediaInfo.setRating(infoObj.getDouble("rating"));
                    if (infoObj.has("youtube_trailer"))
                        mediaInfo.setYoutube_id(infoObj.getString("youtube_trailer"));
                    if (infoObj.has("backdrop_path") && infoObj.get("backdrop_path") instanceof JSONArray) {
                        JSONArray backdropArr = infoObj.getJSONArray("backdrop_path");
                        if (backdropArr.length() > 0) {
                            mediaInfo.setBack_image(String.valueOf(backdropArr.get(0)));
                        }
                    }
                }
                // Takes the series name from mediaInfo, so the reply's "info" object must have
                // been parsed earlier in this same call.
                if (obj.has("seasons")) {
                    seriesInfo = new SeriesInfoModel();
                    seriesInfo.setName(mediaInfo.getName());
                    ArrayList<SeriesInfoModel.Seasons> seasonList = new ArrayList<>();
                    JSONArray seasonsArr = obj.getJSONArray("seasons");
                    for (int i = 0; i < seasonsArr.length(); i++) {
                        JSONObject seasonObj = seasonsArr.getJSONObject(i);
                        SeriesInfoModel.Seasons seasons = new SeriesInfoModel.Seasons();
                        if (seasonObj.has("air_date"))
                            seasons.setAir_date(seasonObj.getString("air_date"));
                        if (seasonObj.has("episode_count"))
                            seasons.setEpisode_count(seasonObj.getString("episode_count"));
                        if (seasonObj.has("id"))
                            seasons.setId(seasonObj.getString("id"));
                        if (seasonObj.has("name"))
                            seasons.setName(seasonObj.getString("name"));
                        if (seasonObj.has("overview"))
                            seasons.setOverview(seasonObj.getString("overview"));
                        if (seasonObj.has("season_number"))
                            seasons.setSeason_number(seasonObj.getString("season_number"));
                        if (seasonObj.has("cover"))
                            seasons.setCover(seasonObj.getString("cover"));
                        if (seasonObj.has("cover_big"))
                            seasons.setCover_big(seasonObj.getString("cover_big"));
                        // season 0 holds specials and is left out
                        if (!seasons.getSeason_number().equalsIgnoreCase("0")) {
                            seasonList.add(seasons);
                        }
                    }
                    seriesInfo.setSeasonList(seasonList);
                }
                // Season keys are collected first, then each season's episode array is flattened
                // into one list in key order. Every episode is stamped with the selected series'
                // id, name and category, so selectedItem must be a SeriesModel.
                if (obj.has("episodes")) {
                    JSONObject episodesObj = obj.getJSONObject("episodes");
                    List<String> seasonKeys = new ArrayList<>();
                    Iterator<String> keys = episodesObj.keys();
                    while (keys.hasNext()) {
                        seasonKeys.add(keys.next());
                    }
                    ArrayList<SeriesInfoModel.Episodes> episodeList = new ArrayList<>();
                    for (int i = 0; i < seasonKeys.size(); i++) {
                        JSONArray episodesArr = episodesObj.getJSONArray(seasonKeys.get(i));
                        for (int j = 0; j < episodesArr.length(); j++) {
                            JSONObject episodeObj = episodesArr.getJSONObject(j);
                            SeriesInfoModel.Episodes episodes = new SeriesInfoModel.Episodes();
                            episodes.setSeries_id(((SeriesModel) selectedItem).getSeries_id());
                            episodes.setSeries_name(((SeriesModel) selectedItem).getName());
                            episodes.setCategory_id(((SeriesModel) selectedItem).getCategory_id());
                            if (episodeObj.has("id"))
                                episodes.setId(episodeObj.getString("id"));
                            if (episodeObj.has("episode_num"))
                                episodes.setEpisode_num(episodeObj.getString("episode_num"));
                            if (episodeObj.has("title"))
                                episodes.setTitle(episodeObj.getString("title"));
                            if (episodeObj.has("container_extension"))
                                episodes.setContainer_extension(episodeObj.getString("container_extension"));
                            if (episodeObj.has("custom_sid"))
                                episodes.setCustom_sid(episodeObj.getString("custom_sid"));
                            if (episodeObj.has("added"))
                                episodes.setAdded(episodeObj.getString("added"));
                            if (episodeObj.has("season"))
                                episodes.setSeason(episodeObj.getString("season"));
                            if (episodeObj.has("direct_source"))
                                episodes.setDirect_source(episodeObj.getString("direct_source"));
                            if (episodeObj.has("info")) {
                                JSONObject episodeInfo = episodeObj.getJSONObject("info");
                                if (episodeInfo.has("movie_image"))
                                    episodes.setMovie_image(episodeInfo.getString("movie_image"));
                                if (episodeInfo.has("plot"))
                                    episodes.setPlot(episodeInfo.getString("plot"));
                                if (episodeInfo.has("releasedate"))
                                    episodes.setReleasedate(episodeInfo.getString("releasedate"));
                                if (episodeInfo.has("rating"))
                                    episodes.setRating(episodeInfo.getString("rating"));
                                if (episodeInfo.has("name"))
                                    episodes.setName(episodeInfo.getString("name"));
                                if (episodeInfo.has("duration_secs"))
                                    episodes.setDuration_secs(episodeInfo.getString("duration_secs"));
                                if (episodeInfo.has("duration"))
                                    episodes.setDuration(episodeInfo.getString("duration"));
                                if (episodeInfo.has("bitrate"))
                                    episodes.setBitrate(episodeInfo.getString("bitrate"));
                            }
                            episodeList.add(episodes);
                        }
                    }
                    // Episodes are attached only when seriesInfo exists. With no seasons to build
                    // it from, they aren't stored.
                    if (seriesInfo != null) {
                        seriesInfo.setEpisodesList(episodeList);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "parseJson: error:" + e.getMessage());
                e.printStackTrace();
                errorMsg = getCategoriesActivity(MoviesFragment.this).getString(R.string.str_unknown);
            }
        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_series_info")
                    .addFormDataPart("series_id", streamId)
                    .build();
        }

        @Override
        public void onSuccess() {
            // Same guard as for movies: details are shown only while the no-data message is
            // hidden.
            if (noDataText.getVisibility() == View.GONE || noDataText.getVisibility() == View.INVISIBLE) {
                displayMediaInfo("series", mediaInfo);
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onStart() {

        }
    };

    /**
     * Always ends the loading state first. With non-null details and a live activity reference, it
     * fills the year, genre and duration line and the description, stores trailerId and loads the
     * backdrop. Null details change nothing else.
     */
    public final void displayMediaInfo(String typeOfDummy, MediaInfoModel mediaInfo) {
        setLoadingState(false);
        Log.e(TAG, "setInfo: called");
        if (mediaInfo != null && categoriesActivity != null) {
            Log.e(TAG, "setInfo: mediaInfoModel is not null:" + mediaInfo);
            String director = mediaInfo.getDirector();
            String release_date = mediaInfo.getRelease_date();
            String genre = mediaInfo.getGenre();
            String cast = mediaInfo.getCasts();
            String synopsis = mediaInfo.getPlot();
            String description = mediaInfo.getPlot();
            String imageURL = mediaInfo.getPoster_image();
            String back_imageURL = mediaInfo.getBack_image();
            double rate = mediaInfo.getRating();
            String name = mediaInfo.getName();
            trailerId = mediaInfo.getYoutube_id();

            String duration = mediaInfo.getDuration();
            // The value is read as whole seconds. "5400" becomes 5,400,000 ms before
            // AppUtils.formatDuration formats it. "N/A" or any text that won't parse is kept as it
            // is.
            if (duration != null && !duration.equalsIgnoreCase("N/A")) {
                try {
                    long durationLong = Long.parseLong(duration);
                    String formattedDuration = AppUtils.formatDuration(durationLong * 1000, true);
                    duration = formattedDuration;
                } catch (Exception e) {

                }
            }

            // Missing parts become empty strings, and present ones get a " | " prefix. Release
            // "2020", genre "Drama" and duration "5400" give "2020" then " | Drama" then " | "
            // plus the formatted time, joined by double spaces.
            if (release_date == null) {
                release_date = "";
            }
            if (genre == null) {
                genre = "";
            } else {
                genre = " | " + genre;
            }
            if (duration != null) {
                duration = " | " + duration;
            } else {
                duration = "";
            }

            releaseYearText.setText(String.format("%s  %s  %s", release_date, genre, duration));
            descriptionText.setText(description);

            if (typeOfDummy.equals("movie")) {
            } else if (typeOfDummy.equals("series")) {
            }
            AppUtils.log("name123_", String.valueOf(name));
            new RequestOptions().placeholder(R.drawable.cover_vod);
            // Glide refuses to start a load for a destroyed activity, so the backdrop is skipped
            // once the activity is gone.
            if (!categoriesActivity.isDestroyed()) {
                com.bumptech.glide.Glide.with(categoriesActivity).load(back_imageURL)

                        .into(backImage);
            }
        } else {
            Log.e(TAG, "setInfo: mediaInfoModel is  null");
        }
    }

    /**
     * Builds a new adapter for the given rows each time it is called. Its listener sends clicks to
     * playItem, and focus changes to the detail fetch below.
     */
    public final void setupGrid(LinkedHashMap<String, List<BaseModel>> categoryMap) {

        adapter = new SeasonsEpisodesAdapter(categoriesActivity, categoryMap, new SeasonsEpisodesAdapter.SeasonsListener() {

            @Override
            public void onItemSelected(BaseModel basemodel, int pos) {
                playItem(basemodel, pos);

            }

            @Override
            public void onItemAction(BaseModel basemodel, int pos, RecyclerView.ViewHolder holder) {
                // Passes the row position to the static listener on every focus change, before any
                // checks on the item.
                if (firstLeftFocusListener != null) {
                    firstLeftFocusListener.onFirstLeftFocused(pos);
                }
                categoriesActivity.lastFocusedView = holder.itemView;
                Log.e(TAG, "onFoucsed: callled");
                // The placeholder stays up until displayMediaInfo, showItemInfo or onError ends
                // it, or until the "More" entry hides it below.
                setLoadingState(true);
                if (basemodel instanceof VodModel) {
                    selectedItem = basemodel;

                    Log.e(TAG, "onFoucsed: instanceof VodModel");
                    VodModel vodModel = (VodModel) selectedItem;

                    // The "More" entry has no details. The pending fetch is cancelled so a
                    // previous movie's details don't show up, and both the placeholder and the
                    // main layout are hidden.
                    if (vodModel.getStream_type().equalsIgnoreCase("More Movies")) {
                        Log.e(TAG, "onFoucsed: More Movies called ");
                        Log.e(TAG, "onFoucsed: More Movies called cat name " + vodModel.getCategory_name());
                        Log.e(TAG, "onFoucsed: More Movies called cat id " + vodModel.getCategory_id());
                        handler.removeCallbacks(fetchInfoRunnable);
                        placeholderLayout.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        return;
                    }
                    nameText.setText(vodModel.getName());

                    if (connectionInfo != null) {
                        streamId = vodModel.getStream_id();
                        containerExtension = vodModel.getContainer_extension();

                        // Without an id or stored credentials no request can be built, so the list
                        // item's own data is shown at once.
                        if (streamId == null || TextUtils.isEmpty(connectionInfo.getUsername()) || TextUtils.isEmpty(connectionInfo.getPassword())) {
                            showItemInfo(vodModel);
                            return;
                        }

                        // fetch details only once the focus has rested for a moment
                        handler.removeCallbacks(fetchInfoRunnable);
                        // Moving focus across three items within 1000 ms cancels the first two
                        // posts, so only the last item sends a request.
                        handler.postDelayed(fetchInfoRunnable, retryDelay);
                    } else {
                        Log.e(TAG, "connectionInfoModel is null");
                    }

                }

            }

            @Override
            public void onCategoryChanged(int categoryPosition, String categoryName) {

            }

        }, reqType, gridView);


        // No wrap-around and a single column. Focus is kept on the same item when the grid lays
        // out again after updateMap.
        gridView.setLoop(false);

        gridView.setNumColumns(1);

        gridView.setPreserveFocusAfterLayout(true);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gridView.setVisibility(View.VISIBLE);

        // Closes the spinner that loadVodCategories opened before building these rows.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }


    /**
     * Starts the first detail request. It saves the URL for the retry paths and clears
     * infoRetried, so each new focus gets its own single retry.
     */
    public Runnable fetchInfoRunnable = new Runnable() {
        @Override
        public void run() {
            String url = connectionInfo.getDomain_url() + "/player_api.php";
            playerApiUrl = url;
            infoRetried = false;
            new HttpRequestTask(
                    getCategoriesActivity(MoviesFragment.this), HttpRequestTask.REQUEST_WITH_COOKIES, url, null, infoCallback
            ).executeOn(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    /**
     * Click handler that routes by model type. A null model does nothing.
     */
    public final void playItem(BaseModel basemodel, int position) {
        Log.e(TAG, "playfavorite: called");
        // The flag is written by onStateChange. When it is false, only the no-internet dialog is
        // shown.
        if (!MyApplication.isInternetActive) {
            CustomDialogs.showNoInternetDialog(categoriesActivity, null);
            return;
        }
        if (basemodel != null) {
            if (basemodel instanceof VodModel) {
                VodModel vodModel = (VodModel) basemodel;
                Log.e(TAG, "playfavorite: VodModel called" + vodModel.toString());
                // The "More" entry opens the full list of its category, identified by the category
                // id stored when the row was built.
                if (vodModel.getStream_type().equalsIgnoreCase("More Movies")) {
                    Intent intent = new Intent().putExtra("reqfor", "Movies").putExtra("id", vodModel.getCategory_id());
                    categoriesActivity.startact(categoriesActivity, SeeMoreActivity.class, intent);
                } else if (vodModel.isParental_control()) {
                    CustomDialogs.showPasswordAskDialog(categoriesActivity, new DialogListeners.ParentalDialogListener() {

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();


                        }

                        @Override
                        public void onDismiss(Dialog dialog) {
                            dialog.dismiss();

                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();

                            sessionToken = MyApplication.getInstance().getPrefManager().getSessionToken();
                            // Every details launch carries the connection, the content kind, the
                            // grid position and the item id.
                            Intent i = new Intent(getCategoriesActivity(MoviesFragment.this), MoviesSeriesDetailsActivity.class);
                            i.putExtra("connectionInfoModel", connectionInfo);
                            i.putExtra("reqfor", "Movies");
                            i.putExtra("pos", position);
                            i.putExtra("id", vodModel.getStream_id());
                            getCategoriesActivity(MoviesFragment.this).startActivity(i);


                        }
                    });


                } else {
                    sessionToken = MyApplication.getInstance().getPrefManager().getSessionToken();
                    Intent i = new Intent(categoriesActivity, MoviesSeriesDetailsActivity.class);
                    i.putExtra("connectionInfoModel", connectionInfo);
                    i.putExtra("reqfor", "Movies");
                    i.putExtra("pos", position);
                    i.putExtra("id", vodModel.getStream_id());
                    categoriesActivity.startActivity(i);
                }


            } else if (basemodel instanceof SeriesModel) {
                SeriesModel seriesModel = (SeriesModel) basemodel;
                // Series follow the same parental and details steps, using series_id and the
                // "Series" kind.
                if (seriesModel.isParental_control()) {
                    CustomDialogs.showPasswordAskDialog(categoriesActivity, new DialogListeners.ParentalDialogListener() {

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();

                        }

                        @Override
                        public void onDismiss(Dialog dialog) {
                            dialog.dismiss();

                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();

                            sessionToken = MyApplication.getInstance().getPrefManager().getSessionToken();
                            Intent i = new Intent(getCategoriesActivity(MoviesFragment.this), MoviesSeriesDetailsActivity.class);
                            i.putExtra("connectionInfoModel", connectionInfo);
                            i.putExtra("reqfor", "Series");
                            i.putExtra("pos", position);
                            i.putExtra("id", seriesModel.getSeries_id());
                            getCategoriesActivity(MoviesFragment.this).startActivity(i);

                        }
                    });

                } else {
                    sessionToken = MyApplication.getInstance().getPrefManager().getSessionToken();
                    Intent i = new Intent(categoriesActivity, MoviesSeriesDetailsActivity.class);
                    i.putExtra("connectionInfoModel", connectionInfo);
                    i.putExtra("reqfor", "Series");
                    i.putExtra("pos", position);
                    i.putExtra("id", seriesModel.getSeries_id());
                    categoriesActivity.startActivity(i);
                }

            } else if (basemodel instanceof LiveChannelWithEpgModel) {

                // Live channels open straight into full-screen playback, with the channel's group
                // name passed as the selected group.
                LiveChannelWithEpgModel channelModel = (LiveChannelWithEpgModel) basemodel;


                Intent intent = null;
                intent = new Intent(categoriesActivity, LiveTvNewActivity.class);
                intent.putExtra("media_type", "live_fullscreen");
                intent.putExtra("reqfor", "live");
                intent.putExtra("from", "favoritedashboard");
                intent.putExtra("connectionInfoModel", categoriesActivity.connectionInfo);
                intent.putExtra("currentPlayingChannel", channelModel);
                intent.putExtra("currentlySelectedGroupName", channelModel.getLiveTVModel().getCategory_name());
                categoriesActivity.startActivity(intent);
            }

        }


    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with removeListener in onStop, so network callbacks arrive only while the
        // fragment is started.
        networkMonitor.addListener(this);
    }

    @Override
    public void onStateChange(@NonNull NetworkMonitor.NetworkState networkState) {
        Log.e(TAG, "onStateChange: called class ->" + String.valueOf(networkState.getClass()));
        boolean isInternetAvailable = false;

        if (networkState instanceof NetworkMonitor.NetworkState.Connected) {
            isInternetAvailable = ((NetworkMonitor.NetworkState.Connected) networkState).isAvailable();
        }

        Log.e(TAG, "onStateChange: called ->" + isInternetAvailable);
        MyApplication.isInternetActive = isInternetAvailable;
    }

    @Override
    public void onStop() {
        super.onStop();
        networkMonitor.removeListener(this
        );
    }


    /**
     * Gets the grid position of each item the grid reports through onItemAction.
     */
    public interface FirstLeftFocusListener {
        void onFirstLeftFocused(int gridPosition);
    }
}
