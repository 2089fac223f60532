/*
 * Shows the movies or series of one category in a six-column grid, and fills a detail pane for
 * whichever item has focus. The host DetailedCategoryActivity supplies the connection, the
 * category id and whether Movies or Series are wanted. CategoryLoadTask reads the matching rows
 * from AppDatabase on a worker thread, and setupAdapter hands them to CategoryAdapter2. On each
 * focus change the item's id goes into mStreamId and its name into mNameView. Then either the
 * stored model is shown at once, or an HttpRequestTask posts credentials and id to player_api.php
 * and one of two listeners parses the JSON reply for showInfo. A shimmer placeholder covers the
 * main layout from view creation, and again on each focus change, until showInfo or an error
 * callback turns it off.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.activities.DetailedCategoryActivity;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.MediaInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.utils.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.request.RequestOptions;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The host must be a DetailedCategoryActivity: onCreate casts it to that type, and bindViews, the
 * load task and setupAdapter read its firstConnection, requestFor and categoryId.
 */
public class MovieSeriesCategoryFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String LOG_TAG = "MSFullCategory";
    /**
     * Copied from the host's firstConnection in bindViews. Its uid selects database rows, and its
     * domain URL, username and password feed every info request.
     */
    public ConnectionInfoModel mConnectionInfo;
    /**
     * Filled from the arguments in onCreate; mParam1 receives the param2 that newInstance stored
     * under ARG_PARAM1, and mParam2 receives the id.
     */
    public String mParam1;
    public String mParam2;

    public VerticalGridView mGridView;
    public CategoryAdapter2 mAdapter;
    public DetailedCategoryActivity mActivity;
    /**
     * mVodList and mSeriesList hold the latest query result for one kind, and mBaseModels, the
     * list the adapter shows, is refilled from whichever of them was loaded.
     */
    public List<VodModel> mVodList;
    public List<SeriesModel> mSeriesList;
    public List<BaseModel> mBaseModels = new ArrayList<>();

    public View mMoviesMainLayout;
    public ProgressBar mProgressBar;
    public TextView mNameView;
    public TextView mDescriptionView;
    public TextView mReleaseYearView;
    public ImageView mBackImageView;
    /**
     * Id of the item that last gained focus: the vod stream id for a movie or the series id for a
     * series. Both listeners send it and check replies against it.
     */
    public String mStreamId;
    public String mStreamExtension;
    /**
     * Set only for series, before their request starts; the series parser casts it to SeriesModel
     * to stamp each episode with the series id, name and category.
     */
    public BaseModel mSelectedModel;

    /**
     * Replaced by the series listener only when a reply has a seasons array, and otherwise keeps
     * its last value.
     */
    public SeriesInfoModel mSeriesInfo;
    public ProgressDialog mProgressDialog;

    /**
     * setLoading shows mMainLayout and mPlaceholderLayout one at a time, and the shimmer inside
     * the placeholder runs only while the placeholder is visible.
     */
    public LinearLayout mMainLayout;
    public LinearLayout mPlaceholderLayout;
    public ShimmerFrameLayout mShimmerLayout;

    /**
     * Static pass-throughs to instance state; the load task, the focus callback and both request
     * listeners reach the fragment's fields and methods through these.
     */
    public static void setLoadingState(MovieSeriesCategoryFragment movieSeriesCategoryFragment, boolean loading) {
        movieSeriesCategoryFragment.setLoading(loading);
    }

    public static TextView getNameView(MovieSeriesCategoryFragment movieSeriesCategoryFragment) {
        return movieSeriesCategoryFragment.mNameView;
    }

    /**
     * Moves a live, movie or series model into a shared bucket with id and name Uncategorised and
     * default index 10000; a model of any other subtype is left unchanged.
     */
    public final void setUncategorised(BaseModel baseModel) {
        if (baseModel instanceof LiveChannelModel) {
            ((LiveChannelModel) baseModel).setCategory_id("Uncategorised");
            ((LiveChannelModel) baseModel).setCategory_name("Uncategorised");
            ((LiveChannelModel) baseModel).setDefault_category_index(10000);
        } else if (baseModel instanceof VodModel) {
            ((VodModel) baseModel).setCategory_id("Uncategorised");
            ((VodModel) baseModel).setCategory_name("Uncategorised");
            ((VodModel) baseModel).setDefault_category_index(10000);
        } else if (baseModel instanceof SeriesModel) {
            ((SeriesModel) baseModel).setCategory_id("Uncategorised");
            ((SeriesModel) baseModel).setCategory_name("Uncategorised");
            ((SeriesModel) baseModel).setDefault_category_index(10000);
        }
    }

    /**
     * The two listener getters let the focus callback hand the fragment's single movie or series
     * listener to each new HttpRequestTask.
     */
    public static HttpRequestTask.RequestListener getMovieCallback(MovieSeriesCategoryFragment movieSeriesCategoryFragment) {
        return movieSeriesCategoryFragment.mMovieInfoCallback;
    }

    /**
     * Besides going into the bundle, id is written to the static sParam2, so that value is shared
     * by every instance and the latest call wins; loadData only logs it.
     */
    public static MovieSeriesCategoryFragment newInstance(String param1, String param2, String id) {
        MovieSeriesCategoryFragment fragment = new MovieSeriesCategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param2);
        args.putString(ARG_PARAM2, id);
        sParam2=id;
        fragment.setArguments(args);
        return fragment;
    }

    public static String sParam2="";
    public static DetailedCategoryActivity getActivityRef(MovieSeriesCategoryFragment movieSeriesCategoryFragment)
    {
        return movieSeriesCategoryFragment.mActivity;
    }
    public static void showModelInfo(MovieSeriesCategoryFragment baseCategoryFragment,BaseModel model)
    {
        baseCategoryFragment.showModelinfo( model);
    }

    public static BaseModel getSelectedModel(MovieSeriesCategoryFragment baseCategoryFragment)
    {
        return baseCategoryFragment.mSelectedModel;
    }
    /**
     * Returns the model it stored so the call can be used as an expression; setSeriesInfo,
     * setVodList and setSeriesList follow the same pattern.
     */
    public static BaseModel setSelectedModel(MovieSeriesCategoryFragment baseCategoryFragment,BaseModel model)
    {
        baseCategoryFragment.mSelectedModel=model;
        return model;
    }
    public static HttpRequestTask.RequestListener getSeriesCallback(MovieSeriesCategoryFragment baseCategoryFragment) {
        return baseCategoryFragment.mSeriesInfoCallback;
    }

    public static void showMediaInfo(MovieSeriesCategoryFragment baseCategoryFragment, String type, MediaInfoModel info) {
        baseCategoryFragment.showInfo(type,info);
    }

    public static ProgressBar getProgressBar(MovieSeriesCategoryFragment baseCategoryFragment) {
        return baseCategoryFragment.mProgressBar;
    }

    public static SeriesInfoModel getSeriesInfo(MovieSeriesCategoryFragment baseCategoryFragment) {
        return baseCategoryFragment.mSeriesInfo;
    }

    public static SeriesInfoModel setSeriesInfo(MovieSeriesCategoryFragment baseCategoryFragment, SeriesInfoModel model) {
        baseCategoryFragment.mSeriesInfo = model;
        return model;
    }

    /**
     * Raw List types; mVodList and mSeriesList are null until the load task first sets them.
     */
    public static List getVodList(MovieSeriesCategoryFragment baseCategoryFragment) {
        return baseCategoryFragment.mVodList;
    }

    public static List setVodList(MovieSeriesCategoryFragment baseCategoryFragment, List vodList) {
        baseCategoryFragment.mVodList = vodList;
        return vodList;
    }

    public static ConnectionInfoModel getConnectionInfo(MovieSeriesCategoryFragment baseCategoryFragment) {
        return baseCategoryFragment.mConnectionInfo;
    }

    /**
     * Unlike the vod and series lists, mBaseModels is created with the fragment and in this file
     * is only cleared and refilled, never replaced, so the adapter's reference to it stays valid.
     */
    public static List getBaseModels(MovieSeriesCategoryFragment baseCategoryFragment) {
        return baseCategoryFragment.mBaseModels;
    }

    public static List getSeriesList(MovieSeriesCategoryFragment baseCategoryFragment) {
        return baseCategoryFragment.mSeriesList;
    }

    public static List setSeriesList(MovieSeriesCategoryFragment baseCategoryFragment, List seriesModels) {
        baseCategoryFragment.mSeriesList = seriesModels;
        return seriesModels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException for any other host; mActivity is needed by bindViews,
        // which runs later from onCreateView.
        mActivity = (DetailedCategoryActivity) getActivity();
        // Without arguments, mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragmentmoviesseriesfullcat, container, false);

        // bindViews also starts the data load, so it runs only once the layout is fully inflated.
        bindViews(view);
        return view;
    }
    /**
     * Finds the views, shows the placeholder, gives the grid six columns and starts loadData when
     * the host has a connection. setLoading(true) runs as soon as the three layouts it touches are
     * found, because it dereferences only those.
     */
    @SuppressLint("StaticFieldLeak")
    public final void bindViews(View v) {
        mMainLayout=v.findViewById(R.id.llmainlayout);
        mPlaceholderLayout=v.findViewById(R.id.llplaceholder);
        mShimmerLayout=v.findViewById(R.id.parentShimmerLayout);
        setLoading(true);


        mProgressBar = v.findViewById(R.id.progressBar);
        mMoviesMainLayout = v.findViewById(R.id.rl_moviesmain);
        mGridView = v.findViewById(R.id.rvcatlist);
        mNameView = v.findViewById(R.id.txtname);
        mDescriptionView = v.findViewById(R.id.txtdiscription);
        mReleaseYearView = v.findViewById(R.id.txtreleaseyear);
        mBackImageView = v.findViewById(R.id.iv_backimage);


        final int numOfCols=6;
        mGridView.setLayoutManager(new GridLayoutManager(mActivity, numOfCols));

        mConnectionInfo = mActivity.firstConnection;
        // With no connection the load never starts, and the placeholder shown above stays up,
        // since only showInfo and the error callbacks call setLoading(false).
        if (mConnectionInfo != null) {
            Log.e(LOG_TAG, "bindViews: connectionInfoModel is not null");
            loadData();
        } else {
            Log.e(LOG_TAG, "bindViews: connectionInfoModel is null");
        }
    }
    /**
     * After each call exactly one of the placeholder and the main layout is visible. true shows
     * the placeholder and starts the shimmer; false stops the shimmer, hides the placeholder and
     * shows the main layout. A call made before bindViews has found these views throws
     * NullPointerException.
     */
    public final void setLoading(boolean isLoading) {
        mPlaceholderLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            mShimmerLayout.startShimmer();
        } else {
            mShimmerLayout.stopShimmer();
        }
        mMainLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }


    /**
     * Collects the names of the rows AppDatabase lists for the current connection's uid. Each
     * row's connection id is checked again against that uid by type. Live channels are read
     * through their wrapped LiveTV model, movies and series directly, and rows of other types are
     * skipped. Duplicate names are kept. mConnectionInfo must already be set by bindViews.
     */
    public final ArrayList<String> getFavouriteNames() {
        ArrayList<String> previouslyFavourite = new ArrayList<>();
        List<BaseModel> favouriteList = AppDatabase.initInstance(mActivity).listBaseModelsByConnection(mConnectionInfo.getUid());
        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(mConnectionInfo));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));

        for (int i = 0; i < favouriteList.size(); i++) {
            BaseModel baseModel = favouriteList.get(i);
            AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(baseModel));
            if (baseModel instanceof LiveChannelWithEpgModel) {
                if (((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getConnection_id() == mConnectionInfo.getUid()) {
                    previouslyFavourite.add(((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getName());
                }
            } else if (baseModel instanceof VodModel) {
                if (((VodModel) baseModel).getConnection_id() == mConnectionInfo.getUid()) {
                    previouslyFavourite.add(((VodModel) baseModel).getName());
                }
            } else if (baseModel instanceof SeriesModel) {
                if (((SeriesModel) baseModel).getConnection_id() == mConnectionInfo.getUid()) {
                    previouslyFavourite.add(((SeriesModel) baseModel).getName());
                }
            }
        }
        return previouslyFavourite;
    }

    /**
     * Each call runs a fresh CategoryLoadTask, which fills this fragment's list fields and then
     * builds the adapter.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadData() {
        Log.e(LOG_TAG, "loadData: called"+sParam2);
        CategoryLoadTask categoryLoadTask = new CategoryLoadTask();
        categoryLoadTask.execute();
    }

    /**
     * Reads the category's rows on a worker thread and builds the grid on the main thread.
     * requestFor picks the kind: Movies reads vods, Series reads series, both by connection uid
     * and the host's categoryId. Any other value loads nothing and leaves the placeholder up.
     */
    public class CategoryLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            Log.e(LOG_TAG, "loadData: called doInBackground ");
            // requestFor must be non-null, because equals is called on it here and again in
            // onPostExecute.
            if (getActivityRef(MovieSeriesCategoryFragment.this).requestFor.equals("Movies")) {
                Log.e(LOG_TAG, "loadData: called REQ_TYPE_Movies");
                setVodList(MovieSeriesCategoryFragment.this, new ArrayList<>());
                setVodList(MovieSeriesCategoryFragment.this, AppDatabase.initInstance(getActivityRef(MovieSeriesCategoryFragment.this)).getVodsByCategory(getConnectionInfo(MovieSeriesCategoryFragment.this).getUid(),getActivityRef(MovieSeriesCategoryFragment.this).categoryId));
                // mBaseModels is cleared first, so each run replaces the rows an earlier run left
                // there. The adapter is given this same list.
                getBaseModels(MovieSeriesCategoryFragment.this).clear();
                getBaseModels(MovieSeriesCategoryFragment.this).addAll(getVodList(MovieSeriesCategoryFragment.this));

            } else if (getActivityRef(MovieSeriesCategoryFragment.this).requestFor.equals("Series")) {
                Log.e(LOG_TAG, "loadData: called REQ_TYPE_Series");
                setSeriesList(MovieSeriesCategoryFragment.this,new ArrayList<>());
                setSeriesList(MovieSeriesCategoryFragment.this, AppDatabase.initInstance(getActivityRef(MovieSeriesCategoryFragment.this)).listSeriesByCategory(getConnectionInfo(MovieSeriesCategoryFragment.this).getUid(), getActivityRef(MovieSeriesCategoryFragment.this).categoryId));
                getBaseModels(MovieSeriesCategoryFragment.this).clear();
                getBaseModels(MovieSeriesCategoryFragment.this).addAll(getSeriesList(MovieSeriesCategoryFragment.this));
            }
            return null;
        }

        /**
         * Runs on the main thread. The adapter is built only when the loaded list has rows; for a
         * null or empty result nothing is attached and the loading placeholder stays visible.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (getActivityRef(MovieSeriesCategoryFragment.this).requestFor.equals("Movies")) {
                if(getVodList(MovieSeriesCategoryFragment.this)!=null && !getVodList(MovieSeriesCategoryFragment.this).isEmpty()) {
                    Log.e(LOG_TAG, "onPostExecute: movies not null ");
                    Log.e(LOG_TAG, "onPostExecute: vo:" + getVodList(MovieSeriesCategoryFragment.this).size());
                    initAdapter(MovieSeriesCategoryFragment.this);
                }
                else
                    Log.e(LOG_TAG, "onPostExecute: movies null or blank");
            }else if (getActivityRef(MovieSeriesCategoryFragment.this).requestFor.equals("Series")) {

                        if(getSeriesList(MovieSeriesCategoryFragment.this)!=null && !getSeriesList(MovieSeriesCategoryFragment.this).isEmpty()) {
                            initAdapter(MovieSeriesCategoryFragment.this);
                            Log.e(LOG_TAG, "onPostExecute: seriesModels is not empty" + getSeriesList(MovieSeriesCategoryFragment.this).size());
                        }
                        else
                            Log.e(LOG_TAG, "onPostExecute: seriesModels is   empty" );

            }


        }
    }
    /**
     * Static wrapper through which the load task reaches setupAdapter.
     */
    public static void initAdapter(MovieSeriesCategoryFragment movieSeriesCategoryFragment) {
        movieSeriesCategoryFragment.setupAdapter();
    }

    /**
     * Used when no info request can be made. Only the name and stream icon go into a fresh
     * MediaInfoModel, so showInfo gets no date, genre, duration, plot or backdrop. The release
     * line then becomes four spaces, three empty parts joined by two double spaces, and the
     * description is set to null. A model of any other type shows nothing and leaves loading on.
     */
    public final void showModelinfo( BaseModel baseModel) {
        MediaInfoModel mediaInfoModel = new MediaInfoModel();
        if (baseModel instanceof VodModel) {
            VodModel vodModel=(VodModel) baseModel;
            mediaInfoModel.setName(vodModel.getName());
            mediaInfoModel.setPoster_image(vodModel.getStream_icon());

            showInfo( "movie", mediaInfoModel);
        } else if (baseModel instanceof SeriesModel) {
            SeriesModel seriesModel=(SeriesModel) baseModel;
            mediaInfoModel.setName(seriesModel.getName());
            mediaInfoModel.setPoster_image(seriesModel.getStream_icon());
            showInfo("series", mediaInfoModel);
        }
    }
    /**
     * Trailer id from the last MediaInfoModel passed to showInfo, null when that model had none.
     */
    public String mYoutubeId;
    /**
     * Ends the loading state first on every call, even when mediaInfo is null. It then writes the
     * release line and description and loads the backdrop into mBackImageView. bindViews must have
     * run, since every view written here is found there.
     */
    public final void showInfo( String type, MediaInfoModel mediaInfo) {
        setLoading(false);
        Log.e(LOG_TAG, "setInfo: called");
        // mActivity is checked because the Glide load below is bound to it.
        if (mediaInfo != null && mActivity != null ) {
            Log.e(LOG_TAG, "setInfo: mediaInfoModel is not null");

            final String s="";

            String director = mediaInfo.getDirector();

            String releaseDate = mediaInfo.getRelease_date();

            String genre = mediaInfo.getGenre();

            String cast = mediaInfo.getCasts();

            String description = mediaInfo.getPlot();

            String plot = mediaInfo.getPlot();

            String movieImage = mediaInfo.getPoster_image();

            String backdropImage = mediaInfo.getBack_image();
            double rating = mediaInfo.getRating();
            String name = mediaInfo.getName();
            mYoutubeId = mediaInfo.getYoutube_id();
            String duration=mediaInfo.getDuration();
            // duration holds seconds as text, and a numeric value is multiplied into milliseconds
            // before AppUtils formats it; 5400 becomes 5400000 ms. N/A skips the block, and other
            // non-numeric text throws NumberFormatException into the ignored catch; both are shown
            // unchanged.
            if (duration != null && !duration.equalsIgnoreCase("N/A")) {
                try {
                    long durationInMillis = Long.parseLong(duration) * 1000L;
                    duration = AppUtils.formatDuration(durationInMillis,true);
                } catch (Exception ignored) {
                }
            }


            // Missing parts become empty strings, and genre and duration get a leading separator
            // only when present. Release date R, genre Drama and formatted duration T give R, two
            // spaces, | Drama, two spaces, | T. The series listener never sets a duration, so a
            // series line ends after the genre.
            if (releaseDate == null) {
                releaseDate = s;
            }
            if (genre ==null) {
                genre = s;
            } else {
                genre = " | " + genre;
            }
            if (duration == null) {
                duration = s;
            } else {
                duration = " | " + duration;
            }
           mReleaseYearView.setText(releaseDate + "  " + genre + "  " + duration);

            Log.e(LOG_TAG, "setInfo: description:" + description);
            // The plot from the reply, or the error text when a movie reply failed to parse; a
            // null value leaves the view empty.
            mDescriptionView.setText(description);

            if (type.equals("movie")) {

            } else if (type.equals("series")) {

            }

            AppUtils.log("name123_", String.valueOf(name));

            // The placeholder fills the image view until the backdrop arrives.
            RequestOptions imageOptions=new RequestOptions();
            imageOptions.placeholder(R.drawable.cover_vod);

                                    // Glide.with rejects a destroyed activity, so the load is
                                    // skipped once the host is gone. backdropImage is null for
                                    // every fallback model and for any reply without a backdrop
                                    // array.
                                    if (!mActivity.isDestroyed()) {
                                        Glide.with(mActivity)
                                                .load(backdropImage)
                                                .apply(imageOptions)
                                                .into(mBackImageView);
                                    }
        } else {
            Log.e(LOG_TAG, "setInfo: mediaInfoModel is  null");
        }
    }

    /**
     * Builds a new CategoryAdapter2 over mBaseModels on each call and attaches it to the grid.
     * Only the adapter's focus callback does any work.
     */
    public final void setupAdapter() {
        mAdapter = new CategoryAdapter2(mActivity, mBaseModels, new CategoryAdapter2.ItemSelectListener() {
            @Override
            public void onItemFocused(BaseModel baseModel, int position) {

                // Each focus change puts the placeholder back over the main layout until showInfo
                // or an onError callback ends it. A reply dropped as stale leaves it on until the
                // focused item's own reply arrives.
                setLoadingState(MovieSeriesCategoryFragment.this, true);

                if (baseModel instanceof VodModel) {

                    Log.e(LOG_TAG, "onFoucsed: instanceof VodModel");
                    VodModel vod = (VodModel) baseModel;
                    mNameView.setText(vod.getName());
                    if (getConnectionInfo(MovieSeriesCategoryFragment.this) !=null) {
                        // The endpoint is the connection's domain URL with /player_api.php
                        // appended; the action and id travel in the form the listener's getCookies
                        // builds.
                        String uRL = getConnectionInfo(MovieSeriesCategoryFragment.this).getDomain_url() + "/player_api.php";
                        // mStreamId changes before the new request starts. A reply still pending
                        // for the previous item then no longer matches its listener's requestedId
                        // and is dropped.
                        mStreamId = vod.getStream_id();
                        mStreamExtension = vod.getContainer_extension();
                        // With no stream id, or an empty username or password, no request is made
                        // and only the stored model's name and icon reach showInfo.
                        if (mStreamId == null || TextUtils.isEmpty(getConnectionInfo(MovieSeriesCategoryFragment.this).getUsername()) || TextUtils.isEmpty(getConnectionInfo(MovieSeriesCategoryFragment.this).getPassword())) {
                            showModelInfo(MovieSeriesCategoryFragment.this, vod);
                        } else {
                            HttpRequestTask httpRequestTask = new HttpRequestTask(getActivityRef(MovieSeriesCategoryFragment.this), HttpRequestTask.REQUEST_WITH_COOKIES, uRL, null, getMovieCallback(MovieSeriesCategoryFragment.this));
                            httpRequestTask.start();
                        }
                    } else {
                        Log.e(LOG_TAG, "connectionInfoModel is null");
                    }
                } else if (baseModel instanceof SeriesModel) {
                    // Stored before the request because the series parser reads this model for
                    // every episode; movie focus leaves mSelectedModel unchanged.
                    setSelectedModel(MovieSeriesCategoryFragment.this,baseModel);
                    SeriesModel series = (SeriesModel) baseModel;
                    mNameView.setText(series.getName());
                    if (getConnectionInfo(MovieSeriesCategoryFragment.this)!= null) {

                        String uRL = getConnectionInfo(MovieSeriesCategoryFragment.this).getDomain_url() + "/player_api.php";
                        // For series, the series id rather than a stream id is what the request
                        // sends and what replies are matched against.
                        mStreamId = series.getSeries_id();
                        // Same fallback rule as for movies: local info only, with no request.
                        if (mStreamId == null || TextUtils.isEmpty(getConnectionInfo(MovieSeriesCategoryFragment.this).getUsername()) || TextUtils.isEmpty(getConnectionInfo(MovieSeriesCategoryFragment.this).getPassword())) {
                            showModelInfo(MovieSeriesCategoryFragment.this, series);
                        } else {
                            HttpRequestTask requestTask = new HttpRequestTask(getActivityRef(MovieSeriesCategoryFragment.this), HttpRequestTask.REQUEST_WITH_COOKIES, uRL, null, getSeriesCallback(MovieSeriesCategoryFragment.this));
                            requestTask.start();

                        }

                    }
                }
            }
            // Clicks are ignored; only focus changes act.
            @Override
            public void onItemClicked(BaseModel baseModel, int position) {
            }
        },
                true,
                mActivity.requestFor);
        // Asks the grid to keep its focused item through later layout passes.
        mGridView.setPreserveFocusAfterLayout(true);
        mGridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {

    }
    /**
     * One listener per fragment serves every movie request. mediaInfo is replaced on every
     * response (null for a reply to an item that has lost focus), and holds only the error text
     * when parsing fails.
     */
    public HttpRequestTask.RequestListener mMovieInfoCallback = new HttpRequestTask.RequestListener() {
        // Read by onSuccess. It is an empty model when a parsed reply has no info object.
        public MediaInfoModel mediaInfo;
        public String errorMessage = null;
        /**
         * The id this listener's request sent. Requests run one at a time (start() is execute()),
         * so onResponse reads the id of its own reply.
         */
        private String requestedId;

        @Override
        public void onStart() {

        }

        // Ends the loading state after a failed request. The name view already shows the newly
        // focused item, while the description and backdrop keep the previous item's details.
        @Override
        public void onError(String errorMessage, int i) {
            Log.e(LOG_TAG, "onError: called");
            setLoadingState(MovieSeriesCategoryFragment.this, false);
        }

        @Override
        public void onResponse(String result) {
            // A reply for an item that has lost focus is not shown; the focused item's own
            // request follows.
            if (!TextUtils.equals(requestedId, mStreamId)) {
                mediaInfo = null;
                return;
            }
            // A fresh model for each reply, so no field from an earlier reply carries over.
            errorMessage = null;
            mediaInfo = new MediaInfoModel();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("info")) {
                    mediaInfo = new MediaInfoModel();
                    JSONObject info = jsonObject.getJSONObject("info");
                    // o_name is stored, but showInfo does not write the name to a view; the name
                    // view was set from the grid model on focus.
                    if (info.has("o_name")) {
                        mediaInfo.setName(info.getString("o_name"));
                    }
                    if (info.has("movie_image")) {
                        mediaInfo.setPoster_image(info.getString("movie_image"));
                    }
                    // backdrop_path is used only when it is an array, and then only its first
                    // element; any other form leaves the backdrop unset.
                    if (info.has("backdrop_path") && info.get("backdrop_path") instanceof JSONArray) {
                        JSONArray backdrop_path = info.getJSONArray("backdrop_path");
                        if (backdrop_path.length() > 0) {
                            mediaInfo.setBack_image((String) backdrop_path.get(0));
                        }
                    }
                    if (info.has("youtube_trailer")) {
                        mediaInfo.setYoutube_id(info.getString("youtube_trailer"));
                    }
                    if (info.has("genre")) {
                        mediaInfo.setGenre(info.getString("genre"));
                    }
                    if (info.has("plot")) {
                        mediaInfo.setPlot(info.getString("plot"));
                    }
                    if (info.has("cast")) {
                        mediaInfo.setCasts(info.getString("cast"));
                    }
                    // getDouble accepts numbers and numeric strings; anything else throws
                    // JSONException and lands in the catch below.
                    if (info.has("rating")) {
                        mediaInfo.setRating(info.getDouble("rating"));
                    }
                    if (info.has("director")) {
                        mediaInfo.setDirector(info.getString("director"));
                    }
                    if (info.has("releasedate")) {
                        mediaInfo.setRelease_date(info.getString("releasedate"));
                    }
                    if (info.has("tmdb_id")) {
                        mediaInfo.setTmdb_id(info.getString("tmdb_id"));
                    }
                    // duration_secs is stored twice: as text, which showInfo formats, and as a
                    // long in the next block.
                    if (info.has("duration_secs")) {
                        mediaInfo.setDuration(info.getString("duration_secs"));
                    }
                    if (info.has("duration_secs")) {
                        // getLong throws JSONException for a non-numeric value. mediaInfo is
                        // then replaced by one whose plot is errorMessage.
                        mediaInfo.setDuration_sec(info.getLong("duration_secs"));
                    }
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
                // The error text is read from the host activity, so the host must still be
                // attached when a malformed reply arrives.
                errorMessage = getActivityRef(MovieSeriesCategoryFragment.this).getString(R.string.str_unknown);
                mediaInfo = new MediaInfoModel();
                mediaInfo.setPlot(errorMessage);
            }
        }

        // Builds the get_vod_info form with the connection's credentials. requestedId records
        // mStreamId at the moment the body is built. In the flow from the focus callback the id is
        // non-null and the credentials are non-empty, because that callback falls back to local
        // info otherwise.
        @Override
        public RequestBody getCookies() {
            requestedId = mStreamId;
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", getConnectionInfo(MovieSeriesCategoryFragment.this).getUsername())
                    .addFormDataPart("password", getConnectionInfo(MovieSeriesCategoryFragment.this).getPassword())
                    .addFormDataPart("action", "get_vod_info")
                    .addFormDataPart("vod_id", requestedId)
                    .build();
        }

        // Shows whatever mediaInfo holds; after a stale reply it is null and the pane is left for
        // the focused item's own reply.
        @Override
        public void onSuccess() {
            Log.e(LOG_TAG, "onSuccess: called");
            if (mediaInfo != null) {
                showMediaInfo(MovieSeriesCategoryFragment.this, "movie", mediaInfo);
            }
        }

        // No extra headers are supplied for this request.
        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Series counterpart of the movie listener, sharing mStreamId with it. Besides the
     * MediaInfoModel for the pane, it builds mSeriesInfo from the reply's seasons and episodes.
     * One instance serves every series request, so each reply overwrites its fields.
     */
    public HttpRequestTask.RequestListener mSeriesInfoCallback = new HttpRequestTask.RequestListener() {
        public MediaInfoModel mediaInfo;
        public String errorMessage = null;
        /**
         * The id this listener's request sent. Requests run one at a time (start() is execute()),
         * so onResponse reads the id of its own reply.
         */
        private String requestedId;
        @Override
        public void onStart() {


        }

        @Override
        public void onError(String errorMessage, int i) {
            // This hides the progress bar and ends the loading state, as the movie listener does.
            getProgressBar(MovieSeriesCategoryFragment.this).setVisibility(View.GONE);
            setLoadingState(MovieSeriesCategoryFragment.this, false);
        }

        @Override
        public void onResponse(String result) {
            // A reply for an item that has lost focus is not shown; the focused item's own
            // request follows.
            if (!TextUtils.equals(requestedId, mStreamId)) {
                mediaInfo = null;
                return;
            }

                // Unlike the movie listener, a JSONException here keeps whatever mediaInfo had
                // parsed, and only stores errorMessage; onSuccess still shows the partial model.
                errorMessage = null;
                mediaInfo = new MediaInfoModel();
                try {
                    Log.e(LOG_TAG, "parseJson: s:" + result);
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.has("info")) {

                        mediaInfo = new MediaInfoModel();

                        JSONObject info = jsonObject.getJSONObject("info");
                        // Series replies carry name and cover where movie replies carry o_name and
                        // movie_image.
                        if (info.has("name")) {
                            mediaInfo.setName(info.getString("name"));
                        }
                        if (info.has("cover")) {
                            mediaInfo.setPoster_image(info.getString("cover"));
                        }
                        if (info.has("plot")) {
                            mediaInfo.setPlot(info.getString("plot"));
                        }
                        if (info.has("cast")) {
                            mediaInfo.setCasts(info.getString("cast"));
                        }
                        if (info.has("director")) {
                            mediaInfo.setDirector(info.getString("director"));
                        }
                        if (info.has("genre")) {
                            mediaInfo.setGenre(info.getString("genre"));
                        }
                        if (info.has("releaseDate")) {
                            mediaInfo.setRelease_date(info.getString("releaseDate"));
                        }
                        if (info.has("rating")) {
                            mediaInfo.setRating(info.getDouble("rating"));
                        }
                        if (info.has("youtube_trailer")) {
                            mediaInfo.setYoutube_id(info.getString("youtube_trailer"));
                        }
                        // Same first-element rule as for movies; String.valueOf turns a non-string
                        // element into text rather than failing.
                        if (info.has("backdrop_path") && info.get("backdrop_path") instanceof JSONArray) {
                            JSONArray backdrop_path = info.getJSONArray("backdrop_path");
                            if (backdrop_path.length() > 0) {
                                mediaInfo.setBack_image(String.valueOf(backdrop_path.get(0)));
                            }
                        }
                    }

                    // A new SeriesInfoModel replaces mSeriesInfo only when the reply has seasons.
                    // Its name comes from the info block, and is null when the reply has no info
                    // block.
                    if (jsonObject.has("seasons")) {
                        setSeriesInfo(MovieSeriesCategoryFragment.this,new SeriesInfoModel());
                        getSeriesInfo(MovieSeriesCategoryFragment.this).setName(mediaInfo.getName());
                        ArrayList<SeriesInfoModel.Seasons> seasonsList = new ArrayList<>();
                        // getJSONArray throws if seasons is not an array, which ends the parse in
                        // the catch with episodes unread.
                        JSONArray seasons = jsonObject.getJSONArray("seasons");
                        for (int i = 0; i < seasons.length(); i++) {
                            JSONObject seasval = seasons.getJSONObject(i);
                            SeriesInfoModel.Seasons sInfo = new SeriesInfoModel.Seasons();

                            if (seasval.has("air_date")) {
                                sInfo.setAir_date(seasval.getString("air_date"));
                            }
                            if (seasval.has("episode_count")) {
                                sInfo.setEpisode_count(seasval.getString("episode_count"));
                            }
                            if (seasval.has("id")) {
                                sInfo.setId(seasval.getString("id"));
                            }
                            if (seasval.has("name")) {
                                sInfo.setName(seasval.getString("name"));
                            }
                            if (seasval.has("overview")) {
                                sInfo.setOverview(seasval.getString("overview"));
                            }
                            if (seasval.has("season_number")) {
                                sInfo.setSeason_number(seasval.getString("season_number"));
                            }
                            if (seasval.has("cover")) {
                                sInfo.setCover(seasval.getString("cover"));
                            }
                            if (seasval.has("cover_big")) {
                                sInfo.setCover_big(seasval.getString("cover_big"));
                            }

                            // Seasons numbered 0 are left out; for season numbers 0, 1 and 2 the
                            // list holds 1 and 2.
                            if (!sInfo.getSeason_number().equalsIgnoreCase("0")) {
                                seasonsList.add(sInfo);
                            }

                        }

                        getSeriesInfo(MovieSeriesCategoryFragment.this).setSeasonList(seasonsList);

                    }

                    // episodes is an object keyed by season, each value an array of episode
                    // objects. All keys are gathered first, then each array is walked, flattening
                    // every season into one list in the order keys() returned them.
                    if (jsonObject.has("episodes")) {
                        JSONObject episods = jsonObject.getJSONObject("episodes");
                        ArrayList<String> seasonMap = new ArrayList<>();
                        Iterator<String> iterator = episods.keys();
                        while (iterator.hasNext()) {
                            String item = iterator.next();
                            seasonMap.add(item);
                        }

                        ArrayList<SeriesInfoModel.Episodes> egsList = new ArrayList<>();

                        for (int i = 0; i < seasonMap.size(); i++) {
                            JSONArray epgs = episods.getJSONArray(seasonMap.get(i));
                            for (int j = 0; j < epgs.length(); j++) {
                                JSONObject egsl = epgs.getJSONObject(j);
                                SeriesInfoModel.Episodes episodes = new SeriesInfoModel.Episodes();

                                // Stale replies return early, so the selected model here is the
                                // series whose id was sent. Its id, name and category are copied
                                // onto each episode.
                                episodes.setSeries_id(((SeriesModel) getSelectedModel(MovieSeriesCategoryFragment.this)).getSeries_id());
                                episodes.setSeries_name(((SeriesModel) getSelectedModel(MovieSeriesCategoryFragment.this)).getName());
                                episodes.setCategory_id(((SeriesModel) getSelectedModel(MovieSeriesCategoryFragment.this)).getCategory_id());
                                if (egsl.has("id")) {
                                    episodes.setId(egsl.getString("id"));
                                }
                                if (egsl.has("episode_num")) {
                                    episodes.setEpisode_num(egsl.getString("episode_num"));
                                }
                                if (egsl.has("title")) {
                                    episodes.setTitle(egsl.getString("title"));
                                }
                                if (egsl.has("container_extension")) {
                                    episodes.setContainer_extension(egsl.getString("container_extension"));
                                }
                                if (egsl.has("custom_sid")) {
                                    episodes.setCustom_sid(egsl.getString("custom_sid"));
                                }
                                if (egsl.has("added")) {
                                    episodes.setAdded(egsl.getString("added"));
                                }
                                if (egsl.has("season")) {
                                    episodes.setSeason(egsl.getString("season"));
                                }
                                if (egsl.has("direct_source")) {
                                    episodes.setDirect_source(egsl.getString("direct_source"));
                                }

                                // Per-episode details sit in a nested info object, and all of
                                // them, rating and durations included, are kept as strings.
                                if (egsl.has("info")) {
                                    JSONObject info = egsl.getJSONObject("info");
                                    if (info.has("movie_image")) {
                                        episodes.setMovie_image(info.getString("movie_image"));
                                    }
                                    if (info.has("plot")) {
                                        episodes.setPlot(info.getString("plot"));
                                    }
                                    if (info.has("releasedate")) {
                                        episodes.setReleasedate(info.getString("releasedate"));
                                    }
                                    if (info.has("rating")) {
                                        episodes.setRating(info.getString("rating"));
                                    }
                                    if (info.has("name")) {
                                        episodes.setName(info.getString("name"));
                                    }
                                    if (info.has("duration_secs")) {
                                        episodes.setDuration_secs(info.getString("duration_secs"));
                                    }
                                    if (info.has("duration")) {
                                        episodes.setDuration(info.getString("duration"));
                                    }
                                    if (info.has("bitrate")) {
                                        episodes.setBitrate(info.getString("bitrate"));
                                    }
                                }


                                egsList.add(episodes);

                            }
                        }

                        // Episodes are attached only when some SeriesInfoModel exists; if neither
                        // this reply nor an earlier one had seasons, they are not stored.
                        if (getSeriesInfo(MovieSeriesCategoryFragment.this)!= null) {
                            getSeriesInfo(MovieSeriesCategoryFragment.this).setEpisodesList(egsList);

                        }

                    }
                } catch (JSONException e2) {
                    Log.e(LOG_TAG, "parseJson: error:" + e2.getMessage());
                    e2.printStackTrace();
                    errorMessage = getActivityRef(MovieSeriesCategoryFragment.this).getString(R.string.str_unknown);
                }

        }

        // Same form as the movie request, with action get_series_info and the id under series_id;
        // requestedId again records the id when the body is built.
        @Override
        public RequestBody getCookies() {
            requestedId = mStreamId;
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", getConnectionInfo(MovieSeriesCategoryFragment.this).getUsername())
                    .addFormDataPart("password", getConnectionInfo(MovieSeriesCategoryFragment.this).getPassword())
                    .addFormDataPart("action", "get_series_info")
                    .addFormDataPart("series_id", requestedId)
                    .build();
        }

        // Shows the pane as a series. A parse error does not null mediaInfo, so a partly parsed
        // reply is shown too.
        @Override
        public void onSuccess() {

            if (mediaInfo != null) {
                showMediaInfo(MovieSeriesCategoryFragment.this, "series", mediaInfo);
            }

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

}
