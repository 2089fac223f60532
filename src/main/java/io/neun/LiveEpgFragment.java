/*
 * Runs a live-TV guide screen inside its host activity. It lists categories of live channels from
 * the local content repository, loads a chosen category's channels and programme schedules into a
 * channel list and an EPG grid, and hands the chosen channel or catch-up programme to the host for
 * playback. When the repository has no categories, it posts a category request and then a stream
 * request to the portal, stores the parsed channels in batches and reloads. activity.isPlayerReady
 * switches between guide mode and fullscreen, which changes how clicks, keys, back presses and the
 * 9-second hide timer behave, while focusedPart, currentChannel and lastChannelIndex carry focus
 * and playback state between handlers. onKeyDown, handleKeyLeft and handleBackPress are the public
 * entry points for remote-control input.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.epg.EPGView;
import brinenia.tv.videoplayer.ui.activities.FetchDataActivity;
import brinenia.tv.videoplayer.ui.activities.LiveTvNewActivity;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.RecordingScheduleModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.utils.shimmer.ShimmerFrameLayout;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import com.bumptech.glide.request.RequestOptions;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LiveEpgFragment extends Fragment implements View.OnClickListener {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String TAG = "LiveEPGFragment";
    public static Runnable hideRunnable;
    public static final Handler handler = new Handler();
    /**
     * Requested through PermissionHelper when a recording entry is picked in the EPG popup.
     */
    public static String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Static, so one value is shared by every instance of this class. onCategoryItemOptions sets
     * it to "fromlivetv", and showArchivePopup and archiveItem switch on it to decide which model
     * type to cast and which repository call to make; the empty default matches no case there.
     */
    public static String sourceFrom = "";

    public LiveVerticalGridView categoryGrid;
    public LiveVerticalGridView channelGrid;
    public ChannelAdapter channelAdapter;
    public View dummyViewOne;
    public TextView channelNameText;
    public View topHeaderView;
    public ImageView subtitleButton;
    public View dummyViewTwo;
    /**
     * Category rows returned by the repository query in getCategories, one LiveChannelModel per
     * category; categoryItems is a copy of it that the category adapter shows.
     */
    public List<LiveChannelModel> liveChannels;
    public ProgressDialog progressDialog;
    public View infoBar;
    public boolean fromFetch;
    public View fullChannelInfo;
    /**
     * Built by onResponse: maps each portal category_id to its name plus "_" and its position in
     * the response, so both can be stored per channel later; null after a parse error.
     */
    public HashMap<String, String> categoryNameMap;
    public PopupWindow popupWindow;
    public View categoryContainer;
    public View epgDetailsLayout;
    public View channelListLayout;
    public ImageView fullChannelLogo;
    public TextView categoryLabelText;
    public ImageView openChannelListButton;
    public ShimmerFrameLayout loadingShimmer;
    public TextView downloadSpeedText;
    public TextView noChannelText;
    public ProgressBar epgProgressBar;
    public TextView currentEpgDescText;
    public View channelContainer;
    public TextView currentEpgTimeText;
    public TextView remainingTimeText;
    public TextView nextEpgTimeText;
    public TextView secondNextEpgTitleText;
    public TextView noEpgText;
    public ImageView settingTopicIcon;
    public TextView secondNextEpgTimeText;
    public TextView nextEpgTitleText;
    public TextView currentEpgTitleText;
    public TextView channelNumberText;
    public String argument1;
    public String argument2;
    public Calendar calendar;
    public TextView epgCurrentChannelName;
    public TextView epgCurrentTimeText;
    public TextView epgCurrentTitleText;
    public TextView epgCurrentDescText;
    public SimpleDateFormat timeDisplayFormat;
    public SimpleDateFormat timeFormat;
    public ConnectionInfoModel connectionInfo;
    /**
     * Channels of the selected category with their programme lists, in repository order; the EPG
     * view, setupChannelName and the popup and recording paths index into it by EPG row position.
     */
    public List<LiveChannelWithEpgModel> epgChannelList;
    /**
     * Copy of epgChannelList that the channel adapter shows; sortChannels reorders it in place, so
     * after a name sort its positions can differ from those in epgChannelList.
     */
    public ArrayList<BaseModel> channelItems;
    /**
     * Host activity; its isPlayerReady field is the fullscreen flag that most handlers here branch
     * on.
     */
    public LiveTvNewActivity activity;
    public EPGView epgView;
    public ProgressBar epgProgressBarMain;
    public ArrayList<BaseModel> categoryItems;
    public CategoryAdapter categoryAdapter;
    /**
     * Copied from activity.reqFor; "epg" and "Catch up" choose the category queries in
     * getCategories and decide what a click on a programme does.
     */
    public String sourceType = "";
    /**
     * Channel last chosen for playback; passed to the channel adapter and the EPG view so both can
     * highlight it.
     */
    public LiveChannelWithEpgModel currentChannel = null;
    public String currentCategoryName = null;
    public boolean categoriesLoaded = false;
    /**
     * "cat" while the category list has focus, "channel" while the channel list does, and null
     * before either; isCategoryFocus and isChannelFocus read it to route D-pad keys.
     */
    public String focusedPart = null;
    /**
     * Category row view last clicked; keepFocusOnCategory and sortCategories give focus back to
     * it.
     */
    public View focusedView = null;
    public int currentChannelIndex = -1;
    /**
     * Position of the chosen category in categoryItems; -1 until a default or clicked category is
     * set.
     */
    public int selectedCategoryIndex = -1;
    /**
     * Row of the channel last played, used to scroll the channel list back to it and to read that
     * channel in showChannelInfoBar; -1 until a channel is chosen.
     */
    public int lastChannelIndex = -1;
    public View focusedChannelView = null;
    /**
     * Row view of the channel last clicked; handleRightClick and showChannelBar move focus back to
     * it.
     */
    public View selectedChannelView = null;
    public String focusedCategoryNameUnused = "";
    public View lastInfoBarView = null;
    /**
     * Length in milliseconds of the slide animations, except animateSlideRightOut, which uses 500.
     */
    public long animationDuration = 400L;
    public boolean categoryBarHidden = false;
    public boolean infoBarShown = false;
    public Handler uiHandler = new Handler();
    public int focusedCategoryIndex = -1;
    public int lastFocusedChannelIndex = -1;
    /**
     * False after each category selection and true once a channel is played; it lets
     * onChildViewSelected auto-play row 0 just once per category load.
     */
    public boolean channelSelectedByUser = false;
    public int selectedChannelPosition = -1;
    /**
     * One-element arrays hold the highlighted channel row and its animation view, so the selection
     * listener can clear the old row before marking the new one.
     */
    public final View[] focusedChannelViewBox = {null};
    public final LottieAnimationView[] focusedAnimationBox = {null};
    /**
     * Parsed channels waiting to be written; parseAndSaveStreams flushes it every 5000 entries and
     * once more at the end.
     */
    public List<LiveChannelModel> channelBuffer = new ArrayList<>();
    /**
     * Runs hideViewsRunnable; resetHideTimer is the only place that schedules it.
     */
    public Handler hideHandler = new Handler();

    // Hides the info bar and channel list after a period without interaction in fullscreen
    public Runnable hideViewsRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing in guide mode. In fullscreen, each panel that is still visible slides
            // away, so a 9-second gap after resetHideTimer clears the screen for the video.
            if (activity.isPlayerReady) {
                Log.e(TAG, "run: called hide_view_runnable1 and fullscreen");
                if (infoBar.getVisibility() == View.VISIBLE) {
                    animateSlideDown(infoBar);
                }
                if (channelContainer.getVisibility() == View.VISIBLE) {
                    animateSlideOutLeft(channelContainer);
                }
            }
        }
    };

    /**
     * Receives EPG view events with the EPG row, an index into epgChannelList, and the programme
     * touched.
     */
    public EPGView.OnEpgActionListener epgActionListener = new EPGView.OnEpgActionListener() {
        // Double-click on an event opens the play/record popup
        @Override
        public void onEventSelected(int channelPosition, EPGModel event, Object marker) {
            Log.e(TAG, "onDoubleClick: epgListener");
            AppUtils.log("epgClick3211_", "onDoubleClick");
            AppUtils.log("epgClick3211_onDoubleClick", event.getProgramme_title());
            // The popup opens only after two background lookups have finished, first the external
            // players and then the recording state.
            showEpgPlayerPopup(channelPosition, event);
        }

        // Callback when an event is clicked
        @Override
        public void onEventClicked(int channelPosition, EPGModel event, Object view) {
            // The channel name label follows the row even when the event is null.
            setupChannelName(channelPosition);
            Log.e(TAG, "onClick: epgListener");

            AppUtils.log("epgClick3211_", "onClick");
            AppUtils.log("epgClick3211_onClick", String.valueOf(event));

            if (event != null) {
                // In "epg" mode a click switches playback to that channel's live stream through
                // updateCategoryLabel. In "Catch up" mode it plays the clicked programme from the
                // archive. Other source types change nothing beyond the name label.
                if (sourceType.equalsIgnoreCase("epg")) {
                    lastChannelIndex = channelPosition;
                    currentChannel = epgChannelList.get(channelPosition);
                    updateCategoryLabel(currentChannel);
                    updateEpgOverlay(event);
                    // Rebuilds the channel list so its highlight and scroll position follow the
                    // channel just picked in the grid.
                    refreshChannelAdapter();
                } else if (sourceType.equalsIgnoreCase("Catch up")) {
                    lastChannelIndex = channelPosition;
                    currentChannel = epgChannelList.get(channelPosition);
                    // An empty string comes back when the programme times cannot be turned into
                    // seconds or there is no connection; it goes to playUrl unchanged.
                    String fullArchiveUrl = buildTimeshiftUrl(currentChannel, event);
                    Log.e(TAG, "onClick: playurl built");
                    activity.playUrl(fullArchiveUrl);
                    updateEpgOverlay(event);
                }
            }
        }

        // Callback when user navigates to a new event (tile)
        @Override
        public void onEventChanged(int channelPosition, EPGModel event) {
            Log.e(TAG, "onSelected: epgListener:");

            AppUtils.log("epgClick3211_", "onSelected");
            AppUtils.log("epgClick3211_onClick", String.valueOf(event));
            setupChannelName(channelPosition);

            if (event != null) {
                // Moving across programmes hands focus back to the clicked category while the
                // category column is open; with it closed, only the overlay text changes.
                keepFocusOnCategory();
                updateEpgOverlay(event);
            }
        }
    };

    /**
     * Callbacks for the category request started by fetchPortalLive. A successful response leads
     * into LiveStreamFetchTask, and an error closes the activity.
     */
    public HttpRequestTask.RequestListener requestListener = new HttpRequestTask.RequestListener() {
        @Override
        public void onError(String error, int errorCode) {
            dismissProgress();
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            // The activity is finished, so a failed category request leaves the screen instead of
            // showing an empty guide.
            activity.finish();
        }

        @Override
        public void onResponse(String response) {
            // A fresh map is made per response. A JSON error drops the map, and onSuccess reports
            // the error instead of fetching streams.
            categoryNameMap = new HashMap<>();
            try {
                JSONArray categoryArray = new JSONArray(response);
                for (int e = 0; e < categoryArray.length(); e++) {
                    JSONObject categoryObj = categoryArray.getJSONObject(e);
                    String categoryId = categoryObj.getString("category_id");
                    // The response position is kept as a suffix, so "News" at index 3 becomes
                    // "News_3". parseAndSaveStreams later splits at the last underscore, so a name
                    // that itself holds underscores, such as "Sports_HD_5", still yields
                    // "Sports_HD" and 5.
                    String categoryName = categoryObj.getString("category_name") + "_" + e;
                    categoryNameMap.put(categoryId, categoryName);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                AppUtils.log("LiveEPGFragmentlive_category_ee", String.valueOf(e1));
                categoryNameMap = null;
            }
        }

        @Override
        public void onStart() {
            // Uses the same progressDialog field that LiveStreamFetchTask dismisses, so the dialog
            // stays up across both requests.
            showProgress(getString(R.string.str_please_wait_fetch_live_tv));
        }

        @Override
        public RequestBody getCookies() {
            // Credentials and the action are sent as multipart form fields in a POST body to
            // player_api.php.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfo.getUsername())
                    .addFormDataPart("password", connectionInfo.getPassword())
                    .addFormDataPart("action", "get_live_categories").build();
        }

        @Override
        public void onSuccess() {
            if (categoryNameMap == null) {
                onError(activity.getString(R.string.str_error_internal_server_error), 0);
                return;
            }
            String url = connectionInfo.getDomain_url() + "/player_api.php";
            AppUtils.log("LiveEPGFragmenthashMap", String.valueOf(categoryNameMap));
            // The map is handed to the task so each stream's category_id can be turned back into a
            // category name and a default position.
            LiveStreamFetchTask task = new LiveStreamFetchTask(categoryNameMap);
            task.execute(new String[]{url});
            AppUtils.log("LiveEPGFragmentlive_category_success", String.valueOf(url));
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers are sent with the category request.
            return null;
        }
    };

    /**
     * Factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LiveEPGFragment.
     */
    public static LiveEpgFragment newInstance(String param1, String param2) {
        LiveEpgFragment fragment = new LiveEpgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a LiveTvNewActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (LiveTvNewActivity) getActivity();
        if (getArguments() != null) {
            argument1 = getArguments().getString(ARG_PARAM1);
            argument2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_live_e_p_g, container, false);
        // Must run before getCategories, which reads the sourceType and connectionInfo set here.
        initDateAndConnection();
        bindViews(rootView);

        if (connectionInfo != null)
            getCategories("onCreate");

        // One second after the view is built, the daily auto-refresh check runs, but only for a
        // connection with a username whose live data has been fetched at least once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectionInfo != null && connectionInfo.getUsername() != null &&
                        MyApplication.getInstance().getPrefManager().isLiveFetched()) {

                    checkDailyFetch();
                }
            }
        }, 1000L);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the settings icon is registered with this listener here.
        if (v.getId() == R.id.iv_settingtopic) {
            showSettingsPopup(v);
        }
    }

    /**
     * Looks up every view of the inflated layout into fields and sets the grid behaviour. The
     * other methods assume these fields are non-null, so this has to run before any of them
     * touches the UI.
     */
    public final void bindViews(View v) {
        epgView = v.findViewById(R.id.epg_view);
        settingTopicIcon = v.findViewById(R.id.iv_settingtopic);
        topHeaderView = v.findViewById(R.id.rv_topheader);
        settingTopicIcon.setOnClickListener(this);
        noChannelText = v.findViewById(R.id.live_classic_no_channel);
        loadingShimmer = v.findViewById(R.id.parentShimmerLayout);
        categoryLabelText = v.findViewById(R.id.txtchname);
        channelContainer = v.findViewById(R.id.ll_channel);
        infoBar = v.findViewById(R.id.rl_info);
        fullChannelLogo = v.findViewById(R.id.live_full_channel_logo);
        fullChannelInfo = v.findViewById(com.fof.android.vlcplayer.R.id.ll_full_channel_info);
        epgDetailsLayout = v.findViewById(R.id.ll_epg_details);
        nextEpgTimeText = v.findViewById(R.id.live_classic_next_epg_time);
        noEpgText = v.findViewById(R.id.live_classic_no_epg);
        secondNextEpgTitleText = v.findViewById(R.id.live_classic_sec_next_epg_name);
        secondNextEpgTimeText = v.findViewById(R.id.live_classic_sec_next_epg_time);
        nextEpgTitleText = v.findViewById(R.id.live_classic_next_epg_name);
        currentEpgDescText = v.findViewById(R.id.live_classic_current_epg_description);
        currentEpgTimeText = v.findViewById(R.id.live_classic_current_epg_time);
        remainingTimeText = v.findViewById(R.id.live_remaining_programme_time);
        currentEpgTitleText = v.findViewById(R.id.live_classic_current_epg_name);
        downloadSpeedText = v.findViewById(R.id.text_downloadspeed);
        epgProgressBar = v.findViewById(R.id.live_classic_epg_progress);
        channelNumberText = v.findViewById(R.id.live_full_channel_no);
        channelNameText = v.findViewById(R.id.live_classic_channel_name);
        subtitleButton = v.findViewById(R.id.btn_subtitle);
        openChannelListButton = v.findViewById(R.id.open_channel_list);
        epgCurrentChannelName = v.findViewById(R.id.epg_current_channelname);
        epgCurrentTimeText = v.findViewById(R.id.epg_current_programme_time);
        epgCurrentTitleText = v.findViewById(R.id.epg_current_programme_name);
        epgCurrentDescText = v.findViewById(R.id.live_current_epg_description);
        this.epgView.setOnActionListener(this.epgActionListener);
        categoryGrid = v.findViewById(R.id.rvcategory);
        channelGrid = v.findViewById(R.id.rvchannel);
        dummyViewOne = v.findViewById(R.id.dummy_views);
        dummyViewTwo = v.findViewById(R.id.dummy_views1);
        categoryContainer = v.findViewById(R.id.ll_cat);
        channelListLayout = v.findViewById(R.id.llepgviewparent);
        // The category column starts hidden; handleKeyLeft opens it and handleBackPress closes it
        // again.
        categoryContainer.setVisibility(View.GONE);
        epgProgressBarMain = v.findViewById(R.id.epg_progressBar);
        // Both lists are one column wide and do not wrap from the last row to the first.
        categoryGrid.setNumColumns(1);
        categoryGrid.setLoop(false);
        channelGrid.setNumColumns(1);
        // The channel grid is told not to keep focus across layouts, unlike the category grid in
        // setCategoryAdapter.
        channelGrid.setPreserveFocusAfterLayout(false);
        channelGrid.setLoop(false);
        // On focus the settings icon scales up and takes the focus colour; losing focus scales it
        // back and turns it white.
        settingTopicIcon.setOnFocusChangeListener((view, b) -> {
            if (b) {
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.scale_in_tv);
                settingTopicIcon.startAnimation(anim);
                anim.setFillAfter(true);
                settingTopicIcon.setColorFilter(ContextCompat.getColor(activity, R.color.splash_focus_color));
            } else {
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.scale_out_tv);
                settingTopicIcon.startAnimation(anim);
                anim.setFillAfter(true);
                settingTopicIcon.setColorFilter(ContextCompat.getColor(activity, com.fof.android.vlcplayer.R.color.white));
            }
        });
    }

    /**
     * Loads the display time format, the timeshift format and the connection state from the host
     * activity; timeFormat writes a start at 21:30 as the day followed by ":21-30".
     */
    public final void initDateAndConnection() {
        timeDisplayFormat = CommonMethods.getTimeFormat(activity);
        timeFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        LiveTvNewActivity liveActivity = activity;
        connectionInfo = liveActivity.connectionInfo;
        sourceType = liveActivity.reqFor;
    }

    /**
     * Empties the current channel lists in place before a new category is loaded.
     */
    public final void clearChannelLists() {
        if (channelItems != null) {
            channelItems.clear();
        }
        if (epgChannelList != null) {
            epgChannelList.clear();
        }
    }

    /**
     * Does nothing until an adapter exists. Once a channel has been played, the adapter is rebuilt
     * with isDefaultSelected false, so the first row is not auto-played again, and the list
     * scrolls to that channel.
     */
    public final void refreshChannelAdapter() {
        if (channelAdapter != null) {
            if (lastChannelIndex != -1) {
                setupChannelAdapter(false);
                channelGrid.scrollToPosition(lastChannelIndex);
            }
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the two dummy views and returns focus and scroll to the last clicked category, but
     * only while the category column is visible and a category has been chosen.
     */
    public final void keepFocusOnCategory() {
        Log.e(TAG, "keepfocusoncategory: called 1");
        if (categoryContainer.getVisibility() == View.VISIBLE) {
            dummyViewOne.setVisibility(View.VISIBLE);
            dummyViewTwo.setVisibility(View.VISIBLE);
            Log.e(TAG, "keepfocusoncategory: called 2");
            if (focusedView != null && selectedCategoryIndex != -1) {
                Log.e(TAG, "onLongPressed: _currentlyselectedchannelview is not null");
                focusedView.requestFocus();
                categoryGrid.scrollToPosition(selectedCategoryIndex);
            }
        } else {
            Log.e(TAG, "keepfocusoncategory: called 3");
            Log.e(TAG, "onLongPressed: _currentlyselectedchannelview is null");
        }
    }

    /**
     * Shows the channel's category name and asks the activity to play the channel; the guide's
     * channel switches go through this method.
     */
    public final void updateCategoryLabel(LiveChannelWithEpgModel liveChannelWithEpgModel) {
        categoryLabelText.setText(liveChannelWithEpgModel.getLiveTVModel().getCategory_name());
        activity.playChannel(liveChannelWithEpgModel.getLiveTVModel());
    }

    /**
     * Reloads the category list on a pool thread. An empty or null result falls back to fetching
     * from the portal. Otherwise the first ordinary category is chosen and the adapter is built,
     * which then loads that category's channels.
     */
    @SuppressLint("StaticFieldLeak")
    public final void getCategories(String from) {
        Log.e(TAG, "getcategories: " + from);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Clearing and the dialog happen on the main thread before the query starts.
                clearLists();
                showProgressDialog();
            }

            @Override
            protected Void doInBackground(Void... params) {

                // For "epg", three preferences pick one of eight repository queries: custom
                // category order, show archived, and EPG channels only. For "Catch up", custom
                // order and show catch-up archived pick one of four. Any other sourceType runs no
                // query, so liveChannels keeps its cleared or null value and the portal fetch
                // follows.
                if (sourceType.equals("epg")) {
                    if (!MyApplication.getInstance().getPrefManager().isCustomCategoryOrder()) {
                        if (MyApplication.getInstance().getPrefManager().isShowArchived()) {
                            if (MyApplication.getInstance().getPrefManager().isEpgChannelsOnly()) {
                                liveChannels = ContentRepository.initInstance(activity)
                                        .listLiveChannelsWithDefaults(connectionInfo.getUid(), "epg");

                            } else {
                                liveChannels = ContentRepository.initInstance(activity)
                                        .listLiveChannelsAllByType(connectionInfo.getUid(), true, "live");
                            }
                        } else {
                            if (MyApplication.getInstance().getPrefManager().isEpgChannelsOnly()) {
                                liveChannels = ContentRepository.initInstance(activity)
                                        .listLiveChannelsEpgParental(connectionInfo.getUid(), "epg");

                            } else {
                                liveChannels = ContentRepository.initInstance(activity)
                                        .listLiveChannelsGroupedRaw(connectionInfo.getUid(), true, "live");
                            }
                        }
                    } else {
                        if (MyApplication.getInstance().getPrefManager().isShowArchived()) {
                            if (MyApplication.getInstance().getPrefManager().isEpgChannelsOnly()) {
                                liveChannels = ContentRepository.initInstance(activity)
                                        .listLiveChannelsH(connectionInfo.getUid(), "epg");

                            } else {
                                liveChannels = ContentRepository.initInstance(activity)
                                        .listLiveChannelsGrouped(connectionInfo.getUid(), true, "live");
                            }
                        } else {

                            if (MyApplication.getInstance().getPrefManager().isEpgChannelsOnly()) {
                                liveChannels = ContentRepository.initInstance(activity)
                                        .listLiveChannelsG2(connectionInfo.getUid(), "epg");

                            } else {
                                liveChannels = ContentRepository.initInstance(activity)
                                        .listLiveChannelsGrouped2(connectionInfo.getUid(), true, "live");
                            }
                        }
                    }
                } else if (sourceType.equals("Catch up")) {
                    if (!MyApplication.getInstance().getPrefManager().isCustomCategoryOrder()) {
                        if (MyApplication.getInstance().getPrefManager().isShowCatchUpArchived()) {
                            liveChannels = ContentRepository.initInstance(activity)
                                    .listLiveChannelsSorted(connectionInfo.getUid(), sourceType);
                        } else {
                            liveChannels = ContentRepository.initInstance(activity)
                                    .listLiveChannelsAlt4(connectionInfo.getUid(), sourceType);
                        }
                    } else {
                        if (MyApplication.getInstance().getPrefManager().isShowCatchUpArchived()) {
                            liveChannels = ContentRepository.initInstance(activity)
                                    .listLiveChannelsTimed(connectionInfo.getUid(), sourceType);
                        } else {
                            liveChannels = ContentRepository.initInstance(activity)
                                    .listLiveChannelsAlt3(connectionInfo.getUid(), sourceType);
                        }
                    }
                }
                // ---------- END CATCH_UP HANDLING ----------

                // ---------- BUILD CATEGORY ITEMS ----------
                if (liveChannels != null) {
                    categoryItems = new ArrayList<>();
                    categoryItems.addAll(liveChannels);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Dismissed before the result is checked, so the dialog closes on both outcomes.
                progressDialog.dismiss();
                if (liveChannels != null && !liveChannels.isEmpty()) {

                    Log.e(TAG, "onPostExecute: live_list not null" + liveChannels.size());

                    // ---------- LOAD DEFAULT CATEGORY ----------
                    for (int i = 0; i < categoryItems.size(); i++) {
                        LiveChannelModel s = (LiveChannelModel) categoryItems.get(i);
                        if (s.getCategory_name().equalsIgnoreCase("All") ||
                                s.getCategory_name().equalsIgnoreCase("Favourites")) {
                        } else {
                            Log.e(TAG, "loaddefaultcat: " + s.getCategory_name());
                            activity.currentGroupName = s.getCategory_name();
                            selectedCategoryIndex = i;
                            break;
                        }
                    }
                    // Set before the adapter is built, so the adapter receives false for its
                    // !categoriesLoaded argument.
                    categoriesLoaded = true;
                    setCategoryAdapter();
                    return;
                }
                Log.e(TAG, "onPostExecute: live_list null");
                // With no stored channels, categories and streams are fetched from the portal;
                // when that succeeds, LiveStreamFetchTask calls getCategories again.
                fetchPortalLive(false);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the catch-up URL for one programme: start is the programme start in timeFormat, and
     * duration is whole minutes, truncated. An end 5,400,000 ms after the start gives 5400 seconds
     * and duration=90; a 90-second programme gives duration=1.
     */
    public final String buildTimeshiftUrl(LiveChannelWithEpgModel channel, EPGModel event) {

        long startEpoch = parseEpochSeconds(event.getStart_time());
        long endEpoch = parseEpochSeconds(event.getEnd_time());

        // -1 marks a time that parseEpochSeconds could not cut down to seconds; no URL is built
        // then.
        if (startEpoch == -1 || endEpoch == -1) return "";

        long durationMinutes = (endEpoch - startEpoch) / 60L;

        // SimpleDateFormat accepts the millisecond long directly as a Number.
        String formatted = timeFormat.format(event.getStart_time());

        if (activity.connectionInfo != null) {
            // Username and password are sent as query parameters, taken from the activity's
            // connection rather than from the fragment's field.
            return activity.connectionInfo.getDomain_url()
                    + "/streaming/timeshift.php?username="
                    + activity.connectionInfo.getUsername()
                    + "&password="
                    + activity.connectionInfo.getPassword()
                    + "&stream="
                    + channel.getLiveTVModel().getStream_id()
                    + "&start=" + formatted
                    + "&duration=" + durationMinutes;
        }

        return "";
    }

    /**
     * Empties the categories and category rows in place; getCategories replaces them with new
     * lists once the query returns.
     */
    public final void clearLists() {
        if (categoryItems != null) {
            categoryItems.clear();
        }
        if (liveChannels != null) {
            liveChannels.clear();
        }
    }

    /**
     * Moves to the previous category and loads it, wrapping from the first to the last. Archived
     * categories are passed over by recursing, and so are categories without "24" in their name
     * while AppConstants.show24CategoriesOnly is set. A locked category asks for the password
     * first.
     */
    public final void shiftLeftCategory() {
        Log.e(TAG, "shiftLeftCategory: called" + categoryItems.size());
        Log.e(TAG, "shiftLeftCategory: getCurrentGroupIndex():" + getCurrentGroupIndex());
        // getCurrentGroupIndex is -1 when currentCategoryName matches no row, and then nothing
        // moves.
        if (categoryItems != null && getCurrentGroupIndex() != -1) {
            int index = getCurrentGroupIndex();
            LiveChannelModel s;
            if (index == 0) {
                s = (LiveChannelModel) categoryItems.get(categoryItems.size() - 1); // Select last
                currentCategoryName = s.getCategory_name();
            } else {
                s = (LiveChannelModel) categoryItems.get(index - 1); // Previous category
                currentCategoryName = s.getCategory_name();
            }
            // currentCategoryName already names the target here, so the skip call to
            // shiftLeftCategory steps on from the skipped category.
            if (s.isArchive()) {
                shiftLeftCategory();
            } else if (!s.getCategory_name().contains("24") && AppConstants.show24CategoriesOnly) {
                shiftLeftCategory();
            } else if (s.isParental_control()) {
                checkParentalAndMove("left", s);
            } else {
                loadChannelsForCategory(s, false);
            }
        }
    }

    /**
     * Mirror of shiftLeftCategory: moves to the next category and wraps from the last to the
     * first. With [A, B, C], B archived and C current, Right goes to A. From A, Right meets
     * archived B and recurses on to C.
     */
    public final void shiftRightCategory() {
        if (categoryItems != null && getCurrentGroupIndex() != -1) {
            int index = getCurrentGroupIndex();
            LiveChannelModel s;
            if (index == categoryItems.size() - 1) {
                s = (LiveChannelModel) categoryItems.get(0); // Select first
                currentCategoryName = s.getCategory_name();
            } else {
                s = (LiveChannelModel) categoryItems.get(index + 1); // Next category
                currentCategoryName = s.getCategory_name();
            }

            if (s.isArchive()) {
                shiftRightCategory();
            } else if (!s.getCategory_name().contains("24") && AppConstants.show24CategoriesOnly) {
                shiftRightCategory();
            } else if (s.isParental_control()) {
                checkParentalAndMove("right", s);
            } else {
                loadChannelsForCategory(s, false);
            }
        }
    }

    /**
     * Password gate for a locked category reached by stepping left or right. Confirming loads it
     * with isDefaultSelected true. Cancelling sends the key through handleLeftClick or
     * handleRightClick again; these step once more in the same direction, from the locked
     * category, when the channel list is visible and focused.
     */
    public final void checkParentalAndMove(final String direction, final LiveChannelModel s) {
        if (s != null && s.isParental_control()) {
            CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    loadChannelsForCategory(s, true);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    if (direction.equals("left")) {
                        handleLeftClick();
                    } else if (direction.equals("right")) {
                        handleRightClick();
                    }
                }

                @Override
                public void onDismiss(Dialog dialog) {

                }
            });
        } else {
            // Without a lock, the move is passed on the same way.
            if (direction.equals("left")) {
                handleLeftClick();
            } else if (direction.equals("right")) {
                handleRightClick();
            }
        }
    }

    /**
     * Builds the category adapter from categoryItems and highlights activity.currentGroupName. A
     * long press on a live category opens the archive menu, and a click selects it. After binding,
     * loadDefaultCategory loads the first ordinary category; an empty or null list leaves the old
     * adapter in place.
     */
    public final void setCategoryAdapter() {
        if (categoryItems != null && !categoryItems.isEmpty()) {
            Log.e(TAG, "setcatadaptor: called if ");
            categoryAdapter = new CategoryAdapter(
                    activity,
                    categoryItems,
                    sourceType,
                    new CategoryAdapter.CategoryClickListener() {
                        @Override
                        public void onItemLongClick(int position,
                                                  BaseModel item,
                                                  RecyclerView.ViewHolder holder,
                                                  ImageView icon,
                                                  ImageView optionImage) {

                            if (item instanceof LiveChannelModel) {
                                onCategoryItemOptions(position, item, holder, icon, optionImage);
                            }
                        }

                        @Override
                        public void onItemClick(int position,
                                              BaseModel item,
                                              View view) {
                            onCategoryItemClick(position, item, view);
                        }

                        @Override
                        public void onItemFocusChange(int position,
                                                   BaseModel item,
                                                   boolean focus) {
                        }
                    },
                    !categoriesLoaded,
                    activity.currentGroupName
            );

            categoryGrid.setPreserveFocusAfterLayout(true);
            categoryGrid.setLoop(false);
            categoryGrid.setAdapter(categoryAdapter);
            categoryGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {

                @Override
                public void onChildViewHolderSelected(RecyclerView parent,
                                                      RecyclerView.ViewHolder child,
                                                      int position,
                                                      int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);

                    // Records the focused row for handleDpadUp and marks the category list as
                    // holding focus.
                    focusedCategoryIndex = position;

                    if (focusedPart != null) {
                        focusedPart = null;
                    }
                    focusedPart = "cat";
                }
            });
            categoryAdapter.notifyDataSetChanged();

            loadDefaultCategory();
        } else {
            Log.e(TAG, "setcatadaptor: called else null ");
        }
    }

    /**
     * Long-press handler: marks the request as coming from live TV, then opens the archive menu
     * under the row.
     */
    public final void onCategoryItemOptions(int position,
                                            BaseModel item,
                                            RecyclerView.ViewHolder holder,
                                            ImageView icon,
                                            ImageView optionImage) {
        LiveChannelModel s = (LiveChannelModel) item;
        sourceFrom = "fromlivetv";
        showArchivePopup(holder.itemView, s.getCategory_id(), categoryItems, position, sourceFrom);

    }

    /**
     * Loads one category's channels and schedules on a pool thread and shows them. The name is
     * stored first, so getCurrentGroupIndex already finds the new category while the load runs.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadChannelsForCategory(final LiveChannelModel s, final boolean isDefaultSelected) {
        setCurrentGroupName(s);
        categoryLabelText.setText(s.getCategory_name());

        new AsyncTask<Void, Void, Void>() {
            @Override
            @SuppressLint("StaticFieldLeak")
            protected void onPreExecute() {
                super.onPreExecute();
                clearChannelLists();

                // In fullscreen a shimmer takes the place of the channel list; in the guide a
                // progress bar takes the place of the EPG grid.
                if (activity.isPlayerReady) {
                    loadingShimmer.setVisibility(View.VISIBLE);
                    noChannelText.setVisibility(View.GONE);
                    channelGrid.setVisibility(View.GONE);
                    loadingShimmer.startShimmer();
                } else {
                    epgProgressBarMain.setVisibility(View.VISIBLE);
                    epgView.setVisibility(View.GONE);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                Log.e(TAG, "doInBackground: getChannelDataFromDatabase called");

                if (connectionInfo != null) {
                    // The EPG-channels-only preference picks the query; both queries are keyed by
                    // connection id and category name.
                    if (MyApplication.getInstance().getPrefManager().isEpgChannelsOnly()) {
                        epgChannelList = ContentRepository.initInstance(activity)
                                .listLiveChannelsWithEpg(connectionInfo.getUid(), s.getCategory_name());
                    } else {
                        epgChannelList = ContentRepository.initInstance(activity)
                                .listLiveChannelsGroupWithEpg(connectionInfo.getUid(), s.getCategory_name());
                    }
                    // A new list each time, so sorting it later does not reorder epgChannelList.
                    // Without a connection no query runs, and the cleared lists lead to the empty
                    // state.
                    channelItems = new ArrayList<>();
                    channelItems.addAll(epgChannelList);
                    Log.e(TAG, "doInBackground: channelList:" + epgChannelList.size());
                    AppUtils.log("channelEPG123_", String.valueOf(epgChannelList));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                epgProgressBarMain.setVisibility(View.GONE);
                // In the guide, the first channel of the new category becomes current and starts
                // playing; in fullscreen the playing channel is kept and only the lists are
                // replaced.
                if (channelItems != null && channelItems.size() > 0) {
                    Log.e(TAG, "onPostExecute: called channelList :" + epgChannelList);
                    if (!activity.isPlayerReady) {
                        currentChannel = epgChannelList.get(0);
                        setupChannelAdapter(isDefaultSelected);
                        showEpgList();
                        updateCategoryLabel(currentChannel);
                        resetEpgStart();

                    } else {
                        setupChannelAdapter(isDefaultSelected);
                        showEpgList();
                        resetEpgStart();
                    }
                } else {
                    Log.e(TAG, "onPostExecute: called channelList : is null or data not available");
                    showEmptyState();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Click on a category row: focus is marked as "cat", then a locked category asks for the
     * password and an open one is selected at once. Cancelling or dismissing the password dialog
     * leaves the current selection unchanged.
     */
    public final void onCategoryItemClick(final int position, final BaseModel item, final View view) {
        if (focusedPart != null) {
            focusedPart = null;
        }
        focusedPart = "cat";
        Log.e(TAG, "OnClicked: called");
        if (item instanceof LiveChannelModel) {
            LiveChannelModel s = (LiveChannelModel) item;
            if (s.isParental_control()) {
                CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        focusedView = view;
                        selectedCategoryIndex = position;
                        channelSelectedByUser = false;

                        selectCategoryAt(position, item, view);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }

                    @Override
                    public void onDismiss(Dialog dialog) {
                    }
                });
            } else {
                focusedView = view;
                selectedCategoryIndex = position;
                channelSelectedByUser = false;
                selectCategoryAt(position, item, view);
            }
            Log.e(TAG, "OnClicked: instanceof LiveChannelModel ");
        }
    }

    /**
     * Stores the row and view for focus restore, hands focus tracking to the channel list and
     * loads the category with isDefaultSelected true, so its first channel is auto-played in the
     * guide. currentChannelIndex receives the category position here.
     */
    public final void selectCategoryAt(int position, BaseModel item, View view) {
        selectedCategoryIndex = position;
        if (focusedPart != null) {
            focusedPart = null;
        }
        focusedPart = "channel";
        if (focusedView != null) {
            focusedView = null;
        }
        focusedView = view;

        channelSelectedByUser = false;
        Log.e(TAG, "OnClicked: multipleTypeAdapterrvchannel");
        currentChannelIndex = position;
        if (item instanceof LiveChannelModel) {
            Log.e(TAG, "OnClicked: instanceof LiveChannelWithEpgMode");
            LiveChannelModel s = (LiveChannelModel) item;
            loadChannelsForCategory(s, true);
        }
    }

    /**
     * Same pick as in getCategories: the first row not named "All" or "Favourites". With [All,
     * Sports] it loads Sports at index 1; with only those two rows no channels are loaded.
     */
    public final void loadDefaultCategory() {
        Log.e(TAG, "loaddefaultcat: called" + categoryItems.size());
        for (int i = 0; i < categoryItems.size(); i++) {
            LiveChannelModel s = (LiveChannelModel) categoryItems.get(i);
            if (s.getCategory_name().equalsIgnoreCase("All") ||
                    s.getCategory_name().equalsIgnoreCase("Favourites")) {
            } else {
                Log.e(TAG, "loaddefaultcat: " + s.getCategory_name());
                selectedCategoryIndex = i;
                loadChannelsForCategory(s, true);
                break;
            }
        }
    }

    /**
     * Stops the loading UI, sorts channelItems by the saved sort type and binds a new channel
     * adapter. isDefaultSelected reaches onChildViewSelected through the selection listener, which
     * decides whether row 0 is auto-played.
     */
    public final void setupChannelAdapter(final boolean isDefaultSelected) {
        Log.e(TAG, "setupchanneladapter: _isdefaultselected:" + isDefaultSelected);
        Log.e(TAG, "setupchanneladapter:  currentPlayingChannel:" +
                (currentChannel != null ? (Object) currentChannel.getLiveTVModel().getNum() : "its null"));

        hideLoadingUi();
        // The saved sort type is read here and written back by sortChannels.
        sortChannels(MyApplication.getPref().getChannelSortType());

        channelAdapter = new ChannelAdapter(
                activity,
                channelItems,
                sourceType,
                new ChannelAdapter.ChannelClickListener() {
                    @Override
                    public void onItemClicked(int position, BaseModel item, View view) {
                        Log.e(TAG, "OnClicked: channel:position :" + position);
                        playChannelAt(position, item, view);
                    }

                    @Override
                    public void onItemBound(int position, BaseModel item, RecyclerView.ViewHolder holder, ImageView icon, ImageView optionImage) {
                    }

                    @Override
                    public void onPopupAction(RecyclerView.ViewHolder holder, LiveChannelModel channel,
                                               int position, String packageName, boolean isExternal) {
                    }

                    @Override
                    public void onItemFocusChanged(int position, BaseModel item, boolean focus) {
                    }

                    @Override
                    public void onFavouriteChanged() {
                    }
                }, isDefaultSelected, currentChannel
        );

        channelGrid.setAdapter(channelAdapter);

        channelGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                onChildViewSelected(parent, child, position, subposition, isDefaultSelected);
            }
        });

        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Click on a channel row: the clicked item, taken from the sorted channelItems, becomes the
     * playing channel. The EPG grid gets the list again and jumps to that channel; playback, the
     * EPG start and the info bar are then updated in that order.
     */
    public final void playChannelAt(int position, BaseModel item, View view) {
        lastChannelIndex = position;
        currentChannel = (LiveChannelWithEpgModel) item;
        // Set new list and sync focused channel
        epgView.setEpgList(epgChannelList);
        if (selectedChannelView != null) {
            selectedChannelView = null;
        }
        channelSelectedByUser = true;
        selectedChannelView = view;

        epgView.selectChannel(currentChannel);
        updateCategoryLabel(currentChannel);

        resetEpgStart();
        updateInfoBar(currentChannel);
    }

    /**
     * Shows the EPG grid with the current list and moves it to currentChannel.
     */
    public final void showEpgList() {
        epgView.setVisibility(View.VISIBLE);
        epgView.setEpgList(epgChannelList);
        epgView.selectChannel(currentChannel);
    }

    /**
     * In the guide only the EPG grid is hidden; in fullscreen the no-channel text also replaces
     * the channel list.
     */
    public final void showEmptyState() {
        epgView.setVisibility(View.GONE);
        if (activity.isPlayerReady) {
            noChannelText.setVisibility(View.VISIBLE);
            loadingShimmer.stopShimmer();
            channelGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the EPG view's start time and base time to 0 when the view exists.
     */
    public final void resetEpgStart() {
        EPGView epg = epgView;
        if (epg != null) {
            epg.epgStartTime = 0L;
            epg.setBaseTime(0L);
        }
    }

    /**
     * Keeps the first ten decimal digits, which for a 13-digit millisecond time are the whole
     * seconds, so 13 digits lose their last 3. Values with ten digits or fewer return -1, and
     * longer values are still cut to ten digits.
     */
    public final long parseEpochSeconds(long epochMillis) {
        String s = String.valueOf(epochMillis);
        if (s.length() > 10) {
            return Long.parseLong(s.substring(0, 10));
        }
        return -1;
    }

    /**
     * Switches to fullscreen playback. The channel list is rebuilt before isPlayerReady is set,
     * and that flag changes how keys, back presses and the hide timer behave. The info bar slides
     * in, the 9-second timer starts, and the guide list and category column are hidden.
     */
    public final void enterFullscreen() {
        // 1 = fullscreen layout
        activity.applyFragmentConstraints(1);
        refreshChannelAdapter();
        activity.isPlayerReady = true;
        topHeaderView.setVisibility(View.GONE);
        infoBar.setVisibility(View.VISIBLE);
        animateSlideUpIn(infoBar);
        lastInfoBarView = infoBar;
        resetHideTimer();
        updateInfoBar(currentChannel);
        channelListLayout.setVisibility(View.GONE);
        categoryContainer.setVisibility(View.GONE);
    }

    /**
     * Restores the guide. A pending hide timer is not removed, but hideViewsRunnable checks
     * isPlayerReady and does nothing once it is false.
     */
    public final void exitFullscreen() {
        activity.isPlayerReady = false;
        topHeaderView.setVisibility(View.VISIBLE);
        channelListLayout.setVisibility(View.VISIBLE);
        // 3 = guide layout
        activity.applyFragmentConstraints(3);
        infoBar.setVisibility(View.GONE);
        channelContainer.setVisibility(View.GONE);
    }

    // ==================== UI HELPERS ====================

    public final void setupChannelName(int position) {
        // position must lie inside epgChannelList; an index past its end throws
        // IndexOutOfBoundsException before the null check is reached.
        if (epgChannelList != null && !epgChannelList.isEmpty() && epgChannelList.get(position) != null) {
            epgCurrentChannelName.setText(epgChannelList.get(position).getLiveTVModel().getName());
        } else {
            Log.e(TAG, "setupchannelname: else channellist is null or empty");
        }
    }

    /**
     * Settings menu over the category list. Refresh refetches from the portal, parental control
     * opens the settings screen, the archive entry flips the show-archived preference and reloads
     * categories, and sort reorders the categories. Any earlier popup is dismissed first.
     */
    public final void showSettingsPopup(View anchor) {
        if (popupWindow != null) popupWindow.dismiss();
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = layoutInflater.inflate(R.layout.layout_popup_cat_setting, null);
        Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.popupanim);
        popUpView.setAnimation(fadeIn);
        LinearLayout linear_sortby = popUpView.findViewById(R.id.linear_sortby);
        LinearLayout linear_perentalcontrol = popUpView.findViewById(R.id.linear_perentalcontrol);
        LinearLayout linear_showhiearchive = popUpView.findViewById(R.id.linear_showhiearchive);
        LinearLayout linear_refresh = popUpView.findViewById(R.id.linear_refresh);
        linear_refresh.setVisibility(View.VISIBLE);
        linear_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                fetchPortalLive(true);
            }
        });
        LinearLayout linear_close = popUpView.findViewById(R.id.linear_close);
        popupWindow = new PopupWindow(
                popUpView,
                (int) activity.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        linear_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        linear_perentalcontrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                activity.startact(activity, SettingActivity.class,
                        new Intent().putExtra("from", "livetv").putExtra("REQFOR", 1));
            }
        });
        linear_showhiearchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Flips the preference, then reloads so that getCategories picks the matching
                // query.
                if (MyApplication.getInstance().getPrefManager().isShowArchived()) {
                    MyApplication.getInstance().getPrefManager().setShowArchived(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setShowArchived(true);
                }
                getCategories("onCreate");
            }
        });
        linear_sortby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                CustomDialogs.showSortByDefaultDialog(activity, new DialogListeners.SortDialogListener() {
                    @Override
                    public void onSortSelected(Dialog dialog, int isSelectd) {
                        sortCategories(isSelectd);
                    }
                });
            }
        });
        if (popupWindow != null && anchor != null) {
            // Placed 50 px from the left and 160 px from the top of the window that holds the
            // anchor.
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 50, 160);
        }
    }

    /**
     * True only when the channel column exists and is VISIBLE; a column still sliding out counts
     * as visible until its animation ends.
     */
    public final boolean isChannelVisible() {
        return (channelContainer != null && channelContainer.getVisibility() == View.VISIBLE);
    }

    public final boolean isChannelFocus() {
        return ((focusedPart != null) && (focusedPart.equals("channel")));
    }

    public final boolean isCategoryFocus() {
        return ((focusedPart != null) && (focusedPart.equals("cat")));
    }

    /**
     * Fullscreen channel column: slides it in from the left if it is hidden, brings up the info
     * bar if needed, and gives focus to the last focused channel row or else the last clicked one.
     * If the column is already showing, nothing changes.
     */
    public final void showChannelBar() {
        if (channelContainer.getVisibility() == View.GONE) {
            animateSlideInLeft(channelContainer);
            if (infoBar.getVisibility() == View.GONE) {
                animateSlideUpIn(infoBar);
            }
            if (focusedChannelView != null) {
                focusedChannelView.requestFocus();
            } else if (selectedChannelView != null) {
                selectedChannelView.requestFocus();
            }

        }
    }

    /**
     * Back key; returns true when handled here. In fullscreen each press removes one layer: both
     * panels together, then the channel column alone, then the info bar, and finally fullscreen
     * itself. In the guide it closes the category column; otherwise it returns false and leaves
     * back to the caller.
     */
    public boolean handleBackPress() {
        if (activity.isPlayerReady) {
            if (channelContainer.getVisibility() == View.VISIBLE && infoBar.getVisibility() == View.VISIBLE) {
                categoryBarHidden = false;
                infoBarShown = false;
                animateSlideOutLeft(channelContainer);
                animateSlideDown(infoBar);
                return true;
            }
            if (channelContainer.getVisibility() == View.VISIBLE) {
                channelContainer.setVisibility(View.GONE);
                categoryBarHidden = false;
                return true;
            }
            if (infoBar.getVisibility() == View.VISIBLE) {
                infoBarShown = false;
                animateSlideDown(infoBar);
                return true;
            }
            exitFullscreen();
            return true;
        }
        if (categoryContainer.getVisibility() == View.VISIBLE) {
            categoryContainer.setVisibility(View.GONE);
            dummyViewOne.setVisibility(View.GONE);
            dummyViewTwo.setVisibility(View.GONE);
            resetEpgStart();
            return true;
        }
        return false;
    }

    //KEY RELATED CODE
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key entry point. Only ACTION_DOWN events are handled, and keys other than the D-pad and
        // Enter return false.
        Log.e(TAG, "onKeyDown: called");
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return handleDpadUp();

            case KeyEvent.KEYCODE_DPAD_DOWN:
                return handleDpadDown();

            case KeyEvent.KEYCODE_DPAD_LEFT:
                return handleDpadLeft(keyCode, event);

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return handleDpadRight(keyCode, event);

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return showChannelInfoBar();
        }

        return false;
    }

    /**
     * In fullscreen, Up restarts the hide timer and returns false so the key still travels on. In
     * the guide with category focus, Up on the first category row, with a focused index below 1,
     * moves focus to the settings icon; otherwise it returns true only when the settings icon
     * already has focus.
     */
    public final boolean handleDpadUp() {
        if (activity.isPlayerReady) {
            return resetHideTimerAndPass();
        }
        if (focusedPart != null) {
            if (isCategoryFocus()) {
                Log.e(TAG, "onKeyUp: _currentlyfocusedcategories:" + focusedCategoryIndex);
                Log.e(TAG, "onKeyUp: mContext.getCurrentFocus().getId() == R.id.ll_catitem:" +
                        (activity.getCurrentFocus() != null
                                && activity.getCurrentFocus().getId() == R.id.ll_catitem));
                if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getId() == R.id.ll_catitem
                        && focusedCategoryIndex < 1) {
                    Log.e(TAG, "onKeyUp: matched");
                    settingTopicIcon.requestFocus();

                    return true;
                }
                Log.e(TAG, "onKeyUp: not matched");

                return settingTopicIcon.isFocused();

            } else {
                Log.e(TAG, "onKeyUp: _currentlyfocusedcategories not");
            }
        }
        return false;
    }

    public final boolean handleDpadDown() {
        return false;
    }

    /**
     * In fullscreen, Left shows the channel column or steps to the previous category. In the guide
     * the key is consumed while the category column is open; otherwise it goes to the EPG view
     * with long-press tracking started.
     */
    public final boolean handleDpadLeft(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyLeft: called");
        if (activity.isPlayerReady) {
            Log.e(TAG, "onKeyLeft: 1 else");
            return handleLeftClick();
        }

        if (categoryContainer.getVisibility() == View.VISIBLE) {
            return categoryContainer.getVisibility() == View.VISIBLE;
        }
        if (epgView != null) {
            event.startTracking();
            return epgView.onKeyDown(keyCode, event);
        }

        return false;
    }

    /**
     * Same routing as Left, without long-press tracking.
     */
    public final boolean handleDpadRight(int keyCode, KeyEvent event) {
        if (activity.isPlayerReady) {
            return handleRightClick();
        }

        if (categoryContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (epgView != null) {
            return epgView.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Enter in fullscreen with the info bar hidden shows it for the channel at lastChannelIndex.
     * That index must be a valid row of channelItems, since -1 or a stale value throws here.
     */
    public final boolean showChannelInfoBar() {
        if (activity.isPlayerReady &&
                infoBar.getVisibility() == View.GONE) {
            infoBar.setVisibility(View.VISIBLE);
            lastInfoBarView = infoBar;
            currentChannel = (LiveChannelWithEpgModel) channelItems.get(lastChannelIndex);
            updateInfoBar(currentChannel);
            animateSlideUpIn(infoBar);
            infoBarShown = true;
            return true;
        }
        return false;
    }

    /**
     * Keeps the panels up while the user presses Up, without consuming the key.
     */
    public final boolean resetHideTimerAndPass() {
        resetHideTimer();
        return false;
    }

    /**
     * Fills the guide overlay with the programme's title, description and start-end times; a null
     * event leaves the previous text.
     */
    public final void updateEpgOverlay(EPGModel eventModel) {
        if (eventModel != null) {
            epgCurrentTitleText.setText(eventModel.getProgramme_title());
            epgCurrentTitleText.setSelected(true);
            epgCurrentDescText.setText(eventModel.getProgramme_desc());
            String realStartTime = timeDisplayFormat.format(eventModel.getStart_time());
            String realEndTime = timeDisplayFormat.format(eventModel.getEnd_time());
            epgCurrentTimeText.setText(String.format("%s - %s", realStartTime, realEndTime));
        }
    }

    /**
     * Fills the fullscreen info bar: channel name, number and logo, then the first three
     * programmes whose end is still ahead, in list order, as current, next and second next. With
     * 9:00–10:00, 10:00–11:00, 11:00–11:30 and 11:30–12:00 at 10:15, the first is skipped and the
     * other three fill the slots.
     */
    public final void updateInfoBar(LiveChannelWithEpgModel channel) {
        if (channel != null) {
            LiveChannelModel liveTVModel = channel.getLiveTVModel();

            channelNameText.setText(liveTVModel.getName());
            // The number is cast to int, so 12 shows as "12. ".
            channelNumberText.setText(String.format("%s. ", String.valueOf((int) liveTVModel.getNum())));

            RequestOptions imageOptions = new RequestOptions();
            imageOptions.placeholder(R.drawable.ic_tvic);
            // ic_tvic is used both while the logo loads and when it fails.
            imageOptions.error(R.drawable.ic_tvic);
            com.bumptech.glide.Glide.with(activity)
                    .load(liveTVModel.getStream_icon())
                    .apply(imageOptions)
                    .into(fullChannelLogo);

            if (channel.getEpg_list() != null && channel.getEpg_list().size() > 0) {
                noEpgText.setVisibility(View.GONE);
                epgDetailsLayout.setVisibility(View.VISIBLE);
                // Cleared first, so a channel with fewer than three upcoming programmes does not
                // keep the previous channel's next entries.
                nextEpgTitleText.setText("");
                nextEpgTimeText.setText("");
                secondNextEpgTitleText.setText("");
                secondNextEpgTimeText.setText("");
                int count = 0;
                for (int i = 0; i < channel.getEpg_list().size(); i++) {
                    EPGModel event = (EPGModel) channel.getEpg_list().get(i);
                    if (event.getEnd_time() > System.currentTimeMillis()) {
                        if (count == 0) {
                            count++;
                            currentEpgTitleText.setText(event.getProgramme_title());

                            if (!TextUtils.isEmpty(event.getProgramme_desc())) {
                                currentEpgDescText.setVisibility(View.VISIBLE);
                                String progDesc = event.getProgramme_desc();
                                currentEpgDescText.setSelected(true);
                                currentEpgDescText.setMaxLines(1);
                                currentEpgDescText.setText(progDesc);
                            } else {
                                currentEpgDescText.setVisibility(View.GONE);
                            }

                            currentEpgTimeText.setText(String.format("%s - %s",
                                    timeDisplayFormat.format(event.getStart_time()),
                                    timeDisplayFormat.format(event.getEnd_time())));

                            // Now minus end is negative for the current programme. At 10:15 with
                            // an 11:00 end it is -2,700,000 ms, or -45 minutes, and removing the
                            // "-" gives "45 min ".
                            long timeDiff = System.currentTimeMillis() - event.getEnd_time();
                            long minutes = TimeUnit.MILLISECONDS.toMinutes(timeDiff);
                            String remaineTime = String.format("%d min ", minutes);
                            remainingTimeText.setText(remaineTime.replace("-", ""));
                            long progress_start_time = event.getStart_time();
                            long totalDuration = event.getEnd_time() - progress_start_time;
                            long playedDuration = System.currentTimeMillis() - progress_start_time;
                            // The bar counts milliseconds: for 10:00–11:00 at 10:15 the max is
                            // 3,600,000 and the progress is 900,000, a quarter.
                            epgProgressBar.setMax((int) totalDuration);
                            epgProgressBar.setProgress((int) playedDuration);

                            epgProgressBar.setVisibility(View.VISIBLE);
                        } else if (count == 1) {
                            count++;
                            nextEpgTitleText.setText(event.getProgramme_title());
                            nextEpgTimeText.setText(String.format("%s - %s",
                                    timeDisplayFormat.format(event.getStart_time()),
                                    timeDisplayFormat.format(event.getEnd_time())));
                        } else if (count == 2) {
                            secondNextEpgTitleText.setText(event.getProgramme_title());
                            secondNextEpgTimeText.setText(String.format("%s - %s",
                                    timeDisplayFormat.format(event.getStart_time()),
                                    timeDisplayFormat.format(event.getEnd_time())));
                            break;
                        }
                    }
                }
                // Every programme has already ended, so the no-EPG text replaces the details.
                if (count == 0) {
                    noEpgText.setVisibility(View.VISIBLE);
                    epgDetailsLayout.setVisibility(View.GONE);
                }
            } else {
                noEpgText.setVisibility(View.VISIBLE);
                epgDetailsLayout.setVisibility(View.GONE);
            }
        }

        if (channelContainer.getVisibility() != View.VISIBLE) {
            channelContainer.getVisibility();
        }
    }

    /**
     * Cancels any pending hide and schedules a new one 9 seconds out, so each call restarts the
     * countdown.
     */
    public void resetHideTimer() {
        hideHandler.removeCallbacks(hideViewsRunnable);
        hideHandler.postDelayed(hideViewsRunnable, 9000L);
    }

    /**
     * The view is made visible when the animation starts, and the hide countdown restarts when it
     * ends, giving the panel 9 seconds after it has fully arrived.
     */
    public final void animateSlideUpIn(final View view) {
        // Slide up from 1500px below to the original place
        TranslateAnimation slideUp = new TranslateAnimation(
                0.0f,
                0.0f,
                1500.0f,
                0.0f
        );

        slideUp.setDuration(animationDuration);
        slideUp.setRepeatCount(0);
        view.startAnimation(slideUp);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When slide up is done, start hide timer
                resetHideTimer();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides a view in from 1500 px to the right over animationDuration and makes it visible at
     * the start.
     */
    public final void animateSlideInRight(final View view) {
        // Slide in from 1500px to the right
        TranslateAnimation slideIn = new TranslateAnimation(
                1500.0f,
                0.0f,
                0.0f,
                0.0f
        );

        slideIn.setDuration(animationDuration);
        slideIn.setRepeatCount(0);
        view.startAnimation(slideIn);
        slideIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Visibility is set right after the animation starts rather than in a callback, so
     * isChannelVisible is true as soon as this returns.
     */
    public final void animateSlideInLeft(final View ll_channel) {
        Log.e("LiveEPGFragment", "setanimationleft_to_right: 1");

        // Slide in from 1500px to the left
        TranslateAnimation slideRight = new TranslateAnimation(
                -1500.0f,
                0.0f,
                0.0f,
                0.0f);

        slideRight.setDuration(animationDuration);
        slideRight.setRepeatCount(0);
        ll_channel.startAnimation(slideRight);

        ll_channel.setVisibility(View.VISIBLE);

        slideRight.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("LiveEPGFragment", "setanimationleft_to_right: onAnimationStart");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("LiveEPGFragment", "setanimationleft_to_right: onAnimationEnd");
            }
        });

    }

    /**
     * The view stays VISIBLE during the 400 ms slide and becomes GONE only when the animation
     * ends.
     */
    public final void animateSlideDown(final View view) {
        Log.e("LiveEPGFragment", "setanimationuptobottom: ");

        TranslateAnimation slideDown = new TranslateAnimation(0.0f,
                0.0f,
                0.0f,
                1500.0f);
        slideDown.setDuration(animationDuration);
        slideDown.setRepeatCount(0);
        view.startAnimation(slideDown);

        slideDown.setAnimationListener(new Animation.AnimationListener() {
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
     * Slides the view 1500 px to the left and sets it GONE at the end, so visibility checks still
     * see it during the slide.
     */
    public final void animateSlideOutLeft(final View view) {
        TranslateAnimation slideOut = new TranslateAnimation(
                0.0f,
                -1500.0f,
                0.0f,
                0.0f);

        slideOut.setDuration(animationDuration);
        slideOut.setRepeatCount(0);
        view.startAnimation(slideOut);

        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hide the view after animation
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Records a programme through the recorder app when that package is installed, after opening
     * the chooser from shareToApps. A programme already under way is recorded from now to its end;
     * a future one is saved as a schedule.
     */
    @SuppressLint("StaticFieldLeak")
    public final void scheduleRecording(
            final EPGModel event, final int channelPosition,
            ConnectionInfoModel connectionInfoModel) {
        if (AppUtils.isAppInstalled(activity, AppConstants.RECORDER_PACKAGE)) {
            shareToApps(activity);
            // One-element arrays carry values from doInBackground to onPostExecute, since the
            // anonymous task can capture only final locals.
            final String[] url = new String[1];
            final boolean[] isImmediate = {false};
            final long[] startTimeInMill = new long[1];
            final LiveChannelModel[] liveTVModel = new LiveChannelModel[1];

            new AsyncTask<String, String, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(String... strings) {
                    liveTVModel[0] = epgChannelList.get(channelPosition).getLiveTVModel();
                    // A stream_id containing "http" is already a full URL; otherwise a live .ts
                    // URL is built from the connection.
                    if (liveTVModel[0] != null && liveTVModel[0].getStream_id().contains("http")) {
                        url[0] = liveTVModel[0].getStream_id();
                    } else {
                        url[0] = CommonMethods.buildStreamUrl(activity, connectionInfo, "live",
                                liveTVModel[0].getStream_id(), "ts");
                    }

                    // Started programmes record at once from the current time; future ones keep
                    // their own start time.
                    if (event.getStart_time() < System.currentTimeMillis()) {
                        startTimeInMill[0] = System.currentTimeMillis();
                        isImmediate[0] = true;
                    } else {
                        startTimeInMill[0] = event.getStart_time();
                        isImmediate[0] = false;
                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    if (isImmediate[0]) {
                        long endTime = event.getEnd_time();
                        long duration = endTime - startTimeInMill[0];
                        AppUtils.log("schedule123_startTime", String.valueOf(startTimeInMill[0]));
                        AppUtils.log("schedule123_endTime", String.valueOf(endTime));
                        AppUtils.log("schedule123_durationInMilli", String.valueOf(duration));

                        // Integer division truncates: from 10:15 to an 11:00 end is 2,700,000 ms,
                        // or 45 minutes, and 89 seconds would give 1.
                        int durationInMins = (int) (duration / (1000 * 60));

                        String recordingFile = CommonMethods.buildRecordingFileName(event.getProgramme_title().trim());
                        AppUtils.startRecording(activity, recordingFile, url[0], durationInMins, connectionInfo, false);
                        Toast.makeText(activity, activity.getString(R.string.recording_started),
                                Toast.LENGTH_LONG).show();
                    } else {
                        String formattedDate = String.format("%s",
                                CommonMethods.getDateFormat().format(startTimeInMill[0]));
                        // Each run of characters other than letters, digits, "&" and "." becomes
                        // one underscore, so "News at 9: Live!" becomes "News_at_9_Live_"; the
                        // formatted start date and ".mp4" are then appended.
                        String showName = event.getProgramme_title().trim().replaceAll("[^a-zA-Z0-9&.]+", "_")
                                + "_" + formattedDate + ".mp4";

                        CommonMethods.getTimeFormat(activity);
                        RecordingScheduleModel scheduleModel = new RecordingScheduleModel();
                        scheduleModel.setConnection_id(connectionInfo.getUid());
                        scheduleModel.setShowName(showName);
                        scheduleModel.setChannelName(liveTVModel[0].getName());
                        scheduleModel.setStartTime(startTimeInMill[0]);
                        // The scheduled end is one minute before the programme end.
                        scheduleModel.setEndTime(minuteBefore(event.getEnd_time()));
                        scheduleModel.setUrl(url[0]);
                        scheduleModel.setRecordpath(MyApplication.getInstance().getPrefManager().getRecordingPath());
                        scheduleModel.setChannelName(liveTVModel[0].getName());
                        scheduleModel.setStatus(activity.getString(R.string.recording_panding));
                        scheduleModel.setPkgname(MyApplication.getContext().getPackageName());
                        CommonMethods.saveRecordingSchedule(activity, scheduleModel,
                                connectionInfo, false);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Never null: an unset name reads as an empty string.
     */
    public String getCurrentCategoryName() {
        return currentCategoryName != null ? currentCategoryName : "";
    }

    /**
     * Position of the first row whose category name equals currentCategoryName exactly, case
     * included; -1 when nothing matches or either value is null.
     */
    public int getCurrentGroupIndex() {
        if (categoryItems != null && currentCategoryName != null) {
            for (int i = 0; i < categoryItems.size(); i++) {
                LiveChannelModel s = (LiveChannelModel) categoryItems.get(i);
                if (s.getCategory_name().equals(currentCategoryName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final void setCurrentGroupName(@NonNull LiveChannelModel s) {
        currentCategoryName = s.getCategory_name();
        Log.e(TAG, "setcurrentgroupname: " + currentCategoryName);
    }

    /**
     * Saves the sort type, then sorts channelItems in place: 1 by channel number ascending, 3 by
     * name A to Z ignoring case, 4 Z to A. Any other type compares everything as equal, and since
     * Collections.sort is stable the order stays unchanged. Exceptions from comparing are caught
     * and printed.
     */
    public final void sortChannels(final int type) {
        MyApplication.getPref().setChannelSortType(type);
        try {
            Collections.sort(channelItems, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel a, BaseModel b) {
                    switch (type) {
                        case 1:
                            // The number difference is cast to int; numbers 5 and 12 give -7,
                            // which puts 5 first.
                            return (int) (((LiveChannelWithEpgModel) a).getLiveTVModel().getNum()
                                    - ((LiveChannelWithEpgModel) b).getLiveTVModel().getNum());
                        case 3:
                            return ((LiveChannelWithEpgModel) a).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) b).getLiveTVModel().getName());
                        case 4:
                            return ((LiveChannelWithEpgModel) b).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) a).getLiveTVModel().getName());
                        default:
                            return 0;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of the EPG popup: reads the external players on a pool thread, then passes them
     * on.
     */
    @SuppressLint("StaticFieldLeak")
    public final void showEpgPlayerPopup(final int channelPosition, final EPGModel event) {
        new AsyncTask<Void, Void, Void>() {
            List<ExternalPlayerModel> externalPlayerModels;

            @Override
            protected Void doInBackground(Void... voids) {
                externalPlayerModels = ContentRepository.initInstance(activity).listExternalPlayers();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                checkRecordingThenShowPopup(channelPosition, event, externalPlayerModels);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Second step: checks on a pool thread whether a recording already exists for this channel
     * name, programme title and start time, then shows the popup.
     */
    @SuppressLint("StaticFieldLeak")
    public final void checkRecordingThenShowPopup(final int channelPosition, final EPGModel event,
                                                  final List<ExternalPlayerModel> externalPlayerModels) {
        new AsyncTask<Void, Void, Void>() {
            boolean isAvailableInScheduleRecording = false;

            @Override
            protected Void doInBackground(Void... voids) {
                if (epgChannelList != null) {
                    LiveChannelModel liveChannelModel = epgChannelList.get(channelPosition).getLiveTVModel();
                    AppUtils.log("recording12345_liveChannelModel", String.valueOf(liveChannelModel));
                    AppUtils.log("recording12345_event", String.valueOf(event));
                    isAvailableInScheduleRecording = ContentRepository
                            .initInstance(activity)
                            .hasRecordingForShow(liveChannelModel.getConnection_id(),
                                    liveChannelModel.getName(),
                                    event.getProgramme_title(),
                                    event.getStart_time());
                    AppUtils.log("recording12345_result", String.valueOf(isAvailableInScheduleRecording));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                showEpgPopup(channelPosition, event, externalPlayerModels,
                        isAvailableInScheduleRecording);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the menu for one programme. It holds Play by default, switched to Fullscreen when the
     * programme has not ended and is either already scheduled for recording or still in the
     * future. Installed external players other than the selected one follow by package name, then
     * Close.
     */
    public final void showEpgPopup(
            final int channelPosition,
            final EPGModel event,
            final List<ExternalPlayerModel> mExternalList,
            boolean isAvailableInScheduleRecording) {
        if (popupWindow != null) popupWindow.dismiss();
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = layoutInflater.inflate(R.layout.layout_popup, null);
        RecyclerView recycler_popup = popUpView.findViewById(R.id.recycler_popup);
        recycler_popup.setLayoutManager(new LinearLayoutManager(activity));
        popupWindow = new PopupWindow(
                popUpView,
                (int) activity.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        final List<String> list = new ArrayList<>();

        list.add(activity.getString(R.string.longpressed_popup_play));
        if (event.getEnd_time() > System.currentTimeMillis()) {
            if (isAvailableInScheduleRecording) {
                list.remove(activity.getString(R.string.longpressed_popup_play));
                list.add(activity.getString(R.string.fullscreen));
            } else if (event.getStart_time() > System.currentTimeMillis()) {
                list.remove(activity.getString(R.string.longpressed_popup_play));
                list.add(activity.getString(R.string.fullscreen));
            } else {
                event.getEnd_time();
                System.currentTimeMillis();
            }
        }
        if (mExternalList != null) {
            String selectedPlayer = MyApplication.getInstance().getPrefManager().getSelectedPlayer();
            for (int i = 0; i < mExternalList.size(); i++) {
                ExternalPlayerModel externalPlayerModel = mExternalList.get(i);
                // The player already set as preferred is left out, since Play opens it.
                if (!selectedPlayer.equals(externalPlayerModel.getPlayer_package_name())) {
                    list.add(externalPlayerModel.getPlayer_package_name());
                }
            }
        }
        list.add(activity.getString(R.string.popup_close));
        recycler_popup.setAdapter(new PopupAdapter(activity, list, new PopupAdapter.PopupItemListener() {
            @Override
            public void onItemClick(PopupAdapter.PopupViewHolder holder, int position) {
                String selectedItem = (String) list.get(position);
                // Play opens the preferred external player, or fullscreen when the preference is
                // the default or built-in player.
                if (selectedItem.equals(activity.getString(R.string.longpressed_popup_play))) {
                    String mPlayer = MyApplication.getInstance().getPrefManager().getSelectedPlayer();
                    if (!mPlayer.equals(AppConstants.DEFAULT_PLAYER) && !mPlayer.equals(AppConstants.BUILTIN_PLAYER)) {
                        openPlayerForEpg(event, channelPosition, mPlayer);
                    } else {
                        enterFullscreen();
                    }
                } else if (selectedItem.equals(activity.getString(R.string.fullscreen))) {
                    enterFullscreen();
                } else if (selectedItem.equals(activity.getString(R.string.recording_add_schedule_recording)) ||
                        selectedItem.equals(activity.getString(R.string.recording_startnow))) {
                    PermissionHelper.with(activity).request(storagePermissions);
                } else if (selectedItem.equals(activity.getString(R.string.recording_remove_schedule_recording))) {
                } else if (selectedItem.equals(activity.getString(R.string.add_to_remainder))) {
                } else if (selectedItem.contains(".")) {
                    // an external player's entry is its package name
                    openPlayerForEpg(event, channelPosition, selectedItem);
                }
                // Every choice, Close included, dismisses the popup.
                popupWindow.dismiss();
            }
        }));
        if (popupWindow != null && getView() != null) {
            popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Opens the channel's live stream in the given external player package; the URL is built the
     * same way as in scheduleRecording.
     */
    public final void openPlayerForEpg(
            EPGModel event,
            int channelPosition,
            String selectedPlayerPackageName) {
        if (epgChannelList != null) {
            LiveChannelModel liveTVModel = epgChannelList
                    .get(channelPosition).getLiveTVModel();
            String streamURL;
            if (liveTVModel != null && liveTVModel.getStream_id().contains("http")) {
                streamURL = liveTVModel.getStream_id();
            } else {
                streamURL = CommonMethods.buildStreamUrl(activity, connectionInfo, "live",
                        liveTVModel.getStream_id(), "ts");
            }
            if (streamURL != null) {
                CommonMethods.openExternalPlayer(activity, selectedPlayerPackageName, streamURL);
            }
        }
    }

    /**
     * Adds a reminder row on a pool thread. A result of 0 is treated as a new entry and schedules
     * the alarm; any other value reports that the programme is already there.
     */
    @SuppressLint("StaticFieldLeak")
    public final void addReminder(final EPGModel event, int channelPosition) {
        final long[] uid = {-1};
        final LiveChannelModel liveChannelModel = epgChannelList.get(channelPosition).getLiveTVModel();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                uid[0] = ContentRepository.initInstance(activity)
                        .insertLiveScheduleEntry(liveChannelModel.getConnection_id(),
                                liveChannelModel.getStream_id(),
                                event.getProgramme_title(),
                                event.getStart_time(),
                                event.getEnd_time());
                Log.e(TAG, "doInBackground:  uid[0]  " + uid[0]);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (uid[0] == 0) {
                    CommonMethods.scheduleEpgAlarm(activity, liveChannelModel, event, connectionInfo);
                    Toast.makeText(activity, "Program added to Reminder ", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "This program is already added in Reminder", Toast.LENGTH_LONG).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sets or clears the archive flag of a category, choosing the repository call by sourceFrom,
     * then reloads the categories. An unknown sourceFrom writes nothing but still reloads.
     */
    @SuppressLint("StaticFieldLeak")
    public final void archiveItem(final boolean recentViewListAdd, final String catId,
                                  List<BaseModel> list, int channelPosition) {
        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... strings) {
                switch (sourceFrom) {
                    case "fromlivetv":
                        ContentRepository.initInstance(activity)
                                .setLiveArchived(
                                        connectionInfo.getUid(), catId, recentViewListAdd);
                        break;
                    case "fromseries":
                        ContentRepository.initInstance(activity)
                                .setLiveArchivedB(
                                        connectionInfo.getUid(), catId, recentViewListAdd);
                        break;
                    case "frommovie":
                        ContentRepository.initInstance(activity)
                                .setLiveArchivedAlt(
                                        connectionInfo.getUid(), catId, recentViewListAdd);
                        break;
                    default:
                        break;
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                getCategories("onCreate");

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The toast is shown as soon as the task is started, not after the write finishes.
        if (recentViewListAdd) {
            Toast.makeText(activity, "Archived Successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Archive Removed Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Subtracts 60,000 ms, so an end of 11:00 becomes 10:59.
     */
    public static long minuteBefore(long endtime) {
        long before = 1 * 60 * 1000; // 1 minute in milliseconds
        long previousTime = endtime - before;
        return previousTime;
    }

    /**
     * A new non-cancelable spinner replaces the reference in progressDialog each time;
     * getCategories dismisses it in onPostExecute.
     */
    public final void showProgressDialog() {
        progressDialog = new ProgressDialog(activity, R.style.MyPorgressDialogStyle);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Second portal request: posts get_live_streams, reads the whole body into memory, then parses
     * and stores the channels on the worker thread. onPostExecute then records the fetch date and
     * reloads the categories, or on failure shows the message and finishes the activity.
     */
    @SuppressLint("StaticFieldLeak")
    public class LiveStreamFetchTask extends AsyncTask<String, String, Void> {

        public long bytesRead;
        public int status = 0;
        public String message = "";
        public HashMap<String, String> categoryMap;

        public LiveStreamFetchTask(HashMap<String, String> map) {
            this.categoryMap = map;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... uri) {
            // A task cancelled before it ran returns without making a request.
            if (isCancelled()) return null;
            String CONTENT_URL = uri[0];
            // A URL without "http" in it fails with the invalid-URL message.
            if (CONTENT_URL != null && CONTENT_URL.contains("http")) {
                MultipartBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("username", connectionInfo.getUsername())
                        .addFormDataPart("password", connectionInfo.getPassword())
                        .addFormDataPart("action", "get_live_streams").build();

                Request.Builder entity = new Request.Builder();
                entity.url(uri[0]);
                entity.post(body);
                Request request = entity.build();
                // Three-minute connect, read and write timeouts leave room for large stream lists.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(3L, TimeUnit.MINUTES)
                        .readTimeout(3L, TimeUnit.MINUTES)
                        .writeTimeout(3L, TimeUnit.MINUTES).build();
                try (Response response = client.newCall(request).execute()) {
                    if (response.networkResponse() != null) {
                        int code = response.networkResponse().code();
                        AppUtils.log("LiveEPGFragmentfetch1231_status", String.valueOf(code));

                        // Codes 200 and 401 both go on to read the body; any other network code
                        // ends with the no-connection message.
                        if (code != 200 && code != 401) {
                            status = 0;
                            message = activity.getString(R.string.str_error_no_internet_connection);
                            return null;
                        }
                        if (response.body() != null) {
                            InputStream is = response.body().byteStream();
                            long totalFileSize = response.body().contentLength();
                            AppUtils.log("LiveEPGFragmentfetch1231_lengthoffile", String.valueOf(totalFileSize));
                            byte[] buffer = new byte[1024];
                            long current = 0;
                            StringBuilder sb = new StringBuilder();
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                            while ((bytesRead = is.read(buffer)) != -1) {
                                current += bytesRead;

                                bytes.write(buffer, 0, (int) bytesRead);
                                // A known length gives a percentage, so 512 KB of 2 MB gives 25;
                                // -1 means the length is unknown, and an empty string is
                                // published.
                                if (totalFileSize != -1) {
                                    publishProgress("" + (int) ((current * 100) / totalFileSize));
                                } else {
                                    publishProgress("");
                                }
                            }
                            // Decoding happens once, after all chunks are collected, so a UTF-8
                            // character split across two 1024-byte reads is still joined
                            // correctly.
                            sb.append(bytes.toString("UTF-8"));
                            AppUtils.log("LiveEPGFragmentfetch1231_stringBuilder", String.valueOf(sb.toString()));
                            // Set before parsing; a JSON error in parseAndSaveStreams sets it back
                            // to 0 with the server-error message.
                            status = 1;
                            parseAndSaveStreams(sb.toString());
                            is.close();

                        } else {
                            status = 0;
                            message = activity.getString(R.string.str_error_internal_server_error);
                        }

                    } else {
                        status = 0;
                        message = activity.getString(R.string.str_error_internal_server_error);
                    }
                } catch (Exception e) {
                    status = 0;
                    e.printStackTrace();
                    AppUtils.log("LiveEPGFragmentfetch1231_eeeee", String.valueOf(e));
                    message = activity.getString(R.string.str_error_internal_server_error);
                }
            } else {
                status = 0;
                message = activity.getString(R.string.str_error_invalid_url);
            }
            return null;
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Also closes the dialog opened by the category request's onStart, since both use
            // progressDialog.
            dismissProgress();
            if (status == 0) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                activity.finish();
            } else {

                if (calendar == null) {
                    calendar = Calendar.getInstance();
                }
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Today's date in dd-MMM-yyyy is stored so checkDailyFetch fetches at most once a
                // day.
                SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                String todayDate = formatDate.format(calendar.getTime());
                Log.e(TAG, "onFinish: date:" + todayDate);
                MyApplication.getInstance().getPrefManager().setLastLiveFetchDate(todayDate);
                if (!MyApplication.getInstance().getPrefManager().isLiveFetched()) {
                    MyApplication.getInstance().getPrefManager().setLiveFetched(true);
                }
                // The portal sync runs before the categories are reloaded from the newly stored
                // channels.
                refreshSourceData();
                getCategories("from fetch");

            }
        }

        @Override
        public void onCancelled(Void result) {
        }

        /**
         * Replaces the stored channels of this connection with the parsed list. Favourite,
         * parental and archive marks are applied again by matching names against lists collected
         * before the clear: channel names for favourites and archived channels, category names for
         * parental control and archived categories.
         */
        public void parseAndSaveStreams(String response) {
            try {

                JSONArray mArray = new JSONArray(response);
                final List<String> favList = LiveClassicFragment.getFavouriteNames(activity, connectionInfo);

                List<String> parentControlList = FetchDataActivity.getParentalControlNames("", activity, connectionInfo);
                List<String> archiveList = FetchDataActivity.getArchivedCategoryNames("", activity, connectionInfo);
                List<String> channelarchive = FetchDataActivity.getArchivedChannelNames("", activity, connectionInfo);

                // The clear runs after the mark lists are collected and before any insert.
                ContentRepository.initInstance(activity).clearLiveChannels(connectionInfo.getUid());
                for (int i = 0; i < mArray.length(); i++) {
                    JSONObject mJsonObj = mArray.getJSONObject(i);
                    LiveChannelModel mLive = new LiveChannelModel();
                    try {
                    mLive.setConnection_id(connectionInfo.getUid());
                    if (mJsonObj.has("num")) {
                        mLive.setNum(mJsonObj.getLong("num"));
                    }
                    if (mJsonObj.has("name")) {
                        mLive.setName(mJsonObj.getString("name"));
                    }
                    if (mJsonObj.has("stream_type")) {
                        // "created_live" is stored as "live"; other types are kept as they are.
                        mLive.setStream_type(mJsonObj.getString("stream_type").equals("created_live") ? "live" : mJsonObj.getString("stream_type"));
                    }
                    if (mJsonObj.has("stream_id")) {
                        mLive.setStream_id(mJsonObj.getString("stream_id"));
                    }
                    if (mJsonObj.has("stream_icon")) {
                        mLive.setStream_icon(mJsonObj.getString("stream_icon"));
                    }
                    if (mJsonObj.has("epg_channel_id")) {
                        mLive.setEpg_channel_id(mJsonObj.getString("epg_channel_id"));
                    }
                    if (mJsonObj.has("added")) {
                        mLive.setAdded(mJsonObj.getString("added"));
                    }
                    if (mJsonObj.has("category_id")) {
                        // category_id may be a JSON string or another JSON value. Strings are
                        // looked up directly; numbers go through getString, which turns 12 into
                        // "12" before the same lookup.
                        Object object = mJsonObj.get("category_id");
                        String categoryId_str = String.valueOf(object);
                        if (object instanceof String) {
                            mLive.setCategory_id(mJsonObj.getString("category_id"));
                            if (categoryMap != null) {
                                String category_name_index = categoryMap.get(mLive.getCategory_id());
                                // Splits at the last underscore: "Sports_HD_5" gives the name
                                // "Sports_HD" and the index 5. An id missing from the map is
                                // stored as uncategorised; with no map at all, no name is set.
                                if (category_name_index != null && category_name_index.contains("_")) {
                                    String category_name = category_name_index.substring(0,
                                            category_name_index.lastIndexOf("_"));
                                    AppUtils.log("category123_category_name", category_name);
                                    int defaultCategoryIndex = Integer.parseInt(category_name_index
                                            .substring(category_name_index.lastIndexOf("_") + 1));
                                    AppUtils.log("category123_default_category_index", String.valueOf(defaultCategoryIndex));
                                    mLive.setCategory_name(category_name);
                                    mLive.setDefault_category_index(defaultCategoryIndex);
                                } else {
                                    LiveClassicFragment.setUncategorised(mLive);
                                }
                            }
                        } else {
                            if (mJsonObj.isNull("category_id") && categoryId_str.equals("")) {
                                LiveClassicFragment.setUncategorised(mLive);
                            } else {
                                mLive.setCategory_id(mJsonObj.getString("category_id"));
                                if (categoryMap != null) {
                                    String category_name_index = categoryMap.get(mLive.getCategory_id());
                                    if (category_name_index != null && category_name_index.contains("_")) {
                                        String category_name = category_name_index.substring(0,
                                                category_name_index.lastIndexOf("_"));
                                        AppUtils.log("category123_category_name", category_name);
                                        int defaultCategoryIndex = Integer.parseInt(category_name_index
                                                .substring(category_name_index.lastIndexOf("_") + 1));
                                        AppUtils.log("category123_default_category_index", String.valueOf(defaultCategoryIndex));
                                        mLive.setCategory_name(category_name);
                                        mLive.setDefault_category_index(defaultCategoryIndex);
                                    } else {
                                        LiveClassicFragment.setUncategorised(mLive);
                                    }
                                }
                            }
                        }
                    }

                    if (mJsonObj.has("custom_sid")) {
                        mLive.setCustom_sid(mJsonObj.getString("custom_sid"));
                    }
                    if (mJsonObj.has("tv_archive")) {
                        mLive.setTv_archive(mJsonObj.getString("tv_archive"));
                    }
                    if (mJsonObj.has("direct_source")) {
                        mLive.setDirect_source(mJsonObj.getString("direct_source"));
                    }
                    if (mJsonObj.has("tv_archive_duration")) {
                        mLive.setTv_archive_duration(mJsonObj.getString("tv_archive_duration"));
                    }
                    AppUtils.log("previouslyFavourite123_getName", String.valueOf(mLive.getName()));

                    boolean isFavourite = false;
                    if (favList.size() > 0 && favList.contains(mLive.getName())) {
                        isFavourite = true;
                    }

                    mLive.setFavourite(isFavourite);
                    mLive.setParental_control(!parentControlList.isEmpty() && parentControlList.contains(
                            mLive.getCategory_name()));

                    mLive.setArchive(!archiveList.isEmpty() && archiveList.contains(mLive.getCategory_name()));
                    boolean isLiveTarchive = false;
                    if (channelarchive.size() > 0 && channelarchive.contains(mLive.getName())) {
                        isLiveTarchive = true;
                    }
                    mLive.setChannelarchive(isLiveTarchive);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.log("LiveEPGFragment_eeee", String.valueOf(e));
                        continue;
                    }

                    channelBuffer.add(mLive);

                    // Writes in batches of 5000: 12,345 channels are flushed as 5000 and 5000
                    // inside the loop and 2,345 after it.
                    if (channelBuffer.size() == 5000) {  // INSERT CHANNEL BUFFER
                        ContentRepository.initInstance(activity)
                                .updateLiveChannelOrder(channelBuffer);

                        channelBuffer.clear();
                    }
                }
                if (channelBuffer != null && !channelBuffer.isEmpty()) {
                    ContentRepository.initInstance(activity)
                            .updateLiveChannelOrder(channelBuffer);
                    channelBuffer.clear();
                }

                // Stamps the connection with the time of this sync once all channels are written.
                ContentRepository.initInstance(activity)
                        .updateConnectionSync(System.currentTimeMillis(), connectionInfo.getUid());

            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.log("LiveEPGFragment_eeee", String.valueOf(e));
                // A top-level parse error turns the task into a failure, so onPostExecute shows
                // the message and finishes the activity.
                status = 0;
                message = activity.getString(R.string.str_error_internal_server_error);
            }
        }
    }

    /**
     * Finds every activity that handles ACTION_SEND for any type and keeps those whose package
     * contains AppConstants.RECORDER_PACKAGE. The first match becomes the chooser's main intent,
     * and the rest are offered as initial intents; each carries the OTG flag, this app's package
     * and the recording path. With no match it prints a line and starts nothing.
     */
    public static void shareToApps(Context mContext) {

        final List<Intent> targetShareIntents = new ArrayList<Intent>();
        final PackageManager packageManager = mContext.getPackageManager();
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("*/*");

        List<ResolveInfo> lastIntents = packageManager.queryIntentActivities(sendIntent, 0);
        for (int i = 0; i < lastIntents.size(); i++) {
            ResolveInfo appInfo = lastIntents.get(i);
            String packageName1 = appInfo.activityInfo.packageName;
            Log.e("Package Name", packageName1);
            if (packageName1.contains(AppConstants.RECORDER_PACKAGE)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName1, appInfo.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.putExtra("ispathotgselected", AppUtils.isOtgPathSelected());
                intent.putExtra("pkgname", mContext.getPackageName());
                intent.putExtra("path", MyApplication.getInstance().getPrefManager().getRecordingPath());

                intent.setPackage(packageName1);
                targetShareIntents.add(intent);
            }
        }
        if (targetShareIntents.isEmpty()) {
            System.out.println("Do not Have Intent");
        } else {
            Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
            mContext.startActivity(chooserIntent);
        }

    }

    /**
     * Deletes the recording schedule found for this channel name, programme title and start time,
     * if there is one; the toast appears whether or not one was found.
     */
    @SuppressLint("StaticFieldLeak")
    public final void removeRecordingSchedule(final EPGModel event, final int channelPosition) {
        new AsyncTask<Void, Void, Void>() {
            RecordingScheduleModel recordingScheduleModel = null;

            @Override
            protected Void doInBackground(Void... voids) {

                if (epgChannelList != null) {
                    LiveChannelModel s = epgChannelList.get(channelPosition).getLiveTVModel();

                    recordingScheduleModel = ContentRepository
                            .initInstance(activity)
                            .getRecordingSchedule(s.getConnection_id(), s.getName(),
                                    event.getProgramme_title(), event.getStart_time());
                    if (recordingScheduleModel != null) {
                        ContentRepository.initInstance(activity)
                                .clearRecordings(recordingScheduleModel.getUid());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                Toast.makeText(activity, "Removed successfully.", Toast.LENGTH_LONG).show();

            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Archive menu for a category row. It offers add or remove depending on the row's current
     * flag, with the cast chosen by sourceFrom. Playlist-type connections and an unknown
     * sourceFrom get no entries, and then no popup is built.
     */
    public final void showArchivePopup(View anchor, final String catid, final List<BaseModel> arrayList,
                                       final int position, String fromwhere) {
        if (popupWindow != null) popupWindow.dismiss();
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = layoutInflater.inflate(R.layout.layout_popup, null);
        RecyclerView recycler_popup = popUpView.findViewById(R.id.recycler_popup);
        recycler_popup.setLayoutManager(new LinearLayoutManager(activity));
        popupWindow = new PopupWindow(
                popUpView,
                (int) activity.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final List<String> list = new ArrayList<>();

        if (!connectionInfo.getType().equals("playlist") && arrayList != null) {
            switch (sourceFrom) {
                case "fromlivetv":
                    if (((LiveChannelModel) arrayList.get(position)).isArchive()) {
                        list.add(activity.getString(R.string.str_removearchive));
                    } else {
                        list.add(activity.getString(R.string.str_addarchive));
                    }
                    break;

                case "frommovie":
                    if (((VodModel) arrayList.get(position)).isArchive()) {
                        list.add(activity.getString(R.string.str_removearchive));
                    } else {
                        list.add(activity.getString(R.string.str_addarchive));
                    }
                    break;

                case "fromseries":
                    if (((SeriesModel) arrayList.get(position)).isArchive()) {
                        list.add(activity.getString(R.string.str_removearchive));
                    } else {
                        list.add(activity.getString(R.string.str_addarchive));
                    }
                    break;

                case "fromepg":
                    if (((LiveChannelModel) arrayList.get(position)).isArchive()) {
                        list.add(activity.getString(R.string.str_removearchive));
                    } else {
                        list.add(activity.getString(R.string.str_addarchive));
                    }
                    break;

                default:
                    break;
            }
        }

        if (list.size() > 0) {
            list.add(activity.getString(R.string.popup_close));
            recycler_popup.setAdapter(new PopupAdapter(activity, list, new PopupAdapter.PopupItemListener() {
                @Override
                public void onItemClick(PopupAdapter.PopupViewHolder holder, int position1) {
                    String selectedItem = (String) list.get(position1);
                    if (selectedItem.equals(activity.getString(R.string.str_addarchive))) {
                        // The outer position, not position1, is passed on, so the category row is
                        // the one archived.
                        archiveItem(true, catid, arrayList, position);

                    } else if (selectedItem.equals(activity.getString(R.string.str_removearchive))) {
                        archiveItem(false, catid, arrayList, position);
                    }
                    popupWindow.dismiss();
                }
            }));
            // Rows whose id is one of ContentRepository.staticCategories get no popup.
            if (popupWindow != null && anchor != null && !Arrays.asList(ContentRepository.staticCategories).contains(catid)) {
                popupWindow.showAsDropDown(anchor, 0, 0);
            }
        }
    }

    /**
     * Fetches from the portal when auto refresh is on, the screen is in "epg" mode, and the stored
     * fetch date is empty or differs from today's dd-MMM-yyyy date.
     */
    public final void checkDailyFetch() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String todayDate = formatDate.format(calendar.getTime());
        if (MyApplication.getInstance().getPrefManager().isAutoRefreshEnabled()) {
            if (sourceType.equals("epg")) {
                if (MyApplication.getInstance().getPrefManager().getLastLiveFetchDate().equals("")
                        || !MyApplication.getInstance().getPrefManager().getLastLiveFetchDate().equals(todayDate)) {
                    fetchPortalLive(false);

                }
            }
        }
    }

    /**
     * Starts the portal refresh chain: the category request here, then the stream request in
     * requestListener.onSuccess, then storage and a category reload.
     */
    public final void fetchPortalLive(final boolean fromRefresh) {
        fromFetch = fromRefresh;
        Log.e(TAG, "fetchPortalLive: called");
        String url = connectionInfo.getDomain_url() + "/player_api.php";
        new HttpRequestTask(activity, HttpRequestTask.REQUEST_WITH_COOKIES, url, null, requestListener).start();
        AppUtils.log("LiveEPGFragmentlive_category", String.valueOf(url));
    }

    public final void refreshSourceData() {
        PortalSyncHelper.sync(connectionInfo, activity);
    }

    /**
     * Same dialog setup as showProgressDialog, but with the caller's message.
     */
    public void showProgress(String msg) {
        progressDialog = new ProgressDialog(activity, R.style.MyPorgressDialogStyle);
        progressDialog.setMessage(msg);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sorts the categories in place by the chosen type: 1 by the portal's default position, 3 by
     * name A to Z, 4 Z to A, ignoring case; rows of different model types compare as equal. Focus
     * and scroll then return to the current category.
     */
    public final void sortCategories(final int type) {
        if (categoryAdapter != null) {
            try {
                Collections.sort(categoryItems, new Comparator<BaseModel>() {
                    @Override
                    public int compare(BaseModel a, BaseModel b) {
                        switch (type) {
                            case 1:
                                if (a instanceof LiveChannelModel && b instanceof LiveChannelModel) {
                                    // For type 1, default positions 7 and 2 return 5, so the row
                                    // at position 2 comes first.
                                    return ((LiveChannelModel) a).getDefault_category_index() - ((LiveChannelModel) b).getDefault_category_index();
                                }
                                if (a instanceof VodModel && b instanceof VodModel) {
                                    return ((VodModel) a).getDefault_category_index() - ((VodModel) b).getDefault_category_index();
                                }
                                if (a instanceof SeriesModel && b instanceof SeriesModel) {
                                    return ((SeriesModel) a).getDefault_category_index() - ((SeriesModel) b).getDefault_category_index();
                                }
                                break;

                            case 3:
                                if (a instanceof LiveChannelModel && b instanceof LiveChannelModel) {
                                    return ((LiveChannelModel) a).getCategory_name().compareToIgnoreCase(((LiveChannelModel) b).getCategory_name());
                                }
                                if (a instanceof VodModel && b instanceof VodModel) {
                                    return ((VodModel) a).getCategory_name().compareToIgnoreCase(((VodModel) b).getCategory_name());
                                }
                                if (a instanceof SeriesModel && b instanceof SeriesModel) {
                                    return ((SeriesModel) a).getCategory_name().compareToIgnoreCase(((SeriesModel) b).getCategory_name());
                                }
                                break;

                            case 4:
                                if (a instanceof LiveChannelModel && b instanceof LiveChannelModel) {
                                    return ((LiveChannelModel) b).getCategory_name().compareToIgnoreCase(((LiveChannelModel) a).getCategory_name());
                                }
                                if (a instanceof VodModel && b instanceof VodModel) {
                                    return ((VodModel) b).getCategory_name().compareToIgnoreCase(((VodModel) a).getCategory_name());
                                }
                                if (a instanceof SeriesModel && b instanceof SeriesModel) {
                                    return ((SeriesModel) b).getCategory_name().compareToIgnoreCase(((SeriesModel) a).getCategory_name());
                                }
                                break;

                            default:
                                break;
                        }
                        return 0;
                    }
                });
            } catch (Exception e) {

            }
            categoryAdapter.notifyDataSetChanged();

            if (focusedView != null) {
                focusedView.requestFocus();
                focusedView.setSelected(true);
            }
            if (getCurrentGroupIndex() != -1) {
                categoryGrid.scrollToPosition(getCurrentGroupIndex());
            }
        }
    }

    /**
     * Left opens the category column and focuses the chosen category; returning false lets the key
     * be handled elsewhere too.
     */
    public boolean handleKeyLeft(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            categoryContainer.setVisibility(View.VISIBLE);
            keepFocusOnCategory();
        }
        return false;
    }

    public final void resetState() {
    }

    /**
     * Right in fullscreen with the channel column visible and focused steps to the next category.
     * With category focus and a played channel, focus jumps back to that channel's row, and this
     * case still returns false.
     */
    public final boolean handleRightClick() {
        if (activity.isPlayerReady && isChannelFocus() && isChannelVisible()) {
            return handleRightShift();
        }
        if (focusedPart != null && isCategoryFocus()) {
            if ((lastChannelIndex != -1) && (selectedChannelView != null)) {
                channelGrid.smoothScrollToPosition(lastChannelIndex);
                selectedChannelView.requestFocus();
            }
        }
        return false;
    }

    /**
     * In fullscreen the first Left shows the channel column; further presses while a channel row
     * has focus step to the previous category.
     */
    public final boolean handleLeftClick() {
        Log.e(TAG, "onLeftClickNew: 1");
        if (!isChannelVisible()) {
            showChannelBar();
            return true;
        }
        Log.e(TAG, "onLeftClickNew:iscurrentfocusonchannel(): " + isChannelFocus());
        Log.e(TAG, "onLeftClickNew:ischannelvisible(): " + isChannelVisible());

        if (isChannelFocus() && isChannelVisible()) {
            return handleLeftShift();
        }

        return false;
    }

    /**
     * Stops the shimmer and shows the channel list again.
     */
    public final void hideLoadingUi() {
        loadingShimmer.stopShimmer();
        noChannelText.setVisibility(View.GONE);
        channelGrid.setVisibility(View.VISIBLE);
    }

    public final boolean handleLeftShift() {
        shiftLeftCategory();
        return true;
    }

    public final boolean handleRightShift() {
        shiftRightCategory();
        return true;
    }

    public final boolean hasChannels() {
        return epgChannelList != null && !epgChannelList.isEmpty();
    }

    /**
     * Runs on each channel-row selection: the highlight moves from the previous row to this one,
     * its animation starts, and focus is marked as "channel".
     */
    public final void onChildViewSelected(
            RecyclerView parent,
            RecyclerView.ViewHolder child,
            int position,
            int subposition,
            boolean isDefaultSelected) {

        Log.e(TAG, "onChildViewHolderSelected: called" + position);

        if (focusedChannelViewBox[0] != null) {
            focusedChannelViewBox[0].setSelected(false);
        }

        // The holder must be a ChannelAdapter.ChannelViewHolder; any other holder type fails this
        // cast.
        ChannelAdapter.ChannelViewHolder holder = (ChannelAdapter.ChannelViewHolder) child;
        focusedAnimationBox[0] = holder.playingView;
        focusedAnimationBox[0].playAnimation();

        focusedChannelViewBox[0] = holder.itemView;
        focusedChannelViewBox[0].setSelected(true);

        focusedChannelView = focusedChannelViewBox[0];

        if (focusedPart != null) {
            focusedPart = null;
        }
        focusedPart = "channel";

        lastFocusedChannelIndex = position;
        selectedChannelPosition = position;

        // In the guide, the first selection of row 0 after a category load with isDefaultSelected
        // plays that channel once, and channelSelectedByUser stops repeats until a category is
        // selected again. In fullscreen, moving through rows restarts the hide timer and previews
        // the row in the info bar without playing it.
        if (!activity.isPlayerReady) {
            Log.e(TAG, "setupchildviewholder: curpos:" + currentChannelIndex);
            Log.e(TAG, "setupchildviewholder: _isdefaultselected:" + isDefaultSelected);
            Log.e(TAG, "setupchildviewholder: position:" + position);
            // Auto-select the first channel when the list is first shown
            if (!channelSelectedByUser &&
                    position == 0 &&
                    isDefaultSelected) {
                channelSelectedByUser = true;
                lastChannelIndex = position;
                currentChannelIndex = position;
                if (hasChannels()) {
                    updateCategoryLabel(epgChannelList.get(position));
                }
                Log.e(TAG, "OnClicked: instanceof LiveChannelWithEpgMode");
            }
        } else {
            resetHideTimer();
            if (hasChannels()) {
                updateInfoBar((LiveChannelWithEpgModel) channelItems.get(position));
            }
        }
    }

    /**
     * Slides a view 1500 px to the right over 500 ms, then brings the info bar up.
     */
    public final void animateSlideRightOut(final View view) {
        // Slide out 1500px to the right
        TranslateAnimation slideRight = new TranslateAnimation(
                0.0f,
                1500.0f,
                0.0f,
                0.0f);

        slideRight.setDuration(500L);
        slideRight.setRepeatCount(0);
        view.startAnimation(slideRight);
        slideRight.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateSlideUpIn(infoBar);
            }
        });
    }
}
