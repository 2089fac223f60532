/*
 * Shows a live TV guide with a category list, an EPG grid of the chosen category's channels, and a
 * detail panel for the focused programme. Loading runs in stages: ChannelListLoader reads category
 * rows for the connection, setupCategoryRecycler restores the saved group and calls
 * showChannelsForGroup, and that either takes channels from the activity's channelsByGroup map or
 * queries them through loadChannelsForGroup. An EPG click plays a channel through LiveTVActivity,
 * while onEventSelected runs two background steps and then builds a popup whose items
 * PopupItemListener handles. Parental control gates groups and channels with a password dialog,
 * and isNavigationLocked, set while an ad plays, makes most handlers return early. Static getters
 * and forward methods let the listener classes reach this fragment's fields and actions.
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
import brinenia.tv.videoplayer.epg.EpgAdapter;
import brinenia.tv.videoplayer.epg.EPGView;
import brinenia.tv.videoplayer.ui.activities.FetchDataActivity;
import brinenia.tv.videoplayer.ui.activities.LiveTVActivity;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import org.greenrobot.eventbus.EventBus;

/**
 * PlaybackStateListener supplies the ad start and finish callbacks, OnClickListener serves the
 * settings icon, player view and back icon, and NetworkStateListener copies connectivity into
 * MyApplication.isInternetActive.
 */
public class LiveEpgFragment2 extends Fragment implements DialogListeners.PlaybackStateListener, View.OnClickListener, NetworkMonitor.NetworkStateListener {


    public static final String TAG = "LiveEPGFragment";


    /**
     * Assigned in onCreate by casting getActivity(), and onAttach casts the context the same way,
     * so this fragment only works inside a LiveTVActivity.
     */
    public LiveTVActivity liveTvActivity;
    /**
     * Channels of the group now shown, in EPG row order. The positions passed by epgListener, the
     * event popup and the forward methods all index this list, so replacing it while a popup is
     * open makes those positions refer to other channels.
     */
    public List<LiveChannelWithEpgModel> channelList;
    public EPGView epgView;
    public TextView nameText;
    public RelativeLayout epgDetailLayout;
    public LinearLayout groupLayout, categoryLayout;
    public TextView groupNameText, noInfoText, topGroupNameText, programmeNameText, programmeTimeText, programmeDescText, downloadSpeedText;
    public ImageView backIcon, settingsIcon;
    public ProgressBar progressBar;
    /**
     * Set in onCreate from the activity's display setting and used by showEpgDetail to format
     * programme start and end times.
     */
    public SimpleDateFormat timeFormat;
    public LiveVerticalGridView groupRecycler, categoryRecycler;
    /**
     * Copied from the activity in onCreate; loadLiveChannels and loadChannelsForGroup skip their
     * database work while it is null.
     */
    public ConnectionInfoModel connectionInfo;
    /**
     * Category rows filled by ChannelListLoader. findSavedCategoryIndex casts every row to
     * LiveChannelModel, and toggleFavourite adjusts the channel count of the row at index 1.
     */
    public List<BaseModel> categoryList;
    public NetworkMonitor networkMonitor;
    /**
     * One shared popup: each show method dismisses the previous popup before building a new one,
     * and the listener classes close it through getPopupWindow.
     */
    public PopupWindow popupWindow;
    public View playerView;


    /**
     * Read once when the fragment object is created; showEventPopup offers the reminder item only
     * when this is non-null and getRemind_me() returns true.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getremoteconfig();
    public ProgressDialog progressDialog;

    /**
     * Static, so its value is shared by every instance. When true, play actions call playChannel
     * and close the popup instead of switching to fragment 1.
     */
    public static boolean isFullscreenPlayer = false;

    public String selectedChannelName = "";
    /**
     * True between onAdStarted and onAdFinished. The EPG listener, category clicks and player view
     * clicks return early while it is set.
     */
    public boolean isNavigationLocked = false;
    /**
     * Set true when the password for a locked group is confirmed and false when an open group is
     * chosen. While true, channel clicks and popup play actions skip the per-channel password
     * prompt.
     */
    public boolean isParentalUnlocked = false;
    /**
     * PopupItemListener checks this permission before it forwards a recording option.
     */
    public static String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Uses the Looper of the thread that constructs the fragment, and only ever schedules
     * hideProgressRunnable.
     */
    public Handler handler = new Handler();
    /**
     * Posted with a 2000 ms delay after an archive change and again in onStart. The null and
     * isShowing checks make a late or repeated run harmless.
     */
    public Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    };



    /**
     * Attached to epgView in bindViews. Every channel position it receives is an index into
     * channelList.
     */
    public EPGView.OnEpgActionListener epgListener = new EPGView.OnEpgActionListener() {
        @Override
        public void onEventSelected(int currentChannelPosition, final EPGModel currentEPGModel, Object view) {

            // Starts the popup chain loadExternalPlayers, then checkRecordingAndShowPopup, then
            // showEventPopup, each hop after a background read; it is ignored while an ad plays.
            if (!isNavigationLocked) {
            Log.e(TAG, "onDoubleClick: " + currentChannelPosition);
            loadExternalPlayers(currentChannelPosition, currentEPGModel, view);
            }
        }

        @Override
        public void onEventClicked(int channelPosition,final EPGModel currentEPGModel, final Object view) {
            // A click on a slot without a programme model does nothing.
            if (isNavigationLocked || currentEPGModel == null ) return;

            // The password is asked only when isParentalUnlocked is false and the channel itself
            // is marked parental. On confirm the dialog runs the same play steps as the open
            // branch below.
            if (isParentalUnlocked == false && channelList.get(channelPosition).getLiveTVModel().isParental_control()) {
                CustomDialogs.showPasswordAskDialog(getLiveTvActivity(LiveEpgFragment2.this), new DialogListeners.ParentalDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {

                        // The channel goes to the activity and its name to preferences before
                        // playback, so findSavedChannel can select it again after the group is
                        // reloaded.
                        getLiveTvActivity(LiveEpgFragment2.this).currentPlayingChannel = channelList.get(channelPosition);
                        MyApplication.getPref().setLastPlayedChannelName(getLiveTvActivity(LiveEpgFragment2.this).currentPlayingChannel.getLiveTVModel().getName());
                        getLiveTvActivity(LiveEpgFragment2.this).playChannel(getLiveTvActivity(LiveEpgFragment2.this).currentPlayingChannel.getLiveTVModel(), "LiveEPGFragment epgListener 1");
                        showEpgDetail(currentEPGModel);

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
                getLiveTvActivity(LiveEpgFragment2.this).currentPlayingChannel = channelList.get(channelPosition);
                MyApplication.getPref().setLastPlayedChannelName( getLiveTvActivity(LiveEpgFragment2.this).currentPlayingChannel.getLiveTVModel().getName());
                getLiveTvActivity(LiveEpgFragment2.this).playChannel(getLiveTvActivity(LiveEpgFragment2.this).currentPlayingChannel.getLiveTVModel(), "LiveEPGFragment epgListener 2");
                showEpgDetail(currentEPGModel);

            }

        }

        @Override
        public void onEventChanged(int currentChannelPosition, EPGModel currentEPGModel) {
            // Focus changes only refresh the detail panel; unlike a click they never start
            // playback.
            if (isNavigationLocked)
                return;
            else {
                AppUtils.log("epgClick3211_","onSelected");
                AppUtils.log("epgClick3211_onClick", String.valueOf(currentEPGModel));
                if (currentEPGModel != null) {

                    showEpgDetail(currentEPGModel);
                }
            }

        }
    };
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String argParam1;
    public String argParam2;

    public LiveEpgFragment2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LiveEpgFragment2.
     */
    public static LiveEpgFragment2 newInstance(String param1, String param2) {
        LiveEpgFragment2 fragment = new LiveEpgFragment2();
        // onCreate reads these two arguments back into argParam1 and argParam2.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here but registered only in onStart and removed in onStop, so network changes
        // arrive only while the fragment is started.
        networkMonitor = NetworkMonitor.NetworkMonitorHolder.getInstance(requireContext());
        // bindViews and every loader depend on liveTvActivity, timeFormat and connectionInfo, so
        // they must be set here before any view is created.
        liveTvActivity = (LiveTVActivity) getActivity();
        timeFormat = CommonMethods.getTimeDisplayFormat(liveTvActivity);
        connectionInfo = liveTvActivity.connectionInfo;
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_epg_purple, container, false);
        Log.e(TAG, "onCreateView: called");
        // Views are bound before loadCategories because the loader's callbacks write to
        // categoryRecycler, epgView and the text fields.
        bindViews(view);

        loadCategories();
        return view;
    }


    /**
     * Get Saved Sort Type
     *
     * @return Sort Type
     */
    public final int getSavedSortType() {
        // The sort dialog in showSettingsPopup uses this value as its preselected choice.
        return MyApplication.getPref().getSortType();

    }


    @SuppressLint("StaticFieldLeak")
    public final void addReminder(final EPGModel model, int currentChannelPosition) {
        // A one-element array lets the background thread pass the insert result to onPostExecute;
        // it starts at -1.
        final long[] uid = {-1};
        // The channel is taken from channelList on the calling thread before the task starts, so
        // the stored entry matches the position at click time.
        LiveChannelModel liveChannelModel =  channelList.get(currentChannelPosition).getLiveTVModel();
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> addremindertask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The schedule entry holds connection id, stream id, programme title, start time
                // and end time.
                uid[0] = ContentRepository.initInstance(getLiveTvActivity(LiveEpgFragment2.this)).insertLiveScheduleEntry(
                        liveChannelModel.getConnection_id(),
                        liveChannelModel.getStream_id(),
                        model.getProgramme_title(),
                        model.getStart_time(),
                        model.getEnd_time()
                );
                Log.e(TAG, "doInBackground:  uid[0]  " + uid[0]);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Only a result of 0 schedules the alarm and shows the added message; any other
                // returned value shows the already-added message and schedules nothing.
                if (uid[0] == 0) {
                    CommonMethods.scheduleEpgAlarm(getLiveTvActivity(LiveEpgFragment2.this), liveChannelModel, model, getConnectionInfo(LiveEpgFragment2.this));
                    Toast.makeText(getLiveTvActivity(LiveEpgFragment2.this), getLiveTvActivity(LiveEpgFragment2.this).getResources().getString(R.string.str_programm_added_to_reminder), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getLiveTvActivity(LiveEpgFragment2.this), getLiveTvActivity(LiveEpgFragment2.this).getResources().getString(R.string.str_programme_alredy_added_in_reminder), Toast.LENGTH_LONG).show();
                }
            }
        };
        // Runs on the shared thread pool rather than the default serial executor, so it can
        // overlap with the other background tasks in this fragment.
        addremindertask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @SuppressLint("StaticFieldLeak")
    public final void scheduleRecording(final EPGModel model, final int currentChannelPosition, ConnectionInfoModel connectionInfoModel) {
    }

    @SuppressLint("StaticFieldLeak")
    public final void removeScheduledRecording(final EPGModel model, final int currentChannelPosition) {
    }









    /**
     * Returns one minute before the given time in milliseconds. For endtime 1,000,000 the result
     * is 1,000,000 − 60,000 = 940,000.
     */
    public static long getReminderTime(long endtime) {
        return endtime - TimeUnit.MINUTES.toMillis(1);
    }








    /**
     * Archive/Remove Channel
     *
     * @param isArchive Archive {true} Or Remove {false}
     */
    @SuppressLint("StaticFieldLeak")
    public final void archiveChannel(final boolean isArchive, final String streamIds, final List<BaseModel> channelItems, int adapterPosition) {
        // Only the "fromlivetv" source tag writes anything. For any other tag the task still shows
        // the progress dialog, hides it later and reloads the categories.
        @SuppressLint("StaticFieldLeak") AsyncTask<String, String, String> setArchive = new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                switch (getSourceTag()) {
                    case "fromlivetv":
                        // streamIds holds the category id that onChannelClicked passed in;
                        // isArchive true marks that category archived and false clears the mark.
                        ContentRepository.initInstance(getLiveTvActivity(LiveEpgFragment2.this)).setLiveArchived(getConnectionInfo(LiveEpgFragment2.this).getUid(), streamIds, isArchive);


                        break;
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Any pending hide is replaced, so the dialog closes 2 s after the latest change.
                // The reload then applies the new archive state, because ChannelListLoader picks
                // its query from the show-archive preference.
                handler.removeCallbacks(hideProgressRunnable);
                handler.postDelayed(hideProgressRunnable, 2000);
                loadCategories();

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog cannot be cancelled by the user, so it stays until
                // hideProgressRunnable runs.
                progressDialog = new ProgressDialog(getLiveTvActivity(LiveEpgFragment2.this), R.style.MyPorgressDialogStyle);
                progressDialog.setMessage(getLiveTvActivity(LiveEpgFragment2.this).getResources().getString(R.string.please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        };
        setArchive.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The toast appears as soon as the task is queued, before the database write has finished.
        if (isArchive) {
            Toast.makeText(liveTvActivity, liveTvActivity.getResources().getString(R.string.str_archived_successfully), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(liveTvActivity, liveTvActivity.getResources().getString(R.string.str_archived_removed_successfully), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Add/Remove Channel from Favourite
     *
     * @param isAdded "add" to add, any other value removes
     */
    @SuppressLint("StaticFieldLeak")
    public final void toggleFavourite(final String isAdded, final LiveChannelModel liveChannelModel, final int position, final Object holder) {
        // The database flag and the in-memory model are both changed on the background thread;
        // every UI change waits for onPostExecute.
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> updateall = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                if (isAdded.equalsIgnoreCase("add")) {

                        Log.e(TAG, "doInBackground: liveChannelModel"+ String.valueOf(liveChannelModel));

                    ContentRepository.initInstance(getLiveTvActivity(LiveEpgFragment2.this)).setLiveChannelFavouriteAlt(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), true);
                    liveChannelModel.setFavourite(true);

                } else {
                    ContentRepository.initInstance(getLiveTvActivity(LiveEpgFragment2.this)).setLiveChannelFavouriteAlt(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), false);
                    liveChannelModel.setFavourite(false);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (isAdded.equalsIgnoreCase("add")) {
                    // Visible feedback happens only when the holder is an
                    // EpgAdapter.ChannelViewHolder; with any other holder, or null, the change is
                    // saved without icon, event, toast or count update.
                    if (holder != null && holder instanceof EpgAdapter.ChannelViewHolder) {
                        ((EpgAdapter.ChannelViewHolder) holder).favouriteIcon.setVisibility(View.VISIBLE);
                        // Posts a FavouriteEvent with the row position and the new state on the
                        // default EventBus, for subscribers outside this fragment.
                        EventBus.getDefault().post(new FavouriteEvent(position, true));
                        Toast.makeText(getLiveTvActivity(LiveEpgFragment2.this), getLiveTvActivity(LiveEpgFragment2.this).getResources().getString(R.string.str_added_to_favourite), Toast.LENGTH_SHORT).show();
                        if (categoryAdapter != null) {
                            // Adds one to the channel count of the category row at index 1 and
                            // redraws that row. categoryList.size() is passed as the change
                            // payload.
                            if (categoryList.get(1) instanceof LiveChannelModel) {
                                int countt = ((LiveChannelModel) categoryList.get(1)).getChannel_count_per_group();
                                ((LiveChannelModel) categoryList.get(1)).setChannel_count_per_group(countt + 1);
                            }
                            categoryAdapter.notifyItemChanged(1, categoryList.size());
                        }
                    }
                } else {
                    if (holder != null && holder instanceof EpgAdapter.ChannelViewHolder) {
                        ((EpgAdapter.ChannelViewHolder) holder).favouriteIcon.setVisibility(View.GONE);
                        EventBus.getDefault().post(new FavouriteEvent(position, false));
                        Toast.makeText(getLiveTvActivity(LiveEpgFragment2.this), getLiveTvActivity(LiveEpgFragment2.this).getResources().getString(R.string.str_remove_from_favourite1), Toast.LENGTH_SHORT).show();

                        // Lowers the same row's count without going below 0: a count of 3 becomes
                        // 2, and a count of 0 stays 0.
                        if (categoryList.get(1) instanceof LiveChannelModel) {
                            int countt = ((LiveChannelModel) categoryList.get(1)).getChannel_count_per_group();
                            if (((LiveChannelModel) categoryList.get(1)).getChannel_count_per_group() != 0)
                                ((LiveChannelModel) categoryList.get(1)).setChannel_count_per_group(countt - 1);
                            categoryAdapter.notifyItemChanged(1, categoryList.size());
                        }
                    }
                }
            }
        };
        updateall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }






    /**
     * Load External Players
     *
     * @param currentChannelPosition Channel position
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadExternalPlayers(final int currentChannelPosition, final EPGModel liveEpgProgrammesModel, Object holder) {
        // Reads the external player list off the main thread, then hands it to
        // checkRecordingAndShowPopup, which does a second background read before the popup
        // appears.
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> listPlayers = new AsyncTask<Void, Void, Void>() {
            List<ExternalPlayerModel> externalPlayers;

            @Override
            protected Void doInBackground(Void... voids) {
                externalPlayers = ContentRepository.initInstance(getLiveTvActivity(LiveEpgFragment2.this)).listExternalPlayers();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                checkRecordingAndShowPopup(currentChannelPosition, liveEpgProgrammesModel, externalPlayers, holder);
            }
        };
        listPlayers.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Check EPGModel has Scheduled Recording  and Check is Channel Added to Favourites
     *
     * @param currentChannelPosition Selected Channel Position
     * @param epgProgrammesModel     EGPModel
     * @param externalPlayers        List of External Player
     * @param holder                 View holder
     */
    @SuppressLint("StaticFieldLeak")
    public final void checkRecordingAndShowPopup(final int currentChannelPosition, final EPGModel epgProgrammesModel, final List<ExternalPlayerModel> externalPlayers, Object holder) {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> checkrecord = new AsyncTask<Void, Void, Void>() {
            private boolean hasRecording = false;
            private boolean isFav = false;
            LiveChannelModel liveChannelModel;

            @Override
            protected Void doInBackground(Void... voids) {
                // When channelList is null both flags stay false and liveChannelModel stays null,
                // and showEventPopup is still called with those values.
                if (channelList != null) {
                    liveChannelModel =  channelList.get(currentChannelPosition).getLiveTVModel();
                    // Favourite state comes from the in-memory model, which toggleFavourite also
                    // updates, not from a fresh database read.
                    isFav = liveChannelModel.isFavourite();
                    AppUtils.log("recording12345_liveChannelModel", String.valueOf(liveChannelModel));
                    AppUtils.log("recording12345_event", String.valueOf(epgProgrammesModel));

                    // A recording matches by connection id, channel name, programme title and
                    // programme start time.
                    hasRecording = ContentRepository.initInstance(getLiveTvActivity(LiveEpgFragment2.this)).hasRecordingForShow(liveChannelModel.getConnection_id(), liveChannelModel.getName(), epgProgrammesModel.getProgramme_title(), epgProgrammesModel.getStart_time());
                    AppUtils.log("recording12345_result", String.valueOf(hasRecording));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showEventPopup(currentChannelPosition, epgProgrammesModel, externalPlayers, hasRecording, isFav, liveChannelModel, holder);
            }
        };
        checkrecord.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Remember the selected group and show its channels
     *
     * @param model BaseModel
     */
    public final void checkParentalControl(final BaseModel model) {
        Log.e(TAG, "checkParentalControl: called");

        // Only a LiveChannelModel row updates the selected group and the saved last group name;
        // any other model goes to resetPopupAndShowGroup with the previous selection.
        if (model instanceof LiveChannelModel) {
            LiveChannelModel channel_model = (LiveChannelModel) model;
            liveTvActivity.selectedGroupName = channel_model.getCategory_name();
            MyApplication.getPref().setLastPlayedGroupName(liveTvActivity.selectedGroupName);
            channel_model.isParental_control();
        }
        resetPopupAndShowGroup(model);
    }

    /**
     * Show the archive popup for a long-pressed category
     *
     * @param channel_list Category List
     */
    public final void onChannelClicked(List<BaseModel> channel_list, final int adapterPosition, CategoryAdapter3.CategoryViewHolder holder) {
        // The row's category id is what showArchivePopup and archiveChannel later receive as
        // streamId.
        LiveChannelModel liveChannelModel = (LiveChannelModel) channel_list.get(adapterPosition);
        // The static sourceTag is set before the popup is built, because both showArchivePopup and
        // archiveChannel branch on it.
        sourceTag = "fromlivetv";
        showArchivePopup(holder.itemView, liveChannelModel.getCategory_id(), channel_list, adapterPosition, sourceTag);
    }

    /**
     * Load Live Channels
     */
    public final void loadLiveChannels() {
        // Nothing loads while connectionInfo is null, and the category list keeps its current
        // content.
        if (connectionInfo != null) {
            // Sets the fragment's mediaType, read through getMediaType; the loader keeps its own
            // copy in its field.
            mediaType = "live";
            new ChannelListLoader("live").execute();
        }
    }


    public final void loadCategories() {
        // Runs from onCreateView and after each archive change.
        loadLiveChannels();


    }







    /**
     * Save Sort and Reload Categories
     *
     * @param savedSortType Saved Sort Type
     */
    public final void saveSortAndReload(int savedSortType) {
        // The preference is saved before clearing and reloading. Clearing empties the list the
        // current category adapter was built with, and the loader later replaces categoryList with
        // a new list.
        saveSortPreference(savedSortType);
        if (categoryList != null)
            categoryList.clear();
        loadLiveChannels();



    }

    /**
     * Save Sort Preference
     *
     * @param sortType Sort Type
     */
    public final void saveSortPreference(int sortType) {
        Log.e(TAG, "savesorttopref:sort_type: " + sortType);

        MyApplication.getInstance().getPrefManager().setSortType(sortType);

    }








    /**
     * Bind and setup view
     *
     * @param view Inflated view
     */
    public final void bindViews(View view) {
        // Must run before any loader finishes, since the loader callbacks write to these views.
        backIcon = view.findViewById(R.id.epg_back_icon1);
        groupNameText = view.findViewById(R.id.epg_group_name1);
        noInfoText = view.findViewById(R.id.epg_text_no_information);
        epgDetailLayout = view.findViewById(R.id.rl_epg_detail);
        programmeTimeText = view.findViewById(R.id.epg_current_programme_time);
        programmeNameText = view.findViewById(R.id.epg_current_programme_name);
        programmeDescText = view.findViewById(R.id.live_current_epg_description);
        groupLayout = view.findViewById(R.id.ll_group);
        categoryLayout = view.findViewById(R.id.ll_cat);
        topGroupNameText = view.findViewById(R.id.text_top_group_name);
        groupRecycler = view.findViewById(R.id.recycler_group);
        epgView = view.findViewById(R.id.epg_view);
        progressBar = view.findViewById(R.id.epg_progressBar);
        playerView = view.findViewById(R.id.player_view);
        // The player view, back icon, group name and settings icon all route clicks to this
        // fragment's onClick.
        playerView.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        groupNameText.setOnClickListener(this);

        // Connects EPG clicks, focus changes and selections to epgListener.
        epgView.setOnActionListener(epgListener);
        downloadSpeedText = view.findViewById(R.id.text_downloadspeed);
        categoryRecycler = view.findViewById(R.id.live_category_recycler);
        settingsIcon = view.findViewById(R.id.iv_settingtopic);
        settingsIcon.setOnClickListener(this);
        nameText = view.findViewById(R.id.txtname);
        // Gaining focus plays the scale-in animation and applies the focus colour; losing focus
        // scales back and tints white. setFillAfter keeps the final scale after each animation
        // ends.
        settingsIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Animation fadeIn = AnimationUtils.loadAnimation(getLiveTvActivity(LiveEpgFragment2.this), R.anim.scale_in_tv);
                    getSettingsIcon(LiveEpgFragment2.this).startAnimation(fadeIn);
                    fadeIn.setFillAfter(true);
                    getSettingsIcon(LiveEpgFragment2.this).setColorFilter(ContextCompat.getColor(getLiveTvActivity(LiveEpgFragment2.this), R.color.splash_focus_color));
                } else {

                    Animation fadeOut = AnimationUtils.loadAnimation(getLiveTvActivity(LiveEpgFragment2.this), R.anim.scale_out_tv);
                    getSettingsIcon(LiveEpgFragment2.this).startAnimation(fadeOut);
                    fadeOut.setFillAfter(true);
                    getSettingsIcon(LiveEpgFragment2.this).setColorFilter(ContextCompat.getColor(getLiveTvActivity(LiveEpgFragment2.this), com.fof.android.vlcplayer.R.color.white));

                }
            }
        });
    }


    /**
     * Clear the playing channel and show channels of the selected group
     *
     * @param model Selected Group BasemModel
     */
    public final void resetPopupAndShowGroup(BaseModel model) {
        // Clearing currentPlayingChannel means showChannelsForGroup passes null to
        // epgView.selectChannel when the channels come from channelsByGroup; on the database path
        // findSavedChannel sets it again.
        liveTvActivity.currentPlayingChannel = null;
        showChannelsForGroup(liveTvActivity.selectedGroupName);
    }

    /**
     * Find Saved Category from List
     *
     * @return Saved Category Index
     */
    public final int findSavedCategoryIndex() {
        // Scans for the first row whose category name equals the saved group name, stores that
        // index as the activity's groupIndex and returns it. A null or empty list, no saved name,
        // or no match returns -1 and leaves groupIndex unchanged. Example: rows A, B, C with saved
        // name B return 1.
        if (categoryList != null && !categoryList.isEmpty() && !MyApplication.getPref().getLastPlayedGroupName().equals("")) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (((LiveChannelModel) categoryList.get(i)).getCategory_name().equals(MyApplication.getPref().getLastPlayedGroupName())) {
                    liveTvActivity.groupIndex = i;
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Find Saved Channel in the Channel List
     *
     * @return Saved Channel or null
     */
    public final LiveChannelWithEpgModel findSavedChannel() {
        // Returns the first channel whose name equals the saved last-played name and records its
        // index as the activity's playingIndex. When no name is saved, the list is null or empty,
        // or nothing matches, playingIndex becomes 0 and null is returned.
        if (!MyApplication.getPref().getLastPlayedChannelName().equals("") && channelList != null && !channelList.isEmpty()) {
            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).getLiveTVModel().getName()
                        .equals(MyApplication.getPref().getLastPlayedChannelName())) {
                    liveTvActivity.playingIndex = i;
                    return channelList.get(i);
                }
            }
            liveTvActivity.playingIndex = 0;
        } else {
            liveTvActivity.playingIndex = 0;
        }
        return null;
    }
    /**
     * Set to "live" by loadLiveChannels and read through getMediaType.
     */
    public String mediaType = null;

    @SuppressLint("StaticFieldLeak")
    public class ChannelListLoader extends AsyncTask<Void, Void, Void> {
        public String mediaType;


        public ChannelListLoader(String media_type) {
            mediaType = media_type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The old list is emptied on the main thread first. If the query then returns null,
            // categoryList stays this empty list, or stays null, and setupCategoryRecycler hides
            // the recycler.
            if (categoryList != null)
                categoryList.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            List<LiveChannelModel> channel_list = null;

            // Two preferences pick one of four queries. Sort off with archive shown uses
            // listLiveChannelsSortedMode, sort off without archive uses
            // listLiveChannelsGroupedRaw, sort on with archive uses listLiveChannelsSortedMode2,
            // and sort on without archive uses listLiveChannelsSortedMode3.
            if (!MyApplication.getInstance().getPrefManager().isSortEnabled()) {
                if (MyApplication.getInstance().getPrefManager().isShowArchive()) {
                    channel_list = ContentRepository.initInstance(getLiveTvActivity(LiveEpgFragment2.this)).listLiveChannelsSortedMode(connectionInfo.getUid(), true, mediaType);
                } else {
                    channel_list = ContentRepository.initInstance(getLiveTvActivity(LiveEpgFragment2.this)).listLiveChannelsGroupedRaw(connectionInfo.getUid(), true, mediaType);
                }
            } else {
                if (MyApplication.getInstance().getPrefManager().isShowArchive()) {
                    channel_list = ContentRepository.initInstance(getLiveTvActivity(LiveEpgFragment2.this)).listLiveChannelsSortedMode2(connectionInfo.getUid(), true, mediaType);
                } else {
                    channel_list = ContentRepository.initInstance(getLiveTvActivity(LiveEpgFragment2.this)).listLiveChannelsSortedMode3(connectionInfo.getUid(), true, mediaType);
                }
            }
            AppUtils.log("live123_", String.valueOf(channel_list));

            if (channel_list != null) {
                AppUtils.log("live123_", String.valueOf(channel_list.size()));
                // categoryList is replaced by a new list on the background thread; the earlier
                // adapter keeps the emptied old instance.
                categoryList = new ArrayList<>();

                categoryList.addAll(channel_list);


            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            setupCategoryRecycler(categoryList);
        }

    }

    /**
     * Rebuilt on every setupCategoryRecycler call; toggleFavourite null-checks it in the add
     * branch before redrawing.
     */
    public CategoryAdapter3 categoryAdapter;

    /**
     * Setup Recycler for Categories
     *
     * @param channel_list Category List
     */
    public final void setupCategoryRecycler(final List<BaseModel> channel_list) {
        // A null or empty list hides the recycler and skips selection, parental checks and group
        // loading.
        if (channel_list != null && channel_list.size() > 0) {
            Log.e(TAG, "setRecycler: channel_list is not empty:" + channel_list.size());
            categoryRecycler.setVisibility(View.VISIBLE);
            Log.e(TAG, "Last selected Group Name..... : " + MyApplication.getPref().getLastPlayedGroupName());
            // With a saved group name, that name becomes the activity's selected group and
            // groupIndex becomes its row, or -1 if no row matches. With no saved name, both keep
            // the values the activity already had.
            if (!MyApplication.getPref().getLastPlayedGroupName().equals("")) {
                Log.e(TAG, "loaddefaultcat: getlastplayedgroupname is not blank ");
                Log.e(TAG, "loaddefaultcat: " + MyApplication.getPref().getLastPlayedGroupName());
                liveTvActivity.selectedGroupName = MyApplication.getPref().getLastPlayedGroupName();
                liveTvActivity.groupIndex = findSavedCategoryIndex();
            } else {
                Log.e(TAG, "loaddefaultcat: getlastplayedgroupname is blank ");
            }

            categoryAdapter = new CategoryAdapter3(liveTvActivity, channel_list, liveTvActivity.selectedGroupName, false, new CategoryAdapter3.CategoryClickListener() {
                @Override
                public void onItemClick(List<BaseModel> item_list, CategoryAdapter3.CategoryViewHolder view_holder, final int rowPosition, View view) {
                    // Clicks are ignored during ads. The clicked row view is remembered so
                    // handleCategoryPanelKey can return focus to it.
                    if (isNavigationLocked) return;
                    clickedView = view;
                    if (item_list.get(rowPosition) instanceof LiveChannelModel) {
                        // A locked group sets isParentalUnlocked only after the password is
                        // confirmed. An open group resets it to false, so an earlier unlock does
                        // not carry over to channels of this group.
                        if (((LiveChannelModel) item_list.get(rowPosition)).isParental_control()) {
                            CustomDialogs.showPasswordAskDialog(getLiveTvActivity(LiveEpgFragment2.this), new DialogListeners.ParentalDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    isParentalUnlocked = true;
                                    checkParentalControl(item_list.get(rowPosition));

                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }

                                @Override
                                public void onDismiss(Dialog dialog) {

                                }
                            });
                        } else {
                            isParentalUnlocked = false;
                            checkParentalControl(item_list.get(rowPosition));
                        }
                    }

                }

                @Override
                public void onItemLongClick(List<BaseModel> item_list, CategoryAdapter3.CategoryViewHolder view_holder, int rowPosition) {
                    if (isNavigationLocked) return;
                    // A long press opens the archive popup for this category row.
                    onChannelClicked(item_list, rowPosition, view_holder);

                }



            }, null);


            if (CommonMethods.isRecordingSupported(liveTvActivity)) {
                categoryRecycler.setNumColumns(1);
                categoryRecycler.setLoop(false);
            } else
                categoryRecycler.setLayoutManager(new GridLayoutManager(liveTvActivity, 1));
            categoryRecycler.setAdapter(categoryAdapter);
            // The item view cache holds as many views as there are rows, so rows scrolled off
            // screen keep their views.
            categoryRecycler.setItemViewCacheSize(channel_list.size());
            // Row 0 is selected first, then the saved row when one was found.
            categoryRecycler.setSelectedPosition(0);
            if (liveTvActivity.groupIndex != -1) {
                categoryRecycler.setSelectedPosition(liveTvActivity.groupIndex);
                categoryRecycler.scrollToPosition(liveTvActivity.groupIndex);

                // If the restored group is locked, the category panel is shown and its channels
                // load only after the password is confirmed; cancelling leaves the EPG without
                // this group's channels.
                if (((LiveChannelModel) channel_list.get(liveTvActivity.groupIndex)).isParental_control()) {
                    categoryLayout.setVisibility(View.VISIBLE);
                    CustomDialogs.showPasswordAskDialog(liveTvActivity, new DialogListeners.ParentalDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            isParentalUnlocked = true;
                            // The group is read with the activity's groupIndex at confirm time,
                            // not at the time the dialog opened.
                            resetPopupAndShowGroup(channel_list.get(liveTvActivity.groupIndex));

                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }

                        @Override
                        public void onDismiss(Dialog dialog) {

                        }
                    });
                } else {
                    isParentalUnlocked = false;
                    showChannelsForGroup(liveTvActivity.selectedGroupName);
                }
            } else {
                isParentalUnlocked = false;
                // With no saved row, the activity's current selectedGroupName is used; if that is
                // null, showChannelsForGroup changes nothing.
                showChannelsForGroup(liveTvActivity.selectedGroupName);
            }

            categoryRecycler.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder itemView, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, itemView, position, subposition);
                    AppUtils.log("adaad123_position", String.valueOf(position));
                    AppUtils.log("adaad123_media_type", String.valueOf(getMediaType(LiveEpgFragment2.this)));
                    // The focused row is recorded so handleKeyDown can move focus from row 0 up to
                    // the settings icon.
                    selectedCategoryPosition  = position ;
                }
            });
            categoryRecycler.requestFocus();
        } else {
            Log.e(TAG, "setRecycler: channel_list is   empty:");
            categoryRecycler.setVisibility(View.GONE);
        }
    }
    /**
     * Show Available Channels of selected Group
     *
     * @param selectedGroupName Selected Group Name
     */
    public final void showChannelsForGroup(String selectedGroupName) {
        Log.e(TAG, "setChannelList: called");
        AppUtils.log("key123_currentlyPlayingModel", String.valueOf(selectedGroupName));
        // A null group name leaves the group label and the EPG unchanged.
        if (selectedGroupName != null) {
            Log.e(TAG, "setChannelList: called if");
            groupNameText.setText(selectedGroupName);
            // When the activity holds a non-empty channelsByGroup, channels come from it on the
            // main thread; otherwise loadChannelsForGroup reads them from the database in the
            // background.
            if (liveTvActivity.channelsByGroup != null && liveTvActivity.channelsByGroup.size() > 0) {
                Log.e(TAG, "setChannelList: from if");
                channelList = liveTvActivity.channelsByGroup.get(selectedGroupName);
                AppUtils.log("key123_channelList", String.valueOf(channelList));
                epgView.setEpgList(channelList);
                epgView.selectChannel(liveTvActivity.currentPlayingChannel);
            } else {
                Log.e(TAG, "setChannelList: from else");
                loadChannelsForGroup(selectedGroupName);
            }
        }
    }

    /**
     * Load Channel from Selected Category
     *
     * @param groupName Category Name
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadChannelsForGroup(final String groupName) {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> category = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Log.e(TAG, "doInBackground: getChannelDataFromDatabase called" );
                if (connectionInfo != null) {
                    Log.e(TAG, "doInBackground: GetShowchannelwithEpg 0" );

                    // Three queries are possible: the channels-with-EPG preference uses
                    // listLiveChannelsWithEpgK; otherwise sort off uses listLiveChannelsByGroup
                    // and sort on uses listLiveChannelsGroupWithEpgC with false.
                    if(MyApplication.getInstance().getPrefManager().isShowChannelsWithEpg()){
                        Log.e(TAG, "doInBackground: GetShowchannelwithEpg 1" );

                        channelList = ContentRepository.initInstance(getLiveTvActivity(LiveEpgFragment2.this)).listLiveChannelsWithEpgK(connectionInfo.getUid(), groupName);

                    }else {
                        Log.e(TAG, "doInBackground: GetShowchannelwithEpg 2" );

                        if(!MyApplication.getInstance().getPrefManager().isSortEnabled()){
                            Log.e(TAG, "doInBackground: GetShowchannelwithEpg 3" );

                            channelList = ContentRepository.initInstance(getLiveTvActivity(LiveEpgFragment2.this)).listLiveChannelsByGroup( connectionInfo.getUid(), groupName);

                        }else{
                            Log.e(TAG, "doInBackground: GetShowchannelwithEpg 4" );

                            channelList = ContentRepository.initInstance(getLiveTvActivity(LiveEpgFragment2.this)).listLiveChannelsGroupWithEpgC(connectionInfo.getUid(), groupName,false);
                        }
                    }

                    Log.e(TAG, "doInBackground: channelList:" + channelList.size() );
                    AppUtils.log("channelEPG123_", String.valueOf(channelList));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The progress bar is hidden on both the data and the no-data outcome.
                progressBar.setVisibility(View.GONE);
                if (channelList != null && channelList.size() > 0) {
                    Log.e(TAG, "onPostExecute: called channelList :" + channelList.size());
                    // Restores the last played channel by name; when none matches,
                    // currentPlayingChannel becomes null and playingIndex becomes 0.
                    getLiveTvActivity(LiveEpgFragment2.this).currentPlayingChannel = findSavedChannel();
                    epgView.setVisibility(View.VISIBLE);
                    epgView.setEpgList(channelList);
                    epgView.selectChannel(getLiveTvActivity(LiveEpgFragment2.this).currentPlayingChannel);
                    epgView.requestFocus();
                } else {
                    Log.e(TAG, "onPostExecute: called channelList : is null or data not available");
                    // An empty or null result shows the no-information text in place of the grid.
                    noInfoText.setVisibility(View.VISIBLE);
                    epgView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The old list is cleared and the grid hidden before the query, so only the
                // progress bar shows while loading.
                if (channelList != null)
                    channelList.clear();
                progressBar.setVisibility(View.VISIBLE);
                epgView.setVisibility(View.GONE);
                noInfoText.setVisibility(View.GONE);
            }
        };
        category.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Open External Players
     *
     * @param currentChannelPosition currently selected channel
     * @param packageName            Package name of External Player
     */
    public final void openStreamWithPlayer(EPGModel currentProgramme, int currentChannelPosition, String packageName) {
        String stream_url = "";
        // Nothing opens when channelList is null.
        if (channelList != null) {
            LiveChannelModel liveStream = channelList.get(currentChannelPosition).getLiveTVModel();
            // A stream id containing "http" is used as the URL itself; otherwise CommonMethods
            // builds a live URL with extension "ts" from the connection and the stream id.
            if (liveStream != null && liveStream.getStream_id().contains("http"))
                stream_url = liveStream.getStream_id();
            else
                stream_url = CommonMethods.buildStreamUrl(liveTvActivity, connectionInfo, "live", liveStream.getStream_id(), "ts");
            // The external app is picked by packageName and opened only when a URL was produced.
            if (stream_url != null)
                CommonMethods.openExternalPlayer(liveTvActivity, packageName, stream_url);
        }
    }

    /**
     * Show Selected Program Details
     *
     * @param model EPGModel Details
     */
    public final void showEpgDetail(EPGModel model) {
        // A null model leaves the previous text in place. Times use timeFormat joined by " - ", so
        // with an HH:mm format a programme from 20:00 to 21:00 shows "20:00 - 21:00".
        if (model != null) {
            programmeNameText.setText(model.getProgramme_title());
            programmeDescText.setText(model.getProgramme_desc());
            programmeTimeText.setText(String.format("%s - %s", timeFormat.format(model.getStart_time()), timeFormat.format(model.getEnd_time())));
        }
    }


    public final void showSettingsPopup(View view) {
        // popupWindow is shared, so any popup already open is closed before this one replaces it.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Create a View object yourself through inflater
        LayoutInflater inflater = (LayoutInflater) liveTvActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.layout_popup_cat_setting, null);
        Animation fadeIn = AnimationUtils.loadAnimation(liveTvActivity, R.anim.popupanim);
        popupView.setAnimation(fadeIn);
        LinearLayout sortbylayout = popupView.findViewById(R.id.linear_sortby);
        LinearLayout perentallayout = popupView.findViewById(R.id.linear_perentalcontrol);
        LinearLayout archiveView = popupView.findViewById(R.id.linear_showhiearchive);
        LinearLayout refreshView = popupView.findViewById(R.id.linear_refresh);

        refreshView.setVisibility(View.VISIBLE);
        refreshView.setOnClickListener(v -> {
            // Refresh needs connectivity; isInternetActive is kept current by onStateChange.
            if (!MyApplication.isInternetActive) {
                CustomDialogs.showNoInternetDialog(getLiveTvActivity(LiveEpgFragment2.this), null);
                return;
            }
            if (popupWindow != null)
                popupWindow.dismiss();
            // Starts the data fetch screen with the connection, the fromMain and isrefresh flags
            // and media type "epg", then finishes this activity.
            Intent iFetch = new Intent(getLiveTvActivity(LiveEpgFragment2.this), FetchDataActivity.class);
            iFetch.putExtra("connectionInfoModel", getConnectionInfo(LiveEpgFragment2.this));
            iFetch.putExtra("fromMain", true);
            iFetch.putExtra("isrefresh", true);
            iFetch.putExtra("media_type", "epg");
            getLiveTvActivity(LiveEpgFragment2.this).startActivity(iFetch);
            getLiveTvActivity(LiveEpgFragment2.this).finish();


        });

        LinearLayout popupClose = popupView.findViewById(R.id.linear_close);
        // The last argument makes the popup focusable, so D-pad keys reach its items instead of
        // the screen behind.
        popupWindow = new PopupWindow(
                popupView,
                (int) liveTvActivity.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        popupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        perentallayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null)
                    popupWindow.dismiss();
                // Opens SettingActivity through the activity's startact helper with the "from" and
                // "REQFOR" extras.
                Intent intent = new Intent().putExtra("from", "livetv").putExtra("REQFOR",1);
                getLiveTvActivity(LiveEpgFragment2.this).startact(getLiveTvActivity(LiveEpgFragment2.this), SettingActivity.class, intent);


            }


        });
        archiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();


                // Flips the show-archive preference and reloads, since ChannelListLoader chooses
                // its query from that preference.
                if (MyApplication.getInstance().getPrefManager().isShowArchive()) {
                    MyApplication.getInstance().getPrefManager().setShowArchive(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setShowArchive(true);
                }


                loadLiveChannels();


            }
        });
        sortbylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                // The chosen sort value is saved and the categories reloaded through
                // saveSortAndReload.
                CustomDialogs.showSortByDialog(getLiveTvActivity(LiveEpgFragment2.this), getSavedSortType(), new DialogListeners.SortDialogListener() {
                    @Override
                    public void onSortSelected(Dialog dialog, int jj) {
                        saveSortAndReload(jj);
                    }
                });

            }
        });
        // The popup's top-left corner is placed at the category layout's left edge and the
        // settings icon's bottom edge, both in window coordinates; for a layout left of 40 and an
        // icon bottom of 120 it shows at (40, 120).
        if (popupWindow != null && view != null) {
            Rect rec = new Rect();

            Rect rec2 = new Rect();
            settingsIcon.getLocalVisibleRect(rec);
            settingsIcon.getGlobalVisibleRect(rec2);
            categoryLayout.getLocalVisibleRect(rec);
            categoryLayout.getGlobalVisibleRect(rec);
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, rec.left, rec2.bottom);
        }
    }


    /**
     * Offers one archive action for a category row, add or remove depending on the row's isArchive
     * flag, followed by a close item.
     */
    public final void showArchivePopup(View view, final String streamId, final List<BaseModel> channelModels, final int position, String fromWhere) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) liveTvActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView recyclerPopUp = popupView.findViewById(R.id.recycler_popup);
        recyclerPopUp.setLayoutManager(new LinearLayoutManager(liveTvActivity));

        int width = (int) liveTvActivity.getResources().getDimension(R.dimen.popup_dialog_width);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(
                popupView,
                width,
                height,
                true
        );
        final ArrayList<String> menuList = new ArrayList<>();
        if (channelModels != null) {
            // Branches on the static sourceTag, not on fromWhere; only the "fromlivetv" and
            // "fromepg" tags add an archive item.
            switch (sourceTag) {
                case "fromlivetv":
                case "fromepg":
                    if (channelModels.get(position) instanceof LiveChannelModel) {
                        if (((LiveChannelModel) channelModels.get(position)).isArchive()) {
                            menuList.add(liveTvActivity.getString(R.string.str_removearchive));
                        } else {
                            menuList.add(liveTvActivity.getString(R.string.str_addarchive));
                        }
                    }
                    break;


            }
        }
        // When no archive item was added the menu stays empty and nothing is shown.
        if (menuList.size() > 0) {
            menuList.add(liveTvActivity.getString(R.string.popup_close));
            recyclerPopUp.setAdapter(new PopupAdapter(liveTvActivity, menuList, new PopupAdapter.PopupItemListener() {
                @Override
                public void onItemClick(PopupAdapter.PopupViewHolder popupViewHolder, int adapterPosition) {
                    // Items are matched by their localized text, so the menu strings act as action
                    // keys; the close item matches neither and only dismisses.
                    String optionname = menuList.get(adapterPosition);
                    if (optionname.equals(liveTvActivity.getString(R.string.str_addarchive))) {
                        archiveChannel(true, streamId, channelModels, position);
                    } else if (optionname.equals(liveTvActivity.getString(R.string.str_removearchive))) {
                        archiveChannel(false, streamId, channelModels, position);
                    }
                    popupWindow.dismiss();
                }
            }));

            // Categories whose id appears in ContentRepository.staticCategories never get this
            // popup.
            if (popupWindow != null && view != null && !Arrays.asList(ContentRepository.staticCategories).contains(streamId)) {
                popupWindow.showAsDropDown(view, 0, 0);
            }
        }
    }

    /**
     * Stays -1 until the category recycler reports a selected row.
     */
    public int selectedCategoryPosition = -1;

    /**
     * Show Popup when Channel Item Long Pressed
     *
     * @param currentChannelPosition      Current Channel
     * @param epgProgrammesModel          Current Program
     * @param mExternalList               List of External Players
     * @param isAvailableInScheduleRecord Is Available in Scheduled Recording
     * @param isfav                       Is Channel added to Favourites
     */
    public final void showEventPopup(final int currentChannelPosition, final EPGModel epgProgrammesModel, final List<ExternalPlayerModel> mExternalList, boolean isAvailableInScheduleRecord, boolean isfav, LiveChannelModel liveChannelModel, Object holder) {
        // The menu is built in a fixed order: play or fullscreen items, external players,
        // favourite toggle, close. PopupItemListener later matches the tapped item by its text.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        final LayoutInflater inflater = (LayoutInflater) liveTvActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View popupView = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView recyclerPopUp = popupView.findViewById(R.id.recycler_popup);
        recyclerPopUp.setLayoutManager(new LinearLayoutManager(liveTvActivity));

        int width = (int) liveTvActivity.getResources().getDimension(R.dimen.popup_dialog_width);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(
                popupView,
                width,
                height,
                true
        );
        final ArrayList<String> menuList = new ArrayList<>();
        menuList.add(liveTvActivity.getString(R.string.longpressed_popup_play));

        // A programme whose end time has passed keeps only Play. A running or upcoming programme
        // with a recording swaps Play for Fullscreen and remove recording. An upcoming one without
        // a recording swaps Play for Fullscreen and, if remote config allows, add reminder. A
        // running one without a recording keeps Play. Example: a show from 20:00 to 21:00 viewed
        // at 19:30 with no recording starts the menu with Fullscreen and add reminder.
        if (epgProgrammesModel.getEnd_time() > System.currentTimeMillis()) {
            if (isAvailableInScheduleRecord) {
                menuList.remove(liveTvActivity.getString(R.string.longpressed_popup_play));
                menuList.add(liveTvActivity.getString(R.string.fullscreen));
                menuList.add(liveTvActivity.getString(R.string.recording_remove_schedule_recording));
            } else if (epgProgrammesModel.getStart_time() > System.currentTimeMillis()) {
                menuList.remove(liveTvActivity.getString(R.string.longpressed_popup_play));
                menuList.add(liveTvActivity.getString(R.string.fullscreen));
                if (epgProgrammesModel.getStart_time() > System.currentTimeMillis()) {
                    if (remoteConfig!= null && remoteConfig.getRemind_me())
                        menuList.add(liveTvActivity.getString(R.string.add_to_remainder));
                }
            }
            else {
                epgProgrammesModel.getEnd_time();
                System.currentTimeMillis();
            }
        }

        // Each external player except the one saved as default is listed by package name;
        // PopupItemListener routes items containing a dot to forwardOpenStream.
        if (mExternalList != null) {
            String defaultPlayer = MyApplication.getInstance().getPrefManager().getDefaultPlayer();
            for (int i = 0; i < mExternalList.size(); i++) {
                ExternalPlayerModel model = mExternalList.get(i);
                if (!defaultPlayer.equals(model.getPlayer_package_name())) {
                    menuList.add(model.getPlayer_package_name());
                }
            }
        }

        if (isfav) {
            menuList.add(liveTvActivity.getString(R.string.str_remove_from_favourite));
        } else {
            menuList.add(liveTvActivity.getString(R.string.str_add_to_favourite));
        }
        menuList.add(liveTvActivity.getString(R.string.popup_close));
        // PopupItemListener receives the same menu list plus channel, programme, position and
        // holder, so the tapped index maps to the text shown.
        recyclerPopUp.setAdapter(new PopupAdapter(liveTvActivity, menuList, new PopupItemListener(this, menuList, liveChannelModel, epgProgrammesModel, currentChannelPosition, holder)));

        // Shown centred on the fragment's root view; nothing is shown once that view is gone.
        if (popupWindow != null && getView() != null) {
            popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        }
    }

























    /**
     * The last category row clicked; focus returns to it when the category panel is reopened.
     */
    public View clickedView = null;
    /**
     * Static, so it is shared across instances; set by onChannelClicked and read by
     * showArchivePopup and archiveChannel.
     */
    public static String sourceTag = "";

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {

        super.onStart();
        // Network changes arrive only while started. A progress dialog still open from before the
        // stop gets a fresh 2 s hide, because onStop removed the pending one.
        networkMonitor.addListener(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            handler.removeCallbacks(hideProgressRunnable);
            handler.postDelayed(hideProgressRunnable, 2000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        networkMonitor.removeListener(this);
        // Removing the pending hide keeps it from running while the fragment is stopped.
        handler.removeCallbacks(hideProgressRunnable);
    }
    @Override
    public void onAdStarted() {
        // Set while an ad plays; most click and selection handlers check it and return early.
        isNavigationLocked = true;
    }

    @Override
    public void onAdFinished() {
        isNavigationLocked = false;
    }

    public boolean hideCategoryPanel() {
        // Returns true only when a visible panel was hidden.
        if (categoryLayout.getVisibility() == View.VISIBLE) {
            categoryLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN events are handled; any other action returns false.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up from the first category row moves focus to the settings icon;
                        // elsewhere in a visible panel the key is left to default handling.
                        if (selectedCategoryPosition == 0 && categoryLayout.getVisibility() == View.VISIBLE) {
                            settingsIcon.requestFocus();
                            return true;
                        }

                        if(categoryLayout.getVisibility()==View.VISIBLE ){
                            return false;
                        }

                        // Up from the first EPG row makes the back icon focusable and focuses it.
                        // When none of the Up checks return, execution continues into the Down
                        // case, which returns false.
                        if (epgView != null && epgView.selectedChannelPosition == 0) {
                                backIcon.setFocusable(true);
                                backIcon.requestFocus();
                                return true;
                        }
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if(categoryLayout.getVisibility()==View.VISIBLE)
                            return false;
                        else {
                            // Down while the back icon has focus makes it unfocusable again, so it
                            // is reachable only through the Up path above.
                            if (backIcon != null) {
                                if (backIcon.isFocused()) {
                                    backIcon.setFocusable(false);
                                    return false;
                                }
                            }



                            return false;
                        }
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Left and right move focus to the category list when the panel is
                        // visible, and the key is then still passed to epgView.
                        if(categoryLayout.getVisibility()==View.VISIBLE ){
                            categoryRecycler.requestFocus();

                        }


                        if (epgView != null) {
                            // startTracking lets the EPG view receive a later long-press or key-up
                            // for this key.
                            event.startTracking();
                            return epgView.onKeyDown(keyCode, event);
                        } else {
                            return false;
                        }

                }
        }
        return false;
    }

    // Opens the category panel with the D-pad key pointing towards it (right for Arabic, left otherwise)
    public boolean handleCategoryPanelKey(int keyCode, KeyEvent event) {
        // The panel change is posted to categoryLayout's message queue, and the method always
        // returns false so the key continues to other handlers.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && MyApplication.getInstance().getPrefManager().getAppLanguage().equalsIgnoreCase("ar")) {
                    categoryLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            categoryLayout.setVisibility(View.VISIBLE);
                            // Focus goes back to the last clicked category row, if any.
                            if (clickedView != null) {
                                clickedView.requestFocus();
                            }
                        }
                    });
                }
            } else if (!MyApplication.getInstance().getPrefManager().getAppLanguage().equalsIgnoreCase("ar")) {
                categoryLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        categoryLayout.setVisibility(View.VISIBLE);
                        if (clickedView != null) {
                            clickedView.requestFocus();
                        }
                    }
                });
            }
        }
        return false;
    }

    /**
     * These static accessors give other classes in this package the fragment's fields by instance.
     */
    public static ProgressDialog getProgressDialog(LiveEpgFragment2 liveEpgFragment2) {
        return liveEpgFragment2.progressDialog;
    }



    public static LiveTVActivity getLiveTvActivity(LiveEpgFragment2 liveEpgFragment2) {
        return  liveEpgFragment2.liveTvActivity;
    }

    public static ImageView getSettingsIcon(LiveEpgFragment2 liveEpgFragment2) {
        return liveEpgFragment2.settingsIcon;
    }

    public static String getMediaType(LiveEpgFragment2 liveEpgFragment2) {
        return liveEpgFragment2.mediaType;
    }

    /**
     * The forward methods relay PopupItemListener and the dialog listeners into this fragment's
     * instance methods.
     */
    public static void forwardOpenStream(LiveEpgFragment2 liveEpgFragment2, EPGModel model, int channelPosition, String packageName) {
        liveEpgFragment2.openStreamWithPlayer(model, channelPosition, packageName);
    }

    public static void forwardScheduleRecording(LiveEpgFragment2 liveEpgFragment2, EPGModel model, int channelPosition, ConnectionInfoModel connectionInfoModel) {
        liveEpgFragment2.scheduleRecording(model, channelPosition, connectionInfoModel);
    }

    public static void forwardRemoveScheduledRecording(LiveEpgFragment2 liveEpgFragment2, EPGModel model, int channelPosition) {
        liveEpgFragment2.removeScheduledRecording(model, channelPosition);
    }

    public static void forwardAddReminder(LiveEpgFragment2 liveEpgFragment2, EPGModel model, int channelPosition) {
        liveEpgFragment2.addReminder(model, channelPosition);
    }

    public static void forwardToggleFavourite(LiveEpgFragment2 liveEpgFragment2, String isAdded, LiveChannelModel liveChannelModel, int position, Object holder) {
        liveEpgFragment2.toggleFavourite(isAdded, liveChannelModel, position, holder);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers this fragment as the activity's ad listener, so onAdStarted and onAdFinished
        // toggle isNavigationLocked; the cast fails unless the context is a LiveTVActivity.
        LiveTVActivity activity =(LiveTVActivity) context;
        activity.setAdsListener(LiveEpgFragment2.this);
    }

    @Override
    public void onClick(View v) {
        AppUtils.log("onclick1232_", String.valueOf(v));

        // Settings icon opens the settings popup; player view shows fragment 1 unless an ad plays
        // or the fullscreen flag is set; back icon finishes the activity.
        int id = v.getId();
        if (id == R.id.iv_settingtopic) {

                showSettingsPopup(v);
        } else if (id == R.id.player_view) {
                if (isNavigationLocked) {
                    return;
                } else {
                    if (isFullscreenPlayer) {
                        return;
                    } else {
                        getLiveTvActivity(LiveEpgFragment2.this).showFragment(1);
                    }
                }

        } else if (id == R.id.epg_back_icon1) {
                AppUtils.log("onclick1232_", "epg_back_icon1");

                getLiveTvActivity(LiveEpgFragment2.this).finish();
        }

    }

    public static ProgressBar getProgressBar(LiveEpgFragment2 liveEpgFragment2) {
        return liveEpgFragment2.progressBar;
    }


    public static EPGView getEpgView(LiveEpgFragment2 liveEpgFragment2) {
        return  liveEpgFragment2.epgView;
    }

    public static LiveChannelWithEpgModel forwardFindSavedChannel(LiveEpgFragment2 liveEpgFragment2) {
        return liveEpgFragment2.findSavedChannel();
    }

    public static TextView getNoInfoText(LiveEpgFragment2 liveEpgFragment2) {
        return liveEpgFragment2.noInfoText;
    }
    public static CategoryAdapter3 getCategoryAdapter(LiveEpgFragment2 liveEpgFragment2) {
       return liveEpgFragment2.categoryAdapter;

    }
    public static PopupWindow getPopupWindow(LiveEpgFragment2 liveEpgFragment2){
        return liveEpgFragment2.popupWindow ;
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 reloads the selected group whether or not the permission was granted;
            // an empty result array counts as denied.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, "onRequestPermissionsResult: permission done");
                    showChannelsForGroup(liveTvActivity.selectedGroupName);
                } else {
                    Log.e(TAG, "onRequestPermissionsResult: permission not  done");
                    showChannelsForGroup(liveTvActivity.selectedGroupName);

                }
                return;
            }
        }
    }

    public static ConnectionInfoModel getConnectionInfo(LiveEpgFragment2 liveEpgFragment2) {
        return  liveEpgFragment2.connectionInfo;
    }

    public static String getSourceTag() {
        return sourceTag;
    }

    @Override
    public void onStateChange(NetworkMonitor.NetworkState networkState) {
        Log.e("LiveEPGFragment", "onStateChange: called class ->" + networkState.getClass());
        // Only a Connected state can report internet; any other state sets isInternetActive to
        // false, which the settings popup's refresh checks.
        boolean result = false;

        if (networkState instanceof NetworkMonitor.NetworkState.Connected) {
            result = ((NetworkMonitor.NetworkState.Connected) networkState).isInternetAvailable();
        }

        Log.e("LiveEPGFragment", "onStateChange: called ->" + result);
        MyApplication.isInternetActive = result;

    }

}
