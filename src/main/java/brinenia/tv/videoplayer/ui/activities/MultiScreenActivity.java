/*
 * Shows a grid of video tiles for live channels and lets the user fill, change, stop, enlarge or
 * open each tile. Each tile is a focusable FrameLayout in a FlowLayout, and each tile's id is also
 * the id of the container that holds its MultiScreenFragment. Clicking an empty tile opens a
 * channel list in a separate container. Picking a channel records the tile in openedContainerIds
 * and replaces the tile's fragment with one for that channel. The static selectedContainerId
 * carries the target tile between these steps. At start-up, connection records load on a
 * background thread, and confirming a dialog about the maximum connection count installs the
 * default fragment.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;
import brinenia.tv.videoplayer.views.FlowLayout;
import brinenia.tv.videoplayer.views.WDate;
import brinenia.tv.videoplayer.views.WDigitalClock;

import io.neun.AppUtils;
import io.neun.CommonMethods;
import io.neun.CustomDialogs;
import io.neun.DialogListeners;
import io.neun.FragmentFactory;
import io.neun.LiveClassicFragment3;
import io.neun.MultiScreenFragment;
import io.neun.PopupAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.disposables.Disposable;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Handles clicks on the full-screen layout and the info overlay, which initViews registers with
 * this listener; tiles get their own listeners in createContainerView.
 */
public class MultiScreenActivity extends BaseActivity2 implements View.OnClickListener {

    public static final String TAG = "MultiScreenActivity";
    /**
     * Id of the tile that the channel list or the info overlay acts on, or -1 for none; being
     * static, it is shared by every instance of this activity and outlives any one of them.
     */
    public static int selectedContainerId = -1;
    /**
     * Updated whenever a tile is clicked, focused, enlarged or has its channel list opened; like
     * selectedContainerId it is static.
     */
    public static int lastFocusedContainerId = -1;
    /**
     * Pending timer from scheduleFocusLogging; it is disposed before a new one replaces it and in
     * onDestroy.
     */
    public Disposable disposable;
    /**
     * Set to this in onCreate; the async tasks, dialogs and Glide use it as their Context, so it
     * must be set before any of them runs.
     */
    public MultiScreenActivity activityInstance;
    public FragmentManager fragmentManager;
    public FlowLayout flowLayout;

    public ConstraintLayout screenSelectionLayout;
    public View mainScreenView;
    public FrameLayout extraFragmentContainer, fullScreenLayout;
    public View parentView;
    public FrameLayout parentFullScreenLayout;
    public boolean isFullScreen;
    public Fragment liveListFragment;
    public ConnectionInfoModel connectionInfo;
    public List<ConnectionInfoModel> connectionInfoList;
    public Fragment defaultFragment;
    public TextView headerTitleText;
    public String fromScreen = "";
    public String screenTitle = "";
    public RelativeLayout infoLayout;
    public TextView channelNameText, channelNoText, currentEpgTime, currentEpgName, currentEpgDescription, nextEpgTime, nextEpgName, secondNextEpgTime, secondNextEpgName, noEpgText, statusText;
    public LinearLayout epgDetailsLayout;
    public ImageView channelLogo;
    public SimpleDateFormat timeFormat;
    public ProgressBar epgProgress;
    /**
     * Last tile id handed out; addContainerView pre-increments it, so ids start at 1 and never
     * repeat within one instance.
     */
    public int containerIdCounter = 0;
    public PopupWindow popupWindow;

    /**
     * Ids of tiles that currently show a channel; this list decides whether a click unmutes or
     * opens a list, and which popup items appear.
     */
    public ArrayList<Integer> openedContainerIds = new ArrayList<>();

    /**
     * Receives the channel picked in the list that openLiveChannelList opens; selectedContainerId
     * was set there and names the tile to fill.
     */
    public DialogListeners.ChannelListener liveChannelListener = new DialogListeners.ChannelListener() {
        @Override
        public void onChannelSelected(LiveChannelWithEpgModel item) {
            removeLiveChannelList();
            // The contains check keeps the id from being listed twice when a tile's channel is
            // changed rather than first added.
            if (!openedContainerIds.contains(selectedContainerId))
                openedContainerIds.add(selectedContainerId);
            if (selectedContainerId != -1)
                createContainerFragment(selectedContainerId, item);

        }

        @Override
        public void onCategorySelected(String category) {

        }
    };
    public View focusedView;
    public WDate dateView;
    public WDigitalClock clockView;

    /**
     * Logs the current focus and task id of the given Activity; result is ignored, and any
     * exception, including a failed cast to Activity, is caught and printed rather than thrown.
     */
    public static void logCurrentFocus(Context context, Long result) throws Exception {
        try {
            if (context != null) {
                Log.e(((Activity) context).getLocalClassName() + ":::::" + context.getClass().getSimpleName(), "checking curr focus: " + ((Activity) context).getCurrentFocus());
                AppUtils.log("checking curr focus:", String.valueOf(((Activity) context).getCurrentFocus()));
                AppUtils.log("checking curr focus:", String.valueOf(((Activity) context).getTaskId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Enlarges a tile and shows channel info: parentView must be looked up before
     * enterFullScreenContainer, which reads it, and the overlay appears only if the tile holds a
     * MultiScreenFragment.
     */
    public final void showContainerInfo(int videoAddedViewId) {
        AppUtils.log("multu123__", "videoAddedViewId");
        selectedContainerId = videoAddedViewId;
        lastFocusedContainerId = videoAddedViewId;
        parentView = findViewById(videoAddedViewId);
        AppUtils.log("multu123__", String.valueOf(parentView));
        enterFullScreenContainer();
        Fragment fragment = fragmentManager.findFragmentById(selectedContainerId);
        AppUtils.log("multi1234_ff", String.valueOf(fragment));
        if (fragment instanceof MultiScreenFragment) {
            updateEpgInfo(((MultiScreenFragment) fragment).channelModel);
            infoLayout.setVisibility(View.VISIBLE);
            infoLayout.requestFocus();
            // The delayed hide is not tied to this showing; it hides the overlay five seconds
            // after this call, whatever has happened since.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    infoLayout.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    /**
     * Reads the user record for connectionInfo's uid off the main thread, then shows the
     * connection-limit dialog; connectionInfo must already be set, which loadConnectionInfos
     * ensures before calling.
     */
    @SuppressLint("StaticFieldLeak")
    public final void checkMaxConnections() {
        new AsyncTask<Void, Void, Void>() {
            XstreamUserInfoModel userInfo;

            @Override
            protected Void doInBackground(Void... voids) {
                userInfo = ContentRepository.initInstance(activityInstance).getUserInfo(connectionInfo.getUid());
                return null;
            }


            @SuppressLint("DefaultLocale")
            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // No dialog and no default screen when the record or its limit is missing. The
                // limit is parsed with parseInt and printed with %d, so a stored "4" shows as 4 in
                // both places.
                if (userInfo != null && userInfo.getMax_connection() != null) {
                    String msg = activityInstance.getResources().getString(R.string.str_multiscreen_msg_start_part) + " " +
                            String.format("%d", Integer.parseInt(userInfo.getMax_connection())) + " " +
                            activityInstance.getResources().getString(R.string.str_multiscreen_msg_part_two) + " " +
                            String.format("%d", Integer.parseInt(userInfo.getMax_connection())) + " " +
                            activityInstance.getResources().getString(R.string.str_multiscreen_msg_part_three);
                    CustomDialogs.showConnectionInfoDialog(activityInstance, msg, new DialogListeners.ConfirmListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Only confirming installs the default fragment; cancelling leaves the
                            // fragment container empty.
                            setupDefaultScreen(1);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    });
                }
            }
        }.execute();
    }

    /**
     * The "from" extra fills the header text in initViews, so this must run first, as onCreate
     * does.
     */
    public final void readFromExtra() {
        fromScreen = this.getIntent().getStringExtra("from");
    }

    /**
     * Keeps at most one pending timer: the previous one is disposed, then a new one logs focus on
     * the main thread after three seconds.
     */
    public void scheduleFocusLogging(Context context) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        disposable = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    logCurrentFocus(context, result);
                });
    }


    /**
     * Loads all connection records on the thread pool and, if any exist, uses the first one. A
     * null or empty list stops start-up here, with no dialog and no default screen.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadConnectionInfos() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                connectionInfoList = ContentRepository.initInstance(activityInstance).listConnectionInfos();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (connectionInfoList != null && !connectionInfoList.isEmpty()) {
                    connectionInfo = connectionInfoList.get(0);
                    checkMaxConnections();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * "Change layout" starts a new instance of this activity, passing connectionInfo as
     * "connectionInfoModel", and finishes this one; "exit" only finishes.
     */
    public final void showExitDialog() {

        CustomDialogs.showExitMultiscreenDialog(activityInstance, new DialogListeners.ExitMultiscreenListener() {
            @Override
            public void onChangeLayout() {
                Intent intent = new Intent(activityInstance, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                startActivity(intent);
                finish();
            }

            @Override
            public void onExit() {
                finish();
            }
        });
    }

    /**
     * A tile without a channel opens the channel list. A tile with a muted channel gets focus and
     * sound. A tile that already has sound opens in StandaloneActivity with its channel and
     * connection. The cast relies on createContainerView giving every tile a MultiScreenFragment.
     */
    public final void onFlowContainerClick(int videoAddedViewId) {
        Log.e(TAG, "onFlowFragmentClick: called:" + videoAddedViewId);
        if (openedContainerIds.contains(videoAddedViewId)) {
            lastFocusedContainerId = videoAddedViewId;
            MultiScreenFragment containerFragment = (MultiScreenFragment) fragmentManager.findFragmentById(videoAddedViewId);
            if (!containerFragment.isAudioEnabled()) {
                findViewById(videoAddedViewId).requestFocus();
                containerFragment.unmuteVolume();
            } else {
                activityInstance.startActivity(new Intent(activityInstance, StandaloneActivity.class)
                        .putExtra("liveChannelWithEpgModel", containerFragment.getChannelModel())
                        .putExtra("connectionInfoModel", activityInstance.connectionInfo));
            }
        } else
            openLiveChannelList(videoAddedViewId);
    }

    public final void onFlowContainerLongClick(View view, int videoAddedViewId) {
        showContainerPopup(view, videoAddedViewId);
    }

    /**
     * Records the target tile for liveChannelListener, then shows a fresh list fragment in the
     * extra container. While liveListFragment is non-null, onBackPressed and onKeyDown route to
     * the list.
     */
    public void openLiveChannelList(int videoAddedViewId) {
        Log.e(TAG, "openLiveChannelList: called");
        selectedContainerId = videoAddedViewId;
        lastFocusedContainerId = videoAddedViewId;
        extraFragmentContainer.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        liveListFragment = LiveClassicFragment3.newMultiScreenInstance(connectionInfo, "multi_screen", liveChannelListener, false, activityInstance);
        transaction.replace(R.id.extra_fragment_container, liveListFragment, liveListFragment.getClass().getName());
        transaction.commit();
    }

    /**
     * Builds a dropdown menu whose items depend on whether the tile has a channel: a playing tile
     * gets full screen, change, stop and close (four rows), while an empty tile gets add and close
     * (two rows).
     */
    public final void showContainerPopup(final View view, final int videoAddedViewId) {

        // Only one popup is open at a time; the old one is dismissed before the field is replaced.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        RecyclerView recyclerView;
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View customView = inflater.inflate(R.layout.layout_popup, null);
        recyclerView = customView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityInstance));
        popupWindow = new PopupWindow(
                customView,
                (int) (activityInstance.getResources().getDimension(R.dimen.popup_dialog_width)),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        final ArrayList<String> items = new ArrayList<>();
        if (openedContainerIds.contains(videoAddedViewId)) {
            items.add(activityInstance.getString(R.string.multi_do_full_screen));
            items.add(activityInstance.getString(R.string.multi_change_media));
            items.add(activityInstance.getString(R.string.multi_stop_media));
        } else
            items.add(activityInstance.getString(R.string.multi_add_media));
        items.add(activityInstance.getString(R.string.popup_close));
        recyclerView.setAdapter(new PopupAdapter(activityInstance, items, new PopupAdapter.PopupItemListener() {
            @Override
            public void onItemClick(PopupAdapter.PopupViewHolder holder, int position) {
                // Rows are matched by comparing their labels with the string resources, so those
                // labels must all differ; close matches none and only falls through to the
                // dismiss.
                String item = items.get(position);
                if (item.equals(activityInstance.getString(R.string.multi_add_media))) {
                    openLiveChannelList(videoAddedViewId);
                } else if (item.equals(activityInstance.getString(R.string.multi_change_media))) {
                    openLiveChannelList(videoAddedViewId);
                } else if (item.equals(activityInstance.getString(R.string.multi_stop_media))) {
                    // Integer.valueOf makes this remove the id by value; passing a bare int would
                    // call remove(int index) instead.
                    openedContainerIds.remove(Integer.valueOf(videoAddedViewId));
                    //remove existing and create new container
                    createContainerFragment(videoAddedViewId, null);
                } else if (item.equals(activityInstance.getString(R.string.multi_do_full_screen))) {
                    Fragment fragment = fragmentManager.findFragmentById(videoAddedViewId);
                    activityInstance.startActivity(new Intent(activityInstance, StandaloneActivity.class)
                            .putExtra("liveChannelWithEpgModel", ((MultiScreenFragment) fragment).getChannelModel())
                            .putExtra("connectionInfoModel", activityInstance.connectionInfo));
                }
                popupWindow.dismiss();
            }
        }));

        if (popupWindow != null && view != null)
            popupWindow.showAsDropDown(view, 100, -(view.getHeight() / 2));


    }

    /**
     * Moves the tile's first child into fullScreenLayout. It is detached first because a view can
     * have only one parent, and addView would throw if it were still attached. Then the fragment
     * for selectedContainerId gets onPlaybackComplete. Nothing happens until parentView has been
     * set.
     */
    public final void enterFullScreenContainer() {
        if (parentView != null) {
            View videoAddedView = ((ViewGroup) parentView).getChildAt(0);
            ((ViewGroup) parentView).removeAllViews();
            parentFullScreenLayout.setVisibility(View.VISIBLE);
            if (videoAddedView != null)
                fullScreenLayout.addView(videoAddedView);
            isFullScreen = true;
            Fragment fragment = fragmentManager.findFragmentById(selectedContainerId);
            AppUtils.log("multi1234_ff", String.valueOf(fragment));
            AppUtils.log("multi1234_playOnBigScreen", "playOnBigScreen");
            if (fragment instanceof MultiScreenFragment) {
                ((MultiScreenFragment) fragment).onPlaybackComplete();
            }
        }
    }

    /**
     * Reverses enterFullScreenContainer: the view returns to parentView, the overlay is hidden,
     * and the tile's fragment gets onPlaybackReset.
     */
    public final void exitFullScreenContainer() {
        if (parentView != null) {
            View videoAddedView = fullScreenLayout.getChildAt(0);
            fullScreenLayout.removeAllViews();
            ((ViewGroup) parentView).addView(videoAddedView);
            parentFullScreenLayout.setVisibility(View.GONE);
            isFullScreen = false;
            Fragment fragment = fragmentManager.findFragmentById(selectedContainerId);
            AppUtils.log("multi1234_ff", String.valueOf(fragment));
            infoLayout.setVisibility(View.GONE);
            if (fragment instanceof MultiScreenFragment) {
                ((MultiScreenFragment) fragment).onPlaybackReset();
            }
        }
    }

    /**
     * Replaces whatever fragment a tile holds. channel is null for tiles without a channel, as on
     * creation and after stop. nextInt(9) returns 0 to 8, so the value passed on ranges from 2 to
     * 10. The fragment's clicks go to the same handlers as clicks on the tile itself.
     */
    public final Fragment createContainerFragment(int videoAddedViewId, LiveChannelWithEpgModel channel) {
        Random rand = new Random();
        int random = rand.nextInt(9) + 2;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MultiScreenFragment containerFragment =
                MultiScreenFragment.newInstance(videoAddedViewId, channel, new MultiScreenFragment.ItemClickListener() {
                    @Override
                    public void onItemLongClick(View view, int id) {
                        onFlowContainerLongClick(view, id);
                    }

                    @Override
                    public void onItemClick(int id) {
                        onFlowContainerClick(id);
                        Log.e(TAG, "onfragclick:id: " + id);
                    }
                }, random);
        transaction.replace(videoAddedViewId, containerFragment, "");
        // Allowing state loss lets this run from callbacks that may come after state is saved
        // without throwing, but such a change is not kept in the saved state.
        transaction.commitAllowingStateLoss();
        return containerFragment;
    }

    /**
     * Fills the info overlay from a channel; a null channel leaves every field as it was.
     */
    public final void updateEpgInfo(LiveChannelWithEpgModel channel) {
        if (channel != null) {
            LiveChannelModel liveTVModel = channel.getLiveTVModel();
            channelNameText.setText(liveTVModel.getName());
            channelNoText.setText(String.valueOf((int) liveTVModel.getNum()));
            BaseRequestOptions<RequestOptions> imgOptions = new RequestOptions();
            imgOptions.placeholder(R.drawable.ic_tvic);
            imgOptions.error(R.drawable.ic_tvic);
            Glide.with(activityInstance)
                    .load(liveTVModel.getStream_icon())
                    .apply(imgOptions)
                    .into(channelLogo);


            // The next and second-next fields are cleared first, so a channel with fewer upcoming
            // entries shows no leftover text from the previous channel.
            if (channel.getEpg_list() != null && channel.getEpg_list().size() > 0) {
                int next = 0;
                noEpgText.setVisibility(View.GONE);
                epgDetailsLayout.setVisibility(View.VISIBLE);
                nextEpgName.setText("");
                nextEpgTime.setText("");
                secondNextEpgName.setText("");
                secondNextEpgTime.setText("");
                // Walks the list in order and skips entries already ended. For example, with
                // entries ending 10:00, 11:00, 12:00 and 13:00 and the time now 10:30, the 10:00
                // one is skipped, 11:00 becomes current, 12:00 next, and 13:00 second-next, and
                // the loop stops.
                for (int i = 0; i < channel.getEpg_list().size(); i++) {
                    EPGModel epgModel = channel.getEpg_list().get(i);
                    if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                        if (next == 0) {
                            ++next;
                            currentEpgName.setText(epgModel.getProgramme_title());
                            currentEpgDescription.setText(epgModel.getProgramme_desc());
                            currentEpgTime.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                            // Progress is measured in milliseconds: a 60-minute programme that
                            // started 15 minutes ago gives a max of 3,600,000 and a progress of
                            // 900,000.
                            long total_duration = epgModel.getEnd_time() - epgModel.getStart_time();
                            long current_duration = System.currentTimeMillis() - epgModel.getStart_time();
                            epgProgress.setMax((int) total_duration);
                            epgProgress.setProgress((int) current_duration);
                        } else if (next == 1) {
                            ++next;
                            nextEpgName.setText(epgModel.getProgramme_title());
                            nextEpgTime.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                        } else if (next == 2) {
                            secondNextEpgName.setText(epgModel.getProgramme_title());
                            secondNextEpgTime.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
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
     * Hides the layout picker and adds count tiles with indexes 0 to count-1; the index-0 tile
     * becomes focusedView and gets focus. Ids continue from containerIdCounter, so a second call
     * adds new tiles rather than reusing ids.
     */
    public void setScreenLayout(int count, int screenSelection) {
        Log.e(TAG, "setScreenUI: count :" + count);
        Log.e(TAG, "setScreenUI: screenCount :" + screenSelection);
        screenSelectionLayout.setVisibility(View.GONE);
        mainScreenView.setVisibility(View.VISIBLE);

        for (int i = 0; i < count; i++) {
            addContainerView(i);
        }
        flowLayout.setCurrentLayoutType(screenSelection);
        if (focusedView != null)
            focusedView.requestFocus();
    }

    /**
     * Only the value 1 does anything: it puts the factory's fragment into fragment_container,
     * tagged with the title, and updates the header.
     */
    public final void setupDefaultScreen(int plylstDefaultSlctngValue) {
        if (plylstDefaultSlctngValue == 1) {
            //default multiscreen
            screenTitle = "Multi Screen";
            defaultFragment = FragmentFactory.createFragment("", "", new DialogListeners.HeaderImageListener() {
                @Override
                public void onFocusChanged(int img, String focusedName, Object obj) {

                }
            });

            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, defaultFragment, screenTitle).commitAllowingStateLoss();
            updateHeaderTitle();

        }
    }

    public final void updateHeaderTitle() {
        headerTitleText.setText(screenTitle);
    }

    /**
     * Must follow setContentView, since every lookup reads the inflated layout. It also needs
     * fromScreen and activityInstance to be set already, for the header and the time format.
     */
    public final void initViews() {
        screenSelectionLayout = findViewById(R.id.cl_screenselection);
        mainScreenView = findViewById(R.id.fl_mulscreenmain);
        headerTitleText = findViewById(R.id.header_title1);
        headerTitleText.setText(fromScreen);

        fragmentManager = getSupportFragmentManager();
        flowLayout = findViewById(R.id.flowLayout);
        extraFragmentContainer = findViewById(R.id.extra_fragment_container);
        fullScreenLayout = findViewById(R.id.full_screen_layout);
        parentFullScreenLayout = findViewById(R.id.parent_full_screen_layout);

        infoLayout = findViewById(R.id.rl_info);
        channelNameText = findViewById(R.id.live_classic_channel_name);
        channelNoText = findViewById(R.id.live_full_channel_no);
        channelLogo = findViewById(R.id.live_full_channel_logo);
        epgDetailsLayout = findViewById(R.id.ll_epg_details);
        currentEpgTime = findViewById(R.id.live_classic_current_epg_time);
        currentEpgName = findViewById(R.id.live_classic_current_epg_name);
        currentEpgDescription = findViewById(R.id.live_classic_current_epg_description);
        epgProgress = findViewById(R.id.live_classic_epg_progress);
        nextEpgTime = findViewById(R.id.live_classic_next_epg_time);
        nextEpgName = findViewById(R.id.live_classic_next_epg_name);
        secondNextEpgTime = findViewById(R.id.live_classic_sec_next_epg_time);
        secondNextEpgName = findViewById(R.id.live_classic_sec_next_epg_name);
        noEpgText = findViewById(R.id.live_classic_no_epg);

        fullScreenLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);

        timeFormat = CommonMethods.getTimeDisplayFormat(activityInstance);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Back is handled in this order: close the channel list, then hide the info overlay, then
     * leave full screen, and only then ask whether to exit. Each press handles only the first case
     * that applies.
     */
    @Override
    public void onBackPressed() {
        if (liveListFragment instanceof LiveClassicFragment3) {
            removeLiveChannelList();
        } else if (infoLayout.getVisibility() == View.VISIBLE) {
            infoLayout.setVisibility(View.GONE);
            fullScreenLayout.requestFocus();
        } else if (isFullScreen) {
            // Focus goes back to the last clicked or first tile before the view moves back.
            if (focusedView != null) focusedView.requestFocus();
            exitFullScreenContainer();
        } else
            showExitDialog();
    }

    /**
     * Tapping the enlarged video shows the overlay for five seconds; tapping the overlay hides it
     * and returns focus to the video.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.full_screen_layout:
                infoLayout.setVisibility(View.VISIBLE);
                infoLayout.requestFocus();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoLayout.setVisibility(View.GONE);
                    }
                }, 5000);
                break;
            case R.id.rl_info:
                infoLayout.setVisibility(View.GONE);
                fullScreenLayout.requestFocus();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_screen);
        // activityInstance must be set before initViews and loadConnectionInfos, because both use it.
        activityInstance = this;
        readFromExtra();
        initViews();
        loadConnectionInfos();
    }

    @Override
    public void onDestroy() {
        // Disposing here keeps a pending focus-logging timer from firing after the activity is
        // gone.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * The open channel list gets the key first, and a consumed key returns true. If
     * liveListFragment is a MultiScreenFragment and isLeftKey holds, false is returned without
     * passing the key to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (liveListFragment != null) {
            if (liveListFragment instanceof LiveClassicFragment3) {
                boolean b = ((LiveClassicFragment3) liveListFragment).handleKeyDown(keyCode, event);
                if (b) return b;
            }
            if (liveListFragment instanceof MultiScreenFragment) {
                boolean b = ((MultiScreenFragment) liveListFragment).isLeftKey(keyCode, event);
                if (b) return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * counter is the tile's index and not its id: on the first layout, index 0 gets id 1, index 1
     * gets id 2, and so on.
     */
    public final void addContainerView(int counter) {
        int containerId = ++containerIdCounter;
        flowLayout.addView(createContainerView(containerId, counter), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Clearing liveListFragment sends back presses and key events to the grid again.
     */
    public final void removeLiveChannelList() {
        extraFragmentContainer.setVisibility(View.GONE);
        extraFragmentContainer.removeAllViews();
        liveListFragment = null;
    }

    /**
     * The id set here is also the fragment container id used by createContainerFragment and
     * findFragmentById, so the two must match.
     */
    public final View createContainerView(final int containerId, int counter) {
        FrameLayout container = new FrameLayout(this);
        container.setBackgroundResource(R.drawable.bg_multi_player);
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
        container.setId(containerId);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking remembers this tile so that leaving full screen can restore focus to
                // it.
                focusedView = container;
                onFlowContainerClick(containerId);
            }
        });
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onFlowContainerLongClick(view, containerId);
                // Returning true consumes the long press, so the click handler does not also run.
                return true;
            }
        });
        container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Fragment fragment = fragmentManager.findFragmentById(containerId);

                // Sound follows focus: the focused tile's fragment is unmuted, and one that loses
                // focus is muted. A tile whose fragment is not a MultiScreenFragment is left
                // alone.
                if (fragment instanceof MultiScreenFragment) {
                    if (b) {
                        lastFocusedContainerId = containerId;
                        ((MultiScreenFragment) fragment).unmuteVolume();
                    } else {
                        ((MultiScreenFragment) fragment).muteVolume();
                    }
                }
            }
        });
        // The commit is scheduled rather than run at once, so by the time it runs addContainerView
        // has already added this view to flowLayout.
        createContainerFragment(containerId, null);
        // Index 0 marks the first tile as the one to focus once the layout is built.
        if (counter == 0) focusedView = container;
        return container;
    }
}
