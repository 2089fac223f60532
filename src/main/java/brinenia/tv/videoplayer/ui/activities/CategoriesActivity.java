package brinenia.tv.videoplayer.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;

import io.neun.AppUtils;
import io.neun.CategoryAdapter;
import io.neun.CommonMethods;
import io.neun.CustomDialogs;
import io.neun.CustomLoginFragment;
import io.neun.DialogListeners;
import io.neun.FavouriteEvent;
import io.neun.HttpRequestTask;
import io.neun.MoviesFragment;
import io.neun.PopupAdapter;
import io.neun.SeriesFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements View.OnClickListener only for the settings icon; every other click is handled by
 * anonymous listeners created where the views or adapters are built.
 */
public class CategoriesActivity extends BaseActivity2 implements View.OnClickListener {
    public static final String LOG_TAG = "CategoriesActivity";

    /**
     * One-column grid that holds the category rows; buildCategoryAdapter and
     * buildCategoryAdapterFrom set its column count, looping and adapter each time a list is
     * rebuilt.
     */
    public LiveVerticalGridView categoryRecycler;
    public GridLayoutManager gridLayoutManager;
    /**
     * Panel wrapping the category list; its visibility is the open or closed state that
     * onBackPressed, onKeyDown and the click handlers read and change.
     */
    public View categoryLayout;
    public TextView noDataView;
    /**
     * Receives category choices through onCategorySelected; while it is null, choosing a row only
     * updates selectedCategory and hides the panel.
     */
    public CategorySelectListener refreshListener;
    public Fragment fragment;
    public FragmentManager fragmentManager;
    public ImageView settingsIcon;
    public Animation animation;
    /**
     * Focus position reported by the hosted fragment's focus callback in addCategoryFragment; -1
     * means nothing reported, and onKeyDown opens the panel on the horizontal key when it is -1 or
     * 0, resetting it to -1 after opening from 0.
     */
    public int focusIndex = -1;
    public CategoryAdapter categoryAdapter;
    /**
     * Name of the first category after a load with content, or of the last row chosen; each new
     * CategoryAdapter is given it as its last argument.
     */
    public String selectedCategory = "";
    /**
     * Raised after an archive change so the next buildCategoryAdapter shows the panel and moves
     * focus into the list, then lowered again; the adapter is built with its negation.
     */
    public boolean pendingFocus = false;
    /**
     * Adapter position of the selected row, kept current by the grid's selection listener;
     * onKeyDown moves focus up to the settings icon only when it is 0 and the panel is open.
     */
    public int selectedPosition = -1;
    /**
     * View that receives focus again when back closes the panel; nothing happens when it is null.
     */
    public View lastFocusedView = null;
    /**
     * Set once a stream response parses as a JSON array (live: once LiveStreamTask finishes);
     * loadCategories fetches only while the flag is false, so an empty result after a fetch shows
     * the no-data view instead of starting another fetch.
     */
    public boolean loadedSeries = false;
    public boolean loadedMovies = false;
    public boolean loadedLive = false;
    /**
     * Content kind from the launching intent; it stays "" when the intent lacks "reqfor", and then
     * no branch in loadCategories, CategoryLoadTask or addCategoryFragment matches.
     */
    public String reqFor = "";

    /**
     * Batch buffer for parsed series; seriesStreamListener flushes it to the repository every 5000
     * items and once more after the loop.
     */
    public List<SeriesModel> seriesCache = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        context = this;

        // Intent data must be read first because loadCategories needs connectionInfo and reqFor,
        // and the views must be bound before it because its onPostExecute touches noDataView, the
        // grid and the panel.
        handleIntentData();
        BindData();

        if (connectionInfo != null) {
            loadCategories("onCreate");

        } else {
            Log.e(LOG_TAG, "onCreate else.... ");

        }
        // One second after creation, and only when a username is present, checks whether today's
        // automatic refresh of movies or series is still due; the Handler posts to the looper of
        // the thread running onCreate.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (connectionInfo != null && connectionInfo.getUsername() != null) {
                    checkAutoUpdate();
                }
            }
        }, 1000);

    }

    /**
     * connectionInfo is taken from the intent only together with "reqfor"; without that extra it
     * stays null and onCreate skips loading and auto-update entirely.
     */
    public final void handleIntentData() {
        Intent fromIntent = getIntent();

        if (fromIntent != null && fromIntent.hasExtra("reqfor")) {
            reqFor = fromIntent.getStringExtra("reqfor");
            connectionInfo = fromIntent.getParcelableExtra("connectionInfoModel");

            Log.e(LOG_TAG, "HandleIntentData: reqfor:" + reqFor);

        }
    }

    /**
     * Finds the views and wires the settings icon, which scales up and takes the focus tint when
     * focused and scales back to white when focus leaves.
     */
    public final void BindData() {
        noDataView = findViewById(R.id.category_activity_no_data);
        categoryRecycler = findViewById(R.id.rvcategory);
        settingsIcon = findViewById(R.id.iv_settingtopic);
        settingsIcon.setOnClickListener(this);
        settingsIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_in_tv);
                    settingsIcon.startAnimation(animation);
                    // Fill-after keeps the icon at the end state of the scale animation instead of
                    // snapping back when it finishes.
                    animation.setFillAfter(true);
                    settingsIcon.setColorFilter(ContextCompat.getColor(context, R.color.splash_focus_color));

                } else {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_out_tv);
                    settingsIcon.startAnimation(animation);
                    animation.setFillAfter(true);
                    settingsIcon.setColorFilter(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));

                }
            }
        });
        categoryLayout = findViewById(R.id.ll_cat);
        gridLayoutManager = new GridLayoutManager(this, 1);


    }

    /**
     * The from argument is only written to the log; it lets callers such as onCreate, goNext, an
     * archive change or a fetch be told apart when reading logs.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadCategories(final String from) {
        Log.e(LOG_TAG, "getcategories: called from" + from);
        // Clears the list the current adapter already holds, because doInBackground replaces
        // categoryList with a new list rather than refilling the old one.
        if (categoryList != null) {
            categoryList.clear();
        }

        new AsyncTask<Void, Void, Void>() {
            @SuppressLint("StaticFieldLeak")
            @Override
            protected Void doInBackground(Void... voids) {
                // Movies use one of four repository queries chosen by two preferences, whether the
                // movie filter is active and the movie flag; toggleCategoryFlag flips that flag
                // and reloads, so the same screen can switch between two listings.
                if (reqFor.equals("Movies")) {
                    vodList = new ArrayList<>();
                    if (!MyApplication.getInstance().getPrefManager().isMovieFilterActive()) {
                        if (MyApplication.getInstance().getPrefManager().isMovieFlag()) {
                            Log.e(LOG_TAG, "doInBackground get movie category:  1" + MyApplication.getInstance().getPrefManager().isMovieFlag());
                            vodList = ContentRepository.initInstance(CategoriesActivity.this.context).listVodsSortedAlt(connectionInfo.getUid(), true);
                        } else {
                            Log.e(LOG_TAG, "doInBackground get movie category:  2" + MyApplication.getInstance().getPrefManager().isMovieFlag());
                            vodList = ContentRepository.initInstance(CategoriesActivity.this.context).listVodsSortedAlt2(connectionInfo.getUid(), true);
                        }
                    } else {
                        if (MyApplication.getInstance().getPrefManager().isMovieFlag()) {
                            vodList = ContentRepository.initInstance(CategoriesActivity.this.context).listVodsSortedByParental(connectionInfo.getUid(), true);
                        } else {
                            vodList = ContentRepository.initInstance(CategoriesActivity.this.context).listVodsSortedAlt3(connectionInfo.getUid(), true);
                        }
                    }
                    // categoryList always becomes a fresh list copied from the query result, so
                    // the adapter built later never shares the list object returned by the
                    // repository.
                    categoryList = new ArrayList<>();
                    categoryList.addAll(vodList);
                } else if (reqFor.equals("Series")) {
                    seriesList = new ArrayList<>();

                    // Series follow the same two-preference choice as movies, using the series
                    // filter and series flag to pick among four repository queries.
                    if (!MyApplication.getInstance().getPrefManager().isSeriesFilterActive()) {
                        if (MyApplication.getInstance().getPrefManager().isSeriesFlag()) {
                            Log.e(LOG_TAG, "doInBackground get series category:  1" + MyApplication.getInstance().getPrefManager().isSeriesFlag());
                            seriesList = ContentRepository.initInstance(CategoriesActivity.this.context).listSeriesSorted(connectionInfo.getUid(), true);
                        } else {
                            Log.e(LOG_TAG, "doInBackground get series category:  2" + MyApplication.getInstance().getPrefManager().isSeriesFlag());
                            seriesList = ContentRepository.initInstance(CategoriesActivity.this.context).listSeriesSortedAlt(connectionInfo.getUid(), true);
                        }
                    } else {
                        if (MyApplication.getInstance().getPrefManager().isSeriesFlag()) {
                            seriesList = ContentRepository.initInstance(CategoriesActivity.this.context).listSeriesSortedAlt3(connectionInfo.getUid(), true);
                        } else {
                            seriesList = ContentRepository.initInstance(CategoriesActivity.this.context).listSeriesSortedAlt2(connectionInfo.getUid(), true);
                        }
                    }

                    categoryList = new ArrayList<>();
                    categoryList.addAll(seriesList);

                } else if (reqFor.equals("live")) {
                    liveList = new ArrayList<>();
                    liveList = ContentRepository.initInstance(CategoriesActivity.this.context).listLiveChannelsSortedMode(connectionInfo.getUid(), true, "live");
                    categoryList = new ArrayList<>();
                    categoryList.addAll(liveList);

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Closes the spinner shown in onPreExecute before any fetch starts, so a fetch
                // listener can show its own spinner in its place.
                progressDialog.dismiss();
                // The first row's item count decides the path: non-zero means the repository
                // already has content, so the list and fragment are shown; zero or an empty list
                // starts a fetch unless one already ran this session. Example: first launch with
                // an empty store gives an empty vodList, loadedMovies is false, so
                // fetchMovieCategories runs; after the streams are saved loadCategories runs
                // again, and if the list is still empty the no-data view appears and no third
                // fetch starts.
                if (reqFor.equals("Movies")) {
                    if (vodList != null && !vodList.isEmpty()) {
                        if (vodList.get(0).getChannel_count_per_group() != 0) {
                            Log.e(LOG_TAG, "onPostExecute: vodModelList is not null:" + vodList.size());
                            // The first row becomes the selected category so the adapter and
                            // fragment start on it.
                            selectedCategory = vodList.get(0).getCategory_name();
                            noDataView.setVisibility(View.GONE);
                            buildCategoryAdapter();
                            addCategoryFragment();

                        } else {
                            if (!loadedMovies) {
                                fetchMovieCategories();
                            } else {
                                if (vodList != null) {
                                    if (vodList.isEmpty()) {
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The fragment is added even without a category list so the
                                // content area still appears; no adapter is built on this path.
                                addCategoryFragment();
                            }
                        }
                    } else {
                        Log.e(LOG_TAG, "onPostExecute: vodModelList is null");
                        if (!loadedMovies) {
                            fetchMovieCategories();
                        } else {
                            if (vodList != null) {
                                if (vodList.isEmpty()) {
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            }
                            addCategoryFragment();
                        }
                    }
                } else if (reqFor.equals("Series")) {
                    if (seriesList != null && !seriesList.isEmpty()) {
                        if (seriesList.get(0).getChannel_count_per_group() != 0) {
                            Log.e(LOG_TAG, "onPostExecute: seriesModelList is not null:" + seriesList.size());
                            selectedCategory = seriesList.get(0).getCategory_name();
                            noDataView.setVisibility(View.GONE);
                            buildCategoryAdapter();
                            addCategoryFragment();
                        } else {
                            if (!loadedSeries) {
                                fetchSeriesCategories();
                            } else {
                                if (seriesList != null) {
                                    if (seriesList.isEmpty()) {
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }

                                addCategoryFragment();
                            }
                        }
                    } else {
                        Log.e(LOG_TAG, "onPostExecute: seriesModelList is null");
                        if (!loadedSeries) {
                            fetchSeriesCategories();
                        } else {
                            if (seriesList != null) {
                                if (seriesList.isEmpty()) {
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            }

                            addCategoryFragment();
                        }
                    }
                } else if (reqFor.equals("live")) {
                    // Live follows the movie and series decision, but never touches the no-data
                    // view, and addCategoryFragment has no "live" case, so for live it only
                    // re-commits a fragment already held, if any.
                    if (liveList != null && !liveList.isEmpty()) {
                        if (liveList.get(0).getChannel_count_per_group() != 0) {
                            Log.e(LOG_TAG, "onPostExecute: seriesModelList is not null:" + liveList.size());
                            selectedCategory = liveList.get(0).getCategory_name();
                            buildCategoryAdapter();
                            addCategoryFragment();
                        } else {
                            if (!loadedLive) {
                                // true is stored in liveFetchFlag; LiveStreamTask's onPostExecute
                                // reloads categories the same way for either value.
                                fetchPortalLive(true);
                            } else {
                                addCategoryFragment();
                            }
                        }
                    } else {
                        Log.e(LOG_TAG, "onPostExecute: seriesModelList is null");
                        if (!loadedLive) {
                            fetchPortalLive(true);
                        } else {
                            addCategoryFragment();
                        }
                    }

                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The spinner is not cancelable, so user input is held off until onPostExecute
                // dismisses it.
                progressDialog = new ProgressDialog(context, R.style.MyPorgressDialogStyle);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    /**
     * Closes the fetch spinner and reloads categories from the repository, which by now holds the
     * rows a fetch saved; the boolean argument is not read.
     */
    public final void proceedToCategories(boolean isLive) {
        dismissDialog();
        if (connectionInfo != null) {
            loadCategories("goNext");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the settings icon is registered with this listener; it opens the settings popup
        // anchored to the icon.
        if (v.getId() == R.id.iv_settingtopic) {
            showSettingsPopup(v);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open category panel and returns focus to lastFocusedView; only a
        // back press with the panel closed leaves the activity.
        if (categoryLayout.getVisibility() == View.VISIBLE) {
            categoryLayout.setVisibility(View.GONE);
            if (lastFocusedView != null) {
                lastFocusedView.requestFocus();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles the three D-pad directions used to open and enter the category panel; when the
     * language code is "ar" the roles of left and right swap, so the opening key is right instead
     * of left.
     */
    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {

        Log.e(LOG_TAG, "onKeyUp:keyCode: " + keyCode);
        Log.e(LOG_TAG, "onKeyUp:event: " + event);

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    // At the top row of an open panel, up moves focus to the settings icon; the
                    // key is not consumed, so the superclass also receives it.
                    if (selectedPosition == 0
                            && categoryLayout.getVisibility() == View.VISIBLE) {
                        settingsIcon.requestFocus();
                    }

                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    if (!MyApplication.getInstance().getPrefManager().getLanguageCode().equalsIgnoreCase("ar")) {

                        // Example with left and focusIndex -1: the panel opens and takes focus,
                        // then the visibility check below consumes the key. With focusIndex 0 and
                        // the panel closed, the panel opens, focusIndex returns to -1, and the key
                        // still reaches the superclass.
                        if (focusIndex == -1) {
                            categoryLayout.setVisibility(View.VISIBLE);
                            categoryRecycler.requestFocus();
                        }
                        if (categoryLayout.getVisibility() == View.VISIBLE) {
                            categoryRecycler.requestFocus();
                            return true;
                        } else {
                            if (focusIndex == 0) {
                                categoryLayout.setVisibility(View.VISIBLE);
                                categoryRecycler.requestFocus();
                                focusIndex = -1;
                            }
                        }

                    } else {
                        // With the "ar" language code, left only keeps focus in an already open
                        // panel and never opens it.
                        if (categoryLayout.getVisibility() == View.VISIBLE) {
                            categoryRecycler.requestFocus();
                            return true;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    if (!MyApplication.getInstance().getPrefManager().getLanguageCode().equalsIgnoreCase("ar")) {
                        // Without the "ar" language code, right keeps focus inside an open panel
                        // by consuming the key, so it cannot move focus out of the list.
                        if (categoryLayout.getVisibility() == View.VISIBLE) {
                            categoryRecycler.requestFocus();
                            return true;
                        }
                    } else {
                        if (focusIndex == -1) {
                            categoryLayout.setVisibility(View.VISIBLE);
                            categoryRecycler.requestFocus();
                        }

                        if (categoryLayout.getVisibility() == View.VISIBLE) {
                            categoryRecycler.requestFocus();
                            return true;
                        } else {
                            if (focusIndex == 0) {
                                categoryLayout.setVisibility(View.VISIBLE);
                                categoryRecycler.requestFocus();
                                focusIndex = -1;
                            }
                        }
                    }
                    break;
                }

            }
        }
        // Keys not consumed above, and every event that is not ACTION_DOWN, go to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop, so the two calls match on every start and stop
        // cycle.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop keeps a stopped activity from receiving FavouriteEvent posts and
        // adapter updates.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the second category row's item count in step with favourite changes, whatever model
     * type it is: a favourite adds one and a removal subtracts one but never below zero. Example:
     * count 3 plus a favourite gives 4; a removal at 0 leaves 0. It needs categoryList to hold at
     * least two rows whenever an adapter exists, and runs on the main thread as the subscription
     * declares.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdapter(FavouriteEvent event) {
        if (event != null && categoryAdapter != null) {
            if (categoryAdapter != null && event.isFavourite()) {
                if (categoryList.get(1) instanceof LiveChannelModel) {
                    ((LiveChannelModel) categoryList.get(1)).setChannel_count_per_group(((LiveChannelModel) categoryList.get(1)).getChannel_count_per_group() + 1);
                } else if (categoryList.get(1) instanceof VodModel) {
                    ((VodModel) categoryList.get(1)).setChannel_count_per_group(((VodModel) categoryList.get(1)).getChannel_count_per_group() + 1);
                } else if (categoryList.get(1) instanceof SeriesModel) {
                    ((SeriesModel) categoryList.get(1)).setChannel_count_per_group(((SeriesModel) categoryList.get(1)).getChannel_count_per_group() + 1);
                }
            } else {
                if (categoryList.get(1) instanceof LiveChannelModel) {
                    if (((LiveChannelModel) categoryList.get(1)).getChannel_count_per_group() != 0) {
                        ((LiveChannelModel) categoryList.get(1)).setChannel_count_per_group(((LiveChannelModel) categoryList.get(1)).getChannel_count_per_group() - 1);
                    }
                } else if (categoryList.get(1) instanceof VodModel) {
                    if (((VodModel) categoryList.get(1)).getChannel_count_per_group() != 0) {
                        ((VodModel) categoryList.get(1)).setChannel_count_per_group(((VodModel) categoryList.get(1)).getChannel_count_per_group() - 1);
                    }
                } else if (categoryList.get(1) instanceof SeriesModel) {
                    if (((SeriesModel) categoryList.get(1)).getChannel_count_per_group() != 0) {
                        ((SeriesModel) categoryList.get(1)).setChannel_count_per_group(((SeriesModel) categoryList.get(1)).getChannel_count_per_group() - 1);
                    }
                }
            }
            // Redraws only the row at position 1, passing the list as the change payload.
            categoryAdapter.notifyItemChanged(1, categoryList);
        }
    }

    /**
     * Starts the movie chain with the first request, for VOD categories; baseUrl is stored so the
     * listeners can rebuild the same endpoint as a query-string URL when they retry.
     */
    public final void fetchMovieCategories() {

        String loginUrl = connectionInfo.getDomain_url() + "/player_api.php";
        AppUtils.logDebug("CategoriesActivitymovie_category", String.valueOf(loginUrl));
        baseUrl = loginUrl;
        // The listener's getCookies builds a multipart form with username, password and the action
        // name for this request type.
        new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES,
                loginUrl, null,
                movieCategoryListener)
                .execute();
    }

    /**
     * Starts the live chain with the live categories request; unlike the movie and series fetches
     * it leaves baseUrl unchanged, and liveCategoryListener has no retry path.
     */
    public final void fetchPortalLive(final boolean update) {
        this.liveFetchFlag = update;
        Log.e(LOG_TAG, "fetchPortalLive: called");

        String loginUrl = connectionInfo.getDomain_url() + "/player_api.php";
        new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES,
                loginUrl, null,
                liveCategoryListener)
                .execute();
        AppUtils.logDebug("CategoriesActivitylive_category", String.valueOf(loginUrl));
    }

    /**
     * Sorts categoryList in place by the sort type stored for the kind of its third row: type 1
     * orders by default category index, 3 by name A to Z ignoring case, 4 by name Z to A. Any
     * other type, or two rows of different model types, compare as equal, and Collections.sort is
     * stable, so such rows keep their order. Example: index 4 "Drama" and index 1 "Action" under
     * type 1 give Action, Drama.
     */
    public final void sortCategoryList() {

        // Reads the third row; live rows match neither branch, so sortType keeps its previous
        // value for them.
        BaseModel baseModel = categoryList.get(2);

        if (baseModel instanceof SeriesModel) {
            sortType = MyApplication.getInstance().getPrefManager().getSeriesSortType();
        } else if (baseModel instanceof VodModel) {
            sortType = MyApplication.getInstance().getPrefManager().getMovieSortType();
        }

        try {
            Collections.sort(categoryList, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel obj1, BaseModel obj2) {
                    switch (sortType) {
                        case 1:
                            if (obj1 instanceof LiveChannelModel && obj2 instanceof LiveChannelModel) {
                                return ((LiveChannelModel) obj1).getDefault_category_index() - ((LiveChannelModel) obj2).getDefault_category_index();
                            } else if (obj1 instanceof VodModel && obj2 instanceof VodModel) {
                                return ((VodModel) obj1).getDefault_category_index() - ((VodModel) obj2).getDefault_category_index();
                            } else if (obj1 instanceof SeriesModel && obj2 instanceof SeriesModel) {
                                return ((SeriesModel) obj1).getDefault_category_index() - ((SeriesModel) obj2).getDefault_category_index();
                            }
                            break;
                        case 3:
                            if (obj1 instanceof LiveChannelModel && obj2 instanceof LiveChannelModel) {
                                return (((LiveChannelModel) obj1).getCategory_name().compareToIgnoreCase(((LiveChannelModel) obj2).getCategory_name()));
                            } else if (obj1 instanceof VodModel && obj2 instanceof VodModel) {
                                return (((VodModel) obj1).getCategory_name().compareToIgnoreCase(((VodModel) obj2).getCategory_name()));
                            } else if (obj1 instanceof SeriesModel && obj2 instanceof SeriesModel) {
                                return (((SeriesModel) obj1).getCategory_name().compareToIgnoreCase(((SeriesModel) obj2).getCategory_name()));
                            }
                            break;
                        case 4:
                            if (obj1 instanceof LiveChannelModel && obj2 instanceof LiveChannelModel) {
                                return (((LiveChannelModel) obj2).getCategory_name().compareToIgnoreCase(((LiveChannelModel) obj1).getCategory_name()));
                            } else if (obj1 instanceof VodModel && obj2 instanceof VodModel) {
                                return (((VodModel) obj2).getCategory_name().compareToIgnoreCase(((VodModel) obj1).getCategory_name()));
                            } else if (obj1 instanceof SeriesModel && obj2 instanceof SeriesModel) {
                                return (((SeriesModel) obj2).getCategory_name().compareToIgnoreCase(((SeriesModel) obj1).getCategory_name()));
                            }
                            break;
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sort mode read by the comparator in sortCategoryList; starts at 1, ordering by default
     * category index.
     */
    public int sortType = 1;

    /**
     * Maps category_id to "name_index", where index is the entry's position in the categories
     * response; each categories listener replaces the whole map, and the stream parsers split
     * values at the last underscore. Example: the second entry
     * {"category_id":"7","category_name":"Drama"} is stored as "7" to "Drama_1"; a name with
     * underscores such as "Kids_TV_4" still splits into "Kids_TV" and 4.
     */
    public HashMap<String, String> categoryMap;

    /**
     * Starts the series chain with the series categories request, storing baseUrl for the retries
     * in seriesCategoryListener and seriesStreamListener.
     */
    public final void fetchSeriesCategories() {

        String loginUrl = connectionInfo.getDomain_url() + "/player_api.php";
        AppUtils.logDebug("CategoriesActivityseries_category", String.valueOf(loginUrl));
        baseUrl = loginUrl;
        new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES,
                loginUrl, null,
                seriesCategoryListener)
                .execute();
    }

    /**
     * Parses an XMLTV document with a pull parser into EPGModel rows, inserts filler rows where a
     * channel's schedule has gaps, saves everything in one call and reports "completed", or
     * "failed" on a parser or IO error; other runtime exceptions go up to the catch in
     * fetchEpgFromUrl.
     */
    public final void parseEpgResponse(String epg_response) {
        try {
            AppUtils.logDebug("fetch1231_epg1234_ssssss", String.valueOf(epg_response));
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();
            parser.setInput(new StringReader(epg_response));
            int evenType = parser.getEventType();
            EPGModel currentProgram = null;
            // Holds the last TEXT event seen; the title and desc end tags copy it into the current
            // programme, which works because the tag's own text is the event just before its end
            // tag.
            String currentText = "";
            // Every programme of the document is kept in memory until the single save after the
            // loop.
            ArrayList<EPGModel> epgModels = new ArrayList<>();

            while (evenType != XmlPullParser.END_DOCUMENT) {
                // getName is null for TEXT events; tagName is only read under START_TAG and
                // END_TAG, where it is set.
                String tagName = parser.getName();
                switch (evenType) {
                    case XmlPullParser.START_TAG:
                        // A programme start tag creates the row at once from its attributes, with
                        // start and stop parsed by CommonMethods.parseDate and the current
                        // connection id.
                        if (tagName.equalsIgnoreCase("programme")) {
                            currentProgram = new EPGModel();
                            currentProgram.setConnection_id(connectionInfo.getUid());
                            currentProgram.setStart_time(CommonMethods.parseDate(parser.getAttributeValue(null, "start")));
                            currentProgram.setEnd_time(CommonMethods.parseDate(parser.getAttributeValue(null, "stop")));
                            currentProgram.setEpg_channel_id(parser.getAttributeValue(null, "channel"));


                        }
                        break;
                    case XmlPullParser.TEXT:
                        currentText = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (tagName.equalsIgnoreCase("programme")) {

                            if (currentProgram != null) {

                                // When the previous saved row belongs to the same channel and its
                                // end differs from this start, a filler row covering the gap goes
                                // in first. Example: the previous show ends at 20:00 and this one
                                // starts at 20:30, so a "No Programme Found." row for 20:00 to
                                // 20:30 is added before it.
                                if (epgModels.size() > 0) {

                                    EPGModel prevModel = epgModels.get(epgModels.size() - 1);
                                    if (prevModel.getEpg_channel_id().equals(currentProgram.getEpg_channel_id())) {
                                        if (prevModel.getEnd_time() != currentProgram.getStart_time()) {
                                            EPGModel placeProgram = createPlaceholderEpg(prevModel.getEpg_channel_id(),
                                                    prevModel.getEnd_time(), currentProgram.getStart_time());
                                            epgModels.add(placeProgram);
                                        }
                                    }
                                }

                                epgModels.add(currentProgram);
                                // Cleared so title or desc end tags outside a programme are
                                // ignored.
                                currentProgram = null;
                            }


                        } else if (tagName.equalsIgnoreCase("title")) {
                            if (currentProgram != null) {
                                currentProgram.setProgramme_title(currentText);

                            }
                        } else if (tagName.equalsIgnoreCase("desc")) {
                            if (currentProgram != null) {
                                currentProgram.setProgramme_desc(currentText);
                            }
                        }
                        break;
                }

                evenType = parser.next();
            }

            // Saves all rows in one repository call and empties the local list afterwards.
            ContentRepository.initInstance(CategoriesActivity.this.context).saveEpgList(epgModels);
            epgModels.clear();

            // "completed" also removes the one-second rebroadcast that "running" started in
            // sendEpgStatus.
            sendEpgStatus("completed");
        } catch (XmlPullParserException e) {
            AppUtils.logDebug("epg1234_eee111", String.valueOf(e));
            e.printStackTrace();
            sendEpgStatus("failed");
        } catch (IOException e) {
            AppUtils.logDebug("epg1234_eee2222", String.valueOf(e));
            e.printStackTrace();
            sendEpgStatus("failed");
        }
    }

    // Fills a gap between two programmes of the same channel.
    public final EPGModel createPlaceholderEpg(String channel_id, long startTime, long endTime) {
        EPGModel placeProgram = new EPGModel();
        // Carries the current connection id like the parsed programmes, so the filler is saved
        // together with them.
        placeProgram.setConnection_id(connectionInfo.getUid());
        placeProgram.setStart_time(startTime);
        placeProgram.setEnd_time(endTime);
        placeProgram.setProgramme_title("No Programme Found.");
        placeProgram.setEpg_channel_id(channel_id);
        return placeProgram;
    }

    /**
     * Spinner shared by the loader and every fetch listener; each onStart, showLoading or
     * onPreExecute replaces the reference, so dismissDialog only closes the most recent one.
     */
    public ProgressDialog progressDialog;
    /**
     * Value last passed to fetchPortalLive; LiveStreamTask reads it when it finishes.
     */
    public boolean liveFetchFlag;
    /**
     * Created on first use and reused for the day strings of checkAutoUpdate, saveUpdateDate and
     * saveSeriesUpdateDate.
     */
    public Calendar calendar;
    public List<LiveChannelModel> liveList;
    public List<VodModel> vodList;
    public List<SeriesModel> seriesList;
    /**
     * List the category adapter shows; loadCategories and CategoryLoadTask replace it with a new
     * list on every load.
     */
    public ArrayList<BaseModel> categoryList;
    /**
     * Null when the intent lacked "reqfor"; many methods dereference it without a check and rely
     * on being reached only after onCreate's null check.
     */
    public ConnectionInfoModel connectionInfo;
    public Context context;
    /**
     * Endpoint of the last movie or series request; the retry paths build their query-string URL
     * from it and retry only when it is non-empty.
     */
    public String baseUrl = "";
    /**
     * Set by toggleCategoryFlag from the first row; keeps its previous value when the list is
     * empty.
     */
    public String contentType = "";
    /**
     * Parses the get_series response, replaces all stored series of this connection, and reloads
     * the categories in onSuccess.
     */
    public HttpRequestTask.RequestListener seriesStreamListener = new HttpRequestTask.RequestListener() {

        // Per-listener state: errorText marks a failed parse for onSuccess, and retried limits
        // onError to one retry per failure.
        private String errorText = null;
        private boolean retried = false;

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(String response) {
            // Reset on every response so the outcome of a previous request cannot leak into this
            // one.
            errorText = null;
            retried = false;
            try {


                // Parsing the array before clearSeries means a body that is not a JSON array
                // throws while the stored series are still intact.
                JSONArray json_array = new JSONArray(response);

                loadedSeries = true;

                // A body that parses has passed authentication, so the shared auth flag is
                // lowered.
                CategoriesActivity.authRetry = false;

                // The marks are read before clearSeries runs, so names and category names present
                // before clearing can be copied onto the new rows.
                ArrayList<String> previouslyFavourite = getAllFavouriteNames();
                ArrayList<String> previouslyParentalControled = getParentalCategories("");
                ArrayList<String> previouslyArchived = getArchivedCategories("");

                ContentRepository.initInstance(CategoriesActivity.this.context).clearSeries();

                AppUtils.logDebug("previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyFavourite)));

                for (int i = 0; i < json_array.length(); i++) {

                    JSONObject oneObject = json_array.getJSONObject(i);
                    SeriesModel objItem = new SeriesModel();
                    objItem.setConnection_id(connectionInfo.getUid());


                    if (oneObject.has("num")) {
                        objItem.setNum(oneObject.getLong("num"));
                    }
                    if (oneObject.has("name")) {
                        objItem.setName(oneObject.getString("name"));
                    }
                    if (oneObject.has("category_id")) {
                        // A string id is looked up in categoryMap as is; any other value is turned
                        // into text with String.valueOf before the lookup. When categoryMap is
                        // null the category name is left unset.
                        Object cat_id = oneObject.get("category_id");
                        String catString = String.valueOf(cat_id);
                        if (cat_id instanceof String) {
                            objItem.setCategory_id(oneObject.getString("category_id"));


                            if (categoryMap != null) {
                                String catName = categoryMap.get(objItem.getCategory_id());
                                AppUtils.logDebug("category123_id", cat_id + "--" + objItem.getName() + "--" +
                                        catName);

                                // Splits "name_index" at the last underscore. Example: "Drama_3"
                                // gives the name "Drama" and index 3. A missing map entry, or a
                                // value without an underscore, marks the item Uncategorised
                                // instead.
                                if (!TextUtils.isEmpty(catName) && catName.contains("_")) {
                                    String category_name = catName.substring(0, catName.lastIndexOf("_"));
                                    AppUtils.logDebug("category123_category_name", category_name);
                                    int index =
                                            Integer.parseInt(catName.substring(catName.lastIndexOf("_") + 1));

                                    AppUtils.logDebug("category123_default_category_index", String.valueOf(index));

                                    objItem.setCategory_name(category_name);
                                    objItem.setDefault_category_index(index);
                                } else {
                                    markUncategorised(objItem);
                                }
                            }
                        } else {
                            if (oneObject.isNull("category_id") && catString.equals("")) {
                                markUncategorised(objItem);
                            } else {
                                objItem.setCategory_id(catString);
                                if (categoryMap != null) {
                                    String catName = categoryMap.get(objItem.getCategory_id());
                                    AppUtils.logDebug("category123_id", cat_id + "--" + objItem.getName() + "--" +
                                            catName);

                                    if (!TextUtils.isEmpty(catName) && catName.contains("_")) {
                                        String category_name = catName.substring(0, catName.lastIndexOf("_"));
                                        AppUtils.logDebug("category123_category_name", category_name);
                                        int index =
                                                Integer.parseInt(catName.substring(catName.lastIndexOf("_") + 1));

                                        AppUtils.logDebug("category123_default_category_index", String.valueOf(index));

                                        objItem.setCategory_name(category_name);
                                        objItem.setDefault_category_index(index);
                                    } else {
                                        markUncategorised(objItem);
                                    }
                                }
                            }
                        }

                    }
                    if (oneObject.has("series_id")) {
                        objItem.setSeries_id(oneObject.getString("series_id"));
                    }
                    if (oneObject.has("cover")) {
                        objItem.setStream_icon(oneObject.getString("cover"));
                    }
                    if (oneObject.has("plot")) {
                        objItem.setPlot(oneObject.getString("plot"));
                    }
                    if (oneObject.has("cast")) {
                        objItem.setCast(oneObject.getString("cast"));
                    }
                    if (oneObject.has("director")) {
                        objItem.setDirector(oneObject.getString("director"));
                    }
                    if (oneObject.has("genre")) {
                        objItem.setGenre(oneObject.getString("genre"));
                    }
                    if (oneObject.has("rating")) {
                        // parseRating accepts numbers and numeric strings and falls back to 0 for
                        // anything it cannot read.
                        objItem.setRating(parseRating(oneObject.get("rating")));
                    }
                    if (oneObject.has("rating_5based")) {
                        objItem.setRating_5based(oneObject.getInt("rating_5based"));
                    }
                    if (oneObject.has("releaseDate")) {
                        objItem.setReleaseDate(oneObject.getString("releaseDate"));
                    }
                    if (oneObject.has("last_modified")) {
                        objItem.setLast_modified(AppUtils.parseTimestamp((oneObject.getString("last_modified"))));
                    }
                    if (oneObject.has("youtube_trailer")) {
                        objItem.setYoutube_trailer(oneObject.getString("youtube_trailer"));
                    }
                    if (oneObject.has("episode_run_time")) {
                        objItem.setEpisode_run_time(oneObject.getString("episode_run_time"));
                    }

                    if (oneObject.has("backdrop_path")) {

                        // Only an array value is read, and only its first entry is kept; a plain
                        // string backdrop is ignored.
                        if (oneObject.get("backdrop_path") instanceof JSONArray) {
                            JSONArray array = oneObject.getJSONArray("backdrop_path");
                            if (array.length() > 0) {
                                objItem.setBackdrop_path(String.valueOf(array.get(0)));
                            }
                        }

                    }


                    AppUtils.logDebug("previouslyFavourite123_getName", String.valueOf(objItem.getName()));

                    // Favourites are matched by item name, so every new item sharing a favourite's
                    // name is marked.
                    if (previouslyFavourite != null && previouslyFavourite.size() > 0 && previouslyFavourite.contains(objItem.getName())) {
                        AppUtils.logDebug("previouslyFavourite123_getName", "iffff");
                        objItem.setFavourite(true);
                    } else {
                        objItem.setFavourite(false);
                    }

                    // Parental and archive marks are matched by category name, so they apply to
                    // every item in a marked category.
                    if (previouslyParentalControled != null && !previouslyParentalControled.isEmpty() &&
                            previouslyParentalControled.contains(objItem.getCategory_name())) {
                        objItem.setParental_control(true);
                    } else {
                        objItem.setParental_control(false);
                    }

                    if (previouslyArchived != null && !previouslyArchived.isEmpty() &&
                            previouslyArchived.contains(objItem.getCategory_name())) {
                        objItem.setArchive(true);
                    } else {
                        objItem.setArchive(false);
                    }

                    seriesCache.add(objItem);

                    // Writes in batches of 5000 to bound the buffer. Example: 12,345 series are
                    // saved as 5000 and 5000 inside the loop, then 2345 after it.
                    if (seriesCache.size() == 5000) {
                        ContentRepository.initInstance(CategoriesActivity.this.context).saveSeriesAlt(seriesCache);
                        seriesCache.clear();
                    }
                }

                if (seriesCache != null && !seriesCache.isEmpty()) {
                    ContentRepository.initInstance(CategoriesActivity.this.context).saveSeriesAlt(seriesCache);
                    seriesCache.clear();
                }

                // The connection's update time is stamped only after the whole array has been
                // parsed and saved.
                ContentRepository.initInstance(CategoriesActivity.this.context).updateConnectionTime(System.currentTimeMillis(), connectionInfo.getUid());

            } catch (JSONException e) {
                e.printStackTrace();
                // errorText makes onSuccess skip saving the update date; an auth error also raises
                // the shared authRetry flag that onSuccess acts on.
                errorText = context.getString(com.fof.android.vlcplayer.R.string.unknown);
                if (CustomLoginFragment.isAuthError(e)) {
                    authRetry = true;
                }
            }
        }

        @Override
        public void onError(String error, int errorCode) {
            // Error codes 5 and 0 get one retry with the credentials in the query string under
            // REQUEST_PLAIN; retried stops a second attempt, and a raised authRetry or empty
            // baseUrl skips the retry.
            if (errorCode == 5 || errorCode == 0) {
                if (!retried && !authRetry && baseUrl != null && !baseUrl.equalsIgnoreCase("")) {
                    retried = true;
                    LinkedHashMap<String, String> queryparams = new LinkedHashMap<>();
                    queryparams.put("username", FetchDataActivity.getUsername(false, connectionInfo));
                    queryparams.put("password", FetchDataActivity.getPassword(false, connectionInfo));
                    queryparams.put("action", "get_series");

                    String auto_url = FetchDataActivity.buildUrlWithParams(baseUrl,
                            queryparams);

                    new HttpRequestTask(context, HttpRequestTask.REQUEST_PLAIN,
                            auto_url, null,
                            this)
                            .execute();
                    return;
                }
            }
            AppUtils.logDebug("CategoriesActivityonError", "onError");
            AppUtils.logDebug("CategoriesActivityerror", String.valueOf(error));
            retried = false;
            // After the retry is used up, the error is shown and categories are reloaded from
            // whatever the repository still holds.
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            proceedToCategories(false);
        }

        @Override
        public RequestBody getCookies() {
            // Form body carrying the credentials and the "get_series" action.
            RequestBody req = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_series")
                    .build();

            return req;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers are supplied.
            return null;
        }

        // When onResponse raised authRetry, the request is re-sent once with the credentials in
        // the query string under request code REQUEST_PLAIN. The flag is cleared first, so success of the
        // retried request goes on to the normal path below.
        @Override
        public void onSuccess() {
            if (authRetry) {
                authRetry = false;
                LinkedHashMap<String, String> queryparams = new LinkedHashMap<>();
                queryparams.put("username", FetchDataActivity.getUsername(false, connectionInfo));
                queryparams.put("password", FetchDataActivity.getPassword(false, connectionInfo));
                queryparams.put("action", "get_series");

                String auto_url = FetchDataActivity.buildUrlWithParams(baseUrl,
                        queryparams);

                new HttpRequestTask(context, HttpRequestTask.REQUEST_PLAIN,
                        auto_url, null,
                        this)
                        .execute();
                return;
            }
            AppUtils.logDebug("CategoriesActivityonSuccess", "onSuccess");
            // Marks series as fetched, which checkAutoUpdate requires before it will refresh
            // series daily.
            if (!MyApplication.getInstance().getPrefManager().isSeriesFetched()) {
                MyApplication.getInstance().getPrefManager().setSeriesFetched(true);
            }
            // Reloads the category list from the repository. After a clean parse, saveSeriesUpdateDate
            // then records today, which stops checkAutoUpdate from fetching series again on the same day.
            proceedToCategories(true);
            if (errorText == null) {
                saveSeriesUpdateDate();
            }
            dismissDialog();

        }
    };
    /**
     * Requests VOD categories, builds categoryMap from them and, on success, chains into
     * vodStreamListener for the movie streams.
     */
    public HttpRequestTask.RequestListener movieCategoryListener = new HttpRequestTask.RequestListener() {
        private String errorText = null;
        private boolean retried = false;

        @Override
        public void onStart() {
            // The spinner opened here stays up through the stream request and is closed by
            // vodStreamListener's onSuccess or onError.
            progressDialog = new ProgressDialog(context, R.style.MyPorgressDialogStyle);
            progressDialog.setMessage(getString(R.string.str_please_wait_fetch_vod));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onResponse(String response) {
            // A new map per response, so categories from an earlier fetch never mix into this one.
            categoryMap = new HashMap<>();
            errorText = null;
            retried = false;
            try {
                JSONArray jsonArray = new JSONArray(response);


                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String cat_id = jsonObject.getString("category_id");
                        // The position suffix later becomes each movie's default category index.
                        // Example: the first entry "Action" is stored as "Action_0".
                        String category_name = jsonObject.getString("category_name") + "_" + i;


                        categoryMap.put(cat_id, category_name);
                    }
                } else {
                    // An empty category list still yields a one-entry map, so onSuccess goes on to
                    // fetch streams; the value has no underscore, so every stream is marked
                    // Uncategorised.
                    categoryMap.put("10000", "Uncategorised");
                    Log.e(LOG_TAG, "parseJson: vod cat is empty");
                }


            } catch (JSONException e) {
                // A parse failure closes the spinner at once, since onSuccess will not start the
                // stream request.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                e.printStackTrace();
                errorText = getString(R.string.str_unknown);
                if (CustomLoginFragment.isAuthError(e)) {
                    authRetry = true;
                }
            }
        }

        @Override
        public void onError(String error, int errorCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // One retry for codes 5 and 0 with credentials in the query string; any other error,
            // or a second failure, closes the activity.
            if (errorCode == 5 || errorCode == 0) {
                if (!retried && !authRetry && baseUrl != null && !baseUrl.equalsIgnoreCase("")) {
                    retried = true;

                    // Clears the previous failure state so the retried response is judged on its
                    // own.
                    errorText = null;
                    authRetry = false;
                    LinkedHashMap<String, String> queryparams = new LinkedHashMap<>();
                    queryparams.put("username", FetchDataActivity.getUsername(true, connectionInfo));
                    queryparams.put("password", FetchDataActivity.getPassword(true, connectionInfo));
                    queryparams.put("action", "get_vod_categories");

                    String auto_url = FetchDataActivity.buildUrlWithParams(baseUrl,
                            queryparams);

                    new HttpRequestTask(context, HttpRequestTask.REQUEST_PLAIN,
                            auto_url, null,
                            this)
                            .execute();
                    return;
                }
            }
            finish();
        }

        @Override
        public RequestBody getCookies() {
            // Form body carrying the credentials and the "get_vod_categories" action.
            RequestBody req = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_vod_categories")
                    .build();

            return req;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onSuccess() {
            if (errorText == null) {
                AppUtils.logDebug("CategoriesActivity_movieCategoryListener", "movieCategoryListener");
                // With categories known, the stream request follows; the categories spinner stays
                // open until vodStreamListener finishes.
                if (categoryMap != null && categoryMap.size() > 0) {
                    noDataView.setVisibility(View.GONE);

                    String url = connectionInfo.getDomain_url() + "/player_api.php";

                    AppUtils.logDebug("CategoriesActivitymovie_url", String.valueOf(url));
                    baseUrl = url;

                    new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES,
                            url, null,
                            vodStreamListener)
                            .execute();


                } else {
                    // An empty map shows the no-data view and closes the spinner instead of
                    // fetching streams.
                    noDataView.setVisibility(View.VISIBLE);

                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            } else {
                // A parse failure caused by authentication triggers one re-send with the
                // credentials in the query string; other failures show the no-data view.
                if (authRetry) {
                    errorText = null;
                    authRetry = false;
                    LinkedHashMap<String, String> queryparams = new LinkedHashMap<>();
                    queryparams.put("username", FetchDataActivity.getUsername(true, connectionInfo));
                    queryparams.put("password", FetchDataActivity.getPassword(true, connectionInfo));
                    queryparams.put("action", "get_vod_categories");

                    String auto_url = FetchDataActivity.buildUrlWithParams(baseUrl,
                            queryparams);

                    new HttpRequestTask(context, HttpRequestTask.REQUEST_PLAIN,
                            auto_url, null,
                            this)
                            .execute();
                    return;
                }
                noDataView.setVisibility(View.VISIBLE);

                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }
    };
    /**
     * Batch buffer for parsed movies, flushed through replaceVods every 5000 items and once after
     * the loop.
     */
    public List<VodModel> vodCache = new ArrayList<>();
    /**
     * Parses the get_vod_streams response, replaces the stored movies of this connection, and
     * reloads the categories in onSuccess.
     */
    public HttpRequestTask.RequestListener vodStreamListener = new HttpRequestTask.RequestListener() {

        private String errorText = null;
        private boolean retried = false;

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(String response) {
            errorText = null;
            retried = false;
            try {
                // Parsing first means a body that is not a JSON array throws before clearVods,
                // leaving the stored movies intact.
                JSONArray json_array = new JSONArray(response);

                loadedMovies = true;

                authRetry = false;

                // These three helpers always return a list, possibly empty, so later checks test
                // only for emptiness.
                ArrayList<String> previouslyFavourite = getAllFavouriteNames();
                ArrayList<String> previouslyParentalControled = getParentalCategories("");
                ArrayList<String> previouslyArchived = getArchivedCategories("");

                AppUtils.logDebug("CategoriesActivity previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyFavourite)));

                // Clearing comes after the marks were read so they can be carried over by name and
                // category name.
                ContentRepository.initInstance(CategoriesActivity.this.context).clearVods();

                for (int i = 0; i < json_array.length(); i++) {

                    JSONObject oneObject = json_array.getJSONObject(i);
                    VodModel objItem = new VodModel();
                    objItem.setConnection_id(connectionInfo.getUid());

                    if (oneObject.has("num")) {
                        objItem.setNum(oneObject.getLong("num"));
                    }
                    if (oneObject.has("name")) {
                        objItem.setName(oneObject.getString("name"));
                    }
                    if (oneObject.has("stream_type")) {
                        objItem.setStream_type(oneObject.getString("stream_type"));
                    }
                    if (oneObject.has("stream_id")) {
                        objItem.setStream_id(oneObject.getString("stream_id"));
                    }
                    if (oneObject.has("stream_icon")) {
                        objItem.setStream_icon(oneObject.getString("stream_icon"));
                    }
                    if (oneObject.has("rating")) {

                        // Ratings are kept only when the JSON value is an integer; strings and
                        // decimals leave the rating unset, unlike series, which go through
                        // parseRating.
                        if (oneObject.get("rating") instanceof Integer) {
                            objItem.setRating(oneObject.getInt("rating"));
                        }
                    }
                    if (oneObject.has("rating_5based")) {
                        if (oneObject.get("rating_5based") instanceof Integer) {
                            objItem.setRating_5based(oneObject.getInt("rating_5based"));
                        }
                    }
                    if (oneObject.has("added")) {
                        // Skips null and empty "added" values; others are converted by
                        // AppUtils.parseTimestamp.
                        if (!oneObject.isNull("added") && !oneObject.get("added").equals("")) {
                            objItem.setAdded(AppUtils.parseTimestamp(oneObject.getString("added")));
                        }

                    }
                    if (oneObject.has("category_id")) {
                        Object tempObj = oneObject.get("category_id");

                        // Only string or integer ids are used; getString returns text, so
                        // toCategoryIdString passes it through unchanged. Any other JSON type
                        // marks the movie Uncategorised. Example: 12 becomes "12" and is looked up
                        // in categoryMap.
                        if (tempObj instanceof String || tempObj instanceof Integer) {
                            objItem.setCategory_id(toCategoryIdString(oneObject.getString("category_id")));

                            HashMap<String, String> allCategories = categoryMap;
                            if (allCategories != null) {
                                String catString = allCategories.get(objItem.getCategory_id());
                                // Same split as for series: "Action_0" gives name "Action" and
                                // index 0; a missing or underscore-free value gives Uncategorised.
                                if (catString != null && catString.contains("_")) {
                                    String category_name = catString.substring(0, catString.lastIndexOf("_"));
                                    int default_cat_index =
                                            Integer.parseInt(catString.substring(catString.lastIndexOf("_") + 1));

                                    objItem.setCategory_name(category_name);
                                    objItem.setDefault_category_index(default_cat_index);
                                } else {
                                    markUncategorised(objItem);
                                }
                            }
                        } else {
                            markUncategorised(objItem);
                        }
                    }
                    if (oneObject.has("custom_sid")) {
                        objItem.setCustom_sid(oneObject.getString("custom_sid"));
                    }
                    if (oneObject.has("container_extension")) {
                        objItem.setContainer_extension(oneObject.getString("container_extension"));
                    }
                    if (oneObject.has("direct_source")) {
                        objItem.setDirect_source(oneObject.getString("direct_source"));
                    }

                    AppUtils.logDebug("CategoriesActivitypreviouslyFavourite123_getName", String.valueOf(objItem.getName()));

                    if (previouslyFavourite.size() > 0 && previouslyFavourite.contains(objItem.getName())) {
                        AppUtils.logDebug("CategoriesActivitypreviouslyFavourite123_getName", "iffff");
                        objItem.setFavourite(true);
                    } else {
                        objItem.setFavourite(false);
                    }

                    if (!previouslyParentalControled.isEmpty() &&
                            previouslyParentalControled.contains(objItem.getCategory_name())) {
                        objItem.setParental_control(true);
                    } else {
                        objItem.setParental_control(false);
                    }

                    if (!previouslyArchived.isEmpty() &&
                            previouslyArchived.contains(objItem.getCategory_name())) {
                        objItem.setArchive(true);
                    } else {
                        objItem.setArchive(false);
                    }

                    vodCache.add(objItem);

                    // Saves through replaceVods with the connection id every 5000 movies, then the
                    // remainder after the loop.
                    if (vodCache.size() == 5000) {
                        ContentRepository.initInstance(CategoriesActivity.this.context).replaceVods(vodCache, connectionInfo.getUid());
                        vodCache.clear();
                    }
                }

                if (vodCache != null && !vodCache.isEmpty()) {
                    ContentRepository.initInstance(CategoriesActivity.this.context).replaceVods(vodCache, connectionInfo.getUid());
                    vodCache.clear();
                }


                // Stamps the connection only after the whole array was parsed and saved.
                ContentRepository.initInstance(CategoriesActivity.this.context).updateConnectionStamp(System.currentTimeMillis(), connectionInfo.getUid());

            } catch (JSONException e) {
                AppUtils.logDebug("CategoriesActivityeeeeee_", String.valueOf(e));

                e.printStackTrace();
                errorText = context.getString(com.fof.android.vlcplayer.R.string.unknown);
                if (CustomLoginFragment.isAuthError(e)) {
                    authRetry = true;
                }
            }
        }

        @Override
        public void onError(String error, int errorCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // One retry for codes 5 and 0 with credentials in the query string; otherwise the
            // error is logged and the activity closes.
            if (errorCode == 5 || errorCode == 0) {
                if (!retried && !authRetry && baseUrl != null && !baseUrl.equalsIgnoreCase("")) {
                    retried = true;
                    authRetry = false;
                    LinkedHashMap<String, String> queryparams = new LinkedHashMap<>();
                    queryparams.put("username", FetchDataActivity.getUsername(true, connectionInfo));
                    queryparams.put("password", FetchDataActivity.getPassword(true, connectionInfo));
                    queryparams.put("action", "get_vod_streams");

                    String auto_url = FetchDataActivity.buildUrlWithParams(baseUrl,
                            queryparams);

                    new HttpRequestTask(context, HttpRequestTask.REQUEST_PLAIN,
                            auto_url, null,
                            this)
                            .execute();
                    return;
                }
            }


            AppUtils.logDebug("CategoriesActivityonError", "onError");
            AppUtils.logDebug("CategoriesActivityerror", String.valueOf(error));
            finish();
        }

        @Override
        public RequestBody getCookies() {
            // Form body carrying the credentials and the "get_vod_streams" action.
            RequestBody req = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_vod_streams")
                    .build();

            return req;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }


        @Override
        public void onSuccess() {
            // Re-sends once with credentials in the query string when the parse failed on
            // authentication; the flag is lowered first so the retried request's onSuccess takes
            // the normal path.
            if (authRetry) {
                authRetry = false;
                LinkedHashMap<String, String> queryparams = new LinkedHashMap<>();
                queryparams.put("username", FetchDataActivity.getUsername(true, connectionInfo));
                queryparams.put("password", FetchDataActivity.getPassword(true, connectionInfo));
                queryparams.put("action", "get_vod_streams");

                String auto_url = FetchDataActivity.buildUrlWithParams(baseUrl,
                        queryparams);

                new HttpRequestTask(context, HttpRequestTask.REQUEST_PLAIN,
                        auto_url, null,
                        this)
                        .execute();
                return;
            }
            AppUtils.logDebug("CategoriesActivityonSuccess", "onSuccess");
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // Marks movies as fetched, which checkAutoUpdate requires before it will refresh
            // movies daily.
            if (!MyApplication.getInstance().getPrefManager().isMoviesFetched()) {
                MyApplication.getInstance().getPrefManager().setMoviesFetched(true);
            }

            // Reloads categories from the repository first. After a clean parse, saveUpdateDate
            // then stores today's date for the daily auto-update check.
            proceedToCategories(false);
            if (errorText == null) {
                saveUpdateDate();
            }
        }
    };
    /**
     * Requests series categories, fills categoryMap and, on success, chains into
     * seriesStreamListener for the series list.
     */
    public HttpRequestTask.RequestListener seriesCategoryListener = new HttpRequestTask.RequestListener() {

        private String errorText = null;
        private boolean retried = false;

        @Override
        public void onStart() {
            showLoading(getString(R.string.str_please_wait_fetch_series));
        }

        @Override
        public void onResponse(String response) {
            // Unlike the movie categories listener, an empty array leaves the map empty, so
            // onSuccess shows the no-data view instead of fetching series.
            categoryMap = new HashMap<>();
            errorText = null;
            retried = false;
            try {
                JSONArray jsonArray = new JSONArray(response);


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String cat_id = jsonObject.getString("category_id");
                    // Position suffix as in the movie map. Example: the third entry "Comedy"
                    // becomes "Comedy_2".
                    String category_name = jsonObject.getString("category_name") + "_" + i;


                    categoryMap.put(cat_id, category_name);
                }


            } catch (JSONException e) {
                e.printStackTrace();
                errorText = context.getString(R.string.str_unknown);
                if (CustomLoginFragment.isAuthError(e)) {
                    authRetry = true;
                }
            }
        }

        @Override
        public void onError(String error, int errorCode) {
            // One retry for codes 5 and 0, closing the current spinner first; otherwise the error
            // is shown and the activity stays open, unlike the movie chain.
            if (errorCode == 5 || errorCode == 0) {
                if (!retried && !authRetry && baseUrl != null && !baseUrl.equalsIgnoreCase("")) {
                    retried = true;
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    errorText = null;
                    LinkedHashMap<String, String> queryparams = new LinkedHashMap<>();
                    queryparams.put("username", FetchDataActivity.getUsername(false, connectionInfo));
                    queryparams.put("password", FetchDataActivity.getPassword(false, connectionInfo));
                    queryparams.put("action", "get_series_categories");

                    String auto_url = FetchDataActivity.buildUrlWithParams(baseUrl,
                            queryparams);

                    new HttpRequestTask(context, HttpRequestTask.REQUEST_PLAIN,
                            auto_url, null,
                            this)
                            .execute();
                    return;
                }
            }
            retried = false;
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            dismissDialog();
        }

        @Override
        public RequestBody getCookies() {
            // Form body carrying the credentials and the "get_series_categories" action.
            RequestBody req = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_series_categories")
                    .build();

            return req;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onSuccess() {
            if (errorText == null) {
                // A good parse lowers the shared auth flag before the next request in the chain
                // starts.
                authRetry = false;
                AppUtils.logDebug("CategoriesActivity_seriesCategoryListener", "seriesCategoryListener");
                // Categories present lead on to the series request, with the spinner kept open; an
                // empty map shows the no-data view.
                if (categoryMap != null && categoryMap.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    String url = connectionInfo.getDomain_url() + "/player_api.php";
                    AppUtils.logDebug("CategoriesActivitymovie_url", String.valueOf(url));
                    baseUrl = url;

                    new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES,
                            url, null,
                            seriesStreamListener)
                            .execute();


                } else {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else {
                // A parse failure caused by authentication closes the spinner and re-sends once
                // with credentials in the query string; other failures show the error and the
                // no-data view.
                if (authRetry) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    errorText = null;
                    authRetry = false;

                    LinkedHashMap<String, String> queryparams = new LinkedHashMap<>();
                    queryparams.put("username", FetchDataActivity.getUsername(false, connectionInfo));
                    queryparams.put("password", FetchDataActivity.getPassword(false, connectionInfo));
                    queryparams.put("action", "get_series_categories");

                    String auto_url = FetchDataActivity.buildUrlWithParams(baseUrl,
                            queryparams);

                    new HttpRequestTask(context, HttpRequestTask.REQUEST_PLAIN,
                            auto_url, null,
                            this)
                            .execute();
                    return;
                }
                Toast.makeText(context, errorText, Toast.LENGTH_LONG).show();
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Requests live categories and hands the resulting map to LiveStreamTask; there is no retry,
     * and any request error closes the activity.
     */
    public HttpRequestTask.RequestListener liveCategoryListener = new HttpRequestTask.RequestListener() {
        @Override
        public void onStart() {
            showLoading(getString(R.string.str_please_wait_fetch_live_tv));
        }

        @Override
        public void onResponse(String response) {
            // A JSON error is only logged, so onSuccess still starts the stream task with whatever
            // entries were added before the error.
            categoryMap = new HashMap<>();
            try {
                JSONArray jsonArray = new JSONArray(response);


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String cat_id = jsonObject.getString("category_id");
                    String category_name = jsonObject.getString("category_name") + "_" + i;


                    categoryMap.put(cat_id, category_name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.logDebug("CategoriesActivitylive_category_ee", String.valueOf(e));
            }
        }

        @Override
        public void onError(String error, int errorCode) {
            dismissDialog();
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        public RequestBody getCookies() {
            // Form body carrying the credentials and the "get_live_categories" action.
            RequestBody req = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_live_categories")
                    .build();

            return req;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onSuccess() {
            // A local variable, so the baseUrl field used by the movie and series retries is left
            // unchanged.
            String baseUrl = connectionInfo.getDomain_url() + "/player_api.php";
            AppUtils.logDebug("CategoriesActivityhashMap", String.valueOf(categoryMap));
            // The task receives the map object as it is now; a later categories response assigns a
            // new map to the field and does not affect this task.
            new LiveStreamTask(categoryMap).execute(baseUrl);
            AppUtils.logDebug("CategoriesActivitylive_category_success", String.valueOf(baseUrl));
        }
    };
    /**
     * Shared by the archive and settings popups; opening either one dismisses whichever is
     * showing.
     */
    public PopupWindow popupWindow;

    /**
     * Turns a category id of any JSON type into map-key text. Examples: null gives "", Integer 12
     * gives "12", Long 12 gives "12", Double 5.0 gives "5.0", a String comes back unchanged, and
     * an unlisted type gives "".
     */
    public static String toCategoryIdString(Object categoryId) {
        if (categoryId == null) {
            return "";
        }
        if (categoryId instanceof Double) {
            double d = (double) categoryId;
            return String.valueOf(d);
        }
        if (categoryId instanceof Integer) {
            return ((Integer) categoryId).toString();
        }
        if (categoryId instanceof Long) {
            return Long.toString((Long) categoryId);
        }
        if (categoryId instanceof Number) {
            return ((Integer) categoryId).toString();
        }
        if (categoryId instanceof String) {
            return String.valueOf(categoryId);
        }

        return "";
    }

    /**
     * Turns a rating of any JSON type into a whole number, 0 for null or unreadable input.
     * Examples: " 7.6 " rounds to 8, "7" gives 7, "" gives 0, Float 7.5 gives 8, Double 7.4 gives
     * 7, and "abc" throws NumberFormatException, which is caught and gives 0.
     */
    public static int parseRating(Object rating) {
        if (rating != null) {
            try {
                if (rating instanceof String) {
                    String ratingString = ((String) rating).trim();
                    if (ratingString.equalsIgnoreCase("")) {
                        return 0;
                    }
                    if (ratingString.contains(".")) {
                        return (int) Math.round(Double.parseDouble(ratingString));
                    }
                    if (ratingString.isEmpty()) {
                        return 0;
                    }
                    return Integer.parseInt(((String) rating).trim());
                }
                if (rating instanceof Float) {
                    return Math.round((Float) rating);
                }
                if (rating instanceof Double) {
                    return (int) Math.round((Double) rating);
                }
                if (rating instanceof Long) {
                    return ((Long) rating).intValue();
                }
                if (rating instanceof Number) {
                    return (Integer) rating;
                }
                return (Integer) rating;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Collects the category names of the rows listBaseModelsForUser returns for this connection,
     * keeping only rows whose connection id matches; the argument goes to the repository
     * unchanged, and the callers here pass "". Duplicates can appear, and callers only use
     * contains on the result.
     */
    public final ArrayList<String> getParentalCategories(String reqfor) {
        ArrayList<String> parentalList = new ArrayList<>();


        List<BaseModel> favouriteList = ContentRepository.initInstance(CategoriesActivity.this.context).listBaseModelsForUser(connectionInfo.getUid(), reqfor);

        AppUtils.logDebug("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfo));
        AppUtils.logDebug("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        if (!favouriteList.isEmpty()) {
            for (int i = 0; i < favouriteList.size(); i++) {
                BaseModel baseModel = favouriteList.get(i);
                AppUtils.logDebug("previouslyFavourite123_baseModel", String.valueOf(baseModel));

                if (baseModel instanceof LiveChannelModel) {
                    LiveChannelModel connectionInfoModel = ((LiveChannelModel) baseModel);
                    if (connectionInfoModel.getConnection_id() == connectionInfo.getUid()) {
                        parentalList.add(connectionInfoModel.getCategory_name());
                    }
                } else if (baseModel instanceof VodModel) {
                    VodModel connectionInfoModel = ((VodModel) baseModel);
                    if (connectionInfoModel.getConnection_id() == connectionInfo.getUid()) {
                        parentalList.add(connectionInfoModel.getCategory_name());
                    }
                } else if (baseModel instanceof SeriesModel) {
                    SeriesModel connectionInfoModel = ((SeriesModel) baseModel);
                    if (connectionInfoModel.getConnection_id() == connectionInfo.getUid()) {
                        parentalList.add(connectionInfoModel.getCategory_name());
                    }
                }

            }
        }

        return parentalList;
    }

    /**
     * Saves the primary sort preference for the kind of the first row, then reports that first row
     * to the listener as if chosen, so the receiver can refresh with the new order.
     */
    public final void applySortType(final int sort_type) {
        savePrimarySort(sort_type);
        if (connectionInfo != null) {
            if (categoryList != null && !categoryList.isEmpty()) {

                BaseModel base_model = categoryList.get(0);
                if (base_model instanceof VodModel) {
                    selectedCategory = ((VodModel) base_model).getCategory_name();

                } else {
                    // Every first row that is not a VodModel is cast to SeriesModel here.
                    selectedCategory = ((SeriesModel) base_model).getCategory_name();
                }

                if (getRefreshListener() != null) {
                    getRefreshListener().onCategorySelected(categoryList.get(0));
                }
            }
        }

    }

    /**
     * Saves the secondary sort preference and rebuilds the list through CategoryLoadTask, which
     * reloads from the repository without fetching or replacing the fragment.
     */
    public final void reloadCategories(final int sort_type) {
        saveSecondarySort(sort_type);
        if (connectionInfo != null) {
            new CategoryLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * Long-press menu for a category row: for connections whose type is not "playlist" it offers a
     * single archive toggle, worded from the row's current archive flag under the static
     * sourceFrom, plus a close item. With no toggle item the popup is never shown, and rows whose
     * id is in ContentRepository.staticCategories never show it either.
     */
    public final void showArchivePopup(View view, final String cat_id, final List<BaseModel> liveChannelModelList,
                                       final int position, String fromWhere,
                                       RecyclerView.ViewHolder holder, final ImageView iv_archive, final ImageView lock_img) {

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popup_view = inflater.inflate(R.layout.layout_popup, null);


        RecyclerView rv_popup = popup_view.findViewById(R.id.recycler_popup);
        rv_popup.setLayoutManager(new LinearLayoutManager(context));

        popupWindow = new PopupWindow(popup_view,
                (int) context.getResources().getDimension(R.dimen.popup_dialog_width),
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        final ArrayList<String> items = new ArrayList<>();

        // Playlist connections get no toggle item, so the size check below skips the whole popup
        // for them.
        if (!connectionInfo.getType().equals("playlist")) {

            if (liveChannelModelList != null) {
                switch (sourceFrom) {
                    case "frommovie":
                        // position indexes into the list passed in, which callers give as
                        // categoryList, and the cast follows sourceFrom set by showItemOptions
                        // just before.
                        VodModel vodModel = (VodModel) liveChannelModelList.get(position);
                        if (vodModel.isArchive()) {
                            items.add(context.getString(R.string.str_removearchive));
                        } else {
                            items.add(context.getString(R.string.str_addarchive));
                        }

                        break;
                    case "fromseries":
                        SeriesModel seriesModel = (SeriesModel) liveChannelModelList.get(position);
                        if (seriesModel.isArchive()) {
                            items.add(context.getString(R.string.str_removearchive));
                        } else {
                            items.add(context.getString(R.string.str_addarchive));
                        }

                        break;
                    case "fromlivetv":
                        LiveChannelModel liveChannelModel = (LiveChannelModel) liveChannelModelList.get(position);
                        if (liveChannelModel.isArchive()) {
                            items.add(context.getString(R.string.str_removearchive));
                        } else {
                            items.add(context.getString(R.string.str_addarchive));
                        }

                        break;
                    case "fromepg":
                        LiveChannelModel liveChannelModel1 = (LiveChannelModel) liveChannelModelList.get(position);
                        if (liveChannelModel1.isArchive()) {
                            items.add(context.getString(R.string.str_removearchive));
                        } else {
                            items.add(context.getString(R.string.str_addarchive));
                        }


                        break;

                }


            }
        }


        if (items.size() > 0) {
            items.add(context.getString(R.string.popup_close));

            PopupAdapter adapter = new PopupAdapter(context, items, new PopupAdapter.PopupItemListener() {
                @Override
                public void onItemClick(PopupAdapter.PopupViewHolder holder, int index) {

                    // Items are matched by their displayed text against the same string resources
                    // that built them; the close item matches neither, so it only dismisses.
                    String item = items.get(index);

                    if (item.equals(context.getString(R.string.str_addarchive))) {
                        setArchived(true, cat_id, liveChannelModelList, position, holder, iv_archive, lock_img);
                    } else if (item.equals(context.getString(R.string.str_removearchive))) {
                        setArchived(false, cat_id, liveChannelModelList, position, holder, iv_archive, lock_img);
                    }


                    popupWindow.dismiss();
                }
            });

            rv_popup.setAdapter(adapter);


            if (popupWindow != null) {
                if (view != null) {

                    // The static-category check comes after the adapter is set, so for those ids
                    // the popup is built but not shown.
                    if (Arrays.asList(ContentRepository.staticCategories).contains(cat_id)) {
                        return;
                    }

                    popupWindow.showAsDropDown(view, 0, 0);
                }
            }
        }

    }

    /**
     * Writes the archive flag for the category in the background using the repository call picked
     * by sourceFrom, then shows a toast and reloads the list with focus in the panel; "fromepg"
     * has no case, so nothing is written but the toast and reload still happen.
     */
    @SuppressLint("StaticFieldLeak")
    public final void setArchived(final boolean archived, final String cat_id, List<BaseModel> liveChannelModelList,
                                  final int position, final RecyclerView.ViewHolder holder,
                                  final ImageView iv_archive, ImageView lock_img) {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                switch (sourceFrom) {
                    case "frommovie":
                        ContentRepository.initInstance(CategoriesActivity.this.context).setLiveArchivedAlt(connectionInfo.getUid(),
                                cat_id, archived);
                        break;
                    case "fromseries":
                        ContentRepository.initInstance(CategoriesActivity.this.context).setLiveArchivedB(connectionInfo.getUid(),
                                cat_id, archived);
                        break;
                    case "fromlivetv":
                        ContentRepository.initInstance(CategoriesActivity.this.context).setLiveArchived(connectionInfo.getUid(), cat_id, archived);
                        break;

                }


                return null;
            }

            @Override
            protected void onPostExecute(String aVoid) {
                super.onPostExecute(aVoid);

                if (archived) {
                    Toast.makeText(CategoriesActivity.this.context, CategoriesActivity.this.context.getResources().getString(R.string.str_archived_successfully), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(CategoriesActivity.this.context, CategoriesActivity.this.context.getResources().getString(R.string.str_archived_removed_successfully), Toast.LENGTH_SHORT).show();
                }

                // Makes the rebuilt adapter open the panel and take focus, so the user stays in
                // the list after the change.
                pendingFocus = true;
                if (connectionInfo != null) {
                    loadCategories("archive" + archived);
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void notifyEpgSuccess() {
        AppUtils.logDebug("fetch1231_", "Success");
        Intent updateIntent = new Intent();
        updateIntent.setAction("com.multiiptv.m3u.xstream.epg_downloaded");

    }

    /**
     * Portal connections fetch xmltv.php on their domain with credentials posted as a form; other
     * types fetch their own EPG URL with a plain GET.
     */
    public final void fetchEpg() {
        if (connectionInfo != null) {
            if (connectionInfo.getType().equals("portal")) {
                String epgUrl = connectionInfo.getDomain_url() + "/xmltv.php?";
                AppUtils.logDebug("fetch1231_Epg123_url_123_", String.valueOf(epgUrl));
                fetchEpgFromUrl(epgUrl, HttpRequestTask.REQUEST_WITH_COOKIES);
            } else {
                fetchEpgFromUrl(connectionInfo.getEpg_url(), HttpRequestTask.REQUEST_PLAIN);
            }
        }
    }

    /**
     * Downloads a guide on the thread pool and reports through sendEpgStatus: "running" while
     * parsing, then whatever parseEpgResponse reports, or "failed" for a bad URL, a missing
     * response or body, an empty body, another status code or an exception.
     */
    @SuppressLint("StaticFieldLeak")
    public final void fetchEpgFromUrl(final String url, final int reqfor) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // Only a URL containing "http" is requested; null or other values fail at
                    // once.
                    if (url != null && url.contains("http")) {
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(url);

                        // Request code REQUEST_WITH_COOKIES posts the username and password as a form. Any other
                        // code sends a plain GET.
                        if (reqfor == HttpRequestTask.REQUEST_WITH_COOKIES) {
                            RequestBody apiRequest = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                    .addFormDataPart("username", connectionInfo.getUsername())
                                    .addFormDataPart("password", connectionInfo.getPassword())
                                    .build();
                            requestBuilder.post(apiRequest);
                        } else {
                            requestBuilder.get();
                        }

                        Request request = requestBuilder.build();
                        // Three-minute connect, read and write timeouts leave room for large guide
                        // documents.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(3, TimeUnit.MINUTES)
                                .readTimeout(3, TimeUnit.MINUTES)
                                .writeTimeout(3, TimeUnit.MINUTES).build();
                        Response response = client.newCall(request).execute();
                        if (response.networkResponse() != null) {

                            if (response.body() != null) {
                                int status = response.networkResponse().code();
                                AppUtils.logDebug("response_status", String.valueOf(status));
                                // 401 is handled like 200 and its body is parsed as a guide.
                                if (status == 200 || status == 401) {

                                    // The whole body is read into one string before parsing, so
                                    // the full document is held in memory.
                                    String res = response.body().string();
                                    if (!res.equalsIgnoreCase("")) {
                                        AppUtils.logDebug("response_res", res);
                                        sendEpgStatus("running");
                                        parseEpgResponse(res);
                                        notifyEpgSuccess();
                                    } else {
                                        sendEpgStatus("failed");
                                    }

                                } else {
                                    response.close();
                                    sendEpgStatus("failed");
                                }
                            } else {
                                sendEpgStatus("failed");
                            }

                        } else {
                            sendEpgStatus("failed");

                        }


                    } else {
                        sendEpgStatus("failed");
                    }

                } catch (Exception e) {

                    sendEpgStatus("failed");
                    e.printStackTrace();
                    AppUtils.logDebug("response_eeeee", String.valueOf(e));

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Refetches movies or series, matching reqFor, when automatic update is on, the content was
     * fetched at least once, and the saved day string is empty or differs from today. Both this
     * check and the save methods format the day as "dd-MMM-yyyy" with Locale.US, so plain string
     * equality compares days and month names stay the same in every device language.
     */
    public final void checkAutoUpdate() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());


        String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        Log.e(LOG_TAG, "checkAutoUpdatedailyContent: " + date);

        if (MyApplication.getInstance().getPrefManager().isMovieAutoUpdate() && reqFor.equals("Movies")) {
            if (MyApplication.getInstance().getPrefManager().isMoviesFetched()) {
                String update_date = MyApplication.getInstance().getPrefManager().getMovieUpdateDate();
                if (update_date.equals("")) {
                    fetchMovieCategories();
                } else {
                    if (!update_date.equals(date)) {
                        fetchMovieCategories();
                    }
                }
            }
        }

        if (MyApplication.getInstance().getPrefManager().isSeriesAutoUpdate() && reqFor.equals("Series")) {
            if (MyApplication.getInstance().getPrefManager().isSeriesFetched()) {
                String update_date = MyApplication.getInstance().getPrefManager().getSeriesUpdateDate();
                if (update_date.equals("")) {
                    fetchSeriesCategories();
                } else {
                    if (!update_date.equals(date)) {
                        fetchSeriesCategories();
                    }
                }
            }

        }
    }

    /**
     * Shared by all listeners and instances: raised when a parse error is an authentication error,
     * then acted on and lowered by the next onSuccess that checks it. Being static, it outlives
     * this activity.
     */
    public static boolean authRetry = false;

    /**
     * Kind of row being edited, set by showItemOptions and read later by showArchivePopup and by
     * setArchived's background task.
     */
    public static String sourceFrom = "";

    /**
     * Builds the adapter over categoryList with click, focus and long-press handling and attaches
     * it to the grid; the panel opens with focus only when pendingFocus was set, otherwise it
     * starts hidden.
     */
    public final void buildCategoryAdapter() {
        if (categoryList != null && !categoryList.isEmpty()) {
            categoryAdapter = new CategoryAdapter(context, categoryList, reqFor, new CategoryAdapter.CategoryClickListener() {
                @Override
                public void onItemClick(int position, final BaseModel b, View v) {
                    if (b instanceof VodModel) {
                        final VodModel vod = (VodModel) b;

                        // Parental rows first ask for a password; only onConfirm reports the
                        // choice and closes the panel, while dismissing or cancelling the dialog
                        // leaves everything as it was.
                        if (vod.isParental_control()) {
                            CustomDialogs.showPasswordAskDialog(context, new DialogListeners.ParentalDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {

                                    selectedCategory = vod.getCategory_name();
                                    if (getRefreshListener() != null) {
                                        getRefreshListener().onCategorySelected(b);
                                    }

                                    if (categoryLayout.getVisibility() == View.VISIBLE) {
                                        categoryLayout.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onDismiss(Dialog dialog) {

                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            });
                        } else {

                            selectedCategory = vod.getCategory_name();
                            if (getRefreshListener() != null) {
                                getRefreshListener().onCategorySelected(b);
                            }

                            if (categoryLayout.getVisibility() == View.VISIBLE) {
                                categoryLayout.setVisibility(View.GONE);
                            }
                        }
                    } else if (b instanceof SeriesModel) {
                        final SeriesModel series = (SeriesModel) b;
                        if (series.isParental_control()) {

                            CustomDialogs.showPasswordAskDialog(context, new DialogListeners.ParentalDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    selectedCategory = series.getCategory_name();
                                    if (getRefreshListener() != null) {
                                        getRefreshListener().onCategorySelected(b);
                                    }
                                    if (categoryLayout.getVisibility() == View.VISIBLE) {
                                        categoryLayout.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onDismiss(Dialog dialog) {

                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            });

                        } else {
                            // For series without parental control the listener is called before
                            // selectedCategory is updated, the reverse of the movie path.
                            if (getRefreshListener() != null) {
                                getRefreshListener().onCategorySelected(b);
                            }

                            selectedCategory = series.getCategory_name();
                            if (categoryLayout.getVisibility() == View.VISIBLE) {
                                categoryLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onItemFocusChange(int position, BaseModel b, boolean hasFocus) {


                }

                @Override
                public void onItemLongClick(int position, BaseModel b, RecyclerView.ViewHolder holder, ImageView iv_archive, ImageView lock_img) {
                    // Long press leads to the archive popup for the row.
                    showItemOptions(position, b, holder, iv_archive, lock_img);
                }
            }, !pendingFocus, selectedCategory);

            // One column, no wrap-around at the ends, and focus kept across layout passes so a
            // rebuilt list does not drop focus.
            categoryRecycler.setNumColumns(1);
            categoryRecycler.setLoop(false);
            categoryRecycler.setPreserveFocusAfterLayout(true);

            categoryRecycler.setAdapter(categoryAdapter);
            // Keeps selectedPosition current, which onKeyDown reads to move focus from the top row
            // to the settings icon.
            categoryRecycler.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subpostion) {
                    super.onChildViewHolderSelected(parent, child, position, subpostion);
                    selectedPosition = position;
                }
            });
            categoryAdapter.notifyDataSetChanged();

            // pendingFocus is used once and lowered, so later rebuilds start with the panel hidden
            // again.
            if (pendingFocus) {
                categoryRecycler.requestFocus();
                pendingFocus = false;
                categoryLayout.setVisibility(View.VISIBLE);
            } else {
                categoryLayout.setVisibility(View.GONE);
            }
        } else {
            categoryLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Picks sourceFrom and the category id for the archive popup from the row type; live rows
     * under reqFor "live", and every row when reqFor is "Unknown", "epg" or "Catch up", take the
     * live path and are cast to LiveChannelModel.
     */
    public final void showItemOptions(int position, BaseModel base_model, RecyclerView.ViewHolder holder,
                                      ImageView iv_archive, ImageView lock_img) {
        if ((base_model instanceof LiveChannelModel && reqFor.equals("live")) || reqFor.equals("Unknown") ||
                reqFor.equals("epg") || reqFor.equals("Catch up")) {
            LiveChannelModel liveChannelModel = (LiveChannelModel) base_model;

            sourceFrom = "fromlivetv";


            // The popup is anchored to the long-pressed row's view.
            showArchivePopup(holder.itemView, liveChannelModel.getCategory_id(), categoryList, position,
                    sourceFrom, holder, iv_archive, lock_img);


        } else if (base_model instanceof VodModel) {
            sourceFrom = "frommovie";
            VodModel vodModel = (VodModel) base_model;

            showArchivePopup(holder.itemView, vodModel.getCategory_id(), categoryList, position,
                    sourceFrom, holder, iv_archive, lock_img);


        } else if (base_model instanceof SeriesModel) {
            sourceFrom = "fromseries";
            SeriesModel seriesModel = (SeriesModel) base_model;

            showArchivePopup(holder.itemView, seriesModel.getCategory_id(), categoryList, position,
                    sourceFrom, holder, iv_archive, lock_img);

        } else if (base_model instanceof LiveChannelWithEpgModel) {
            LiveChannelWithEpgModel baseModel = ((LiveChannelWithEpgModel) base_model);
            sourceFrom = "fromepg";

            showArchivePopup(holder.itemView, baseModel.getLiveTVModel().getCategory_id(), categoryList, position,
                    sourceFrom, holder, iv_archive, lock_img);

        }
    }

    /**
     * Names of favourite items returned for this connection, used to re-mark items by name after a
     * refetch; live entries are read from LiveChannelWithEpgModel through their inner model, and
     * plain LiveChannelModel rows are not collected.
     */
    public final ArrayList<String> getAllFavouriteNames() {
        ArrayList<String> favourite = new ArrayList<>();

        List<BaseModel> favouriteList = ContentRepository.initInstance(CategoriesActivity.this.context).listBaseModelsByConnection(connectionInfo.getUid());

        AppUtils.logDebug("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfo));
        AppUtils.logDebug("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        for (int i = 0; i < favouriteList.size(); i++) {
            BaseModel baseModel = favouriteList.get(i);
            AppUtils.logDebug("previouslyFavourite123_baseModel", String.valueOf(baseModel));

            if (baseModel instanceof LiveChannelWithEpgModel) {
                LiveChannelWithEpgModel connectionInfoModel = ((LiveChannelWithEpgModel) baseModel);
                if (connectionInfoModel.getLiveTVModel().getConnection_id() == connectionInfo.getUid()) {
                    favourite.add(connectionInfoModel.getLiveTVModel().getName());
                }
            } else if (baseModel instanceof VodModel) {
                VodModel connectionInfoModel = ((VodModel) baseModel);
                if (connectionInfoModel.getConnection_id() == connectionInfo.getUid()) {
                    favourite.add(connectionInfoModel.getName());
                }
            } else if (baseModel instanceof SeriesModel) {
                SeriesModel connectionInfoModel = ((SeriesModel) baseModel);
                if (connectionInfoModel.getConnection_id() == connectionInfo.getUid()) {
                    favourite.add(connectionInfoModel.getName());
                }
            }

        }

        return favourite;
    }

    /**
     * Category names from listBaseModelsByUid for this connection, used to re-mark items as
     * archived after a refetch; callers here pass "" as the request kind.
     */
    public final ArrayList<String> getArchivedCategories(String reqfor) {
        ArrayList<String> archiveList = new ArrayList<>();

        List<BaseModel> favouriteList = ContentRepository.initInstance(CategoriesActivity.this.context).listBaseModelsByUid(connectionInfo.getUid(), reqfor);

        AppUtils.logDebug("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfo));
        AppUtils.logDebug("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        for (int i = 0; i < favouriteList.size(); i++) {
            BaseModel baseModel = favouriteList.get(i);
            AppUtils.logDebug("previouslyFavourite123_baseModel", String.valueOf(baseModel));

            if (baseModel instanceof LiveChannelModel) {
                LiveChannelModel connectionInfoModel = ((LiveChannelModel) baseModel);
                if (connectionInfoModel.getConnection_id() == connectionInfo.getUid()) {
                    archiveList.add(connectionInfoModel.getCategory_name());
                }
            } else if (baseModel instanceof VodModel) {
                VodModel connectionInfoModel = ((VodModel) baseModel);
                if (connectionInfoModel.getConnection_id() == connectionInfo.getUid()) {
                    archiveList.add(connectionInfoModel.getCategory_name());
                }
            } else if (baseModel instanceof SeriesModel) {
                SeriesModel connectionInfoModel = ((SeriesModel) baseModel);
                if (connectionInfoModel.getConnection_id() == connectionInfo.getUid()) {
                    archiveList.add(connectionInfoModel.getCategory_name());
                }
            }

        }

        return archiveList;
    }


    /**
     * Flips the show-hidden flag for the content kind of the first row and reloads. contentType
     * keeps its previous value when the list is empty and starts as "", which matches no case, so
     * a first toggle on an empty list changes no flag but still reloads.
     */
    public final void toggleCategoryFlag() {
        if (categoryList != null && categoryList.size() > 0) {
            if (categoryList.get(0) instanceof VodModel) {
                contentType = "movie";
            } else if (categoryList.get(0) instanceof SeriesModel) {
                contentType = "series";
            }
        }

        switch (contentType) {
            case "movie":
                if (MyApplication.getInstance().getPrefManager().isMovieFlag()) {
                    MyApplication.getInstance().getPrefManager().setMovieFlag(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setMovieFlag(true);
                }
                break;
            case "series":
                if (MyApplication.getInstance().getPrefManager().isSeriesFlag()) {
                    MyApplication.getInstance().getPrefManager().setSeriesFlag(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setSeriesFlag(true);
                }
                break;
            case "live":
                if (MyApplication.getInstance().getPrefManager().isLiveFlag()) {
                    MyApplication.getInstance().getPrefManager().setLiveFlag(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setLiveFlag(true);
                }
                break;
            case "Catch up":
                if (MyApplication.getInstance().getPrefManager().isCatchupFlag()) {
                    MyApplication.getInstance().getPrefManager().setCatchupFlag(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setCatchupFlag(true);
                }
                break;
            case "epg":
                if (MyApplication.getInstance().getPrefManager().isEpgFlag()) {
                    MyApplication.getInstance().getPrefManager().setEpgFlag(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setEpgFlag(true);
                }
                break;
        }


        // Reloads so the four-way query choice in loadCategories picks up the flipped flag.
        if (connectionInfo != null) {
            loadCategories("onCreate");

        }
    }

    /**
     * Builds the adapter over the given list and opens the panel at once, so a resorted list is
     * visible; unlike buildCategoryAdapter it neither reads pendingFocus nor requests focus.
     */
    public final void buildCategoryAdapterFrom(final ArrayList<BaseModel> cat_list) {
        if (cat_list != null && !cat_list.isEmpty()) {
            // The panel is shown before the adapter is attached.
            categoryLayout.setVisibility(View.VISIBLE);

            categoryAdapter = new CategoryAdapter(context, cat_list, reqFor, new CategoryAdapter.CategoryClickListener() {
                @Override
                public void onItemClick(int position, final BaseModel b, View v) {
                    if (b instanceof VodModel) {
                        final VodModel vod = (VodModel) b;

                        if (vod.isParental_control()) {
                            CustomDialogs.showPasswordAskDialog(context, new DialogListeners.ParentalDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {

                                    selectedCategory = vod.getCategory_name();
                                    if (getRefreshListener() != null) {
                                        getRefreshListener().onCategorySelected(b);
                                    }

                                    if (categoryLayout.getVisibility() == View.VISIBLE) {
                                        categoryLayout.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onDismiss(Dialog dialog) {

                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            });
                        } else {

                            selectedCategory = vod.getCategory_name();
                            if (getRefreshListener() != null) {
                                getRefreshListener().onCategorySelected(b);
                            }

                            if (categoryLayout.getVisibility() == View.VISIBLE) {
                                categoryLayout.setVisibility(View.GONE);
                            }
                        }
                    } else if (b instanceof SeriesModel) {

                        final SeriesModel series = (SeriesModel) b;
                        if (series.isParental_control()) {

                            CustomDialogs.showPasswordAskDialog(context, new DialogListeners.ParentalDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    selectedCategory = series.getCategory_name();
                                    if (getRefreshListener() != null) {
                                        getRefreshListener().onCategorySelected(b);
                                    }
                                    if (categoryLayout.getVisibility() == View.VISIBLE) {
                                        categoryLayout.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onDismiss(Dialog dialog) {

                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            });

                        } else {
                            if (getRefreshListener() != null) {
                                getRefreshListener().onCategorySelected(b);
                            }

                            selectedCategory = series.getCategory_name();
                            if (categoryLayout.getVisibility() == View.VISIBLE) {
                                categoryLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                }

                @Override
                public void onItemFocusChange(int position, BaseModel b, boolean hasFocus) {
                }

                @Override
                public void onItemLongClick(int position, BaseModel b, RecyclerView.ViewHolder holder, ImageView iv_archive, ImageView lock_img) {

                    showItemOptions(position, b, holder, iv_archive, lock_img);

                }
            }, !pendingFocus, selectedCategory);

            categoryRecycler.setNumColumns(1);
            categoryRecycler.setLoop(false);
            categoryRecycler.setPreserveFocusAfterLayout(true);

            categoryRecycler.setAdapter(categoryAdapter);
            categoryRecycler.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subpostion) {
                    super.onChildViewHolderSelected(parent, child, position, subpostion);
                    selectedPosition = position;
                }
            });
            categoryAdapter.notifyDataSetChanged();

        } else {
            categoryLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Closes only the dialog progressDialog refers to now.
     */
    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Replaces the shared reference, so a spinner shown earlier can no longer be closed through
     * dismissDialog.
     */
    public void showLoading(String message) {
        progressDialog = new ProgressDialog(context, R.style.MyPorgressDialogStyle);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Creates a new fragment for "Movies" or "Series" each time and replaces the container
     * content, tagged by class name; each fragment's focus callback writes focusIndex for the
     * D-pad handling.
     */
    public final void addCategoryFragment() {
        fragmentManager = getSupportFragmentManager();

        if (reqFor != null) {
            switch (reqFor) {

                case "Movies":
                    fragment = MoviesFragment.newInstance("", "", reqFor, new MoviesFragment.FirstLeftFocusListener() {
                        @Override
                        public void onFirstLeftFocused(int po) {
                            Log.e(LOG_TAG, "onfirstshowcat: called" + po);
                            focusIndex = po;
                        }
                    });
                    break;
                case "Series":
                    fragment = SeriesFragment.newInstance("", "", reqFor, new SeriesFragment.ItemFocusListener() {
                        @Override
                        public void onItemFocused(int po) {
                            Log.e(LOG_TAG, "onfirstshowcat: called" + po);

                            focusIndex = po;
                        }
                    });
                    break;
            }
            if (fragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getName());

                // Allows committing after the state was saved, since this runs from async
                // callbacks that can finish after the activity stopped.
                transaction.commitAllowingStateLoss();
            }
        }

    }


    /**
     * Settings popup with refresh, sort, parental and hidden-archive entries; each entry closes
     * the popup before acting.
     */
    public final void showSettingsPopup(View v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popup_view = inflater.inflate(R.layout.layout_popup_setting, null);


        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popupanim);
        popup_view.setAnimation(animation);


        TextView txt_sort_type = popup_view.findViewById(R.id.txt_sort_type);

        // Every kind other than "Movies" gets the series sort label.
        if (reqFor.equals("Movies")) {
            txt_sort_type.setText(getResources().getString(R.string.str_sort_by_movies));
        } else {
            txt_sort_type.setText(getResources().getString(R.string.str_sort_by_series));
        }

        LinearLayout LinearSortBy = popup_view.findViewById(R.id.linear_sortby);
        LinearLayout LinearSortByMovie = popup_view.findViewById(R.id.linear_sortby_movie);

        LinearLayout LinearParentalControl = popup_view.findViewById(R.id.linear_perentalcontrol);
        LinearLayout LinearShowHiddenArchive = popup_view.findViewById(R.id.linear_showhiearchive);
        LinearLayout LinearClose = popup_view.findViewById(R.id.linear_close);

        LinearLayout LinearRefresh = popup_view.findViewById(R.id.linear_refresh);

        LinearRefresh.setVisibility(View.VISIBLE);

        popupWindow = new PopupWindow(popup_view,

                (int) context.getResources().getDimension(R.dimen.popup_dialog_width)
                ,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        LinearRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh needs the app's internet flag; without it a no-internet dialog appears
                // and the popup stays open.
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(context, null);
                    return;
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Only movies and series can be refreshed here; for live nothing is fetched.
                if (reqFor.equals("Movies")) {
                    fetchMovieCategories();
                } else if (reqFor.equals("Series")) {
                    fetchSeriesCategories();
                }
            }
        });

        LinearClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        LinearParentalControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Opens the settings screen with the current kind and REQFOR set to 1.
                startact(context, SettingActivity.class, new Intent().putExtra("from", reqFor).putExtra("REQFOR", 1));
            }
        });

        LinearShowHiddenArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // Flips the show-hidden flag for the current kind and reloads the categories.
                toggleCategoryFlag();

            }
        });

        LinearSortBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // Opens with the primary sort type and saves the choice as the secondary sort
                // through reloadCategories.
                CustomDialogs.showSortByDialog(context, getSeriesSortType(), new DialogListeners.SortDialogListener() {
                    @Override
                    public void onSortSelected(Dialog dialog, int sort_type) {
                        reloadCategories(sort_type);
                    }
                });

            }
        });

        LinearSortByMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // Opens with the secondary sort type and saves the choice as the primary sort
                // through applySortType.
                CustomDialogs.showSortByListDialog(context, getMovieSortType(), new DialogListeners.SortDialogListener() {
                    @Override
                    public void onSortSelected(Dialog dialog, int sort_type) {
                        applySortType(sort_type);
                    }
                });

            }
        });

        if (popupWindow != null) {


            if (v != null) {

                Rect locationRootTarget = new Rect();
                Rect rectCardView = new Rect();

                // Each getGlobalVisibleRect call overwrites the rectangle the local call just
                // filled, so screen coordinates are what reach showAtLocation.
                settingsIcon.getLocalVisibleRect(locationRootTarget);
                settingsIcon.getGlobalVisibleRect(locationRootTarget);

                categoryLayout.getLocalVisibleRect(rectCardView);
                categoryLayout.getGlobalVisibleRect(rectCardView);
                // Placed at the category panel's left edge, just below the settings icon.
                popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, rectCardView.left, locationRootTarget.bottom);
            }
        }

    }

    public CategorySelectListener getRefreshListener() {
        return CategoriesActivity.this.refreshListener;
    }

    /**
     * Reformats a date string in the device locale as "dd-MMM-yyyy"; the input is parsed with the
     * deprecated Date(String) constructor, and any failure returns the input unchanged.
     */
    public final String updateDateForDifferentLocale(String date) {
        try {
            Date newDate;
            DateFormat newDateTimeFormat;

            newDateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
            newDate = new Date(date);


            Log.e(LOG_TAG, "updateDateForDifferentLocale: " + newDateTimeFormat.format(newDate));
            return newDateTimeFormat.format(newDate);

        } catch (Exception ex) {
            Log.e(LOG_TAG, "updateDateForDifferentLocale: " + ex.getMessage());
            return date;
        }
    }

    /**
     * Stores today's movie update day in the same US-locale format checkAutoUpdate compares
     * against.
     */
    public final void saveUpdateDate() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());

        String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        Log.e(LOG_TAG, "onFinish: date:" + date);
        MyApplication.getInstance().getPrefManager().setLastMovieUpdate(date);

    }

    /**
     * Stores today's series update day in the same US-locale format checkAutoUpdate compares
     * against.
     */
    public final void saveSeriesUpdateDate() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());

        String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        Log.e(LOG_TAG, "onFinish: date:" + date);
        MyApplication.getInstance().getPrefManager().setLastSeriesUpdate(date);

    }

    /**
     * Returns the primary sort preference for the kind of the first row, series or movie, or 0
     * when the list is empty or holds live rows.
     */
    public final int getSeriesSortType() {

        if (categoryList != null && !categoryList.isEmpty()) {
            BaseModel base_model = categoryList.get(0);
            if (base_model instanceof SeriesModel) {
                return MyApplication.getInstance().getPrefManager().getSeriesSortType();
            } else if (base_model instanceof VodModel) {
                return MyApplication.getInstance().getPrefManager().getMovieSortType();
            }
        }
        return 0;
    }

    /**
     * Saves to the primary sort preference of the first row's kind; nothing is saved for an empty
     * list or live rows.
     */
    public final void savePrimarySort(int sort_type) {
        if (categoryList != null && !categoryList.isEmpty()) {
            BaseModel base_model = categoryList.get(0);
            if (base_model instanceof SeriesModel) {
                MyApplication.getInstance().getPrefManager().saveSeriesSortType(sort_type);
            } else if (base_model instanceof VodModel) {
                MyApplication.getInstance().getPrefManager().saveMovieSortType(sort_type);
            }
        }
    }

    /**
     * Returns the secondary sort preference for the kind of the first row, or 0 when the list is
     * empty or holds live rows.
     */
    public final int getMovieSortType() {

        if (categoryList != null && !categoryList.isEmpty()) {
            BaseModel base_model = categoryList.get(0);
            if (base_model instanceof SeriesModel) {
                return MyApplication.getInstance().getPrefManager().getSeriesSortTypeSecondary();
            } else if (base_model instanceof VodModel) {
                return MyApplication.getInstance().getPrefManager().getMovieSortTypeSecondary();
            }
        }
        return 0;
    }

    /**
     * Saves to the secondary sort preference of the first row's kind; nothing is saved for an
     * empty list or live rows.
     */
    public final void saveSecondarySort(int sort_type) {
        if (categoryList != null && !categoryList.isEmpty()) {
            BaseModel base_model = categoryList.get(0);
            if (base_model instanceof SeriesModel) {
                MyApplication.getInstance().getPrefManager().saveSeriesSortTypeSecondary(sort_type);
            } else if (base_model instanceof VodModel) {
                MyApplication.getInstance().getPrefManager().saveMovieSortTypeSecondary(sort_type);
            }
        }
    }

    /**
     * Gives the item the id and name "Uncategorised" and default index 10000, so ordering by
     * default index places it after categories with lower positions.
     */
    public final void markUncategorised(BaseModel base_model) {
        if (base_model instanceof LiveChannelModel) {
            LiveChannelModel liveChannelModel = (LiveChannelModel) base_model;
            liveChannelModel.setCategory_id("Uncategorised");
            liveChannelModel.setCategory_name("Uncategorised");
            liveChannelModel.setDefault_category_index(10000);
        } else if (base_model instanceof VodModel) {
            VodModel vodModel = (VodModel) base_model;
            vodModel.setCategory_id("Uncategorised");
            vodModel.setCategory_name("Uncategorised");
            vodModel.setDefault_category_index(10000);

        } else if (base_model instanceof SeriesModel) {
            SeriesModel seriesModel = (SeriesModel) base_model;
            seriesModel.setCategory_id("Uncategorised");
            seriesModel.setCategory_name("Uncategorised");
            seriesModel.setDefault_category_index(10000);
        }
    }

    /**
     * Static so the rebroadcast runnable can repost itself through this field and a later status
     * can remove it; the Handler binds to the looper of the thread that loads the class.
     */
    public static Runnable epg_runnable;
    public static final Handler uihandler = new Handler();

    /**
     * Broadcasts the EPG status with action "EPGSERVICE". "running" also starts a rebroadcast
     * every second, and "completed" or "failed" removes the pending one. Example: "running" at
     * time t is sent again at t+1s, t+2s and so on until a final status arrives.
     */
    public final void sendEpgStatus(final String status) {
        Log.e(LOG_TAG, "sendBroadcast: status:" + status);
        Intent epgIntent = new Intent();
        epgIntent.setAction("EPGSERVICE");
        epgIntent.putExtra("status", status);
        context.sendBroadcast(epgIntent);

        if (status.equalsIgnoreCase("running")) {
            epg_runnable = new Runnable() {
                @Override
                public void run() {


                    Intent epgIntent = new Intent();
                    epgIntent.setAction("EPGSERVICE");
                    epgIntent.putExtra("status", status);
                    context.sendBroadcast(epgIntent);

                    // Reposts itself through the static field, which is how removeCallbacks can
                    // find the pending run later.
                    uihandler.postDelayed(epg_runnable, 1000);


                }
            };
            uihandler.postDelayed(epg_runnable, 1000);

        }


        if (status.equalsIgnoreCase("completed") || status.equalsIgnoreCase("failed")) {

            uihandler.removeCallbacks(epg_runnable);

        }

    }

    /**
     * Stores the receiver of category choices; replacing it sends later choices to the new
     * receiver only.
     */
    public void setRefreshListener(CategorySelectListener fragmentRefreshListener) {
        this.refreshListener = fragmentRefreshListener;
    }

    /**
     * Callback between the category list and the content shown beside it; buildCategoryAdapter,
     * buildCategoryAdapterFrom and applySortType call onCategorySelected.
     */
    public interface CategorySelectListener {
        void onCategorySelected(BaseModel b);

        void onCategoryFocused(BaseModel b);
    }

    /**
     * Reloads the category list from the repository with the same query choice as loadCategories,
     * but with no spinner and no fetch fallback, and rebuilds the adapter through
     * buildCategoryAdapterFrom.
     */
    @SuppressLint("StaticFieldLeak")
    public class CategoryLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing runs on the main thread before the background query, emptying the list the
            // current adapter holds.
            if (categoryList != null) {
                categoryList.clear();
            }

        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (reqFor.equals("Movies")) {
                vodList = new ArrayList<>();
                if (!MyApplication.getInstance().getPrefManager().isMovieFilterActive()) {
                    if (MyApplication.getInstance().getPrefManager().isMovieFlag()) {
                        vodList = ContentRepository.initInstance(CategoriesActivity.this.context).listVodsSortedAlt(connectionInfo.getUid(), true);
                    } else {
                        vodList = ContentRepository.initInstance(CategoriesActivity.this.context).listVodsSortedAlt2(connectionInfo.getUid(), true);
                    }
                } else {
                    if (MyApplication.getInstance().getPrefManager().isMovieFlag()) {
                        vodList = ContentRepository.initInstance(CategoriesActivity.this.context).listVodsSortedByParental(connectionInfo.getUid(), true);
                    } else {
                        vodList = ContentRepository.initInstance(CategoriesActivity.this.context).listVodsSortedAlt3(connectionInfo.getUid(), true);
                    }
                }

                categoryList = new ArrayList<>();
                categoryList.addAll(vodList);
            } else if (reqFor.equals("Series")) {
                seriesList = new ArrayList<>();
                if (!MyApplication.getInstance().getPrefManager().isSeriesFilterActive()) {
                    if (MyApplication.getInstance().getPrefManager().isSeriesFlag()) {
                        seriesList = ContentRepository.initInstance(CategoriesActivity.this.context).listSeriesSorted(connectionInfo.getUid(), true);
                    } else {
                        seriesList = ContentRepository.initInstance(CategoriesActivity.this.context).listSeriesSortedAlt(connectionInfo.getUid(), true);
                    }
                } else {
                    if (MyApplication.getInstance().getPrefManager().isSeriesFlag()) {
                        seriesList = ContentRepository.initInstance(CategoriesActivity.this.context).listSeriesSortedAlt3(connectionInfo.getUid(), true);
                    } else {
                        seriesList = ContentRepository.initInstance(CategoriesActivity.this.context).listSeriesSortedAlt2(connectionInfo.getUid(), true);
                    }
                }

                categoryList = new ArrayList<>();
                categoryList.addAll(seriesList);
            } else if (reqFor.equals("live")) {
                liveList = new ArrayList<>();
                liveList = ContentRepository.initInstance(CategoriesActivity.this.context).listLiveChannelsSortedMode(connectionInfo.getUid(), true, "live");
                categoryList = new ArrayList<>();
                categoryList.addAll(liveList);
            }
            AppUtils.logDebug("live123_", String.valueOf(categoryList.size()));

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Rebuilds with whatever the query returned; an empty list hides the panel.
            buildCategoryAdapterFrom(categoryList);
        }
    }

    /**
     * Downloads the get_live_streams response with OkHttp, reports download progress, parses and
     * saves the channels, then reloads categories or closes the activity on failure.
     */
    @SuppressLint("StaticFieldLeak")
    public class LiveStreamTask extends AsyncTask<String, String, Void> {

        /**
         * 1 after a body was read and passed to parseAndSave, 0 otherwise; errorMessage holds the
         * toast text shown on failure.
         */
        public int resultCode = 0;
        public String errorMessage = "";

        /**
         * Byte count of the latest read, stored on the task while the loop runs.
         */
        public long bytesRead;
        /**
         * The category map taken at construction; it keeps this object even if the activity's
         * field is assigned a new map later.
         */
        public HashMap<String, String> categoryMap;


        public LiveStreamTask(HashMap<String, String> categoryMap) {
            this.categoryMap = categoryMap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(String... strings) {
            if (!isCancelled()) {
                // Only a URL containing "http" is requested; otherwise the invalid-URL message is
                // set.
                if (strings[0] != null && strings[0].contains("http")) {
                    RequestBody request = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("username", connectionInfo.getUsername())
                            .addFormDataPart("password", connectionInfo.getPassword())
                            .addFormDataPart("action", "get_live_streams")
                            .build();

                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(strings[0]);

                    requestBuilder.post(request);


                    Request httpRequest = requestBuilder.build();
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(3, TimeUnit.MINUTES)
                            .readTimeout(3, TimeUnit.MINUTES)
                            .writeTimeout(3, TimeUnit.MINUTES).build();
                    // Try-with-resources closes the response however the block ends.
                    try (Response response = client.newCall(httpRequest).execute()) {
                        if (response.networkResponse() != null) {
                            int status = response.networkResponse().code();
                            AppUtils.logDebug("CategoriesActivityfetch1231_status", String.valueOf(status));
                            // Statuses other than 200 and 401 fail with the no-connection message;
                            // 401 is read like 200.
                            if (status != 200 && status != 401) {
                                resultCode = 0;
                                errorMessage = context.getString(R.string.str_error_no_internet_connection);
                                return null;
                            }
                            if (response.body() != null) {
                                InputStream input = response.body().byteStream();
                                long lengthOfFile = response.body().contentLength();

                                AppUtils.logDebug("CategoriesActivityfetch1231_lengthoffile", String.valueOf(lengthOfFile));

                                byte data[] = new byte[1024];
                                long total = 0;
                                StringBuilder sb = new StringBuilder();
                                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                                // Reads 1 KB at a time; with a known length each chunk publishes a
                                // percentage, e.g. 512 KB read of 2048 KB gives 25, and an unknown
                                // length (-1) publishes an empty value.
                                while ((bytesRead = input.read(data)) != -1) {
                                    total += bytesRead;
                                    byteBuffer.write(data, 0, (int) bytesRead);
                                    if (lengthOfFile != -1) {
                                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                                    } else {
                                        publishProgress("");
                                    }
                                }
                                // Decoding the whole buffer once at the end keeps multi-byte UTF-8
                                // characters intact when they span two chunks.
                                sb.append(byteBuffer.toString("UTF-8"));
                                AppUtils.logDebug("CategoriesActivityfetch1231_stringBuilder", String.valueOf(sb.toString()));

                                // parseAndSave catches its own JSON errors, so resultCode still
                                // becomes 1 after a body that does not parse.
                                parseAndSave(sb.toString());

                                // The stream is closed here after a full read. On an exception
                                // during the read, closing the response releases it.
                                input.close();
                                resultCode = 1;
                                return null;
                            }
                        }
                        // Reached when there is no network response or no body; both count as a
                        // server error.
                        resultCode = 0;
                        errorMessage = context.getString(R.string.str_error_internal_server_error);
                    } catch (Exception ex) {
                        resultCode = 0;
                        ex.printStackTrace();
                        AppUtils.logDebug("CategoriesActivityfetch1231_eeeee", String.valueOf(ex));
                        errorMessage = context.getString(R.string.str_error_internal_server_error);
                    }
                } else {
                    resultCode = 0;
                    errorMessage = context.getString(R.string.str_error_invalid_url);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Set even on failure, so loadCategories will not start another live fetch in this
            // activity.
            loadedLive = true;
            dismissDialog();
            // Failure shows the message and closes the activity; success reloads the categories,
            // the same way for either value of liveFetchFlag.
            if (resultCode == 0) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                finish();
            } else {
                if (liveFetchFlag) {
                    loadCategories("from fetch");
                } else {
                    loadCategories("from fetch");
                }
            }
        }

        @Override
        protected void onCancelled(Void aVoid) {
        }

        /**
         * Turns the live streams array into LiveChannelModel rows, maps stream type "created_live"
         * to "live", carries favourites over by name, and saves all rows in a single
         * updateLiveChannels call before stamping the connection; no batching is used and no
         * parental or archive marks are restored here.
         */
        public void parseAndSave(String response) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                List<LiveChannelModel> liveChannelList = new ArrayList<>();
                ArrayList<String> previouslyFavourite = getAllFavouriteNames();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject oneObject = jsonArray.getJSONObject(i);
                    LiveChannelModel objItem = new LiveChannelModel();
                    objItem.setConnection_id(connectionInfo.getUid());

                    if (oneObject.has("num")) {
                        objItem.setNum(oneObject.getLong("num"));
                    }
                    if (oneObject.has("name")) {
                        objItem.setName(oneObject.getString("name"));
                    }
                    if (oneObject.has("stream_type")) {
                        String stream_type = oneObject.getString("stream_type");
                        if (stream_type.equals("created_live")) {
                            stream_type = "live";
                        }
                        objItem.setStream_type(stream_type);
                    }
                    if (oneObject.has("stream_id")) {
                        objItem.setStream_id(oneObject.getString("stream_id"));
                    }
                    if (oneObject.has("stream_icon")) {
                        objItem.setStream_icon(oneObject.getString("stream_icon"));
                    }
                    if (oneObject.has("epg_channel_id")) {
                        objItem.setEpg_channel_id(oneObject.getString("epg_channel_id"));
                    }
                    if (oneObject.has("added")) {
                        objItem.setAdded(oneObject.getString("added"));
                    }
                    if (oneObject.has("category_id")) {
                        Object cat_id = oneObject.get("category_id");
                        String catString = String.valueOf(cat_id);

                        // A string id is looked up as is and other types are turned into text
                        // first, then "name_index" is split at the last underscore. Example:
                        // "Sports_2" gives name "Sports" and index 2; a missing entry or a value
                        // without an underscore gives Uncategorised.
                        if (cat_id instanceof String) {
                            objItem.setCategory_id(oneObject.getString("category_id"));
                            if (this.categoryMap != null) {
                                String catName = categoryMap.get(objItem.getCategory_id());

                                if (catName != null && catName.contains("_")) {
                                    String category_name = catName.substring(0, catName.lastIndexOf("_"));
                                    AppUtils.logDebug("category123_category_name", category_name);
                                    int index =
                                            Integer.parseInt(catName.substring(catName.lastIndexOf("_") + 1));

                                    AppUtils.logDebug("category123_default_category_index", String.valueOf(index));

                                    objItem.setCategory_name(category_name);
                                    objItem.setDefault_category_index(index);
                                } else {
                                    markUncategorised(objItem);
                                }
                            }
                        } else {
                            if (oneObject.isNull("category_id") && catString.equals("")) {
                                markUncategorised(objItem);
                            } else {
                                objItem.setCategory_id(catString);
                                if (this.categoryMap != null) {
                                    String catName = categoryMap.get(objItem.getCategory_id());

                                    if (catName != null && catName.contains("_")) {
                                        String category_name = catName.substring(0, catName.lastIndexOf("_"));
                                        AppUtils.logDebug("category123_category_name", category_name);
                                        int index =
                                                Integer.parseInt(catName.substring(catName.lastIndexOf("_") + 1));

                                        AppUtils.logDebug("category123_default_category_index",
                                                String.valueOf(index));

                                        objItem.setCategory_name(category_name);
                                        objItem.setDefault_category_index(index);
                                    } else {
                                        markUncategorised(objItem);
                                    }
                                }
                            }
                        }


                    }
                    if (oneObject.has("custom_sid")) {
                        objItem.setCustom_sid(oneObject.getString("custom_sid"));
                    }
                    if (oneObject.has("tv_archive")) {
                        objItem.setTv_archive(oneObject.getString("tv_archive"));
                    }
                    if (oneObject.has("direct_source")) {
                        objItem.setDirect_source(oneObject.getString("direct_source"));
                    }
                    if (oneObject.has("tv_archive_duration")) {
                        objItem.setTv_archive_duration(oneObject.getString("tv_archive_duration"));
                    }

                    AppUtils.logDebug("previouslyFavourite123_getName", String.valueOf(objItem.getName()));

                    // Favourites are matched by channel name, so every new channel sharing a
                    // favourite's name is marked.
                    if (previouslyFavourite != null && previouslyFavourite.size() > 0 && previouslyFavourite.contains(objItem.getName())) {
                        AppUtils.logDebug("previouslyFavourite123_getName", "iffff");
                        objItem.setFavourite(true);
                    } else {
                        objItem.setFavourite(false);
                    }


                    liveChannelList.add(objItem);
                }

                // All channels are written in one call with the connection id, then the local list
                // is emptied.
                ContentRepository.initInstance(CategoriesActivity.this.context).updateLiveChannels(liveChannelList, connectionInfo.getUid());
                liveChannelList.clear();

                // Stamps the connection only after the whole array was parsed and saved.
                ContentRepository.initInstance(CategoriesActivity.this.context).updateConnectionSync(System.currentTimeMillis(), connectionInfo.getUid());


            } catch (JSONException e) {
                e.printStackTrace();

                AppUtils.logDebug("CategoriesActivity_eeee", String.valueOf(e));
            }


        }
    }

}
