/*
 * Drives a two-pane live TV browser, with categories on the left, the selected category's channels
 * beside them, and EPG details for the highlighted channel. onCreateView binds the views and
 * starts CategoryLoadTask, which fills categoryList in the background. setCategoryRecycler then
 * restores the last-played group and calls selectCategory. That leads to
 * getChannelDataFromDatabase, which fills channelList, sorts it, finds the last-played channel and
 * builds the adapter. Much of the state lives on the LiveTVActivity: selectedGroupName,
 * groupIndex, playingIndex and currentPlayingChannel. That activity's ad callbacks flip adPlaying,
 * which blocks selection while an ad runs.
 */
package io.neun;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.FetchDataActivity;
import brinenia.tv.videoplayer.ui.activities.LiveTVActivity;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;
import brinenia.tv.videoplayer.views.SearchEditTextView;
import brinenia.tv.videoplayer.views.WDate;
import brinenia.tv.videoplayer.views.WDigitalClock;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveClassicFragment2 extends Fragment implements View.OnClickListener, DialogListeners.PlaybackStateListener, NetworkMonitor.NetworkStateListener {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String TAG = "LiveClassicFragment";

    /**
     * When true, a click on the player view is ignored.
     */
    public static boolean playerLocked = false;

    /**
     * Reset to false in onCreate.
     */
    public static boolean resumed = false;
    /**
     * Set to "fromlivetv" by a category long-click; showCategoryOptionsPopup offers archive
     * options only for "fromlivetv" or "fromepg", and setCategoryArchived writes only for
     * "fromlivetv".
     */
    public static String sourceScreen = "";
    public ImageView menuButton, searchButton, castOnButton, castOffButton, searchBackButton, searchCancelButton, topicSettingsButton, channelSettingsButton, rightCategoryArrow, leftCategoryArrow;
    public RelativeLayout channelLayout, channelTopLayout;
    public LiveVerticalGridView channelGrid, categoryGrid;
    public TextView currentEpgName, channelNameText, noChannelText, currentEpgTime, currentEpgDesc, categoryNameText, noEpgText, nextEpgTime, nextEpgName, secondNextEpgTime, secondNextEpgName, p2pIndicator, downloadSpeedText;
    public ProgressBar channelProgress, epgProgress;
    public String arg1, arg2;
    public LiveTVActivity activity;
    public FrameLayout castFrame;
    public RelativeLayout searchHeader;
    public LinearLayout categoryLayout, liveLayout, epgDetailsLayout;
    public SearchEditTextView searchEditText;
    public SimpleDateFormat timeFormat;
    /**
     * Channels of the current category, replaced on each load; search results go into separate
     * lists, so this one keeps the full category.
     */
    public List<LiveChannelWithEpgModel> channelList;
    /**
     * Filled by CategoryLoadTask; every indexed entry is cast to LiveChannelModel, so only such
     * rows may be stored here.
     */
    public List<BaseModel> categoryList;
    public HashMap<String, String> channelGroupMap;
    public ProgressDialog loadingDialog, archiveDialog, pendingDialog;
    public CategoryAdapter3 categoryAdapter;
    public RemoteConfigModel remoteConfig;
    public WDate dateView;
    public WDigitalClock digitalClock;
    /**
     * Row highlighted in the channel grid, kept current by its selection listener; onKeyDown
     * treats 0 as the top row when D-pad up is pressed.
     */
    public int selectedChannelIndex;
    /**
     * Row highlighted in the category grid; onKeyDown treats 0 as the top row when D-pad up is
     * pressed.
     */
    public int selectedCategoryIndex;
    public int lastPosition;

    /**
     * Called once a second by startFocusWatcher and only logs the focused view; any failure is
     * caught, so an error cannot end the interval subscription.
     */
    private void checkCurrentFocus(Long tick) throws Exception {
        try {
            AppUtils.log("checking curr focus:", String.valueOf(activity.getCurrentFocus()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LiveClassicFragment2 newInstance(String param1, String param2) {
        // The two strings are read back into arg1 and arg2 in onCreate.
        LiveClassicFragment2 fragment = new LiveClassicFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    // Follows 301/302/303 redirects and returns the final URL.
    public static URL resolveRedirect(URL url) {
        // Redirects are followed by hand, one recursive call per hop, so that a relative Location
        // can be rebuilt against the current URL.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            // With automatic following off, the 3xx code and Location header reach this code
            // instead of being handled inside the connection.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/62.0.3202.94 Safari/537.36");
            connection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
            connection.connect();
            int responseCode = connection.getResponseCode();
            // Only 301, 302 and 303 recurse; any other code, including 307 and 308, returns the
            // URL reached so far.
            if (responseCode == 303 || responseCode == 301 || responseCode == 302) {
                String location = connection.getHeaderField("Location");
                // A Location starting with "/" is joined to the current protocol, host and port
                // (when one is given). For example, "/live/1.ts" becomes protocol + "://" + host
                // + "/live/1.ts". Any other value is used as it stands.
                String redirectUrl = location.startsWith("/") ? url.getProtocol() + "://" + url.getHost() + (url.getPort() != -1 ? ":" + url.getPort() : "") + location
                        : location;
                // The finally block still disconnects this hop's connection after the deeper call
                // returns.
                return resolveRedirect(new URL(redirectUrl));
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached for a non-redirect response and after any exception; a redirect without a
        // Location header throws inside the try and ends here with the current URL.
        return url;
    }

    public static int compareByStartTime(EPGModel first, EPGModel second) {
        // Ascending order by start time, using the difference cast to int; for starts 1000 and
        // 4000 the result is -3000, so the first sorts earlier.
        return (int) (first.getStart_time() - second.getStart_time());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final int getCategorySort() {
        // Passed to the sort dialog as the option to preselect.
        return MyApplication.getPref().getCategorySortType();
    }

    public LiveClassicFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The monitor is only registered between onStart and onStop.
        networkMonitor = NetworkMonitor.NetworkMonitorHolder.getInstance(requireContext());
        // The host must be a LiveTVActivity, or this cast throws; activity and connectionInfo are
        // then used by every later load.
        activity = ((LiveTVActivity) getActivity());
        connectionInfo = activity.connectionInfo;
        resumed = false;
        remoteConfig = MyApplication.getremoteconfig();
        // Format used for every programme time shown in the EPG panel.
        timeFormat = CommonMethods.getTimeDisplayFormat(activity);

        if (getArguments() != null) {
            arg1 = getArguments().getString(ARG_PARAM1);
            arg2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_classic_purple, container, false);
        // Registered here and unregistered in onDestroyView, so updateAdapter receives
        // FavouriteEvents only while the view exists.
        EventBus.getDefault().register(this);
        // Views must be bound first, because the load chain started by reloadCategories ends up
        // filling categoryGrid and channelGrid.
        bindViews(view);
        reloadCategories();
        // Started per view creation; startFocusWatcher disposes any earlier ticker, so at most one
        // runs.
        startFocusWatcher();
        return view;
    }

    public final void bindViews(View view) {
        Log.e(TAG, "bindViews: ");
        channelLayout = view.findViewById(R.id.ll_channel);
        channelTopLayout = view.findViewById(R.id.rl_channel_top);
        liveLayout = view.findViewById(R.id.ll_live);
        categoryLayout = view.findViewById(R.id.ll_cat);

        categoryNameText = view.findViewById(R.id.text_channel_category_name);
        leftCategoryArrow = view.findViewById(R.id.iv_left_category);
        rightCategoryArrow = view.findViewById(R.id.iv_right_category);
        channelGrid = view.findViewById(R.id.recycler_channels);
        channelProgress = view.findViewById(R.id.channel_progressBar);
        noChannelText = view.findViewById(R.id.live_classic_no_channel);
        channelNameText = view.findViewById(R.id.live_classic_channel_name);
        p2pIndicator = view.findViewById(R.id.p2pindicator);
        p2pView = view.findViewById(R.id.view_p2p);
        epgDetailsLayout = view.findViewById(R.id.ll_epg_details);
        currentEpgTime = view.findViewById(R.id.live_classic_current_epg_time);
        currentEpgName = view.findViewById(R.id.live_classic_current_epg_name);
        currentEpgDesc = view.findViewById(R.id.live_classic_current_epg_description);
        epgProgress = view.findViewById(R.id.live_classic_epg_progress);
        playerView = view.findViewById(R.id.player_view);
        downloadSpeedText = view.findViewById(R.id.text_downloadspeed);
        nextEpgTime = view.findViewById(R.id.live_classic_next_epg_time);
        nextEpgName = view.findViewById(R.id.live_classic_next_epg_name);
        secondNextEpgTime = view.findViewById(R.id.live_classic_sec_next_epg_time);
        secondNextEpgName = view.findViewById(R.id.live_classic_sec_next_epg_name);
        noEpgText = view.findViewById(R.id.live_classic_no_epg);
        castFrame = view.findViewById(R.id.frame_cast);
        castOnButton = view.findViewById(R.id.btn_cast_on);
        castOffButton = view.findViewById(R.id.btn_cast_off);
        searchButton = view.findViewById(R.id.live_search);
        menuButton = view.findViewById(R.id.live_menu);
        searchHeader = view.findViewById(R.id.rl_search_header);
        searchBackButton = view.findViewById(R.id.iv_search_back);
        searchEditText = view.findViewById(R.id.et_search);
        searchCancelButton = view.findViewById(R.id.btn_search_cancel);
        topicSettingsButton = view.findViewById(R.id.iv_settingtopic);
        channelSettingsButton = view.findViewById(R.id.iv_settingch);
        // Every clickable control shares onClick, which dispatches on the view id.
        leftCategoryArrow.setOnClickListener(this);
        rightCategoryArrow.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        castOnButton.setOnClickListener(this);
        castOffButton.setOnClickListener(this);
        searchBackButton.setOnClickListener(this);
        searchCancelButton.setOnClickListener(this);
        playerView.setOnClickListener(this);
        topicSettingsButton.setOnClickListener(this);
        channelSettingsButton.setOnClickListener(this);
        // On focus, the icon scales up and takes the focus colour; on focus loss, it scales back
        // and turns white. setFillAfter keeps the end scale after each animation.
        topicSettingsButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Animation iconAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_in_tv);
                    topicSettingsButton.startAnimation(iconAnimation);
                    iconAnimation.setFillAfter(true);
                    topicSettingsButton.setColorFilter(ContextCompat.getColor(activity, R.color.splash_focus_color));
                } else {
                    Animation iconAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_out_tv);
                    topicSettingsButton.startAnimation(iconAnimation);
                    iconAnimation.setFillAfter(true);
                    topicSettingsButton.setColorFilter(ContextCompat.getColor(activity, com.fof.android.vlcplayer.R.color.white));
                }
            }
        });
        // Same focus treatment for the channel settings icon.
        channelSettingsButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Animation iconAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_in_tv);
                    channelSettingsButton.startAnimation(iconAnimation);
                    iconAnimation.setFillAfter(true);
                    channelSettingsButton.setColorFilter(ContextCompat.getColor(activity, R.color.splash_focus_color));
                } else {
                    Animation iconAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_out_tv);
                    channelSettingsButton.startAnimation(iconAnimation);
                    iconAnimation.setFillAfter(true);
                    channelSettingsButton.setColorFilter(ContextCompat.getColor(activity, com.fof.android.vlcplayer.R.color.white));
                }
            }
        });

        // Each change of query filters channelList from scratch through searchChannels, so
        // deleting characters widens the result again.
        searchEditText.setSearchListener(new SearchEditTextView.SearchListener() {
            @Override
            public void onQueryChanged(CharSequence query) {
                searchChannels(query.toString());
            }
        });
        // Bound here, before onCreateView calls reloadCategories, whose post-execute step needs
        // it.
        categoryGrid = view.findViewById(R.id.live_category_recycler);
    }

    public Disposable refreshDisposable = null;

    public final void startFocusWatcher() {
        // Disposing the previous subscription keeps repeated calls to a single one-second ticker;
        // onDestroy disposes the last one.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        // Ticks are observed on the main thread, where activity.getCurrentFocus is read.
        refreshDisposable = Observable.interval(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::checkCurrentFocus);
    }

    public final void reloadCategories() {
        loadCategories();
    }

    public PopupWindow popupWindow;
    public View popupAnchor = null;
    public View p2pView, playerView;
    public String pendingGroup = "";
    /**
     * True between onAdStarted and onAdFinished; while set, category clicks, category loads,
     * channel actions and player-view clicks are ignored.
     */
    public boolean adPlaying = false;
    /**
     * Refreshed on every key press; left/right category switching from the channel list only
     * happens while a LiveFullScreenFragment is current.
     */
    public boolean osFragmentShown = false;
    /**
     * Set to "live" by loadCategories and logged on each category highlight.
     */
    public String pendingMediaType = null;

    public final void updateEpgDetails(LiveChannelWithEpgModel selectedChannel) {
        // A null channel leaves the panel as it was, which is what happens when no channel is
        // playing yet.
        if (selectedChannel == null) {
            return;
        }
        // Records whether any unfinished programme was found; if none was, the EPG block is
        // swapped for the no-EPG text.
        boolean current = false;
        channelNameText.setText(selectedChannel.getLiveTVModel().getName());
        channelNameText.setSelected(true);
        if (selectedChannel.getEpg_list() != null && selectedChannel.getEpg_list().size() > 0) {
            noEpgText.setVisibility(View.GONE);
            epgDetailsLayout.setVisibility(View.VISIBLE);
            // Sorts the model's own list in place by start time, so the first unfinished entry
            // becomes the current programme.
            Collections.sort(selectedChannel.getEpg_list(), (s1, s2) -> compareByStartTime(s1, s2));
            // The next slots are cleared first, so a channel with only one or two remaining
            // programmes shows blanks instead of the previous channel's entries.
            nextEpgName.setText("");
            nextEpgTime.setText("");
            secondNextEpgName.setText("");
            secondNextEpgTime.setText("");
            int count = 0;
            for (EPGModel epg : selectedChannel.getEpg_list()) {
                // A programme counts while its end time is still ahead; finished entries are
                // skipped, and the first entry that qualifies fills the current slot.
                if (epg.getEnd_time() > System.currentTimeMillis()) {
                    if (count == 0) {
                        count++;
                        currentEpgName.setText(epg.getProgramme_title());
                        currentEpgDesc.setText(epg.getProgramme_desc());
                        currentEpgTime.setText(String.format("%s - %s", timeFormat.format(epg.getStart_time()), timeFormat.format(epg.getEnd_time())));
                        // Both bar values are in milliseconds; a 30-minute show (1,800,000 ms)
                        // that began 600,000 ms ago gives max 1,800,000 and progress 600,000, one
                        // third full.
                        int max = (int) (epg.getEnd_time() - epg.getStart_time());
                        int pro = (int) ((System.currentTimeMillis() - epg.getStart_time()));
                        epgProgress.setMax(max);
                        epgProgress.setProgress(pro);
                        epgProgress.setVisibility(View.VISIBLE);
                        current = true;
                    } else if (count == 1) {
                        count++;
                        nextEpgName.setText(epg.getProgramme_title());
                        nextEpgTime.setText(String.format("%s - %s", timeFormat.format(epg.getStart_time()), timeFormat.format(epg.getEnd_time())));
                    } else if (count == 2) {
                        secondNextEpgName.setText(epg.getProgramme_title());
                        secondNextEpgTime.setText(String.format("%s - %s", timeFormat.format(epg.getStart_time()), timeFormat.format(epg.getEnd_time())));
                        break;
                    }
                }
            }
            if (!current) {
                currentEpgName.setText("");
                currentEpgDesc.setText("");
                currentEpgTime.setText("");
                nextEpgName.setText("");
                nextEpgTime.setText("");
                secondNextEpgName.setText("");
                secondNextEpgTime.setText("");
                noEpgText.setVisibility(View.VISIBLE);
                epgDetailsLayout.setVisibility(View.GONE);
            }
        } else {
            noEpgText.setVisibility(View.VISIBLE);
            epgDetailsLayout.setVisibility(View.GONE);
        }
    }

    public final void showCategorySettingsPopup(View anchor) {
        // Only one popup is kept in popupWindow, so opening this closes any channel-settings or
        // options popup still showing.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_popup_cat_setting, null);
        View popupViewd = popupView;
        popupViewd.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.popupanim));
        LinearLayout linearSortby = popupView.findViewById(R.id.linear_sortby);
        LinearLayout tvaleparent = popupView.findViewById(R.id.linear_perentalcontrol);
        LinearLayout linearArchive = popupView.findViewById(R.id.linear_showhiearchive);
        LinearLayout tvRefresh = popupView.findViewById(R.id.linear_refresh);
        tvRefresh.setVisibility(View.VISIBLE);
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only the no-internet dialog appears and the popup stays open.
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(activity, null);
                    return;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Refresh hands the connection to FetchDataActivity in refresh mode for live media
                // and finishes this activity, which tears the fragment down.
                Intent intent = new Intent(activity, FetchDataActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("fromMain", true);
                intent.putExtra("isrefresh", true);
                intent.putExtra("media_type", "live");
                activity.startActivity(intent);
                activity.finish();
            }
        });
        LinearLayout tvClose = popupView.findViewById(R.id.linear_close);

        // Passing true makes the popup focusable, so D-pad and key input go to its rows while it
        // is open.
        popupWindow = new PopupWindow(
                popupViewd,
                (int) (activity.getResources().getDimension(R.dimen.popup_dialog_width)),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        tvaleparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                activity.startact(activity, SettingActivity.class, new Intent().putExtra("from", "livetv").putExtra("REQFOR", 1));
            }
        });
        linearArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                // Flips the category-archive preference; CategoryLoadTask reads it to choose its
                // repository query, so loadCategories rebuilds the list under the new setting.
                if (MyApplication.getInstance().getPrefManager().isCategoryArchiveShown()) {
                    MyApplication.getInstance().getPrefManager().setCategoryArchiveShown(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setCategoryArchiveShown(true);
                }
                loadCategories();
            }
        });
        linearSortby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                // The dialog opens on the saved category sort; a choice is saved and categories
                // are reloaded through onCategorySortSelected.
                CustomDialogs.showSortByDialog(activity, getCategorySort(), new DialogListeners.SortDialogListener() {
                    @Override
                    public void onSortSelected(Dialog dialog, int sort_by_id) {
                        onCategorySortSelected(sort_by_id);
                    }
                });
            }
        });

        // getGlobalVisibleRect overwrites what getLocalVisibleRect wrote, so screen coordinates
        // are used: the left edge matches the category column and the top sits at the icon's
        // bottom.
        if (popupWindow != null && anchor != null) {
            Rect rectg = new Rect();
            Rect channellocation = new Rect();
            topicSettingsButton.getLocalVisibleRect(rectg);
            topicSettingsButton.getGlobalVisibleRect(rectg);
            categoryLayout.getLocalVisibleRect(channellocation);
            categoryLayout.getGlobalVisibleRect(channellocation);
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, channellocation.left, rectg.bottom);
        }
    }

    public final void showChannelSettingsPopup(View anchor) {
        // Closes whichever popup is open before this one replaces it.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_popup_channel_setting, null);
        View popupViewd = popupView;
        popupViewd.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.popupanim));
        LinearLayout linearSortby = popupView.findViewById(R.id.linear_sortby);
        LinearLayout linearArchive = popupView.findViewById(R.id.linear_showhiearchive);
        LinearLayout tvClose = popupView.findViewById(R.id.linear_close);

        popupWindow = new PopupWindow(
                popupViewd,
                (int) (activity.getResources().getDimension(R.dimen.popup_dialog_width)),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        linearArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                // Flips the channel-archive preference, which getChannelDataFromDatabase reads to
                // pick its query; reloadCategories restarts the category load, which ends by
                // reloading the channels.
                if (MyApplication.getInstance().getPrefManager().isChannelArchiveShown()) {
                    MyApplication.getInstance().getPrefManager().setChannelArchiveShown(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setChannelArchiveShown(true);
                }
                reloadCategories();
            }
        });
        linearSortby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                // AppConstants.currentChannelSortType is seeded with the saved channel sort before the
                // dialog opens.
                AppConstants.currentChannelSortType = MyApplication.getPref().getChannelSortType();
                CustomDialogs.showSortByDefaultDialog(activity, new DialogListeners.SortDialogListener() {
                    @Override
                    public void onSortSelected(Dialog dialog, int sort_by_id) {
                        // sortChannelList saves the choice and sorts channelList in place.
                        sortChannelList(sort_by_id, channelList);
                    }
                });
            }
        });

        if (popupWindow != null && anchor != null) {
            Rect rectg = new Rect();
            Rect channellocation = new Rect();
            channelSettingsButton.getLocalVisibleRect(rectg);
            channelSettingsButton.getGlobalVisibleRect(rectg);
            channelLayout.getLocalVisibleRect(channellocation);
            channelLayout.getGlobalVisibleRect(channellocation);
            // Placed like the category popup, but 60 px right of the channel column's left edge.
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, channellocation.left + 60, rectg.bottom);
        }
    }

    /**
     * Loads category rows in the background; the constructor's string goes to the repository as
     * the last query argument.
     */
    @SuppressLint("StaticFieldLeak")
    public class CategoryLoadTask extends AsyncTask<Void, Void, Void> {
        public String selectedCategoryId;

        public CategoryLoadTask(String media_type) {
            selectedCategoryId = media_type;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clearing on the main thread empties the list the old adapter still holds before a
            // new list replaces it.
            if (categoryList != null) {
                categoryList.clear();
            }
        }

        @Override
        public Void doInBackground(Void... voids) {

            List<LiveChannelModel> ih_list = null;
            // Grouped listing and category-archive visibility together pick one of four repository
            // queries.
            if (!MyApplication.getInstance().getPrefManager().isGroupedListing()) {
                if (MyApplication.getInstance().getPrefManager().isCategoryArchiveShown()) {
                    ih_list = ContentRepository.initInstance(activity).listLiveChannelsSortedMode(connectionInfo.getUid(), true, selectedCategoryId);
                } else {
                    ih_list = ContentRepository.initInstance(activity).listLiveChannelsGroupedRaw(connectionInfo.getUid(), true, selectedCategoryId);
                }
            } else {
                if (MyApplication.getInstance().getPrefManager().isCategoryArchiveShown()) {
                    ih_list = ContentRepository.initInstance(activity).listLiveChannelsSortedMode2(connectionInfo.getUid(), true, selectedCategoryId);
                } else {
                    ih_list = ContentRepository.initInstance(activity).listLiveChannelsSortedMode3(connectionInfo.getUid(), true, selectedCategoryId);

                }
            }
            AppUtils.log("live123_", String.valueOf(ih_list));
            // On a null result categoryList keeps its cleared (or null) reference, and
            // setCategoryRecycler then hides the grid.
            if (ih_list != null) {
                AppUtils.log("live123_", String.valueOf(ih_list.size()));
                categoryList = new ArrayList<>();
                categoryList.addAll(ih_list);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread; it builds the category adapter and, through selectCategory,
            // starts the channel load.
            setCategoryRecycler(categoryList);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void getChannelDataFromDatabase(String categoryId) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The list is emptied first so the grid no longer shows the previous category
                // while loading.
                if (channelList != null) {
                    channelList.clear();
                }
                channelProgress.setVisibility(View.GONE);
                noChannelText.setVisibility(View.GONE);
                // Non-cancelable wait dialog; dismissChannelDialog closes it one second after
                // loading finishes, and onStart re-arms that if the fragment was stopped
                // meanwhile.
                loadingDialog = new ProgressDialog(activity, R.style.MyPorgressDialogStyle);
                loadingDialog.setMessage(activity.getResources().getString(R.string.please_wait));
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }

            @Override
            public Void doInBackground(Void... voids) {
                // Without a connection channelList stays cleared and the no-channel text is shown.
                if (connectionInfo != null) {
                    // A group already cached on the activity wins over the database; copying it
                    // into a new ArrayList lets later in-place sorting leave the cached list
                    // untouched.
                    if (activity.channelsByGroup != null && activity.channelsByGroup.containsKey(categoryId)) {
                        Log.e(TAG, "doInBackground: from map");
                        channelList = activity.channelsByGroup.get(categoryId) != null ? new ArrayList<>(activity.channelsByGroup.get(categoryId)) : null;
                    } else {
                        Log.e(TAG, "doInBackground: from db.........0:" + MyApplication.getInstance().getPrefManager().isChannelArchiveShown());
                        // The channel-archive preference splits the repository calls into two
                        // pairs, and grouped listing picks the call within each pair.
                        if (!MyApplication.getInstance().getPrefManager().isChannelArchiveShown()) {
                            Log.e(TAG, "doInBackground: from db...........1:" + MyApplication.getInstance().getPrefManager().isGroupedListing());
                            if (!MyApplication.getInstance().getPrefManager().isGroupedListing()) {
                                Log.e(TAG, "doInBackground: from db...........2:" + categoryId);
                                channelList = ContentRepository.initInstance(activity).listLiveChannelsByGroup(connectionInfo.getUid(), categoryId);
                                Log.e(TAG, "doInBackground: channelList :" + channelList.size());
                            } else {
                                Log.e(TAG, "doInBackground: from db...........3:" + categoryId);
                                channelList = ContentRepository.initInstance(activity).listLiveChannelsGroupByParent(connectionInfo.getUid(), categoryId, false);
                            }
                        } else {
                            Log.e(TAG, "doInBackground: from db...........4:" + MyApplication.getInstance().getPrefManager().isGroupedListing());
                            if (!MyApplication.getInstance().getPrefManager().isGroupedListing()) {
                                Log.e(TAG, "doInBackground: from db...........5:" + categoryId);
                                channelList = ContentRepository.initInstance(activity).listLiveChannelsByGroupWithEpg(connectionInfo.getUid(), categoryId);
                                Log.e(TAG, "doInBackground: from db...........5.1 size:" + channelList.size());

                            } else {
                                Log.e(TAG, "doInBackground: from db...........6:" + categoryId);
                                channelList = ContentRepository.initInstance(activity).listLiveChannelsGroupWithEpgC(connectionInfo.getUid(), categoryId, false);
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                channelProgress.setVisibility(View.GONE);
                if (channelList != null && channelList.size() > 0) {
                    // Only when a last-played name is saved is the list sorted and the saved
                    // channel looked up and played; otherwise load order stays and playingIndex is
                    // left as is.
                    if (!MyApplication.getPref().getLastPlayedChannelName().equals("")) {
                        Log.e(TAG, "current channel url : " + MyApplication.getPref().getLastPlayedChannelName());
                        sortChannelList(MyApplication.getPref().getChannelSortType(), channelList);
                        activity.currentPlayingChannel = findLastPlayedChannel();

                        // The models are compared by reference, so playChannel runs unless the
                        // activity's selected model is that very instance.
                        if (activity.currentPlayingChannel != null && activity.currentPlayingChannel.getLiveTVModel() != activity.selectedChannel) {
                            activity.playChannel(activity.currentPlayingChannel.getLiveTVModel(), "LiveClassicFragment getChannelDataFromDatabase");
                        }
                    }
                }

                if (channelList != null && channelList.size() > 0) {
                    Log.e(TAG, "current channel url  1: " + MyApplication.getPref().getLastPlayedChannelName());
                }
                // Removing before posting keeps a single pending dismissal.
                channelHandler.removeCallbacks(dismissChannelDialog);
                channelHandler.postDelayed(dismissChannelDialog, 1000);
                setChannelAdapter(channelList);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the position of the last-played group in categoryList and also stores it in
     * activity.groupIndex. It returns -1 when nothing is saved, the list is empty or no
     * name matches. Every entry must be a LiveChannelModel.
     */
    public final int findLastPlayedCategoryIndex() {
        if (categoryList != null && !categoryList.isEmpty()) {
            if (!MyApplication.getPref().getLastPlayedGroupName().equals("")) {
                for (int i = 0; i < categoryList.size(); i++) {
                    LiveChannelModel liveChannelModel = (LiveChannelModel) categoryList.get(i);

                    if (liveChannelModel.getCategory_name().equals(MyApplication.getPref().getLastPlayedGroupName())) {
                        activity.groupIndex = i;

                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Returns the first category whose name equals activity.selectedGroupName; it falls back to 0
     * when no name is set or none matches.
     */
    public final int findSelectedCategoryIndex() {
        if (activity.selectedGroupName != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (((LiveChannelModel) categoryList.get(i)).getCategory_name().equals(activity.selectedGroupName)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public final void setChannelAdapter(final List<LiveChannelWithEpgModel> channel_list) {
        // A one-element array lets the anonymous listener swap which row's name view is selected,
        // moving the marquee from row to row.
        View selectedMarquee[] = {null};
        if (channel_list != null && channel_list.size() > 0) {
            channelGrid.setVisibility(View.VISIBLE);
            noChannelText.setVisibility(View.GONE);
            // A new click listener is bound to this exact list, so positions from a filtered list
            // index the filtered list.
            channelAdapter = new ClassicChannelAdapter(activity, channel_list, activity.currentPlayingChannel, true, new ChannelClickListener(this, channel_list), connectionInfo);
            // On TV devices the Leanback grid uses its own column and loop settings; elsewhere it
            // gets a one-column GridLayoutManager.
            if (CommonMethods.isTvDevice(activity)) {
                channelGrid.setNumColumns(1);
                channelGrid.setLoop(false);
            } else {
                channelGrid.setLayoutManager(new GridLayoutManager(activity, 1));
            }
            channelGrid.setPreserveFocusAfterLayout(true);
            channelGrid.setAdapter(channelAdapter);
            int current_play_model = activity.findPlayingChannelIndex(channel_list);
            Log.e(TAG, "setChannelAdapter: currentSelectedIndex:" + current_play_model);
            Log.e(TAG, "setChannelAdapter: currentSelectedIndex 1:" + activity.playingIndex);
            // The selection is restored from activity.playingIndex. This stays put when it
            // is -1.
            if (activity.playingIndex != -1) {
                channelGrid.setSelectedPosition(activity.playingIndex);
                channelGrid.scrollToPosition(activity.playingIndex);
            }
            channelGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    try {
                        // The previous row's name loses selected state before the new one gains
                        // it, so only one name scrolls as a marquee.
                        if (selectedMarquee[0] != null) {
                            selectedMarquee[0].setSelected(false);
                        }
                        if (((ClassicChannelAdapter.ChannelViewHolder) child).nameView != null) {
                            selectedMarquee[0] = ((ClassicChannelAdapter.ChannelViewHolder) child).nameView;
                            selectedMarquee[0].setSelected(true);
                        }
                        // Highlighting a row only updates the EPG panel; playback changes only on
                        // click.
                        updateEpgDetails(channel_list.get(position));
                        selectedChannelIndex = position;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Shows the playing channel's EPG; with no playing channel the panel keeps its last
            // contents.
            updateEpgDetails(activity.currentPlayingChannel);
            channelGrid.requestFocus();
        } else {
            channelGrid.setVisibility(View.GONE);
            noChannelText.setVisibility(View.VISIBLE);
            // An empty category sends focus back to the category list.
            categoryGrid.requestFocus();
        }
    }

    public Handler channelHandler = new Handler();

    /**
     * Posted one second after a channel load, and re-posted from onStart; dismisses the loading
     * dialog only if it is still showing.
     */
    public Runnable dismissChannelDialog = new Runnable() {
        @Override
        public void run() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    public boolean closeSearch() {
        // Returns true only when a visible search header was closed, so the caller knows the event
        // was handled; the full channelList is rebound.
        if (searchHeader != null && searchHeader.getVisibility() == View.VISIBLE) {
            searchHeader.setVisibility(View.GONE);
            channelTopLayout.setVisibility(View.VISIBLE);
            searchEditText.setText("");
            setChannelAdapter(channelList);
            return true;

        }
        return false;
    }

    /**
     * Set true when a locked category's password is confirmed and false when an open category
     * loads; while true, locked channels play without asking again.
     */
    public boolean parentalUnlocked = false;

    public final void setCategoryRecycler(final List<BaseModel> category_list) {
        if (category_list != null && category_list.size() > 0) {
            Log.e(TAG, "setRecycler: channel_list is not empty:" + category_list.size());
            categoryGrid.setVisibility(View.VISIBLE);

            // A saved group becomes the selected group and its index is looked up; with none
            // saved, selectedGroupName and groupIndex keep what they already held.
            if (!(MyApplication.getPref().getLastPlayedGroupName().equals(""))) {
                Log.e(TAG, "loaddefaultcat: getlastplayedgroupname is not blank ");
                Log.e(TAG, "loaddefaultcat: " + MyApplication.getPref().getLastPlayedGroupName());

                activity.selectedGroupName = MyApplication.getPref().getLastPlayedGroupName();
                activity.groupIndex = findLastPlayedCategoryIndex();
            } else {
                Log.e(TAG, "loaddefaultcat: getlastplayedgroupname is blank ");

            }
            categoryAdapter = new CategoryAdapter3(activity, category_list, activity.selectedGroupName, false, new CategoryAdapter3.CategoryClickListener() {
                @Override
                public void onItemClick(List<BaseModel> categories, CategoryAdapter3.CategoryViewHolder categoryViewHolder, int position, View view) {
                    // Clicks are dropped during an ad; popupAnchor keeps the clicked view.
                    if (adPlaying)
                        return;
                    popupAnchor = view;
                    checkParentalControl(categories.get(position));
                    // groupIndex is set after checkParentalControl, which may already have started
                    // a load or opened a password dialog.
                    activity.groupIndex = position;

                }

                @Override
                public void onItemLongClick(List<BaseModel> categories, CategoryAdapter3.CategoryViewHolder categoryViewHolder, int position) {
                    if (adPlaying)
                        return;
                    onCategoryLongClick(categories, position, categoryViewHolder);
                }
            }, null);
            if (CommonMethods.isTvDevice(activity)) {
                categoryGrid.setNumColumns(1);
                categoryGrid.setLoop(false);
            } else {
                categoryGrid.setLayoutManager(new GridLayoutManager(activity, 1));
            }
            categoryGrid.setAdapter(categoryAdapter);
            // The cache holds every row, so scrolling the category list never rebinds them.
            categoryGrid.setItemViewCacheSize(category_list.size());
            // Position 0 is selected first; a known groupIndex then overrides it.
            categoryGrid.setSelectedPosition(0);
            if (activity.groupIndex != -1) {
                categoryGrid.setSelectedPosition(activity.groupIndex);
                categoryGrid.scrollToPosition(activity.groupIndex);

                // A locked restored group loads its channels only after the password is confirmed;
                // cancelling or dismissing loads nothing.
                LiveChannelModel liveChannelModel = (LiveChannelModel) category_list.get(activity.groupIndex);
                if (liveChannelModel.isParental_control()) {
                    CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                        @Override
                        public void onConfirm(Dialog passwordDialog) {
                            parentalUnlocked = true;
                            // onCategorySelected loads activity.selectedGroupName, which was set
                            // to the saved group above.
                            onCategorySelected(category_list.get(activity.groupIndex));
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }

                        @Override
                        public void onDismiss(Dialog dialog) {

                        }
                    });
                } else {
                    // Opening an unlocked group clears parentalUnlocked, so a locked channel in it
                    // asks for the password.
                    parentalUnlocked = false;
                    selectCategory(activity.selectedGroupName);
                }

            } else {
                parentalUnlocked = false;
                selectCategory(activity.selectedGroupName);
            }
            categoryGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    AppUtils.log("adaad123_position", String.valueOf(position));
                    AppUtils.log("adaad123_media_type", String.valueOf(pendingMediaType));
                    // Records the highlighted category row for onKeyDown.
                    selectedCategoryIndex = position;
                }
            });
        } else {
            Log.e(TAG, "setRecycler: channel_list is   empty:");
            categoryGrid.setVisibility(View.GONE);
        }
    }

    public void checkStoragePermission() {
        // Below API 23, or with write-storage permission already granted, the selected category
        // loads at once; otherwise permission is requested and onRequestPermissionsResult loads
        // it.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

            ) {
                selectCategory(activity.selectedGroupName);

            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            selectCategory(activity.selectedGroupName);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one checkStoragePermission uses; granted or not, the category is
        // loaded, and only the log differs.
        if (requestCode == 1) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.e(TAG, "onRequestPermissionsResult: permission done");
                selectCategory(activity.selectedGroupName);
            } else {
                Log.e(TAG, "onRequestPermissionsResult: permission not  done");
                selectCategory(activity.selectedGroupName);
            }
        }
    }

    public final void selectCategory(String categoryId) {
        // Nothing loads during an ad; every caller passes a category name, which becomes the
        // header text and the key for the channel load, and null does nothing.
        if (adPlaying)
            return;
        AppUtils.log("key123_currentlyPlayingModel", String.valueOf(categoryId));
        if (categoryId != null) {
            categoryNameText.setText(categoryId);
            getChannelDataFromDatabase(categoryId);
        }
    }

    public final void checkParentalControl(final BaseModel baseModel) {
        if (adPlaying)
            return;
        Log.e(TAG, "checkParentalControl: called");
        boolean isParental_control = false;
        if (baseModel instanceof LiveChannelModel) {
            // The clicked group is saved as selected and last-played before the password check, so
            // a cancelled dialog still leaves it saved.
            activity.selectedGroupName = ((LiveChannelModel) baseModel).getCategory_name();
            MyApplication.getPref().setLastPlayedGroupName(activity.selectedGroupName);
            // Rebinds every category row after the selected group changes.
            categoryAdapter.notifyDataSetChanged();
            isParental_control = ((LiveChannelModel) baseModel).isParental_control();
        }

        if (isParental_control) {
            CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                @Override
                public void onConfirm(Dialog passwordDialog) {
                    parentalUnlocked = true;
                    onCategorySelected(baseModel);
                }

                @Override
                public void onCancel(Dialog dialog) {

                }

                @Override
                public void onDismiss(Dialog dialog) {

                }
            });
        } else {
            parentalUnlocked = false;
            onCategorySelected(baseModel);
        }
    }

    public final void onCategorySelected(BaseModel baseModel) {
        // Clearing the playing channel means setChannelAdapter shows no playing channel's EPG
        // until a row is highlighted; the load uses activity.selectedGroupName, set by the caller.
        activity.currentPlayingChannel = null;
        selectCategory(activity.selectedGroupName);
    }

    public final void onCategoryLongClick(List<BaseModel> categories, int position, CategoryAdapter3.CategoryViewHolder viewHolder) {
        LiveChannelModel liveChannelModel = (LiveChannelModel) categories.get(position);
        // This source value is what lets showCategoryOptionsPopup offer the archive toggle and
        // setCategoryArchived write it.
        sourceScreen = "fromlivetv";
        showCategoryOptionsPopup(viewHolder.itemView, liveChannelModel.getCategory_id(), categories, position, sourceScreen);

    }

    public final void showLiveMenu(View buttonView, final DialogListeners.SortDialogListener sortListener, String mediaType) {
    }

    public final void searchChannels(String query) {
        // Case-insensitive substring match on channel names; "news" keeps "News 24" and "Late
        // News". Matches go into a new list, so channelList stays whole, and an empty query keeps
        // every channel that has a name.
        if (channelList != null) {
            ArrayList<LiveChannelWithEpgModel> channelListTemp = new ArrayList<>();
            for (int i = 0; i < channelList.size(); i++) {
                LiveChannelWithEpgModel liveChannelWithEpgModel = channelList.get(i);
                String channelName = liveChannelWithEpgModel.getLiveTVModel().getName();
                if (channelName != null && channelName.toLowerCase().contains(query.toLowerCase())) {
                    channelListTemp.add(liveChannelWithEpgModel);
                }
            }
            setChannelAdapter(channelListTemp);
            // Filtering rebinds the grid, which may take focus, so focus goes back to the search
            // box while it is visible.
            if (searchHeader.getVisibility() == View.VISIBLE)
                searchEditText.requestFocus();
        }
    }

    public NetworkMonitor networkMonitor;
    public ConnectionInfoModel connectionInfo;

    @Override
    public void onStart() {
        super.onStart();
        // Network updates arrive only between onStart and onStop.
        networkMonitor.register(this);
        // onStop removed any pending dismissals, so a dialog still showing on restart gets its
        // timer posted again: 1 s for loading, 2 s for archive.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            channelHandler.removeCallbacks(dismissChannelDialog);
            channelHandler.postDelayed(dismissChannelDialog, 1000);
        }
        if (archiveDialog != null && archiveDialog.isShowing()) {
            archiveHandler.removeCallbacks(dismissArchiveDialog);
            archiveHandler.postDelayed(dismissArchiveDialog, 2000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Ends the focus ticker started in onCreateView.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        networkMonitor.unregister(this);
        archiveHandler.removeCallbacks(dismissArchiveDialog);
        channelHandler.removeCallbacks(dismissChannelDialog);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAdStarted() {
        // Set by the activity through the listener registered in onAttach.
        adPlaying = true;
    }

    @Override
    public void onAdFinished() {
        Log.e(TAG, "OnAdsCompletion: " + adPlaying);
        adPlaying = false;
        // After an ad, focus returns to the channel grid.
        channelGrid.requestFocus();
    }

    // Sort types: 1 = number, 3 = name A-Z, 4 = name Z-A
    public final void sortChannels(final int sort_id) {
        // Runs only once an adapter exists; channelList is sorted in place, which is the list the
        // adapter shows unless a search result is bound.
        if (channelAdapter != null) {
            try {
                Collections.sort(channelList, new Comparator<LiveChannelWithEpgModel>() {
                    @Override
                    public int compare(LiveChannelWithEpgModel s1, LiveChannelWithEpgModel s2) {
                        // Numbers compare by difference, so 12 against 5 gives 7 and channel 5
                        // sorts first; any other id returns 0, and the stable sort keeps the
                        // current order.
                        if (sort_id == 1)
                            return (int) (s1.getLiveTVModel().getNum() - s2.getLiveTVModel().getNum());
                        else if (sort_id == 3)
                            return s1.getLiveTVModel().getName().compareToIgnoreCase(s2.getLiveTVModel().getName());
                        else if (sort_id == 4)
                            return s2.getLiveTVModel().getName().compareToIgnoreCase(s1.getLiveTVModel().getName());
                        return 0;
                    }
                });
            } catch (Exception e) {
            }
            // Exceptions from the comparator, such as a null name, are swallowed and the list is
            // redrawn in whatever order it reached.
            channelAdapter.notifyDataSetChanged();
        }
    }

    public final void sortChannelList(int sort_id, List<LiveChannelWithEpgModel> channelList) {
        // The sort id is saved before sorting, so it sticks even if sorting throws.
        MyApplication.getPref().setChannelSortType(sort_id);
        {
            try {
                Collections.sort(channelList, new Comparator<LiveChannelWithEpgModel>() {
                    @Override
                    public int compare(LiveChannelWithEpgModel s1, LiveChannelWithEpgModel s2) {
                        if (sort_id == 1)
                            return (int) (s1.getLiveTVModel().getNum() - s2.getLiveTVModel().getNum());
                        else if (sort_id == 3)
                            return s1.getLiveTVModel().getName().compareToIgnoreCase(s2.getLiveTVModel().getName());
                        else if (sort_id == 4)
                            return s2.getLiveTVModel().getName().compareToIgnoreCase(s1.getLiveTVModel().getName());
                        return 0;
                    }
                });
                if (channelAdapter != null) {
                    channelAdapter.notifyDataSetChanged();
                    // Finding the saved channel again moves activity.playingIndex to its new
                    // position (0 if absent), so the grid follows it after the reorder.
                    findLastPlayedChannel();
                    if (activity.playingIndex != -1) {
                        channelGrid.setSelectedPosition(activity.playingIndex);
                        channelGrid.scrollToPosition(activity.playingIndex);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void onCategorySortSelected(int sort_id) {
        saveCategorySortType(sort_id);
        // Cleared at once so the old list empties before the reload assigns a new one.
        if (categoryList != null) {
            categoryList.clear();
        }
        loadCategories();
    }

    public final void saveCategorySortType(int sort_id) {
        Log.e(TAG, "savesorttopref:sort_type: " + sort_id);
        MyApplication.getInstance().getPrefManager().setCategorySortType(sort_id);
    }

    public final void loadCategories() {
        // Does nothing until onCreate has set connectionInfo; each call queues a new
        // CategoryLoadTask on AsyncTask's default serial executor.
        if (connectionInfo != null) {
            pendingMediaType = "live";
            new CategoryLoadTask("live").execute();
        }
    }

    public final boolean isFullScreenShown() {
        Fragment f = activity.currentFragment;
        if (f != null && f instanceof LiveFullScreenFragment) {
            return true;
        } else {
            return false;
        }
    }

    public final void onChannelClick(List<LiveChannelWithEpgModel> channels, LiveChannelModel liveChannelModel, int position, String package_name) {
        Log.e(TAG, "onChannelClick: package_name:" + package_name);
        Log.e(TAG, "onChannelClick: remoteConfigModel:" + remoteConfig);
        if (liveChannelModel != null) {
            Log.e(TAG, "onChannelClick: package_name 1");
            if (remoteConfig != null) {
                Log.e(TAG, "onChannelClick: package_name 2");
                Log.e(TAG, "onChannelClick: rm is not null");
                System.out.print("onChannelClick: remoteConfigModel" + remoteConfig);
                // With recent play on and default play off, the repository's deleteLiveChannel
                // runs for this channel by connection id and stream id.
                if (remoteConfig.isRecent_play() && !remoteConfig.isDefault_play()) {
                    Log.e(TAG, "onChannelClick: set  recent");
                    updateRecentChannel(liveChannelModel);
                } else
                    Log.e(TAG, "onChannelClick: set not recent");
            } else {
                Log.e(TAG, "onChannelClick: rm is  null");
            }
            // A click on the channel already playing does not restart it: for the default or
            // internal player the activity shows fragment 1, and for any other value the stream
            // goes to the external player named in preferences.
            if (activity.currentPlayingChannel != null && liveChannelModel.getStream_id().equals(activity.currentPlayingChannel.getLiveTVModel().getStream_id())) {
                Log.e(TAG, "onChannelClick: package_name 3");
                String defaultplayer = MyApplication.getInstance().getPrefManager().getDefaultPlayer();
                if (defaultplayer.equals(AppConstants.DEFAULT_PLAYER) || defaultplayer.equals(AppConstants.INTERNAL_PLAYER)) {
                    Log.e(TAG, "onChannelClick: package_name 5");
                    activity.showFragment(1);
                } else {
                    Log.e(TAG, "onChannelClick: package_name 6");
                    openInExternalPlayer(liveChannelModel, defaultplayer);

                }
            } else {
                Log.e(TAG, "onChannelClick: package_name 7");
                // A different channel uses the package_name argument instead of the saved
                // preference.
                if (package_name.equals(AppConstants.DEFAULT_PLAYER) || package_name.equals(AppConstants.INTERNAL_PLAYER)) {
                    Log.e(TAG, "onChannelClick: package_name 8");
                    activity.currentPlayingChannel = channels.get(position);
                    // Inside FAVOURITES the group stays FAVOURITES; elsewhere it follows the
                    // channel's own category.
                    if (!activity.selectedGroupName.equalsIgnoreCase("FAVOURITES")) {
                        Log.e(TAG, "onChannelClick: package_name 9");
                        activity.selectedGroupName = liveChannelModel.getCategory_name();
                    }
                    activity.playChannel(activity.currentPlayingChannel.getLiveTVModel(), "LiveClassicFragment onChannelClick");


                } else {
                    Log.e(TAG, "onChannelClick: package_name 10");
                    openInExternalPlayer(liveChannelModel, package_name);
                }
            }


            // Redraws every row after the playing channel may have changed; channelAdapter must
            // already be set.
            channelAdapter.notifyDataSetChanged();
        }
    }

    public final void showPreviousCategory() {
        // Nothing happens without the activity's category list or a selected group found in it.
        if (activity.channelList == null || activity.findSelectedGroupIndex() == -1)

        {
            return;
        }
        LiveChannelModel categories;
        int index = activity.findSelectedGroupIndex();
        // Moves one step back and wraps from the first entry to the last; for example, index 0 of
        // 10 goes to index 9.
        if (index == 0) {
            categories = activity.channelList.get(activity.channelList.size() - 1);
            activity.selectedGroupName = categories.getCategory_name();
        } else {
            categories = activity.channelList.get(index - 1);
            activity.selectedGroupName = categories.getCategory_name();
        }
        // Archived categories, and names without "24" while show24CategoriesOnly is set, are
        // skipped by recursing one more step in the same direction.
        if (categories.isArchive()) {
            showPreviousCategory();
        } else if (!categories.getCategory_name().contains("24") && AppConstants.show24CategoriesOnly) {
            showPreviousCategory();
        } else {
            // A locked category goes through confirmCategorySwitch; others load directly.
            if (categories.isParental_control()) {
                confirmCategorySwitch("left", categories);
            } else {
                selectCategory(categories.getCategory_name());
            }
        }
    }

    public final void confirmCategorySwitch(final String onright, final LiveChannelModel liveChannelModel) {
        // onright is "left" or "right". Confirming loads the locked category without setting
        // parentalUnlocked, and cancelling keeps stepping in the same direction. A null or
        // unlocked model also steps.
        if (liveChannelModel != null && liveChannelModel.isParental_control()) {
            CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                @Override
                public void onConfirm(Dialog passwordDialog) {
                    selectCategory(liveChannelModel.getCategory_name());
                }

                @Override
                public void onCancel(Dialog dialog) {
                    if (onright.equals("left"))
                        showPreviousCategory();
                    else if (onright.equals("right")) {
                        showNextCategory();
                    }
                }

                @Override
                public void onDismiss(Dialog dialog) {

                }
            });
        } else {
            if (onright.equals("left"))
                showPreviousCategory();
            else if (onright.equals("right")) {
                showNextCategory();
            }
        }
    }

    public final void showNextCategory() {
        AppUtils.log("right123_", "onRightClick");
        AppUtils.log("right123_", String.valueOf(activity.channelList));
        if (activity.channelList == null || activity.findSelectedGroupIndex() == -1) {
            return;
        }
        LiveChannelModel categories;
        int index = activity.findSelectedGroupIndex();
        // Moves one step forward and wraps from the last entry to the first; for example, index 9
        // of 10 goes to index 0.
        if (index == activity.channelList.size() - 1) {
            categories = activity.channelList.get(0);
            activity.selectedGroupName = categories.getCategory_name();
        } else {
            categories = activity.channelList.get(index + 1);
            activity.selectedGroupName = categories.getCategory_name();
        }
        // Skips archived categories, and names without "24" when only those are shown, by
        // recursing forward.
        if (categories.isArchive()) {
            showNextCategory();
        } else if (!categories.getCategory_name().contains("24") && AppConstants.show24CategoriesOnly) {
            showNextCategory();
        } else {
            if (categories.isParental_control()) {
                confirmCategorySwitch("right", categories);
            } else {
                selectCategory(categories.getCategory_name());
            }
        }
    }

    /**
     * Works like onChannelClick, except ext forces the given package for the channel already
     * playing; this method does not redraw the adapter afterwards.
     */
    public final void onChannelClickWithExt(List<LiveChannelWithEpgModel> channels, LiveChannelModel liveChannelModel, int position, String package_name, boolean ext) {
        Log.e(TAG, "onChannelClick: package_name:" + package_name);
        Log.e(TAG, "onChannelClick: remoteConfigModel:" + remoteConfig);
        if (liveChannelModel != null) {
            Log.e(TAG, "onChannelClick: package_name 1");
            if (remoteConfig != null) {
                Log.e(TAG, "onChannelClick: package_name 2");
                Log.e(TAG, "onChannelClick: rm is not null");
                System.out.print("onChannelClick: remoteConfigModel" + remoteConfig);
                if (remoteConfig.isRecent_play() && !remoteConfig.isDefault_play()) {
                    Log.e(TAG, "onChannelClick: set  recent");
                    updateRecentChannel(liveChannelModel);
                } else
                    Log.e(TAG, "onChannelClick: set not recent");
            } else {
                Log.e(TAG, "onChannelClick: rm is  null");
            }
            if (activity.currentPlayingChannel != null && liveChannelModel.getStream_id().equals(activity.currentPlayingChannel.getLiveTVModel().getStream_id())) {
                Log.e(TAG, "onChannelClick: package_name 3");
                String defaultplayer = MyApplication.getInstance().getPrefManager().getDefaultPlayer();
                // The internal player opens only when ext is false; with ext set, the package
                // argument is used even if the preference names the internal player.
                if ((defaultplayer.equals(AppConstants.DEFAULT_PLAYER) || defaultplayer.equals(AppConstants.INTERNAL_PLAYER)) && !ext) {
                    Log.e(TAG, "onChannelClick: package_name 5");
                    activity.showFragment(1);
                } else {
                    if (ext) {
                        openInExternalPlayer(liveChannelModel, package_name);
                    } else {
                        Log.e(TAG, "onChannelClick: package_name 6");
                        openInExternalPlayer(liveChannelModel, defaultplayer);
                    }

                }
            } else {
                Log.e(TAG, "onChannelClick: package_name 7");
                if (package_name.equals(AppConstants.DEFAULT_PLAYER) || package_name.equals(AppConstants.INTERNAL_PLAYER)) {
                    Log.e(TAG, "onChannelClick: package_name 8");
                    activity.currentPlayingChannel = channels.get(position);
                    if (!activity.selectedGroupName.equalsIgnoreCase("FAVOURITES")) {
                        Log.e(TAG, "onChannelClick: package_name 9");
                        activity.selectedGroupName = liveChannelModel.getCategory_name();
                    }
                    activity.playChannel(activity.currentPlayingChannel.getLiveTVModel(), "LiveClassicFragment onChannelClickwithext");


                } else {
                    Log.e(TAG, "onChannelClick: package_name 10");
                    openInExternalPlayer(liveChannelModel, package_name);
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void updateRecentChannel(final LiveChannelModel liveChannelModel) {
        // Runs the repository delete on the thread pool and does nothing once it finishes.
        AsyncTask<Void, Void, Void> removetask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                ContentRepository.initInstance(activity).deleteLiveChannel(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        };
        removetask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void openInExternalPlayer(LiveChannelModel liveChannelModel, String package_name) {
        String actual_url = "";

        // A stream id containing "http" is used as the full URL; any other id, such as "1234", is
        // built into a live ".ts" URL from the connection info.
        if (liveChannelModel.getStream_id().contains("http")) {
            actual_url = liveChannelModel.getStream_id();
        } else {
            actual_url = CommonMethods.buildStreamUrl(activity, connectionInfo, "live", liveChannelModel.getStream_id(), "ts");
        }
        // A null URL from buildStreamUrl means no external player is launched.
        if (actual_url != null) {
            CommonMethods.openExternalPlayer(activity, package_name, actual_url);
        }


    }

    public ClassicChannelAdapter channelAdapter;

    /**
     * Exact, case-sensitive match of the saved channel name; the first match wins. Its index goes
     * to activity.playingIndex, which is reset to 0 when nothing is saved or nothing
     * matches, and the method then returns null.
     */
    public final LiveChannelWithEpgModel findLastPlayedChannel() {
        if (!MyApplication.getPref().getLastPlayedChannelName().equals("")) {
            if (channelList != null && !channelList.isEmpty()) {
                for (int i = 0; i < channelList.size(); i++) {
                    if (channelList.get(i).getLiveTVModel().getName().equals(MyApplication.getPref().getLastPlayedChannelName())) {
                        activity.playingIndex = i;

                        return channelList.get(i);
                    }
                }
                activity.playingIndex = 0;
                return null;
            }
        }
        activity.playingIndex = 0;
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_category:
                showPreviousCategory();
                break;
            case R.id.iv_right_category:
                showNextCategory();
                break;
            case R.id.live_menu:

                // sortChannels runs only if showLiveMenu invokes the listener it is given.
                showLiveMenu(v, new DialogListeners.SortDialogListener() {
                    @Override
                    public void onSortSelected(Dialog dialog, int sort_by_id) {
                        sortChannels(sort_by_id);
                    }
                }, activity.mediaType);
                break;
            case R.id.live_search:
                // INVISIBLE rather than GONE keeps the top bar's space, so the grid below does not
                // shift while searching.
                channelTopLayout.setVisibility(View.INVISIBLE);
                searchHeader.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                break;
            case R.id.iv_search_back:
                // Back clears the query and rebinds the full channelList before hiding the search
                // header.
                searchEditText.setText("");
                setChannelAdapter(channelList);
                channelTopLayout.setVisibility(View.VISIBLE);
                searchHeader.setVisibility(View.GONE);
                break;
            case R.id.btn_search_cancel:
                // Cancel clears and rebinds but leaves the search header open.
                searchEditText.setText("");
                setChannelAdapter(channelList);
                break;
            case R.id.btn_cast_on:
                onCastClick();
                break;
            case R.id.player_view:
                // During an ad or while the player is locked, the click is dropped; otherwise the
                // activity shows fragment 1.
                if (adPlaying) {

                } else if (playerLocked) {
                    return;
                } else {
                    activity.showFragment(1);
                }
                break;
            case R.id.iv_settingtopic:
                showCategorySettingsPopup(v);
                break;
            case R.id.iv_settingch:
                showChannelSettingsPopup(v);
                break;
        }
    }

    /**
     * Returns true only when it consumed the key; only key-down events for D-pad up, left and
     * right are handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.log("keycode12as3_", String.valueOf(keyCode));
        AppUtils.log("keycode12as3_getCurrentFocus", String.valueOf(activity.getCurrentFocus()));
        // Left/right category switching from the channel list only works while the full-screen
        // fragment is current.
        osFragmentShown = isFullScreenShown();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return false;
                    }
                } else if (activity.getCurrentFocus() != null && (activity.getCurrentFocus().getId() == R.id.ll_live_channel_item
                        || activity.getCurrentFocus().getId() == R.id.live_classic_no_channel) && osFragmentShown) {
                    showPreviousCategory();
                    return true;
                }
                // A left key reaches this check only after its own identical test failed, so left
                // never triggers showNextCategory; a right key arrives here directly.
                if (activity.getCurrentFocus() != null && (activity.getCurrentFocus().getId() == R.id.ll_live_channel_item
                        || activity.getCurrentFocus().getId() == R.id.live_classic_no_channel) && osFragmentShown) {
                    showNextCategory();
                    return true;
                }
            } else {
                // Up from the top channel row moves focus to the channel settings button, and up
                // from the first category row moves it to the topic settings button.
                if (activity.getCurrentFocus() != null
                        && activity.getCurrentFocus().getId() != R.id.frame_category_item
                        && selectedChannelIndex == 0) {
                    channelSettingsButton.requestFocus();
                    return true;
                }
                if (activity.getCurrentFocus() != null
                        && activity.getCurrentFocus().getId() == R.id.frame_category_item
                        && selectedCategoryIndex == 0) {
                    topicSettingsButton.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    public final void onCastClick() {
    }

    @Override
    public void onStateChange(@NonNull NetworkMonitor.NetworkState networkState) {
        Log.e(TAG, "onStateChange: called class ->" + networkState.getClass());
        // Any state other than Connected counts as no internet; the global flag is what the
        // refresh action checks.
        boolean internet = false;
        if (networkState instanceof NetworkMonitor.NetworkState.Connected) {
            internet = ((NetworkMonitor.NetworkState.Connected) networkState).hasInternet();
        }
        Log.e(TAG, "onStateChange: called ->" + internet);
        MyApplication.isInternetActive = internet;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdapter(FavouriteEvent favouriteEvent) {
        Log.e(TAG, "updateAdapter: called currentSelectedPosition:" + favouriteEvent.getCurrentSelectedPosition());
        // Adds or removes one from row 1's channel count, never going below 0; categoryList must
        // hold at least two rows.
        if (categoryAdapter != null && favouriteEvent.isFavourite()) {
            // favourite added
            if (categoryList.get(1) instanceof LiveChannelModel) {
                ((LiveChannelModel) (categoryList.get(1))).setChannel_count_per_group(((LiveChannelModel) (categoryList.get(1))).getChannel_count_per_group() + 1);
            }
        } else if (categoryList.get(1) instanceof LiveChannelModel
                && ((LiveChannelModel) (categoryList.get(1))).getChannel_count_per_group() != 0) {
            ((LiveChannelModel) (categoryList.get(1))).setChannel_count_per_group(((LiveChannelModel) (categoryList.get(1))).getChannel_count_per_group() - 1);
        }
        // Only row 1 is rebound, with the list as the change payload.
        categoryAdapter.notifyItemChanged(1, categoryList);
    }

    public final void showCategoryOptionsPopup(View buttonView, final String categoryId, final List<BaseModel> categories, final int pos, String fromWhere) {
        // Closes any open popup before building the options list.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_popup, null);
        RecyclerView popupRecycler = popupView.findViewById(R.id.recycler_popup);
        popupRecycler.setLayoutManager(new LinearLayoutManager(activity));

        popupWindow = new PopupWindow(
                popupView,
                (int) (activity.getResources().getDimension(R.dimen.popup_dialog_width)),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        ArrayList<String> dataList = new ArrayList<>();
        if (categories != null) {
            // The archive add/remove row appears only for live or EPG sources and a
            // LiveChannelModel row, chosen by that row's current archive state.
            if ((sourceScreen.equals("fromlivetv") || sourceScreen.equals("fromepg"))
                    && categories.get(pos) instanceof LiveChannelModel) {
                if (((LiveChannelModel) categories.get(pos)).isArchive()) {
                    dataList.add(activity.getString(R.string.str_removearchive));
                } else {
                    dataList.add(activity.getString(R.string.str_addarchive));
                }
            }
        }
        // With no archive row nothing is shown; otherwise Close is appended as the last option.
        if (dataList.size() > 0) {
            dataList.add(activity.getString(R.string.popup_close));
            popupRecycler.setAdapter(new PopupAdapter(activity, dataList, new PopupAdapter.PopupItemListener() {
                @Override
                public void onItemClick(PopupAdapter.PopupViewHolder popHolder, int position) {
                    // Rows are matched by their localized labels; Close and any other row just
                    // dismiss.
                    String value = dataList.get(position);

                    if (value.equals(activity.getString(R.string.str_addarchive))) {
                        setCategoryArchived(true, categoryId);
                    } else if (value.equals(activity.getString(R.string.str_removearchive))) {
                        setCategoryArchived(false, categoryId);
                    }

                    popupWindow.dismiss();
                }
            }));
            if (popupWindow != null && buttonView != null) {
                // Static categories listed in ContentRepository never get the popup.
                if (!Arrays.asList(ContentRepository.staticCategories).contains(categoryId))
                    popupWindow.showAsDropDown(buttonView, 0, 0);


            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void setCategoryArchived(final boolean is_arechive, final String catid) {
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
            @Override
            public String doInBackground(String... strings) {
                // Only the live-TV source writes the archive flag; otherwise the task does nothing
                // in the background but still reloads.
                if (sourceScreen.equals("fromlivetv")) {
                    ContentRepository.initInstance(activity).setLiveArchived(connectionInfo.getUid(), catid, is_arechive);
                }

                return null;
            }

            @Override
            public void onPostExecute(String s) {
                super.onPostExecute(s);
                // The wait dialog stays up 2 s after the write completes, and categories reload at
                // once.
                archiveHandler.removeCallbacks(dismissArchiveDialog);
                archiveHandler.postDelayed(dismissArchiveDialog, 2000);
                reloadCategories();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                archiveDialog = new ProgressDialog(activity, R.style.MyPorgressDialogStyle);
                archiveDialog.setMessage(activity.getResources().getString(R.string.please_wait));
                archiveDialog.setCancelable(false);
                archiveDialog.show();
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The toast appears as soon as the task starts, before the write has finished.
        if (is_arechive) {
            Toast.makeText(activity, activity.getResources().getString(R.string.str_archived_successfully), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.str_archived_removed_successfully), Toast.LENGTH_SHORT).show();
        }
    }

    public Handler archiveHandler = new Handler();
    /**
     * Posted 2 s after an archive change, and re-posted from onStart; dismisses the archive dialog
     * only if it is still showing.
     */
    public Runnable dismissArchiveDialog = new Runnable() {
        @Override
        public void run() {
            if (archiveDialog != null && archiveDialog.isShowing()) {
                archiveDialog.dismiss();
            }
        }
    };


    @Override
    public void onAttach(@NonNull Context context) {
        // Registering as the activity's ad listener is what makes onAdStarted and onAdFinished
        // toggle adPlaying; the context must be a LiveTVActivity.
        super.onAttach(context);
        ((LiveTVActivity) context).setAdsListener(this);
    }
}
