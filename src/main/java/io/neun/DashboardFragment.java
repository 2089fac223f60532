/*
 * Drives a TV dashboard screen with a horizontal menu row, an announcement row and a favourites
 * row inside one scroll view, and sends menu choices on to other activities. A menu selection
 * updates the header through the static header listener. After debounced delays it loads stored
 * models off the main thread, splits them by type and shows the ones that match the menu entry.
 * Focusing a favourite movie or series schedules a delayed info request whose callback sets the
 * header backdrop. Announcements are fetched once per created view. A FavouriteEvent from EventBus
 * reloads the favourites row.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.CatchupActivity;
import brinenia.tv.videoplayer.ui.activities.CategoriesActivity;
import brinenia.tv.videoplayer.ui.activities.DasboardActivity;
import brinenia.tv.videoplayer.ui.activities.FetchDataActivity;
import brinenia.tv.videoplayer.ui.activities.LiveTVActivity;
import brinenia.tv.videoplayer.ui.activities.MoviesSeriesDetailsActivity;
import brinenia.tv.videoplayer.ui.activities.MultiScreenActivity;
import brinenia.tv.videoplayer.ui.activities.RadioChannelActivity;
import brinenia.tv.videoplayer.ui.activities.SearchFavActivity;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.activities.SplashActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.MediaInfoModel;
import brinenia.tv.videoplayer.ui.models.ModelCommonMenu;
import brinenia.tv.videoplayer.ui.models.SeriesInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;
import brinenia.tv.videoplayer.ui.models.update.AnnaouncementModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import org.greenrobot.eventbus.EventBus;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds view references and the lists shared by the menu, favourite and popup callbacks.
 * Repository reads and writes run in AsyncTask background steps, while view changes happen in
 * post-execute steps, listener callbacks and posted runnables.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "DashboardFragment";

    /**
     * Set in onCreate by casting the host. Nearly every method and callback reads it, so nothing
     * here may run before onCreate.
     */
    public DasboardActivity activity;
    /**
     * Assigned in bindViews from the inflated layout; they stay null until onCreateView has run.
     */
    private HorizontalGridView menuGrid;
    private HorizontalGridView announcementGrid;
    private HorizontalGridView favoriteGrid;
    private AnnouncementAdapter announcementAdapter;
    private DashboardViewState viewState;
    private PopupWindow popupWindow;
    private FragmentManager fragmentManager;
    private ProgressBar favoriteProgress;
    private TextView noAnnouncementText;
    private View announcementLayout;
    private View favoriteFrame;
    private View favoriteRowLayout;
    private View noFavoriteText;
    private View menuLayout;
    /**
     * Copied from the host activity in onCreateView. It supplies the uid for repository queries
     * and the credentials and domain for info requests, and it is passed to the screens launched
     * from here.
     */
    public ConnectionInfoModel connectionInfo;
    /**
     * Built once in bindViews in a fixed order, with Home at index 0. selectedMenuPosition indexes
     * this list, and the internal menu names are the keys of the switches in the click and load
     * paths.
     */
    private ArrayList<BaseModel> menuItems;
    private ArrayList<BaseModel> favoriteModels;
    private ArrayList<LiveChannelWithEpgModel> liveChannels;
    private List<BaseModel> allFavorites;
    private ArrayList<AnnaouncementModel> announcements;
    /**
     * Type buckets refilled by each loadFavorites run; only the bucket that matches the selected
     * menu entry is copied into favoriteDisplayList.
     */
    public ArrayList<LiveChannelWithEpgModel> favoriteLiveChannels = new ArrayList<>();
    public ArrayList<VodModel> favoriteVods = new ArrayList<>();
    public ArrayList<SeriesModel> favoriteSeries = new ArrayList<>();
    /**
     * Backing list of the favourites adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter, the options popup and removeFromFavourite all index the same list.
     */
    public List<BaseModel> favoriteDisplayList = new ArrayList<>();
    /**
     * Static, so newInstance overwrites it for every instance. setHeader receives either a
     * drawable id and a display name, or -1, a stream name and an image string or drawable.
     */
    public static DialogListeners.HeaderImageListener headerImageListener;
    /**
     * Display name of the last focused menu entry; setupFavorites hides the whole favourites row
     * while it equals "Home".
     */
    public String currentHeader = "";
    /**
     * Holds "menu", "ANNOUNCEMENT" or "fav". dispatchKeyEvent picks its scroll target from it, and
     * handleDpadUp jumps back to the menu only when it is "fav".
     */
    private String focusedSection = "";
    /**
     * True only while a favourite item reports focus. The info callbacks check it so that a
     * response arriving after focus went back to the menu does not replace the menu header.
     */
    private boolean hasFavFocus = false;
    /**
     * Item view of the last selected menu entry; jumpToMenu puts focus back on it.
     */
    private View menuFocusedView = null;
    /**
     * Stays -1 until the menu reports its first selection; focusRunnable and updateAdapter index
     * menuItems with it.
     */
    private int selectedMenuPosition = -1;
    /**
     * Handler for the focusRunnable debounce; scheduleFocusUpdate removes the pending run and
     * posts it again on this handler.
     */
    private Handler handler = new Handler();
    private LinearLayoutManager linearLayoutManager;
    private MenuAdapter menuAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private CategoryAdapter2 categoryAdapter;
    private ScrollView scrollView;
    private FavoriteAdapter favoriteAdapter;
    /**
     * Runs 500 ms after the last menu selection. For live, EPG, Movies and Series it waits another
     * 500 ms before loading favourites, so the row fills about one second after focus settles. Any
     * other entry hides the favourites views at once. Nothing happens while connectionInfo is
     * still null.
     */
    private Runnable focusRunnable = new Runnable() {
        public void run() {
            if (DashboardFragment.this.connectionInfo != null) {
                Log.e(DashboardFragment.TAG, "onFocused: connectionInfoModel is not null");
                DashboardFragment.this.menuFocusActive = true;
                // This is safe to index because focusRunnable is posted only from onChildViewHolderSelected,
                // which sets selectedMenuPosition first. The position is read when the runnable
                // runs, not when it was scheduled.
                BaseModel model = (BaseModel) DashboardFragment.this.menuItems.get(DashboardFragment.this.selectedMenuPosition);
                if (model instanceof ModelCommonMenu) {
                    ModelCommonMenu modelCommonMenu = (ModelCommonMenu) model;
                    if (modelCommonMenu.getMenuname().equalsIgnoreCase("live") || modelCommonMenu.getMenuname().equalsIgnoreCase("epg") || modelCommonMenu.getMenuname().equalsIgnoreCase("Movies") || modelCommonMenu.getMenuname().equalsIgnoreCase("Series")) {
                        // This second post goes to a fresh main-looper handler, not the debounce
                        // handler, so scheduleFocusUpdate cannot cancel it. It reads
                        // selectedMenuPosition again when it runs, so it loads for whatever entry
                        // is selected at that moment.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                DashboardFragment.this.loadFavorites(DashboardFragment.this.selectedMenuPosition, (BaseModel) DashboardFragment.this.menuItems.get(DashboardFragment.this.selectedMenuPosition));
                                DashboardFragment.this.updateFocusView(DashboardFragment.this.menuGrid);
                            }
                        }, 500);
                    } else {
                        // Menu entries without a favourites list, such as Home, Search or
                        // Settings, get the progress bar and every favourites view hidden.
                        DashboardFragment.this.setProgressVisible(false);
                        DashboardFragment.this.favoriteGrid.setVisibility(8);
                        DashboardFragment.this.favoriteRowLayout.setVisibility(8);
                        DashboardFragment.this.favoriteFrame.setVisibility(8);
                        DashboardFragment.this.noFavoriteText.setVisibility(8);
                    }
                }
            } else {
                Log.e(DashboardFragment.TAG, "onFocused: connectionInfoModel is null");
            }
        }
    };
    public boolean menuFocusActive = true;

    /**
     * Identity of the focused favourite, written by onFavoriteSelected. getCookies sends streamId
     * in the request form and onSuccess shows streamName; both are read when the request runs, not
     * when it was scheduled.
     */
    private String streamId;
    private String streamName;
    private String streamExtension;
    /**
     * Debounce handler for the movie and series info requests that onFavoriteSelected posts.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sends the movie info request to the player API under the connection's domain. The form body
     * comes from vodInfoCallback.getCookies, and the result goes back to the same callback.
     */
    private Runnable vodInfoRunnable = new Runnable() {
        public void run() {
            new HttpRequestTask(DashboardFragment.this.activity, HttpRequestTask.REQUEST_WITH_COOKIES, connectionInfo.getDomain_url() + "/player_api.php", null, vodInfoCallback).executeOn(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };
    /**
     * Series counterpart of vodInfoRunnable, using seriesInfoCallback for both the form body and
     * the result.
     */
    private Runnable seriesInfoRunnable = new Runnable() {
        public void run() {
            new HttpRequestTask(DashboardFragment.this.activity, HttpRequestTask.REQUEST_WITH_COOKIES, connectionInfo.getDomain_url() + "/player_api.php", null, seriesInfoCallback).executeOn(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };
    private String lastQuery = "";
    /**
     * Turns a movie info response into a MediaInfoModel. onResponse parses the body, and onSuccess
     * pushes the backdrop into the header if a favourite still has focus.
     */
    public HttpRequestTask.RequestListener vodInfoCallback = new HttpRequestTask.RequestListener() {
        // Replaced by each response that contains "info"; onSuccess reads the back image from it.
        MediaInfoModel mediaInfo;
        String errorText = null;

        public void onStart() {
        }

        public void onResponse(String response) {
            try {
                JSONObject respObj = new JSONObject(response);
                if (respObj.has("info")) {
                    this.mediaInfo = new MediaInfoModel();
                    JSONObject info = respObj.getJSONObject("info");
                    if (info.has("o_name")) {
                        this.mediaInfo.setName(info.getString("o_name"));
                    }
                    if (info.has("movie_image")) {
                        this.mediaInfo.setPoster_image(info.getString("movie_image"));
                    }
                    // backdrop_path is read only when it is an array, and its first entry becomes
                    // the backdrop image. An empty array leaves the back image unset.
                    if (info.has("backdrop_path") && (info.get("backdrop_path") instanceof JSONArray)) {
                        JSONArray backdrop_path = info.getJSONArray("backdrop_path");
                        if (backdrop_path.length() > 0) {
                            this.mediaInfo.setBack_image((String) backdrop_path.get(0));
                        }
                        if (info.has("youtube_trailer")) {
                            this.mediaInfo.setYoutube_id(info.getString("youtube_trailer"));
                        }
                        if (info.has("genre")) {
                            this.mediaInfo.setGenre(info.getString("genre"));
                        }
                        if (info.has("plot")) {
                            this.mediaInfo.setPlot(info.getString("plot"));
                        }
                        if (info.has("cast")) {
                            this.mediaInfo.setCasts(info.getString("cast"));
                        }
                        if (info.has("rating")) {
                            this.mediaInfo.setRating(info.getDouble("rating"));
                        }
                        if (info.has("director")) {
                            this.mediaInfo.setDirector(info.getString("director"));
                        }
                        if (info.has("releasedate")) {
                            this.mediaInfo.setRelease_date(info.getString("releasedate"));
                        }
                        if (info.has("tmdb_id")) {
                            this.mediaInfo.setTmdb_id(info.getString("tmdb_id"));
                        }
                        // duration_secs is stored twice, once as text and once as seconds. getLong
                        // also accepts a numeric string, so "5400" yields 5400.
                        if (info.has("duration_secs")) {
                            this.mediaInfo.setDuration(info.getString("duration_secs"));
                        }
                        if (info.has("duration_secs")) {
                            this.mediaInfo.setDuration_sec(info.getLong("duration_secs"));
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed body is logged and a generic error text is recorded; fields already
                // set on mediaInfo stay as they are.
                e.printStackTrace();
                this.errorText = activity.getString(R.string.str_unknown);
            }
        }

        public HashMap<String, String> getHeaders() {
            return null;
        }

        // Form fields for the info request. streamId is read at send time, so it is the id of the
        // last favourite that was focused.
        public RequestBody getCookies() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", connectionInfo.getUsername()).addFormDataPart("password", connectionInfo.getPassword()).addFormDataPart("action", "get_vod_info").addFormDataPart("vod_id", streamId).build();
        }

        public void onError(String error, int e_code) {
            Log.e("DashboardFragment", "onError: called");
        }

        // The header changes only while a favourite is still focused; the name comes from
        // streamName and the image from the parsed backdrop.
        public void onSuccess() {
            Log.e("DashboardFragment", "onSuccess: called");
            if (DashboardFragment.headerImageListener != null && DashboardFragment.this.hasFavFocus) {
                DashboardFragment.headerImageListener.setHeader(-1, DashboardFragment.this.streamName, mediaInfo.getBack_image());
            }
        }
    };
    /**
     * Series counterpart of vodInfoCallback. It reads name, cover and releaseDate, where the movie
     * parser reads o_name, movie_image and releasedate.
     */
    public HttpRequestTask.RequestListener seriesInfoCallback = new HttpRequestTask.RequestListener() {
        MediaInfoModel mediaInfo;
        String errorText = null;

        public void onError(String error, int code) {
            Log.e("DashboardFragment", "onError: called");
        }

        public void onStart() {
        }

        public void onResponse(String response) {
            try {
                Log.e("DashboardFragment", "parseJson: s:" + response);
                JSONObject respObj = new JSONObject(response);
                if (respObj.has("info")) {
                    this.mediaInfo = new MediaInfoModel();
                    JSONObject info = respObj.getJSONObject("info");
                    if (info.has("name")) {
                        this.mediaInfo.setName(info.getString("name"));
                    }
                    if (info.has("cover")) {
                        this.mediaInfo.setPoster_image(info.getString("cover"));
                    }
                    if (info.has("plot")) {
                        this.mediaInfo.setPlot(info.getString("plot"));
                    }
                    if (info.has("cast")) {
                        this.mediaInfo.setCasts(info.getString("cast"));
                    }
                    if (info.has("director")) {
                        this.mediaInfo.setDirector(info.getString("director"));
                    }
                    if (info.has("genre")) {
                        this.mediaInfo.setGenre(info.getString("genre"));
                    }
                    if (info.has("releaseDate")) {
                        this.mediaInfo.setRelease_date(info.getString("releaseDate"));
                    }
                    if (info.has("rating")) {
                        this.mediaInfo.setRating(info.getDouble("rating"));
                    }
                    if (info.has("youtube_trailer")) {
                        this.mediaInfo.setYoutube_id(info.getString("youtube_trailer"));
                    }
                    if (info.has("backdrop_path") && (info.get("backdrop_path") instanceof JSONArray)) {
                        JSONArray jsonArray_backdrop_path = info.getJSONArray("backdrop_path");
                        if (jsonArray_backdrop_path.length() > 0) {
                            // String.valueOf turns whatever the first array entry is into text.
                            this.mediaInfo.setBack_image(String.valueOf(jsonArray_backdrop_path.get(0)));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.errorText = activity.getString(R.string.str_unknown);
            }
        }

        public HashMap<String, String> getHeaders() {
            return null;
        }

        public RequestBody getCookies() {
            // Same form shape as the movie request, with action get_series_info and the id under
            // series_id.
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", connectionInfo.getUsername()).addFormDataPart("password", connectionInfo.getPassword()).addFormDataPart("action", "get_series_info").addFormDataPart("series_id", streamId).build();
        }

        public void onSuccess() {
            Log.e("DashboardFragment", "onSuccess: called");
            // Also skips the header when the parsed backdrop is empty, so the name-only header set
            // in onFavoriteSelected stays.
            if (DashboardFragment.headerImageListener != null && DashboardFragment.this.hasFavFocus && !mediaInfo.getBack_image().isEmpty()) {
                DashboardFragment.headerImageListener.setHeader(-1, DashboardFragment.this.streamName, mediaInfo.getBack_image());
            }
        }
    };

    /**
     * Loads announcements: onStart makes a fresh list, onResponse appends parsed entries, and
     * onSuccess shows them. onResponse adds to the list that onStart creates, so it needs onStart
     * to have run first.
     */
    HttpRequestTask.RequestListener appDetailCallback = new HttpRequestTask.RequestListener() {
        public RequestBody getCookies() {
            return null;
        }

        public void onError(String error, int e_code) {
        }

        public void onResponse(String response) {
            if (response != null) {
                // The payload is Base64-encoded four times; the JSON is parsed after the last decode.
                for (int i = 0; i < 4; i++) {

                    try {
                        byte[] data = Base64.decode(response.getBytes(), Base64.DEFAULT);
                        response = new String(data, "UTF-8");

                        // Only the text left after the fourth pass is parsed. An exception in any
                        // pass is caught inside the loop, so the remaining passes still run.
                        if (i == 3) {
                            JSONObject respObj = new JSONObject(response);
                            if (respObj.has("app_announce")) {
                                JSONArray json_ann = respObj.getJSONArray("app_announce");
                                // Each entry needs title, short_description and image. A missing
                                // key throws and ends this loop, but entries already added stay in
                                // the list.
                                for (int j = 0; j < json_ann.length(); j++) {
                                    JSONObject object = json_ann.getJSONObject(j);
                                    String title = object.getString("title");
                                    String description = object.getString("short_description");
                                    String img = object.getString("image");

                                    AnnaouncementModel model = new AnnaouncementModel();
                                    model.setAnnounce_banner(img);
                                    model.setMannounce_Description(description);
                                    model.setmAnnounce_title(title);
                                    announcements.add(model);

                                }
                            }
                        }

                    } catch (Exception e) {

                        try {
                            e.printStackTrace();
                        } catch (Exception inner) {
                            inner.printStackTrace();
                        }
                    }
                }
            }

        }


        public HashMap<String, String> getHeaders() {
            return null;
        }

        // Resetting here keeps a repeated fetch from piling up duplicates.
        public void onStart() {
            announcements = new ArrayList<>();
        }

        // Shows the parsed list or, when nothing was parsed, the no-announcement text.
        public void onSuccess() {
            updateAnnouncements();
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * newInstance passes the arguments and the listener.
     */
    public DashboardFragment() {
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    /**
     * Deletes recursively and returns false if any deletion below fails; a null file returns true.
     * For a directory it descends into each child and deletes the files it finds, without calling
     * delete on the directory itself.
     */
    public static boolean deleteDir(File file) {
        boolean success = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                success = true;
                for (String child : children) {
                    // Once success turns false it stays false, but the loop still visits every
                    // remaining child.
                    if (deleteDir(new File(file, child)) && success) {
                        success = true;
                    } else {
                        success = false;
                    }
                }
            } else {
                success = file.delete();
            }
        }
        return success;
    }

    /**
     * On a background thread it clears the repository, deletes the data directory entries except
     * "lib", and clears preferences and the session key and id. It then shows a toast, opens
     * SplashActivity and finishes the task's activities. context must be an Activity for the final
     * cast.
     */
    @SuppressLint("StaticFieldLeak")
    public static void logout(Context context) {
        new AsyncTask<Void, Void, Void>() {
            public Void doInBackground(Void... voids) {
                ContentRepository.initInstance(context).clearAll();
                File cacheDir = context.getCacheDir();
                if (cacheDir != null) {
                    // The parent of the cache directory is the app's own data directory, so each
                    // of its entries except "lib" is handed to deleteDir.
                    File appDir = new File(cacheDir.getParent());
                    if (appDir.exists()) {
                        // Remove all app data except the native libraries
                        for (String child : appDir.list()) {
                            if (!child.equals("lib")) {
                                DashboardFragment.deleteDir(new File(appDir, child));
                            }
                        }
                    }
                }
                // Deleting the preference files does not reset preferences already loaded in
                // memory, so they are cleared here as well.
                MyApplication.getInstance().getPrefManager().getPreferences().edit().clear().apply();
                MyApplication.getPref().setSessionKey("");
                MyApplication.getPref().setSessionId("");
                return null;
            }

            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                AppUtils.showToast(context, context.getResources().getString(R.string.str_successfully_logged_out));
                // Starting the splash screen before finishAffinity leaves a screen to show once
                // the current ones close.
                context.startActivity(new Intent(context, SplashActivity.class));
                ((Activity) context).finishAffinity();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Stores the listener in the static field, so the fragment created last decides where header
     * updates go for all instances.
     */
    public static DashboardFragment newInstance(String param1, String param2, DialogListeners.HeaderImageListener listener) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        headerImageListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the user info for the connection's uid off the main thread, then shows the account
     * dialog with it; the dialog's callbacks do nothing here.
     */
    @SuppressLint("StaticFieldLeak")
    private void showAccountInfo() {
        new AsyncTask<Void, Void, Void>() {
            XstreamUserInfoModel userInfo;

            public Void doInBackground(Void... voids) {
                userInfo = ContentRepository.initInstance(activity).getUserInfo(connectionInfo.getUid());
                return null;
            }

            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                CustomDialogs.showDashboardAccountInfo(activity, new DialogListeners.ParentalDialogListener() {
                    @Override
                    public void onCancel(Dialog d) {

                    }

                    @Override
                    public void onDismiss(Dialog d) {

                    }

                    @Override
                    public void onConfirm(Dialog d) {

                    }
                }, userInfo, "");
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Does nothing when the progress bar reference is null.
     */
    private void setProgressVisible(boolean show) {

        if (favoriteProgress != null) {
            favoriteProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Clears the favourite flag in the repository and on the model off the main thread, then
     * removes entry pos from favoriteDisplayList and updates the adapter. pos must still match the
     * list when the task finishes. When the list ends up empty, the header falls back to the
     * section's default image and setupFavorites shows the empty state.
     */
    @SuppressLint("StaticFieldLeak")
    private void removeFromFavourite(String removeArchive, BaseModel item, PopupAdapter.PopupViewHolder holder, int pos) {
        new AsyncTask<Void, Void, Void>() {
            public Void doInBackground(Void... voids) {
                if (item instanceof LiveChannelWithEpgModel) {
                    // Live channels and movies are keyed by connection id and stream id; series
                    // are keyed by connection id and series id.
                    ContentRepository.initInstance(activity).setLiveChannelFavouriteAlt(((LiveChannelWithEpgModel) item).getLiveTVModel().getConnection_id(), ((LiveChannelWithEpgModel) item).getLiveTVModel().getStream_id(), false);
                    ((LiveChannelWithEpgModel) item).getLiveTVModel().setFavourite(false);
                } else if (item instanceof VodModel) {
                    ContentRepository.initInstance(activity).setVodFavourite(((VodModel) item).getConnection_id(), ((VodModel) item).getStream_id(), false);
                    ((VodModel) item).setFavourite(false);
                } else if (item instanceof SeriesModel) {
                    ContentRepository.initInstance(activity).setSeriesFavourite(((SeriesModel) item).getConnection_id(), ((SeriesModel) item).getSeries_id(), false);
                    ((SeriesModel) item).setFavourite(false);
                }
                return null;
            }

            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // pos is an int, so this removes by index. Removing position 2 from five items
                // shifts the last two down to positions 2 and 3.
                favoriteDisplayList.remove(pos);
                favoriteAdapter.notifyItemRemoved(pos);
                // Rebinds the shifted holders so their positions match; the full refresh that
                // follows redraws every item.
                favoriteAdapter.notifyItemRangeChanged(pos, favoriteDisplayList.size());
                favoriteAdapter.notifyDataSetChanged();
                AppUtils.showToast(activity, activity.getResources().getString(R.string.str_item_removed_from_favourite));
                if (favoriteDisplayList.isEmpty()) {
                    Log.e(TAG, "list empty to set new data...");
                    if (headerImageListener != null) {
                        if (item instanceof VodModel) {
                            streamName = activity.getResources().getString(R.string.movies);
                        } else if (item instanceof SeriesModel) {
                            streamName = activity.getResources().getString(R.string.series);
                        } else if (item instanceof LiveChannelWithEpgModel) {
                            streamName = activity.getResources().getString(R.string.livetv);
                        }
                        // The header text is chosen from the removed item's type, so emptying the
                        // movie favourites shows the movies title over the default image.
                        headerImageListener.setHeader(-1, streamName, R.drawable.default_img);
                    }
                    setupFavorites();
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //VIEWS INITIALIZATION
    private void bindViews(View rootZ) {

        // Finds every view, fixes the grids to one row, builds the menu and wires its click, focus
        // and selection listeners, then gives the menu layout focus.
        scrollView = rootZ.findViewById(R.id.parentscrollview);
        noAnnouncementText = rootZ.findViewById(R.id.txt_no_announcement);
        menuGrid = rootZ.findViewById(R.id.rv_menu);
        announcementGrid = rootZ.findViewById(R.id.rv_announcement);
        announcementGrid.setNumRows(1);
        announcementLayout = rootZ.findViewById(R.id.llannouncement);
        favoriteFrame = rootZ.findViewById(R.id.fl_favorite);
        favoriteRowLayout = rootZ.findViewById(R.id.rl_favorite);
        menuLayout = rootZ.findViewById(R.id.rl_menu);
        favoriteProgress = rootZ.findViewById(R.id.progressBar_favorite);
        favoriteGrid = rootZ.findViewById(R.id.rv_favorite);
        noFavoriteText = rootZ.findViewById(R.id.txtnotfound);
        linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        favoriteGrid.setNumRows(1);
        // Keeps focus on the same child when the grid lays out again, so adapter refreshes do not
        // drop D-pad focus.
        favoriteGrid.setPreserveFocusAfterLayout(true);

        // Order matters: index 0 must stay Home, because the selection listener shows
        // announcements only at position 0. The menu name strings are the keys in the click and
        // load switches; only the display names are localised.
        menuItems = new ArrayList<>();
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_home).withmenudisplayname(activity.getResources().getString(R.string.home)).withMenuname("Home").withMenubgimage(R.drawable.d_home_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_serach).withmenudisplayname(activity.getResources().getString(R.string.search)).withMenuname("Search").withMenubgimage(R.drawable.d_search_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_livetv).withmenudisplayname(activity.getResources().getString(R.string.livetv)).withMenuname("live").withMenubgimage(R.drawable.d_live_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_epg).withmenudisplayname(activity.getResources().getString(R.string.EPG)).withMenuname("epg").withMenubgimage(R.drawable.d_epg_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_movies).withmenudisplayname(activity.getResources().getString(R.string.Movies)).withMenuname("Movies").withMenubgimage(R.drawable.d_movies_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_series).withmenudisplayname(activity.getResources().getString(R.string.Series)).withMenuname("Series").withMenubgimage(R.drawable.d_series_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_radio).withmenudisplayname(activity.getResources().getString(R.string.radio)).withMenuname("radio_streams").withMenubgimage(R.drawable.d_live_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.new_ic_catch_up).withmenudisplayname(activity.getResources().getString(R.string.catchup)).withMenuname("Catch up").withMenubgimage(R.drawable.d_catchup_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_favorite).withmenudisplayname(activity.getResources().getString(R.string.Favorites)).withMenuname("Favorites").withMenubgimage(R.drawable.d_fav_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_history_menu).withmenudisplayname(activity.getResources().getString(R.string.History)).withMenuname("History").withMenubgimage(R.drawable.d_history_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_settings_vpn_svg).withmenudisplayname(activity.getResources().getString(R.string.VPN)).withMenuname("VPN").withMenubgimage(R.drawable.d_vpn_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.new_ic_multi_screen).withmenudisplayname(activity.getResources().getString(R.string.MultiScreen)).withMenuname("Multi Screen").withMenubgimage(R.drawable.d_multiscreen_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_accont_info).withmenudisplayname(activity.getResources().getString(R.string.setiing_ac_info)).withMenuname("Account Info").withMenubgimage(R.drawable.d_account_info_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_setting).withmenudisplayname(activity.getResources().getString(R.string.Settings)).withMenuname("Settings").withMenubgimage(R.drawable.d_settings_img).build());
        menuItems.add(new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_logout).withmenudisplayname(activity.getResources().getString(R.string.Logout)).withMenuname("Logout").withMenubgimage(R.drawable.d_logout_img).build());


        menuAdapter = new MenuAdapter(activity, menuItems, "", new DialogListeners.MenuItemClickListener() {

            @Override
            public void onItemClick(int position, BaseModel modelCommonMenu) {
                ModelCommonMenu modelCommonMenu1 = (ModelCommonMenu) modelCommonMenu;

                Log.e(TAG, "onClicked:  modelCommonMenu1.getMenuname():" + modelCommonMenu1.getMenuname());

                // Switches on the internal menu name, and Home matches no case. Internet-dependent
                // entries show the no-internet dialog when MyApplication.isInternetActive is
                // false, while Settings, Logout and Account Info open without that check.
                switch (modelCommonMenu1.getMenuname()) {

                    case "Search":
                    case "Favorites":
                    case "History":
                        if (!MyApplication.isInternetActive) {
                            CustomDialogs.showNoInternetDialog(activity, null);
                        } else {
                            activity.startact(activity, SearchFavActivity.class, new Intent()
                                    .putExtra("from", modelCommonMenu1.getMenuname())
                                    .putExtra("titlename", modelCommonMenu1.getMenudisplayname()));
                        }
                        break;
                    case "live":
                    case "epg":
                    case "radio_streams":
                        if (!MyApplication.isInternetActive) {
                            CustomDialogs.showNoInternetDialog(activity, null);
                        } else {
                            // openSection checks for stored channels first and opens a fetch
                            // screen when there are none.
                            openSection(modelCommonMenu1.getMenuname(), modelCommonMenu1.getMenudisplayname());
                        }
                        break;

                    case "Movies":
                    case "Series":
                        if (!MyApplication.isInternetActive) {
                            CustomDialogs.showNoInternetDialog(activity, null);
                        } else {
                            // Movies and Series go to the category list, with reqfor carrying the
                            // menu name so the target knows which kind to show.
                            activity.startact(activity, CategoriesActivity.class, new Intent()
                                    .putExtra("reqfor", modelCommonMenu1.getMenuname())
                                    .putExtra("connectionInfoModel", connectionInfo)
                                    .putExtra("titlename", modelCommonMenu1.getMenudisplayname()));
                        }
                        break;

                    case "Multi Screen":
                        if (!MyApplication.isInternetActive) {
                            CustomDialogs.showNoInternetDialog(activity, null);
                        } else {
                            activity.startact(activity, MultiScreenActivity.class, new Intent()
                                    .putExtra("from", modelCommonMenu1.getMenuname())
                                    .putExtra("connectionInfoModel", connectionInfo)
                                    .putExtra("titlename", modelCommonMenu1.getMenudisplayname()));
                        }
                        break;

                    case "Catch up":
                        if (!MyApplication.isInternetActive) {
                            CustomDialogs.showNoInternetDialog(activity, null);
                        } else {
                            activity.startact(activity, CatchupActivity.class, new Intent()
                                    .putExtra("reqfor", modelCommonMenu1.getMenuname())
                                    .putExtra("connectionInfoModel", connectionInfo)
                                    .putExtra("titlename", modelCommonMenu1.getMenudisplayname()));
                        }
                        break;
                    case "VPN":
                        if (!MyApplication.isInternetActive) {
                            CustomDialogs.showNoInternetDialog(activity, null);
                        } else {
                            // VPN reuses the settings screen, told apart by the from extra and a
                            // REQFOR extra of 4.
                            activity.startact(activity, SettingActivity.class,
                                    new Intent().putExtra("from", modelCommonMenu1.getMenuname()).putExtra("REQFOR", 4));

                        }
                        break;
                    case "Settings":
                        activity.startact(activity, SettingActivity.class,
                                new Intent().putExtra("from", modelCommonMenu1.getMenuname())
                                        .putExtra("titlename", modelCommonMenu1.getMenudisplayname()));
                        break;
                    case "Logout":
                        // Logout runs only after the warning dialog is confirmed; cancelling
                        // leaves everything in place.
                        CustomDialogs.showRefreshWarningDialog(activity, activity.getResources().getString(R.string.str_logout_warning), new DialogListeners.ConfirmListener() {
                            @Override
                            public void onConfirm(Dialog d) {
                                logout(activity);
                            }

                            @Override
                            public void onCancel(Dialog d) {

                            }
                        });
                        break;
                    case "Account Info":
                        showAccountInfo();
                        break;

                }

            }

            // Called when a menu item gains focus. Clearing hasFavFocus here stops a late info
            // response from replacing the menu header.
            public void onItemFocus(int position, BaseModel baseModel) {
                hasFavFocus = false;
                if (headerImageListener != null) {

                    ModelCommonMenu modelCommonMenu1 = (ModelCommonMenu) menuItems.get(position);
                    currentHeader = modelCommonMenu1.getMenudisplayname();
                    Log.e(TAG, "onFocused: hearderview:" + modelCommonMenu1.getmMenubgimage());
                    headerImageListener.setHeader(modelCommonMenu1.getmMenubgimage(), modelCommonMenu1.getMenudisplayname(), "");

                }


            }
        }, 150);


        menuGrid.setNumRows(1);


        menuGrid.setPreserveFocusAfterLayout(true);
        menuGrid.setAdapter(menuAdapter);
        // Runs on each menu selection. It records the item view, section and position, scrolls,
        // updates the header, then restarts the favourites debounce.
        menuGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subpositon) {
                super.onChildViewHolderSelected(parent, child, position, subpositon);


                if (menuFocusedView != null) {
                    menuFocusedView = null;
                }
                menuFocusedView = child.itemView;
                focusedSection = "menu";
                Log.e(TAG, "onFocused: called pos:" + position);

                selectedMenuPosition = position;
                // Any entry except Home hides the announcements and scrolls the menu to the top.
                // getLocalVisibleRect gives the visible part in the menu's own coordinates, so a
                // fully visible menu gives top 0 and scrollTo(0, -100), which ScrollView clamps to
                // 0.
                if (position != 0) {

                    announcementLayout.setVisibility(View.GONE);
                    Rect rectMenu = new Rect();
                    menuLayout.getLocalVisibleRect(rectMenu);
                    scrollView.setSmoothScrollingEnabled(true);
                    scrollView.scrollTo(0, rectMenu.top - 100);
                } else {
                    announcementLayout.setVisibility(View.VISIBLE);
                }


                if (headerImageListener != null) {
                    ModelCommonMenu modelCommonMenu1 = (ModelCommonMenu) menuItems.get(position);
                    currentHeader = modelCommonMenu1.getMenudisplayname();

                    Log.e(TAG, "onFocused: hearderview:" + modelCommonMenu1.getmMenubgimage());


                    headerImageListener.setHeader(modelCommonMenu1.getmMenubgimage(), modelCommonMenu1.getMenudisplayname(), "");

                }
                hasFavFocus = false;
                // Debounced so that moving quickly across entries starts only one favourites load.
                scheduleFocusUpdate();
            }
        });

        menuAdapter.notifyDataSetChanged();
        // Puts the initial focus on the menu layout.
        menuLayout.requestFocus();

    }


    /**
     * For "portal" connections it counts stored content for the connection uid off the main
     * thread; live, EPG and radio use the live channel count. With content it opens the radio or
     * live screen. Otherwise, and for any other connection type, it opens FetchDataActivity with
     * the media type.
     */
    @SuppressLint("StaticFieldLeak")
    private void openSection(String mediaType, String title) {
        new AsyncTask<Void, Void, Void>() {
            boolean hasContent = false;

            public Void doInBackground(Void... voids) {
                if (connectionInfo.getType().equals("portal")) {
                    if (mediaType.equals("live") || mediaType.equals("epg") || mediaType.equals("radio_streams")) {
                        if (ContentRepository.initInstance(activity).getLiveChannelCount(connectionInfo.getUid()) > 0) {
                            hasContent = true;
                        }
                    } else if (mediaType.equals("movie")) {
                        if (ContentRepository.initInstance(activity).getVodCount(connectionInfo.getUid()) > 0) hasContent = true;
                    } else if (mediaType.equals("series")) {
                        if (ContentRepository.initInstance(activity).getSeriesCount(connectionInfo.getUid()) > 0) hasContent = true;
                    }
                }
                return null;
            }

            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // hasContent stays false unless a count came back above zero.
                if (hasContent) {

                    if (mediaType.equals("radio_streams")) {
                        activity.startact(activity, RadioChannelActivity.class,
                                new Intent().putExtra("reqfor", mediaType)
                                        .putExtra("media_type", mediaType)
                                        .putExtra("connectionInfoModel", connectionInfo)
                                        .putExtra("titlename", title)
                                        .putExtra("fromMain", true));
                    } else {
                        activity.startact(activity, LiveTVActivity.class,
                                new Intent()
                                        .putExtra("reqfor", mediaType)
                                        .putExtra("media_type", mediaType)
                                        .putExtra("connectionInfoModel", connectionInfo)
                                        .putExtra("titlename", title)
                                        .putExtra("fromMain", true));
                    }

                } else {

                    Intent in = new Intent(activity, FetchDataActivity.class);
                    in.putExtra("connectionInfoModel", connectionInfo);
                    in.putExtra("fromMain", true);
                    in.putExtra("media_type", mediaType);
                    activity.startActivity(in);
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Only key-down events scroll. Up moves the menu back to the top. Down does the same while the
     * menu or announcements hold focus, and otherwise scrolls further down toward the favourites.
     * Returns false so normal focus handling continues.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int action = event.getKeyCode();
            switch (action) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    Log.e(TAG, "dispatchKeyEvent: called KEYCODE_DPAD_UP");
                    Rect rectMenu = new Rect();
                    menuLayout.getLocalVisibleRect(rectMenu);
                    scrollView.setSmoothScrollingEnabled(true);
                    scrollView.scrollTo(0, rectMenu.top - 100);
                }

                break;

                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    Log.e(TAG, "dispatchKeyEvent: called KEYCODE_DPAD_DOWN:" + focusedSection);
                    if (focusedSection.equalsIgnoreCase("ANNOUNCEMENT") || focusedSection.equalsIgnoreCase("menu")) {
                        Rect rectMenu = new Rect();
                        menuLayout.getLocalVisibleRect(rectMenu);
                        scrollView.setSmoothScrollingEnabled(true);
                        scrollView.scrollTo(0, rectMenu.top - 100);
                    } else {

                        Rect rectFavorite = new Rect();
                        scrollView.setSmoothScrollingEnabled(true);
                        scrollView.getLocalVisibleRect(rectFavorite);
                        // Scrolls to 100 px past the bottom of the scroll view's visible rect;
                        // ScrollView clamps the value to its scroll range.
                        scrollView.scrollTo(0, rectFavorite.bottom + 100);
                    }
                }

                break;

            }
        }


        return false;
    }

    /**
     * Walks up from view to mainParent, adding each level's left and bottom to offset. Starting
     * from (0,0), a view with left 10 and bottom 50, inside a parent with left 20 and bottom 300
     * whose parent is mainParent, gives x 30 and y 350. parent must lead up to mainParent, since
     * each step casts it to ViewGroup.
     */
    private void accumulateOffset(final ViewGroup mainParent, final ViewParent parent, final View view, final Point offset) {
        ViewGroup parentView = (ViewGroup) parent;

        offset.x += view.getLeft();
        offset.y += view.getBottom();
        if (parentView.equals(mainParent)) {
            return;
        }

        accumulateOffset(mainParent, parentView.getParent(), parentView, offset);
    }


    /**
     * Empties the lists in place instead of replacing them, so the adapter keeps pointing at
     * favoriteDisplayList.
     */
    private void clearLists() {

        if (favoriteLiveChannels != null && !favoriteLiveChannels.isEmpty()) {
            favoriteLiveChannels.clear();
        }
        if (favoriteVods != null && !favoriteVods.isEmpty()) {
            favoriteVods.clear();
        }
        if (favoriteSeries != null && !favoriteSeries.isEmpty()) {
            favoriteSeries.clear();
        }

        if (favoriteDisplayList != null) {
            favoriteDisplayList.clear();
        }
    }

    private boolean isFavoriteFocused() {
        return focusedSection != null && focusedSection.equals("fav");
    }

    /**
     * Returns true when focus could go back to the remembered menu item, which lets handleDpadUp
     * consume the key.
     */
    private boolean jumpToMenu() {

        if (menuFocusedView != null) {
            Log.e(TAG, "jumptomenu: called");
            menuFocusedView.requestFocus();
            menuFocusedView.setSelected(true);
            scrollView.smoothScrollTo(0, scrollView.getTop());
            return true;
        } else {
            Log.e(TAG, "jumptomenu: called else");
            return false;
        }


    }


    /**
     * Before the read it shows progress and empties every list so old items vanish. The background
     * step loads every stored model for the connection uid and sorts them into live, movie and
     * series lists. The post step refills the type lists and copies only the one matching the menu
     * name into favoriteDisplayList before calling setupFavorites.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadFavorites(int position, BaseModel selectedModel) {

        new AsyncTask<Void, Void, Void>() {
            ArrayList<LiveChannelWithEpgModel> liveList = new ArrayList<>();
            ArrayList<VodModel> vodList = new ArrayList<>();
            ArrayList<SeriesModel> seriesList = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                setProgressVisible(true);
                clearLists();
                favoriteDisplayList.clear();
                if (favoriteAdapter != null) {
                    favoriteAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // A selectedModel that is not a menu entry leaves all three lists empty.
                if (selectedModel instanceof ModelCommonMenu) {
                    List<BaseModel> found = ContentRepository.initInstance(activity).listBaseModelsByConnection(connectionInfo.getUid());
                    allFavorites = found;
                    ModelCommonMenu modelCommonMenu1 = (ModelCommonMenu) selectedModel;


                    if (found != null) {
                        for (int i = 0; i < found.size(); i++) {

                            BaseModel item = found.get(i);
                            if (item instanceof LiveChannelWithEpgModel) {
                                liveList.add((LiveChannelWithEpgModel) item);
                            } else if (item instanceof VodModel) {
                                vodList.add((VodModel) item);
                            } else if (item instanceof SeriesModel) {
                                seriesList.add((SeriesModel) item);
                            }
                        }
                    }


                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.e(TAG, "onPostExecute: called");
                // Clearing again here keeps overlapping loads from doubling entries. Both tasks
                // clear in their pre step, and without this the second post step would append to
                // the first one's results.
                clearLists();
                if (favoriteAdapter != null) {
                    favoriteAdapter.notifyDataSetChanged();
                }
                favoriteLiveChannels.addAll(liveList);
                favoriteVods.addAll(vodList);
                favoriteSeries.addAll(seriesList);

                ModelCommonMenu modelCommonMenu1 = (ModelCommonMenu) selectedModel;
                // Live and EPG share the live list. Any other menu name falls to default, which
                // calls setupFavorites with an empty list and so shows the empty text unless Home
                // is focused.
                switch (modelCommonMenu1.getMenuname()) {
                    case "live":
                    case "epg":
                        if (favoriteLiveChannels != null && !favoriteLiveChannels.isEmpty()) {
                            Log.e(TAG, "onPostExecute: liveChannelList not null " + favoriteLiveChannels.size());
                            favoriteDisplayList.addAll(favoriteLiveChannels);
                        } else {
                            Log.e(TAG, "onPostExecute: liveChannelList   null ");
                        }
                        setupFavorites();

                        break;

                    case "Movies":
                        if (favoriteVods != null && !favoriteVods.isEmpty()) {
                            Log.e(TAG, "onPostExecute: vodList not null " + favoriteVods.size());
                            favoriteDisplayList.addAll(favoriteVods);
                        } else {
                            Log.e(TAG, "onPostExecute: vodList   null ");
                        }
                        setupFavorites();

                        break;
                    case "Series":
                        if (favoriteSeries != null && !favoriteSeries.isEmpty()) {
                            Log.e(TAG, "onPostExecute: seriesList not null " + favoriteSeries.size());
                            favoriteDisplayList.addAll(favoriteSeries);
                        } else {
                            Log.e(TAG, "onPostExecute: seriesList   null ");
                        }
                        setupFavorites();
                        break;

                    default:
                        setupFavorites();
                        break;

                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * position indexes the given list. For movies and series it records the stream, shows the name
     * at once and debounces an info request that later sets the backdrop. Live channels only get
     * the name over the home image. Nothing is recorded while connectionInfo is null or the list
     * is empty.
     */
    public void onFavoriteSelected(int position, int subposition, List<BaseModel> basmodelforfavorite) {
        if (basmodelforfavorite != null && !basmodelforfavorite.isEmpty()) {
            BaseModel baseModel = basmodelforfavorite.get(position);

            if (baseModel instanceof VodModel) {
                VodModel vodModel = (VodModel) baseModel;
                if (connectionInfo != null) {

                    this.streamId = vodModel.getStream_id();
                    this.streamName = vodModel.getName();
                    this.streamExtension = vodModel.getContainer_extension();

                    if (headerImageListener != null) {
                        // Shows the name right away, with no image, while the info request is
                        // pending.
                        headerImageListener.setHeader(-1, streamName, "");
                    }

                    /* REQUEST VOD INFO */
                    if (streamId != null && !TextUtils.isEmpty(this.connectionInfo.getUsername()) && !TextUtils.isEmpty(this.connectionInfo.getPassword())) {
                        // Removing the pending post before posting again debounces focus changes.
                        // Only an item that stays focused for retryDelay triggers a request.
                        this.mainHandler.removeCallbacks(this.vodInfoRunnable);
                        this.mainHandler.postDelayed(this.vodInfoRunnable, MoviesFragment.retryDelay);
                    }

                }
            } else if (baseModel instanceof SeriesModel) {
                SeriesModel seriesModel = (SeriesModel) baseModel;
                if (connectionInfo != null) {

                    this.streamId = seriesModel.getSeries_id();
                    this.streamName = seriesModel.getName();
                    this.streamExtension = "";

                    if (headerImageListener != null) {
                        headerImageListener.setHeader(-1, streamName, "");
                    }

                    /* REQUEST SERIES INFO */
                    if (streamId != null && !TextUtils.isEmpty(this.connectionInfo.getUsername()) && !TextUtils.isEmpty(this.connectionInfo.getPassword())) {
                        // Same debounce as for movies, on the series runnable.
                        this.mainHandler.removeCallbacks(this.seriesInfoRunnable);
                        this.mainHandler.postDelayed(this.seriesInfoRunnable, MoviesFragment.retryDelay);
                    }

                }
            } else if (baseModel instanceof LiveChannelWithEpgModel) {
                LiveChannelWithEpgModel model = (LiveChannelWithEpgModel) baseModel;


                if (connectionInfo != null) {

                    this.streamId = model.getLiveTVModel().getStream_id();
                    this.streamName = model.getLiveTVModel().getName();
                    this.streamExtension = "";

                    if (headerImageListener != null) {
                        headerImageListener.setHeader(-1, streamName, R.drawable.d_home_img);
                    }
                }

            }

            Log.e(TAG, "isHasFavFocus : " + hasFavFocus);

        }
    }


    /**
     * Routes key-down D-pad keys. Of these, only up can return true, when focus is on a favourite
     * and jumpToMenu succeeds.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown: called keyCode" + keyCode);
        Log.e(TAG, "onKeyDown: called event" + event);


        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return handleDpadDown();
                case KeyEvent.KEYCODE_DPAD_UP:
                    return handleDpadUp();
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return handleDpadLeft();
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return handleDpadRight();
            }
        }
        return false;
    }


    private boolean handleDpadUp() {

        Log.e(TAG, "onKeyUp: isfocusonfav():" + isFavoriteFocused());
        if (isFavoriteFocused()) {
            return jumpToMenu();
        } else {
            Log.e(TAG, "onKeyUp: not focus on fav");
            return false;
        }

    }

    private boolean handleDpadDown() {
        // Uses the scroll view's bottom edge as a scroll offset, which ScrollView clamps. Returns
        // false so the normal focus move still happens.
        scrollView.smoothScrollTo(0, scrollView.getBottom());
        return false;
    }

    private boolean handleDpadLeft() {
        return false;
    }

    private boolean handleDpadRight() {
        return false;
    }

    private void updateFocusView(View linearLayoutManager) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

        }

    }


    /**
     * The host must be a DasboardActivity or the cast throws. activity is set here because
     * onCreateView and the callbacks use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = (DasboardActivity) getActivity();

        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }

    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootZ = inflater.inflate(R.layout.fragment_dasboard, container, false);

        this.fragmentManager = activity.getSupportFragmentManager();
        // connectionInfo is copied before bindViews wires the menu callbacks that read it.
        connectionInfo = this.activity.connectionInfo;
        bindViews(rootZ);


        // EventBus throws if the same subscriber registers twice, so this must stay paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        // Runs after bindViews because its success step touches the announcement views.
        fetchAppDetail();


        return rootZ;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Dismisses any open popup, then lists the choices for the item's type, with Close last. A
     * choice is matched by its text, and the popup is dismissed after every choice.
     */
    private void showItemOptions(BaseModel item, int pos, List<BaseModel> favoriteDisplayList) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup, null);


        RecyclerView recyclerPopup = popupView.findViewById(R.id.recycler_popup);
        recyclerPopup.setLayoutManager(new LinearLayoutManager(activity));
        // The last argument makes the popup focusable, so it takes D-pad input while shown.
        popupWindow = new PopupWindow(popupView, (int) activity.getResources().getDimension(R.dimen.popup_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT, true);


        ArrayList<String> options = new ArrayList<>();
        if (item instanceof LiveChannelWithEpgModel) {
            LiveChannelWithEpgModel liveChannelWithEpgModel = (LiveChannelWithEpgModel) item;

            options.add(activity.getString(R.string.longpressed_popup_play));
            if (liveChannelWithEpgModel.getLiveTVModel().isFavourite()) {
                options.add(activity.getString(R.string.str_remove_from_favourite));
            } else {
                options.add(activity.getString(R.string.str_add_to_favourite));
            }

        } else if (item instanceof VodModel) {
            VodModel vodModel = (VodModel) item;
            options.add(activity.getString(R.string.longpressed_popup_play));
            options.add(activity.getString(R.string.ongpressed_popup_movie_info));

            if (vodModel.isFavourite()) {
                options.add(activity.getString(R.string.str_remove_from_favourite));
            } else {
                options.add(activity.getString(R.string.str_add_to_favourite));
            }

        } else if (item instanceof SeriesModel) {
            SeriesModel seriesModel = (SeriesModel) item;
            options.add(activity.getString(R.string.ongpressed_popup_series_info));

            if (seriesModel.isFavourite()) {
                options.add(activity.getString(R.string.str_remove_from_favourite));
            } else {
                options.add(activity.getString(R.string.str_add_to_favourite));
            }

        }


        options.add(activity.getString(R.string.popup_close));


        recyclerPopup.setAdapter(new PopupAdapter(activity, options, new PopupAdapter.PopupItemListener() {
            @Override
            public void onItemClick(PopupAdapter.PopupViewHolder holder, int position) {
                String val = options.get(position);


                // The player setting is read for movies and for episode items; other types pass an
                // empty string.
                String vlcinternal = "";
                if (item instanceof VodModel) {
                    vlcinternal = MyApplication.getInstance().getPrefManager().getMoviePlayer();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    vlcinternal = MyApplication.getInstance().getPrefManager().getSeriesPlayer();
                }

                if (val.equalsIgnoreCase(activity.getString(R.string.str_remove_from_favourite))) {
                    removeFromFavourite("remove", item, holder, pos);
                } else if (val.equalsIgnoreCase(activity.getString(R.string.longpressed_popup_play))) {

                    playItem(item, pos, vlcinternal);

                } else if (val.equals(activity.getString(R.string.ongpressed_popup_movie_info)) || val.equals(activity.getString(R.string.ongpressed_popup_series_info))) {

                    openItemDetails(item, pos);
                } else if (val.equalsIgnoreCase(activity.getString(R.string.popup_close))) {
                    popupWindow.dismiss();
                }

                popupWindow.dismiss();

            }
        }));

        if (popupWindow != null) {
            // Shows the popup centred over the activity's main layout.
            popupWindow.showAtLocation(activity.mainLayout, Gravity.CENTER, 0, 0);
        }

    }


    /**
     * Each type goes through the password dialog first when parental control is set. Movies and
     * series go to CommonMethods.playItem; live channels open LiveTVActivity in fullscreen mode
     * with their category name.
     */
    private void playItem(BaseModel item, int pos, String vlcinternal) {

        if (item != null) {


            if (item instanceof VodModel) {
                if (((VodModel) item).isParental_control()) {
                    CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                        @Override
                        public void onCancel(Dialog d) {

                        }

                        @Override
                        public void onDismiss(Dialog d) {

                        }

                        @Override
                        public void onConfirm(Dialog d) {
                            if (item instanceof VodModel) {
                                CommonMethods.playItem(activity, activity.connectionInfo, item, vlcinternal);
                            }
                        }
                    });
                } else {
                    if (item instanceof VodModel) {
                        CommonMethods.playItem(activity, activity.connectionInfo, item, vlcinternal);


                    }
                }
            } else if (item instanceof SeriesModel) {
                if (((SeriesModel) item).isParental_control()) {
                    CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                        @Override
                        public void onCancel(Dialog d) {

                        }

                        @Override
                        public void onDismiss(Dialog d) {

                        }

                        @Override
                        public void onConfirm(Dialog d) {
                            if (item instanceof SeriesModel) {
                                CommonMethods.playItem(activity, activity.connectionInfo, item, vlcinternal);

                            }
                        }
                    });
                } else {
                    if (item instanceof SeriesModel) {
                        CommonMethods.playItem(activity, activity.connectionInfo, item, vlcinternal);
                    }
                }

            } else if (item instanceof LiveChannelWithEpgModel) {
                LiveChannelWithEpgModel model = (LiveChannelWithEpgModel) item;
                if (model.getLiveTVModel().isParental_control()) {
                    CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                        @Override
                        public void onCancel(Dialog d) {

                        }

                        @Override
                        public void onDismiss(Dialog d) {

                        }

                        @Override
                        public void onConfirm(Dialog d) {
                            Intent in = new Intent(activity, LiveTVActivity.class);
                            in.putExtra("media_type", "live_fullscreen");
                            in.putExtra("connectionInfoModel", activity.connectionInfo);
                            in.putExtra("currentPlayingChannel", (LiveChannelWithEpgModel) item);
                            in.putExtra("currentlySelectedGroupName", model.getLiveTVModel().getCategory_name());
                            activity.startActivity(in);
                        }
                    });
                } else {
                    Intent in = new Intent(activity, LiveTVActivity.class);
                    in.putExtra("media_type", "live_fullscreen");
                    in.putExtra("connectionInfoModel", activity.connectionInfo);
                    in.putExtra("currentPlayingChannel", (LiveChannelWithEpgModel) item);
                    in.putExtra("isDirectPlay", true);
                    in.putExtra("currentlySelectedGroupName", model.getLiveTVModel().getCategory_name());
                    activity.startActivity(in);

                }
            }
        }

    }

    /**
     * Builds a new adapter each time over the announcements list, or shows the empty text when the
     * list is null or empty. Selecting an announcement sets focusedSection, so D-pad down keeps
     * the menu in view.
     */
    private void updateAnnouncements() {


        if (announcements != null && !announcements.isEmpty()) {
            noAnnouncementText.setVisibility(View.GONE);
            announcementGrid.setVisibility(View.VISIBLE);
            announcementAdapter = new AnnouncementAdapter(activity, announcements, new AnnouncementAdapter.AnnouncementItemListener() {
                @Override
                public void onItemClick(AnnouncementAdapter.AnnouncementViewHolder holder, int position) {

                }

                @Override
                public void onItemFocus(AnnouncementAdapter.AnnouncementViewHolder holder, int position, boolean hasFocus) {

                }
            });

            announcementGrid.setAdapter(announcementAdapter);
            announcementGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subpositon) {
                    super.onChildViewHolderSelected(parent, child, position, subpositon);
                    Log.e(TAG, "onChildViewHolderSelected: called");
                    focusedSection = "ANNOUNCEMENT";

                }
            });

            announcementAdapter.notifyDataSetChanged();
        } else {
            noAnnouncementText.setVisibility(View.VISIBLE);
            announcementGrid.setVisibility(View.GONE);
        }


    }


    /**
     * Delivered on the main thread. It reloads favourites for the selected menu entry, so a menu
     * selection must have happened first; selectedMenuPosition -1 cannot index menuItems.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdapter(FavouriteEvent event) {
        Log.e(TAG, "updateAdapter: called currentSelectedPosition:" + event.getCurrentSelectedPosition());
        loadFavorites(selectedMenuPosition, menuItems.get(selectedMenuPosition));
    }

    /**
     * Restarts a 500 ms countdown on each call. Selections at 0, 200 and 400 ms run focusRunnable
     * once, at 900 ms.
     */
    private void scheduleFocusUpdate() {
        handler.removeCallbacks(focusRunnable);
        handler.postDelayed(focusRunnable, 500);
    }


    /**
     * Movies and series open the details screen with reqfor, pos and their id; live channels open
     * fullscreen playback. With parental control the password dialog comes first, and each of its
     * callbacks dismisses it.
     */
    private void openItemDetails(BaseModel baseModel, int position) {
        if (baseModel instanceof VodModel) {

            VodModel vodModel = (VodModel) baseModel;
            if (vodModel.isParental_control()) {
                CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                    @Override
                    public void onCancel(Dialog d) {
                        d.dismiss();

                    }

                    @Override
                    public void onDismiss(Dialog d) {
                        d.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog d) {
                        d.dismiss();
                        Intent in = new Intent(activity, MoviesSeriesDetailsActivity.class);
                        in.putExtra("connectionInfoModel", connectionInfo);
                        in.putExtra("reqfor", "Movies");
                        in.putExtra("pos", position);
                        in.putExtra("id", vodModel.getStream_id());
                        activity.startActivity(in);
                    }
                });
            } else {
                Intent in = new Intent(activity, MoviesSeriesDetailsActivity.class);
                in.putExtra("connectionInfoModel", connectionInfo);
                in.putExtra("reqfor", "Movies");
                in.putExtra("pos", position);
                in.putExtra("id", vodModel.getStream_id());
                activity.startActivity(in);
            }

        } else if (baseModel instanceof SeriesModel) {
            SeriesModel seriesModel = (SeriesModel) baseModel;
            if (seriesModel.isParental_control()) {
                CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                    @Override
                    public void onCancel(Dialog d) {
                        d.dismiss();
                    }

                    @Override
                    public void onDismiss(Dialog d) {
                        d.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog d) {
                        d.dismiss();
                        Intent in = new Intent(activity, MoviesSeriesDetailsActivity.class);
                        in.putExtra("connectionInfoModel", connectionInfo);
                        in.putExtra("reqfor", "Series");
                        in.putExtra("pos", position);
                        in.putExtra("id", seriesModel.getSeries_id());
                        activity.startActivity(in);
                    }
                });

            } else {
                Intent in = new Intent(activity, MoviesSeriesDetailsActivity.class);
                in.putExtra("connectionInfoModel", connectionInfo);
                in.putExtra("reqfor", "Series");
                in.putExtra("pos", position);
                in.putExtra("id", seriesModel.getSeries_id());
                activity.startActivity(in);
            }


        } else if (baseModel instanceof LiveChannelWithEpgModel) {
            LiveChannelWithEpgModel model = (LiveChannelWithEpgModel) baseModel;
            if (model.getLiveTVModel().isParental_control()) {
                CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                    @Override
                    public void onCancel(Dialog d) {
                        d.dismiss();
                    }

                    @Override
                    public void onDismiss(Dialog d) {
                        d.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog d) {
                        d.dismiss();
                        Intent in = new Intent(activity, LiveTVActivity.class);
                        in.putExtra("media_type", "live_fullscreen");
                        in.putExtra("connectionInfoModel", activity.connectionInfo);
                        in.putExtra("currentPlayingChannel", (LiveChannelWithEpgModel) baseModel);
                        in.putExtra("currentlySelectedGroupName", model.getLiveTVModel().getCategory_name());
                        activity.startActivity(in);
                    }
                });
            } else {

                Intent in = new Intent(activity, LiveTVActivity.class);
                in.putExtra("media_type", "live_fullscreen");
                in.putExtra("connectionInfoModel", activity.connectionInfo);
                in.putExtra("currentPlayingChannel", (LiveChannelWithEpgModel) baseModel);
                in.putExtra("currentlySelectedGroupName", model.getLiveTVModel().getCategory_name());
                activity.startActivity(in);


            }
        }
    }

    /**
     * The JSON check is skipped because the body is Base64 text, decoded in appDetailCallback.
     */
    private void fetchAppDetail() {

        HttpRequestTask httpRequestTask = new HttpRequestTask(activity, HttpRequestTask.REQUEST_PLAIN, "https://panel.example/api/appdetail?code=YOUR_APP_CODE", null, this.appDetailCallback);
        httpRequestTask.setSkipJsonCheck(true);
        httpRequestTask.executeOn(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Has three states. With Home focused, every favourites view is hidden. With items, the grid
     * shows a new adapter over favoriteDisplayList. With no items, the row shows the empty text.
     * favoriteFrame is hidden in all three.
     */
    public void setupFavorites() {

        setProgressVisible(false);
        if (!currentHeader.equals("Home")) {
            if (favoriteDisplayList != null && !favoriteDisplayList.isEmpty()) {

                Log.e(TAG, "setupfavorite: called: " + currentHeader);
                Log.e(TAG, "setupfavorite: basmodelforfavorite: " + favoriteDisplayList.size());

                favoriteRowLayout.setVisibility(View.VISIBLE);
                favoriteGrid.setVisibility(View.VISIBLE);
                favoriteFrame.setVisibility(View.GONE);
                noFavoriteText.setVisibility(View.GONE);

                favoriteAdapter = new FavoriteAdapter(activity, favoriteDisplayList, new FavoriteAdapter.OnItemActionListener() {


                    // A click opens the options popup for that item.
                    public void onItemClick(FavoriteAdapter.ItemHolder holder, int position, BaseModel item) {
                        showItemOptions(item, position, favoriteDisplayList);
                    }

                    @Override
                    public void onItemFocusChange(FavoriteAdapter.ItemHolder holder, int position, boolean hasFocus) {
                        // Runs on both focus gain and focus loss. focusedSection becomes "fav"
                        // either way, while hasFavFocus follows hasFocus.
                        focusedSection = "fav";
                        Log.e(TAG, "onFocused: called MoviesSeriesSearchAdapter");
                        hasFavFocus = hasFocus;
                        // Updates the header and schedules the info lookup for the focused
                        // position.
                        onFavoriteSelected(position, -1, favoriteDisplayList);

                    }

                    public void onItemLongClick(FavoriteAdapter.ItemHolder holder, int position, BaseModel item) {

                    }
                });

                favoriteGrid.setAdapter(favoriteAdapter);
                favoriteAdapter.notifyDataSetChanged();
                favoriteGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subPosition) {
                        super.onChildViewHolderSelected(parent, child, position, subPosition);
                        Log.e(TAG, "onChildViewHolderSelected: pos :" + position);

                    }
                });


            } else {

                favoriteGrid.setVisibility(View.GONE);
                favoriteFrame.setVisibility(View.GONE);
                favoriteRowLayout.setVisibility(View.VISIBLE);
                noFavoriteText.setVisibility(View.VISIBLE);
            }

        } else {
            favoriteGrid.setVisibility(View.GONE);
            favoriteRowLayout.setVisibility(View.GONE);
            favoriteFrame.setVisibility(View.GONE);
            noFavoriteText.setVisibility(View.GONE);
        }
    }

}
