/*
 * Drives a two-pane live TV screen for remote-control navigation: a category grid on one side, the
 * channels of the chosen category on the other, and a fullscreen mode with slide-in overlays over
 * the player. Categories come from the local ContentRepository on a background AsyncTask. When
 * that query returns nothing, the category list and then the full stream list are downloaded from
 * the portal, parsed into the repository, and the category load runs again. Choosing a category
 * loads its channels into a second grid; choosing a channel asks the host LiveTvNewActivity to
 * play it and refreshes the info panel or overlay. Navigation state lives in shared fields
 * (focusedPart, the several channel and category positions) and in fields of the host activity
 * (currentGroupName, currentPlayingChannel, isPlayerReady), and most methods read and update both.
 */
package io.neun;

import android.annotation.SuppressLint;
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
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.LiveTvNewActivity;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements View.OnClickListener so that the two settings icons and the player view send their
 * clicks to onClick, which dispatches on the view id.
 */
public class LiveClassicFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "LiveClassicFragment";
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Static, so every instance shares it; onChannelItemOptions sets it and showArchivePopup and
     * archiveChannelAsync switch on it to decide which model type and which repository method
     * apply.
     */
    public static String sourceFrom = "";
    public View playerView;
    public LiveVerticalGridView channelGrid;
    public String argument1;
    public String argument2;
    public ProgressBar epgProgressBarMain;
    public View categoryContainer, channelContainer, infoBar, channelListView, channelListDummy;
    public LiveVerticalGridView categoryGrid;
    /**
     * Category rows returned by the repository in fetchCategories; a null or empty result there
     * starts a network fetch.
     */
    public List<LiveChannelModel> liveChannels;
    public ConnectionInfoModel connectionInfo;
    /**
     * Each entry is cast to LiveChannelModel wherever the list is read, so only category rows of
     * that type may be placed here.
     */
    public ArrayList<BaseModel> categoryList;
    public CategoryAdapter categoryAdapter;
    public ChannelAdapter channelAdapter;
    /**
     * Copied from activity.reqFor in onCreateView; fetchCategories and checkDailyFetch act only
     * when it equals "live".
     */
    public String sourceType = "";
    public SimpleDateFormat timeFormat;
    public int lastPosition = -1;
    /**
     * Channels of the category currently shown, as LiveChannelWithEpgModel entries;
     * loadChannelsForCategory replaces the whole list on every load, so indexes into it are only
     * valid for the current category.
     */
    public ArrayList<BaseModel> channelModels;
    /**
     * Set once a category load has produced rows; loadCategoryAdapter passes its negation to the
     * CategoryAdapter.
     */
    public boolean categoriesLoaded = false;
    public ShimmerFrameLayout loadingShimmer;
    /**
     * Holds whichever progress dialog was created last, by showProgress or showProgressDialog;
     * dismissProgress and fetchCategories dismiss the instance stored here.
     */
    public ProgressDialog progressDialog;
    public TextView noChannelText, channelNumberText, channelNameLabel, currentEpgTimeText, currentEpgTitleText,
            currentEpgDescText, nextEpgTimeText, nextEpgTitleText, secondNextEpgTimeText,
            secondNextEpgTitleText, noEpgText, headerTitle, channelNameText, channelNameText1, currentEpgTitleText1,
            currentEpgDescText1, currentEpgTimeText1, remainingTimeText;
    public ImageView channelLogo, settingTopicIcon, settingChannelIcon, fullChannelLogo;
    public View epgDetailsLayout, epgDetailsLayout1;
    public ProgressBar epgProgressBar, epgProgressBar1;
    public View topHeaderView;
    public Calendar calendar;
    public String statusText = "";
    public LottieAnimationView playingAnimation;
    public GridLayoutManager categoryLayoutManager, channelLayoutManager;
    /**
     * Views remembered from the last grid selection or click, used to hand focus back to the right
     * item after sorting, popups or leaving fullscreen.
     */
    public View focusedChannelItem = null, selectedChannelView = null, selectedCategoryView = null;
    /**
     * All use -1 for none. selectedChannelPosition is the last clicked or auto-played channel,
     * focusedChannelPosition the last grid selection, and the category pair has the same meaning
     * for the category grid.
     */
    public int selectedChannelPosition = -1, focusedChannelPosition = -1, selectedCategoryPosition = -1, focusedCategoryPosition = -1;
    /**
     * Either "cat", "channel" or null; it records which grid last took focus and steers how the
     * D-pad handlers react.
     */
    public String focusedPart = null;
    /**
     * needsRefresh chooses between two sets of repository queries in fetchCategories;
     * firstChannelPlayed stops the first-channel auto-play from repeating; pendingDefaultChannel
     * marks that a restored last-played channel should start on the next selection; fromFetch
     * tells the stream download whether to save today's date.
     */
    public boolean needsRefresh = false, firstChannelPlayed = false, pendingDefaultChannel = false, fromFetch;
    /**
     * Number of the channel last played or set as current; playChannelAt compares a clicked
     * channel's number with it to decide between entering fullscreen and starting playback.
     */
    public long selectedChannelNum = -1;
    /**
     * One-element holders for the previously selected channel item and its animation, so
     * onChannelViewSelected can clear the old selection before marking the new one.
     */
    public final View[] channelItemHolders = new View[]{null};
    public final LottieAnimationView[] channelLogoAnimations = new LottieAnimationView[]{null};
    /**
     * Duration in milliseconds of every slide animation in this class.
     */
    public long animationDuration = 400;
    /**
     * Shared by all popups here; each popup builder dismisses the old window before creating a new
     * one, so at most one stays open.
     */
    public PopupWindow popupWindow;
    /**
     * Batch buffer filled by parseStreams and flushed to the repository every 5000 channels and
     * once at the end.
     */
    public List<LiveChannelModel> channelList = new ArrayList<>();
    /**
     * Maps category_id to "name_index" text built by fetchCallbacks; LiveStreamFetchTask splits it
     * back apart per channel.
     */
    public HashMap<String, String> categoryNameMap;
    /**
     * currentChannelPosition indexes channelModels for the fullscreen overlay and moves when the
     * user browses channels with up and down.
     */
    public int currentChannelPosition = -1;
    /**
     * Position of the channel last started through a click or auto-play; updateInfoBar compares it
     * with playingChannelPosition.
     */
    public int clickedChannelPosition = -1;
    /**
     * Set to the grid position on every channel selection, so despite its name it tracks focus,
     * not playback.
     */
    public int playingChannelPosition = -1;
    /**
     * Created with the looper of the thread that constructs the fragment; resetHideTimer posts
     * hideRunnable on it.
     */
    public Handler handler = new Handler();
    public View focusedInfoView = null;
    /**
     * Host activity cast in onCreate; many methods read and write its public fields, so this
     * fragment cannot run under any other activity type.
     */
    public LiveTvNewActivity activity;
    /**
     * Fires 9 seconds after resetHideTimer last ran and acts only in fullscreen, sliding the info
     * bar down and the channel list left when they are showing.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (activity.isPlayerReady) {
                Log.e(TAG, "run: called hide_view_runnable1 and fullscreen");
                if (infoBar.getVisibility() == View.VISIBLE) {
                    animateSlideDownOut(infoBar);
                }
                if (channelContainer.getVisibility() == View.VISIBLE) {
                    animateSlideLeftOut(channelContainer);
                }
            }
        }
    };

    /**
     * Listener for the category request made by fetchPortalLive. onResponse parses the category
     * list into categoryNameMap and records a parse failure in categoriesInvalid; onSuccess reads
     * that flag, so it depends on onResponse having run first.
     */
    public HttpRequestTask.RequestListener fetchCallbacks = new HttpRequestTask.RequestListener() {
        // Reset at the start of every response so one failed parse does not block a later good
        // one.
        private boolean categoriesInvalid = false;


        @Override
        public void onError(String error, int code) {
            // A failed category request closes the whole activity after showing the error text.
            dismissProgress();
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            activity.finish();
        }

        @Override
        public void onResponse(String response) {
            // A fresh map per response keeps ids from an earlier fetch out of the new one.
            categoryNameMap = new HashMap<>();
            categoriesInvalid = false;
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString throws when a key is missing, which ends the loop and flags the
                    // whole response as invalid even though earlier entries are already in the
                    // map.
                    String categoryId = jsonObject.getString("category_id");
                    // the server order is kept as a suffix: name_index
                    String categoryName = jsonObject.getString("category_name") + "_" + i;
                    categoryNameMap.put(categoryId, categoryName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.log("LiveClassicFragmentlive_category_ee", String.valueOf(e));
                // Makes onSuccess report a server error instead of downloading streams with a
                // partial map.
                categoriesInvalid = true;

            }
        }

        @Override
        public void onStart() {
            // The dialog stored here is closed by dismissProgress in onError or after the stream
            // download.
            showProgress(getString(R.string.str_please_wait_fetch_live_tv));

        }

        @Override
        public RequestBody getCookies() {
            // Builds the multipart form body sent with the request: the connection's username and
            // password plus an action asking for live categories.
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username",
                    connectionInfo.getUsername()).addFormDataPart("password", connectionInfo.getPassword()).addFormDataPart("action",
                    "get_live_categories").build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers are sent with the category request.
            return null;
        }

        @Override
        public void onSuccess() {

            // A bad category response ends the flow through onError, which finishes the activity.
            if (categoriesInvalid) {
                onError(activity.getString(R.string.str_error_internal_server_error), 0);
                return;
            }
            // The stream list is requested from the same endpoint, only the form action differs.
            String available_channels_url = connectionInfo.getDomain_url() + "/player_api.php";
            AppUtils.log("LiveClassicFragmenthashMap", String.valueOf(categoryNameMap));
            // The category map is handed to the task so each stream can be given its category name
            // and server order.
            new LiveStreamFetchTask(categoryNameMap).execute(available_channels_url);
            AppUtils.log("LiveClassicFragmentlive_category_success", String.valueOf(available_channels_url));
        }
    };

    /**
     * Standard fragment factory: both strings travel in the arguments bundle, and onCreate reads
     * them back.
     */
    public static LiveClassicFragment newInstance(String param1, String param2) {
        LiveClassicFragment fragment = new LiveClassicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static String getSourceFrom() {
        return sourceFrom;
    }

    /**
     * Index 10000 places these models after server-ordered categories when sorted by default
     * order, as long as the server sends fewer than 10000 categories. Types other than the three
     * listed are left unchanged.
     */
    public static void setUncategorised(BaseModel baseModel) {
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
     * Collects the names of stored models that belong to this connection, for use as the favourite
     * set when streams are re-imported. Live entries are matched through their wrapped
     * LiveChannelModel; VodModel and SeriesModel entries by their own connection id.
     */
    public static ArrayList<String> getFavouriteNames(Context mContext, ConnectionInfoModel connectionInfoModel) {
        ArrayList<String> favouriteList = new ArrayList<>();
        ContentRepository repository = ContentRepository.initInstance(mContext);
        List<BaseModel> list = repository.listBaseModelsByConnection(connectionInfoModel.getUid());
        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(list.size()));
        for (int i = 0; i < list.size(); i++) {
            BaseModel baseModel = list.get(i);
            AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(baseModel));
            if (baseModel instanceof LiveChannelWithEpgModel) {
                if (((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getConnection_id() == connectionInfoModel.getUid()) {
                    favouriteList.add(((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getName());
                }
            } else if (baseModel instanceof VodModel) {
                if (((VodModel) baseModel).getConnection_id() == connectionInfoModel.getUid()) {
                    favouriteList.add(((VodModel) baseModel).getName());
                }
            } else if (baseModel instanceof SeriesModel) {
                if (((SeriesModel) baseModel).getConnection_id() == connectionInfoModel.getUid()) {
                    favouriteList.add(((SeriesModel) baseModel).getName());
                }
            }
        }
        return favouriteList;
    }

    /**
     * True only when the channel grid was the last to report focus.
     */
    public final boolean isChannelFocused() {
        return focusedPart != null && focusedPart.equals("channel");
    }

    public final boolean hasCurrentChannel() {
        return activity.currentPlayingChannel != null;
    }

    /**
     * The empty-string test is covered by the final comparison as well; the method is true only
     * for a screen tag of "favoritedashboard" in any letter case.
     */
    public final boolean isFavoriteDashboard() {
        return activity.fromScreen != null && !activity.fromScreen.equalsIgnoreCase("") && activity.fromScreen.equalsIgnoreCase("favoritedashboard");
    }

    @SuppressLint("StaticFieldLeak")
    public void loadChannelsForCategory(final LiveChannelModel category, final boolean showFullscreen) {
        channelNameText.setText(category.getCategory_name());
        new AsyncTask<Void, Void, Void>() {
            private ArrayList<BaseModel> loadedModels;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The shimmer stays visible until loadChannelAdapter stops it, in both the empty
                // and non-empty outcome.
                loadingShimmer.setVisibility(View.VISIBLE);
                noChannelText.setVisibility(View.GONE);
                loadingShimmer.startShimmer();
                channelGrid.setVisibility(View.GONE);
                // The old list is emptied on the UI thread before onPostExecute assigns a new
                // list to the field.
                if (channelModels != null && !channelModels.isEmpty()) {
                    channelModels.clear();
                    if (channelAdapter != null) {
                        channelAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {

                loadedModels = new ArrayList<>();
                final ContentRepository contentRepository = ContentRepository.initInstance(activity);
                // Channels are looked up by category name, not by id, so two categories sharing a
                // name return the same channels.
                List<LiveChannelWithEpgModel> list = contentRepository.listLiveChannelsByGroup(connectionInfo.getUid(), category.getCategory_name());
                loadedModels.addAll(list);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Replacing the field here, on the UI thread, keeps the adapter from ever seeing a
                // list still being filled in the background.
                channelModels = loadedModels;
                loadChannelAdapter(showFullscreen);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Picks the category to open first and loads its channels. From the favourites dashboard with
     * a known group, the position comes from that group name, nothing is saved, and channels load
     * without restoring the last played one. Otherwise the position chosen by loadCategoryAdapter
     * is used, saved as the last played group, and loaded with restoration enabled.
     */
    public final void loadDefaultCategory() {
        if (activity.fromScreen != null && activity.fromScreen.equals("favoritedashboard") && activity.currentGroupName != null && !activity.currentGroupName.equals("")) {
            selectedCategoryPosition = currentCategoryIndex();
            Log.e(TAG, "loaddefaultcat: called if _currentlyselectedcategories:" + selectedCategoryPosition);
            Log.e(TAG, "loaddefaultcat: called if currentlySelectedGroupName:" + activity.currentGroupName);
            LiveChannelModel liveChannelModel = (LiveChannelModel) categoryList.get(selectedCategoryPosition);
            // Stores the category row's own num as selectedChannelNum, so a later click only
            // enters fullscreen when a channel with that same number is clicked.
            setCurrentChannelNum(liveChannelModel);
            loadChannelsForCategory(liveChannelModel, false);
        } else {
            LiveChannelModel liveChannelModel = (LiveChannelModel) categoryList.get(selectedCategoryPosition);
            saveCurrentCategory(liveChannelModel);
            setCurrentChannelNum(liveChannelModel);
            loadChannelsForCategory(liveChannelModel, true);

        }
    }

    /**
     * Consumes back presses only in fullscreen, closing one layer per press: first the channel
     * list, then the info bar, then fullscreen itself. From the favourites dashboard the last step
     * returns false so the caller handles it.
     */
    public boolean handleBackPress() {
        if (activity.isPlayerReady) {
            if (channelContainer.getVisibility() == View.VISIBLE) {
                channelContainer.setVisibility(View.GONE);
                return true;
            } else if (infoBar.getVisibility() == View.VISIBLE) {
                animateSlideDownOut(infoBar);

                return true;
            } else {
                if (isFavoriteDashboard()) {
                    return false;
                } else {
                    exitFullscreen();
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Handles only ACTION_DOWN events and routes the four directions to their handlers, whose
     * return value tells the caller whether the key was consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown: called: keyCode:" + keyCode);
        Log.e(TAG, "onKeyDown: called: event:" + event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return handleDpadUp();
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return handleDpadDown();
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return handleDpadLeft();
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return handleDpadRight();
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Outside fullscreen the center key is ignored here and false lets the focused
                    // view handle it.
                    if (activity.isPlayerReady) {
                        if (infoBar.getVisibility() == View.VISIBLE) {
                            Log.e(TAG, "onKeyDown: KEYCODE_DPAD_CENTER play selected channel");
                            resetHideTimer();
                            // The bounds check matters because currentChannelPosition can still
                            // refer to an earlier, longer channel list.
                            if (currentChannelPosition >= 0 && currentChannelPosition < channelModels.size()) {
                                playChannelAt(currentChannelPosition, channelModels.get(currentChannelPosition), selectedChannelView);
                            }
                        } else {
                            // With the info bar hidden, the center key behaves like up and brings
                            // the overlay in.
                            handleDpadUp();
                        }
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * With channel focus: on the top item focus jumps to the channel settings icon; in fullscreen
     * with the info bar showing, the overlay steps to the next channel; with it hidden, the
     * overlay slides in for the current channel. With category focus only the jump to the category
     * settings icon happens.
     */
    public final boolean handleDpadUp() {

        if (focusedPart != null) {
            if (isChannelFocused()) {
                Log.e(TAG, "onKeyUp: iscurrentfocusonchannel _currentlyfocusedchannelposition :" + focusedChannelPosition);
                if (activity.getCurrentFocus() != null) {
                    if (activity.getCurrentFocus().getId() == R.id.ll_catitem) {
                        // Below 1 covers position 0 and the -1 no-selection value.
                        if (focusedChannelPosition < 1) {
                            Log.e(TAG, "onKeyUp: iscurrentfocusonchannel matched");

                            settingChannelIcon.requestFocus();
                            return true;

                        }
                    }
                }

                if (infoBar.getVisibility() == View.VISIBLE) {
                    Log.e(TAG, "onKeyUp: toolbar is visible");
                    try {
                        if (channelModels != null && !channelModels.isEmpty()) {
                            // Wraps around: with 5 channels, position 4 goes to 0, any other
                            // position moves up by one.
                            if (currentChannelPosition == channelModels.size() - 1) {
                                updateChannelOverlay((LiveChannelWithEpgModel) channelModels.get(0));
                                currentChannelPosition = 0;

                            } else {
                                currentChannelPosition++;
                                updateChannelOverlay((LiveChannelWithEpgModel) channelModels.get(currentChannelPosition));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (infoBar.getVisibility() == View.GONE || infoBar.getVisibility() == View.INVISIBLE) {
                    Log.e(TAG, "onKeyUp: show inforbar with current ");
                    if (activity.isPlayerReady) {
                        animateSlideUpIn(infoBar);
                        focusedInfoView = infoBar;
                        try {
                            // A -1 position means nothing has been played or browsed yet, so no
                            // overlay content is loaded.
                            if (channelModels != null && !channelModels.isEmpty() && currentChannelPosition != -1) {
                                Log.e(TAG, "onKeyUp: _currentlyselectedchannelposition: " + currentChannelPosition);
                                Log.e(TAG, "onKeyUp: _currentlyselectedchannelposition: total ch---->" + channelModels.size());

                                resetHideTimer();
                                updateChannelOverlay((LiveChannelWithEpgModel) channelModels.get(currentChannelPosition));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning whether the settings icon holds focus tells the caller to consume the
                // key once focus has reached it.
                return settingChannelIcon.isFocused();
            } else if (isCategoryFocus()) {
                Log.e(TAG, "onKeyUp: _currentlyfocusedcategories:" + focusedCategoryPosition);
                if (activity.getCurrentFocus() != null) {
                    if (activity.getCurrentFocus().getId() == R.id.ll_catitem) {
                        if (focusedCategoryPosition < 1) {
                            Log.e(TAG, "onKeyUp: matched");
                            settingTopicIcon.requestFocus();
                            return true;
                        }
                    }
                }
                Log.e(TAG, "onKeyUp: not matched");
                return settingTopicIcon.isFocused();
            }

        }
        return false;
    }

    /**
     * In the category grid it consumes the key only at the last category, so focus does not run
     * past the end of the list. In fullscreen with the info bar showing it steps the overlay to
     * the previous channel, but still returns false.
     */
    public final boolean handleDpadDown() {
        Log.e(TAG, "onKeydownfun: called");
        if (focusedPart != null) {
            Log.e(TAG, "onKeyDown: focusview is not null:" + focusedPart);

            if (categoryList != null && !categoryList.isEmpty() && isCategoryFocus()) {
                Log.e(TAG, "onKeydownfun: -----------1");

                // With 6 categories, true only when selectedCategoryPosition is 5.
                return selectedCategoryPosition == categoryList.size() - 1;
            } else if (channelModels != null && !channelModels.isEmpty() && focusedPart.equals("channel")) {
                Log.e(TAG, "onKeydownfun: -----------2");
                if (infoBar.getVisibility() == View.VISIBLE) {
                    Log.e(TAG, "onKeydownfun: fll is visible ");
                    try {
                        if (channelModels != null && !channelModels.isEmpty()) {
                            Log.e(TAG, "onKeydownfun: -----------3");
                            resetHideTimer();

                            // Wraps around: with 5 channels, position 0 goes to 4, any other
                            // position moves down by one.
                            if (currentChannelPosition == 0) {
                                Log.e(TAG, "onKeydownfun: -----------4");
                                updateChannelOverlay((LiveChannelWithEpgModel) channelModels.get(channelModels.size() - 1));
                                currentChannelPosition = channelModels.size() - 1;

                            } else {
                                Log.e(TAG, "onKeydownfun: -----------5");

                                currentChannelPosition--;
                                updateChannelOverlay((LiveChannelWithEpgModel) channelModels.get(currentChannelPosition));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (infoBar.getVisibility() == View.GONE || infoBar.getVisibility() == View.INVISIBLE) {
                    Log.e(TAG, "onKeydownfun: fll is not  visible");

                }
            }
        } else {
            Log.e(TAG, "onKeyDown: focusview is null");
        }
        return false;
    }

    /**
     * Sort types 1 (server order), 3 (A to Z) and 4 (Z to A) are handled; any other value, or two
     * models of different types, compare as equal. Because Collections.sort is stable, those cases
     * leave the list order unchanged. Nothing happens before the adapter exists.
     */
    public final void sortCategories(final int sortType) {
        if (categoryAdapter != null) {
            try {

                Collections.sort(categoryList, new Comparator<BaseModel>() {
                    @Override
                    public int compare(BaseModel baseModel, BaseModel t1) {
                        switch (sortType) {
                            case 1:// sort by default order
                                if (baseModel instanceof LiveChannelModel && t1 instanceof LiveChannelModel) {
                                    // Plain int subtraction; the indexes are list positions or
                                    // 10000, far too small to overflow.
                                    return ((LiveChannelModel) baseModel).getDefault_category_index() - ((LiveChannelModel) t1).getDefault_category_index();
                                } else if ((baseModel instanceof VodModel) && t1 instanceof VodModel) {
                                    return ((VodModel) baseModel).getDefault_category_index() - ((VodModel) t1).getDefault_category_index();
                                } else if (baseModel instanceof SeriesModel && t1 instanceof SeriesModel) {
                                    return ((SeriesModel) baseModel).getDefault_category_index() - ((SeriesModel) t1).getDefault_category_index();
                                }
                                break;
                            case 3: // sort by category name A-Z
                                if (baseModel instanceof LiveChannelModel && t1 instanceof LiveChannelModel) {
                                    return ((LiveChannelModel) baseModel).getCategory_name().compareToIgnoreCase(((LiveChannelModel) t1).getCategory_name());
                                } else if ((baseModel instanceof VodModel) && t1 instanceof VodModel) {
                                    return ((VodModel) baseModel).getCategory_name().compareToIgnoreCase(((VodModel) t1).getCategory_name());
                                } else if (baseModel instanceof SeriesModel && t1 instanceof SeriesModel) {
                                    return ((SeriesModel) baseModel).getCategory_name().compareToIgnoreCase(((SeriesModel) t1).getCategory_name());
                                }
                                break;
                            case 4: // sort by category name Z-A
                                if (baseModel instanceof LiveChannelModel && t1 instanceof LiveChannelModel) {
                                    return ((LiveChannelModel) t1).getCategory_name().compareToIgnoreCase(((LiveChannelModel) baseModel).getCategory_name());
                                } else if ((baseModel instanceof VodModel) && t1 instanceof VodModel) {
                                    return ((VodModel) t1).getCategory_name().compareToIgnoreCase(((VodModel) baseModel).getCategory_name());
                                } else if (baseModel instanceof SeriesModel && t1 instanceof SeriesModel) {
                                    return ((SeriesModel) t1).getCategory_name().compareToIgnoreCase(((SeriesModel) baseModel).getCategory_name());
                                }
                                break;

                        }
                        return 0;
                    }
                });
            } catch (Exception e) {
            }
            // After sorting, the adapter is refreshed and focus is returned to the remembered
            // category, then the grid scrolls to the current group's new position.
            categoryAdapter.notifyDataSetChanged();

            if (selectedCategoryView != null) {
                selectedCategoryView.requestFocus();
                selectedCategoryView.setSelected(true);
            }
            if (currentCategoryIndex() != -1) {
                categoryGrid.scrollToPosition(currentCategoryIndex());
            }
        }

    }

    /**
     * The sort type is saved first so the next channel load, which calls this method with the
     * saved value, keeps the same order. With no adapter yet the list is sorted without any
     * refresh.
     */
    public final void sortChannels(final int sortType) {
        MyApplication.getPref().setChannelSortType(sortType);

        if (channelAdapter != null) {
            try {
                Collections.sort(channelModels, new Comparator<BaseModel>() {
                    @Override
                    public int compare(BaseModel baseModel, BaseModel t1) {

                        switch (sortType) {
                            case 1: // sort by default order
                                // Channel numbers are long; the difference is cast to int, so for
                                // example 5 and 12 give -7.
                                return (int) (((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getNum() - ((LiveChannelWithEpgModel) t1).getLiveTVModel().getNum());
                            case 3: //sort by channel name A-Z
                                return ((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) t1).getLiveTVModel().getName());
                            case 4: //sort by channel name Z-A
                                return ((LiveChannelWithEpgModel) t1).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getName());

                        }
                        return 0;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (channelAdapter != null) {
                channelAdapter.notifyDataSetChanged();
            }

            if (selectedChannelView != null) {
                selectedChannelView.requestFocus();
                selectedChannelView.setSelected(true);

            }
        } else {
            // This branch runs on the first load, when loadChannelAdapter sorts the new list
            // before building its adapter, so the adapter starts with items already in order.
            try {
                Collections.sort(channelModels, new Comparator<BaseModel>() {
                    @Override
                    public int compare(BaseModel baseModel, BaseModel t1) {

                        switch (sortType) {
                            case 1: // sort by default order
                                return (int) (((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getNum() - ((LiveChannelWithEpgModel) t1).getLiveTVModel().getNum());
                            case 3: //sort by channel name A-Z
                                return ((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) t1).getLiveTVModel().getName());
                            case 4: //sort by channel name Z-A
                                return ((LiveChannelWithEpgModel) t1).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getName());

                        }
                        return 0;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Records the clicked position as selected, current and focused, then either enters fullscreen
     * or hands off to an external player when the clicked channel is the one already current, or
     * starts playing it otherwise.
     */
    public final void playChannelAt(int pos, BaseModel baseModel, View v) {
        selectedChannelPosition = pos;
        currentChannelPosition = pos;
        focusedChannelPosition = pos;
        if (focusedPart != null) {
            focusedPart = null;
        }
        focusedPart = "channel";
        if (selectedChannelView != null) {
            selectedChannelView = null;
        }
        selectedChannelView = v;
        Log.e(TAG, "OnClicked: multipleTypeAdapterrvchannel:" + (baseModel instanceof LiveChannelWithEpgModel ? ((LiveChannelWithEpgModel) baseModel).liveTVModel.getName() : ""));

        // The -1 guard, together with -1 for non-live models, means a model without a
        // LiveChannelWithEpgModel wrapper can only reach the play branch.
        if (getSelectedChannelNum() != -1 && getSelectedChannelNum() == (baseModel instanceof LiveChannelWithEpgModel ? ((LiveChannelWithEpgModel) baseModel).liveTVModel.getNum() : -1)) {
            String playerPackage = MyApplication.getInstance().getPrefManager().getSelectedPlayer();

            // The two built-in player choices play inside the app, so a second click just enlarges
            // it; any other stored package opens the stream in that external app.
            if (playerPackage.equals(AppConstants.DEFAULT_PLAYER) || playerPackage.equals(AppConstants.INTERNAL_PLAYER)) {
                enterFullscreen();
            } else {
                // The activity's current channel is used here; since its number matched the
                // clicked one, it is the same channel.
                openInExternalPlayer(activity.currentPlayingChannel.liveTVModel, playerPackage);
            }
            Log.e(TAG, "OnClicked: multipleTypeAdapterrvchannel do fullscreen");
        } else {
            clickedChannelPosition = pos;
            if (baseModel instanceof LiveChannelWithEpgModel) {
                Log.e(TAG, "OnClicked: instanceof LiveChannelWithEpgMode");
                playChannel(baseModel);
            }
        }
    }

    /**
     * In fullscreen, left opens the channel list when it is hidden (isInfoBarVisible tests the
     * channel container), or moves to the previous category when the list is open with channel
     * focus. In the split layout it moves focus from the channel grid back to the selected
     * category.
     */
    public final boolean handleDpadLeft() {
        if (activity.isPlayerReady) {
            if (!isInfoBarVisible()) {
                // Display the channel list
                showChannelBar();
                loadChannelAdapter(false);
                return true;
            } else {
                if (focusedPart != null && isChannelFocused() && isInfoBarVisible()) {
                    return handleLeftAction();

                }
            }
        }
        if (focusedPart != null) {
            if (isChannelFocused()) {
                if (selectedCategoryPosition != -1 && selectedCategoryView != null) {
                    categoryGrid.smoothScrollToPosition(selectedCategoryPosition);
                    selectedCategoryView.requestFocus();
                }
            }
        }
        return false;
    }

    /**
     * Mirrors handleDpadLeft: in fullscreen with the channel list open it moves to the next
     * category, and in the split layout it moves focus from the category grid to the selected
     * channel.
     */
    public final boolean handleDpadRight() {
        if (activity.isPlayerReady) {
            if (isChannelFocused()) {
                if (isInfoBarVisible()) {
                    return handleRightAction();
                }
            }
        }
        if (focusedPart != null) {
            if (isCategoryFocus()) {
                if (selectedChannelPosition != -1 && selectedChannelView != null) {
                    channelGrid.smoothScrollToPosition(selectedChannelPosition);
                    selectedChannelView.requestFocus();
                }
            }
        }
        return false;
    }

    /**
     * Wired to a long press on a category item; the category id and the category list, not channel
     * data, are passed to the popup.
     */
    public final void onChannelItemOptions(int pos, BaseModel baseModel, RecyclerView.ViewHolder holder, ImageView parental, ImageView archive) {

        LiveChannelModel sourceModel = (LiveChannelModel) baseModel;
        sourceFrom = "fromlivetv";
        showArchivePopup(holder.itemView, sourceModel.getCategory_id(), categoryList, pos, sourceFrom);
    }

    /**
     * Builds an options popup anchored under the item: one add or remove archive entry based on
     * the item's current flag, then Close. Playlist connections get no options, so no popup
     * appears, and categories listed in ContentRepository.staticCategories never show it.
     */
    public final void showArchivePopup(View anchor, final String id, final List<BaseModel> models, final int pos, String fromWhere) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popup, null);
        RecyclerView rv_list = popupView.findViewById(R.id.recycler_popup);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        popupWindow = new PopupWindow(popupView, (int) activity.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final ArrayList<String> options = new ArrayList<>();
        if (!connectionInfo.getType().equals("playlist")) {
            if (models != null) {
                // Switches on the static sourceFrom field rather than the fromWhere argument, and
                // casts the item at pos to the model type of that source.
                switch (sourceFrom) {
                    case "fromlivetv":
                    case "fromepg":

                        if (((LiveChannelModel) models.get(pos)).isArchive()) {
                            options.add(activity.getString(R.string.str_removearchive));
                        } else {
                            options.add(activity.getString(R.string.str_addarchive));
                        }

                        break;
                    case "frommovie":
                        if (((VodModel) models.get(pos)).isArchive()) {
                            options.add(activity.getString(R.string.str_removearchive));
                        } else {
                            options.add(activity.getString(R.string.str_addarchive));
                        }

                        break;
                    case "fromseries":
                        if (((SeriesModel) models.get(pos)).isArchive()) {
                            options.add(activity.getString(R.string.str_removearchive));
                        } else {
                            options.add(activity.getString(R.string.str_addarchive));
                        }

                        break;
                }
            }
        }

        // Close is added only when there is a real option, so an empty list skips the adapter and
        // the popup entirely.
        if (options.size() > 0) {
            options.add(activity.getString(R.string.popup_close));
            rv_list.setAdapter(new PopupAdapter(activity, options, new PopupAdapter.PopupItemListener() {
                @Override
                public void onItemClick(PopupAdapter.PopupViewHolder holder, int position) {


                    String option = options.get(position);

                    // The choice is identified by comparing the row's text with the same string
                    // resources used to build the list.
                    if (option.equals(activity.getString(R.string.str_addarchive))) {
                        archiveChannelAsync(true, id, models, pos);

                    } else if (option.equals(activity.getString(R.string.str_removearchive))) {
                        archiveChannelAsync(false, id, models, pos);

                    }

                    popupWindow.dismiss();
                }
            }));
            if (popupWindow != null && anchor != null) {

                if (!Arrays.asList(ContentRepository.staticCategories).contains(id)) {
                    popupWindow.showAsDropDown(anchor, 0, 0);
                }
            }
        }
    }

    /**
     * A stream_id containing "http" is used as a full URL; otherwise CommonMethods builds a live
     * URL with the "ts" extension from the connection details. Nothing opens when no URL results.
     */
    public final void openInExternalPlayer(LiveChannelModel model, String playerPackage) {
        String streamUrl;
        if (model.getStream_id().contains("http")) {
            streamUrl = model.getStream_id();
        } else {
            streamUrl = CommonMethods.buildStreamUrl(activity, connectionInfo, "live", model.getStream_id(), "ts");
        }
        if (streamUrl != null) {
            CommonMethods.openExternalPlayer(activity, playerPackage, streamUrl);
        }
    }

    /**
     * Clears in place, so the adapter still holding this list sees it empty after the next notify.
     */
    public final void clearCategories() {
        if (null != categoryList) {
            categoryList.clear();
        }
    }

    /**
     * When the browsed group differs from the playing channel's category, switches back to the
     * playing channel's category, saves it, reloads its channels and scrolls both grids to the
     * remembered positions. Nothing happens without a remembered channel view.
     */
    public final void restoreCategorySelection() {
        if (activity.currentGroupName != null && !activity.currentGroupName.equalsIgnoreCase(activity.currentPlayingChannel.liveTVModel.getCategory_name())) {
            if (selectedChannelView != null) {
                selectedChannelView.requestFocus();
                selectedChannelView.setSelected(true);
                activity.currentGroupName = activity.currentPlayingChannel.liveTVModel.getCategory_name();
                int current_category = indexOfCategory(activity.currentGroupName);
                if (current_category != -1) {
                    LiveChannelModel liveChannelModel = (LiveChannelModel) categoryList.get(current_category);
                    saveCurrentCategory(liveChannelModel);
                    setCurrentChannelNum(liveChannelModel);
                    loadChannelsForCategory(liveChannelModel, true);
                    channelGrid.scrollToPosition(selectedChannelPosition);
                    categoryGrid.scrollToPosition(current_category);
                    if (selectedCategoryView != null && !activity.isPlayerReady) {
                        selectedCategoryView.setSelected(true);
                    }

                }
            }
        }
    }

    /**
     * Fills the split-layout info panel for a channel. When the focused grid position equals the
     * last played position the logo is replaced by the playing animation; otherwise the logo is
     * loaded with Glide, using a placeholder for both loading and errors.
     */
    public final void updateInfoBar(LiveChannelWithEpgModel baseModel) {
        if (baseModel != null) {
            LiveChannelModel candyLiveTVModel = baseModel.getLiveTVModel();
            BaseRequestOptions<RequestOptions> builder = new RequestOptions();
            builder.placeholder(R.drawable.ic_tvic);
            builder.error(R.drawable.ic_tvic);
            Log.e(TAG, "setLiveTVInfoBar: temppos:" + playingChannelPosition + " curpos:" + clickedChannelPosition);
            if (playingChannelPosition != clickedChannelPosition) {
                channelLogo.setVisibility(View.VISIBLE);
                playingAnimation.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(activity).load(candyLiveTVModel.getStream_icon()).apply(builder).into(channelLogo);

            } else {
                channelLogo.setVisibility(View.GONE);
                playingAnimation.setVisibility(View.VISIBLE);
            }
            channelNameLabel.setText(candyLiveTVModel.getName());
            playingAnimation.playAnimation();
            if (baseModel.getEpg_list() != null && baseModel.getEpg_list().size() > 0) {
                noEpgText.setVisibility(View.GONE);
                epgDetailsLayout.setVisibility(View.VISIBLE);
                // The next two slots are cleared first so a channel with fewer upcoming programmes
                // does not show the previous channel's entries.
                nextEpgTitleText.setText("");
                nextEpgTimeText.setText("");
                secondNextEpgTitleText.setText("");
                secondNextEpgTimeText.setText("");
                // i walks the programme list in its stored order; j counts programmes whose end
                // lies after now, filling current, next and second-next in turn and stopping after
                // the third.
                for (int i = 0, j = 0; i < baseModel.getEpg_list().size(); i++) {
                    EPGModel epgModel = (EPGModel) baseModel.getEpg_list().get(i);
                    if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                        if (j == 0) {
                            j++;
                            currentEpgTitleText.setText(epgModel.getProgramme_title());
                            currentEpgDescText.setText(epgModel.getProgramme_desc());
                            currentEpgTimeText.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                            long startTime = epgModel.getStart_time();
                            long endTime = epgModel.getEnd_time();
                            // Progress is elapsed time over programme length: a 10:00 to 11:00
                            // programme viewed at 10:15 gives max 3,600,000 ms and progress
                            // 900,000 ms, a quarter of the bar.
                            long difference = endTime - startTime;
                            long currentTime = System.currentTimeMillis();
                            long elapsedTime = currentTime - startTime;
                            epgProgressBar.setMax((int) difference);
                            epgProgressBar.setProgress((int) elapsedTime);


                        } else if (j == 1) {
                            j++;
                            nextEpgTitleText.setText(epgModel.getProgramme_title());
                            nextEpgTimeText.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                        } else if (j == 2) {
                            secondNextEpgTitleText.setText(epgModel.getProgramme_title());
                            secondNextEpgTimeText.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                            break;

                        }
                    }
                }

            } else {
                noEpgText.setVisibility(View.VISIBLE);
                epgDetailsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the fullscreen overlay with number, name, logo and programme details for a channel. It
     * shares the next and second-next text views and the no-EPG label with updateInfoBar, so
     * whichever ran last decides their content.
     */
    public final void updateChannelOverlay(LiveChannelWithEpgModel baseModel) {
        if (baseModel != null) {
            LiveChannelModel candyLiveTVModel = baseModel.getLiveTVModel();
            channelNameText1.setText(candyLiveTVModel.getName());
            // The channel number is truncated to int and shown with a trailing dot and space, so
            // 12 becomes "12. ".
            channelNumberText.setText(String.format("%s. ", String.valueOf((int) candyLiveTVModel.getNum())));
            BaseRequestOptions<RequestOptions> builder = new RequestOptions();
            builder.placeholder(R.drawable.ic_tvic);
            builder.error(R.drawable.ic_tvic);

            com.bumptech.glide.Glide.with(activity).load(candyLiveTVModel.getStream_icon()).apply(builder).into(fullChannelLogo);
            if (baseModel.getEpg_list() != null && baseModel.getEpg_list().size() > 0) {
                noEpgText.setVisibility(View.GONE);
                epgDetailsLayout1.setVisibility(View.VISIBLE);
                nextEpgTitleText.setText("");
                nextEpgTimeText.setText("");
                secondNextEpgTitleText.setText("");
                secondNextEpgTimeText.setText("");
                int j = 0;
                for (int i = 0; i < baseModel.getEpg_list().size(); i++) {
                    EPGModel epgModel = (EPGModel) baseModel.getEpg_list().get(i);
                    if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                        if (j == 0) {
                            j++;
                            currentEpgTitleText1.setText(epgModel.getProgramme_title());
                            // A missing description hides the line; a present one is limited to
                            // one line and set selected, which TextView needs for marquee
                            // scrolling.
                            if (!TextUtils.isEmpty(epgModel.getProgramme_desc())) {
                                currentEpgDescText1.setVisibility(View.VISIBLE);

                                String desc = epgModel.getProgramme_desc();
                                currentEpgDescText1.setSelected(true);
                                currentEpgDescText1.setMaxLines(1);
                                currentEpgDescText1.setText(desc);
                            } else {
                                currentEpgDescText1.setVisibility(View.GONE);
                            }
                            currentEpgTimeText1.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                            // Now minus end is negative while the programme runs; dropping the
                            // minus sign gives the time left, so an end at 10:45 seen at 10:15
                            // gives -1,800,000 ms, -30 minutes, shown as "30 min ".
                            long diffInMilies = System.currentTimeMillis() - epgModel.getEnd_time();
                            remainingTimeText.setText(String.format("%d min ", TimeUnit.MILLISECONDS.toMinutes(diffInMilies)).replace("-", ""));
                            long startTime = epgModel.getStart_time();
                            long endTime = epgModel.getEnd_time();
                            long difference = endTime - startTime;
                            long currentTime = System.currentTimeMillis();
                            long elapsedTime = currentTime - startTime;
                            epgProgressBar1.setMax((int) difference);
                            epgProgressBar1.setProgress((int) elapsedTime);
                            epgProgressBar1.setVisibility(View.VISIBLE);
                        } else if (j == 1) {
                            j++;
                            nextEpgTitleText.setText(epgModel.getProgramme_title());
                            nextEpgTimeText.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                        } else if (j == 2) {
                            secondNextEpgTitleText.setText(epgModel.getProgramme_title());
                            secondNextEpgTimeText.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                            break;

                        }
                    }
                }
                // every programme has already ended
                if (j == 0) {
                    noEpgText.setVisibility(View.VISIBLE);
                    epgDetailsLayout1.setVisibility(View.GONE);
                }


            } else {
                noEpgText.setVisibility(View.VISIBLE);
                epgDetailsLayout1.setVisibility(View.GONE);
            }
        }

        if (channelContainer.getVisibility() != View.VISIBLE) {
            channelContainer.getVisibility();
        }
    }

    /**
     * Slides the view up from 1500 pixels below its place. It becomes visible when the animation
     * starts, and the hide timer restarts when it ends so the 9-second countdown begins after the
     * view is fully shown.
     */
    public final void animateSlideUpIn(final View view) {
        Animation animate = new TranslateAnimation(0, 0, 1500, 0);
        animate.setDuration(animationDuration);
        animate.setRepeatCount(0);
        view.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resetHideTimer();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Slides the view in from 1500 pixels to the left; making it visible is posted to the view's
     * queue instead of being done inside the start callback.
     */
    public final void animateSlideRightIn(final View view) {
        Log.e(TAG, "setanimationleft_to_right: 1");
        Animation animate = new TranslateAnimation(
                -1500,
                0,
                0, 0
        );
        animate.setDuration(animationDuration);
        animate.setRepeatCount(0);
        view.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e(TAG, "setanimationleft_to_right: onAnimationStart");
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);

                    }
                });


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e(TAG, "setanimationleft_to_right: onAnimationEnd");


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Slides the view 1500 pixels to the left and only then sets it GONE, so it stays visible
     * during the movement.
     */
    public final void animateSlideLeftOut(final View view) {

        Animation animate = new TranslateAnimation(
                0,
                -1500,
                0, 0);

        animate.setDuration(animationDuration);
        animate.setRepeatCount(0);
        view.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Slides the view 1500 pixels down and sets it GONE when the animation ends.
     */
    public final void animateSlideDownOut(final View view) {
        Log.e(TAG, "setanimationuptobottom: ");
        Animation animate = new TranslateAnimation(0, 0, 0, 1500);
        animate.setDuration(animationDuration);
        animate.setRepeatCount(0);
        view.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Chooses the starting category, creates the category adapter and its listeners, attaches it
     * to the grid and then loads the chosen category's channels through loadDefaultCategory. An
     * empty or null list hides the category column instead.
     */
    public final void loadCategoryAdapter() {

        if (categoryList != null && !categoryList.isEmpty()) {

            // Position 2, or the last one in a shorter list, is the default starting category. A
            // saved last-played group that still exists replaces it by looking up that group's name.
            selectedCategoryPosition = Math.min(2, categoryList.size() - 1);
            if (!MyApplication.getPref().getLastPlayedGroupName().equals("")) {
                Log.e(TAG, "loaddefaultcat: getlastplayedgroupname is not blank ");
                Log.e(TAG, "loaddefaultcat: " + MyApplication.getPref().getLastPlayedGroupName());
                activity.currentGroupName = MyApplication.getPref().getLastPlayedGroupName();
                int savedCategoryIndex = currentCategoryIndex();
                if (savedCategoryIndex != -1) {
                    selectedCategoryPosition = savedCategoryIndex;
                } else {
                    // When the saved group is no longer present, the default category's name
                    // replaces it so currentCategoryIndex finds a match from here on.
                    activity.currentGroupName = ((LiveChannelModel) categoryList.get(selectedCategoryPosition)).getCategory_name();
                }
            } else {
                Log.e(TAG, "loaddefaultcat: getlastplayedgroupname is blank ");
            }
            categoryAdapter = new CategoryAdapter(activity, categoryList, sourceType, new CategoryAdapter.CategoryClickListener() {
                @Override
                public void onItemClick(int position, BaseModel model, View v) {
                    onCategoryItemClick(position, model, v);
                }

                @Override
                public void onItemLongClick(int position, BaseModel model, RecyclerView.ViewHolder holder, ImageView parental, ImageView archive) {
                    // Long presses open the archive popup only for live category rows.
                    if (model instanceof LiveChannelModel) {
                        onChannelItemOptions(position, model, holder, parental, archive);
                    }
                }

                @Override
                public void onItemFocusChange(int pos, BaseModel model, boolean hasFocus) {

                }
            }, !categoriesLoaded, activity.currentGroupName);
            categoryGrid.setPreserveFocusAfterLayout(true);
            categoryGrid.setLoop(false);
            categoryGrid.setAdapter(categoryAdapter);
            // Every selection change in the category grid records its position and marks
            // categories as the focused part, which the D-pad handlers read.
            categoryGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int x) {
                    super.onChildViewHolderSelected(parent, child, position, x);

                    Log.e(TAG, "rvcategory onChildViewHolderSelected: position:" + (position));
                    focusedCategoryPosition = position;
                    if (focusedPart != null) {
                        focusedPart = null;
                    }
                    focusedPart = "cat";

                }
            });
            categoryAdapter.notifyDataSetChanged();
            loadDefaultCategory();
        } else {
            categoryContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts the new channel list, optionally restores the last played channel, builds the channel
     * adapter and its selection listener, and shows the grid on the saved position. An empty list
     * shows the no-channel text instead; both paths stop the shimmer.
     */
    public final void loadChannelAdapter(final boolean showFullscreen) {
        if (channelModels != null && !channelModels.isEmpty()) {
            Log.e(TAG, "onPostExecute: baseModels not empty" + channelModels.size());

            sortChannels(MyApplication.getPref().getChannelSortType());

            if (!MyApplication.getPref().getLastPlayedChannel().equals("") && showFullscreen) {
                // findChannelByName also sets currentChannelPosition to the match, which the
                // selection below uses; with no match it returns the first channel and leaves that
                // position unchanged.
                activity.currentPlayingChannel = findChannelByName(MyApplication.getPref().getLastPlayedChannel());
                // Consumed by onChannelViewSelected, which plays the channel at the next selected
                // position and clears the flag.
                pendingDefaultChannel = true;
            }


            channelAdapter = new ChannelAdapter(activity, channelModels, "", new ChannelAdapter.ChannelClickListener() {
                @Override
                public void onItemClicked(int pos, BaseModel baseModel, View v) {
                    resetHideTimer();
                    // Clicks restart the hide timer first so an overlay opened by the click gets
                    // the full 9 seconds.
                    playChannelAt(pos, baseModel, v);
                }

                @Override
                public void onItemBound(int position, BaseModel baseModel, RecyclerView.ViewHolder holder, ImageView parental, ImageView archive) {
                }

                @Override
                public void onItemFocusChanged(int pos, BaseModel model, boolean hasFocus) {

                }

                @Override
                public void onPopupAction(RecyclerView.ViewHolder holder, LiveChannelModel liveChannelModel, int position, String text, boolean isNew) {

                }

                @Override
                public void onFavouriteChanged() {
                }
            }, showFullscreen, activity.currentPlayingChannel);
            channelGrid.setPreserveFocusAfterLayout(true);

            channelGrid.setAdapter(channelAdapter);
            channelGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int state) {
                    super.onChildViewHolderSelected(parent, child, position, state);

                    // The showFullscreen flag given to this load arrives as the selected argument,
                    // which gates the auto-play cases there.
                    onChannelViewSelected(parent, child, position, state, showFullscreen);
                }
            });
            channelListDummy.setVisibility(View.GONE);
            loadingShimmer.stopShimmer();
            channelGrid.setVisibility(View.VISIBLE);
            // Restores the grid to the index found by findChannelByName or set by earlier
            // navigation; -1 leaves the grid at its default position.
            if (currentChannelPosition != -1) {
                Log.e(TAG, "setchanneladapter: local_currentSelectedChannel" + currentChannelPosition);
                channelGrid.setSelectedPosition(currentChannelPosition);
                channelGrid.scrollToPosition(currentChannelPosition);
            }
            noChannelText.setVisibility(View.GONE);
            channelAdapter.notifyDataSetChanged();
        } else {
            noChannelText.setVisibility(View.VISIBLE);
            channelListDummy.setVisibility(View.GONE);
            loadingShimmer.stopShimmer();
            channelGrid.setVisibility(View.GONE);
            Log.e(TAG, "onPostExecute: baseModels is empty");

        }
    }

    /**
     * Updates the activity's current group and persists it, so loadCategoryAdapter can reopen this
     * category next time.
     */
    public final void saveCurrentCategory(@NonNull LiveChannelModel baseModel) {
        activity.currentGroupName = baseModel.getCategory_name();
        MyApplication.getPref().setLastPlayedGroupName(activity.currentGroupName);
    }

    public final void setCurrentChannelNum(LiveChannelModel liveChannelModel) {
        selectedChannelNum = liveChannelModel.getNum();
    }

    /**
     * Persists the channel name, records its number, makes it the activity's current channel and
     * asks the activity to play it. The fullscreen overlay or the split-layout info panel is then
     * refreshed, depending on isPlayerReady.
     */
    public final void playChannel(BaseModel baseModel) {
        LiveChannelWithEpgModel candyliveTVModel = (LiveChannelWithEpgModel) baseModel;
        MyApplication.getPref().setLastPlayedChannel(candyliveTVModel.getLiveTVModel().getName());
        setCurrentChannelNum(candyliveTVModel.getLiveTVModel());
        activity.currentPlayingChannel = candyliveTVModel;
        activity.playChannel(candyliveTVModel.getLiveTVModel());
        if (activity.isPlayerReady) {
            updateChannelOverlay(activity.currentPlayingChannel);

        } else {
            updateInfoBar(candyliveTVModel);


        }
    }

    /**
     * Resetting currentChannelPosition first keeps loadChannelAdapter from selecting an index left
     * over from the previous category.
     */
    public final void selectChannelCategory(LiveChannelModel model) {
        currentChannelPosition = -1;
        loadChannelsForCategory(model, true);
        saveCurrentCategory(model);
        channelNameText.setText(model.getCategory_name());

    }

    /**
     * Called for every selection in the channel grid. It moves the highlight, records focus and
     * playingChannelPosition, and outside fullscreen may auto-play the first channel or a restored
     * one and refreshes the info panel; in fullscreen it refreshes the overlay. The selected
     * argument is the showFullscreen flag of the load that built the adapter.
     */
    public final void onChannelViewSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int x, boolean selected) {

        Log.e(TAG, "onChildViewHolderSelected: called" + position);

        // The previous item is deselected before the new one is stored, so only one item shows as
        // selected.
        if (channelItemHolders[0] != null) {
            channelItemHolders[0].setSelected(false);
        }
        channelLogoAnimations[0] = ((ChannelAdapter.ChannelViewHolder) child).playingView;
        channelLogoAnimations[0].playAnimation();
        channelItemHolders[0] = ((ChannelAdapter.ChannelViewHolder) child).itemView;
        channelItemHolders[0].setSelected(true);
        focusedChannelItem = channelItemHolders[0];
        if (focusedPart != null) {
            focusedPart = null;
        }
        focusedPart = "channel";
        focusedChannelPosition = position;

        playingChannelPosition = position;

        if (!activity.isPlayerReady) {
            Log.e(TAG, "setupchildviewholder: _isfirstchannelplayed:" + firstChannelPlayed);
            Log.e(TAG, "setupchildviewholder: curpos:" + clickedChannelPosition);
            Log.e(TAG, "setupchildviewholder: _isdefaultselected:" + selected);
            Log.e(TAG, "setupchildviewholder: position:" + position);

            // Position 0 auto-plays once per category: onCategoryItemClick clears
            // firstChannelPlayed, and this branch sets it again.
            if (!firstChannelPlayed && position == 0 && selected) {
                firstChannelPlayed = true;
                selectedChannelPosition = position;
                currentChannelPosition = position;
                clickedChannelPosition = position;
                playChannel(channelModels.get(position));
                Log.e(TAG, "OnClicked: instanceof LiveChannelWithEpgMode");
            } else if (pendingDefaultChannel && selected) {
                pendingDefaultChannel = false;
                selectedChannelPosition = position;
                currentChannelPosition = position;
                clickedChannelPosition = position;
                playChannel(channelModels.get(position));

            }

            if (channelModels != null && !channelModels.isEmpty()) {
                updateInfoBar((LiveChannelWithEpgModel) channelModels.get(position));
            }


            // In a load without restoration from the favourites dashboard, the selection replays
            // the activity's current channel and switches straight to fullscreen.
            if (isFavoriteDashboard() && selected == false) {  // check if has Current Channel

                if (hasCurrentChannel()) {
                    playChannel(activity.currentPlayingChannel);
                    enterFullscreen();
                }

            }


        } else {
            // In fullscreen, browsing the list restarts the hide timer and previews each selected
            // channel in the overlay.
            resetHideTimer();
            if (channelModels != null && !channelModels.isEmpty()) {
                updateChannelOverlay((LiveChannelWithEpgModel) channelModels.get(position));
            }
        }
    }

    /**
     * Switches the host layout to mode 1, sets isPlayerReady, hides both lists and the header,
     * then slides in the info bar with the overlay for the current channel.
     */
    public final void enterFullscreen() {
        activity.applyFragmentConstraints(1);
        activity.isPlayerReady = true;
        settingChannelIcon.setVisibility(View.VISIBLE);
        channelListView.setVisibility(View.GONE);
        channelListDummy.setVisibility(View.GONE);
        categoryContainer.setVisibility(View.GONE);
        channelContainer.setVisibility(View.GONE);
        channelNameText.setBackground(activity.getResources().getDrawable(R.drawable.bg_common_menu_cat));
        topHeaderView.setVisibility(View.GONE);
        animateSlideUpIn(infoBar);
        focusedInfoView = infoBar;
        updateChannelOverlay(activity.currentPlayingChannel);
    }

    /**
     * Writes the archive flag on the thread pool through one of three repository methods chosen by
     * the static source value, then reloads categories so the change shows. The toast appears
     * right away, before the write has finished.
     */
    @SuppressLint("StaticFieldLeak")
    public final void archiveChannelAsync(final boolean isNew, final String id, final List<BaseModel> models, int pos) {
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                switch (getSourceFrom()) {
                    case "fromlivetv":
                        ContentRepository.initInstance(activity).setLiveArchived(connectionInfo.getUid(), id, isNew);

                        break;
                    case "frommovie":
                        ContentRepository.initInstance(activity).setLiveArchivedAlt(connectionInfo.getUid(), id, isNew);
                        break;
                    case "fromseries":
                        ContentRepository.initInstance(activity).setLiveArchivedB(connectionInfo.getUid(), id, isNew);
                        break;

                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // Reloading lets fetchCategories apply the archive-visibility preference to the
                // changed data.
                fetchCategories("onCreate");

            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        if (isNew) {
            Toast.makeText(activity, "Archived Successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Archive Removed Successfully", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reverses enterFullscreen: clears isPlayerReady, switches the host layout to mode 2, shows
     * both lists and the header, returns to the playing channel's category and focuses the
     * remembered channel. The info bar is hidden at once, without animation.
     */
    public final void exitFullscreen() {
        activity.isPlayerReady = false;
        topHeaderView.setVisibility(View.VISIBLE);
        activity.applyFragmentConstraints(2);
        settingChannelIcon.setVisibility(View.VISIBLE);
        channelListView.setVisibility(View.VISIBLE);
        channelNameText.setBackgroundColor(Color.parseColor("#00000000"));
        categoryContainer.setVisibility(View.VISIBLE);
        channelContainer.setBackgroundColor(activity.getResources().getColor(R.color.catbgcolor));
        channelContainer.setVisibility(View.VISIBLE);
        restoreCategorySelection();
        if (selectedChannelView != null) {
            selectedChannelView.requestFocus();
        }
        infoBar.setVisibility(View.GONE);
    }

    /**
     * Looks up every view and sets click and focus listeners; it must run before any other method
     * here that touches a view. Focus on either settings icon scales it up and tints it, and
     * losing focus scales it back and resets the tint to white.
     */
    public final void bindViews(View view) {

        epgProgressBarMain = view.findViewById(R.id.epg_progressBar);
        loadingShimmer = view.findViewById(R.id.parentShimmerLayout);
        playingAnimation = view.findViewById(R.id.lottieplaying);

        headerTitle = view.findViewById(com.fof.android.vlcplayer.R.id.header_title);
        channelNameText = view.findViewById(R.id.txtchname);
        noChannelText = view.findViewById(R.id.live_classic_no_channel);
        channelNumberText = view.findViewById(R.id.live_full_channel_no);
        channelNameLabel = view.findViewById(R.id.live_classic_channel_name);
        currentEpgTimeText = view.findViewById(R.id.live_classic_current_epg_time);
        currentEpgTitleText = view.findViewById(R.id.live_classic_current_epg_name);
        currentEpgDescText = view.findViewById(R.id.live_classic_current_epg_description);
        nextEpgTimeText = view.findViewById(R.id.live_classic_next_epg_time);
        nextEpgTitleText = view.findViewById(R.id.live_classic_next_epg_name);
        secondNextEpgTimeText = view.findViewById(R.id.live_classic_sec_next_epg_time);
        secondNextEpgTitleText = view.findViewById(R.id.live_classic_sec_next_epg_name);
        noEpgText = view.findViewById(R.id.live_classic_no_epg);
        // The fullscreen overlay's views are bound separately in bindEpgViews.
        bindEpgViews(view);
        epgDetailsLayout = view.findViewById(R.id.ll_epg_details);
        channelLogo = view.findViewById(R.id.iv_chic);


        channelListView = view.findViewById(R.id.rlchannelview);
        channelListDummy = view.findViewById(R.id.rlchannelviewdummy);

        epgProgressBar = view.findViewById(R.id.live_classic_epg_progress);


        playerView = view.findViewById(R.id.player_view);
        categoryGrid = view.findViewById(R.id.rvcategory);
        channelGrid = view.findViewById(R.id.rvchannel);
        settingTopicIcon = view.findViewById(R.id.iv_settingtopic);
        settingTopicIcon.setOnClickListener(this);
        settingTopicIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Animation myAnim = AnimationUtils.loadAnimation(activity, R.anim.scale_in_tv);
                    settingTopicIcon.startAnimation(myAnim);
                    // Fill-after keeps the icon at its final scale once the animation ends.
                    myAnim.setFillAfter(true);
                    settingTopicIcon.setColorFilter(ContextCompat.getColor(activity, R.color.splash_focus_color));
                } else {
                    Animation myAnim = AnimationUtils.loadAnimation(activity, R.anim.scale_out_tv);
                    settingTopicIcon.startAnimation(myAnim);
                    myAnim.setFillAfter(true);
                    settingTopicIcon.setColorFilter(ContextCompat.getColor(activity, com.fof.android.vlcplayer.R.color.white));
                }
            }
        });
        categoryContainer = view.findViewById(R.id.ll_cat);
        settingChannelIcon = view.findViewById(R.id.iv_settingch);
        settingChannelIcon.setOnClickListener(this);
        channelContainer = view.findViewById(R.id.ll_channel);
        topHeaderView = view.findViewById(R.id.rv_topheader);

        infoBar = view.findViewById(R.id.fll);


        categoryLayoutManager = new GridLayoutManager(activity, 1);
        channelLayoutManager = new GridLayoutManager(activity, 1);

        // Both leanback grids show one item per row; only the channel grid has looping set here,
        // and loadCategoryAdapter turns it off for categories.
        categoryGrid.setNumColumns(1);
        channelGrid.setNumColumns(1);
        channelGrid.setLoop(false);


        playerView.setOnClickListener(this);
        headerTitle.setText("live");
        settingChannelIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Animation myAnim = AnimationUtils.loadAnimation(activity, R.anim.scale_in_tv);
                    settingChannelIcon.startAnimation(myAnim);
                    myAnim.setFillAfter(true);
                    settingChannelIcon.setColorFilter(ContextCompat.getColor(activity, R.color.splash_focus_color));
                } else {
                    Animation myAnim = AnimationUtils.loadAnimation(activity, R.anim.scale_out_tv);
                    settingChannelIcon.startAnimation(myAnim);
                    myAnim.setFillAfter(true);
                    settingChannelIcon.setColorFilter(ContextCompat.getColor(activity, com.fof.android.vlcplayer.R.color.white));
                }
            }
        });


    }

    /**
     * Shows a blocking spinner that the user cannot cancel; fetchCategories dismisses it in
     * onPostExecute.
     */
    public final void showProgressDialog() {
        progressDialog = new ProgressDialog(activity, R.style.MyPorgressDialogStyle);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public final void bindEpgViews(View view) {
        channelNameText1 = view.findViewById(R.id.live_classic_channel_name1);
        currentEpgTimeText1 = view.findViewById(R.id.live_classic_current_epg_time1);
        remainingTimeText = view.findViewById(R.id.live_remaining_programme_time);
        currentEpgTitleText1 = view.findViewById(R.id.live_classic_current_epg_name1);
        epgProgressBar1 = view.findViewById(R.id.live_classic_epg_progress1);
        epgDetailsLayout1 = view.findViewById(R.id.ll_epg_details1);
        currentEpgDescText1 = view.findViewById(R.id.live_classic_current_epg_description1);
        fullChannelLogo = view.findViewById(R.id.live_full_channel_logo);

    }

    /**
     * Counts categories skipped in a row while moving left or right, so the recursive search stops
     * after one full pass.
     */
    private int categorySkipCount = 0;

    /**
     * Returns true while fewer than size categories have been skipped, then resets and returns
     * false. With 4 categories the calls return true, true, true and then false, stopping the
     * search after three skips.
     */
    private boolean canSkipCategory() {
        if (++categorySkipCount < categoryList.size()) {
            return true;
        }
        categorySkipCount = 0;
        return false;
    }

    /**
     * Moves to the previous category, wrapping from the first to the last. Archived categories,
     * and ones without "24" in the name when that filter is on, are skipped recursively within the
     * canSkipCategory limit; a parental category asks for the password first.
     */
    public final void moveToPreviousCategory() {
        if (categoryList != null) {
            if (currentCategoryIndex() != -1) {
                int index = currentCategoryIndex();

                LiveChannelModel liveChannelModel;
                if (index == 0) {
                    liveChannelModel = (LiveChannelModel) categoryList.get(categoryList.size() - 1);
                    // The group name is updated before the checks so a recursive call continues
                    // from this category, not from the starting one.
                    activity.currentGroupName = liveChannelModel.getCategory_name();

                } else {
                    liveChannelModel = (LiveChannelModel) categoryList.get(index - 1);
                    activity.currentGroupName = liveChannelModel.getCategory_name();

                }
                if (liveChannelModel.isArchive()) {
                    if (canSkipCategory()) {
                        moveToPreviousCategory();
                    }
                } else {
                    // With AppConstants.show24CategoriesOnly off, every non-archived category
                    // is accepted. With it on, only names containing "24" are.
                    if (liveChannelModel.getCategory_name().contains("24") || !AppConstants.show24CategoriesOnly) {
                        // Reaching a usable category resets the skip counter for the next move.
                        categorySkipCount = 0;
                        if (liveChannelModel.isParental_control()) {
                            // The direction lets a cancelled password prompt continue moving the
                            // same way.
                            checkParentalThen("left", liveChannelModel);
                        } else {
                            loadChannelsForCategory(liveChannelModel, false);
                        }
                    } else if (canSkipCategory()) {
                        moveToPreviousCategory();
                    }
                }
            }
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();

        }
    }

    /**
     * Compares today's date, formatted as dd-MMM-yyyy in the US locale, with the stored refresh
     * date passed through formatDate. When daily refresh is on for live content and no date is
     * stored or the dates differ, a full portal fetch starts, which saves today's date after it
     * succeeds.
     */
    public final void checkDailyFetch() {
        if (calendar == null) {
            calendar = Calendar.getInstance();

        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        String currentDate = format.format(calendar.getTime());
        if (MyApplication.getInstance().getPrefManager().isDailyRefreshEnabled() && sourceType.equals("live")) {
            if (MyApplication.getInstance().getPrefManager().getLastRefreshDate().equals("") || !formatDate(MyApplication.getInstance().getPrefManager().getLastRefreshDate()).equals(currentDate)) {
                fetchPortalLive(true);
            }
        }
    }

    /**
     * Mirror of moveToPreviousCategory, moving forward and wrapping from the last category to the
     * first.
     */
    public final void moveToNextCategory() {
        if (categoryList != null) {
            if (currentCategoryIndex() != -1) {
                int index = currentCategoryIndex();

                LiveChannelModel liveChannelModel;
                if (index == categoryList.size() - 1) {
                    liveChannelModel = (LiveChannelModel) categoryList.get(0);
                    activity.currentGroupName = liveChannelModel.getCategory_name();
                } else {
                    liveChannelModel = (LiveChannelModel) categoryList.get(index + 1);
                    activity.currentGroupName = liveChannelModel.getCategory_name();

                }
                if (liveChannelModel.isArchive()) {
                    if (canSkipCategory()) {
                        moveToNextCategory();
                    }
                } else {
                    if (liveChannelModel.getCategory_name().contains("24") || !AppConstants.show24CategoriesOnly) {
                        categorySkipCount = 0;
                        if (liveChannelModel.isParental_control()) {
                            checkParentalThen("right", liveChannelModel);
                        } else {
                            loadChannelsForCategory(liveChannelModel, false);
                        }
                    } else if (canSkipCategory()) {
                        moveToNextCategory();
                    }
                }

            }
        }
    }

    /**
     * Same non-cancelable spinner as showProgressDialog but with a caller-supplied message; the
     * new dialog replaces the field's reference.
     */
    public void showProgress(String message) {
        progressDialog = new ProgressDialog(activity, R.style.MyPorgressDialogStyle);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * For a parental category, a confirmed password loads its channels with restoration enabled,
     * while cancel continues to the neighbouring category in the given direction. Without parental
     * control it simply moves on in that direction.
     */
    public final void checkParentalThen(final String direction, final LiveChannelModel model) {
        if (model != null && model.isParental_control()) {
            CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    loadChannelsForCategory(model, true);
                }

                @Override
                public void onCancel(Dialog dialog) {

                    if (direction.equals("left")) {
                        moveToPreviousCategory();
                    } else if (direction.equals("right")) {
                        moveToNextCategory();
                    }
                }

                @Override
                public void onDismiss(Dialog dialog) {

                }
            });
        } else if (direction.equals("left")) {
            moveToPreviousCategory();
        } else if (direction.equals("right")) {
            moveToNextCategory();
        }
    }

    public final boolean handleLeftAction() {
        moveToPreviousCategory();
        return true;
    }

    /**
     * Removing before posting keeps at most one hide pending, so each call pushes the hide 9000 ms
     * (9 seconds) into the future.
     */
    public void resetHideTimer() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 9000);
    }

    /**
     * Marks categories as focused and, after a password check for parental categories, remembers
     * the clicked view and position, re-arms first-channel auto-play and loads the category. A
     * cancelled password prompt changes nothing.
     */
    public final void onCategoryItemClick(final int pos, BaseModel baseModel, final View v) {
        if (focusedPart != null) {
            focusedPart = null;
        }
        focusedPart = "cat";
        Log.e(TAG, "OnClicked: called");
        if (baseModel instanceof LiveChannelModel) {
            final LiveChannelModel liveChannelModel = (LiveChannelModel) baseModel;
            if (liveChannelModel.isParental_control()) {
                CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        selectedCategoryView = v;
                        selectedCategoryPosition = pos;
                        firstChannelPlayed = false;
                        selectChannelCategory(liveChannelModel);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }

                    @Override
                    public void onDismiss(Dialog dialog) {

                    }
                });
            } else {
                selectedCategoryView = v;
                selectedCategoryPosition = pos;
                firstChannelPlayed = false;
                selectChannelCategory(liveChannelModel);
            }
            Log.e(TAG, "OnClicked: instanceof LiveChannelModel ");
        }
    }

    public final boolean handleRightAction() {
        moveToNextCategory();
        return true;
    }

    /**
     * When the channel list is hidden it returns to the playing channel's category, slides the
     * list in from the left and focuses a remembered item, returning early so the info bar is not
     * touched. The info bar slides up only when the list was already open.
     */
    public final void showChannelBar() {
        if (channelContainer.getVisibility() == View.GONE) {
            restoreCategorySelection();
            animateSlideRightIn(channelContainer);
            if (focusedChannelItem != null) {
                focusedChannelItem.requestFocus();
                return;
            } else {
                selectedChannelView.requestFocus();
            }

        }

        if (infoBar.getVisibility() == View.GONE) {
            animateSlideUpIn(infoBar);
        }
    }

    /**
     * Linear search by exact name that also sets currentChannelPosition on a match. With no match
     * it returns the first channel, so callers must only call it with a non-empty list, as
     * loadChannelAdapter does.
     */
    public final LiveChannelWithEpgModel findChannelByName(String baseModel) {
        for (int i = 0; i < channelModels.size(); i++) {
            if (channelModels.get(i) instanceof LiveChannelWithEpgModel) {
                LiveChannelWithEpgModel candyliveTVModel = (LiveChannelWithEpgModel) channelModels.get(i);
                if (candyliveTVModel.getLiveTVModel().getName().equals(baseModel)) {
                    currentChannelPosition = i;
                    return candyliveTVModel;
                }
            } else {
                Log.e(TAG, "getCurrentChannelIndex: not instance");
            }
        }
        return (LiveChannelWithEpgModel) channelModels.get(0);
    }

    /**
     * Opens the channel settings popup with sort, archive-visibility and close entries. Sorting
     * persists and applies the chosen channel order; toggling archive visibility flips the stored
     * flag and reloads categories.
     */
    public final void showChannelSettings(View v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popup_channel_setting, null);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.popupanim);
        popupView.setAnimation(animation);
        LinearLayout sortBy = popupView.findViewById(R.id.linear_sortby);
        LinearLayout ShowHideArchive = popupView.findViewById(R.id.linear_showhiearchive);
        LinearLayout close = popupView.findViewById(R.id.linear_close);

        popupWindow = new PopupWindow(popupView, (int) activity.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        ShowHideArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (MyApplication.getInstance().getPrefManager().isChannelArchiveShown()) {
                    MyApplication.getInstance().getPrefManager().setChannelArchiveShown(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setChannelArchiveShown(true);
                }
                fetchCategories("onCreate");

            }
        });

        sortBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                CustomDialogs.showSortByDefaultDialog(activity, new DialogListeners.SortDialogListener() {
                    @Override
                    public void onSortSelected(Dialog dialog, int selectedSort) {
                        sortChannels(selectedSort);
                    }
                });
            }
        });

        if (popupWindow != null && v != null) {
            Rect location = new Rect();
            Rect location1 = new Rect();
            settingChannelIcon.getLocalVisibleRect(location);
            // The global call overwrites the local rectangle, so screen coordinates are used: the
            // popup's left edge is 60 pixels right of the channel column and its top is at the
            // settings icon's bottom.
            settingChannelIcon.getGlobalVisibleRect(location);

            channelContainer.getLocalVisibleRect(location1);
            channelContainer.getGlobalVisibleRect(location1);

            popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, location1.left + 60, location.bottom);

        }


    }

    @Override
    public void onClick(View view) {
        // Only the two settings icons are matched; a click on the player view falls through with
        // no action.
        switch (view.getId()) {
            case R.id.iv_settingch:
                showChannelSettings(view);
                break;
            case R.id.iv_settingtopic:
                showCategorySettings(view);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be LiveTvNewActivity, since the cast would fail for any other activity.
        activity = (LiveTvNewActivity) getActivity();
        if (getArguments() != null) {
            argument1 = getArguments().getString(ARG_PARAM1);
            argument2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Order matters: the time format, connection and source type must be set and views bound
     * before fetchCategories runs. One second later, if live data was fetched before,
     * checkDailyFetch decides whether a daily refresh is due.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_classic, container, false);
        timeFormat = CommonMethods.getTimeDisplayFormat(activity);
        connectionInfo = activity.connectionInfo;
        sourceType = activity.reqFor;
        bindViews(rootView);
        if (connectionInfo != null) {
            fetchCategories("onCreate");
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectionInfo != null && connectionInfo.getUsername() != null) {
                    if (MyApplication.getInstance().getPrefManager().isLiveFetched()) {
                        checkDailyFetch();
                    }
                }
            }
        }, 1000);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the category settings popup at a fixed screen offset of 50 by 160 pixels. Refresh
     * re-downloads from the portal, parental control opens the settings screen with "from" and
     * "REQFOR" extras, the archive entry toggles category-archive visibility and reloads, and sort
     * reorders the category list.
     */
    public final void showCategorySettings(View v) {

        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popup_cat_setting, null);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.popupanim);
        popupView.setAnimation(animation);
        LinearLayout sortBy = popupView.findViewById(R.id.linear_sortby);
        LinearLayout parentalControl = popupView.findViewById(R.id.linear_perentalcontrol);
        LinearLayout ShowHideArchive = popupView.findViewById(R.id.linear_showhiearchive);
        LinearLayout refresh = popupView.findViewById(R.id.linear_refresh);
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                fetchPortalLive(true);
            }
        });
        LinearLayout close = popupView.findViewById(R.id.linear_close);

        popupWindow = new PopupWindow(popupView, (int) activity.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        parentalControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                Intent intent = new Intent().putExtra("from", "livetv").putExtra("REQFOR", 1);
                activity.startact(activity, SettingActivity.class, intent);

            }
        });
        ShowHideArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (MyApplication.getInstance().getPrefManager().isCategoryArchiveShown()) {
                    MyApplication.getInstance().getPrefManager().setCategoryArchiveShown(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setCategoryArchiveShown(true);
                }
                fetchCategories("onCreate");

            }
        });

        sortBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                CustomDialogs.showSortByDefaultDialog(activity, new DialogListeners.SortDialogListener() {
                    @Override
                    public void onSortSelected(Dialog dialog, int selectedSort) {
                        sortCategories(selectedSort);
                    }
                });
            }
        });

        if (popupWindow != null && v != null) {
            popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, 50, 160);

        }


    }

    /**
     * Records whether this fetch should save today's date, then starts the category request; the
     * stream download follows from fetchCallbacks.onSuccess.
     */
    public final void fetchPortalLive(boolean now) {
        fromFetch = now;
        Log.e(TAG, "fetchPortalLive: called");
        String url1 = connectionInfo.getDomain_url() + "/player_api.php";
        new HttpRequestTask(activity, HttpRequestTask.REQUEST_WITH_COOKIES, url1, null, fetchCallbacks).start();
        AppUtils.log("LiveClassicFragmentlive_category", String.valueOf(url1));

    }

    public final void syncSource() {
        PortalSyncHelper.sync(connectionInfo, activity);

    }

    /**
     * Returns the index of the first category whose name equals the title exactly, case included,
     * or -1 when none does or the list or title is null.
     */
    public int indexOfCategory(String title) {
        int index = -1;
        if (categoryList != null && title != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (((LiveChannelModel) categoryList.get(i)).getCategory_name().equals(title)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Parses the text with the deprecated Date(String) constructor and formats it back as
     * dd-MMM-yyyy in the US locale, so both sides of the date comparison in checkDailyFetch share
     * one format. Text Date cannot parse makes it throw IllegalArgumentException.
     */
    public final String formatDate(String dateToFormat) {
        String formattedDate = null;

        // Create a DateFormat to format the date
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        // Create a Date object from the dateToFormat string
        Date date = new Date(dateToFormat);

        // Format the Date object using the DateFormat object and assign it to formattedDate variable
        formattedDate = dateFormat.format(date);
        Log.e(TAG, "updateDateForDifferentLocale: " + formattedDate);

        return formattedDate;
    }

    /**
     * Matches channels by number against the activity's current channel, returning the first match
     * or -1.
     */
    public int indexOfChannel(ArrayList<BaseModel> baseModelArrayList) {
        int index = -1;
        if (baseModelArrayList != null && activity.currentPlayingChannel != null) {
            for (int i = 0; i < baseModelArrayList.size(); i++) {
                if (baseModelArrayList.get(i) instanceof LiveChannelWithEpgModel) {
                    if (((LiveChannelWithEpgModel) baseModelArrayList.get(i)).getLiveTVModel().getNum() == activity.currentPlayingChannel.getLiveTVModel().getNum()) {
                        index = i;
                        break;
                    }
                } else {
                    Log.e(TAG, "getCurrentChannelIndex: not instance");
                }
            }
        }
        return index;
    }

    /**
     * Stores today's date in the same dd-MMM-yyyy US format that checkDailyFetch compares against.
     */
    public final void saveTodayDate() {

        if (calendar == null) {
            calendar = Calendar.getInstance();

        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String currentDate = format.format(calendar.getTime());

        Log.e(TAG, "onFinish: date:" + currentDate);

        MyApplication.getInstance().getPrefManager().setLastRefreshDate(currentDate);

    }

    /**
     * Same search as indexOfCategory, using the activity's current group name.
     */
    public int currentCategoryIndex() {
        int index = -1;
        if (categoryList != null && activity.currentGroupName != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (((LiveChannelModel) categoryList.get(i)).getCategory_name().equals(activity.currentGroupName)) {

                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Returns the activity's current group name, or an empty string when it is null.
     */
    public String getCurrentCategoryName() {
        String currentCategoryName = "";
        if (activity.currentGroupName != null) {
            currentCategoryName = activity.currentGroupName;
            return currentCategoryName;
        }
        return currentCategoryName;
    }

    public final long getSelectedChannelNum() {
        return selectedChannelNum;
    }

    /**
     * Loads category rows from the repository on the thread pool behind a progress dialog. One of
     * eight queries is chosen by needsRefresh, the category filter preference and the
     * archive-visibility preference. A non-empty result sets the starting group and builds the
     * category adapter; an empty one starts the portal download, which calls this method again
     * when it succeeds.
     */
    @SuppressLint("StaticFieldLeak")
    public final void fetchCategories(String from) {
        Log.e(TAG, "getcategories: called from" + from);
        // This clears the list the current category adapter still holds. onPostExecute then
        // assigns a fresh list, and loadCategoryAdapter builds a new adapter for it.
        clearCategories();
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
        new AsyncTask<Void, Void, Void>() {
            private ArrayList<BaseModel> loadedCategories;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressDialog();

            }

            @SuppressLint("StaticFieldLeak")
            @Override
            protected Void doInBackground(Void... voids) {
                // For other source types nothing is loaded, so categoryList keeps the list cleared
                // above.
                if (sourceType.equals("live")) {
                    ContentRepository repository = null;
                    liveChannels = new ArrayList<>();
                    repository = ContentRepository.initInstance(activity);

                    if (needsRefresh) {
                        if (!MyApplication.getInstance().getPrefManager().isCategoryFilterEnabled()) {

                            if (MyApplication.getInstance().getPrefManager().isCategoryArchiveShown()) {
                                liveChannels = repository.listLiveChannelsAllByType(connectionInfo.getUid(), true, "live");
                            } else {
                                liveChannels = repository.listLiveChannels(connectionInfo.getUid(), true, "live");
                            }

                        } else {
                            if (MyApplication.getInstance().getPrefManager().isCategoryArchiveShown()) {
                                liveChannels = repository.listLiveChannelsFiltered(connectionInfo.getUid(), true, "live");
                            } else {
                                liveChannels = repository.listLiveChannelsGrouped2(connectionInfo.getUid(), true, "live");

                            }

                        }

                    } else {
                        if (!MyApplication.getInstance().getPrefManager().isCategoryFilterEnabled()) {

                            if (MyApplication.getInstance().getPrefManager().isCategoryArchiveShown()) {
                                liveChannels = repository.listLiveChannelsSortedMode(connectionInfo.getUid(), true, "live");
                            } else {
                                liveChannels = repository.listLiveChannelsGroupedRaw(connectionInfo.getUid(), true, "live");

                            }

                        } else {
                            if (MyApplication.getInstance().getPrefManager().isCategoryArchiveShown()) {
                                liveChannels = repository.listLiveChannelsSortedMode2(connectionInfo.getUid(), true, "live");

                            } else {
                                liveChannels = repository.listLiveChannelsSortedMode3(connectionInfo.getUid(), true, "live");


                            }

                        }

                    }
                    // The rows are copied into a new list so the field assigned on the UI thread
                    // is not the repository's own list.
                    loadedCategories = new ArrayList<>();
                    loadedCategories.addAll(liveChannels);


                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressDialog.dismiss();
                if (loadedCategories != null) {
                    categoryList = loadedCategories;
                }
                if (sourceType.equals("live")) {

                    if (liveChannels != null && !liveChannels.isEmpty()) {
                        Log.e(TAG, "onPostExecute: liveChannelModels is not null:" + liveChannels.size());

                        // Index 2, or the last index in a shorter list, is taken as the starting
                        // category, the same position loadCategoryAdapter uses as its default.
                        activity.sourceTag = liveChannels.get(Math.min(2, liveChannels.size() - 1)).getCategory_name();
                        activity.currentGroupName = activity.sourceTag;
                        categoriesLoaded = true;
                        loadCategoryAdapter();
                    } else {
                        Log.e(TAG, "onPostExecute: liveChannelModels is null");
                        // No stored categories means live data has not been downloaded yet for
                        // this connection, so a full portal fetch starts.
                        fetchPortalLive(true);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the index of the channel with this exact name. Unlike the other lookups it returns
     * 0, not -1, when nothing matches or when the name, the list or the current channel is
     * missing.
     */
    public int indexOfChannelByName(String value) {
        int index = 0;
        if (value != null && !value.equals("") && channelModels != null && activity.currentPlayingChannel != null) {
            for (int i = 0; i < channelModels.size(); i++) {
                if (((LiveChannelWithEpgModel) channelModels.get(i)).getLiveTVModel().getName().equals(value)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Despite its name, this tests whether the channel list container is showing.
     */
    public final boolean isInfoBarVisible() {
        return channelContainer != null && channelContainer.getVisibility() == View.VISIBLE;
    }

    public final boolean isCategoryFocus() {
        return focusedPart != null && focusedPart.equals("cat");
    }

    /**
     * Downloads the live stream list on the thread pool, parses it into the repository through
     * parseStreams, then on the UI thread either reports a failure and closes the activity or
     * marks live data fetched, syncs the source and reloads categories.
     */
    @SuppressLint("StaticFieldLeak")
    public class LiveStreamFetchTask extends AsyncTask<String, String, Void> {
        /**
         * 1 means the download and parse succeeded, 0 means failure; message holds the text shown
         * on failure.
         */
        public int resultCode = 0;
        public String message = "";
        /**
         * Byte count of the latest read, kept in a field and reused as the loop variable in
         * doInBackground.
         */
        public long bytesRead;
        public HashMap<String, String> categoriesMap;

        public LiveStreamFetchTask(HashMap<String, String> categoryNameMap) {
            categoriesMap = categoryNameMap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            if (!isCancelled()) {
                // A URL without "http" fails immediately with the invalid-URL message.
                if (strings[0] != null && strings[0].contains("http")) {
                    MultipartBody request = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("username", connectionInfo.getUsername())
                            .addFormDataPart("password", connectionInfo.getPassword())
                            .addFormDataPart("action", "get_live_streams")
                            .build();
                    Request fileRequest = new Request.Builder().url(strings[0]).post(request).build();
                    // Three-minute connect, read and write timeouts give a long stream list time
                    // to arrive.
                    OkHttpClient fileclient = new OkHttpClient.Builder().connectTimeout(3, TimeUnit.MINUTES).readTimeout(3, TimeUnit.MINUTES).writeTimeout(3, TimeUnit.MINUTES).build();
                    Response fileResponse = null;
                    try {
                        fileResponse = fileclient.newCall(fileRequest).execute();
                        // OkHttp gives no network response when the reply did not come from the
                        // network, which falls through to the server-error result below.
                        if (fileResponse.networkResponse() != null) {
                            int responseCode = fileResponse.networkResponse().code();
                            AppUtils.log("LiveClassicFragmentfetch1231_status", String.valueOf(responseCode));

                            // Only 200 and 401 let the body be read; every other status is
                            // reported as a connection problem.
                            if (responseCode != 200 && responseCode != 401) {
                                resultCode = 0;
                                message = activity.getString(R.string.str_error_no_internet_connection);
                                return null;
                            }
                            if (fileResponse.body() != null) {
                                InputStream input = fileResponse.body().byteStream();
                                long fileLength = fileResponse.body().contentLength();
                                AppUtils.log("LiveClassicFragmentfetch1231_lengthoffile", String.valueOf(fileLength));
                                // Bytes are collected in 1 KB chunks and decoded as UTF-8 once at
                                // the end, so a multi-byte character split across two chunks is
                                // still decoded correctly.
                                byte[] buff = new byte[1024];
                                long total = 0;
                                StringBuilder sb = new StringBuilder();
                                ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
                                while ((bytesRead = input.read(buff)) != -1) {
                                    total += bytesRead;
                                    bytesOut.write(buff, 0, (int) bytesRead);
                                    // Progress is a whole percent when the length is known, for
                                    // example 512 of 2048 bytes gives 25; a length of -1 means
                                    // unknown and sends an empty value.
                                    if (fileLength != -1) {
                                        publishProgress("" + (int) ((total * 100) / fileLength));
                                    } else {
                                        publishProgress("");
                                    }
                                }
                                sb.append(bytesOut.toString("UTF-8"));
                                AppUtils.log("LiveClassicFragmentfetch1231_stringBuilder", String.valueOf(sb.toString()));
                                resultCode = 1;
                                // Parsing runs on this background thread and can set resultCode
                                // back to 0 when the JSON is invalid.
                                parseStreams(sb.toString());
                                input.close();
                                return null;

                            }
                        }
                        // Reached when there was no network response or no body.
                        resultCode = 0;
                        message = activity.getString(R.string.str_error_internal_server_error);

                    } catch (Exception e) {
                        resultCode = 0;
                        e.printStackTrace();
                        AppUtils.log("LiveClassicFragmentfetch1231_eeeee", String.valueOf(e));

                        message = activity.getString(R.string.str_error_internal_server_error);

                    } finally {
                        // Closing the response releases its connection on success and failure
                        // alike.
                        if (fileResponse != null && fileResponse.body() != null) {
                            fileResponse.close();
                        }
                    }
                } else {
                    resultCode = 0;
                    message = activity.getString(R.string.str_error_invalid_url);

                }
            }
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onProgressUpdate(String... strings) {
            super.onProgressUpdate(strings);
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            dismissProgress();
            if (resultCode == 0) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                activity.finish();
            } else {

                if (!MyApplication.getInstance().getPrefManager().isLiveFetched()) {
                    MyApplication.getInstance().getPrefManager().setLiveFetched(true);

                }
                syncSource();
                // Both branches reload categories; a fetch started with now set also saves today's
                // date so the daily check does not repeat today.
                if (fromFetch) {
                    saveTodayDate();
                    fetchCategories("from fetch");
                } else {
                    fetchCategories("from fetch");
                }

            }
        }

        @Override
        protected void onCancelled(Void unused) {

        }

        /**
         * Rebuilds this connection's stored channels from the JSON array. Favourite, parental,
         * archive and channel-archive lists are read first, then the old channels are cleared,
         * each object is mapped to a LiveChannelModel with those flags applied, and the models are
         * written in batches before the sync time is updated.
         */
        public void parseStreams(String value) {
            try {
                JSONArray jsonArray = new JSONArray(value);
                // The preference lists are read before clearLiveChannels, so user choices carry
                // over into the re-imported channels by name or category name.
                ArrayList<String> previouslyFavourite = getFavouriteNames(activity, connectionInfo);

                ArrayList<String> parentalControlCategories = LiveTvNewActivity.getNonEmptyFavouriteCategories("", activity, connectionInfo);
                ArrayList<String> archivePreference = LiveTvNewActivity.getLiveFavouriteCategories("", activity, connectionInfo);
                ArrayList<String> channelArchivePre = LiveTvNewActivity.getFavouriteCategoryNames("", activity, connectionInfo);

                ContentRepository repository = ContentRepository.initInstance(activity);
                repository.clearLiveChannels(connectionInfo.getUid());
                AppUtils.log("previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyFavourite)));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LiveChannelModel model = new LiveChannelModel();
                    model.setConnection_id(connectionInfo.getUid());
                    if (jsonObject.has("num")) {
                        model.setNum(jsonObject.getLong("num"));
                    }
                    if (jsonObject.has("name")) {
                        model.setName(jsonObject.getString("name"));
                    }
                    if (jsonObject.has("stream_type")) {
                        // The "created_live" stream type is stored as "live"; other types are kept
                        // as sent.
                        model.setStream_type(jsonObject.getString("stream_type").equals("created_live") ? "live" : jsonObject.getString("stream_type"));
                    }
                    if (jsonObject.has("stream_id")) {
                        model.setStream_id(jsonObject.getString("stream_id"));
                    }
                    if (jsonObject.has("stream_icon")) {
                        model.setStream_icon(jsonObject.getString("stream_icon"));
                    }
                    if (jsonObject.has("epg_channel_id")) {
                        model.setEpg_channel_id(jsonObject.getString("epg_channel_id"));
                    }
                    if (jsonObject.has("added")) {
                        model.setAdded(jsonObject.getString("added"));
                    }

                    // A string category id is looked up directly in the category map. Other
                    // non-null values, such as numbers, are read through getString as text and
                    // looked up the same way.
                    if (jsonObject.has("category_id")) {
                        Object category_id = jsonObject.get("category_id");
                        String strCategoryID = String.valueOf(category_id);
                        if (category_id instanceof String) {
                            model.setCategory_id(jsonObject.getString("category_id"));
                            if (categoriesMap != null) {
                                String catNameWithIndex = categoriesMap.get(model.getCategory_id());
                                if (catNameWithIndex != null && catNameWithIndex.contains("_")) {
                                    // The last underscore splits name from server order, so
                                    // "Sports_HD_4" gives the name "Sports_HD" and default index
                                    // 4; underscores inside the name are kept.
                                    String extractedCategoryName = catNameWithIndex.substring(0, catNameWithIndex.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", extractedCategoryName);
                                    String defaultIndexString = catNameWithIndex.substring(catNameWithIndex.lastIndexOf("_") + 1);
                                    // The suffix is the loop index written by fetchCallbacks, so
                                    // it parses as an int.
                                    int extractedDefaultIndex = Integer.parseInt(defaultIndexString);
                                    AppUtils.log("category123_default_category_index", String.valueOf(extractedDefaultIndex));
                                    model.setCategory_name(extractedCategoryName);
                                    model.setDefault_category_index(extractedDefaultIndex);
                                } else {
                                    // An id missing from the map, or a value without an
                                    // underscore, marks the channel as uncategorised with index
                                    // 10000.
                                    setUncategorised(model);
                                }
                            }
                        } else if (!jsonObject.isNull("category_id") || !strCategoryID.equals("")) {
                            model.setCategory_id(jsonObject.getString("category_id"));
                            if (categoriesMap != null) {
                                String catNameWithIndex = categoriesMap.get(model.getCategory_id());

                                // Check if there is an underscore before extracting attributes
                                if (catNameWithIndex != null && catNameWithIndex.contains("_")) {
                                    // Extract category name and default index
                                    String extractedCategoryName = catNameWithIndex.substring(0, catNameWithIndex.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", extractedCategoryName);
                                    String defaultIndexString = catNameWithIndex.substring(catNameWithIndex.lastIndexOf("_") + 1);
                                    int extractedDefaultIndex = Integer.parseInt(defaultIndexString);
                                    AppUtils.log("category123_default_category_index", String.valueOf(extractedDefaultIndex));

                                    // Set the individual attributes
                                    model.setCategory_name(extractedCategoryName);
                                    model.setDefault_category_index(extractedDefaultIndex);
                                } else {
                                    setUncategorised(model);
                                }
                            }
                        } else {
                            setUncategorised(model);
                        }
                    }

                    if (jsonObject.has("custom_sid")) {
                        model.setCustom_sid(jsonObject.getString("custom_sid"));
                    }
                    if (jsonObject.has("tv_archive")) {
                        model.setTv_archive(jsonObject.getString("tv_archive"));
                    }
                    if (jsonObject.has("direct_source")) {
                        model.setDirect_source(jsonObject.getString("direct_source"));
                    }
                    if (jsonObject.has("tv_archive_duration")) {
                        model.setTv_archive_duration(jsonObject.getString("tv_archive_duration"));
                    }

                    AppUtils.log("previouslyFavourite123_getName", String.valueOf((model).getName()));

                    // Favourite and channel-archive flags match on the channel name; parental and
                    // archive flags match on the category name.
                    model.setFavourite(previouslyFavourite.size() > 0 && previouslyFavourite.contains(((model).getName())));
                    model.setParental_control(!parentalControlCategories.isEmpty() && parentalControlCategories.contains(model.getCategory_name()));
                    model.setArchive(!archivePreference.isEmpty() && archivePreference.contains(model.getCategory_name()));
                    model.setChannelarchive(channelArchivePre.size() > 0 && channelArchivePre.contains(model.getName()));

                    // Flushing every 5000 models bounds memory: 12,345 channels are written as
                    // 5000 and 5000 inside the loop, and the last 2345 after it.
                    channelList.add(model);
                    // store in batches of 5000
                    if (channelList.size() == 5000) {
                        ContentRepository.initInstance(activity).updateLiveChannelOrder(channelList);
                        channelList.clear();
                    }
                }
                // Writes whatever remains after the last full batch and empties the buffer for the
                // next import.
                if (channelList != null && !channelList.isEmpty()) {
                    ContentRepository.initInstance(activity).updateLiveChannelOrder(channelList);
                    channelList.clear();
                }
                // Stamps the connection with the current time once all batches are written.
                ContentRepository.initInstance(activity).updateConnectionSync(System.currentTimeMillis(), connectionInfo.getUid());
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.log("LiveClassicFragment_eeee", String.valueOf(e));
                // An invalid payload marks the task failed so onPostExecute reports it; batches
                // written before the error stay in the repository.
                resultCode = 0;
                message = activity.getString(R.string.str_error_internal_server_error);

            }
        }
    }
}
