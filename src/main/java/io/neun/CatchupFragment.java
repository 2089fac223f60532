/*
 * Shows catch-up channel groups and the channels in each group on a TV layout, reading them from
 * the local database and refreshing them from the portal's player_api.php when the database has
 * nothing usable. fetchLiveChannels reads the group rows in the background; if they are empty or
 * have no per-group counts, fetchPortalLive requests the categories through fetchCallback.
 * fetchCallback builds categoryMap and then starts CatchupLoadTask, which downloads, parses and
 * stores every live stream before the database is read again. setupCategoryAdapter fills the group
 * grid and loadChannelsForCategory fills the channel grid for the chosen group. The flags
 * forceRefresh and epgLoaded and the static needsCategoryRefetch decide which of these steps runs
 * next, and the static sourceType picks which archive table a long-press popup writes to.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.CatchupActivity;
import brinenia.tv.videoplayer.ui.activities.FetchDataActivity;
import brinenia.tv.videoplayer.ui.activities.LiveTvNewActivity;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.utils.shimmer.ShimmerFrameLayout;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CatchupFragment extends Fragment implements View.OnClickListener {

    /**
     * Keys under which newInstance stores its two strings in the fragment's arguments bundle.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String TAG = "CatchupFragment";

    /**
     * Set in onCreate by casting the host. Every database, dialog, toast and popup call in this
     * class goes through it, so it must be set before onCreateView runs.
     */
    public CatchupActivity activity;
    public ConstraintLayout categoryContainer;
    public PopupWindow popupWindow;
    public LiveVerticalGridView categoryGrid;

    public LiveVerticalGridView channelGrid;
    public ConnectionInfoModel connectionInfo;
    public List<LiveChannelWithEpgModel> epgList;
    public ShimmerFrameLayout loadingShimmer;
    public TextView noChannelText;


    public CategoryAdapter categoryAdapter;
    /**
     * Rows for the left grid. Each entry is a LiveChannelModel read from the database and used as
     * one group, which is identified by its category name; setupCategoryAdapter,
     * getSelectedCategoryPosition and loadDefaultCategory all cast the entries back to
     * LiveChannelModel.
     */
    public ArrayList<BaseModel> categoryList;
    /**
     * CategoryAdapter receives the inverse of this flag, so while it stays false the adapter is
     * told that sorting is allowed.
     */
    public boolean sortDisabled = false;
    /**
     * Copied from the host's requestType. fetchLiveChannels queries the database only when this
     * equals "Catch up", so any other value leaves liveChannels as it was.
     */
    public String defaultGroup;
    /**
     * Holds "cat", "channel" or null to record which grid the user last acted on;
     * isCategoryFocused compares it with "cat".
     */
    public String focusedList = null;

    /**
     * Both start at -1 and keep that value until selectChannel sets them to the clicked adapter
     * position.
     */
    public int selectedPosition = -1, channelPosition = -1;
    public String currentGroupName = null;
    /**
     * Set to the first loaded channel only when the host reports that it is not active.
     */
    public LiveChannelWithEpgModel currentChannel = null;

    /**
     * Result of the latest group query in fetchLiveChannels, or null before the first query.
     * CatchupLoadTask.onPostExecute reads it to choose what runs after a download.
     */
    public List<LiveChannelModel> liveChannels = null;

    /**
     * Static, so it is shared by every instance of this fragment. It is set when the category
     * response fails with an auth error and cleared when the retry starts.
     */
    public static boolean needsCategoryRefetch = false;
    /**
     * epgLoaded turns true as soon as fetchLiveChannels starts its background work. forceRefresh
     * holds the argument of the latest fetchPortalLive call and, while true, stops
     * fetchLiveChannels from starting another portal fetch when the database has nothing usable.
     */
    public boolean epgLoaded = false, needsReload = false, forceRefresh;

    public boolean isCategoryFocusable = false;

    public static DialogListeners.ParentalDialogListener parentalDialog;

    /**
     * Static tag that chooses the archive table setArchiveState writes and the model type
     * showArchivePopup casts rows to; onChannelItemClicked sets it to "fromlivetv".
     */
    public static String sourceType = "";

    public Calendar calendar;
    /**
     * Buffer that parseChannels fills and flushes to the database in batches of 5000 rows. It is
     * cleared after each flush, so it is empty between downloads.
     */
    public List<LiveChannelModel> pendingChannels = new ArrayList<>();
    public ProgressDialog progressDialog;
    /**
     * The player_api.php URL, set by fetchPortalLive and again in onSuccess; the auth retry
     * appends the credentials to it as query parameters.
     */
    public String baseUrl = "";
    /**
     * Maps each category_id to "name_index" as built in onResponse. It is handed to
     * CatchupLoadTask so that channels can be given their group names.
     */
    public HashMap<String, String> categoryMap;
    public ImageView settingsIcon;

    public ChannelAdapter liveAdapter;

    /**
     * Listener for the category request. It shows the progress dialog on start, builds categoryMap
     * from the response, and then either retries or starts the channel download; on any error it
     * closes the host. The auth retry reuses this same listener, so the retry's response and
     * success go through the same steps.
     */
    public HttpRequestTask.RequestListener fetchCallback = new HttpRequestTask.RequestListener() {
        @Override
        public void onStart() {
            showProgress(getString(R.string.str_please_wait_fetching_catchup));
        }

        @Override
        public void onSuccess() {
            // The flag is cleared before the retry starts, so the retry's own success moves on to
            // the channel download unless its response fails auth again.
            if (needsCategoryRefetch) {
                needsCategoryRefetch = false;
                HashMap<String, String> params = new LinkedHashMap<>();
                params.put("username", FetchDataActivity.getUsername(false, getConnectionInfo(CatchupFragment.this)));
                params.put("password", FetchDataActivity.getPassword(false, getConnectionInfo(CatchupFragment.this)));
                params.put("action", "get_live_categories");
                // The retry sends the credentials as URL parameters on baseUrl, which
                // fetchPortalLive set, and uses request code REQUEST_PLAIN instead of REQUEST_WITH_COOKIES.
                new HttpRequestTask(getCatchupActivity(CatchupFragment.this), HttpRequestTask.REQUEST_PLAIN, FetchDataActivity.buildUrlWithParams(baseUrl, params), null, fetchCallback).start(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // The progress dialog from onStart stays open here; CatchupLoadTask.onPostExecute
                // dismisses it once the channels are stored or the download fails.
                String new_url = getConnectionInfo(CatchupFragment.this).getDomain_url() + "/player_api.php";
                baseUrl = new_url;
                AppUtils.log("CatchupFragmenthashMap", String.valueOf(categoryMap));
                new CatchupLoadTask(categoryMap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{new_url});
                AppUtils.log("CatchupFragmentlive_category_success", String.valueOf(new_url));
            }
        }

        @Override
        public void onResponse(String response) {
            // Each response replaces the map. A body that fails to parse part way through
            // therefore leaves categoryMap empty or only partly filled, and it never keeps entries
            // from an earlier response.
            categoryMap = new HashMap<>();
            try {
                JSONArray jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject categoryObject = jsonArray.getJSONObject(i);
                    String categoryId = categoryObject.getString("category_id");
                    // The row index is appended so that parseChannels can recover both the name
                    // and the position in the response: a category named "Sports" at index 3 is
                    // stored as "Sports_3".
                    String categoryName = categoryObject.getString("category_name") + "_" + i; // Append the index

                    // If an id appears twice, the later row overwrites the earlier one.
                    categoryMap.put(categoryId, categoryName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.log("CatchupFragmentlive_category_ee", String.valueOf(e));
                // Other JSON errors leave the flag alone, so onSuccess still starts the channel
                // download with whatever categoryMap holds.
                if (CustomLoginFragment.isAuthError(e)) {
                    // Categories are fetched again with the credentials in the URL
                    needsCategoryRefetch = true;
                }
            }
        }

        @Override
        public void onError(String message, int code) {
            // A request failure ends the host activity after the message is shown; nothing here
            // retries.
            dismissProgress();
            Toast.makeText(getCatchupActivity(CatchupFragment.this), message, Toast.LENGTH_LONG).show();
            getCatchupActivity(CatchupFragment.this).finish();
        }

        @Override
        public RequestBody getCookies() {
            // The form body is username, password and action=get_live_categories, read straight
            // from connectionInfo. The retry in onSuccess gets the credentials through
            // FetchDataActivity.getUsername and getPassword instead.
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", getConnectionInfo(CatchupFragment.this).getUsername()).addFormDataPart("password", getConnectionInfo(CatchupFragment.this).getPassword()).addFormDataPart("action", "get_live_categories").build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // The request sends no extra headers.
            return null;
        }
    };


    /**
     * Builds a fragment that carries the two strings in its arguments under ARG_PARAM1 and
     * ARG_PARAM2.
     */
    public static Fragment newInstance(String param1, String param2) {
        Fragment fragment = new CatchupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The static wrappers from here on take the fragment as an argument. The anonymous callbacks
     * and tasks in this class call them to reach the enclosing instance's fields and methods, and
     * each setter returns the value it stored.
     */
    public static void invokeShowChannels(CatchupFragment catchupFragment, boolean _isDefaultSelected) {
        catchupFragment.setupChannelAdapter(_isDefaultSelected);
    }

    public static void invokeOnCategoryClicked(CatchupFragment catchupFragment, int adapterPosition, BaseModel item, View view) {
        catchupFragment.onCategoryClicked(adapterPosition, item, view);
    }

    public static String getDefaultGroup(CatchupFragment catchupFragment) {
        return catchupFragment.defaultGroup;
    }

    public static void invokeClearLists(CatchupFragment catchupFragment) {
        catchupFragment.clearLists();
    }

    public static void invokeSetCurrentGroupName(CatchupFragment catchupFragment, LiveChannelModel liveChannelModel) {
        catchupFragment.setCurrentGroupName(liveChannelModel);
    }

    public static void invokeSetArchiveState(CatchupFragment catchupFragment, boolean archived, String categoryId, List list, int position) {
        catchupFragment.setArchiveState(archived, categoryId, list, position);
    }

    public static void invokeFetchLiveChannels(CatchupFragment catchupFragment) {
        catchupFragment.fetchLiveChannels();
    }

    public static void invokeShowEmptyState(CatchupFragment catchupFragment) {
        catchupFragment.showEmptyState();
    }

    public static boolean isEpgLoaded(CatchupFragment catchupFragment) {
        return catchupFragment.epgLoaded;
    }

    public static boolean isForceRefresh(CatchupFragment catchupFragment) {
        return catchupFragment.forceRefresh;
    }

    public static void invokeFetchPortalLive(CatchupFragment catchupFragment, boolean reloadRequired) {
        catchupFragment.fetchPortalLive(reloadRequired);
    }

    public static ArrayList getCategoryList(CatchupFragment catchupFragment) {
        return catchupFragment.categoryList;
    }

    public static ArrayList setCategoryList(CatchupFragment catchupFragment, ArrayList arrayList) {
        catchupFragment.categoryList = arrayList;
        return arrayList;
    }

    public static void invokeSetupCategoryAdapter(CatchupFragment catchupFragment) {
        catchupFragment.setupCategoryAdapter();
    }

    public static void invokeOnChannelItemClicked(CatchupFragment catchupFragment, int adapterPosition, BaseModel item, RecyclerView.ViewHolder viewHolder, ImageView ivEditImage, ImageView ivFavImage) {
        catchupFragment.onChannelItemClicked(adapterPosition, item, viewHolder, ivEditImage, ivFavImage);
    }

    public static boolean setNeedsReload(CatchupFragment catchupFragment, boolean needsReload) {
        catchupFragment.needsReload = needsReload;
        return needsReload;
    }

    public static boolean setEpgLoaded(CatchupFragment catchupFragment, boolean epgLoaded) {
        catchupFragment.epgLoaded = epgLoaded;
        return epgLoaded;
    }

    public static ImageView getSettingsIcon(CatchupFragment catchupFragment) {
        return catchupFragment.settingsIcon;
    }

    public static ArrayList getChannelList(CatchupFragment catchupFragment) {
        return catchupFragment.channelList;
    }

    public static ArrayList setChannelList(CatchupFragment catchupFragment, ArrayList arrayList) {
        catchupFragment.channelList = arrayList;
        return arrayList;
    }

    public static DialogListeners.ParentalDialogListener getParentalDialog() {
        return parentalDialog;
    }

    public static boolean setCategoryFocusable(CatchupFragment catchupFragment, boolean focusable) {
        catchupFragment.isCategoryFocusable = focusable;
        return focusable;
    }

    public static String getFocusedList(CatchupFragment catchupFragment) {
        return catchupFragment.focusedList;
    }

    public static String setFocusedList(CatchupFragment catchupFragment, String focusedList) {
        catchupFragment.focusedList = focusedList;
        return focusedList;
    }

    public static PopupWindow getPopupWindow(CatchupFragment catchupFragment) {
        return catchupFragment.popupWindow;
    }

    public static ConnectionInfoModel getConnectionInfo(CatchupFragment catchupFragment) {
        return catchupFragment.connectionInfo;
    }

    public static void invokeLaunchPlaybackCheck(CatchupFragment catchupFragment) {
        catchupFragment.launchPlaybackCheck();
    }

    public static void invokeSaveLastFetchDate(CatchupFragment catchupFragment) {
        catchupFragment.saveLastFetchDate();
    }

    /**
     * Returns pendingChannels, the buffer parseChannels flushes to the database.
     */
    public static List getRecentChannels(CatchupFragment catchupFragment) {
        return catchupFragment.pendingChannels;
    }

    public static int setSelectedCategoryIndex(CatchupFragment catchupFragment, int index) {
        catchupFragment.selectedCategoryIndex = index;
        return index;
    }

    public static CatchupActivity getCatchupActivity(CatchupFragment catchupFragment) {
        return catchupFragment.activity;
    }

    public static void invokeSetSortType(CatchupFragment catchupFragment, int sortType) {
        catchupFragment.applySortType(sortType);
    }

    public static int invokeGetSortType(CatchupFragment catchupFragment) {
        return catchupFragment.getSortType();
    }

    public static String getSourceType() {
        return sourceType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a CatchupActivity, because this cast throws ClassCastException for any
        // other activity.
        activity = (CatchupActivity) getActivity();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catchup, container, false);

        // defaultGroup and connectionInfo are read from the host before bindViews and
        // fetchLiveChannels run, because the background queries need both.
        defaultGroup = activity.requestType;
        connectionInfo = activity.connectionInfo;

        bindViews(view);
        // Starts with the database read. The portal is contacted only if that read finds nothing
        // usable.
        fetchLiveChannels();
        return view;
    }


    /**
     * Finds the grids, loading shimmer, empty-state text and settings icon. Both grids show a
     * single column, and the channel grid does not wrap focus from its last row to its first. The
     * settings icon gets both a click handler and a focus animation.
     */
    public final void bindViews(View view) {

        categoryGrid = view.findViewById(R.id.rvcategory);
        channelGrid = view.findViewById(R.id.rvchannel);
        categoryContainer = view.findViewById(R.id.cl_cat);
        loadingShimmer = view.findViewById(R.id.parentShimmerLayout);
        noChannelText = view.findViewById(R.id.live_classic_no_channel);
        categoryGrid.setNumColumns(1);
        channelGrid.setNumColumns(1);
        channelGrid.setLoop(false);


        settingsIcon = view.findViewById(R.id.iv_settingtopic);
        settingsIcon.setOnClickListener(this);

        settingsIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus gain the icon plays the scale-in animation with fill-after, so it stays
                // enlarged while focused, and is tinted with the focus colour; on focus loss it
                // scales back out and is tinted white.
                if (b) {
                    Animation myAnim = AnimationUtils.loadAnimation(getCatchupActivity(CatchupFragment.this), R.anim.scale_in_tv);
                    getSettingsIcon(CatchupFragment.this).startAnimation(myAnim);
                    myAnim.setFillAfter(true);
                    getSettingsIcon(CatchupFragment.this).setColorFilter(ContextCompat.getColor(getCatchupActivity(CatchupFragment.this), R.color.splash_focus_color));
                } else {

                    Animation myAnim = AnimationUtils.loadAnimation(getCatchupActivity(CatchupFragment.this), R.anim.scale_out_tv);
                    getSettingsIcon(CatchupFragment.this).startAnimation(myAnim);
                    myAnim.setFillAfter(true);
                    getSettingsIcon(CatchupFragment.this).setColorFilter(ContextCompat.getColor(getCatchupActivity(CatchupFragment.this), com.fof.android.vlcplayer.R.color.white));
                }
            }
        });


    }

    /**
     * Shows the shimmer and hides the channel grid until loadChannelsForCategory's onPostExecute
     * shows either the channels or the empty state. focusedList is set to "cat" here, but
     * selectChannel then sets it to "channel", so after a click it reads "channel".
     */
    public final void onCategoryClicked(int adapterPosition, BaseModel item, View view) {
        loadingShimmer.startShimmer();
        loadingShimmer.setVisibility(View.VISIBLE);
        channelGrid.setVisibility(View.GONE);
        if (focusedList != null) {
            focusedList = null;
        }
        focusedList = "cat";
        Log.e(TAG, "OnClicked: called");
        focusedView = view;

        selectedPosition = adapterPosition;
        hasFocusedItem = false;
        selectChannel(adapterPosition, item, view);
        Log.e(TAG, "OnClicked: instanceof LiveChannelModel ");
    }

    public View focusedView = null;

    @SuppressLint("StaticFieldLeak")
    public final void setArchiveState(final boolean isArchive, final String categoryId, List<BaseModel> categories, int position) {
        new AsyncTask<String, String, String>() {
            @Override
            public String doInBackground(String... strings) {
                switch (getSourceType()) {
                    case "fromlivetv":
                        AppDatabase.initInstance(getCatchupActivity(CatchupFragment.this)).setLiveArchived(getConnectionInfo(CatchupFragment.this).getUid(), categoryId, isArchive);
                        break;
                    case "fromseries":
                        AppDatabase.initInstance(getCatchupActivity(CatchupFragment.this)).setLiveArchivedB(getConnectionInfo(CatchupFragment.this).getUid(), categoryId, isArchive);
                        break;
                    case "frommovie":
                        AppDatabase.initInstance(getCatchupActivity(CatchupFragment.this)).setLiveArchivedAlt(getConnectionInfo(CatchupFragment.this).getUid(), categoryId, isArchive);
                        break;
                }
                return null;
            }


            @Override
            public void onPostExecute(String s) {
                super.onPostExecute(s);
                invokeFetchLiveChannels(CatchupFragment.this);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        if (isArchive) {
            AppUtils.showMessage(activity, activity.getResources().getString(R.string.str_archived_successfully));
        } else {
            AppUtils.showMessage(activity, activity.getResources().getString(R.string.str_archived_removed_successfully));
        }
    }

    /**
     * Channels of the current group, each a LiveChannelWithEpgModel. loadChannelsForCategory
     * replaces this list, and the channel click handler casts elements of it back to
     * LiveChannelWithEpgModel.
     */
    public ArrayList<BaseModel> channelList;
    /**
     * Last row selected in the group grid. onUpKey treats 0 as the top row and moves focus to the
     * settings icon from there.
     */
    public int selectedCategoryIndex = -1;

    /**
     * Clears the lists in place, so any adapter holding these same list objects sees them empty
     * until new lists are assigned.
     */
    public final void clearLists() {
        if (channelList != null) channelList.clear();
        if (epgList != null) epgList.clear();
    }

    /**
     * Linear scan that compares each row's category name with the host's selectedGroupName; the
     * first match wins. For example, names [All, News, Sports] with "News" give 1. It returns -1
     * when nothing matches or when either the list or the name is null.
     */
    public int getSelectedCategoryPosition() {
        if (categoryList != null && activity.selectedGroupName != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (((LiveChannelModel) categoryList.get(i)).getCategory_name().equals(activity.selectedGroupName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Stops the shimmer, shows the no-channel text and hides the channel grid. The settings icon
     * is also made unfocusable, so D-pad focus cannot reach it.
     */
    public final void showEmptyState() {
        noChannelText.setVisibility(View.VISIBLE);
        loadingShimmer.stopShimmer();
        loadingShimmer.setVisibility(View.GONE);
        channelGrid.setVisibility(View.GONE);
        settingsIcon.setFocusable(false);
    }

    /**
     * Builds a new adapter over the current channelList on each call. _isDefaultSelected is only
     * logged here.
     */
    public final void setupChannelAdapter(boolean _isDefaultSelected) {
        Log.e(TAG, "setupchanneladapter: " + "_isdefaultselected:" + _isDefaultSelected);
        Log.e(TAG, "setupchanneladapter: " + " currentPlayingChannel:" + (currentChannel != null ? currentChannel.getLiveTVModel().getNum() : "its null"));

        showChannelsView();

        CatchupChannelAdapter adapter = new CatchupChannelAdapter(activity, channelList,
                new CatchupChannelAdapter.OnChannelClickListener() {
                    @Override
                    public void onChannelClick(CatchupChannelAdapter.ChannelViewHolder holder, LiveChannelModel item, int pos) {
                        // Clicks are acted on only while the static parentalDialog is null. A
                        // parental-control channel needs the password dialog to confirm first.
                        // Either way, a new CatchupActivity opens with the connection, the current
                        // group name and the clicked channel, found by pos in channelList.
                        if (getParentalDialog() == null) {
                            // Check if the channel has parental control enabled
                            if (item.isParental_control()) {
                                // Show the dialog asking for the parental control password
                                CustomDialogs.showPasswordAskDialog(getCatchupActivity(CatchupFragment.this), new DialogListeners.ParentalDialogListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        Intent intent = new Intent(getCatchupActivity(CatchupFragment.this), CatchupActivity.class);
                                        intent.putExtra("connectionInfoModel", getConnectionInfo(CatchupFragment.this));
                                        intent.putExtra("currentlySelectedGroupName", currentGroupName);
                                        intent.putExtra("liveChannelWithEpgModel", ((LiveChannelWithEpgModel) getChannelList(CatchupFragment.this).get(pos)));  // Pass selected channel
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                    }

                                    @Override
                                    public void onDismiss(Dialog dialog) {
                                    }
                                });
                            } else {
                                // If no parental control, directly open CatchupActivity
                                Intent intent = new Intent(getCatchupActivity(CatchupFragment.this), CatchupActivity.class);
                                intent.putExtra("connectionInfoModel", getConnectionInfo(CatchupFragment.this));
                                intent.putExtra("currentlySelectedGroupName", currentGroupName);
                                intent.putExtra("liveChannelWithEpgModel", ((LiveChannelWithEpgModel) getChannelList(CatchupFragment.this).get(pos)));  // Pass selected channel
                                startActivity(intent);
                            }
                        }
                    }

                });
        channelGrid.setAdapter(adapter);
        channelGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);

            }
        });
        // The adapter is notified immediately after it is attached, so the grid binds the full
        // list at once.
        adapter.notifyDataSetChanged();
    }

    /**
     * True only when the last grid acted on was the group grid.
     */
    public final boolean isCategoryFocused() {
        return focusedList != null && focusedList.equals("cat");
    }

    /**
     * Stores forceReload in forceRefresh, which fetchLiveChannels and
     * CatchupLoadTask.onPostExecute read later. It then posts the category request to the domain
     * plus "/player_api.php": a domain D gives D + "/player_api.php". The request's form body
     * comes from fetchCallback.getCookies.
     */
    public final void fetchPortalLive(boolean forceReload) {
        forceRefresh = forceReload;
        Log.e(TAG, "fetchPortalLive: called");

        String new_url = connectionInfo.getDomain_url() + "/player_api.php";
        baseUrl = new_url;
        new HttpRequestTask(activity, HttpRequestTask.REQUEST_WITH_COOKIES, new_url, null, fetchCallback).start(AsyncTask.THREAD_POOL_EXECUTOR);
        AppUtils.log("CatchupFragmentlive_category", String.valueOf(new_url));


    }

    public void showProgress(String message) {
        // Each call closes the dialog made by the previous call and makes a new non-cancelable
        // one, so dismissProgress closes the only one left.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = new ProgressDialog(activity, R.style.MyPorgressDialogStyle);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Downloads every live stream for the connection, parses them and stores them in the database
     * in doInBackground. Its onPostExecute then either reports the error and closes the host or
     * decides which database read or sync runs next. It is built with the categoryMap from the
     * category response, so that each channel can be given a group name.
     */
    @SuppressLint("StaticFieldLeak")
    public class CatchupLoadTask extends AsyncTask<String, String, Void> {
        public int resultCode = 0; // 0 on error, 1 on success
        /**
         * Message shown in onPostExecute when resultCode stays 0.
         */
        public String errorMessage = "";
        /**
         * Byte count from the latest read; a value of -1 ends the read loop.
         */
        public long bytesRead;
        public HashMap<String, String> categoryMap;

        public CatchupLoadTask(HashMap<String, String> categoryMap) {
            this.categoryMap = categoryMap;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        public Void doInBackground(String... params) {

            // A task cancelled before it starts does no work here. AsyncTask then calls
            // onCancelled instead of onPostExecute.
            if (!isCancelled()) {
                String url = params[0];
                // Any URL that does not contain "http" is rejected with the invalid-URL message,
                // without a request.
                if (url != null && url.contains("http")) {
                    MultipartBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("username", getConnectionInfo(CatchupFragment.this).getUsername())
                            .addFormDataPart("password", getConnectionInfo(CatchupFragment.this).getPassword())
                            .addFormDataPart("action", "get_live_streams")
                            .build();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(params[0]);
                    requestBuilder.post(requestBody);
                    Request request = requestBuilder.build();

                    // Each task builds its own client with three-minute connect, read and write
                    // timeouts, because the whole stream list comes back in one response.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(3L, TimeUnit.MINUTES)
                            .readTimeout(3L, TimeUnit.MINUTES)
                            .writeTimeout(3L, TimeUnit.MINUTES)
                            .build();


                    // try-with-resources closes the response whether the body is read fully or an
                    // exception escapes.
                    try (Response response = client.newCall(request).execute()) {
                        // A response with no network part, such as one served only from cache,
                        // gets the internal-server-error message.
                        if (response.networkResponse() != null) {
                            int statusCode = response.networkResponse().code();

                            AppUtils.log("CatchupFragmentfetch1231_status", String.valueOf(statusCode));
                            // Both 200 and 401 have their bodies read and parsed. Any other status
                            // code gets the no-internet message.
                            if (statusCode == 200 || statusCode == 401) {
                                if (response.body() != null) {

                                    InputStream inputStream = response.body().byteStream();
                                    long length = response.body().contentLength();
                                    AppUtils.log("CatchupFragmentfetch1231_lengthoffile", String.valueOf(length));
                                    byte[] buffer = new byte[1024];
                                    long total = 0;
                                    StringBuilder stringBuilder = new StringBuilder();
                                    ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();

                                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                                        total += bytesRead;
                                        bodyBytes.write(buffer, 0, (int) bytesRead);
                                        // contentLength is -1 when the server does not send a
                                        // length, and an empty string is published then. Otherwise
                                        // the progress is a percentage: 512 of 2048 bytes gives
                                        // "25".
                                        if (length != -1) {
                                            int progress = (int) ((total * 100) / length);
                                            publishProgress("" + progress);
                                        } else publishProgress("");
                                    }

                                    // The body is decoded as UTF-8 only after every chunk has been
                                    // collected. A multi-byte character split across two 1024-byte
                                    // reads therefore decodes intact.
                                    stringBuilder.append(bodyBytes.toString("UTF-8"));
                                    AppUtils.log("CatchupFragmentfetch1231_stringBuilder", String.valueOf(stringBuilder.toString()));

                                    // parseChannels wraps JSON errors in a RuntimeException. The
                                    // catch below takes it, so a bad body ends with resultCode 0.
                                    parseChannels(stringBuilder.toString());

                                    inputStream.close();
                                    // Success is recorded only after every batch has been stored
                                    // and the sync time has been written.
                                    resultCode = 1;
                                } else {
                                    resultCode = 0;
                                    errorMessage = getCatchupActivity(CatchupFragment.this).getString(R.string.str_error_internal_server_error);
                                }
                            } else {
                                resultCode = 0;
                                errorMessage = getCatchupActivity(CatchupFragment.this).getString(R.string.str_error_no_internet_connection);
                            }
                        } else {
                            resultCode = 0;
                            errorMessage = getCatchupActivity(CatchupFragment.this).getString(R.string.str_error_internal_server_error);
                        }
                    } catch (Exception ex) {
                        // Any failure, including network, parse or database errors, reports the
                        // internal-server-error message.
                        resultCode = 0;
                        ex.printStackTrace();
                        AppUtils.log("CatchupFragmentfetch1231_eeeee", String.valueOf(ex));
                        errorMessage = getCatchupActivity(CatchupFragment.this).getString(R.string.str_error_internal_server_error);
                    }
                } else {
                    resultCode = 0;
                    errorMessage = getCatchupActivity(CatchupFragment.this).getString(R.string.str_error_invalid_url);
                }
            }
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);


        }

        /**
         * Reads the favourite names, the parental and archive category lists and the archived
         * channel names before the stored channels are cleared. Those flags are then carried onto
         * the new rows. Because the clear comes after the top-level array parses, a body that is
         * not a JSON array leaves the old rows in place.
         */
        public void parseChannels(String json) {

            try {
                JSONArray jsonArray = new JSONArray(json);
                ArrayList<String> previouslyFavourite = LiveClassicFragment.getFavouriteNames(getCatchupActivity(CatchupFragment.this), getConnectionInfo(CatchupFragment.this));
                ArrayList<String> parentalcatlist = LiveTvNewActivity.getNonEmptyFavouriteCategories("", getCatchupActivity(CatchupFragment.this), getConnectionInfo(CatchupFragment.this));
                ArrayList<String> livefavcatlist = LiveTvNewActivity.getLiveFavouriteCategories("", getCatchupActivity(CatchupFragment.this), getConnectionInfo(CatchupFragment.this));
                ArrayList<String> previouslyArchived = LiveTvNewActivity.getFavouriteCategoryNames("", getCatchupActivity(CatchupFragment.this), getConnectionInfo(CatchupFragment.this));
                // Removes this connection's stored channels, so the rows written below replace
                // them rather than adding to them.
                AppDatabase.initInstance(getCatchupActivity(CatchupFragment.this)).clearLiveChannels(getConnectionInfo(CatchupFragment.this).getUid());
                AppUtils.log("previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyFavourite)));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LiveChannelModel liveChannelModel = new LiveChannelModel();
                    liveChannelModel.setConnection_id(getConnectionInfo(CatchupFragment.this).getUid());
                    if (jsonObject.has("num")) {
                        liveChannelModel.setNum(jsonObject.getLong("num"));
                    }
                    if (jsonObject.has("name")) {
                        liveChannelModel.setName(jsonObject.getString("name"));
                    }
                    if (jsonObject.has("stream_type")) {
                        // A "created_live" stream type is stored as "live"; every other type is
                        // kept as sent.
                        liveChannelModel.setStream_type(jsonObject.getString("stream_type").equals("created_live") ? "live" : jsonObject.getString("stream_type"));
                    }
                    if (jsonObject.has("stream_id")) {
                        liveChannelModel.setStream_id(jsonObject.getString("stream_id"));
                    }
                    if (jsonObject.has("stream_icon")) {
                        liveChannelModel.setStream_icon(jsonObject.getString("stream_icon"));
                    }
                    if (jsonObject.has("epg_channel_id")) {
                        liveChannelModel.setEpg_channel_id(jsonObject.getString("epg_channel_id"));
                    }
                    if (jsonObject.has("added")) {
                        liveChannelModel.setAdded(jsonObject.getString("added"));
                    }

                    // Channels without a category_id key get no category fields at all.
                    if (jsonObject.has("category_id")) {

                        Object category_id = jsonObject.get("category_id");
                        String stringValue = String.valueOf(category_id);
                        if (category_id instanceof String) {
                            liveChannelModel.setCategory_id(jsonObject.getString("category_id"));
                            if (categoryMap != null) {

                                String category = categoryMap.get(liveChannelModel.getCategory_id());

                                // Splits at the last underscore, because the suffix added in
                                // onResponse never contains one: "News_UK_7" gives the name
                                // "News_UK" and the index 7. An id missing from the map marks the
                                // channel uncategorised. If categoryMap is null, the name stays
                                // unset.
                                if (category != null && category.contains("_")) {
                                    int lastUnderscoreIndex1 = category.lastIndexOf("_");
                                    String category_name1 = category.substring(0, lastUnderscoreIndex1);
                                    AppUtils.log("category123_category_name", category_name1);
                                    // Every value in categoryMap comes from onResponse, which
                                    // always appends an integer index, so parseInt reads back that
                                    // index.
                                    int default_category_index1 = Integer.parseInt(category.substring(lastUnderscoreIndex1 + 1));
                                    AppUtils.log("category123_default_category_index", String.valueOf(default_category_index1));
                                    liveChannelModel.setCategory_name(category_name1);
                                    liveChannelModel.setDefault_category_index(default_category_index1);
                                } else {
                                    LiveClassicFragment.setUncategorised(liveChannelModel);
                                }
                            }
                        } else {
                            if (jsonObject.isNull("category_id") && stringValue.equals("category_id")) {
                                LiveClassicFragment.setUncategorised(liveChannelModel);
                            } else {
                                liveChannelModel.setCategory_id(stringValue);
                                if (categoryMap != null) {
                                    String category = categoryMap.get(liveChannelModel.getCategory_id());

                                    if (category != null && category.contains("_")) {
                                        int lastUnderscoreIndex1 = category.lastIndexOf("_");
                                        String category_name1 = category.substring(0, lastUnderscoreIndex1);
                                        AppUtils.log("category123_category_name", category_name1);
                                        int default_category_index1 = Integer.parseInt(category.substring(lastUnderscoreIndex1 + 1));
                                        AppUtils.log("category123_default_category_index", String.valueOf(default_category_index1));
                                        liveChannelModel.setCategory_name(category_name1);
                                        liveChannelModel.setDefault_category_index(default_category_index1);
                                    } else {
                                        LiveClassicFragment.setUncategorised(liveChannelModel);
                                    }
                                }
                            }
                        }
                    }
                    if (jsonObject.has("custom_sid")) {
                        liveChannelModel.setCustom_sid(jsonObject.getString("custom_sid"));
                    }
                    if (jsonObject.has("tv_archive")) {
                        liveChannelModel.setTv_archive(jsonObject.getString("tv_archive"));
                    }
                    if (jsonObject.has("direct_source")) {
                        liveChannelModel.setDirect_source(jsonObject.getString("direct_source"));
                    }
                    if (jsonObject.has("tv_archive_duration")) {
                        liveChannelModel.setTv_archive_duration(jsonObject.getString("tv_archive_duration"));
                    }

                    AppUtils.log("previouslyFavourite123_getName", String.valueOf(liveChannelModel.getName()));
                    // Favourite and channel-archive flags match on the channel name; parental and
                    // archive flags match on the group name. An empty source list always gives
                    // false.
                    liveChannelModel.setFavourite(previouslyFavourite.size() > 0 && previouslyFavourite.contains(liveChannelModel.getName()));
                    liveChannelModel.setParental_control(!parentalcatlist.isEmpty() && parentalcatlist.contains(liveChannelModel.getCategory_name()));
                    liveChannelModel.setArchive(!livefavcatlist.isEmpty() && livefavcatlist.contains(liveChannelModel.getCategory_name()));

                    liveChannelModel.setChannelarchive(previouslyArchived.size() > 0 && previouslyArchived.contains(liveChannelModel.getName()));
                    // Rows are written in batches of 5000. With 12,000 channels, the first two
                    // batches go when the buffer reaches 5000 each time, and the remaining 2000
                    // are written after the loop.
                    getRecentChannels(CatchupFragment.this).add(liveChannelModel);
                    if (getRecentChannels(CatchupFragment.this).size() == 5000) {
                        AppDatabase.initInstance(getCatchupActivity(CatchupFragment.this)).updateLiveChannelOrder(getRecentChannels(CatchupFragment.this));
                        // Clear the list for the next batch
                        getRecentChannels(CatchupFragment.this).clear();
                    }
                }
                if (getRecentChannels(CatchupFragment.this) != null) {
                    if (!getRecentChannels(CatchupFragment.this).isEmpty()) {
                        // Save the remaining channels after the loop
                        AppDatabase.initInstance(getCatchupActivity(CatchupFragment.this)).updateLiveChannelOrder(getRecentChannels(CatchupFragment.this));
                        // Clear the list
                        getRecentChannels(CatchupFragment.this).clear();
                    }
                }

                // The connection's sync time is recorded only once all rows have been written.
                AppDatabase.initInstance(getCatchupActivity(CatchupFragment.this)).updateConnectionSync(System.currentTimeMillis(), getConnectionInfo(CatchupFragment.this).getUid());
            } catch (
                    JSONException e) {
                e.printStackTrace();
                AppUtils.log(TAG + "_eeee", String.valueOf(e));
                throw new RuntimeException(e);
            }

        }


        @Override
        public void onCancelled(Void result) {

        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog opened by the category request's onStart is closed here on both outcomes.
            dismissProgress();
            if (resultCode == 0) {
                Toast.makeText(getCatchupActivity(CatchupFragment.this), errorMessage, Toast.LENGTH_LONG).show();
                getCatchupActivity(CatchupFragment.this).finish();
            } else {

                // Marks that live channels have been fetched at least once.
                if (!MyApplication.getInstance().getPrefManager().isLiveFetched()) {
                    MyApplication.getInstance().getPrefManager().setLiveFetched(true);
                }

                // liveChannels is still the result of the read that came before the portal fetch.
                // Rows with counts start the sync, rows without counts trigger a re-read, and an
                // empty list shows the empty state. The block below may then start another read.
                if (liveChannels != null && liveChannels.size() > 0) {
                    if (liveChannels.get(0).getChannel_count_per_group() != 0) {
                        invokeLaunchPlaybackCheck(CatchupFragment.this);
                    } else {
                        invokeFetchLiveChannels(CatchupFragment.this);
                    }
                } else {
                    invokeShowEmptyState(CatchupFragment.this);
                }

                // For a refresh from the menu, the sync runs, the fetch date is saved and the
                // database is read again. That read cannot start another portal fetch, because
                // forceRefresh is true.
                if (isForceRefresh(CatchupFragment.this)) {
                    invokeLaunchPlaybackCheck(CatchupFragment.this);
                    invokeSaveLastFetchDate(CatchupFragment.this);
                    invokeFetchLiveChannels(CatchupFragment.this);
                } else {
                    // Trace of a first launch with an empty database: the earlier read found
                    // nothing and set epgLoaded, and forceRefresh is false. The empty state is
                    // shown above, then the else-if below runs once more with forceRefresh set.
                    if (!isEpgLoaded(CatchupFragment.this)) {
                        invokeFetchLiveChannels(CatchupFragment.this);
                    } else if (liveChannels == null || liveChannels.isEmpty()) {
                        // The list checked above was read before this task stored the channels,
                        // so they are read back once. forceRefresh keeps an empty read-back from
                        // starting another portal fetch.
                        forceRefresh = true;
                        invokeFetchLiveChannels(CatchupFragment.this);
                    }
                }
            }
        }

    }

    /**
     * Closes the dialog but keeps the reference; the next showProgress replaces it.
     */
    public void dismissProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Opposite of showEmptyState for the grid, text and shimmer. It does not make the settings
     * icon focusable again.
     */
    public final void showChannelsView() {
        loadingShimmer.stopShimmer();
        loadingShimmer.setVisibility(View.GONE);
        noChannelText.setVisibility(View.GONE);
        channelGrid.setVisibility(View.VISIBLE);
    }


    /**
     * Starts PortalSyncHelper's sync for the current connection and host.
     */
    public final void launchPlaybackCheck() {
        PortalSyncHelper.startSync(connectionInfo, activity);
    }


    /**
     * Reuses one Calendar and stores today's date as a two-digit day, a short month name and a
     * four-digit year.
     */
    public final void saveLastFetchDate() {
        if (calendar == null) calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String date = String.valueOf(DateFormat.format("dd-MMM-yyyy", calendar));
        Log.e(TAG, "onFinish: date:" + date);
        MyApplication.getInstance().getPrefManager().setLastFetchDate(date);
    }

    /**
     * Reads the group rows on a pool thread using one of four queries, chosen by the category-sort
     * and show-archive preferences. onPostExecute then either builds the group grid or starts a
     * portal fetch. forceRefresh prevents that fetch, which stops a refresh from looping when the
     * stored data is still empty.
     */
    @SuppressLint("StaticFieldLeak")
    public final void fetchLiveChannels() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                // epgLoaded is set before the query runs, whether or not the query returns rows.
                setEpgLoaded(CatchupFragment.this, true);
                if (getDefaultGroup(CatchupFragment.this).equals("Catch up")) {

                    if (!MyApplication.getInstance().getPrefManager().isCategorySortEnabled()) {

                        if (MyApplication.getInstance().getPrefManager().isShowArchive()) {
                            liveChannels = AppDatabase.initInstance(getCatchupActivity(CatchupFragment.this)).listLiveChannelsSorted(getConnectionInfo(CatchupFragment.this).getUid(), getDefaultGroup(CatchupFragment.this));
                            Log.e(TAG, "doInBackground 1: " + liveChannels.size());
                        } else {

                            liveChannels = AppDatabase.initInstance(getCatchupActivity(CatchupFragment.this)).listLiveChannelsAlt4(getConnectionInfo(CatchupFragment.this).getUid(), getDefaultGroup(CatchupFragment.this));
                            Log.e(TAG, "doInBackground 1.1: " + liveChannels.size());

                            if (liveChannels != null) {
                                if (liveChannels.size() > 0) {
                                    Log.e(TAG, "doInBackground 2 : " + liveChannels.get(0).getChannel_count_per_group());
                                }
                            }
                        }
                    } else {
                        if (MyApplication.getInstance().getPrefManager().isShowArchive()) {
                            liveChannels = AppDatabase.initInstance(getCatchupActivity(CatchupFragment.this)).listLiveChannelsTimed(getConnectionInfo(CatchupFragment.this).getUid(), getDefaultGroup(CatchupFragment.this));
                            Log.e(TAG, "doInBackground 3: " + liveChannels.size());
                        } else {

                            liveChannels = AppDatabase.initInstance(getCatchupActivity(CatchupFragment.this)).listLiveChannelsAlt3(getConnectionInfo(CatchupFragment.this).getUid(), getDefaultGroup(CatchupFragment.this));
                            Log.e(TAG, "doInBackground 4: " + liveChannels.size());
                        }
                    }

                    // The first row's category becomes the current group. categoryList is replaced
                    // only by a non-empty result, so an empty read leaves the previous list as it
                    // was.
                    if (liveChannels != null) {
                        if (liveChannels.size() > 0) {
                            invokeSetCurrentGroupName(CatchupFragment.this, liveChannels.get(0));
                        }
                    }

                    if (liveChannels != null) {
                        if (liveChannels.size() > 0) {
                            setCategoryList(CatchupFragment.this, new ArrayList<BaseModel>());
                            getCategoryList(CatchupFragment.this).addAll(liveChannels);
                        }
                    }

                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);

                if (liveChannels != null && !liveChannels.isEmpty()) {
                    Log.e(TAG, "onPostExecute: live_list not null" + liveChannels.size());
                    // Only the first row's count is checked; a value of zero is treated as stored
                    // rows that lack group counts.
                    if (liveChannels.get(0).getChannel_count_per_group() != 0) {

                        invokeSetupCategoryAdapter(CatchupFragment.this);
                    } else {
                        if (!isForceRefresh(CatchupFragment.this)) {
                            // Stored channels have no group counts yet, fetch them from the portal
                            setNeedsReload(CatchupFragment.this, true);
                            invokeFetchPortalLive(CatchupFragment.this, false);
                        }
                    }

                } else {
                    Log.e(TAG, "onPostExecute: live_list null");
                    if (!isForceRefresh(CatchupFragment.this)) {
                        invokeFetchPortalLive(CatchupFragment.this, false);
                    }
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Does nothing when there are no rows. Otherwise it builds the group adapter: a long press
     * opens the archive popup, a click asks for the password on parental-control groups before
     * loading them, and a focus change updates isCategoryFocusable. It ends by loading the first
     * group's channels.
     */
    public final void setupCategoryAdapter() {

        if (categoryList == null || categoryList.isEmpty()) {
            Log.e(TAG, "setcatadaptor: called else null ");
            return;
        }
        Log.e(TAG, "setcatadaptor: called if ");
        categoryAdapter = new CategoryAdapter(activity, categoryList, defaultGroup, new CategoryAdapter.CategoryClickListener() {
            @Override
            public void onItemLongClick(int adapterPosition, BaseModel item, RecyclerView.ViewHolder viewHolder, ImageView ivEditImage, ImageView ivFavImage) {
                if (item instanceof LiveChannelModel) {
                    invokeOnChannelItemClicked(CatchupFragment.this, adapterPosition, item, viewHolder, ivEditImage, ivFavImage);
                }
            }

            @Override
            public void onItemClick(int position, BaseModel item, View view) {
                if (item instanceof LiveChannelModel) {
                    if (((LiveChannelModel) item).isParental_control()) {
                        CustomDialogs.showPasswordAskDialog(getCatchupActivity(CatchupFragment.this), new DialogListeners.ParentalDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                invokeOnCategoryClicked(CatchupFragment.this, position, item, view);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }

                            @Override
                            public void onDismiss(Dialog dialog) {

                            }
                        });
                    } else {
                        invokeOnCategoryClicked(CatchupFragment.this, position, item, view);
                    }
                }
            }

            @Override
            public void onItemFocusChange(int position, BaseModel item, boolean hasFocus) {
                setCategoryFocusable(CatchupFragment.this, hasFocus);

            }
        }, !sortDisabled, currentGroupName);
        categoryGrid.setPreserveFocusAfterLayout(true);
        categoryGrid.setLoop(false);
        categoryGrid.setAdapter(categoryAdapter);
        categoryGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Each selection records the row index and marks the group grid as the last one
                // acted on.
                setSelectedCategoryIndex(CatchupFragment.this, position);


                if (getFocusedList(CatchupFragment.this) != null) setFocusedList(CatchupFragment.this, null);
                setFocusedList(CatchupFragment.this, "cat");


            }
        });
        categoryAdapter.notifyDataSetChanged();

        // The first group is loaded right away, so the channel grid is filled when the screen
        // opens.
        if (categoryList.get(0) instanceof LiveChannelModel) {
            loadChannelsForCategory((LiveChannelModel) categoryList.get(0), true);
        }
    }

    /**
     * Records the clicked position as both selectedPosition and channelPosition and marks the
     * channel grid as focused. It loads the channels only when the item is a LiveChannelModel.
     */
    public final void selectChannel(int adapterPosition, BaseModel item, View liveFavItemBinding) {
        selectedPosition = adapterPosition;
        if (focusedList != null) focusedList = null;
        focusedList = "channel";
        if (focusedView != null) focusedView = null;
        focusedView = liveFavItemBinding;
        hasFocusedItem = false;
        Log.e(TAG, "OnClicked: multipleTypeAdapterrvchannel");
        channelPosition = adapterPosition;
        if (item instanceof LiveChannelModel) {
            Log.e(TAG, "OnClicked: instanceof LiveChannelWithEpgMode");
            loadChannelsForCategory((LiveChannelModel) item, true);
        }
    }

    /**
     * Loads the first group whose name is neither "All" nor "Favourites", ignoring case. If every
     * row has one of those names, nothing is loaded; categoryList must not be null.
     */
    public final void loadDefaultCategory() {

        for (int i = 0; i < categoryList.size(); i++) {
            LiveChannelModel category = (LiveChannelModel) categoryList.get(i);
            if (!category.getCategory_name().equalsIgnoreCase("All")) {
                if (!category.getCategory_name().equalsIgnoreCase("Favourites")) {
                    Log.e(TAG, "loaddefaultcat: " + category.getCategory_name());
                    selectedPosition = i;
                    loadChannelsForCategory(category, true);
                    break;
                }
            }
        }

    }

    public final void setCurrentGroupName(@NonNull LiveChannelModel category) {

        currentGroupName = category.getCategory_name();
        Log.e(TAG, "setcurrentgroupname: " + currentGroupName);
    }

    /**
     * Clears the current lists on the UI thread first. It then queries the channels of the group
     * by category name, choosing the query by the channel-sort preference, and shows either the
     * channel grid or the empty state.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadChannelsForCategory(LiveChannelModel category, boolean _isDefaultSelected) {
        setCurrentGroupName(category);
        new AsyncTask<Void, Void, Void>() {
            List<LiveChannelWithEpgModel> loadedEpg;
            ArrayList<BaseModel> loadedChannels;
            @Override
            public Void doInBackground(Void... voids) {
                Log.e(TAG, "doInBackground: getChannelDataFromDatabase called");

                if (getConnectionInfo(CatchupFragment.this) != null) {
                    if (MyApplication.getInstance().getPrefManager().isChannelSortEnabled()) {
                        loadedEpg = AppDatabase.initInstance(getCatchupActivity(CatchupFragment.this)).listLiveChannelsWithEpg(getConnectionInfo(CatchupFragment.this).getUid(), category.getCategory_name());
                    } else {
                        loadedEpg = AppDatabase.initInstance(getCatchupActivity(CatchupFragment.this)).listLiveChannelsGroupWithEpgD(getConnectionInfo(CatchupFragment.this).getUid(), category.getCategory_name());
                    }
                    // Copies the query result into an ArrayList of BaseModel; both lists hold the
                    // same channel objects.
                    loadedChannels = new ArrayList<BaseModel>(loadedEpg);
                    Log.e(TAG, "doInBackground: channelList:" + loadedEpg.size());
                    AppUtils.log("channelEPG123_", String.valueOf(loadedEpg));
                }

                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // The lists are replaced only when the query ran, which needs connectionInfo.
                // Otherwise channelList keeps the cleared old list and the empty state is shown.
                if (loadedChannels != null) {
                    epgList = loadedEpg;
                    setChannelList(CatchupFragment.this, loadedChannels);
                }
                if (getChannelList(CatchupFragment.this) != null && getChannelList(CatchupFragment.this).size() > 0) {

                    Log.e(TAG, "onPostExecute: " + "called" + " channelList :" + epgList);
                    // Both branches show the channels; only an inactive host also gets the first
                    // channel stored as currentChannel.
                    if (!getCatchupActivity(CatchupFragment.this).isActive) {
                        currentChannel = epgList.get(0);
                        invokeShowChannels(CatchupFragment.this, _isDefaultSelected);
                    } else {
                        invokeShowChannels(CatchupFragment.this, _isDefaultSelected);
                    }
                } else {
                    Log.e(TAG, "onPostExecute: " + "called" + " channelList : is null or data not available");
                    invokeShowEmptyState(CatchupFragment.this);
                }
            }

            @SuppressLint("StaticFieldLeak")
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                invokeClearLists(CatchupFragment.this);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public final int getSortType() {
        // Reads the stored live sort type from the preferences.
        return MyApplication.getInstance().getPrefManager().getLiveSortType();
    }


    /**
     * Saves the new sort type, empties categoryList in place and reads the groups again, so the
     * grid is rebuilt in the new order.
     */
    public final void applySortType(final int sort_type) {
        saveSortPref(sort_type);
        if (this.categoryList != null)
            this.categoryList.clear();
        fetchLiveChannels();

    }


    public final void saveSortPref(int sort_type) {
        Log.e(TAG, "savesorttopref:sort_type: " + sort_type);
        MyApplication.getInstance().getPrefManager().setLiveSortType(sort_type);

    }

    @Override
    public void onClick(View v) {
        // The settings icon is the only view this fragment registers as a click target, so no
        // other id is handled.
        switch (v.getId()) {
            case R.id.iv_settingtopic:
                showSettingsPopup(v);
                break;
        }
    }

    /**
     * Replaces any open popup with the settings menu. Refresh calls fetchPortalLive(true), Close
     * just dismisses, Parental opens SettingActivity with from=livetv and REQFOR=1, Show/Hide
     * toggles the show-archive preference and reads the groups again, and Sort By opens the sort
     * dialog, which feeds applySortType. Each action dismisses the popup first.
     */
    public final void showSettingsPopup(View anchorView) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popupChannelView = inflater.inflate(R.layout.layout_popup_cat_setting, null);
        Animation anim_bottom = AnimationUtils.loadAnimation(activity, R.anim.popupanim);
        popupChannelView.setAnimation(anim_bottom);
        LinearLayout linearSortBy = popupChannelView.findViewById(R.id.linear_sortby);
        LinearLayout linearPerentalcontrol = popupChannelView.findViewById(R.id.linear_perentalcontrol);
        LinearLayout linearhideshow = popupChannelView.findViewById(R.id.linear_showhiearchive);
        LinearLayout linearRefresh = popupChannelView.findViewById(R.id.linear_refresh);
        linearRefresh.setVisibility(View.VISIBLE);
        linearRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPopupWindow(CatchupFragment.this) != null) {
                    getPopupWindow(CatchupFragment.this).dismiss();
                }
                invokeFetchPortalLive(CatchupFragment.this, true);
            }
        });

        LinearLayout linClose = popupChannelView.findViewById(R.id.linear_close);
        // The final true makes the popup focusable, so D-pad keys go to its rows while it is open.
        popupWindow = new PopupWindow(popupChannelView, (int) activity.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        linClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (getPopupWindow(CatchupFragment.this) != null) {

                    getPopupWindow(CatchupFragment.this).dismiss();

                }

            }
        });
        linearPerentalcontrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (getPopupWindow(CatchupFragment.this) != null) {

                    getPopupWindow(CatchupFragment.this).dismiss();

                }
                getCatchupActivity(CatchupFragment.this).startact(getCatchupActivity(CatchupFragment.this), SettingActivity.class, new Intent().putExtra("from", "livetv").putExtra("REQFOR", 1));

            }
        });
        linearhideshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (getPopupWindow(CatchupFragment.this) != null) {

                    getPopupWindow(CatchupFragment.this).dismiss();

                }
                if (MyApplication.getInstance().getPrefManager().isShowArchive()) {
                    MyApplication.getInstance().getPrefManager().setShowArchive(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setShowArchive(true);
                }

                invokeFetchLiveChannels(CatchupFragment.this);
            }
        });
        linearSortBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getPopupWindow(CatchupFragment.this) != null) {

                    getPopupWindow(CatchupFragment.this).dismiss();

                }

                CustomDialogs.showSortByDialog(getCatchupActivity(CatchupFragment.this), invokeGetSortType(CatchupFragment.this), new DialogListeners.SortDialogListener() {
                    @Override
                    public void onSortSelected(Dialog _d, int sort_type) {
                        invokeSetSortType(CatchupFragment.this, sort_type);
                    }
                });
            }
        });

        if (popupWindow != null && anchorView != null) {

            Rect anchorRect = new Rect();
            Rect res = new Rect();
            settingsIcon.getLocalVisibleRect(anchorRect);
            // The global rects replace the local ones just computed. The popup's left edge lines
            // up with the group container and its top with the icon's bottom: a container left of
            // 40 and an icon bottom of 120 place it at (40, 120).
            settingsIcon.getGlobalVisibleRect(anchorRect);
            categoryContainer.getLocalVisibleRect(res);
            categoryContainer.getGlobalVisibleRect(res);
            popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, res.left, anchorRect.bottom);

        }

    }

    public boolean hasFocusedItem = false;


    /**
     * Called on a long press of a group row. It sets the static sourceType to "fromlivetv" and
     * opens the archive popup for that row's category id.
     */
    public final void onChannelItemClicked(int adapterPosition, BaseModel item, RecyclerView.ViewHolder viewHolder, ImageView ivEditImage, ImageView ivFavImage) {
        LiveChannelModel liveChannel = (LiveChannelModel) item;
        sourceType = "fromlivetv";
        showArchivePopup(viewHolder.itemView, liveChannel.getCategory_id(), categoryList, adapterPosition, sourceType);
    }

    /**
     * Offers an add-archive or remove-archive option, chosen by the row's current archive flag,
     * followed by Close. The row is cast to the model type that sourceType selects, so rows must
     * match that type.
     */
    public final void showArchivePopup(View anchorView, final String categoryId, final List<BaseModel> categoryList, final int position, String fromWhere) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popupChannelView = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView recyclerView = popupChannelView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        popupWindow = new PopupWindow(popupChannelView, (int) activity.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Prepare options
        final List<String> options = new ArrayList<>();
        // Playlist connections get no options, so the popup is never shown for them.
        if (!connectionInfo.getType().equals("playlist") && categoryList != null) {

            switch (sourceType) {
                case "fromlivetv":
                case "fromepg":
                    if (((LiveChannelModel) categoryList.get(position)).isArchive()) {
                        options.add(activity.getString(R.string.str_removearchive));
                    } else {
                        options.add(activity.getString(R.string.str_addarchive));
                    }

                    break;
                case "fromseries":
                    if (((SeriesModel) categoryList.get(position)).isArchive()) {
                        options.add(activity.getString(R.string.str_removearchive));
                    } else {
                        options.add(activity.getString(R.string.str_addarchive));
                    }

                    break;
                case "frommovie":
                    if (((VodModel) categoryList.get(position)).isArchive()) {
                        options.add(activity.getString(R.string.str_removearchive));
                    } else {
                        options.add(activity.getString(R.string.str_addarchive));
                    }

                    break;
            }

        }
        if (options.size() > 0) {
            // Close matches neither archive string, so choosing it only dismisses the popup.
            options.add(activity.getString(R.string.popup_close));
            recyclerView.setAdapter(new PopupAdapter(activity, options, new PopupAdapter.PopupItemListener() {
                @Override
                public void onItemClick(PopupAdapter.PopupViewHolder holder, int adapterPosition) {
                    String option = options.get(adapterPosition);
                    if (option.equals(getCatchupActivity(CatchupFragment.this).getString(R.string.str_addarchive))) {
                        invokeSetArchiveState(CatchupFragment.this, true, categoryId, categoryList, position);
                    } else if (option.equals(getCatchupActivity(CatchupFragment.this).getString(R.string.str_removearchive))) {
                        invokeSetArchiveState(CatchupFragment.this, false, categoryId, categoryList, position);
                    }
                    getPopupWindow(CatchupFragment.this).dismiss();
                }
            }));
            if (popupWindow != null && anchorView != null) {
                // Category ids listed in AppDatabase.staticCategories never get the popup.
                if (!Arrays.asList(AppDatabase.staticCategories).contains(categoryId)) {
                    popupWindow.showAsDropDown(anchorView, 0, 0);
                }
            }
        }
    }

    /**
     * Acts only on ACTION_DOWN and returns true when a key was consumed. Only the up key can be
     * consumed, by onUpKey.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return onLeftKey();
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return onRightKey();
                case KeyEvent.KEYCODE_DPAD_UP:
                    return onUpKey();
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return onDownKey();
            }
        }
        return false;
    }

    public final boolean onLeftKey() {
        return false;
    }

    public final boolean onRightKey() {
        return false;
    }

    public final boolean onUpKey() {
        // Up from the top row of the group grid moves focus to the settings icon. Everywhere else
        // the key is left to the default handling.
        if (isCategoryFocusable) {
            if (selectedCategoryIndex == 0) {
                settingsIcon.requestFocus();
                return true;

            }
        }
        return false;
    }

    public final boolean onDownKey() {
        return false;
    }

    public final void onChannelItemSelected(int position, BaseModel item, View view) {
    }

}
