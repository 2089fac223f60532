/*
 * Drives the full-screen live TV overlay. It shows a channel list for the selected category, an
 * info panel with the current and next two programme entries, a type-a-number channel jump and a
 * catch-up list for the playing channel. The host activity forwards key events to handleKeyEvent,
 * and clicks on overlay buttons reach onClick; both open and close these panels, mostly by
 * checking their current visibility together with focusedView, selectedChannelIndex and
 * channelNumberInput. Channels come from the activity's in-memory groups or from AsyncTask
 * database queries, and are then passed to populateChannelList; playback is delegated to the
 * activity or to an external player app. Two main-looper handlers hide panels 15 seconds after the
 * last interaction, and the ad callbacks lock input.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.LiveTVActivity;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.CatchupShowModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;
import brinenia.tv.videoplayer.views.WDate;
import brinenia.tv.videoplayer.views.WDigitalClock;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the click listener for the overlay buttons bound in bindViews, and as the activity's
 * playback-state listener, which onAttach registers for ad start and end events.
 */
public class LiveFullScreenFragment extends Fragment implements View.OnClickListener, DialogListeners.PlaybackStateListener {
    /**
     * Bundle keys under which newInstance stores its two strings; onCreate reads them back into
     * param1Value and param2Value.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String TAG = "LiveFullScreenFragment";
    public static final boolean DEBUG = false;
    public String param1Value;
    public String param2Value;
    /**
     * Host activity, cast in onCreate. The fragment reads and writes shared state on it
     * (selectedGroupName, currentPlayingChannel, playingIndex, channelsByGroup), so the activity
     * and the overlay agree on which channel and category are current.
     */
    public LiveTVActivity liveTVActivity;
    /**
     * Provider account taken from the activity. Its uid scopes every database query and its
     * credentials fill the catch-up form; when it is null, loadChannelsFromDb runs no query and
     * the list stays empty.
     */
    public ConnectionInfoModel connectionInfo;
    /**
     * Format for programme start and end times in the info panel, chosen by CommonMethods for the
     * activity's context.
     */
    public SimpleDateFormat timeFormat;
    public RelativeLayout channelListLayout, channelTopLayout;
    public TextView channelCategoryName;
    public ImageView leftCategoryIcon, rightCategoryIcon;
    public LiveVerticalGridView channelGrid;
    public WDate dateView;
    public WDigitalClock clockView;
    public ProgressBar channelProgressBar, epgProgress;
    public TextView classicChannelName, noChannelText, channelNumberText;
    public TextView downloadSpeedText, p2pUploadText, p2pDownloadText, p2pIndicator, p2pInfoText, p2pPeersText;
    public View p2pView;
    public View infoView;
    public ImageView channelLogo;
    public LinearLayout epgDetailsLayout;
    public TextView currentEpgTime, currentEpgName, currentEpgDescription, noEpgText;
    public View playerView;
    public ImageView subtitleButton, openChannelListButton;
    public TextView nextEpgTime, nextEpgName, secNextEpgTime, secNextEpgName;
    public RelativeLayout catchUpLayout;
    public RelativeLayout catchUpChannelTopLayout;
    public TextView catchUpChannelName, catchUpNoChannelText;
    public LiveVerticalGridView catchUpGrid;
    public ProgressBar catchUpProgressBar;
    public Handler keyHandler = new Handler();
    /**
     * Digits typed so far for the channel-number jump. handleNumberKey appends to it, and the
     * delayed lookup resets it to empty; an empty value is what makes the next digit start a new
     * entry.
     */
    public String channelNumberInput = "";
    public RelativeLayout channelByNumberLayout;
    public TextView channelByNumberText;
    public View channelByNumberView;
    public TextView channelByNumberNotFoundText;
    /**
     * Panel that hideViewRunnable hides when its 15-second timer fires. It is set to whichever of
     * the channel list, info panel or catch-up panel was opened last, and cleared when that panel
     * is closed another way.
     */
    public View focusedView = null;
    /**
     * Both hide handlers post to the main looper so their runnables may touch views. The info
     * panel has its own handler, so resetInfoHideTimer can restart its timer alone.
     */
    public Handler hideHandler = new Handler(Looper.getMainLooper());
    public Handler hideInfoHandler = new Handler(Looper.getMainLooper());
    /**
     * Channels of the current category, replaced wholesale by each loadChannelsFromDb call; the
     * key handlers index it with selectedChannelIndex.
     */
    public List<LiveChannelWithEpgModel> channelList;
    public ClassicChannelAdapter channelAdapter;
    /**
     * Row of channelList shown in the info panel. Up and down move it with wrap-around, and center
     * plays it when it differs from the playing channel.
     */
    public int selectedChannelIndex = 0;
    /**
     * Copy of selectedChannelIndex made by the up and down handlers just before they bounds-check
     * and show that row.
     */
    public int pendingIndex = 0;
    /**
     * True while an ad plays; onAdStarted sets it and onAdFinished clears it. The key handler, the
     * list selection listener and ChannelSelectListener all check it.
     */
    public boolean inputLocked = false;

    /**
     * Standard fragment factory; the arguments survive fragment re-creation because they live in
     * the Bundle.
     */
    public static LiveFullScreenFragment newInstance(String param1, String param2) {
        LiveFullScreenFragment fragment = new LiveFullScreenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a LiveTVActivity host; the cast throws ClassCastException for any other activity,
        // and everything below reads from it.
        liveTVActivity = (LiveTVActivity) getActivity();
        connectionInfo = liveTVActivity.connectionInfo;
        // Resolved once per fragment, so a change to the device's time format shows only after the
        // fragment is re-created.
        timeFormat = CommonMethods.getTimeDisplayFormat(liveTVActivity);
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_full_screen_purple, container, false);
        // Views are bound before restoreLastState runs, because selectCategory and the catch-up
        // loader write into them right away.
        bindViews(rootView);

        restoreLastState();
        // Registered after the views exist, since the statistics callbacks write straight into the
        // peer-to-peer text views.
        bindP2pStats();

        return rootView;
    }

    /**
     * Reopens the category the activity last selected. If the static sLiveFlag is set, it also
     * opens the catch-up panel; loadCatchUpData clears the flag, so the catch-up panel opens once
     * per time the flag is set.
     */
    public final void restoreLastState() {
        selectCategory(liveTVActivity.selectedGroupName);
        if (LiveTVActivity.sLiveFlag) {
            loadCatchUpData();
        }
    }

    /**
     * Looks up every overlay view by id and routes clicks on the two category arrows, the player
     * surface, the subtitle button and the open-list button to onClick. The ids come from the
     * purple full-screen layout, so another layout must define all of them.
     */
    public final void bindViews(View v) {
        channelListLayout   = v.findViewById(R.id.ll_channel);
        infoView            = v.findViewById(R.id.rl_info);
        p2pUploadText       = v.findViewById(R.id.textp2pupload);
        p2pDownloadText     = v.findViewById(R.id.textp2pdownload);
        p2pInfoText         = v.findViewById(R.id.textp2pinfo);
        p2pPeersText        = v.findViewById(R.id.textp2ppeers);
        channelTopLayout    = v.findViewById(R.id.rl_channel_top);
        channelCategoryName = v.findViewById(R.id.text_channel_category_name);
        leftCategoryIcon    = v.findViewById(R.id.iv_left_category);
        rightCategoryIcon   = v.findViewById(R.id.iv_right_category);
        channelGrid         = v.findViewById(R.id.recycler_channels);
        channelProgressBar  = v.findViewById(R.id.channel_progressBar);
        noChannelText       = v.findViewById(R.id.live_classic_no_channel);
        classicChannelName  = v.findViewById(R.id.live_classic_channel_name);
        p2pIndicator        = v.findViewById(R.id.p2pindicator);
        p2pView             = v.findViewById(R.id.view_p2p);
        downloadSpeedText   = v.findViewById(R.id.text_downloadspeed);
        channelNumberText   = v.findViewById(R.id.live_full_channel_no);
        channelLogo         = v.findViewById(R.id.live_full_channel_logo);
        epgDetailsLayout    = v.findViewById(R.id.ll_epg_details);
        currentEpgTime      = v.findViewById(R.id.live_classic_current_epg_time);
        currentEpgName      = v.findViewById(R.id.live_classic_current_epg_name);
        currentEpgDescription = v.findViewById(R.id.live_classic_current_epg_description);
        epgProgress         = v.findViewById(R.id.live_classic_epg_progress);
        playerView          = v.findViewById(R.id.player_view);
        nextEpgTime         = v.findViewById(R.id.live_classic_next_epg_time);
        nextEpgName         = v.findViewById(R.id.live_classic_next_epg_name);
        secNextEpgTime      = v.findViewById(R.id.live_classic_sec_next_epg_time);
        secNextEpgName      = v.findViewById(R.id.live_classic_sec_next_epg_name);
        noEpgText           = v.findViewById(R.id.live_classic_no_epg);
        openChannelListButton = v.findViewById(R.id.open_channel_list);
        channelByNumberLayout     = v.findViewById(R.id.rl_channel_by_number);
        channelByNumberText       = v.findViewById(R.id.tv_channel_by_number);
        channelByNumberView       = v.findViewById(R.id.view_channel_by_number);
        channelByNumberNotFoundText = v.findViewById(R.id.text_channel_by_number_not_found);
        catchUpLayout         = v.findViewById(R.id.ll_catch_up);
        catchUpChannelTopLayout = v.findViewById(R.id.rl_catch_up_channel_top);
        catchUpChannelName    = v.findViewById(R.id.text_catch_up_channel_name);
        catchUpGrid           = v.findViewById(R.id.recycler_catch_up_channels);
        catchUpProgressBar    = v.findViewById(R.id.catch_up_channel_progressBar);
        catchUpNoChannelText  = v.findViewById(R.id.live_catch_up_no_channel);
        subtitleButton        = v.findViewById(R.id.btn_subtitle);

        leftCategoryIcon.setOnClickListener(this);
        rightCategoryIcon.setOnClickListener(this);
        playerView.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        openChannelListButton.setOnClickListener(this);
    }

    /**
     * Shows the group name in the list header and starts the asynchronous load of its channels; a
     * null name does nothing, and the current list and header stay as they were.
     */
    public final void selectCategory(String groupName) {
        AppUtils.log("key123_currentlyPlayingModel", String.valueOf(groupName));
        if (groupName != null) {
            Log.e(TAG, "openChannelList: not instance of LiveRadioFragment");
            channelCategoryName.setText(groupName);
            loadChannelsFromDb(groupName);
        }
    }

    /**
     * Used by the left and right key handlers when the target category is parental-controlled. A
     * correct password marks the fragment unlocked and loads that category. Cancel runs the same
     * key handler again; shiftLeft/RightCategory has already stored the locked category as
     * selectedGroupName, so that moves one step past it. Example: categories A, B (locked), C, at
     * A pressing right asks for B's password; cancel with a channel row focused moves to C. With a
     * null or unlocked channel, the key handler runs directly.
     */
    public final void handleCategorySwitch(final String direction, final LiveChannelModel channel) {
        if (channel != null && channel.isParental_control()) {
            CustomDialogs.showPasswordAskDialogForLive(
                liveTVActivity,
                new DialogListeners.ParentalDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        parentalUnlocked = true;
                        selectCategory(channel.getCategory_name());
                    }
                    @Override
                    public void onCancel(Dialog dialog) {
                        // Only "left" and "right" are acted on; any other direction makes cancel a
                        // no-op.
                        if (direction.equals("left")) {
                            handleLeftKey();
                        } else if (direction.equals("right")) {
                            handleRightKey();
                        }
                    }
                    @Override
                    public void onDismiss(Dialog dialog) {}
                },
                "livetv"
            );
        } else {
            if (direction.equals("left")) handleLeftKey();
            else if (direction.equals("right")) handleRightKey();
        }
    }

    /**
     * Registers a listener on the activity that writes peer-to-peer statistics into the overlay:
     * onRefresh the download figure, onClear the upload figure and onDataUpdate the peer count.
     * Each callback reads its value from the first argument. The first two cast it to String, and
     * the peer count is formatted with %d, so it must be an integral number or String.format
     * throws.
     */
    @SuppressLint("SetTextI18n")
    public final void bindP2pStats() {
        try {
            liveTVActivity.setFragmentRefreshListener(new LiveTVActivity.FragmentRefreshListener() {
                @Override
                public void onRefresh(Object... objects) {
                    p2pInfoText.setText(" 2131952866");
                    p2pDownloadText.setText(" ↓ " + (String) objects[0]);
                }

                @Override
                public void onDataUpdate(Object... objects) {
                    String format = String.format(getString(R.string.str_peers) + "  %d", objects[0]);
                    p2pPeersText.setText(format);
                }

                @Override
                public void onClear(Object... objects) {
                    p2pInfoText.setText(" 2131952866");
                    p2pUploadText.setText(" ↑ " + (String) objects[0]);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set once a parental password is accepted, so later locked channels skip the dialog in
     * ChannelSelectListener. Moving to a category that is not parental-controlled clears it again.
     */
    public boolean parentalUnlocked = false;

    /**
     * Builds a new adapter over the given list on every call, selects and scrolls to the playing
     * channel, and links row selection to the info panel. A null or empty list shows the
     * no-channel text instead and gives it focus. handleLeftKey and handleRightKey accept that
     * view's id as a focus target, so the user can still switch category from an empty one.
     */
    public final void populateChannelList(final List<LiveChannelWithEpgModel> channels) {
        // One-element array so the anonymous selection listener can remember the previously
        // highlighted name view between callbacks and un-highlight it.
        final View[] selectedView = {null};
        if (channels != null && channels.size() > 0) {
            channelGrid.setVisibility(View.VISIBLE);
            noChannelText.setVisibility(View.GONE);
            channelCategoryName.setText(liveTVActivity.selectedGroupName);

            channelAdapter = new ClassicChannelAdapter(
                liveTVActivity,
                channels,
                liveTVActivity.currentPlayingChannel,
                true,
                new ChannelSelectListener(this, channels),
                connectionInfo
            );

            // With recording support, the leanback grid is set to one column without wrap-around;
            // otherwise a one-column GridLayoutManager is installed.
            if (CommonMethods.isRecordingSupported(liveTVActivity)) {
                channelGrid.setNumColumns(1);
                channelGrid.setLoop(false);
            } else {
                channelGrid.setLayoutManager(new GridLayoutManager(liveTVActivity, 1));
            }
            channelGrid.setPreserveFocusAfterLayout(true);
            channelGrid.setAdapter(channelAdapter);

            // findPlayingChannelIndex also stores its result in the activity's playingIndex, which
            // the next line reads back. A value of -1 means the playing channel is not in this
            // category, and the grid keeps its default position.
            liveTVActivity.findPlayingChannelIndex(channels);
            int playingIndex = liveTVActivity.playingIndex;
            if (playingIndex != -1) {
                channelGrid.setSelectedPosition(playingIndex);
                channelGrid.scrollToPosition(liveTVActivity.playingIndex);
                selectedChannelIndex = liveTVActivity.playingIndex;
            }

            channelGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder itemView, int position, int subPosition) {
                    super.onChildViewHolderSelected(parent, itemView, position, subPosition);
                    // While an ad plays, moving through rows leaves the info panel and hide timers
                    // untouched.
                    if (inputLocked) return;
                    try {
                        if (selectedView[0] != null) {
                            selectedView[0].setSelected(false);
                        }
                        // The cast requires every holder to come from ClassicChannelAdapter; any
                        // exception, including a bad position, is caught and only skips this
                        // update.
                        selectedView[0] = ((ClassicChannelAdapter.ChannelViewHolder) itemView).nameView;
                        selectedView[0].setSelected(true);
                        showChannelInfo(channels.get(position));
                        // Each selection restarts both 15-second hide timers, so the list stays
                        // open while the user keeps scrolling.
                        resetHideTimers();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            channelGrid.requestFocus();
            // The info panel starts on the playing channel, not on the selected row; later
            // selections replace it.
            showChannelInfo(liveTVActivity.currentPlayingChannel);
        } else {
            channelGrid.setVisibility(View.GONE);
            noChannelText.setVisibility(View.VISIBLE);
            // The text must be focusable for requestFocus to land on it, and the left and right
            // handlers check for that focus.
            noChannelText.setFocusable(true);
            noChannelText.requestFocus();
        }
    }

    /**
     * Fills the catch-up grid with the shows that onResponse kept; clicking a show plays it
     * through playCatchUpShow, using the same list position. A null or empty list shows "No Shows
     * Found." instead.
     */
    public final void showCatchUpShows(final ArrayList<CatchupShowModel> shows) {
        if (shows != null && shows.size() > 0) {
            catchUpGrid.setVisibility(View.VISIBLE);
            catchUpNoChannelText.setVisibility(View.GONE);

            CatchUpAdapter adapter = new CatchUpAdapter(
                liveTVActivity,
                shows,
                true,
                new CatchUpAdapter.CatchUpClickCallback() {
                    @Override
                    public void onItemClick(CatchUpAdapter.CatchUpViewHolder holder, int position) {
                        playCatchUpShow(shows.get(position));
                    }
                    @Override
                    public void onItemSelected(CatchUpAdapter.CatchUpViewHolder holder, int position) {}
                }
            );

            catchUpGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder itemView, int position, int subPosition) {
                    super.onChildViewHolderSelected(parent, itemView, position, subPosition);
                }
            });

            if (CommonMethods.isRecordingSupported(liveTVActivity)) {
                catchUpGrid.setNumColumns(1);
            } else {
                catchUpGrid.setLayoutManager(new LinearLayoutManager(liveTVActivity));
            }
            catchUpGrid.setAdapter(adapter);
            // Starts on the first entry of the list that onResponse reversed from the feed order.
            catchUpGrid.setSelectedPosition(0);
            catchUpGrid.scrollToPosition(0);
        } else {
            catchUpGrid.setVisibility(View.GONE);
            catchUpNoChannelText.setVisibility(View.VISIBLE);
            catchUpNoChannelText.setText("No Shows Found.");
            catchUpNoChannelText.requestFocus();
        }
    }

    /**
     * Fills the info panel header (name, number, logo) and up to three programme rows from the
     * channel's epg_list. The first entry whose end time is still in the future becomes the
     * current programme with a progress bar, and the next two such entries fill the next and
     * after-next rows. The rows follow the list's own order, and entries already over are skipped.
     * A null model leaves the panel unchanged.
     */
    public final void showChannelInfo(LiveChannelWithEpgModel liveChannelWithEpgModel) {
        if (liveChannelWithEpgModel != null) {
            LiveChannelModel channelModel = liveChannelWithEpgModel.getLiveTVModel();
            classicChannelName.setText(channelModel.getName());
            // Selecting the TextView lets a marquee ellipsize, if the layout sets one, scroll a
            // long name.
            classicChannelName.setSelected(true);
            // The channel number is cast to int, so any fractional part is dropped, e.g. 12.5
            // shows as 12.
            channelNumberText.setText(String.valueOf((int) channelModel.getNum()));

            // The TV icon is shown while the logo loads and in its place if loading fails.
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_tvic);
            requestOptions.error(R.drawable.ic_tvic);

            Glide.with(liveTVActivity)
                .load(channelModel.getStream_icon())
                .apply(requestOptions)
                .into(channelLogo);

            if (liveChannelWithEpgModel.getEpg_list() != null && liveChannelWithEpgModel.getEpg_list().size() > 0) {
                noEpgText.setVisibility(View.GONE);
                epgDetailsLayout.setVisibility(View.VISIBLE);
                // Rows are cleared first, so a channel with fewer than three upcoming entries does
                // not keep text from the previous channel.
                currentEpgName.setText("");
                currentEpgDescription.setText("");
                currentEpgTime.setText("");
                epgProgress.setProgress(0);
                nextEpgName.setText("");
                nextEpgTime.setText("");
                secNextEpgName.setText("");
                secNextEpgTime.setText("");

                int epgIndex = 0;
                for (int i = 0; i < liveChannelWithEpgModel.getEpg_list().size(); i++) {
                    EPGModel epgModel = (EPGModel) liveChannelWithEpgModel.getEpg_list().get(i);
                    // End times are compared with currentTimeMillis, so they are epoch
                    // milliseconds.
                    if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                        if (epgIndex == 0) {
                            epgIndex++;
                            currentEpgName.setText(epgModel.getProgramme_title());
                            currentEpgDescription.setText(epgModel.getProgramme_desc());
                            currentEpgTime.setText(String.format("%s - %s",
                                timeFormat.format(epgModel.getStart_time()),
                                timeFormat.format(epgModel.getEnd_time())));

                            // Progress is the elapsed part of the programme. Example: a one-hour
                            // programme started 15 minutes ago gives max 3,600,000 and progress
                            // 900,000, a quarter-full bar.
                            long startTime = epgModel.getStart_time();
                            long duration = epgModel.getEnd_time() - startTime;
                            long currentTime = System.currentTimeMillis() - startTime;
                            epgProgress.setMax((int) duration);
                            epgProgress.setProgress((int) currentTime);
                        } else if (epgIndex == 1) {
                            epgIndex++;
                            nextEpgName.setText(epgModel.getProgramme_title());
                            nextEpgTime.setText(String.format("%s - %s",
                                timeFormat.format(epgModel.getStart_time()),
                                timeFormat.format(epgModel.getEnd_time())));
                        } else if (epgIndex == 2) {
                            secNextEpgName.setText(epgModel.getProgramme_title());
                            secNextEpgTime.setText(String.format("%s - %s",
                                timeFormat.format(epgModel.getStart_time()),
                                timeFormat.format(epgModel.getEnd_time())));
                            // After the third upcoming entry the scan stops; the rest of the list
                            // is not read.
                            return;
                        }
                    }
                }
            } else {
                // With no programme list, only the no-EPG text shows; the stale rows stay hidden
                // in the gone layout.
                noEpgText.setVisibility(View.VISIBLE);
                epgDetailsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads one group's channels off the main thread. It prefers the activity's in-memory
     * channelsByGroup map; otherwise it picks one of four database queries by two preferences. EPG
     * enabled picks the queries that attach programme lists, and group-by-parent picks the queries
     * that group by parent category. The result lands in the shared channelList field;
     * onPostExecute may then replay a channel and always rebuilds the list view.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadChannelsFromDb(final String groupName) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                if (connectionInfo != null) {
                    // A cached group is used as-is, so the database is not queried and no re-sort
                    // happens here unless a last-watched name is stored.
                    if (liveTVActivity.channelsByGroup != null && liveTVActivity.channelsByGroup.containsKey(groupName)) {
                        channelList = liveTVActivity.channelsByGroup.get(groupName);
                    } else {
                        Log.e(TAG, "doInBackground: from db.........0:" + MyApplication.getInstance().getPrefManager().isEpgEnabled());
                        if (!MyApplication.getInstance().getPrefManager().isEpgEnabled()) {
                            Log.e(TAG, "doInBackground: from db...........1:" + MyApplication.getInstance().getPrefManager().isGroupByParent());
                            if (!MyApplication.getInstance().getPrefManager().isGroupByParent()) {
                                Log.e(TAG, "doInBackground: from db...........2:" + groupName);
                                channelList = AppDatabase.initInstance(liveTVActivity).listLiveChannelsByGroup(
                                    connectionInfo.getUid(), groupName);
                                Log.e(TAG, "doInBackground: channelList :" + channelList.size());
                            } else {
                                Log.e(TAG, "doInBackground: from db...........3:" + groupName);
                                channelList = AppDatabase.initInstance(liveTVActivity).listLiveChannelsGroupByParent(
                                    connectionInfo.getUid(), groupName, false);
                            }
                        } else {
                            Log.e(TAG, "doInBackground: from db...........4:" + MyApplication.getInstance().getPrefManager().isGroupByParent());
                            if (!MyApplication.getInstance().getPrefManager().isGroupByParent()) {
                                Log.e(TAG, "doInBackground: from db...........5:" + groupName);
                                channelList = AppDatabase.initInstance(liveTVActivity).listLiveChannelsByGroupWithEpg(
                                    connectionInfo.getUid(), groupName);
                                Log.e(TAG, "doInBackground: from db...........5.1 size:" + channelList.size());
                            } else {
                                Log.e(TAG, "doInBackground: from db...........6:" + groupName);
                                channelList = AppDatabase.initInstance(liveTVActivity).listLiveChannelsGroupWithEpgC(
                                    connectionInfo.getUid(), groupName, false);
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the query. The current list is replaced with an
                // empty one, so a skipped query leads to the empty-list view rather than to the
                // old channels.
                channelList = new ArrayList<>();
                // The progress bar stays up until onPostExecute, whether the result came from
                // cache or the database.
                channelProgressBar.setVisibility(View.VISIBLE);
                noChannelText.setVisibility(View.GONE);
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                channelProgressBar.setVisibility(View.GONE);

                if (channelList != null && channelList.size() > 0) {
                    // Only when a last-watched channel name is stored: the list is re-sorted by
                    // the saved sort type, and if nothing plays yet, the channel with that name
                    // becomes current. Whatever is current then goes to the activity's
                    // playChannel, so loading any non-empty category with a stored name replays
                    // the current channel.
                    if (!MyApplication.getPref().getLastChannelName().equals("")) {
                        sortChannelList(MyApplication.getPref().getChannelSortType(), channelList);
                        if (liveTVActivity.currentPlayingChannel == null) {
                            liveTVActivity.setCurrentPlayingChannel(findLastWatchedChannel(), "LiveFullScreenFragment getChannelDataFromDatabase");
                        }
                        if (liveTVActivity.currentPlayingChannel != null) {
                            liveTVActivity.playChannel(liveTVActivity.currentPlayingChannel.getLiveTVModel(), "LiveFullScreenFragment:getChannelDataFromDatabase");
                        }
                    }
                }

                if (channelList != null && channelList.size() > 0) {
                    LiveChannelWithEpgModel playingChannel = liveTVActivity.currentPlayingChannel;
                }

                // Runs even for an empty or null result, so the no-channel text appears.
                populateChannelList(channelList);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stores the sort type as the preference first, then sorts the list in place: 1 by channel
     * number ascending, 3 by name A to Z and 4 by name Z to A, ignoring case. Any other type makes
     * every pair equal, and since Collections.sort is stable, the order stays as it was. Example
     * for type 1: numbers 12 and 5 give 12 - 5 = 7, so 12 sorts after 5.
     */
    public final void sortChannelList(final int sortType, List<LiveChannelWithEpgModel> channels) {
        MyApplication.getPref().setChannelSortType(sortType);
        try {
            Collections.sort(channels, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel model1, BaseModel model2) {
                    switch (sortType) {
                        case 1:
                            return (int) (((LiveChannelWithEpgModel) model1).getLiveTVModel().getNum()
                                - ((LiveChannelWithEpgModel) model2).getLiveTVModel().getNum());
                        case 3:
                            return ((LiveChannelWithEpgModel) model1).getLiveTVModel().getName()
                                .compareToIgnoreCase(((LiveChannelWithEpgModel) model2).getLiveTVModel().getName());
                        case 4:
                            return ((LiveChannelWithEpgModel) model2).getLiveTVModel().getName()
                                .compareToIgnoreCase(((LiveChannelWithEpgModel) model1).getLiveTVModel().getName());
                        default:
                            return 0;
                    }
                }
            });
            // The current adapter, if any, is told to redraw. Any exception, such as a
            // ClassCastException from an element of another model type, is only printed, and the
            // list may be left partly sorted.
            if (channelAdapter != null) channelAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the database's deleteLiveChannel for this channel's connection id and stream id on a
     * background thread. playChannel calls it before every playback, and the result is not used.
     */
    @SuppressLint("StaticFieldLeak")
    public final void markChannelPlayed(final LiveChannelModel channelModel) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppDatabase.initInstance(liveTVActivity).deleteLiveChannel(
                    channelModel.getConnection_id(),
                    channelModel.getStream_id()
                );
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Scans channelList for the first channel whose name equals the stored last-channel name
     * exactly (case-sensitive), and records its index in the activity's playingIndex. When no name
     * is stored, the list is null or empty, or nothing matches, playingIndex becomes 0 and null is
     * returned. Example: list News, Sport, Movies with "Sport" stored gives playingIndex 1 and
     * returns Sport.
     */
    public final LiveChannelWithEpgModel findLastWatchedChannel() {
        if (!MyApplication.getPref().getLastChannelName().equals("")
            && channelList != null
            && !channelList.isEmpty()) {
            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).getLiveTVModel().getName().equals(MyApplication.getPref().getLastChannelName())) {
                    liveTVActivity.playingIndex = i;
                    return channelList.get(i);
                }
            }
            liveTVActivity.playingIndex = 0;
            return null;
        }
        liveTVActivity.playingIndex = 0;
        return null;
    }

    /**
     * Clears the one-shot flag first. Does nothing when no channel is playing. Otherwise it swaps
     * the channel list and info panel for the catch-up panel and posts to the provider's
     * /player_api.php with request code REQUEST_WITH_COOKIES. The form body comes from
     * catchUpCallback.getCookies.
     */
    public void loadCatchUpData() {
        LiveTVActivity.sLiveFlag = false;
        if (liveTVActivity.currentPlayingChannel != null) {
            catchUpLayout.setVisibility(View.VISIBLE);
            channelListLayout.setVisibility(View.GONE);
            infoView.setVisibility(View.GONE);
            catchUpChannelName.setText(liveTVActivity.currentPlayingChannel.getLiveTVModel().getName());
            String url = liveTVActivity.connectionInfo.getDomain_url() + "/player_api.php";
            AppUtils.log("catch121_url", String.valueOf(url));

            // The fourth argument is null; the request body comes from the listener's getCookies,
            // and the panel is updated through the same listener.
            new HttpRequestTask(
                liveTVActivity,
                HttpRequestTask.REQUEST_WITH_COOKIES,
                url,
                null,
                catchUpCallback
            ).start();
        }
    }

    /**
     * Treats each entry of the activity's channelList as a category and moves to the one before
     * the selected entry, wrapping from the first to the last. The chosen category is written to
     * selectedGroupName before any password check. Parental categories go through
     * handleCategorySwitch; others clear parentalUnlocked and load at once.
     */
    public final void shiftLeftCategory() {
        AppUtils.log("groupList123_", String.valueOf(liveTVActivity.channelList));
        // findSelectedGroupIndex returns -1 when the selected group is not in the list, and then
        // nothing moves.
        if (liveTVActivity.channelList == null || liveTVActivity.findSelectedGroupIndex() == -1) return;

        int index = liveTVActivity.findSelectedGroupIndex();
        LiveChannelModel selectedModel;

        // The wrap from index 0 takes the last entry without the archive check used on the other
        // branch.
        if (index == 0) {
            selectedModel = liveTVActivity.channelList.get(liveTVActivity.channelList.size() - 1);
            liveTVActivity.selectedGroupName = selectedModel.getCategory_name();
            Log.e(TAG, "shiftLeftCategory if : " + selectedModel.getName());
        } else {
            selectedModel = liveTVActivity.channelList.get(index - 1);
            if (selectedModel.isArchive() && !MyApplication.getInstance().getPrefManager().isShowArchiveCategory()) {
                // Skips one further back when the previous entry is an archive category and those
                // are hidden. Example: 5 entries at index 1 with entry 0 archived gives (1 - 2 +
                // 5) % 5 = 4, the last entry; adding the size keeps the modulo non-negative.
                selectedModel = liveTVActivity.channelList.get((index - 2 + liveTVActivity.channelList.size()) % liveTVActivity.channelList.size());
                Log.e(TAG, "shiftLeftCategory else : " + selectedModel.getName());
            }
            liveTVActivity.selectedGroupName = selectedModel.getCategory_name();
        }

        if (selectedModel.isParental_control()) {
            handleCategorySwitch("left", selectedModel);
        } else {
            parentalUnlocked = false;
            selectCategory(selectedModel.getCategory_name());
        }
    }

    /**
     * Mirror of shiftLeftCategory: it moves to the next entry, wrapping from the last to the
     * first, and the wrap branch also takes its entry without the archive check.
     */
    public final void shiftRightCategory() {
        if (liveTVActivity.channelList == null || liveTVActivity.findSelectedGroupIndex() == -1) return;

        int index = liveTVActivity.findSelectedGroupIndex();
        LiveChannelModel selectedModel;

        if (index == liveTVActivity.channelList.size() - 1) {
            selectedModel = liveTVActivity.channelList.get(0);
            liveTVActivity.selectedGroupName = selectedModel.getCategory_name();
            Log.e(TAG, "shiftRightCategory if : " + selectedModel.getName());
        } else {
            selectedModel = liveTVActivity.channelList.get(index + 1);
            if (selectedModel.isArchive() && !MyApplication.getInstance().getPrefManager().isShowArchiveCategory()) {
                // Example: 5 entries at index 3 with entry 4 archived gives (3 + 2) % 5 = 0, so it
                // wraps to the first category.
                selectedModel = liveTVActivity.channelList.get((index + 2) % liveTVActivity.channelList.size());
                Log.e(TAG, "shiftRightCategory else : " + selectedModel.getName());
            }
            liveTVActivity.selectedGroupName = selectedModel.getCategory_name();
        }

        if (selectedModel.isParental_control()) {
            handleCategorySwitch("right", selectedModel);
        } else {
            parentalUnlocked = false;
            selectCategory(selectedModel.getCategory_name());
        }
    }

    /**
     * Plays the show's timeshift stream, built as the catch-up menu builds it, in the live player.
     */
    public final void playCatchUpShow(CatchupShowModel catchupShowModel) {
        // The timestamps are strings of epoch seconds, so the difference divided by 60 is minutes:
        // a show from 1,700,000,000 to 1,700,003,600 lasts 60. A missing or non-numeric timestamp
        // throws NumberFormatException.
        long duration = (Long.parseLong(catchupShowModel.getStop_timestamp()) - Long.parseLong(catchupShowModel.getStart_timestamp())) / 60;
        // Rewrites the start from "date space hours:minutes:seconds" to "date colon
        // hours-minutes", the form buildCatchupUrl receives.
        String showStartTime = AppUtils.convertDateFormat(catchupShowModel.getStart(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd:HH-mm");
        liveTVActivity.currentUrl = CatchupShowsFragment.buildCatchupUrl(connectionInfo, catchupShowModel, showStartTime, duration);
        catchUpLayout.setVisibility(View.GONE);
        if (liveTVActivity.shouldUseExoPlayer()) {
            // currentPlayingChannel must be non-null here; the catch-up list is only loaded when
            // it was set.
            liveTVActivity.playOnExoPlayer(new HashMap<>(), liveTVActivity.currentPlayingChannel.getLiveTVModel());
        } else {
            liveTVActivity.playOnVlc(new HashMap<>(), liveTVActivity.currentPlayingChannel.getLiveTVModel());
        }
    }

    /**
     * Hides the info panel and resyncs selectedChannelIndex with the playing channel, so the next
     * up or down press starts from what is playing. If the playing channel is not in this list,
     * the old index is kept.
     */
    public final void hideChannelInfo() {
        infoView.setVisibility(View.GONE);
        focusedView = null;
        if (channelList != null) {
            int playingIndex = liveTVActivity.findPlayingChannelIndex(channelList);
            if (playingIndex != -1) {
                selectedChannelIndex = playingIndex;
            }
        }
    }

    public final void hideChannelList() {
        focusedView = null;
        channelListLayout.setVisibility(View.GONE);
        // The list was the panel the timer would hide, so its pending run is cancelled.
        hideHandler.removeCallbacks(hideViewRunnable);
    }

    /**
     * Closes one overlay per back press, in this order: channel list, catch-up, info panel, number
     * entry. It returns false only when none is open, leaving back to the activity; any pending
     * list hide is cancelled first.
     */
    public boolean handleBackPress() {
        hideHandler.removeCallbacks(hideViewRunnable);
        if (channelListLayout.getVisibility() == View.VISIBLE) {
            channelListLayout.setVisibility(View.GONE);
        } else if (catchUpLayout.getVisibility() == View.VISIBLE) {
            catchUpLayout.setVisibility(View.GONE);
        } else if (infoView.getVisibility() == View.VISIBLE) {
            hideChannelInfo();
        } else if (channelByNumberLayout.getVisibility() == View.VISIBLE) {
            channelByNumberLayout.setVisibility(View.GONE);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Restarts both 15-second timers. Removing before posting keeps at most one pending run per
     * runnable, so a burst of key presses gives one hide 15 seconds after the last press.
     */
    public final void resetHideTimers() {
        resetInfoHideTimer();
        hideHandler.removeCallbacks(hideViewRunnable);
        hideHandler.postDelayed(hideViewRunnable, 15000L);
    }

    public final void resetInfoHideTimer() {
        hideInfoHandler.removeCallbacks(hideChannelInfoRunnable);
        hideInfoHandler.postDelayed(hideChannelInfoRunnable, 15000L);
    }

    /**
     * Hides whatever panel focusedView points to; focusedView itself is left set.
     */
    public Runnable hideViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (focusedView != null) {
                focusedView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Hides the info panel whatever focusedView is, so the panel closes 15 seconds after its last
     * reset even while the list has focus.
     */
    public Runnable hideChannelInfoRunnable = new Runnable() {
        @Override
        public void run() {
            if (infoView != null) infoView.setVisibility(View.GONE);
        }
    };

    /**
     * Locks input and hides all four overlay panels; onAdFinished only unlocks and reopens none of
     * them.
     */
    @Override
    public void onAdStarted() {
        inputLocked = true;
        infoView.setVisibility(View.GONE);
        channelByNumberLayout.setVisibility(View.GONE);
        catchUpLayout.setVisibility(View.GONE);
        channelListLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdFinished() {
        inputLocked = false;
    }

    /**
     * With nothing open, it opens the list and the info panel on selectedChannelIndex. With only
     * the info panel open, it adds the list. With the list open and focus on a channel row or the
     * no-channel text, it switches to the previous category. Any other state returns false,
     * leaving the key unconsumed.
     */
    public final boolean handleLeftKey() {
        channelGrid.stopScroll();
        Log.e(TAG, "onLeftClick:.............. " + (liveTVActivity.getCurrentFocus() != null && liveTVActivity.getCurrentFocus().getId() == R.id.live_classic_no_channel));

        if (channelListLayout.getVisibility() == View.GONE
            && infoView.getVisibility() == View.GONE
            && catchUpLayout.getVisibility() == View.GONE) {
            // The list is rebuilt each time it opens, so the adapter and the selected row track
            // the current playing channel.
            if (channelList != null && !channelList.isEmpty()) {
                populateChannelList(channelList);
            }
            channelListLayout.setVisibility(View.VISIBLE);
            // The index is bounds-checked because a category change can leave it past the end of
            // the new list.
            if (channelList != null && !channelList.isEmpty() && selectedChannelIndex < channelList.size()) {
                showChannelInfo(channelList.get(selectedChannelIndex));
            }
            infoView.setVisibility(View.VISIBLE);
            focusedView = channelListLayout;
            resetHideTimers();
            return true;
        } else if (channelListLayout.getVisibility() == View.GONE
            && infoView.getVisibility() == View.VISIBLE
            && catchUpLayout.getVisibility() == View.GONE) {
            if (channelList != null && !channelList.isEmpty()) {
                populateChannelList(channelList);
            }
            channelListLayout.setVisibility(View.VISIBLE);
            focusedView = channelListLayout;
            resetHideTimers();
            return true;
        } else if (channelListLayout.getVisibility() == View.VISIBLE
            && liveTVActivity.getCurrentFocus() != null
            && (liveTVActivity.getCurrentFocus().getId() == R.id.ll_live_channel_item
            || liveTVActivity.getCurrentFocus().getId() == R.id.live_classic_no_channel)) {
            shiftLeftCategory();
            return true;
        }
        return false;
    }

    /**
     * Only switches to the next category, and only when a channel row or the no-channel text has
     * focus; it never opens panels.
     */
    public final boolean handleRightKey() {
        channelGrid.stopScroll();
        if (liveTVActivity.getCurrentFocus() != null
            && (liveTVActivity.getCurrentFocus().getId() == R.id.ll_live_channel_item
            || liveTVActivity.getCurrentFocus().getId() == R.id.live_classic_no_channel)) {
            shiftRightCategory();
            return true;
        }
        return false;
    }

    /**
     * Acts only while the list and catch-up panels are hidden. The first press shows the info
     * panel on the playing channel, or on index 0 if it is not found. Later presses move the
     * preview one channel up, wrapping from 0 to the last, without changing playback; center then
     * plays it. Example: 10 channels at index 0, one press moves to index 9.
     */
    public final boolean handleUpKey() {
        if (channelListLayout.getVisibility() != View.GONE
            || catchUpLayout.getVisibility() != View.GONE) {
            return false;
        }

        if (infoView.getVisibility() == View.GONE) {
            infoView.setVisibility(View.VISIBLE);
            focusedView = infoView;
            resetHideTimers();
            selectedChannelIndex = Math.max(0, liveTVActivity.findPlayingChannelIndex(channelList));
            if (channelList != null && !channelList.isEmpty()) {
                showChannelInfo(channelList.get(selectedChannelIndex));
            }
        } else if (infoView.getVisibility() != View.VISIBLE) {
            return false;
        } else if (channelList != null) {
            if (selectedChannelIndex == 0) {
                if (!channelList.isEmpty()) {
                    showChannelInfo(channelList.get(channelList.size() - 1));
                    selectedChannelIndex = channelList.size() - 1;
                }
            } else if (!channelList.isEmpty()) {
                selectedChannelIndex--;
                pendingIndex = selectedChannelIndex;
                if (pendingIndex < channelList.size()) {
                    showChannelInfo(channelList.get(pendingIndex));
                }
            }
        }
        return true;
    }

    /**
     * Mirror of handleUpKey that moves the preview down, wrapping from the last channel to index
     * 0. Example: 10 channels at index 9, one press goes to 0. The first press takes the playing
     * index as is, and any lookup failure is caught.
     */
    public final boolean handleDownKey() {
        if (channelListLayout.getVisibility() != View.GONE
            || catchUpLayout.getVisibility() != View.GONE) {
            return false;
        }

        if (infoView.getVisibility() == View.GONE) {
            infoView.setVisibility(View.VISIBLE);
            focusedView = infoView;
            selectedChannelIndex = liveTVActivity.findPlayingChannelIndex(channelList);
            resetHideTimers();
            try {
                if (!channelList.isEmpty()) {
                    showChannelInfo(channelList.get(selectedChannelIndex));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (infoView.getVisibility() == View.VISIBLE && channelList != null) {
            if (selectedChannelIndex == channelList.size() - 1) {
                showChannelInfo(channelList.get(0));
                selectedChannelIndex = 0;
            } else if (!channelList.isEmpty()) {
                selectedChannelIndex++;
                pendingIndex = selectedChannelIndex;
                if (pendingIndex < channelList.size()) {
                    showChannelInfo(channelList.get(pendingIndex));
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Acts only while the list and catch-up panels are hidden. If the info panel is hidden, it
     * shows the playing channel. If the panel is open and the previewed channel differs from the
     * playing one, it plays the previewed channel with the default player. For a locked channel
     * the password dialog is shown whatever parentalUnlocked says.
     */
    public final boolean handleCenterKey() {
        AppUtils.log("center123_", "onCenterClick");
        AppUtils.log("center123_ll_channel", String.valueOf(channelListLayout.getVisibility()));
        AppUtils.log("center123_rl_info", String.valueOf(infoView.getVisibility()));

        if (channelListLayout.getVisibility() != View.GONE
            || catchUpLayout.getVisibility() != View.GONE) {
            return false;
        }

        if (infoView.getVisibility() == View.GONE) {
            infoView.setVisibility(View.VISIBLE);
            focusedView = infoView;
            resetHideTimers();
            if (liveTVActivity.currentPlayingChannel != null) {
                showChannelInfo(liveTVActivity.currentPlayingChannel);
                selectedChannelIndex = liveTVActivity.findPlayingChannelIndex(channelList);
            }
            return true;
        } else if (infoView.getVisibility() == View.VISIBLE) {
            AppUtils.log("center123_", "elseeeiffff");
            // Returns false when the preview already is the playing channel, so the center key is
            // left to the activity.
            if (channelList == null || liveTVActivity.findPlayingChannelIndex(channelList) == selectedChannelIndex
                || channelList.isEmpty()) {
                return false;
            }
            if (channelList.get(selectedChannelIndex).getLiveTVModel().isParental_control()) {
                CustomDialogs.showPasswordAskDialog(
                    liveTVActivity,
                    new DialogListeners.ParentalDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            parentalUnlocked = true;
                            playChannel(
                                channelList,
                                channelList.get(selectedChannelIndex).getLiveTVModel(),
                                selectedChannelIndex,
                                MyApplication.getInstance().getPrefManager().getDefaultPlayerPackage()
                            );
                        }
                        @Override
                        public void onCancel(Dialog dialog) {}
                        @Override
                        public void onDismiss(Dialog dialog) {}
                    }
                );
            } else {
                playChannel(
                    channelList,
                    channelList.get(selectedChannelIndex).getLiveTVModel(),
                    selectedChannelIndex,
                    MyApplication.getInstance().getPrefManager().getDefaultPlayerPackage()
                );
            }
            return true;
        }
        return false;
    }

    /**
     * Entry point for keys forwarded by the activity; only ACTION_DOWN events are handled. The
     * D-pad keys share lastKeyTime as a one-second throttle: a press within 1000 ms of the last
     * accepted one is consumed without acting and does not move the timestamp. Example: presses at
     * 0, 400 and 1100 ms act, are swallowed, and act.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        AppUtils.log("channel_by_num", String.valueOf(keyCode));
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (!inputLocked) {
                    if (System.currentTimeMillis() - lastKeyTime < 1000) return true;
                    lastKeyTime = System.currentTimeMillis();
                    return handleUpKey();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!inputLocked) {
                    if (System.currentTimeMillis() - lastKeyTime < 1000) return true;
                    lastKeyTime = System.currentTimeMillis();
                    return handleDownKey();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!inputLocked) {
                    if (System.currentTimeMillis() - lastKeyTime < 1000) return true;
                    lastKeyTime = System.currentTimeMillis();
                    // With the Arabic interface language, left and right swap, so the arrows
                    // follow right-to-left reading order.
                    return MyApplication.getInstance().getPrefManager().getLanguage().equalsIgnoreCase("ar")
                        ? handleRightKey() : handleLeftKey();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!inputLocked) {
                    if (System.currentTimeMillis() - lastKeyTime < 1000) return true;
                    lastKeyTime = System.currentTimeMillis();
                    return MyApplication.getInstance().getPrefManager().getLanguage().equalsIgnoreCase("ar")
                        ? handleLeftKey() : handleRightKey();
                }
                break;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                // Digits bypass the throttle, so fast typing is not lost.
                if (!inputLocked) return handleNumberKey(keyCode);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (!inputLocked) {
                    if (System.currentTimeMillis() - lastKeyTime < 1000) return true;
                    lastKeyTime = System.currentTimeMillis();
                    return handleCenterKey();
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Enter skips the repeat guard used for the D-pad keys
                if (!inputLocked) return handleCenterKey();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A digit starts a new entry when the number panel is hidden or no digits are pending. It
     * closes the other panels, shows the number panel, and schedules a lookup three seconds after
     * this first digit; later digits do not reschedule it. Each digit is appended and shown.
     * Example: pressing 1, 2, 5 within three seconds looks up channel 125.
     */
    public final boolean handleNumberKey(int keyCode) {
        AppUtils.log("channel_no123_isEmpty", String.valueOf(TextUtils.isEmpty(channelNumberInput)));
        if (channelByNumberLayout.getVisibility() == View.GONE || TextUtils.isEmpty(channelNumberInput)) {
            hideChannelInfo();
            hideChannelList();
            catchUpLayout.setVisibility(View.GONE);
            channelByNumberLayout.setVisibility(View.VISIBLE);
            channelByNumberView.setVisibility(View.GONE);
            channelByNumberNotFoundText.setVisibility(View.GONE);
            // Looks up the typed number once the user stops entering digits
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.log("channel_no123_mHandler", String.valueOf(keyHandler));
                    // Parses the shown text, which holds the same digits as channelNumberInput;
                    // leading zeros vanish, so "0125" becomes 125.
                    findChannelByNumber(Long.parseLong(channelByNumberText.getText().toString()));
                    channelNumberInput = "";
                }
            }, 3000L);
        }

        int digit = -1;
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                digit = 0;
                break;
            case KeyEvent.KEYCODE_1:
                digit = 1;
                break;
            case KeyEvent.KEYCODE_2:
                digit = 2;
                break;
            case KeyEvent.KEYCODE_3:
                digit = 3;
                break;
            case KeyEvent.KEYCODE_4:
                digit = 4;
                break;
            case KeyEvent.KEYCODE_5:
                digit = 5;
                break;
            case KeyEvent.KEYCODE_6:
                digit = 6;
                break;
            case KeyEvent.KEYCODE_7:
                digit = 7;
                break;
            case KeyEvent.KEYCODE_8:
                digit = 8;
                break;
            case KeyEvent.KEYCODE_9:
                digit = 9;
                break;
        }

        AppUtils.log("channel_no123_number", String.valueOf(digit));
        AppUtils.log("channel_no123_number_text", String.valueOf(channelNumberInput));
        // digit stays -1 only for a non-digit key code, which handleKeyEvent never passes here.
        if (digit != -1) {
            channelNumberInput = channelNumberInput + String.valueOf(digit);
            AppUtils.log("channel_no123_number_text_1111", String.valueOf(channelNumberInput));
            channelByNumberText.setText(channelNumberInput);
        }
        return true;
    }

    /**
     * Looks the number up in the database under the connection's uid. On a hit it makes that
     * channel current, shows its info panel and loads its category; through loadChannelsFromDb,
     * that can replay the current channel when a last-watched name is stored. On a miss it shows
     * the not-found text and hides the number panel two seconds later.
     */
    @SuppressLint("StaticFieldLeak")
    public final void findChannelByNumber(final long channelNumber) {
        new AsyncTask<Void, Void, Void>() {
            public LiveChannelWithEpgModel channel;

            @Override
            public Void doInBackground(Void... voids) {
                channel = AppDatabase.initInstance(liveTVActivity)
                    .getLiveChannelWithEpg(connectionInfo.getUid(), channelNumber);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                AppUtils.log("channel_no123_", String.valueOf(channel));
                if (channel != null) {
                    channelByNumberLayout.setVisibility(View.GONE);
                    liveTVActivity.setCurrentPlayingChannel(channel, "LiveFullScreenFragment findChannelByNumber");
                    showChannelInfo(channel);
                    infoView.setVisibility(View.VISIBLE);
                    focusedView = infoView;
                    resetHideTimers();
                    liveTVActivity.selectedGroupName = channel.getLiveTVModel().getCategory_name();
                    loadChannelsFromDb(liveTVActivity.selectedGroupName);
                } else {
                    channelByNumberView.setVisibility(View.VISIBLE);
                    channelByNumberNotFoundText.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.log("channel_no123_", String.valueOf(channel));
                            channelByNumberLayout.setVisibility(View.GONE);
                        }
                    }, 2000L);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Plays in the app or in an external player chosen by package. For the default or internal
     * player, channels.get(position), not channelModel, becomes the current channel, so position
     * must index the list the channel came from. Otherwise the stream id is used as the URL if it
     * contains "http", else a live .ts URL is built. markChannelPlayed runs first in both cases,
     * and a null channel does nothing.
     */
    public final void playChannel(final List<LiveChannelWithEpgModel> channels, final LiveChannelModel channelModel, final int position, final String playerPkg) {
        if (channelModel != null) {
            markChannelPlayed(channelModel);
            if (playerPkg.equals(AppConstants.DEFAULT_PLAYER) || playerPkg.equals(AppConstants.INTERNAL_PLAYER)) {
                liveTVActivity.setCurrentPlayingChannel(channels.get(position), "LiveFullScreenFragment onchannel click");
                liveTVActivity.selectedGroupName = channelModel.getCategory_name();
                liveTVActivity.playChannel(liveTVActivity.currentPlayingChannel.getLiveTVModel(), "LiveFullScreenFragment onChannelClick 1");
            } else {
                String liveUrl;
                // Matches "http" anywhere in the id, so an id holding a full link is passed
                // straight to the external player.
                if (channelModel.getStream_id().contains("http")) {
                    liveUrl = channelModel.getStream_id();
                } else {
                    liveUrl = CommonMethods.buildStreamUrl(liveTVActivity, connectionInfo, "live", channelModel.getStream_id(), "ts");
                }
                // A null URL from buildStreamUrl means no external player is opened.
                if (liveUrl != null) {
                    CommonMethods.openExternalPlayer(liveTVActivity, playerPkg, liveUrl);
                }
            }
        }
    }

    /**
     * Listener for the catch-up request. onResponse parses the reply into catchupShows, and
     * onSuccess displays that list, so onSuccess relies on onResponse having run first for the
     * same request.
     */
    public HttpRequestTask.RequestListener catchUpCallback = new HttpRequestTask.RequestListener() {
        public ArrayList<CatchupShowModel> catchupShows;

        @Override
        public void onStart() {
            catchUpProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(String result, int code) {
            catchUpProgressBar.setVisibility(View.GONE);
            catchUpNoChannelText.setVisibility(View.VISIBLE);
            // On failure the catch-up panel becomes focusedView, so the 15-second timer closes it.
            focusedView = catchUpLayout;
            resetHideTimers();
        }

        @Override
        public void onSuccess() {
            catchUpProgressBar.setVisibility(View.GONE);
            catchUpNoChannelText.setVisibility(View.GONE);
            showCatchUpShows(catchupShows);
        }

        // Keeps only programmes whose has_archive is the integer 1 and whose start_timestamp falls
        // on today's date as formatDate renders it; one without start_timestamp is never added.
        // Title and description arrive Base64-encoded and are decoded as UTF-8. Each kept show
        // gets the playing channel's stream id, and the kept list is reversed from the feed order.
        @Override
        public void onResponse(String result) {
            catchupShows = new ArrayList<>();
            try {
                JSONObject masterObject = new JSONObject(result);
                if (masterObject.has("epg_listings")) {
                    JSONArray epgListings = masterObject.getJSONArray("epg_listings");
                    for (int i = 0; i < epgListings.length(); i++) {
                        JSONObject programObject = epgListings.getJSONObject(i);
                        // The instanceof check drops a has_archive sent as the string "1".
                        if (programObject.has("has_archive") && programObject.get("has_archive") instanceof Integer
                            && programObject.getInt("has_archive") == 1) {
                            CatchupShowModel catchupShow = new CatchupShowModel();
                            catchupShow.setStream_id(liveTVActivity.currentPlayingChannel.getLiveTVModel().getStream_id());

                            if (programObject.has("id")) {
                                catchupShow.setId(programObject.getString("id"));
                            }
                            if (programObject.has("epg_id")) {
                                catchupShow.setEpg_id(programObject.getString("epg_id"));
                            }
                            if (programObject.has("title")) {
                                byte[] decodedBytes = Base64.decode(programObject.getString("title"), Base64.DEFAULT);
                                catchupShow.setProgramTitle(new String(decodedBytes, "UTF-8"));
                            }
                            if (programObject.has("lang")) {
                                catchupShow.setLang(programObject.getString("lang"));
                            }
                            if (programObject.has("description")) {
                                byte[] decodedDesc = Base64.decode(programObject.getString("description"), Base64.DEFAULT);
                                catchupShow.setDescription(new String(decodedDesc, "UTF-8"));
                            }
                            if (programObject.has("channel_id")) {
                                catchupShow.setChannel_id(programObject.getString("channel_id"));
                            }
                            if (programObject.has("now_playing")) {
                                catchupShow.setNow_playing(programObject.getInt("now_playing"));
                            }
                            if (programObject.has("has_archive")) {
                                catchupShow.setHas_archive(programObject.getInt("has_archive"));
                            }
                            if (programObject.has("end")) {
                                catchupShow.setEnd(programObject.getString("end"));
                            }
                            if (programObject.has("start")) {
                                catchupShow.setStart(programObject.getString("start"));
                            }
                            if (programObject.has("stop_timestamp")) {
                                catchupShow.setStop_timestamp(programObject.getString("stop_timestamp"));
                            }
                            if (programObject.has("start_timestamp")) {
                                String startTimestamp = programObject.getString("start_timestamp");
                                catchupShow.setStart_timestamp(startTimestamp);
                                // Seconds are multiplied by 1000 to milliseconds before
                                // formatting, matching currentTimeMillis on the next line.
                                String showDateString = AppUtils.formatDate(Long.parseLong(startTimestamp) * 1000);
                                AppUtils.log("catch121_date_string", String.valueOf(showDateString));
                                String currentDateString = AppUtils.formatDate(System.currentTimeMillis());
                                if (showDateString != null && showDateString.equals(currentDateString)) {
                                    catchupShows.add(catchupShow);
                                }
                            }
                        }
                    }
                    Collections.reverse(catchupShows);
                }
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Builds the multipart form body for the catch-up request: account credentials, the action
        // name and the playing channel's stream id. It requires currentPlayingChannel, which
        // loadCatchUpData checks before starting the request.
        @Override
        public RequestBody getCookies() {
            return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("username", connectionInfo.getUsername())
                .addFormDataPart("password", connectionInfo.getPassword())
                .addFormDataPart("action", "get_simple_data_table")
                .addFormDataPart("stream_id", liveTVActivity.currentPlayingChannel.getLiveTVModel().getStream_id())
                .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers are added to the request.
            return null;
        }
    };

    @Override
    public void onClick(View view) {
        // The category arrows share lastKeyTime with the D-pad, so an arrow click within a second
        // of an accepted key press is ignored.
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_left_category:
                if (System.currentTimeMillis() - lastKeyTime < 1000) return;
                lastKeyTime = System.currentTimeMillis();
                shiftLeftCategory();
                resetHideTimers();
                break;
            case R.id.iv_right_category:
                if (System.currentTimeMillis() - lastKeyTime < 1000) return;
                lastKeyTime = System.currentTimeMillis();
                shiftRightCategory();
                resetHideTimers();
                break;
            case R.id.btn_subtitle:
                liveTVActivity.getSubtitleTrackInfo();
                break;
            // Swaps the info panel for a freshly rebuilt channel list and starts its hide timer.
            case R.id.open_channel_list:
                infoView.setVisibility(View.GONE);
                if (channelList != null) {
                    populateChannelList(channelList);
                }
                channelListLayout.setVisibility(View.VISIBLE);
                focusedView = channelListLayout;
                resetHideTimers();
                break;
            case R.id.player_view:
                // Taps on the player toggle the info panel only while the channel list is hidden.
                if (channelListLayout.getVisibility() != View.GONE) return;
                if (infoView.getVisibility() == View.GONE) {
                    infoView.setVisibility(View.VISIBLE);
                    focusedView = infoView;
                    resetHideTimers();
                    if (channelList != null) {
                        try {
                            Log.e(TAG, "onClick: local_currentSelectedChannel :" + selectedChannelIndex);
                            Log.e(TAG, "onClick: current_channelList :" + channelList.size());
                            // If selectedChannelIndex is past the end of the current list, the
                            // exception is caught and the panel keeps its previous content.
                            showChannelInfo(channelList.get(selectedChannelIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    infoView.setVisibility(View.GONE);
                    focusedView = null;
                }
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((LiveTVActivity) context).setAdsListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Time of the last accepted D-pad or arrow action, in epoch milliseconds; starting at 0 lets
     * the first press pass the one-second check.
     */
    public long lastKeyTime = 0L;
}
