/*
 * Shows the series of the current connection as category rows in a one-column grid, and fills a
 * header panel with details of whichever series has focus. loadData reads the series list on a
 * worker thread, then buildCategories groups it into seriesGroups and showCategories (first load)
 * or the adapter's updateMap (later loads) puts it on screen. Focusing an item posts the debounced
 * detailRequest, whose get_series_info reply goes through seriesInfoCallbackFor, which drops
 * replies for an item that has lost focus. seriesInfoCallback then parses the reply and either
 * sends one retry with the credentials in the URL or calls setInfo. A FavouriteEvent from EventBus
 * rebuilds the groups and updates the existing adapter in place.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import com.bumptech.glide.Glide;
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
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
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
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.request.RequestOptions;

public class SeriesFragment extends Fragment implements View.OnClickListener, NetworkMonitor.NetworkStateListener {


    /**
     * Set by setInfo from the trailer id in the latest details reply.
     */
    private String youtubeId;
    /**
     * Host activity, cast in onCreate. It supplies the connection, the selected category name,
     * lastFocusedView and the context used to start every other screen.
     */
    private CategoriesActivity categoriesActivity;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so one value serves every instance. The last newInstance call sets it, and only the
     * value "Series" makes loadData and buildCategories read anything.
     */
    private static String requestType = "";
    /**
     * Static like requestType and set by newInstance. onItemAction passes it the adapter position
     * of each focused item.
     */
    private static ItemFocusListener focusListener;
    private String mParam1;
    private String mParam2;
    private static final String TAG = "SeriesFragmentNew";
    /**
     * Created once per showCategories call; buildCategories calls updateMap on it for every load
     * after the first.
     */
    private SeasonsEpisodesAdapter categoryAdapter;
    /**
     * Copied from the activity in bindViews. When it is null there, no data is loaded at all.
     */
    private ConnectionInfoModel connectionInfo;
    private List<VodModel> vodModels;
    private List<VodModel> filteredVodModels;

    /**
     * Reused inside buildCategories: it holds the full item list of one category at a time, so
     * after the loop it holds the last category's list.
     */
    List<SeriesModel> categoryItems;
    private FragmentManager fragmentManager;
    private ProgressBar progressBar;
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayout placeholderLayout;
    private LinearLayout contentLayout;
    private TextView noDataText;
    /**
     * Filled by loadData. Whether it is empty decides between building the groups and showing the
     * no-data message.
     */
    private List<SeriesModel> seriesModels;
    /**
     * This is static and shared by all instances. It is set when a reply carries "user_info"
     * instead of "info", or when a JSON error is an auth error, unless infoRetried shows that the
     * current detail fetch has already sent its one retry.
     */
    private static boolean needsRetry;
    /**
     * Reset to false each time detailRequest starts a new fetch and set to true when onSuccess
     * sends the retry, so each fetch gets at most one retry.
     */
    private boolean infoRetried;
    /**
     * Series id of the item that last had focus. getCookies and the retry URL both read it when
     * the request is built.
     */
    private String selectedSeriesId;
    /**
     * Rebuilt whenever a reply carries "seasons". Episodes are attached to it only if it already
     * exists.
     */
    private SeriesInfoModel seriesInfo;
    private TextView nameText;
    private TextView releaseYearText;
    private TextView descriptionText;
    private ImageView backImage;
    /**
     * Item that last had focus. onItemAction assigns it only SeriesModel instances, which the
     * episode parsing relies on when it casts it.
     */
    private BaseModel selectedModel;
    private List<ConnectionInfoModel> connections;
    /**
     * Ordered map from a row label such as "Drama( 25 )" to that row's items. Insertion order is
     * the order in which buildCategories added the categories.
     */
    private LinkedHashMap<String, List<BaseModel>> seriesGroups;
    private NetworkMonitor connectivityObserver;
    private LiveVerticalGridView gridView;
    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the
     * fragment. Its only job here is the delayed detailRequest.
     */
    private Handler handler = new Handler();


    /**
     * Delay after a focus change before details are requested. Each new focus inside this window
     * cancels the pending request and starts the wait again.
     */
    private long detailDelayMillis = 1000;


    private boolean loadPending = false;
    /**
     * Empty until detailRequest first runs. The retry in onSuccess appends its query parameters to
     * this base URL.
     */
    private String playerApiUrl = "";
    private HashMap<String, String> requestParams;
    /**
     * This runs on the handler after the focus delay. It records the endpoint in playerApiUrl for
     * the retry in onSuccess. The series id is read by getCookies when the request is built,
     * not when it is posted.
     */
    private Runnable detailRequest = new Runnable() {
        @Override
        public void run() {
            // Details always go to player_api.php under the connection's domain.
            String contentUrl = connectionInfo.getDomain_url() + "/player_api.php";
            playerApiUrl = contentUrl;
            infoRetried = false;
            // The listener is bound to the item that has focus when the request starts. If focus
            // moves on before the reply arrives, the reply is ignored.
            HttpRequestTask requestTask = new HttpRequestTask(categoriesActivity, HttpRequestTask.REQUEST_WITH_COOKIES, contentUrl, null, seriesInfoCallbackFor(selectedModel));
            requestTask.executeOn(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    };
    /**
     * Records the preferred movie player each time a details screen is opened.
     */
    private String lastMoviePlayer = "";
    /**
     * Spinner that blocks the screen while buildCategories runs. Each exit path of that task
     * dismisses it, and so does onDestroyView.
     */
    private ProgressDialog loadingDialog;


    /**
     * Moves a live channel, movie or series into the "Uncategorised" bucket with default category
     * index 10000. Any other BaseModel subtype is left unchanged.
     */
    private void markUncategorised(BaseModel baseModel) {
        if (baseModel instanceof LiveChannelModel) {
            LiveChannelModel liveChannelModel = (LiveChannelModel) baseModel;
            liveChannelModel.setCategory_id("Uncategorised");
            liveChannelModel.setCategory_name("Uncategorised");
            liveChannelModel.setDefault_category_index(10000);
        } else if (baseModel instanceof VodModel) {
            VodModel vodModel = (VodModel) baseModel;
            vodModel.setCategory_id("Uncategorised");
            vodModel.setCategory_name("Uncategorised");
            vodModel.setDefault_category_index(10000);
        } else if (baseModel instanceof SeriesModel) {
            SeriesModel seriesModel = (SeriesModel) baseModel;
            seriesModel.setCategory_id("Uncategorised");
            seriesModel.setCategory_name("Uncategorised");
            seriesModel.setDefault_category_index(10000);
        }
    }

    /**
     * Lets the host follow focus: it receives the adapter position of the focused item.
     */
    public interface ItemFocusListener {
        void onItemFocused(int position);
    }

    /**
     * Binds the views, then starts the first load if the activity already has a connection. The
     * three layouts must be bound before setLoadingState runs, because that method uses all of
     * them.
     */
    @SuppressLint("StaticFieldLeak")
    private void bindViews(View view) {
        contentLayout = view.findViewById(R.id.llmainlayout);
        placeholderLayout = view.findViewById(R.id.llplaceholder);
        shimmerLayout = view.findViewById(R.id.parentShimmerLayout);
        // Starts in the loading state: shimmer placeholder shown, header content hidden.
        setLoadingState(true);

        this.progressBar = view.findViewById(R.id.progressBar);
        noDataText = view.findViewById(R.id.text_no_data_found);


        gridView = view.findViewById(R.id.rvcatlist);
        nameText = view.findViewById(R.id.txtname);
        descriptionText = view.findViewById(R.id.txtdiscription);
        releaseYearText = view.findViewById(R.id.txtreleaseyear);
        backImage = view.findViewById(R.id.iv_backimage);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(categoriesActivity, 1);

        connectionInfo = categoriesActivity.connectionInfo;
        if (connectionInfo != null) {
            loadData();
        }

    }

    /**
     * Lists are emptied in place. seriesGroups is replaced with a new map, not cleared, so the
     * adapter's map is not emptied on the worker thread.
     */
    private void clearLists() {
        if (seriesGroups != null && !seriesGroups.isEmpty()) {
            seriesGroups = new LinkedHashMap<>();
        }
        if (vodModels != null && !vodModels.isEmpty()) {
            vodModels.clear();
        }

        if (seriesModels != null && !seriesModels.isEmpty()) {
            seriesModels.clear();
        }

        seriesGroups = new LinkedHashMap<>();


    }

    /**
     * true shows the shimmering placeholder and hides the header content; false stops the shimmer
     * and does the reverse. Focus sets it to true and setInfo sets it back to false.
     */
    private void setLoadingState(boolean state) {
        placeholderLayout.setVisibility(state ? View.VISIBLE : View.GONE);
        if (state) {

            shimmerLayout.startShimmer();
        } else {
            shimmerLayout.stopShimmer();
        }
        contentLayout.setVisibility(state ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the names of the connection's favourites. For each item it checks the connection id
     * against the current uid; for live channels it checks the wrapped channel model. Items of any
     * other type are skipped, and an empty repository result gives an empty list.
     */
    private ArrayList<String> collectFavouriteNames() {
        ArrayList<String> names = new ArrayList<>();
        List<BaseModel> favouriteList = ContentRepository.initInstance(categoriesActivity).listBaseModelsByConnection(connectionInfo.getUid());

        AppUtils.logValue("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfo));
        AppUtils.logValue("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));

        for (int i = 0; i < favouriteList.size(); i++) {
            BaseModel baseModel = favouriteList.get(i);
            AppUtils.logValue("previouslyFavourite123_baseModel", String.valueOf(baseModel));
            if (baseModel instanceof LiveChannelWithEpgModel) {
                LiveChannelWithEpgModel liveChannelWithEpgModel = (LiveChannelWithEpgModel) baseModel;
                if (liveChannelWithEpgModel.getLiveTVModel().getConnection_id() == connectionInfo.getUid()) names.add(liveChannelWithEpgModel.getLiveTVModel().getName());
            } else if (baseModel instanceof VodModel) {
                VodModel vodModel = (VodModel) baseModel;
                if (vodModel.getConnection_id() == connectionInfo.getUid()) names.add(vodModel.getName());
            } else if (baseModel instanceof SeriesModel) {
                SeriesModel seriesModel = (SeriesModel) baseModel;
                if (seriesModel.getConnection_id() == connectionInfo.getUid()) names.add(seriesModel.getName());
            }
        }
        return names;
    }

    /**
     * Builds seriesGroups on a worker thread while a spinner blocks the screen. With isFirstTime
     * the result goes to showCategories; otherwise une_pos and updateF_recyclerView are passed on
     * to the adapter's updateMap. Any dialog still showing is dismissed first, because
     * onPreExecute replaces the field with a new one.
     */
    @SuppressLint("StaticFieldLeak")
    private void buildCategories(boolean isFirstTime, int une_pos, boolean updateF_recyclerView) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog = new ProgressDialog(categoriesActivity, R.style.MyPorgressDialogStyle);
                loadingDialog.setMessage(getString(R.string.please_wait));
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.setIndeterminate(true);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Empties the list that the previous run left holding the last category's items.
                if (categoryItems != null && !categoryItems.isEmpty()) {
                    categoryItems.clear();
                }

                // Only the "Series" type adds groups. For any other type seriesGroups stays as it
                // was, and onPostExecute shows the no-data view if it is empty.
                if (requestType.equals("Series")) {

                    Log.e(TAG, "doInBackground: goNext REQ_TYPE_Series");

                    List<SeriesModel> favCategories = new ArrayList<>();

                    // For "All", two preference flags choose among four sorted repository queries.
                    // Any other name reads only that category. Either way the result is used as a
                    // list of categories: only each entry's category id and name are read.
                    if (categoriesActivity.selectedCategory.equalsIgnoreCase("All")) {
                        if (!MyApplication.getInstance().getPrefManager().W()) {
                            if (MyApplication.getInstance().getPrefManager().R()) {
                                favCategories = ContentRepository.initInstance(categoriesActivity).listSeriesSorted(connectionInfo.getUid(), true);
                            } else {
                                favCategories = ContentRepository.initInstance(categoriesActivity).listSeriesSortedAlt(connectionInfo.getUid(), true);
                            }
                        } else {
                            if (MyApplication.getInstance().getPrefManager().R()) {
                                favCategories = ContentRepository.initInstance(categoriesActivity).listSeriesSortedAlt3(connectionInfo.getUid(), true);
                            } else {
                                favCategories = ContentRepository.initInstance(categoriesActivity).listSeriesSortedAlt2(connectionInfo.getUid(), true);
                            }
                        }
                    } else {
                        favCategories = ContentRepository.initInstance(categoriesActivity).getSeriesByCategory(connectionInfo.getUid(), categoriesActivity.selectedCategory);
                    }


                    // No categories means no groups are added, which leads to the no-data branch
                    // in onPostExecute.
                    if (favCategories == null || favCategories.isEmpty()) {

                    } else {
                        categoryItems = new ArrayList<>();

                        // Favourites become a single row holding only the items flagged as
                        // favourite. The label counts the whole list, so 5 listed items with 3
                        // flagged give "Favourites ( 5 )" with 3 entries.
                        if (categoriesActivity.selectedCategory.equalsIgnoreCase("Favourites")) {
                            categoryItems = ContentRepository.initInstance(categoriesActivity).listSeriesByCategory(connectionInfo.getUid(), "Favourites");

                            List<BaseModel> movieModelList = new ArrayList<>();
                            for (int k = 0; k < categoryItems.size(); k++) {
                                if (categoryItems.get(k).isFavourite()) {
                                    movieModelList.add(categoryItems.get(k));
                                }
                            }
                            seriesGroups.put("Favourites" + " ( " + categoryItems.size() + " )", movieModelList);
                        } else {
                            // One row per category entry. Two entries that produce the same label
                            // share a key, and the later put replaces the earlier row.
                            for (int j = 0; j < favCategories.size(); j++) {
                                categoryItems = ContentRepository.initInstance(categoriesActivity).listSeriesByCategory(connectionInfo.getUid(), favCategories.get(j).getCategory_id());
                                List<BaseModel> movieModelList = new ArrayList<>();
                                for (int k = 0; k < categoryItems.size(); k++) {
                                    // The condition admits an item while the row holds 0 to 9
                                    // items, so each row keeps the first 10. For example, 25 items
                                    // give 10 entries plus a "More 25 Series" entry, while exactly
                                    // 10 items give 10 entries and no extra entry, since 10 > 10
                                    // is false.
                                    if (movieModelList.isEmpty() || movieModelList.size() <= 9) {
                                        movieModelList.add(categoryItems.get(k));
                                    }
                                }

                                // Placeholder entry that opens the full category list
                                if (categoryItems.size() > 10) {
                                    SeriesModel seriesModel = new SeriesModel();
                                    seriesModel.setName("More " + categoryItems.size() + " Series");
                                    // openItem and onItemAction test for this director value to
                                    // recognise the placeholder.
                                    seriesModel.setDirector("More Series");
                                    seriesModel.setCategory_name(favCategories.get(j).getCategory_name());
                                    seriesModel.setCategory_id(favCategories.get(j).getCategory_id());
                                    movieModelList.add(seriesModel);
                                }
                                seriesGroups.put(favCategories.get(j).getCategory_name() + "( " + categoryItems.size() + " )", movieModelList);
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                Log.e(TAG, "onPostExecute: .........1");

                // Any groups at all count as data. Whether the adapter is created or updated
                // depends only on isFirstTime.
                if (seriesGroups != null && !seriesGroups.isEmpty()) {
                    Log.e(TAG, "onPostExecute: .........2");
                    progressBar.setVisibility(View.GONE);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (isFirstTime) {
                        Log.e(TAG, "onPostExecute: .........3");
                        showCategories(seriesGroups);
                    } else {
                        Log.e(TAG, "onPostExecute: .........4");
                        categoryAdapter.updateMap(seriesGroups, une_pos, updateF_recyclerView);
                    }
                } else {
                    // Empty result: hides the grid, the shimmer and both header layouts, shows the
                    // no-data text and moves focus to it.
                    Log.e(TAG, "onPostExecute: .........5");

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    noDataText.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    placeholderLayout.setVisibility(View.GONE);
                    noDataText.requestFocus();
                    Log.e(TAG, "onPostExecute: no  data found");
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Stores both params in the arguments but also writes the static requestType and
     * focusListener. Those two then apply to every instance until the next call.
     */
    public static SeriesFragment newInstance(String tag, String param1, String param2, ItemFocusListener focusListener) {
        SeriesFragment fragment = new SeriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        requestType = param2;
        SeriesFragment.focusListener = focusListener;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the series list off the main thread, then starts a first-time buildCategories when the
     * list is non-empty. It runs from bindViews and whenever the activity reports a category
     * selection, and each run ends in a new adapter.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadData() {

        Log.e(TAG, "loadData: called" + requestType);


        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Runs on the worker thread. seriesGroups becomes a new empty map here before any
                // repository read.
                clearLists();
                Log.e(TAG, "loadData: called doInBackground ");

                if (requestType.equals("Series")) {
                    Log.e(TAG, "loadData: called REQ_TYPE_Series" + categoriesActivity.selectedCategory);
                    seriesModels = new ArrayList<>();
                    if (categoriesActivity.selectedCategory.equalsIgnoreCase("All")) {
                        // Unlike buildCategories, "All" always uses the one sorted query here,
                        // whatever the preference flags say.
                        seriesModels = ContentRepository.initInstance(categoriesActivity).listSeriesSorted(connectionInfo.getUid(), true);
                    } else {
                        seriesModels = ContentRepository.initInstance(categoriesActivity).getSeriesByCategory(connectionInfo.getUid(), categoriesActivity.selectedCategory);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (requestType.equals("Series")) {
                    if (seriesModels != null && !seriesModels.isEmpty()) {
                        Log.e(TAG, "onPostExecute: seriesModels is not empty");
                        noDataText.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);

                        shimmerLayout.startShimmer();
                        shimmerLayout.setVisibility(View.VISIBLE);
                        // isFirstTime is true, so this load always ends in showCategories with a
                        // new adapter.
                        buildCategories(true, 0, false);
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);

                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        Log.e(TAG, "onPostExecute: seriesModels is   empty");
                    }
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Fills the header from the item itself, with no network call: only the name and poster are
     * set. It is used when no details request can be made or when the reply failed to parse.
     */
    private void previewItem(BaseModel baseModel) {
        MediaInfoModel mediaInfoModel = new MediaInfoModel();
        if (baseModel instanceof VodModel) {
            VodModel vodModel = (VodModel) baseModel;
            mediaInfoModel.setName(vodModel.getName());
            mediaInfoModel.setPoster_image(vodModel.getStream_icon());
            setInfo("movie", mediaInfoModel);
        } else if (baseModel instanceof SeriesModel) {
            SeriesModel seriesModel = (SeriesModel) baseModel;
            mediaInfoModel.setName(seriesModel.getName());
            mediaInfoModel.setPoster_image(seriesModel.getStream_icon());
            setInfo("series", mediaInfoModel);
        }
    }


    /**
     * Opens the item. Without internet (the flag that onStateChange keeps current) it only shows a
     * dialog, and a null item does nothing. Movies and series open the details screen with the
     * stream or series id, a "More Series" entry opens the full category list, and a live channel
     * opens full-screen live TV. Items with parental control open only after the password dialog
     * is confirmed.
     */
    private void openItem(BaseModel baseModel, int position) {


        if (!MyApplication.isInternetActive) {
            CustomDialogs.showNoInternetDialog(categoriesActivity, null);
            return;
        }

        if (baseModel != null) {
            if (baseModel instanceof VodModel) {
                VodModel vodModel = (VodModel) baseModel;

                if (vodModel.isParental_control()) {

                    CustomDialogs.showPasswordAskDialog(categoriesActivity, new DialogListeners.ParentalDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {

                            dialog.dismiss();

                            // Records the current player preference before the details screen
                            // opens.
                            lastMoviePlayer = MyApplication.getInstance().getPrefManager().getMoviePlayer();

                            Intent myIntent = new Intent(categoriesActivity, MoviesSeriesDetailsActivity.class);
                            myIntent.putExtra("connectionInfoModel", connectionInfo);
                            myIntent.putExtra("reqfor", "Movies");
                            myIntent.putExtra("pos", position);
                            myIntent.putExtra("id", vodModel.getStream_id());
                            categoriesActivity.startActivity(myIntent);

                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDismiss(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });


                } else {

                    lastMoviePlayer = MyApplication.getInstance().getPrefManager().getMoviePlayer();

                    Intent myIntent = new Intent(categoriesActivity, MoviesSeriesDetailsActivity.class);
                    myIntent.putExtra("connectionInfoModel", connectionInfo);
                    myIntent.putExtra("reqfor", "Movies");
                    myIntent.putExtra("pos", position);
                    myIntent.putExtra("id", vodModel.getStream_id());
                    categoriesActivity.startActivity(myIntent);
                }
            } else if (baseModel instanceof SeriesModel) {
                SeriesModel seriesModel = (SeriesModel) baseModel;

                // The placeholder entry from buildCategories opens the see-more screen for its
                // category id instead of any details screen.
                if (seriesModel.getDirector().equalsIgnoreCase("More Series")) {
                    categoriesActivity.startact(categoriesActivity, SeeMoreActivity.class, new Intent().putExtra("reqfor", "Series").putExtra("id", seriesModel.getCategory_id()));
                } else {

                    if (seriesModel.isParental_control()) {

                        CustomDialogs.showPasswordAskDialog(categoriesActivity, new DialogListeners.ParentalDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {

                                dialog.dismiss();

                                lastMoviePlayer = MyApplication.getInstance().getPrefManager().getMoviePlayer();

                                Intent myIntent = new Intent(categoriesActivity, MoviesSeriesDetailsActivity.class);
                                myIntent.putExtra("connectionInfoModel", connectionInfo);
                                myIntent.putExtra("reqfor", "Series");
                                myIntent.putExtra("pos", position);
                                myIntent.putExtra("id", seriesModel.getSeries_id());
                                categoriesActivity.startActivity(myIntent);

                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDismiss(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });


                    } else {
                        lastMoviePlayer = MyApplication.getInstance().getPrefManager().getMoviePlayer();

                        Intent myIntent = new Intent(categoriesActivity, MoviesSeriesDetailsActivity.class);
                        myIntent.putExtra("connectionInfoModel", connectionInfo);
                        myIntent.putExtra("reqfor", "Series");
                        myIntent.putExtra("pos", position);
                        myIntent.putExtra("id", seriesModel.getSeries_id());
                        categoriesActivity.startActivity(myIntent);
                    }

                }
            } else if (baseModel instanceof LiveChannelWithEpgModel) {
                // Passes the activity's current connection, not the copy this fragment took in
                // bindViews.
                LiveChannelWithEpgModel liveChannelWithEpgModel = (LiveChannelWithEpgModel) baseModel;
                Intent intent = new Intent(categoriesActivity, LiveTvNewActivity.class);
                intent.putExtra("media_type", "live_fullscreen");
                intent.putExtra("reqfor", "live");
                intent.putExtra("from", "favoritedashboard");
                intent.putExtra("connectionInfoModel", categoriesActivity.connectionInfo);
                intent.putExtra("currentPlayingChannel", liveChannelWithEpgModel);
                intent.putExtra("currentlySelectedGroupName", liveChannelWithEpgModel.getLiveTVModel().getCategory_name());
                categoriesActivity.startActivity(intent);
            }
        }
    }

    /**
     * Ends the loading state, then fills the year/genre/duration line, the description and the
     * backdrop. A null model or a missing activity changes only the loading state. The series name
     * is not written here; onItemAction sets it on focus.
     */
    private void setInfo(String mediaType, MediaInfoModel mediaInfoModel) {

        setLoadingState(false);



        Log.e(TAG, "setInfo: called");

        String director = "";
        String releaseDate = "";
        String genre = "";
        String cast = "";
        String description = "";
        String backgroundImage = "";
        String rating = "";
        String name = "";
        String duration = "";

        if (mediaInfoModel != null && categoriesActivity != null) {

            Log.e(TAG, "setInfo: mediaInfoModel is not null");
            director = mediaInfoModel.getDirector();
            releaseDate = mediaInfoModel.getRelease_date();
            genre = mediaInfoModel.getGenre();
            cast = mediaInfoModel.getCasts();
            description = mediaInfoModel.getPlot();
            description = mediaInfoModel.getPlot();
            backgroundImage = mediaInfoModel.getPoster_image();
            if (!TextUtils.isEmpty(mediaInfoModel.getBack_image())) backgroundImage = mediaInfoModel.getBack_image();
            rating = String.valueOf(mediaInfoModel.getRating());
            name = mediaInfoModel.getName();
            youtubeId = mediaInfoModel.getYoutube_id();
            duration = mediaInfoModel.getDuration();
            // Duration is treated as a whole number of seconds and converted to milliseconds
            // before formatting, so "3600" becomes 3600000. "N/A", or text that fails to parse, is
            // kept as it is.
            if (duration != null && !duration.equalsIgnoreCase("N/A")) {
                try {
                    long l = Long.parseLong(duration) * 1000;
                    duration = AppUtils.formatDuration(l, true);
                } catch (Exception e) {
                }
            }


            // A null part becomes empty, and a present genre or duration gets a " | " prefix. With
            // "2020", genre "Drama" and no duration, the format gives "2020   | Drama  ".
            if (releaseDate == null) releaseDate = "";
            if (genre == null) genre = "";
            else genre = " | " + genre;
            if (duration == null) duration = "";
            else duration = " | " + duration;

            releaseYearText.setText(String.format("%s  %s  %s", releaseDate, genre, duration));
            descriptionText.setText(description);


            if (mediaType.equals("movie")) {

            } else if (mediaType.equals("series")) {

            }

            AppUtils.logValue("name123_", String.valueOf(name));

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.cover_vod);

            // Glide.with refuses an activity that is already destroyed, so the image load is
            // skipped in that case.
            if (!categoriesActivity.isDestroyed()) {
                Glide.with(categoriesActivity).load(backgroundImage).into(backImage);
            }
        } else {
            Log.e(TAG, "setInfo: mediaInfoModel is  null");
        }

    }

    /**
     * The same listener serves the first request and the retry, so mediaInfoModel carries over
     * between replies.
     */
    private final HttpRequestTask.RequestListener seriesInfoCallback = new HttpRequestTask.RequestListener() {

        // Cleared at the start of every reply and set only when parsing throws. onSuccess uses it
        // to choose the preview fallback over setInfo.
        private String errorMessage = null;
        // Replaced only when a reply contains "info". A reply without one leaves the previous
        // value, or null, in place.
        MediaInfoModel mediaInfoModel;

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(String response) {
            // Clears the error left by an earlier reply before this one is parsed.
            errorMessage = null;
            try {
                Log.e(TAG, "parseJson: s:" + response);
                JSONObject jsonObject = new JSONObject(response);

                // Each field is copied only if its key is present. The backdrop is used only when
                // it arrives as an array, and then only its first element.
                if (jsonObject.has("info")) {
                    mediaInfoModel = new MediaInfoModel();
                    JSONObject info = jsonObject.getJSONObject("info");

                    if (info.has("name")) mediaInfoModel.setName(info.getString("name"));
                    if (info.has("cover")) mediaInfoModel.setPoster_image(info.getString("cover"));
                    if (info.has("plot")) mediaInfoModel.setPlot(info.getString("plot"));
                    if (info.has("cast")) mediaInfoModel.setCasts(info.getString("cast"));
                    if (info.has("director")) mediaInfoModel.setDirector(info.getString("director"));
                    if (info.has("genre")) mediaInfoModel.setGenre(info.getString("genre"));
                    if (info.has("releaseDate"))
                        mediaInfoModel.setRelease_date(info.getString("releaseDate"));
                    if (info.has("rating")) mediaInfoModel.setRating(info.getDouble("rating"));
                    if (info.has("youtube_trailer"))
                        mediaInfoModel.setYoutube_id(info.getString("youtube_trailer"));
                    if (info.has("backdrop_path")) {
                        if (info.get("backdrop_path") instanceof org.json.JSONArray) {
                            JSONArray backImages = info.getJSONArray("backdrop_path");
                            if (backImages.length() > 0)
                                mediaInfoModel.setBack_image(String.valueOf(backImages.get(0)));
                        }
                    }

                } else if (jsonObject.has("user_info")) {
                    // Reached only for a reply that has "user_info" but no "info". The flag asks
                    // onSuccess for the one retry, unless this fetch has already used it.
                    needsRetry = !infoRetried;
                }

                // The name comes from an "info" block parsed in this reply or kept from an earlier
                // one. Without one, the name is left unset.
                if (jsonObject.has("seasons")) {
                    seriesInfo = new SeriesInfoModel();
                    if (mediaInfoModel != null) seriesInfo.setName(mediaInfoModel.getName());

                    ArrayList<SeriesInfoModel.Seasons> seasonsList = new ArrayList<>();
                    JSONArray seasons = jsonObject.getJSONArray("seasons");

                    for (int i = 0; i < seasons.length(); i++) {

                        JSONObject object = seasons.getJSONObject(i);

                        SeriesInfoModel.Seasons s = new SeriesInfoModel.Seasons();

                        if (object.has("air_date")) s.setAir_date(object.getString("air_date"));
                        if (object.has("episode_count"))
                            s.setEpisode_count(object.getString("episode_count"));
                        if (object.has("id")) s.setId(object.getString("id"));
                        if (object.has("name")) s.setName(object.getString("name"));
                        if (object.has("overview")) s.setOverview(object.getString("overview"));
                        if (object.has("season_number"))
                            s.setSeason_number(object.getString("season_number"));
                        if (object.has("cover")) s.setCover(object.getString("cover"));
                        if (object.has("cover_big")) s.setCover_big(object.getString("cover_big"));


                        // Season "0" entries are parsed but left out of the season list.
                        if (!s.getSeason_number().equalsIgnoreCase("0")) seasonsList.add(s);
                    }

                    seriesInfo.setSeasonList(seasonsList);

                }


                // "episodes" maps each season key to an array of episodes. All seasons are
                // flattened into one list, in the order that keys() returns them.
                if (jsonObject.has("episodes")) {

                    JSONObject episodesObject = jsonObject.getJSONObject("episodes");
                    ArrayList<String> seasons = new ArrayList<>();

                    Iterator<String> iterator = episodesObject.keys();

                    while (iterator.hasNext()) {
                        seasons.add(iterator.next());
                    }

                    ArrayList<SeriesInfoModel.Episodes> episodesList = new ArrayList<>();

                    for (int i = 0; i < seasons.size(); i++) {
                        JSONArray episodes = episodesObject.getJSONArray(seasons.get(i));
                        for (int j = 0; j < episodes.length(); j++) {

                            JSONObject object = episodes.getJSONObject(j);
                            SeriesInfoModel.Episodes iEpisodes = new SeriesInfoModel.Episodes();


                            // Each episode takes its series id, name and category from the focused
                            // item rather than from the reply.
                            iEpisodes.setSeries_id(((SeriesModel) selectedModel).getSeries_id());
                            iEpisodes.setSeries_name(((SeriesModel) selectedModel).getName());
                            iEpisodes.setCategory_id(((SeriesModel) selectedModel).getCategory_id());


                            if (object.has("id")) iEpisodes.setId(object.getString("id"));
                            if (object.has("episode_num"))
                                iEpisodes.setEpisode_num(object.getString("episode_num"));
                            if (object.has("title")) iEpisodes.setTitle(object.getString("title"));
                            if (object.has("container_extension"))
                                iEpisodes.setContainer_extension(object.getString("container_extension"));
                            if (object.has("custom_sid"))
                                iEpisodes.setCustom_sid(object.getString("custom_sid"));
                            if (object.has("added")) iEpisodes.setAdded(object.getString("added"));
                            if (object.has("season"))
                                iEpisodes.setSeason(object.getString("season"));
                            if (object.has("direct_source"))
                                iEpisodes.setDirect_source(object.getString("direct_source"));

                            if (object.has("info")) {
                                JSONObject info = object.getJSONObject("info");

                                if (info.has("movie_image"))
                                    iEpisodes.setMovie_image(info.getString("movie_image"));
                                if (info.has("plot")) iEpisodes.setPlot(info.getString("plot"));
                                if (info.has("releasedate"))
                                    iEpisodes.setReleasedate(info.getString("releasedate"));
                                if (info.has("rating"))
                                    iEpisodes.setRating(info.getString("rating"));
                                if (info.has("name")) iEpisodes.setName(info.getString("name"));
                                if (info.has("duration_secs"))
                                    iEpisodes.setDuration_secs(info.getString("duration_secs"));
                                if (info.has("duration"))
                                    iEpisodes.setDuration(info.getString("duration"));
                                if (info.has("bitrate"))
                                    iEpisodes.setBitrate(info.getString("bitrate"));
                            }
                            episodesList.add(iEpisodes);
                        }
                    }

                    // Episodes are attached only if a "seasons" block has built seriesInfo in this
                    // reply or an earlier one.
                    if (seriesInfo != null) seriesInfo.setEpisodesList(episodesList);


                }

            } catch (JSONException e) {
                // On a parse failure the error message makes onSuccess fall back to previewItem.
                // An auth error also asks for the single retry.
                Log.e(TAG, "parseJson: error:" + e.getMessage());
                e.printStackTrace();
                errorMessage = categoriesActivity.getString(R.string.str_unknown);
                boolean isAuthError = CustomLoginFragment.isAuthError(e);
                if (isAuthError) {
                    needsRetry = !infoRetried;
                }
            }
        }

        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword()).addFormDataPart("action", "get_series_info")
                    .addFormDataPart("series_id", selectedSeriesId).build();
        }

        @Override
        public void onSuccess() {
            if (needsRetry) {
                needsRetry = false;
                infoRetried = true;
                // Retry with the credentials passed as query parameters
                HashMap<String, String> params = new LinkedHashMap<>();
                params.put("username", FetchDataActivity.getUsername(false, connectionInfo));
                params.put("password", FetchDataActivity.getPassword(false, connectionInfo));
                params.put("action", "get_series_info");
                params.put("series_id", selectedSeriesId);
                // The base URL is the one that detailRequest recorded for this fetch.
                String url = FetchDataActivity.buildUrlWithParams(playerApiUrl, params);

                HttpRequestTask requestTask = new HttpRequestTask(categoriesActivity, HttpRequestTask.REQUEST_PLAIN, url, null, seriesInfoCallbackFor(selectedModel));
                requestTask.executeOn(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {


                if (noDataText.getVisibility() == View.GONE || noDataText.getVisibility() == View.INVISIBLE) {
                    if (errorMessage != null) previewItem(selectedModel);
                    else setInfo("series", mediaInfoModel);
                }
            }
        }

        @Override
        public void onError(String error, int e_code) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Wraps seriesInfoCallback for one item. onResponse forwards only if model is still the
     * selected item and remembers that in current; onSuccess forwards only if it was then and
     * still is now. For example, with focus on A and then B before A's reply arrives, A's reply is
     * dropped and the header is left to B's request. onStart, getCookies, onError and getHeaders
     * are always forwarded.
     */
    private HttpRequestTask.RequestListener seriesInfoCallbackFor(final BaseModel model) {
        return new HttpRequestTask.RequestListener() {
            private boolean current = false;

            @Override
            public void onStart() {
                seriesInfoCallback.onStart();
            }

            @Override
            public void onResponse(String response) {
                current = model == selectedModel;
                if (current) seriesInfoCallback.onResponse(response);
            }

            @Override
            public RequestBody getCookies() {
                return seriesInfoCallback.getCookies();
            }

            @Override
            public void onSuccess() {
                if (current && model == selectedModel) seriesInfoCallback.onSuccess();
            }

            @Override
            public void onError(String error, int e_code) {
                seriesInfoCallback.onError(error, e_code);
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return seriesInfoCallback.getHeaders();
            }
        };
    }

    /**
     * Makes a new adapter over group and attaches it to the grid. Clicking an item calls openItem;
     * focusing one runs onItemAction, which drives the header.
     */
    private void showCategories(LinkedHashMap<String, List<BaseModel>> group) {

        categoryAdapter = new SeasonsEpisodesAdapter(categoriesActivity, group, new SeasonsEpisodesAdapter.SeasonsListener() {
            @Override
            public void onItemSelected(BaseModel baseModel, int pos) {
                openItem(baseModel, pos);
            }

            @Override
            public void onItemAction(BaseModel baseModel, int pos, RecyclerView.ViewHolder viewHolder) {


                // Every focus change reports the position, records the focused view on the
                // activity and shows the header placeholder before the item type is checked.
                if (focusListener != null) focusListener.onItemFocused(pos);

                categoriesActivity.lastFocusedView = viewHolder.itemView;

                setLoadingState(true);
                if (baseModel instanceof SeriesModel) {
                    // Assigned before the placeholder check, so a reply for the previously focused
                    // series is dropped even when focus lands on a "More" entry.
                    selectedModel = baseModel;
                    SeriesModel seriesModel = (SeriesModel) baseModel;
                    if (seriesModel.getDirector().equalsIgnoreCase("More Series")) {
                        // A "More" entry cancels any pending request and hides both header
                        // layouts, because it has no details.
                        handler.removeCallbacks(detailRequest);

                        shimmerLayout.stopShimmer();
                        contentLayout.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.GONE);
                    } else {
                        nameText.setText(seriesModel.getName());
                        if (connectionInfo != null) {
                            selectedSeriesId = seriesModel.getSeries_id();
                            // A request is posted only when there is a series id and both the
                            // username and the password are non-empty; otherwise the header falls
                            // back to previewItem.
                            if (selectedSeriesId != null && !TextUtils.isEmpty(connectionInfo.getUsername()) && !TextUtils.isEmpty(connectionInfo.getPassword())) {
                                // Debounce the details request while focus moves across items
                                handler.removeCallbacks(detailRequest);
                                handler.postDelayed(detailRequest, detailDelayMillis);
                            } else {
                                previewItem(seriesModel);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCategoryChanged(int position, String categoryId) {

            }
        }, requestType, gridView);


        // One non-looping column that keeps its focus across layout passes.
        gridView.setLoop(false);
        gridView.setNumColumns(1);
        gridView.setPreserveFocusAfterLayout(true);
        gridView.setAdapter(categoryAdapter);
        gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);


            }
        });


        // Refreshes the new adapter and shows the grid. Any spinner still showing from
        // buildCategories is then dismissed.
        categoryAdapter.notifyDataSetChanged();
        gridView.setVisibility(View.VISIBLE);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public SeriesFragment() {
        // Required empty public constructor
    }

    /**
     * The host must be a CategoriesActivity, or the cast throws ClassCastException. The network
     * monitor is fetched here and registered only between onStart and onStop.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        connectivityObserver = NetworkMonitor.NetworkMonitorHolder.getInstance(requireContext());

        categoriesActivity = (CategoriesActivity) getActivity();


        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates the layout, makes the activity's category selection reload the data, and subscribes
     * to EventBus before bindViews starts the first load. The subscription is paired with the
     * unregister in onDestroyView; EventBus rejects a second registration of the same subscriber.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentmoviesn, container, false);

        fragmentManager = categoriesActivity.getSupportFragmentManager();




        categoriesActivity.setRefreshListener(new CategoriesActivity.CategorySelectListener() {
            @Override
            public void onCategorySelected(BaseModel baseModel) {
                Log.e(TAG, "onclicked: called");
                loadData();
            }

            @Override
            public void onCategoryFocused(BaseModel categoryModel) {

            }
        });


        EventBus.getDefault().register(this);

        bindViews(view);


        return view;
    }

    /**
     * Ends the subscription and cancels any pending detailRequest, so it cannot fire after the
     * views are gone. A showing spinner is also dismissed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(detailRequest);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so network changes are heard only while the
        // fragment is started.
        connectivityObserver.register(this);
    }

    @Override
    public void onStateChange(@NonNull NetworkMonitor.NetworkState state) {
        Log.e(TAG, "onStateChange: called class ->" + state.getClass());
        boolean isConnected = state instanceof NetworkMonitor.NetworkState.Connected
                ? ((NetworkMonitor.NetworkState.Connected) state).isConnected()
                : false;
        Log.e(TAG, "onStateChange: called ->" + isConnected);
        MyApplication.isInternetActive = isConnected;
    }

    @Override
    public void onStop() {
        super.onStop();
        connectivityObserver.unregister(this);
    }

    /**
     * Runs on the main thread for each FavouriteEvent. NO_POSITION events are ignored. Otherwise
     * the map is emptied in place and refilled by a non-first-time buildCategories, which hands
     * the event's position and refresh flag to the adapter. Events that carry a source are also
     * passed on to the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdapter(FavouriteEvent event) {

        Log.e(TAG, "updateAdapter: called ..........1");
        Log.e(TAG, "updateAdapter: called currentSelectedPosition:" + event.getPosition());
        if (event.getPosition() != RecyclerView.NO_POSITION) {

            Log.e(TAG, "updateAdapter: called ..........2");

            if (seriesGroups != null && !seriesGroups.isEmpty()) {
                Log.e(TAG, "updateAdapter: called ..........3");
                seriesGroups.clear();
            }

            buildCategories(false, event.getPosition(), event.isRefresh());
            if (event.getSource() != null) {
                Log.e(TAG, "updateAdapter: called ..........4");
                Log.e(TAG, "updateAdapter from series detail fragment");
                categoriesActivity.updateAdapter(event);
                Log.e(TAG, "updateAdapter: called currentSelectedPosition:" + event.getPosition());
            }
        } else {
            Log.e(TAG, "updateAdapter else.... ");
        }
    }

}
