/*
 * Drives a live TV picker screen with a category list, a channel list, an EPG info bar and a
 * fullscreen mode, fed from ContentRepository and an Xtream-style player_api.php endpoint.
 * onCreateView binds the views, then loadCategories reads category rows on a background AsyncTask
 * according to the archive and ordering preferences. If no channels are stored yet,
 * fetchPortalLive requests the categories through HttpRequestTask and fetchCallback, and
 * FetchLiveChannelsAsync then downloads the streams, writes them in batches and calls
 * loadCategories again. Choosing a category runs ChannelListLoadTask, and clicking a channel makes
 * it currentChannel and reports it to the static multiScreenListener; clicking that same channel
 * again enters fullscreen. The static connectionInfo and mediaType must be set, normally by
 * newMultiScreenInstance, before the view is created, and the focus fields (focusArea, the indices
 * and the remembered views) steer key handling and focus restoration.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.MultiScreenActivity;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.utils.shimmer.ShimmerFrameLayout;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Serves as the click listener for the two settings icons and the player view. Most state lives in
 * public fields that the adapters, the AsyncTasks and the key handlers read and write on the main
 * thread.
 */
public class LiveClassicFragment3 extends Fragment implements View.OnClickListener {
    public static Runnable pendingRunnable;
    public static final String TAG = "LiveClassicFragment";
    /**
     * Shared by every instance because it is static. Its uid, credentials and domain drive every
     * repository query and HTTP request, and onCreateView only starts loading when it is non-null.
     */
    public static ConnectionInfoModel connectionInfo;
    /**
     * Told about each channel picked in selectChannel. When it is null, a selection only updates
     * this fragment's own state.
     */
    public static DialogListeners.ChannelListener multiScreenListener;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Only the value "live" makes loadCategories query or fill anything. newMultiScreenInstance
     * forces it to "live", while newInstance leaves whatever an earlier call stored.
     */
    public static String mediaType = "";
    public static final Handler handler = new Handler();
    /**
     * Chooses the branch in both showArchivePopup and setCategoryArchived, so it has to hold the
     * same value from the moment the popup opens until the archive write runs.
     */
    public static String popupFrom = "";
    public TextView remainingTimeText;
    public TextView epgDescText1;
    public TextView epgNameText1;
    public ProgressBar epgProgressBar1;
    public View epgDetailsView1;
    public TextView headerTitle;
    public ImageView channelLogoImage;
    public TextView categoryNameText;
    public ImageView fullChannelLogo1;
    public ProgressBar epgProgressBar;
    /**
     * Built in onCreateView from CommonMethods and used to format every "start - end" EPG time
     * range in the info bar and the fullscreen header.
     */
    public SimpleDateFormat dateFormat;
    public LottieAnimationView lottieAnimation;
    public TextView noCategoryText;
    public View epgDetailsView;
    public TextView noChannelText;
    public View channelListView;
    public TextView fullChannelNoText;
    public View channelListDummyView;
    public TextView channelNameText;
    public TextView currentEpgTimeText;
    public TextView currentEpgNameText;
    public String arg1;
    public TextView currentEpgDescText;
    public String arg2;
    public TextView nextEpgTimeText;
    public PopupWindow popupWindow;
    public TextView nextEpgNameText;
    public TextView secNextEpgTimeText;
    public TextView secNextEpgNameText;
    public Calendar calendar;
    public TextView noEpgText;
    public String selectedCategoryName;
    public TextView channelNameText1;
    public String currentCategoryName;
    public TextView epgTimeText1;
    public LiveVerticalGridView categoryRecycler;
    public Disposable disposable;
    public LiveVerticalGridView channelRecycler;
    public ProgressBar epgProgressBarMain;
    public ShimmerFrameLayout shimmerLayout;
    public View categoryContainer;
    public ImageView settingChannelIcon;
    /**
     * Closed only by hideDialogRunnable. The dialog the user sees during network loading is
     * loadingDialog2, and the one shown while categories load is progressDialog.
     */
    public ProgressDialog loadingDialog;
    public View channelInfoView;
    public View headerTop;
    public View epgContainer;
    public GridLayoutManager categoryLayoutManager;
    public GridLayoutManager channelLayoutManager;
    /**
     * Backs the channel list, indexed by adapter position in handleDownKey, sortChannels and
     * onChannelSelected. Each entry is cast to LiveChannelWithEpgModel without a check.
     */
    public ArrayList<BaseModel> channelModels;
    public Activity context;
    public ImageView settingTopicIcon;
    public String sourceTag;
    /**
     * Maps category_id to "name_index", as built by fetchCallback.onResponse and handed to
     * FetchLiveChannelsAsync. It is null after a JSON failure.
     */
    public HashMap<String, String> categoryMap;
    /**
     * Each entry is a LiveChannelModel that stands for one category row (category name, channel
     * count per group, num, archive and parental flags). Index lookups cast every entry to
     * LiveChannelModel.
     */
    public ArrayList<BaseModel> categoryModels;
    public CategoryAdapter categoryAdapter;
    public ChannelAdapter channelAdapter;
    /**
     * Set by fetchPortalLive. When it is true, a successful FetchLiveChannelsAsync also stores
     * today's update date before reloading.
     */
    public boolean isReloadRequired;
    /**
     * Result of the most recent repository query in loadCategories, filled on the worker thread
     * and read in onPostExecute on the main thread.
     */
    public List<LiveChannelModel> liveChannelModels;
    public ProgressDialog loadingDialog2;
    public ProgressDialog progressDialog;
    public View playerView;
    /**
     * Switched only by enterFullscreen and exitFullscreen. It decides what the back key,
     * hideViewRunnable and onChannelSelected do.
     */
    public boolean isFullscreen = false;
    /**
     * focusedCategoryIndex and focusedChannelIndex are the positions focusCategoryList and
     * focusChannelList scroll back to, and handleDownKey compares them with the last index of each
     * list.
     */
    public int currentIndex = -1;
    public boolean isFirstLoad = false;
    public String tempText = "";
    public View currentChannelView = null;
    public View focusedChannelView = null;
    public View focusedCategoryView = null;
    public int focusedChannelIndex = -1;
    public int lastChannelIndex = -1;
    public int focusedCategoryIndex = -1;
    public int lastCategoryIndex = -1;
    /**
     * Holds "cat", "channel" or null. isCategoryFocus, isChannelFocus and handleDownKey compare it
     * as a string, so any other value counts as neither list.
     */
    public String focusArea = "cat";
    /**
     * Picks which of the two groups of four repository queries loadCategories uses. It starts as
     * false.
     */
    public boolean archiveFilterEnabled = false;
    public boolean firstChannelPlayed = false;
    /**
     * Holds -1 when nothing is pending. applyChannelNum stores either a category row's num or the
     * picked channel's number here, and onChannelItemClick compares it to decide whether a click
     * is a repeat.
     */
    public long pendingChannelNum = -1L;
    /**
     * One-element arrays hold the highlighted channel row and its playing animation, so that
     * onChannelSelected can un-highlight the previous row before it marks the new one.
     */
    public final View[] channelItemViews = {null};
    public final LottieAnimationView[] channelLogoViews = {null};
    /**
     * The channel that was picked last. restoreCategoryFocus, enterFullscreen and the repeat-click
     * check all read it, and restoreCategoryFocus dereferences it whenever currentCategoryName is
     * set.
     */
    public LiveChannelWithEpgModel currentChannel = null;
    /**
     * Length in milliseconds of each of the four slide animations, which all move their view by
     * 1500 px.
     */
    public long animDuration = 400L;
    /**
     * Set by the category adapter's focus callback. focusChannelList only moves focus to the
     * channels while it is true, and channelListFocused does the same job for focusCategoryList.
     */
    public boolean categoryListFocused = false;
    public boolean channelListFocused = false;
    public int channelFocusIndex = -1;
    public int categoryFocusIndex = -1;
    /**
     * Set to true at the start of fetchPortalLive. An empty result from a later loadCategories
     * then shows the empty-state views instead of starting another network fetch, so the fetch can
     * happen at most once per fragment.
     */
    public boolean isChannelLoadingDone = false;
    /**
     * Batch buffer for parseChannels. It is flushed to the repository at every 5000 rows and at
     * the end, and it is cleared after a JSON failure.
     */
    public List<LiveChannelModel> liveChannelList = new ArrayList<>();
    public Handler hideHandler = new Handler();
    /**
     * Closes loadingDialog if it is still showing. onStop removes any pending post of it from
     * hideHandler.
     */
    public Runnable hideDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    /**
     * updateInfoBar compares lastChannelClickPos (set on click) with lastSelectedChannelPos (set
     * on selection). When they are equal the playing animation replaces the channel logo.
     */
    public int lastChannelClickPos = -1;
    public int lastSelectedChannelPos = -1;
    public Handler autoHideHandler = new Handler();
    public View visiblePanel = null;
    /**
     * Runs 9 seconds after the last scheduleAutoHide call. It does nothing outside fullscreen; in
     * fullscreen it slides out whichever of the EPG and channel panels is visible.
     */
    public Runnable hideViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFullscreen) {
                Log.e(TAG, "run: called hide_view_runnable1 and fullscreen");
                if (epgContainer.getVisibility() == View.VISIBLE) {
                    slideOutDown(epgContainer);
                }
                if (channelInfoView.getVisibility() == View.VISIBLE) {
                    slideOutLeft(channelInfoView);
                }
            }
        }
    };
    /**
     * Receives the results of the get_live_categories request started in fetchPortalLive.
     * onSuccess reads the map that onResponse builds, so onResponse has to run first for the
     * stream download to start.
     */
    public HttpRequestTask.RequestListener fetchCallback = new HttpRequestTask.RequestListener() {
        @Override
        public void onError(String error, int e_code) {
            // A failed category request closes the loading dialog, shows the error and finishes
            // the host activity.
            dismissLoading();
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            context.finish();
        }

        @Override
        public void onResponse(String response) {
            // The map is replaced on every response. If the JSON fails, the map is dropped and
            // onSuccess reports the error instead of fetching streams.
            categoryMap = new HashMap<>();
            try {
                // Example: [{"category_id":"7","category_name":"News"}] at position 0 stores "7"
                // -> "News_0", and parseChannels later splits that value back into "News" and 0.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String category_id = jsonObject.getString("category_id");
                    // The position is appended so the original category order can be restored later
                    String category_name = jsonObject.getString("category_name") + "_" + i;
                    categoryMap.put(category_id, category_name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.log("LiveClassicFragmentlive_category_ee", String.valueOf(e));
                // Setting the map to null is the failure signal that onSuccess checks.
                categoryMap = null;
            }
        }

        @Override
        public void onStart() {
            // Opens loadingDialog2. It is closed by dismissLoading in onError or in
            // FetchLiveChannelsAsync.onPostExecute.
            showLoading(getString(R.string.str_please_wait_fetch_live_tv));
        }

        @Override
        public RequestBody getCookies() {
            // Builds the multipart form body for the category request: the connection's username
            // and password, and the action get_live_categories.
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_live_categories").build();
        }

        @Override
        public void onSuccess() {
            if (categoryMap == null) {
                // The JSON failure is reported with error code 0, so it takes the same path as a
                // failed request: a toast, then the activity finishes.
                onError(context.getString(R.string.str_error_internal_server_error), 0);
                return;
            }
            String url = connectionInfo.getDomain_url() + "/player_api.php";
            AppUtils.log("LiveClassicFragmenthashMap", String.valueOf(categoryMap));
            // The stream download runs with this same map, so each channel can find its category
            // name and position.
            new FetchLiveChannelsAsync(categoryMap).execute(url);
            AppUtils.log("LiveClassicFragmentlive_category_success", String.valueOf(url));
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers are sent; the credentials travel only in the form body.
            return null;
        }
    };

    /**
     * Called on the main thread on each clock tick. It only logs the view that currently holds
     * focus, ignores the tick value and swallows any exception.
     */
    private void checkCurrentFocus(Long time) throws Exception {
        try {
            AppUtils.log("checking curr focus:", String.valueOf(context.getCurrentFocus()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the static state that every instance shares: the connection, the listener and mediaType
     * forced to "live" no matter what mediaTypeMultiScreen holds. The boolean and activity
     * parameters are not stored, and the bundle carries the literal strings "param1" and "param2".
     */
    public static Fragment newMultiScreenInstance(ConnectionInfoModel connectionInfoModels, String mediaTypeMultiScreen,
                                                  DialogListeners.ChannelListener multiListeners, boolean b,
                                                  MultiScreenActivity mContexts) {
        connectionInfo = connectionInfoModels;
        mediaType = "live";
        multiScreenListener = multiListeners;
        Fragment fragment = new LiveClassicFragment3();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, "param1");
        args.putString(ARG_PARAM2, "param2");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only fills the argument bundle. It sets neither connectionInfo nor mediaType, so whether the
     * new fragment loads anything depends on static values stored earlier.
     */
    public static LiveClassicFragment3 newInstance(String param1, String param2) {
        LiveClassicFragment3 fragment = new LiveClassicFragment3();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Collects the names of stored favourites for the current connection, whether they are live,
     * VOD or series models, and checks each one's connection id again. parseChannels matches these
     * names against fresh channels to restore the favourite flag.
     */
    public final ArrayList<String> loadFavouriteChannelNames() {
        ArrayList<String> favouriteChannelNames = new ArrayList<String>();

        List<BaseModel> favouriteList = ContentRepository.initInstance(context).listBaseModelsByConnection(connectionInfo.getUid());
        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfo));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        // Favourites of other types or other connections are skipped, and duplicate names are kept
        // as they are.
        for (int i = 0; i < favouriteList.size(); i++) {
            BaseModel baseModel = favouriteList.get(i);
            AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(baseModel));
            if (baseModel instanceof LiveChannelWithEpgModel) {
                LiveChannelWithEpgModel channelModel = (LiveChannelWithEpgModel) baseModel;
                if (channelModel.getLiveTVModel().getConnection_id() == connectionInfo.getUid()) {
                    favouriteChannelNames.add(channelModel.getLiveTVModel().getName());
                }
            } else if (baseModel instanceof VodModel) {
                VodModel channelModel = (VodModel) baseModel;
                if (channelModel.getConnection_id() == connectionInfo.getUid())
                    favouriteChannelNames.add(channelModel.getName());
            } else if (baseModel instanceof SeriesModel) {
                SeriesModel seriesModel = (SeriesModel) baseModel;
                if (seriesModel.getConnection_id() == connectionInfo.getUid())
                    favouriteChannelNames.add(seriesModel.getName());
            }

        }
        return favouriteChannelNames;
    }

    public final long getPendingChannelNum() {
        return pendingChannelNum;
    }

    /**
     * Clears the category rows, shows progressDialog, runs one repository query on the thread pool
     * and then fills or empties the UI on the main thread. It is called on create, after a fetch,
     * after archive changes and after the show-archived toggles.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadCategories(String from) {
        Log.e(TAG, "getcategories: called from" + from);
        clearCategories();

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @SuppressLint("StaticFieldLeak")
            @Override
            protected Void doInBackground(Void... voids) {
                // Three flags choose among eight queries: archiveFilterEnabled, the
                // alternate-order preference and the show-archived-categories preference. Every
                // query is asked for the current connection with true and "live".
                if (mediaType.equals("live")) {
                    liveChannelModels = new ArrayList<>();
                    if (archiveFilterEnabled) {
                        if (!MyApplication.getInstance().getPrefManager().isAlternateOrder()) {
                            if (MyApplication.getInstance().getPrefManager().isShowArchivedCategories()) {
                                liveChannelModels = ContentRepository.initInstance(context)
                                        .listLiveChannelsAllByType(connectionInfo.getUid(), true,
                                                "live");
                            } else {
                                liveChannelModels = ContentRepository.initInstance(context)
                                        .listLiveChannels(connectionInfo.getUid(), true,
                                                "live");
                            }
                        } else {
                            if (MyApplication.getInstance().getPrefManager().isShowArchivedCategories()) {
                                liveChannelModels = ContentRepository.initInstance(context)
                                        .listLiveChannelsFiltered(connectionInfo.getUid(),
                                                true,
                                                "live");
                            } else {
                                liveChannelModels = ContentRepository.initInstance(context)
                                        .listLiveChannelsGrouped2(connectionInfo.getUid(),
                                                true,
                                                "live");
                            }
                        }
                    } else {
                        if (!MyApplication.getInstance().getPrefManager().isAlternateOrder()) {
                            if (MyApplication.getInstance().getPrefManager().isShowArchivedCategories()) {
                                liveChannelModels = ContentRepository.initInstance(context)
                                        .listLiveChannelsSortedMode(connectionInfo.getUid(),
                                                true,
                                                "live");
                            } else {
                                liveChannelModels = ContentRepository.initInstance(context)
                                        .listLiveChannelsGroupedRaw(connectionInfo.getUid(),
                                                true,
                                                "live");
                            }
                        } else {
                            if (MyApplication.getInstance().getPrefManager().isShowArchivedCategories()) {
                                liveChannelModels = ContentRepository.initInstance(context)
                                        .listLiveChannelsSortedMode2(connectionInfo.getUid(),
                                                true,
                                                "live");
                            } else {
                                liveChannelModels = ContentRepository.initInstance(context)
                                        .listLiveChannelsSortedMode3(connectionInfo.getUid(),
                                                true,
                                                "live");
                            }
                        }

                    }
                    // A new list object holding the same rows replaces categoryModels;
                    // buildCategoryAdapter hands this list to the adapter.
                    categoryModels = new ArrayList<>();
                    categoryModels.addAll(liveChannelModels);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (mediaType.equals("live")) {
                    if (liveChannelModels != null && !liveChannelModels.isEmpty()) {
                        Log.e(TAG, "onPostExecute: liveChannelModels is not null:" + liveChannelModels.size());
                        // A nonzero channel count on the first row means channels are stored. The
                        // selected name is read from the row at index 2, the same row
                        // selectFirstCategory opens, so this path needs at least three rows.
                        if (liveChannelModels.get(0).getChannel_count_per_group() != 0) {
                            noCategoryText.setVisibility(View.GONE);
                            noChannelText.setVisibility(View.GONE);
                            selectedCategoryName = liveChannelModels.get(2).getCategory_name();
                            buildCategoryAdapter();
                        } else if (!isChannelLoadingDone) {
                            fetchPortalLive(true);
                        } else {
                            // After a fetch has already run, an empty result shows both "no"
                            // messages, stops the shimmer and hides the channel list instead of
                            // fetching again.
                            noCategoryText.setVisibility(View.VISIBLE);
                            noChannelText.setVisibility(View.VISIBLE);
                            channelListDummyView.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();
                            channelRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        Log.e(TAG, "onPostExecute: liveChannelModels is null");
                        if (!isChannelLoadingDone) {
                            fetchPortalLive(true);
                        } else {
                            noCategoryText.setVisibility(View.VISIBLE);
                            noChannelText.setVisibility(View.VISIBLE);
                            channelListDummyView.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();
                            channelRecycler.setVisibility(View.GONE);
                        }
                    }
                }
                // Closes the dialog opened in onPreExecute on every path, including a mediaType
                // other than "live".
                progressDialog.dismiss();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Disposes any earlier subscription first so that only one timer runs. Ticks come every second
     * on the io scheduler, are handled on the main thread and stop in onDestroy.
     */
    public final void startClockTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        disposable = Observable.interval(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(time -> checkCurrentFocus(time));
    }

    /**
     * False when the view has not been bound yet or the panel is INVISIBLE or GONE.
     */
    public final boolean isChannelVisible() {
        View v = channelInfoView;
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    public final boolean isCategoryFocus() {
        String area = focusArea;
        return area != null && area.equals("cat");
    }

    public final boolean isChannelFocus() {
        String area = focusArea;
        return area != null && area.equals("channel");
    }

    public final boolean hasSelectedChannel() {
        return currentChannel != null;
    }

    /**
     * True only when sourceTag equals "favoritedashboard" in any letter case. In that mode the
     * back key in fullscreen is left to the caller, and a non-default channel selection goes
     * straight into fullscreen.
     */
    public final boolean isFavoriteDashboard() {
        return sourceTag != null && !sourceTag.equalsIgnoreCase("")
                && sourceTag.equalsIgnoreCase("favoritedashboard");
    }

    /**
     * Shows the category name at once, then loads the category's channels with ChannelListLoadTask
     * on the thread pool. The flag is passed on so that a default pick can be told apart from one
     * made by the user.
     */
    @SuppressLint("StaticFieldLeak")
    public void selectCategory(final LiveChannelModel liveChannelModel, final boolean _isdefaultselected) {
        categoryNameText.setText(liveChannelModel.getCategory_name());
        new ChannelListLoadTask(this, liveChannelModel, _isdefaultselected)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Opens the row at index 2 and records it as the focused category. A parental-controlled row
     * asks for the password first, and cancelling or dismissing the dialog leaves no category
     * selected.
     */
    public final void selectFirstCategory() {
        focusedCategoryIndex = 2;
        LiveChannelModel categoryModel = (LiveChannelModel) categoryModels.get(2);
        if (categoryModel.isParental_control()) {
            CustomDialogs.showPasswordAskDialog(context, new DialogListeners.ParentalDialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    // The name is stored before applyChannelNum and selectCategory, so
                    // getCurrentCategoryIndex already finds this row during the load.
                    applyCategoryName(categoryModel);
                    applyChannelNum(categoryModel);
                    selectCategory(categoryModel, true);
                }

                @Override
                public void onCancel(Dialog dialog) {

                }

                @Override
                public void onDismiss(Dialog dialog) {

                }
            });
        } else {
            applyCategoryName(categoryModel);
            applyChannelNum(categoryModel);
            selectCategory(categoryModel, true);
        }
    }

    /**
     * Peels the fullscreen layers in order: it hides the channel panel at once, otherwise it
     * slides the EPG panel down, otherwise it leaves fullscreen. It returns true when the key was
     * consumed, and false outside fullscreen or on the favourites dashboard.
     */
    public boolean handleBackKey() {
        if (isFullscreen) {
            if (channelInfoView.getVisibility() == View.VISIBLE) {
                channelInfoView.setVisibility(View.GONE);
                return true;
            } else if (epgContainer.getVisibility() == View.VISIBLE) {
                slideOutDown(epgContainer);
                return true;
            } else {
                if (isFavoriteDashboard()) {
                    return false;
                } else {
                    exitFullscreen();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown: called: keyCode:" + keyCode);
        Log.e(TAG, "onKeyDown: called: event:" + event);
        // Only key-down events are handled; key-up events and every other key return false so the
        // caller can act on them.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return handleUpKey();
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return handleDownKey();
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // With the language set to "ar", right moves to the categories and left to the
                    // channels, which mirrors the list order for right-to-left layouts.
                    if (MyApplication.getInstance().getPrefManager().getLanguage().equalsIgnoreCase("ar")) {
                        return focusCategoryList();
                    } else {
                        return focusChannelList();
                    }
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (MyApplication.getInstance().getPrefManager().getLanguage().equalsIgnoreCase("ar")) {
                        return focusChannelList();
                    } else {
                        return focusCategoryList();
                    }
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Consumes the down key only when the focused item is the last one of its list, so focus
     * cannot run off the bottom. Example: with 10 categories and focusedCategoryIndex 9 it returns
     * true, and at index 5 it returns false.
     */
    public final boolean handleDownKey() {
        if (focusArea != null) {
            Log.e(TAG, "onKeyDown: focusview is not null:" + focusArea);
            if (categoryModels != null && !categoryModels.isEmpty() && isCategoryFocus()) {
                return focusedCategoryIndex == categoryModels.size() - 1;
            }
            if (channelModels != null && !channelModels.isEmpty() && focusArea.equals("channel")) {
                return focusedChannelIndex == channelModels.size() - 1;
            }
        } else {
            Log.e(TAG, "onKeyDown: focusview is null");
        }
        return false;
    }

    /**
     * Re-orders the category rows in place. sortType 1 sorts by default_category_index ascending,
     * 3 sorts by name A-Z and 4 by name Z-A, both ignoring case; any other type, or a mixed pair
     * of model types, compares as equal, so those rows keep their order. Exceptions from the sort
     * are swallowed, and afterwards the adapter is refreshed, focus is restored and the list
     * scrolls back to the current category, which it finds by name.
     */
    public final void sortCategories(final int sortType) {
        if (categoryAdapter != null) {
            try {
                Collections.sort(categoryModels, new Comparator<BaseModel>() {
                    @Override
                    public int compare(BaseModel o1, BaseModel o2) {

                        switch (sortType) {
                            case 1:
                                if ((o1 instanceof LiveChannelModel) && (o2 instanceof LiveChannelModel)) {
                                    // Rows marked Uncategorised carry index 10000, so they sort
                                    // after server categories, whose indices are their positions
                                    // in the category response.
                                    return ((LiveChannelModel) o1).getDefault_category_index() - ((LiveChannelModel) o2).getDefault_category_index();
                                } else if ((o1 instanceof VodModel) && (o2 instanceof VodModel)) {
                                    return ((VodModel) o1).getDefault_category_index() - ((VodModel) o2).getDefault_category_index();

                                } else if ((o1 instanceof SeriesModel) && (o2 instanceof SeriesModel)) {
                                    return ((SeriesModel) o1).getDefault_category_index() - ((SeriesModel) o2).getDefault_category_index();

                                }
                                break;
                            case 3:
                                if ((o1 instanceof LiveChannelModel) && (o2 instanceof LiveChannelModel)) {
                                    return ((LiveChannelModel) o1).getCategory_name().compareToIgnoreCase(((LiveChannelModel) o2).getCategory_name());
                                } else if ((o1 instanceof VodModel) && (o2 instanceof VodModel)) {
                                    return ((VodModel) o1).getCategory_name().compareToIgnoreCase(((VodModel) o2).getCategory_name());

                                } else if ((o1 instanceof SeriesModel) && (o2 instanceof SeriesModel)) {
                                    return ((SeriesModel) o1).getCategory_name().compareToIgnoreCase(((SeriesModel) o2).getCategory_name());

                                }
                                break;
                            case 4:
                                if ((o1 instanceof LiveChannelModel) && (o2 instanceof LiveChannelModel)) {
                                    // Swapping o1 and o2 reverses the order of the case 3
                                    // comparison.
                                    return ((LiveChannelModel) o2).getCategory_name().compareToIgnoreCase(((LiveChannelModel) o1).getCategory_name());

                                } else if ((o1 instanceof VodModel) && (o2 instanceof VodModel)) {
                                    return ((VodModel) o2).getCategory_name().compareToIgnoreCase(((VodModel) o1).getCategory_name());

                                } else if ((o1 instanceof SeriesModel) && (o2 instanceof SeriesModel)) {
                                    return ((SeriesModel) o2).getCategory_name().compareToIgnoreCase(((SeriesModel) o1).getCategory_name());

                                }

                        }

                        return 0;
                    }
                });

            } catch (Exception e) {
            }
            // Runs even when the comparator threw, so the list always redraws with whatever order
            // the sort reached.
            categoryAdapter.notifyDataSetChanged();
            if (focusedCategoryView != null) {
                focusedCategoryView.requestFocus();
                focusedCategoryView.setSelected(true);
            }
            if (getCurrentCategoryIndex() != -1) {
                categoryRecycler.scrollToPosition(getCurrentCategoryIndex());
            }
        }
    }

    /**
     * Re-orders the channel rows in place: type 1 by channel number ascending, 3 by name A-Z and 4
     * by name Z-A, both ignoring case. Every row is cast to LiveChannelWithEpgModel. Afterwards
     * the adapter is refreshed and focus goes back to the last clicked channel row.
     */
    public final void sortChannels(final int sortType) {

        if (channelAdapter != null) {
            try {
                Collections.sort(channelModels, new Comparator<BaseModel>() {
                    @Override
                    public int compare(BaseModel o1, BaseModel o2) {

                        switch (sortType) {
                            case 1:
                                // The difference of the two long channel numbers is cast to int to
                                // serve as the compare result.
                                return (int) (((LiveChannelWithEpgModel) o1).getLiveTVModel().getNum() - ((LiveChannelWithEpgModel) o2).getLiveTVModel().getNum());

                            case 3:
                                return ((LiveChannelWithEpgModel) o1).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) o2).getLiveTVModel().getName());

                            case 4:
                                return ((LiveChannelWithEpgModel) o2).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) o1).getLiveTVModel().getName());

                        }

                        return 0;
                    }
                });

            } catch (Exception e) {
            }
            channelAdapter.notifyDataSetChanged();
            if (focusedChannelView != null) {
                focusedChannelView.requestFocus();
                focusedChannelView.setSelected(true);
            }
        }
    }

    /**
     * Records the clicked position, the view and the "channel" focus area. A repeat click enters
     * fullscreen; any other click makes the channel current through selectChannel.
     */
    public final void onChannelItemClick(int _posiiton, BaseModel _basemodel, View ll_catitem) {
        focusedChannelIndex = _posiiton;
        lastChannelIndex = _posiiton;
        if ((focusArea != null)) {
            focusArea = null;
        }
        focusArea = "channel";
        if (focusedChannelView != null) {
            focusedChannelView = null;
        }
        focusedChannelView = ll_catitem;
        // The click counts as a repeat only when currentChannel, pendingChannelNum and the clicked
        // row all hold the same number. Example: after channel 12 is picked, pendingChannelNum is
        // 12, so a second click on 12 goes fullscreen and a click on 15 selects 15.
        boolean isEpgModel = _basemodel instanceof LiveChannelWithEpgModel;
        Log.e(TAG, "OnClicked: multipleTypeAdapterrvchannel:" + (isEpgModel ? (((LiveChannelWithEpgModel) _basemodel).liveTVModel.getName()) : ""));
        // pendingChannelNum is also set from category rows by applyChannelNum, so it must match
        // the selected channel before a click counts as a repeat.
        if (hasSelectedChannel() && currentChannel.liveTVModel.getNum() == getPendingChannelNum()
                && getPendingChannelNum() != -1L && getPendingChannelNum() == (isEpgModel ? (((LiveChannelWithEpgModel) _basemodel).liveTVModel.getNum()) : -1L)) {
            // The already selected channel was clicked again
            enterFullscreen();
            Log.e(TAG, "OnClicked: multipleTypeAdapterrvchannel do fullscreen");
            return;
        }
        // Set only for clicks that are not repeats; updateInfoBar compares it with the position of
        // the last selection.
        lastChannelClickPos = _posiiton;
        if (isEpgModel) {
            Log.e(TAG, "OnClicked: instanceof LiveChannelWithEpgMode");
            selectChannel(_basemodel);
        }
    }

    /**
     * Always returns true so the key is consumed. It moves focus only when the channel list holds
     * focus and focusArea is "channel", scrolling the categories to focusedCategoryIndex first.
     */
    public final boolean focusCategoryList() {
        if (channelListFocused && isChannelFocus()) {
            categoryRecycler.smoothScrollToPosition(focusedCategoryIndex);
            categoryRecycler.requestFocus();
        }
        return true;
    }

    /**
     * Mirror of focusCategoryList: it moves to the channel list only from a focused category list
     * and always consumes the key.
     */
    public final boolean focusChannelList() {
        if (categoryListFocused && isCategoryFocus()) {
            channelRecycler.smoothScrollToPosition(focusedChannelIndex);
            channelRecycler.requestFocus();
        }
        return true;
    }

    /**
     * Opens the archive popup for a live category row. popupFrom is set to "fromlivetv" first
     * because both the popup and the archive write branch on it.
     */
    public final void onCategoryItemLongClick(int position, BaseModel basemodel, RecyclerView.ViewHolder viewHolder,
                                              ImageView iv, ImageView imageView) {
        LiveChannelModel liveChannelModel = (LiveChannelModel) basemodel;
        popupFrom = "fromlivetv";
        showArchivePopup(viewHolder.itemView, liveChannelModel.getCategory_id(), categoryModels, position, popupFrom);
    }

    /**
     * Builds a popup that offers Add-to-archive or Remove-from-archive, plus Close, for the row at
     * index. popupWindow holds a single popup: any open one is dismissed before a new one is
     * built.
     */
    public final void showArchivePopup(View anchor, final String categoryId, final List<BaseModel> models,
                                       final int index, String fromwhere) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View inflatedView = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView popupRecycler = inflatedView.findViewById(R.id.recycler_popup);
        popupRecycler.setLayoutManager(new LinearLayoutManager(context));
        popupWindow = new PopupWindow(inflatedView,
                (int) context.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final ArrayList<String> popupItems = new ArrayList<>();
        // Playlist connections, and a null models list, get no archive entry, which leaves the
        // popup list empty.
        if (!connectionInfo.getType().equals("playlist") && models != null) {
            switch (popupFrom) {
                case "fromlivetv":
                case "fromepg":
                    // The cast follows popupFrom, so models must hold that type at index;
                    // "fromepg" reads live rows just like "fromlivetv".
                    if (((LiveChannelModel) models.get(index)).isArchive()) {
                        popupItems.add(context.getString(R.string.str_removearchive));
                    } else {
                        popupItems.add(context.getString(R.string.str_addarchive));
                    }
                    break;
                case "fromseries":
                    if (((SeriesModel) models.get(index)).isArchive()) {
                        popupItems.add(context.getString(R.string.str_removearchive));
                    } else {
                        popupItems.add(context.getString(R.string.str_addarchive));
                    }
                    break;
                case "frommovie":
                    if (((VodModel) models.get(index)).isArchive()) {
                        popupItems.add(context.getString(R.string.str_removearchive));
                    } else {
                        popupItems.add(context.getString(R.string.str_addarchive));
                    }
                    break;
                default:
                    break;
            }
        }
        // Close is added only when there is an archive entry; with no entries the popup is never
        // shown.
        if (popupItems.size() > 0) {
            popupItems.add(context.getString(R.string.popup_close));
            popupRecycler.setAdapter(new PopupAdapter(context, popupItems, new PopupAdapter.PopupItemListener() {
                @Override
                public void onItemClick(PopupAdapter.PopupViewHolder holder, int position) {
                    String item = popupItems.get(position);
                    // Items are matched by their localized text, so each label must stay unique
                    // among the popup's entries.
                    if (item.equals(context.getString(R.string.str_addarchive))) {
                        setCategoryArchived(true, categoryId, models, index);
                    } else if (item.equals(context.getString(R.string.str_removearchive))) {
                        setCategoryArchived(false, categoryId, models, index);
                    }
                    popupWindow.dismiss();
                }
            }));
            // Categories listed in ContentRepository.staticCategories never get the popup, even
            // though its adapter is already built.
            if (popupWindow != null && anchor != null
                    && !Arrays.asList(ContentRepository.staticCategories).contains(categoryId)) {
                popupWindow.showAsDropDown(anchor, 0, 0);
            }
        }
    }

    /**
     * Empties the existing list object in place; the list is not replaced, so anything holding a
     * reference to it sees it empty as well.
     */
    public final void clearCategories() {
        if (categoryModels != null) {
            categoryModels.clear();
        }
    }

    /**
     * Switches the category list back to the playing channel's category when the user has browsed
     * elsewhere. Example: the user browsed to "Sports" while a "News" channel plays; this
     * reselects "News", reloads its channels and scrolls both lists. It needs a last clicked
     * channel view and a non-null currentChannel.
     */
    public final void restoreCategoryFocus() {
        if (currentCategoryName != null && !currentCategoryName.equalsIgnoreCase(currentChannel.liveTVModel.getCategory_name())) {
            if (focusedChannelView != null) {
                focusedChannelView.requestFocus();
                focusedChannelView.setSelected(true);
                currentCategoryName = currentChannel.liveTVModel.getCategory_name();
                int index = indexOfCategoryName(currentCategoryName);

                if (index != -1) {
                    final LiveChannelModel categoryModel = (LiveChannelModel) categoryModels.get(index);
                    applyCategoryName(categoryModel);
                    applyChannelNum(categoryModel);
                    selectCategory(categoryModel, true);
                    // focusedChannelIndex is the position of the last clicked channel, so the
                    // scroll assumes the reloaded list keeps that position.
                    channelRecycler.scrollToPosition(focusedChannelIndex);
                    categoryRecycler.scrollToPosition(index);
                    if (focusedCategoryView != null) {
                        focusedCategoryView.setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * Fills the side info bar for a channel: its logo or the playing animation, its name, and the
     * current and next two programmes. The programmes are the first three in list order whose end
     * time is still in the future.
     */
    public final void updateInfoBar(LiveChannelWithEpgModel liveChannelWithEpgModel) {
        if (liveChannelWithEpgModel != null) {
            LiveChannelModel liveTVModel = liveChannelWithEpgModel.getLiveTVModel();
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_tvic);
            requestOptions.error(R.drawable.ic_tvic);
            Log.e(TAG, "setLiveTVInfoBar: temppos:" + lastSelectedChannelPos + " curpos:" + lastChannelClickPos);
            // When the selected position equals the clicked one, the playing animation replaces
            // the logo; otherwise Glide loads the stream icon, with a TV icon for the placeholder
            // and for errors.
            if (lastSelectedChannelPos != lastChannelClickPos) {
                channelLogoImage.setVisibility(View.VISIBLE);
                lottieAnimation.setVisibility(View.GONE);
                Glide.with(context).load(liveTVModel.getStream_icon()).apply(requestOptions).into(channelLogoImage);
            } else {
                channelLogoImage.setVisibility(View.GONE);
                lottieAnimation.setVisibility(View.VISIBLE);
            }

            channelNameText.setText(liveTVModel.getName());
            lottieAnimation.playAnimation();

            if (liveChannelWithEpgModel.getEpg_list() != null && liveChannelWithEpgModel.getEpg_list().size() > 0) {
                noEpgText.setVisibility(View.GONE);

                epgDetailsView.setVisibility(View.VISIBLE);
                // The next and second-next slots are blanked first, so text from the previous
                // channel does not remain when fewer than three programmes lie ahead.
                nextEpgNameText.setText("");
                nextEpgTimeText.setText("");
                secNextEpgNameText.setText("");
                secNextEpgTimeText.setText("");
                int j = 0;
                for (int i = 0; i < liveChannelWithEpgModel.getEpg_list().size(); i++) {
                    EPGModel epgModel = liveChannelWithEpgModel.getEpg_list().get(i);
                    if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                        if (j == 0) {
                            j++;
                            currentEpgNameText.setText(epgModel.getProgramme_title());
                            currentEpgDescText.setText(epgModel.getProgramme_desc());
                            String epgTimeString = String.format("%s - %s",
                                    dateFormat.format(epgModel.getStart_time()),
                                    dateFormat.format(epgModel.getEnd_time()));
                            currentEpgTimeText.setText(epgTimeString);

                            long startTime = epgModel.getStart_time();
                            long endtime = epgModel.getEnd_time();
                            // Progress is the time elapsed since the start over the programme
                            // length. Example: 10:00-11:00 with the clock at 10:15 gives max
                            // 3,600,000 ms and progress 900,000 ms, a quarter of the bar. Casting
                            // to int holds for lengths up to about 24.8 days.
                            long max = endtime - startTime;
                            long progress = System.currentTimeMillis() - startTime;
                            epgProgressBar.setMax((int) max);
                            epgProgressBar.setProgress((int) progress);
                        } else if (j == 1) {
                            j++;
                            nextEpgNameText.setText(epgModel.getProgramme_title());
                            String nextEpgTimeString = String.format("%s - %s",
                                    dateFormat.format(epgModel.getStart_time()),
                                    dateFormat.format(epgModel.getEnd_time()));
                            nextEpgTimeText.setText(nextEpgTimeString);
                        } else if (j == 2) {
                            secNextEpgNameText.setText(epgModel.getProgramme_title());
                            String secondEpgTimeString = String.format("%s - %s",
                                    dateFormat.format(epgModel.getStart_time()),
                                    dateFormat.format(epgModel.getEnd_time()));
                            secNextEpgTimeText.setText(secondEpgTimeString);
                            break;
                        }

                    }
                }
            } else {
                // An empty or null EPG list hides the details and shows the no-EPG text; a list
                // whose programmes have all ended leaves the earlier text in place.
                noEpgText.setVisibility(View.VISIBLE);
                epgDetailsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the fullscreen header: the channel number as "12. ", the name, the logo, the current
     * programme with its description, the remaining minutes and the progress, plus the next two
     * programmes. When no programme still runs, the no-EPG text is shown instead.
     */
    public final void updateChannelHeader(LiveChannelWithEpgModel liveChannelWithEpgModel) {
        if (liveChannelWithEpgModel != null) {
            LiveChannelModel liveTVModel = liveChannelWithEpgModel.getLiveTVModel();
            channelNameText1.setText(liveTVModel.getName());
            fullChannelNoText.setText(String.format("%s. ", String.valueOf((int) liveTVModel.getNum())));
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_tvic);
            requestOptions.error(R.drawable.ic_tvic);
            Glide.with(context).load(liveTVModel.getStream_icon()).apply(requestOptions).into(fullChannelLogo1);
            if (liveChannelWithEpgModel.getEpg_list() != null && liveChannelWithEpgModel.getEpg_list().size() > 0) {
                noEpgText.setVisibility(View.GONE);
                epgDetailsView1.setVisibility(View.VISIBLE);
                nextEpgNameText.setText("");
                nextEpgTimeText.setText("");
                secNextEpgNameText.setText("");
                secNextEpgTimeText.setText("");
                int j = 0;
                for (int i = 0; i < liveChannelWithEpgModel.getEpg_list().size(); i++) {
                    EPGModel epgModel = liveChannelWithEpgModel.getEpg_list().get(i);
                    if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                        if (j == 0) {
                            j++;
                            epgNameText1.setText(epgModel.getProgramme_title());
                            // An empty description hides its row. A non-empty one shows as a
                            // single selected line, a state the TextView can use for marquee
                            // scrolling.
                            if (!TextUtils.isEmpty(epgModel.getProgramme_desc())) {
                                epgDescText1.setVisibility(View.VISIBLE);
                                String toSetEpgDesc = epgModel.getProgramme_desc();
                                epgDescText1.setSelected(true);
                                epgDescText1.setMaxLines(1);
                                epgDescText1.setText(toSetEpgDesc);
                            } else {
                                epgDescText1.setVisibility(View.GONE);
                            }


                            String epgTimeString = String.format("%s - %s",
                                    dateFormat.format(epgModel.getStart_time()),
                                    dateFormat.format(epgModel.getEnd_time()));
                            epgTimeText1.setText(epgTimeString);

                            // The end time lies in the future, so the difference is negative and
                            // the minus sign is stripped. Example: end 11:00 with the clock at
                            // 10:15 gives -2,700,000 ms, which becomes -45 minutes and then the
                            // text "45 min ".
                            long diff = System.currentTimeMillis() - epgModel.getEnd_time();
                            String msg = String.format("%d min ", TimeUnit.MILLISECONDS.toMinutes(diff)).replace("-", "");
                            remainingTimeText.setText(msg);

                            long startTime = epgModel.getStart_time();
                            long endTime = epgModel.getEnd_time();
                            long max = endTime - startTime;
                            long progress = System.currentTimeMillis() - startTime;

                            epgProgressBar1.setMax((int) max);
                            epgProgressBar1.setProgress((int) progress);
                            epgProgressBar1.setVisibility(View.VISIBLE);
                        } else if (j == 1) {
                            j++;
                            nextEpgNameText.setText(epgModel.getProgramme_title());
                            String nextEpgTimeString = String.format("%s - %s",
                                    dateFormat.format(epgModel.getStart_time()),
                                    dateFormat.format(epgModel.getEnd_time()));
                            nextEpgTimeText.setText(nextEpgTimeString);
                        } else if (j == 2) {
                            secNextEpgNameText.setText(epgModel.getProgramme_title());
                            String secondEpgTimeString = String.format("%s - %s",
                                    dateFormat.format(epgModel.getStart_time()),
                                    dateFormat.format(epgModel.getEnd_time()));
                            secNextEpgTimeText.setText(secondEpgTimeString);
                            break;
                        }

                    }
                }
                // j is still 0 when every programme has ended, and that case counts as having no
                // EPG.
                if (j == 0) {
                    noEpgText.setVisibility(View.VISIBLE);
                    epgDetailsView1.setVisibility(View.GONE);
                }
            } else {
                noEpgText.setVisibility(View.VISIBLE);
                epgDetailsView1.setVisibility(View.GONE);
            }
        }

        if (channelInfoView.getVisibility() != View.VISIBLE) {
            channelInfoView.getVisibility();
        }

    }

    /**
     * Slides the view up from 1500 px below and makes it visible as the animation starts. When the
     * slide ends it arms the 9-second auto-hide.
     */
    public final void slideInFromBottom(final View view) {
        Animation animate = new TranslateAnimation(
                0,
                0, 1500, 0);
        animate.setDuration(animDuration);
        animate.setRepeatCount(0);
        view.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                view.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scheduleAutoHide();

            }
        });
    }

    /**
     * Slides the view in from 1500 px to the left; unlike slideInFromBottom it does not arm the
     * auto-hide.
     */
    public final void slideInFromLeft(final View view) {
        Log.e(TAG, "setanimationleft_to_right: 1");
        Animation animate = new TranslateAnimation(
                -1500,
                0, 0, 0);
        animate.setDuration(animDuration);
        animate.setRepeatCount(0);
        view.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                Log.e(TAG, "setanimationleft_to_right: onAnimationStart");
                view.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e(TAG, "setanimationleft_to_right: onAnimationEnd");

            }
        });
    }

    /**
     * Slides the view 1500 px to the left and sets it GONE only when the slide ends, so visibility
     * checks made during the animation still report VISIBLE.
     */
    public final void slideOutLeft(final View v) {
        Animation animate = new TranslateAnimation(
                0,
                -1500, 0, 0);
        animate.setDuration(animDuration);
        animate.setRepeatCount(0);
        v.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Slides the view 1500 px down and sets it GONE at the end; during the slide the view still
     * reports VISIBLE.
     */
    public final void slideOutDown(final View v) {
        Log.e(TAG, "setanimationuptobottom: ");
        Animation animate = new TranslateAnimation(
                0,
                0, 0, 1500);
        animate.setDuration(animDuration);
        animate.setRepeatCount(0);
        v.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates the category adapter and its listeners, attaches it and opens the default category.
     * With no rows the whole category container is hidden. The adapter receives !isFirstLoad and
     * selectedCategoryName.
     */
    public final void buildCategoryAdapter() {
        if (categoryModels != null && !categoryModels.isEmpty()) {
            categoryAdapter = new CategoryAdapter(context, categoryModels, mediaType, new CategoryAdapter.CategoryClickListener() {
                @Override
                public void onItemClick(int position, BaseModel basemodel, View view) {
                    if (basemodel instanceof LiveChannelModel) {
                        // A parental-controlled category runs the click only after the password is
                        // confirmed; cancelling or dismissing the dialog does nothing.
                        if (((LiveChannelModel) basemodel).isParental_control()) {
                            CustomDialogs.showPasswordAskDialog(context, new DialogListeners.ParentalDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    onCategoryItemClick(position, basemodel, view);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }

                                @Override
                                public void onDismiss(Dialog dialog) {

                                }
                            });
                        } else {
                            onCategoryItemClick(position, basemodel, view);
                        }
                    }
                }

                // Long clicks are ignored in this adapter, so onCategoryItemLongClick is not
                // reached through it.
                @Override
                public void onItemLongClick(int position, BaseModel basemodel, RecyclerView.ViewHolder holder, ImageView ivfav, ImageView ivarchive) {

                }

                @Override
                public void onItemFocusChange(int position, BaseModel basemodel, boolean hasFocus) {
                    categoryListFocused = hasFocus;
                }
            }, !isFirstLoad, selectedCategoryName);

            categoryRecycler.setPreserveFocusAfterLayout(true);
            categoryRecycler.setLoop(false);
            categoryRecycler.setAdapter(categoryAdapter);
            categoryRecycler.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                // Tracks the highlighted category as focus moves. It updates categoryFocusIndex
                // and lastCategoryIndex but not focusedCategoryIndex, which only clicks and
                // selectFirstCategory change.
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    Log.e(TAG, "rvcategory onChildViewHolderSelected: position:" + position);
                    focusedCategoryView = child.itemView;
                    categoryFocusIndex = position;
                    lastCategoryIndex = position;
                    if (focusArea != null) {
                        focusArea = null;
                    }
                    focusArea = "cat";
                }
            });
            categoryAdapter.notifyDataSetChanged();
            // Runs after the adapter is attached, since it indexes categoryModels at position 2
            // and starts loading the channels.
            selectFirstCategory();
        } else {
            categoryContainer.setVisibility(View.GONE);
        }
    }

    public final void applyCategoryName(LiveChannelModel liveChannelModel1) {
        currentCategoryName = liveChannelModel1.getCategory_name();
    }

    /**
     * For a category row this stores the row's own num, so pendingChannelNum matches a channel
     * only after selectChannel overwrites it.
     */
    public final void applyChannelNum(LiveChannelModel liveChannelModel1) {
        pendingChannelNum = liveChannelModel1.getNum();
    }

    /**
     * Stores the channel number before the model becomes currentChannel, so the next click on the
     * same row is seen as a repeat and goes fullscreen.
     */
    public final void selectChannel(BaseModel _basemodel) {
        LiveChannelWithEpgModel withEpgModel = (LiveChannelWithEpgModel) _basemodel;
        applyChannelNum(withEpgModel.getLiveTVModel());
        currentChannel = withEpgModel;
        if (multiScreenListener != null) {
            multiScreenListener.onChannelSelected(withEpgModel);
        }
    }

    /**
     * Starts the channel load before it updates currentCategoryName and the header text.
     */
    public final void selectCategoryModel(LiveChannelModel liveChannelModel) {
        selectCategory(liveChannelModel, true);
        applyCategoryName(liveChannelModel);
        categoryNameText.setText(liveChannelModel.getCategory_name());
    }

    /**
     * Closes the dialog opened by showLoading; it does nothing if no network load has started.
     */
    public void dismissLoading() {
        if (loadingDialog2 != null) loadingDialog2.dismiss();

    }

    /**
     * Runs when the channel list selection moves. It moves the highlight and the playing animation
     * to the new row and records the position. In fullscreen it restarts the auto-hide and shows
     * the new channel in the header; outside fullscreen, on the favourites dashboard, a selection
     * that is not the default plays currentChannel in fullscreen.
     */
    public final void onChannelSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition,
                                        boolean _isdefaultselected) {
        Log.e(TAG, "onChildViewHolderSelected: called" + position);

        if (channelItemViews[0] != null) {
            channelItemViews[0].setSelected(false);
        }

        // The holder must be a ChannelAdapter.ChannelViewHolder, because its playingView is
        // animated here.
        ChannelAdapter.ChannelViewHolder holder = (ChannelAdapter.ChannelViewHolder) child;
        channelLogoViews[0] = holder.playingView;
        channelLogoViews[0].playAnimation();

        channelItemViews[0] = holder.itemView;
        channelItemViews[0].setSelected(true);

        currentChannelView = channelItemViews[0];
        if ((focusArea != null)) {
            focusArea = null;
        }
        focusArea = "channel";

        lastChannelIndex = position;
        lastSelectedChannelPos = position;
        if (!isFullscreen) {
            Log.e(TAG, "setupchildviewholder: _isfirstchannelplayed:" + firstChannelPlayed);
            Log.e(TAG, "setupchildviewholder: curpos:" + lastChannelClickPos);
            Log.e(TAG, "setupchildviewholder: _isdefaultselected:" + _isdefaultselected);
            Log.e(TAG, "setupchildviewholder: position:" + position);
            if (isFavoriteDashboard() && !_isdefaultselected
                    && hasSelectedChannel()) {
                selectChannel(currentChannel);
                enterFullscreen();
            }
        } else {
            scheduleAutoHide();
            // The header shows the row under the selection, which need not be currentChannel,
            // since only a click changes that.
            updateChannelHeader((LiveChannelWithEpgModel) channelModels.get(position));
        }
    }

    /**
     * Creates a new dialog on each call and overwrites the field. It cannot be cancelled, so the
     * user waits until dismissLoading closes it.
     */
    public void showLoading(String _message) {
        loadingDialog2 = new ProgressDialog(context, R.style.MyPorgressDialogStyle);
        loadingDialog2.setMessage(_message);
        loadingDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog2.setIndeterminate(true);
        loadingDialog2.setCancelable(false);
        loadingDialog2.show();
    }

    /**
     * Hides both lists, the channel panel and the top header, shows the channel settings icon,
     * then slides in the EPG panel, which arms the auto-hide when it ends. The header shows
     * currentChannel.
     */
    public final void enterFullscreen() {
        isFullscreen = true;
        settingChannelIcon.setVisibility(View.VISIBLE);
        channelListView.setVisibility(View.GONE);
        channelListDummyView.setVisibility(View.GONE);
        categoryContainer.setVisibility(View.GONE);
        channelInfoView.setVisibility(View.GONE);
        categoryNameText.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat));
        headerTop.setVisibility(View.GONE);
        slideInFromBottom(epgContainer);
        visiblePanel = epgContainer;
        updateChannelHeader(currentChannel);
    }

    /**
     * Removing the pending post first restarts the 9-second countdown instead of stacking several
     * hides.
     */
    public void scheduleAutoHide() {
        autoHideHandler.removeCallbacks(hideViewRunnable);
        autoHideHandler.postDelayed(hideViewRunnable, 9000L);
    }

    /**
     * Brings back the lists and the channel panel, re-syncs the category to the playing channel
     * and returns focus to the last clicked channel. The EPG panel is hidden at once, without a
     * slide.
     */
    public final void exitFullscreen() {
        isFullscreen = false;
        settingChannelIcon.setVisibility(View.INVISIBLE);
        channelListView.setVisibility(View.VISIBLE);
        categoryNameText.setBackgroundColor(Color.parseColor("#00000000"));
        categoryContainer.setVisibility(View.VISIBLE);
        channelInfoView.setBackgroundColor(context.getResources().getColor(R.color.catbgcolor));
        channelInfoView.setVisibility(View.VISIBLE);
        restoreCategoryFocus();
        if (focusedChannelView != null) {
            focusedChannelView.requestFocus();
        }
        epgContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // playerView also sends clicks here, but its id matches neither case, so those clicks fall
        // through to the default.
        switch (view.getId()) {
            case R.id.iv_settingch:
                showChannelSettingsPopup(view);
                break;
            case R.id.iv_settingtopic:
                showSettingsPopup(view);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            arg1 = getArguments().getString(ARG_PARAM1);
            arg2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * context and dateFormat must be set before bindViews and loadCategories, because the focus
     * listeners, the dialogs and the EPG text all use them. The clock timer starts even when
     * connectionInfo is null and nothing loads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_multichpicker, container, false);
        context = getActivity();
        dateFormat = CommonMethods.getTimeDisplayFormat(context);
        bindViews(inflate);
        if (connectionInfo != null) {
            loadCategories("onCreate");
        }
        startClockTimer();
        return inflate;
    }

    /**
     * Stops the clock timer started in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Drops a pending hideDialogRunnable so that it cannot run after the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        hideHandler.removeCallbacks(hideDialogRunnable);
    }

    /**
     * Brings the controls back: when the channel panel is GONE it re-syncs the category, slides
     * the panel in and focuses a channel row. When currentChannelView is set, the method returns
     * before the EPG check, so the EPG panel slides in only when the panel was already showing or
     * no current row exists.
     */
    public final void showControls() {
        if (channelInfoView.getVisibility() == View.GONE) {
            restoreCategoryFocus();
            slideInFromLeft(channelInfoView);
            if (currentChannelView != null) {
                currentChannelView.requestFocus();
                return;
            }
            // Reached only when currentChannelView is null, and it needs a last clicked channel
            // view.
            focusedChannelView.requestFocus();
        }
        if (epgContainer.getVisibility() == View.GONE) {
            slideInFromBottom(epgContainer);

        }
    }

    /**
     * A new cancel-proof spinner on each call; the onPostExecute of loadCategories dismisses it.
     */
    public final void showProgress() {
        progressDialog = new ProgressDialog(context, R.style.MyPorgressDialogStyle);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Category settings popup with four actions: sort the categories, open parental-control
     * settings, toggle the show-archived categories preference and reload, or close. It opens 50
     * px right and 160 px down from the top-left of the window that holds view.
     */
    public final void showSettingsPopup(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View inflatedView = inflater.inflate(R.layout.layout_popup_cat_setting, null);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.popupanim);
        inflatedView.setAnimation(fadeInAnimation);
        LinearLayout sortBy = inflatedView.findViewById(R.id.linear_sortby);
        LinearLayout perentalcontrol = inflatedView.findViewById(R.id.linear_perentalcontrol);
        LinearLayout showhidearchive = inflatedView.findViewById(R.id.linear_showhiearchive);
        LinearLayout close = inflatedView.findViewById(R.id.linear_close);
        int deviceWidth = ((int) context.getResources().getDimension(R.dimen.popup_dialog_width));
        int screenHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(inflatedView, deviceWidth, screenHeight, true);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });

        perentalcontrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                // The extras "from" = "livetv" and "REQFOR" = 1 tell SettingActivity which request
                // this is.
                context.startActivity(new Intent(context, SettingActivity.class).putExtra("from", "livetv").putExtra("REQFOR", 1));

            }
        });

        showhidearchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                if (MyApplication.getInstance().getPrefManager().isShowArchivedCategories()) {
                    MyApplication.getInstance().getPrefManager().setShowArchivedCategories(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setShowArchivedCategories(true);
                }
                // Reloads so the query for the new preference value runs; loadCategories picks its
                // query from this flag.
                loadCategories("onCreate");

            }
        });

        sortBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                CustomDialogs.showSortByDefaultDialog(context, new DialogListeners.SortDialogListener() {
                    @Override
                    public void onSortSelected(Dialog dialog, int sort_type) {
                        sortCategories(sort_type);
                    }
                });
            }
        });
        if (popupWindow != null && view != null) {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, 50, 160);

        }
    }

    /**
     * Gives a channel with no resolvable category the id and name "Uncategorised" and the index
     * 10000, so default sorting (type 1) puts it after every server category.
     */
    public final void markUncategorised(BaseModel baseModel) {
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
     * Steps back one category with wraparound, skipping archived rows and, while
     * AppConstants.show24CategoriesOnly is set, any name without "24"; a locked row asks for the
     * password through moveWithParentalCheck. It does nothing when the current category cannot be
     * found by name.
     */
    public final void selectPreviousCategory() {
        if (categoryModels != null && getCurrentCategoryIndex() != -1) {
            LiveChannelModel category;
            int index = getCurrentCategoryIndex();
            // Example: with 5 rows and the current row at 0, the target is row 4.
            // currentCategoryName is moved to it before the skip checks, so a recursive call
            // continues from row 4 to row 3.
            if (index == 0) {
                category = (LiveChannelModel) categoryModels.get(categoryModels.size() - 1);
                currentCategoryName = category.getCategory_name();
            } else {
                category = (LiveChannelModel) categoryModels.get(index - 1);
                currentCategoryName = category.getCategory_name();
            }

            if (category.isArchive()) {
                selectPreviousCategory();
            } else if (!category.getCategory_name().contains("24") && AppConstants.show24CategoriesOnly) {
                selectPreviousCategory();
            } else if (category.isParental_control()) {
                moveWithParentalCheck("left", category);
            } else {
                // Passing false marks this as a user move rather than a default pick.
                selectCategory(category, false);
            }
        }
    }

    /**
     * Writes the archive flag for categoryId on the thread pool, choosing the repository method by
     * popupFrom, then reloads the categories. The toast is shown right away, before the write
     * finishes, and an unknown popupFrom writes nothing but still reloads.
     */
    @SuppressLint("StaticFieldLeak")
    public final void setCategoryArchived(final boolean archive, final String categoryId, List<BaseModel> arrayList, int adapterPosition) {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                switch (popupFrom) {
                    case "fromlivetv":
                        ContentRepository.initInstance(context).setLiveArchived(connectionInfo.getUid(), categoryId, archive);
                        break;
                    case "fromseries":
                        ContentRepository.initInstance(context).setLiveArchivedB(connectionInfo.getUid(), categoryId, archive);
                        break;
                    case "frommovie":
                        ContentRepository.initInstance(context).setLiveArchivedAlt(connectionInfo.getUid(), categoryId, archive);
                        break;
                    default:
                        break;
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loadCategories("onCreate");
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        if (archive) {
            Toast.makeText(context,
                    context.getResources().getString(R.string.str_archived_successfully), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context,
                    context.getResources().getString(R.string.str_archived_removed_successfully), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Steps categoryModels forwards from the current category, wrapping from the last entry to the
     * first. Skipped entries are handled the same way as in selectPreviousCategory.
     */
    public final void selectNextCategory() {
        if (categoryModels != null && getCurrentCategoryIndex() != -1) {
            LiveChannelModel category;
            int index = getCurrentCategoryIndex();
            // Example: with 5 rows and the current row at 4, the target wraps to row 0; skipped
            // rows recurse onward from there, just as in selectPreviousCategory.
            if (index == categoryModels.size() - 1) {
                category = (LiveChannelModel) categoryModels.get(0);
                currentCategoryName = category.getCategory_name();
            } else {
                category = (LiveChannelModel) categoryModels.get(index + 1);
                currentCategoryName = category.getCategory_name();
            }
            if (category.isArchive()) {
                selectNextCategory();
            } else if (!category.getCategory_name().contains("24") && AppConstants.show24CategoriesOnly) {
                selectNextCategory();
            } else if (category.isParental_control()) {
                moveWithParentalCheck("right", category);
            } else {
                selectCategory(category, false);
            }
        }
    }

    /**
     * Looks up every view the fragment uses and wires the click and focus listeners. Both settings
     * icons start INVISIBLE, and enterFullscreen shows only the channel one. It needs context to
     * be set already, because the focus listeners load animations and colours with it.
     */
    public final void bindViews(View inflate) {
        epgProgressBarMain = inflate.findViewById(R.id.epg_progressBar);
        shimmerLayout = inflate.findViewById(R.id.parentShimmerLayout);
        lottieAnimation = inflate.findViewById(R.id.lottieplaying);

        // The header title id and the white colour come from the com.fof.android.vlcplayer R
        // class, not from the app's own R.
        headerTitle = inflate.findViewById(com.fof.android.vlcplayer.R.id.header_title);
        categoryNameText = inflate.findViewById(R.id.txtchname);
        noCategoryText = inflate.findViewById(R.id.live_classic_no_category);
        noChannelText = inflate.findViewById(R.id.live_classic_no_channel);
        fullChannelNoText = inflate.findViewById(R.id.live_full_channel_no);
        channelNameText = inflate.findViewById(R.id.live_classic_channel_name);
        currentEpgTimeText = inflate.findViewById(R.id.live_classic_current_epg_time);
        currentEpgNameText = inflate.findViewById(R.id.live_classic_current_epg_name);
        currentEpgDescText = inflate.findViewById(R.id.live_classic_current_epg_description);

        nextEpgTimeText = inflate.findViewById(R.id.live_classic_next_epg_time);
        nextEpgNameText = inflate.findViewById(R.id.live_classic_next_epg_name);
        secNextEpgTimeText = inflate.findViewById(R.id.live_classic_sec_next_epg_time);
        secNextEpgNameText = inflate.findViewById(R.id.live_classic_sec_next_epg_name);
        noEpgText = inflate.findViewById(R.id.live_classic_no_epg);
        bindEpgViews(inflate);
        epgDetailsView = inflate.findViewById(R.id.ll_epg_details);
        channelLogoImage = inflate.findViewById(R.id.iv_chic);

        channelListView = inflate.findViewById(R.id.rlchannelview);
        channelListDummyView = inflate.findViewById(R.id.rlchannelviewdummy);

        epgProgressBar = inflate.findViewById(R.id.live_classic_epg_progress);
        playerView = inflate.findViewById(R.id.player_view);
        categoryRecycler = inflate.findViewById(R.id.rvcategory);
        channelRecycler = inflate.findViewById(R.id.rvchannel);


        settingTopicIcon = inflate.findViewById(R.id.iv_settingtopic);

        settingTopicIcon.setOnClickListener(this);
        settingTopicIcon.setVisibility(View.INVISIBLE);
        // On focus the icon scales up and takes the focus tint, and on losing focus it scales back
        // and turns white; setFillAfter keeps the end scale after the animation ends.
        settingTopicIcon.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_in_tv);
                settingTopicIcon.startAnimation(animation);
                animation.setFillAfter(true);
                settingTopicIcon.setColorFilter(ContextCompat.getColor(context, R.color.splash_focus_color));
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_out_tv);
                settingTopicIcon.startAnimation(animation);
                animation.setFillAfter(true);
                settingTopicIcon.setColorFilter(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));
            }
        });
        categoryContainer = inflate.findViewById(R.id.ll_cat);
        settingChannelIcon = inflate.findViewById(R.id.iv_settingch);

        settingChannelIcon.setOnClickListener(this);
        channelInfoView = inflate.findViewById(R.id.ll_channel);
        headerTop = inflate.findViewById(R.id.rlheadertop);
        epgContainer = inflate.findViewById(R.id.fll);

        categoryLayoutManager = new GridLayoutManager(context, 1);
        channelLayoutManager = new GridLayoutManager(context, 1);

        // Each list shows one column, and only the category list is told explicitly not to loop at
        // its ends, in buildCategoryAdapter.
        categoryRecycler.setNumColumns(1);
        channelRecycler.setNumColumns(1);
        channelRecycler.setLoop(false);

        playerView.setOnClickListener(this);
        headerTitle.setText("live");

        settingChannelIcon.setVisibility(View.INVISIBLE);
        settingChannelIcon.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_in_tv);
                settingChannelIcon.startAnimation(animation);
                animation.setFillAfter(true);
                settingChannelIcon.setColorFilter(ContextCompat.getColor(context, R.color.splash_focus_color));
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_out_tv);
                settingChannelIcon.startAnimation(animation);
                animation.setFillAfter(true);
                settingChannelIcon.setColorFilter(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));
            }
        });
    }

    /**
     * Steps to the previous category and always consumes the key.
     */
    public final boolean handleLeftKey() {
        selectPreviousCategory();
        return true;
    }

    /**
     * Looks up the fullscreen header views that updateChannelHeader fills; it runs from bindViews
     * before those views are used.
     */
    public final void bindEpgViews(View inflate) {
        channelNameText1 = inflate.findViewById(R.id.live_classic_channel_name1);
        epgTimeText1 = inflate.findViewById(R.id.live_classic_current_epg_time1);
        remainingTimeText = inflate.findViewById(R.id.live_remaining_programme_time);
        epgNameText1 = inflate.findViewById(R.id.live_classic_current_epg_name1);
        epgProgressBar1 = inflate.findViewById(R.id.live_classic_epg_progress1);
        epgDetailsView1 = inflate.findViewById(R.id.ll_epg_details1);
        epgDescText1 = inflate.findViewById(R.id.live_classic_current_epg_description1);
        fullChannelLogo1 = inflate.findViewById(R.id.live_full_channel_logo);
    }

    /**
     * Steps to the next category and always consumes the key.
     */
    public final boolean handleRightKey() {
        selectNextCategory();
        return true;
    }

    /**
     * Asks for the password before it enters a locked category. On cancel it keeps moving the same
     * way, so a locked row is passed over. A row that is not locked is also passed over in the
     * given direction, and an unknown direction does nothing.
     */
    public final void moveWithParentalCheck(final String direction, final LiveChannelModel categoryModel) {
        if (categoryModel != null && categoryModel.isParental_control()) {
            CustomDialogs.showPasswordAskDialog(context, new DialogListeners.ParentalDialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    selectCategory(categoryModel, true);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    if (direction.equals("left")) {
                        selectPreviousCategory();
                    } else if (direction.equals("right")) {
                        selectNextCategory();
                    }
                }

                @Override
                public void onDismiss(Dialog dialog) {

                }
            });
        } else {
            if (direction.equals("left")) {
                selectPreviousCategory();
            } else if (direction.equals("right")) {
                selectNextCategory();
            }
        }

    }

    /**
     * Channel settings popup: sort the channels, toggle the show-archived channels preference and
     * reload, or close. It is placed next to the channel panel, just under the settings icon.
     */
    public final void showChannelSettingsPopup(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View inflatedView = inflater.inflate(R.layout.layout_popup_channel_setting, null);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.popupanim);
        inflatedView.setAnimation(fadeInAnimation);
        LinearLayout sortBy = inflatedView.findViewById(R.id.linear_sortby);
        LinearLayout showhidearchive = inflatedView.findViewById(R.id.linear_showhiearchive);
        LinearLayout close = inflatedView.findViewById(R.id.linear_close);
        int deviceWidth = ((int) context.getResources().getDimension(R.dimen.popup_dialog_width));
        int screenHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(inflatedView, deviceWidth, screenHeight, true);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        showhidearchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                // Flips the channel archive preference and then reloads through loadCategories,
                // the same path the category toggle uses.
                if (MyApplication.getInstance().getPrefManager().isShowArchivedChannels()) {
                    MyApplication.getInstance().getPrefManager().setShowArchivedChannels(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setShowArchivedChannels(true);
                }
                loadCategories("onCreate");

            }
        });

        sortBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                CustomDialogs.showSortByDefaultDialog(context, new DialogListeners.SortDialogListener() {
                    @Override
                    public void onSortSelected(Dialog dialog, int sort_type) {
                        sortChannels(sort_type);
                    }
                });

            }
        });
        if (popupWindow != null && view != null) {
            // Place the popup next to the channel list, below the settings icon
            Rect anchorRect = new Rect();
            Rect anchorRect1 = new Rect();
            settingChannelIcon.getLocalVisibleRect(anchorRect);
            // The global call sets each rect to screen coordinates. The popup then opens 60 px
            // right of the channel panel's left edge, level with the bottom of the settings icon.
            settingChannelIcon.getGlobalVisibleRect(anchorRect);
            channelInfoView.getLocalVisibleRect(anchorRect1);
            channelInfoView.getGlobalVisibleRect(anchorRect1);
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, anchorRect1.left + 60, anchorRect.bottom);

        }
    }

    /**
     * Marks the category list as the focus area, records the clicked row and view, clears
     * firstChannelPlayed and selects the category. Rows that are not LiveChannelModel only change
     * the focus area.
     */
    public final void onCategoryItemClick(int _posiiton, BaseModel _basemodel, View ll_catitem) {

        if ((focusArea != null)) {
            focusArea = null;
        }
        focusArea = "cat";
        Log.e(TAG, "OnClicked: called");
        if (_basemodel instanceof LiveChannelModel) {
            LiveChannelModel liveChannelModel = (LiveChannelModel) _basemodel;
            focusedCategoryView = ll_catitem;
            focusedCategoryIndex = _posiiton;
            firstChannelPlayed = false;
            selectCategoryModel(liveChannelModel);
            Log.e(TAG, "OnClicked: instanceof LiveChannelModel ");
        }
    }

    /**
     * Hands the connection to PortalSyncHelper once the streams have been stored.
     */
    public final void saveConnection() {
        PortalSyncHelper.sync(connectionInfo, context);
    }

    /**
     * Marks the fetch as done before the request starts, so the loadCategories that follows a
     * download shows an empty state instead of fetching again.
     */
    public final void fetchPortalLive(boolean reloadRequired) {
        isChannelLoadingDone = true;
        isReloadRequired = reloadRequired;
        Log.e(TAG, "fetchPortalLive: called");
        String url = connectionInfo.getDomain_url() + "/player_api.php";
        new HttpRequestTask(context,
                HttpRequestTask.REQUEST_WITH_COOKIES,
                url,
                null,
                fetchCallback).start();
        AppUtils.log("LiveClassicFragmentlive_category", String.valueOf(url));
    }

    /**
     * Stores the time the channels were refreshed as day-abbreviated month-year text in the US
     * locale; the Calendar is created once and reused.
     */
    public final void saveLastUpdateDate() {
        if (calendar == null) calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String updateDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        Log.e(TAG, "onFinish: date:" + updateDate);
        MyApplication.getInstance().getPrefManager().setLastUpdateDate(updateDate);
    }

    /**
     * Returns the first row whose category name equals catname exactly, with case counted, or -1
     * for a null list, a null name or no match.
     */
    public int indexOfCategoryName(String catname) {
        if (categoryModels != null && catname != null) {
            for (int i = 0; i < categoryModels.size(); i++) {
                if (((LiveChannelModel) categoryModels.get(i)).getCategory_name().equals(catname)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Finds the current category by a linear scan on its name. Every caller works with positions,
     * so sorting or reloading the rows does not stale this value.
     */
    public int getCurrentCategoryIndex() {
        if (categoryModels != null && currentCategoryName != null) {
            for (int i = 0; i < categoryModels.size(); i++) {
                if (((LiveChannelModel) categoryModels.get(i)).getCategory_name().equals(currentCategoryName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns an empty string instead of null so callers can compare it without a null check.
     */
    public String getCurrentCategoryName() {
        return currentCategoryName == null ? "" : currentCategoryName;
    }

    /**
     * Never consumes the up key.
     */
    public final boolean handleUpKey() {
        return false;
    }

    /**
     * Downloads the live streams, parses them and stores them on a worker thread. onPostExecute
     * either finishes the activity with an error or reloads the categories. resultCode 1 means
     * success, and 0 means failure with errorMessage set.
     */
    @SuppressLint("StaticFieldLeak")
    public class FetchLiveChannelsAsync extends AsyncTask<String, String, Void> {
        /**
         * Byte count of the last read call, kept in a field because the read loop assigns it in
         * its condition.
         */
        public long bytesRead;
        public int resultCode = 0;
        public String errorMessage = "";
        public HashMap<String, String> categoryMap;

        public FetchLiveChannelsAsync(HashMap<String, String> category_map) {
            this.categoryMap = category_map;
        }

        @Override
        protected Void doInBackground(String... url) {
            if (!isCancelled()) {
                String requestUrl = url[0];
                // A URL that does not contain "http" is rejected with the invalid-URL message and
                // no request is made.
                if (requestUrl != null && requestUrl.contains("http")) {
                    MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", connectionInfo.getUsername())
                            .addFormDataPart("password", connectionInfo.getPassword()).addFormDataPart("action", "get_live_streams").build();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url[0]);
                    requestBuilder.post(requestBody);
                    Request httpRequest = requestBuilder.build();
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.MINUTES;
                    // Connect, read and write timeouts are three minutes each, since the full
                    // stream list can be large.
                    OkHttpClient httpClient = clientBuilder.connectTimeout(3L, unit).readTimeout(3L, unit).writeTimeout(3L, unit).build();
                    try {
                        try (Response response = httpClient.newCall(httpRequest).execute()) {
                        // OkHttp's networkResponse is null when the response did not come over the
                        // network, and that case falls through to the internal-server-error
                        // result.
                        if (response.networkResponse() != null) {
                            int response_code = response.networkResponse().code();
                            AppUtils.log("LiveClassicFragmentfetch1231_status", String.valueOf(response_code));
                            // Status 401 is let through alongside 200, and its body is parsed like
                            // a normal one.
                            if (response_code != 200 && response_code != 401) {
                                resultCode = 0;
                                errorMessage = context.getString(R.string.str_error_no_internet_connection);
                                return null;
                            }
                            if (response.body() != null) {
                                InputStream inputStream = response.body().byteStream();
                                long fileLength = response.body().contentLength();
                                AppUtils.log("LiveClassicFragmentfetch1231_lengthoffile", String.valueOf(fileLength));
                                byte[] data = new byte[1024];
                                long total = 0;
                                StringBuilder stringBuilder = new StringBuilder();
                                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                                // Reads in 1 KB chunks and reports progress as a percentage when
                                // the length is known. Example: 51,200 of 204,800 bytes gives 25.
                                // onProgressUpdate does nothing with these values.
                                while ((bytesRead = inputStream.read(data)) != -1) {
                                    total += bytesRead;
                                    byteBuffer.write(data, 0, (int) bytesRead);
                                    if (fileLength != -1) {
                                        int progress = (int) ((total * 100) / fileLength);
                                        publishProgress("" + progress);
                                    } else {
                                        publishProgress("");
                                    }
                                }
                                // Decoding happens once, after the whole body is buffered, so a
                                // UTF-8 character split across two chunks is still read correctly.
                                stringBuilder.append(new String(byteBuffer.toByteArray(), StandardCharsets.UTF_8));
                                AppUtils.log("LiveClassicFragmentfetch1231_stringBuilder", String.valueOf(stringBuilder.toString()));
                                // A JSON failure inside parseChannels comes back as a
                                // RuntimeException, which the outer catch turns into resultCode 0.
                                parseChannels(stringBuilder.toString());
                                inputStream.close();
                                resultCode = 1;
                                return null;
                            }
                        }
                        // Reached when there is no network response or no body.
                        resultCode = 0;
                        errorMessage = context.getString(R.string.str_error_internal_server_error);
                        }
                    } catch (Exception e) {
                        resultCode = 0;
                        e.printStackTrace();
                        AppUtils.log("LiveClassicFragmentfetch1231_eeeee", String.valueOf(e));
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
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // Closes the dialog that fetchCallback.onStart opened, whatever the result.
            dismissLoading();
            if (resultCode == 0) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                // A failed download finishes the host activity after the toast.
                context.finish();
            } else {
                // Both branches reload the categories; only a reload request also records the
                // update date.
                saveConnection();
                if (isReloadRequired) {
                    saveLastUpdateDate();
                    loadCategories("from fetch");
                } else {
                    loadCategories("from fetch");
                }
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Clears the connection's stored live channels, reads the favourite names, then builds one
         * LiveChannelModel per JSON element and stores them in batches. It ends by recording the
         * connection's sync time, and it turns a JSON failure into a RuntimeException after
         * emptying the buffer.
         */
        public void parseChannels(String jsonStream) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStream);
                ContentRepository.initInstance(context).clearLiveChannels(connectionInfo.getUid());
                // Favourite names are read after clearLiveChannels has run.
                ArrayList<String> previouslyFavourite = loadFavouriteChannelNames();
                AppUtils.log("previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyFavourite)));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LiveChannelModel element = new LiveChannelModel();
                    element.setConnection_id(connectionInfo.getUid());
                    if (jsonObject.has("num"))
                        element.setNum(jsonObject.getLong("num"));
                    if (jsonObject.has("name"))
                        element.setName(jsonObject.getString("name"));
                    if (jsonObject.has("stream_type"))
                        element.setStream_type(jsonObject.getString("stream_type").equals("created_live") ? "live" : jsonObject.getString("stream_type"));
                    if (jsonObject.has("stream_id"))
                        element.setStream_id(jsonObject.getString("stream_id"));
                    if (jsonObject.has("stream_icon"))
                        element.setStream_icon(jsonObject.getString("stream_icon"));
                    if (jsonObject.has("epg_channel_id"))
                        element.setEpg_channel_id(jsonObject.getString("epg_channel_id"));
                    if (jsonObject.has("added"))
                        element.setAdded(jsonObject.getString("added"));
                    // category_id may arrive as a string, a number or JSON null. A string is
                    // looked up directly, and other values are converted to text first. When
                    // categoryMap is null the row keeps only its id, and no name or index is set.
                    if (jsonObject.has("category_id")) {
                        Object rawCategoryId = jsonObject.get("category_id");
                        String catgory_id = String.valueOf(rawCategoryId);
                        if (rawCategoryId instanceof String) {
                            element.setCategory_id(jsonObject.getString("category_id"));
                            if (categoryMap != null) {
                                String result = categoryMap.get(element.getCategory_id());
                                if (result != null && result.contains("_")) {
                                    // The value is split at its last underscore, so names may
                                    // contain underscores. Example: "Kids_TV_3" yields the name
                                    // "Kids_TV" and the index 3; a missing entry, or one without
                                    // an underscore, marks the channel Uncategorised.
                                    String category_name = result.substring(0, result.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", category_name);
                                    int default_category_index = Integer.parseInt(result.substring(result.lastIndexOf("_") + 1));
                                    AppUtils.log("category123_default_category_index", String.valueOf(default_category_index));
                                    element.setCategory_name(category_name);
                                    element.setDefault_category_index(default_category_index);
                                } else {
                                    markUncategorised(element);
                                }
                            }

                        } else {
                            // Only a JSON null whose text form is empty is marked Uncategorised
                            // here; any other value is used as the id and resolved through the
                            // map.
                            if (jsonObject.isNull("category_id") && catgory_id.equals("")) {
                                markUncategorised(element);
                            } else {
                                element.setCategory_id(catgory_id);
                                if (categoryMap != null) {
                                    String result = categoryMap.get(element.getCategory_id());
                                    if (result != null && result.contains("_")) {
                                        String category_name = result.substring(0, result.lastIndexOf("_"));
                                        AppUtils.log("category123_category_name", category_name);
                                        int default_category_index = Integer.parseInt(result.substring(result.lastIndexOf("_") + 1));
                                        AppUtils.log("category123_default_category_index", String.valueOf(default_category_index));
                                        element.setCategory_name(category_name);
                                        element.setDefault_category_index(default_category_index);
                                    } else {
                                        markUncategorised(element);
                                    }
                                }

                            }
                        }
                    }
                    if (jsonObject.has("custom_sid"))
                        element.setCustom_sid(jsonObject.getString("custom_sid"));
                    if (jsonObject.has("tv_archive"))
                        element.setTv_archive(jsonObject.getString("tv_archive"));
                    if (jsonObject.has("direct_source"))
                        element.setDirect_source(jsonObject.getString("direct_source"));
                    if (jsonObject.has("tv_archive_duration"))
                        element.setTv_archive_duration(jsonObject.getString("tv_archive_duration"));
                    AppUtils.log("previouslyFavourite123_getName", String.valueOf(element.getName()));
                    // Favourites are restored by name, so every channel that shares a favourite's
                    // name is flagged.
                    if (previouslyFavourite != null && previouslyFavourite.size() > 0 && previouslyFavourite.contains(element.getName())) {
                        AppUtils.log("previouslyFavourite123_getName", "iffff");
                        element.setFavourite(true);
                    } else {
                        element.setFavourite(false);
                    }
                    liveChannelList.add(element);
                    // Store in batches to keep memory use bounded
                    if (liveChannelList.size() == 5000) {
                        // Example: 12,000 channels are written as 5000, 5000, and then 2000 after
                        // the loop.
                        ContentRepository.initInstance(context).updateLiveChannels(liveChannelList);
                        liveChannelList.clear();
                    }

                }
                if (liveChannelList != null && !liveChannelList.isEmpty()) {
                    ContentRepository.initInstance(context).updateLiveChannels(liveChannelList);
                    liveChannelList.clear();
                }
                // The sync time is written only after every batch has been stored.
                ContentRepository.initInstance(context).updateConnectionSync(System.currentTimeMillis(),
                        connectionInfo.getUid());
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.log("LiveClassicFragment_eeee", String.valueOf(e));
                // Emptying the buffer means a later attempt does not resend rows from the failed
                // parse.
                liveChannelList.clear();
                throw new RuntimeException(e);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Cancellation needs no cleanup, because doInBackground checks isCancelled only once,
         * before it does any work.
         */
        @Override
        protected void onCancelled(Void s) {

        }
    }
}
