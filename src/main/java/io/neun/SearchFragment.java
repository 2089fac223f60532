/*
 * Shows a TV screen with three single-row grids, for live channels, movies and series, filled from
 * ContentRepository. The grids come either from a typed search query or, when the host activity's
 * fromSource is "Favorites" or "History", from the stored favourites or watch history. Background
 * AsyncTasks (loadItems, SearchTask) sort the repository results by runtime type into the shared
 * liveChannels, vodList and seriesList fields, and refreshLists then hands them to setupAdapters,
 * which builds one FavoriteAdapter per non-empty list. A long press loads the external players and
 * opens a popup whose rows play, open details, toggle a favourite or remove from recent; these
 * actions write to the repository off the main thread and then patch the same lists and adapters
 * on it. FavouriteEvents arriving through EventBus while the view exists keep the lists in step
 * with favourite changes.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.LiveTVActivity;
import brinenia.tv.videoplayer.ui.activities.MoviesSeriesDetailsActivity;
import brinenia.tv.videoplayer.ui.activities.SearchFavActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.SeriesInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.views.SearchEditTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

/**
 * Every field is public and mutable. The background tasks assign the list fields, and the
 * main-thread callbacks, the static forwarding helpers and the adapter listeners read and edit
 * those same fields. Adapter positions therefore only match list positions while both are changed
 * together.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {
    public static final String PARAM1_KEY = "param1";
    public static final String PARAM2_KEY = "param2";
    public static final String TAG = "DashboardFragment";
    /**
     * Static, so each newInstance call replaces the listener for every instance of this fragment,
     * and it is not saved in the argument bundle.
     */
    public static DialogListeners.HeaderImageListener headerImageListener;
    public FavoriteAdapter liveAdapter;
    public FavoriteAdapter seriesAdapter;
    /**
     * This field and the six after it record the details of the most recent favourite change. They
     * are written by updateFavourite's background step and by the static setters below.
     */
    public boolean isVod = false;
    public boolean vodFavourite = false;
    public boolean seriesFavourite = false;
    public String contentType = "";
    public String streamId = "";
    public String seriesId = "";
    public String connectionIdText = "";
    /**
     * Holds the current long-press popup, so that playOnPopup can dismiss a previous popup before
     * it builds a new one, and so that a popup row can close its own window through
     * getPopupWindow.
     */
    public PopupWindow popupWindow;
    public Drawable backgroundDrawable;
    public String mParam1;
    public String mParam2;
    /**
     * Set in onCreate by casting the host activity, so this fragment can only be attached to a
     * SearchFavActivity; any other host throws ClassCastException there.
     */
    public SearchFavActivity activity;
    public HorizontalGridView recentGrid;
    public HorizontalGridView favouritesGrid;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ConnectionInfoModel connectionInfo;
    public FragmentManager fragmentManager;
    public SearchEditTextView searchEditText;
    public View searchMenuLayout;
    public HorizontalGridView moviesGrid;
    public HorizontalGridView seriesGrid;
    public HorizontalGridView liveTvGrid;
    public ProgressBar progressBar;
    public TextView noDataText;
    /**
     * These three lists are replaced as a whole by loadItems or by SearchTask. Each adapter is
     * built from a copy in the same order, which is why removals elsewhere can use one position
     * for both the list and the adapter.
     */
    public ArrayList<LiveChannelWithEpgModel> liveChannels;
    public ArrayList<VodModel> vodList;
    public ArrayList<SeriesModel> seriesList;
    public ArrayList<LiveChannelWithEpgModel> unknownList;
    public View seriesSearchLayout;
    public View moviesSearchLayout;
    public View channelSearchLayout;
    /**
     * Holds the complete, unsorted result of the last loadItems query before it is split by type.
     * Its emptiness decides between showing the rows and showing the no-data text.
     */
    public List<BaseModel> baseList;
    public FavoriteAdapter vodAdapter;

    /**
     * The two string parameters go into the argument bundle, so they survive the fragment being
     * recreated. The listener, by contrast, goes into the static field.
     */
    public static SearchFragment newInstance(String param1, String param2, DialogListeners.HeaderImageListener headerImageListener1) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        headerImageListener = headerImageListener1;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the activity reference is in place when
        // onCreateView reads its fragment manager, its connectionInfo and its fromSource.
        activity = (SearchFavActivity) getActivity();

        if (getArguments() != null) {
            mParam1 = getArguments().getString(PARAM1_KEY);
            mParam2 = getArguments().getString(PARAM2_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, container, false);
        // The activity must be set before bindViews, because bindViews reads activity.fromSource
        // and may start loadItems straight away.
        fragmentManager = activity.getSupportFragmentManager();
        connectionInfo = activity.connectionInfo;
        bindViews(root);

        // Each text change starts a new SearchTask. execute() queues tasks on AsyncTask's serial
        // executor, so searches finish in the order they were typed, and the last query's
        // onPostExecute leaves its results on screen.
        activity.setRefreshListener(new SearchFavActivity.FragmentRefreshListener() {
            @Override
            public void onSearchTextChanged(String search_query) {
                // The query is already a String. A null search_query would throw a
                // NullPointerException at toString() before any task is created.
                SearchTask searchTask = new SearchTask(search_query.toString());
                searchTask.execute();
            }

            @Override
            public void onItemSelected(BaseModel selectedMediaItem) {

            }
        });

        // Registration is paired with the unregister call in onDestroyView, so events only arrive
        // while views exist. EventBus throws if the same object registers twice, and each
        // onCreateView therefore needs the matching onDestroyView first.
        EventBus.getDefault().register(this);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. In Favorites mode, an event that clears a favourite removes the
     * item from its row. In History or Search mode, the item stays in place and only its favourite
     * flag changes. Events with position -1 are ignored, and fromSource must be non-null here,
     * because it is dereferenced without a check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdapter(FavouriteEvent favouriteEvent) {
        if (activity.fromSource.equals("Favorites")) {
            if (favouriteEvent != null) {
                if (favouriteEvent.getPosition() != -1) {
                    // In this mode, a live event is matched by its LiveChannelModel stream id
                    // rather than by position. Movie and series events are matched by position.
                    if (favouriteEvent.getModel() instanceof LiveChannelModel) {
                        if (!favouriteEvent.isFavourite()) {
                            // Removes the first channel whose inner stream id equals the event's
                            // and then stops. For example, stream ids [10, 20, 30] and an event
                            // for 20 remove index 1, and the adapter receives [10, 30].
                            for (int i = 0; i < liveChannels.size(); i++) {
                                if (liveChannels.get(i).getLiveTVModel().getStream_id().equals(((LiveChannelModel) favouriteEvent.getModel()).getStream_id())) {
                                    liveChannels.remove(i);
                                    // The copy is needed because generics are invariant: an
                                    // ArrayList of LiveChannelWithEpgModel cannot be passed where
                                    // an ArrayList of BaseModel is expected.
                                    ArrayList<BaseModel> list1 = new ArrayList<>(liveChannels);
                                    if (liveAdapter != null) {
                                        liveAdapter.setItems(list1);
                                    }
                                    break;
                                }
                            }
                        }
                        // This check runs even when the event marks the item as a favourite.
                        // Either way, the whole live section hides once its adapter holds no
                        // items.
                        if (liveAdapter != null) {
                            if (liveAdapter.getItemCount() == 0) {
                                channelSearchLayout.setVisibility(View.GONE);
                            }
                        }
                    } else if (favouriteEvent.getModel() instanceof VodModel) {
                        if (!favouriteEvent.isFavourite()) {
                            // Removes by the event's position, so that position must index vodList
                            // directly. For [a, b, c] and position 2, c is removed; a position
                            // past the end throws IndexOutOfBoundsException.
                            vodList.remove(favouriteEvent.getPosition());
                            ArrayList<BaseModel> list = new ArrayList<>(vodList);
                            if (vodAdapter != null) {
                                vodAdapter.setItems(list);
                            }
                        }
                        if (vodAdapter != null) {
                            if (vodAdapter.getItemCount() == 0) {
                                moviesSearchLayout.setVisibility(View.GONE);
                            }
                        }

                    } else if (favouriteEvent.getModel() instanceof SeriesModel) {
                        if (!favouriteEvent.isFavourite()) {
                            seriesList.remove(favouriteEvent.getPosition());
                            ArrayList<BaseModel> list = new ArrayList<>(seriesList);
                            if (seriesAdapter != null) {
                                seriesAdapter.setItems(list);
                            }
                        }
                        if (seriesAdapter != null) {
                            if (seriesAdapter.getItemCount() == 0) {
                                seriesSearchLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } else if (activity.fromSource.equals("History") || activity.fromSource.equals("Search")) {
            if (favouriteEvent != null) {
                if (favouriteEvent.getPosition() != -1) {
                    if (favouriteEvent.getModel() instanceof LiveChannelWithEpgModel) {
                        liveChannels.get(favouriteEvent.getPosition()).getLiveTVModel().setFavourite(favouriteEvent.isFavourite());
                        ArrayList<BaseModel> list1 = new ArrayList<>(liveChannels);
                        if (liveAdapter != null) {
                            liveAdapter.setItems(list1);
                        }
                    } else if (favouriteEvent.getModel() instanceof VodModel) {
                        vodList.get(favouriteEvent.getPosition()).setFavourite(favouriteEvent.isFavourite());
                        ArrayList<BaseModel> list = new ArrayList<>(vodList);
                        if (vodAdapter != null) {
                            vodAdapter.setItems(list);
                        }
                    } else if (favouriteEvent.getModel() instanceof SeriesModel) {
                        seriesList.get(favouriteEvent.getPosition()).setFavourite(favouriteEvent.isFavourite());
                        ArrayList<BaseModel> list = new ArrayList<>(seriesList);
                        if (seriesAdapter != null) {
                            seriesAdapter.setItems(list);
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the row containers and grids, and starts with all three rows hidden, so a row only
     * appears once setupAdapters finds items for it. The stored lists load at once only for
     * Favorites and History; Search mode waits for typed text.
     */
    public final void bindViews(View view) {
        searchMenuLayout = view.findViewById(R.id.llsearchmenu);
        searchEditText = view.findViewById(R.id.et_search);
        moviesSearchLayout = view.findViewById(R.id.llmoviessearch);
        seriesSearchLayout = view.findViewById(R.id.llseriessearch);
        channelSearchLayout = view.findViewById(R.id.llchannelsearch);

        seriesSearchLayout.setVisibility(View.GONE);
        moviesSearchLayout.setVisibility(View.GONE);
        channelSearchLayout.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progressBar);
        noDataText = view.findViewById(R.id.text_no_data_found);

        moviesGrid = view.findViewById(R.id.hg_movies);
        seriesGrid = view.findViewById(R.id.hg_series);
        liveTvGrid = view.findViewById(R.id.hg_livetv);

        // Every grid is limited to a single horizontal row, and setupAdapters sets this again when
        // it attaches adapters.
        moviesGrid.setNumRows(1);
        seriesGrid.setNumRows(1);
        liveTvGrid.setNumRows(1);

        // The null and empty checks come before the comparisons, so an unset source leaves the
        // screen empty and the rows hidden.
        if (activity.fromSource != null) {
            if (!activity.fromSource.equals("")) {
                if (activity.fromSource.equals("Favorites") || activity.fromSource.equals("History")) {
                    loadItems();
                }
            }
        }
    }

    /**
     * Writes the favourite change to the repository off the main thread, then updates the icon and
     * shows a toast on the main thread. In Favorites mode it also drops the item from the
     * adapter's list and from the type list, and it reloads everything once that adapter list is
     * empty.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(String action, BaseModel baseModel, FavoriteAdapter.ItemHolder holderHistory, int position, List<BaseModel> baseModels) {
        Log.e(TAG, "favouriteTask: action" + action);

        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Each branch records the content type and the ids of the changed item in the
                // fragment's bookkeeping fields before it writes to the repository.
                if (baseModel instanceof VodModel) {
                    isVod = true;
                    VodModel vodModel = (VodModel) baseModel;
                    streamId = vodModel.getStream_id();
                    contentType = "movie";
                    // The numeric connection id is kept as text, for example 7 becomes "7".
                    connectionIdText = String.valueOf(vodModel.getConnection_id());

                    // The action is compared ignoring case, and any value other than "add" is
                    // treated as a removal.
                    if (action.equalsIgnoreCase("add")) {
                        vodFavourite = true;
                        // The repository write comes before the model's own flag is flipped, so
                        // the popup sees the new state the next time it is built from this model.
                        ContentRepository.initInstance(getSearchActivity(SearchFragment.this)).setVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), true);
                        vodModel.setFavourite(true);

                    } else {
                        vodFavourite = false;
                        AppUtils.log("favo1234_eee", "elseee");
                        ContentRepository.initInstance(getSearchActivity(SearchFragment.this)).setVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), false);
                        vodModel.setFavourite(false);
                    }

                } else if (baseModel instanceof SeriesModel) {
                    isVod = false;
                    SeriesModel seriesModel = (SeriesModel) baseModel;
                    contentType = "series";
                    seriesId = seriesModel.getSeries_id();
                    connectionIdText = String.valueOf(seriesModel.getConnection_id());

                    if (action.equalsIgnoreCase("add")) {
                        seriesFavourite = true;
                        ContentRepository.initInstance(getSearchActivity(SearchFragment.this)).setSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), true);
                        seriesModel.setFavourite(true);

                    } else {
                        seriesFavourite = false;
                        ContentRepository.initInstance(getSearchActivity(SearchFragment.this)).setSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), false);
                        seriesModel.setFavourite(false);

                    }
                } else if (baseModel instanceof LiveChannelWithEpgModel) {
                    // For a live channel, the ids come from the inner live TV model, and the write
                    // goes through setLiveChannelFavouriteAlt.
                    isVod = false;
                    LiveChannelWithEpgModel channelModel = (LiveChannelWithEpgModel) baseModel;

                    if (action.equalsIgnoreCase("add")) {
                        seriesFavourite = true;
                        ContentRepository.initInstance(getSearchActivity(SearchFragment.this)).setLiveChannelFavouriteAlt(channelModel.getLiveTVModel().getConnection_id(), channelModel.getLiveTVModel().getStream_id(), true);
                        channelModel.getLiveTVModel().setFavourite(true);

                    } else {
                        seriesFavourite = false;
                        ContentRepository.initInstance(getSearchActivity(SearchFragment.this)).setLiveChannelFavouriteAlt(channelModel.getLiveTVModel().getConnection_id(), channelModel.getLiveTVModel().getStream_id(), false);
                        channelModel.getLiveTVModel().setFavourite(false);

                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread once the repository write has finished, so the icon and
                // the toast never run ahead of the stored state.
                if (action.equalsIgnoreCase("add")) {
                    holderHistory.favouriteIcon.setVisibility(View.VISIBLE);
                    Toast.makeText(getSearchActivity(SearchFragment.this), getSearchActivity(SearchFragment.this).getResources().getString(R.string.str_added_to_favourite), Toast.LENGTH_SHORT).show();

                } else {
                    holderHistory.favouriteIcon.setVisibility(View.GONE);
                    Toast.makeText(getSearchActivity(SearchFragment.this), getSearchActivity(SearchFragment.this).getResources().getString(R.string.str_remove_from_favourite1), Toast.LENGTH_SHORT).show();
                    // Only the Favorites screen removes the item, because there an unfavourited
                    // item no longer belongs in the rows. On History and Search, the item stays
                    // with its icon hidden.
                    if (getSearchActivity(SearchFragment.this).fromSource.equals("Favorites")) {
                        // baseModels is the list that the long-pressed item's adapter listener
                        // captured in setupAdapters. Removing the item here, as well as from its
                        // type list below, keeps both lists aligned by position.
                        baseModels.remove(position);
                        if (baseModel instanceof VodModel) {
                            // A removal shifts the later items down; for example, [a, b, c] with
                            // position 1 becomes [a, c], and the adapter receives that copy.
                            vodList.remove(position);
                            ArrayList<BaseModel> list = new ArrayList<>(vodList);
                            if (getVodAdapter(SearchFragment.this) != null) {
                                getVodAdapter(SearchFragment.this).setItems(list);
                            }
                            if (getVodAdapter(SearchFragment.this) != null) {
                                if (getVodAdapter(SearchFragment.this).getItemCount() == 0) {
                                    moviesSearchLayout.setVisibility(View.GONE);
                                }
                            }
                        } else if (baseModel instanceof SeriesModel) {
                            seriesList.remove(position);
                            ArrayList<BaseModel> list = new ArrayList<>(seriesList);
                            if (getSeriesAdapter(SearchFragment.this) != null) {
                                getSeriesAdapter(SearchFragment.this).setItems(list);
                            }
                            if (getSeriesAdapter(SearchFragment.this) != null) {
                                if (getSeriesAdapter(SearchFragment.this).getItemCount() == 0) {
                                    seriesSearchLayout.setVisibility(View.GONE);
                                }
                            }
                        } else if (baseModel instanceof LiveChannelWithEpgModel) {
                            liveChannels.remove(position);
                            ArrayList<BaseModel> list = new ArrayList<>(liveChannels);
                            if (getLiveAdapter(SearchFragment.this) != null) {
                                getLiveAdapter(SearchFragment.this).setItems(list);
                            }
                            if (getLiveAdapter(SearchFragment.this) != null) {
                                if (getLiveAdapter(SearchFragment.this).getItemCount() == 0) {
                                    channelSearchLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                        AppUtils.showMessage(getSearchActivity(SearchFragment.this), getSearchActivity(SearchFragment.this).getResources().getString(R.string.str_item_removed_from_favourite));
                        // After the last favourite in the captured list is gone, loadItems queries
                        // the repository again. If nothing remains, it shows the no-data text and
                        // hides every row.
                        if (baseModels.isEmpty()) {
                            loadItems();

                        }
                    }
                }
            }
        };
        // The thread-pool executor lets this write run alongside other tasks, unlike the serial
        // execute() used for SearchTask.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads either the favourites or the history for the current connection, splits them by type
     * and shows them. The list fields are replaced only when the query returns items.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadItems() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                // The previous result is cleared on the main thread before the background step
                // replaces the field with a new list.
                if (baseList != null) {
                    if (!baseList.isEmpty()) {
                        baseList.clear();
                    }
                }
            }

            @Override
            public Void doInBackground(Void... params) {
                // Favorites mode lists the stored favourite models, and every other source lists
                // the watch history. Both are keyed by the activity's connection uid.
                if (activity.fromSource.equals("Favorites")) {
                    baseList = ContentRepository.initInstance(getSearchActivity(SearchFragment.this)).listBaseModelsByConnection(getSearchActivity(SearchFragment.this).connectionInfo.getUid());

                } else {
                    baseList = ContentRepository.initInstance(getSearchActivity(SearchFragment.this)).listHistory(getSearchActivity(SearchFragment.this).connectionInfo.getUid());
                }

                // On a null or empty result, the three type lists keep their previous contents,
                // but onPostExecute hides every row, so those lists are not shown.
                if (baseList != null) {
                    if (!baseList.isEmpty()) {
                        liveChannels = new ArrayList<>();
                        vodList = new ArrayList<>();
                        seriesList = new ArrayList<>();

                        // Sorts the items by runtime type and keeps their order; items of any
                        // other type are dropped. For example, [vod A, live B, series C, vod D]
                        // gives live [B], vod [A, D] and series [C].
                        for (int i = 0; i < baseList.size(); i++) {
                            BaseModel channelModel = baseList.get(i);
                            if (channelModel instanceof LiveChannelWithEpgModel) {
                                liveChannels.add((LiveChannelWithEpgModel) channelModel);
                            } else if (channelModel instanceof VodModel) {
                                vodList.add((VodModel) channelModel);
                            } else if (channelModel instanceof SeriesModel) {
                                seriesList.add((SeriesModel) channelModel);
                            }
                        }

                        AppUtils.log("search123_liveChannelList11111", String.valueOf(liveChannels.size()));
                        AppUtils.log("search123_vodList11111", String.valueOf(vodList.size()));
                        AppUtils.log("search123_seriesList11111", String.valueOf(seriesList.size()));
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressBar.setVisibility(View.GONE);

                // A null result and an empty result lead to the same screen: the no-data text is
                // shown and all three rows are hidden.
                if (baseList != null) {
                    if (!baseList.isEmpty()) {
                        noDataText.setVisibility(View.GONE);
                        refreshLists(SearchFragment.this, liveChannels, vodList, seriesList, unknownList);
                    } else {
                        Log.e(TAG, "onPostExecute: baseList == null");
                        noDataText.setVisibility(View.VISIBLE);
                        moviesSearchLayout.setVisibility(View.GONE);
                        seriesSearchLayout.setVisibility(View.GONE);
                        channelSearchLayout.setVisibility(View.GONE);
                    }
                } else {
                    Log.e(TAG, "onPostExecute: baseList == null");
                    noDataText.setVisibility(View.VISIBLE);
                    moviesSearchLayout.setVisibility(View.GONE);
                    seriesSearchLayout.setVisibility(View.GONE);
                    channelSearchLayout.setVisibility(View.GONE);
                }
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only key-down events are examined. Up and down return false, left and right return true, and
     * key-up events or other keys return false, so a caller that treats true as handled consumes
     * only horizontal presses.
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    return dpadUp();
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    return dpadDown();
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    return dpadLeft();
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    return dpadRight();
                }
            }
        }
        return false;
    }

    public final boolean dpadUp() {
        return false;
    }

    public final boolean dpadDown() {
        return false;
    }

    public final boolean dpadLeft() {
        return true;
    }

    public final boolean dpadRight() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Each static helper below takes the fragment explicitly and forwards to one of its instance
     * methods or fields. The anonymous tasks and listeners call them with SearchFragment.this.
     */
    public static void refreshLists(SearchFragment tabsFragment, ArrayList<LiveChannelWithEpgModel> liveChannelList, ArrayList<VodModel> vodList, ArrayList<SeriesModel> seriesList, ArrayList<LiveChannelWithEpgModel> unknownList) {
        tabsFragment.setupAdapters(liveChannelList, vodList, seriesList, unknownList);
    }

    public static ConnectionInfoModel getConnectionInfo(SearchFragment tabsFragment) {
        return tabsFragment.connectionInfo;
    }

    public static void onItemClick(SearchFragment tabsFragment, FavoriteAdapter.ItemHolder holder, int position, BaseModel baseModel) {
        tabsFragment.openItem(holder, position, baseModel);
    }

    public static void onItemLongPress(SearchFragment tabsFragment, View v, FavoriteAdapter.ItemHolder holderHistory, BaseModel baseModel, int position, List<BaseModel> baseModels) {
        tabsFragment.loadExternalPlayers(v, holderHistory, baseModel, position, baseModels);
    }

    public static void onPopupReady(SearchFragment tabsFragment, View longPressedView, List<ExternalPlayerModel> externalPlayers, FavoriteAdapter.ItemHolder holderHistory, BaseModel baseModel, int position, List<BaseModel> baseModels) {
        tabsFragment.playOnPopup(longPressedView, externalPlayers, holderHistory, baseModel, position, baseModels);
    }

    public static void changeFavourite(SearchFragment tabsFragment, String action, BaseModel baseModel, FavoriteAdapter.ItemHolder holderHistory, int position, List<BaseModel> baseModels) {
        tabsFragment.updateFavourite(action, baseModel, holderHistory, position, baseModels);
    }

    public static void removeFromRecentAction(SearchFragment tabsFragment, BaseModel baseModel, int position, List<BaseModel> baseModels) {
        tabsFragment.removeFromRecent(baseModel, position, baseModels);
    }

    public static ProgressBar getProgressBar(SearchFragment tabsFragment) {
        return tabsFragment.progressBar;
    }

    public static TextView getNoDataText(SearchFragment tabsFragment) {
        return tabsFragment.noDataText;
    }

    public static PopupWindow getPopupWindow(SearchFragment tabsFragment) {
        return tabsFragment.popupWindow;
    }

    /**
     * Each setter returns the value it stored, because a Java assignment expression evaluates to
     * the assigned value.
     */
    public static boolean setVodFlag(SearchFragment tabsFragment, boolean isVod) {
        return tabsFragment.isVod = isVod;
    }

    public static String setStreamId(SearchFragment tabsFragment, String streamId) {
        return tabsFragment.streamId = streamId;
    }

    public static String setContentType(SearchFragment tabsFragment, String contentType) {
        return tabsFragment.contentType = contentType;
    }

    public static String setConnectionId(SearchFragment tabsFragment, String connectionIdText) {
        return tabsFragment.connectionIdText = connectionIdText;
    }

    public static boolean setVodFavourite(SearchFragment tabsFragment, boolean vodFavourite) {
        return tabsFragment.vodFavourite = vodFavourite;
    }

    public static String setSeriesId(SearchFragment tabsFragment, String seriesId) {
        return tabsFragment.seriesId = seriesId;
    }

    public static boolean setSeriesFavourite(SearchFragment tabsFragment, boolean seriesFavourite) {
        return tabsFragment.seriesFavourite = seriesFavourite;
    }

    public static FavoriteAdapter getVodAdapter(SearchFragment tabsFragment) {
        return tabsFragment.vodAdapter;
    }

    public static FavoriteAdapter getSeriesAdapter(SearchFragment tabsFragment) {
        return tabsFragment.seriesAdapter;
    }

    public static SearchFavActivity getSearchActivity(SearchFragment tabsFragment) {
        return tabsFragment.activity;
    }

    public static FavoriteAdapter getLiveAdapter(SearchFragment tabsFragment) {
        return tabsFragment.liveAdapter;
    }

    public static void reloadItems(SearchFragment tabsFragment) {
        tabsFragment.loadItems();
    }

    /**
     * Reads the external player list off the main thread, then calls onPopupReady on the main
     * thread with the long-pressed view and the item context. The popup therefore opens only after
     * the query completes, and the list may be null.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadExternalPlayers(View view, FavoriteAdapter.ItemHolder holderHistory, BaseModel baseModel, int position, List<BaseModel> baseModels) {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            public List<ExternalPlayerModel> externalPlayers;

            @Override
            public Void doInBackground(Void... params) {
                externalPlayers = ContentRepository.initInstance(getSearchActivity(SearchFragment.this)).listExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                onPopupReady(SearchFragment.this, view, externalPlayers, holderHistory, baseModel, position, baseModels);
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Removes one history entry from the repository, then drops it from the captured adapter list
     * and from its type list at the same position. Both views are reloaded once the captured list
     * is empty.
     */
    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(BaseModel baseModel, int position, List<BaseModel> baseModels) {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // An item of any other type keeps these initial values, and they are still passed
                // to updateHistoryEntry.
                long connectionId = 0L;
                String contentType = "";
                String streamId = "";

                if (baseModel instanceof VodModel) {
                    VodModel model = (VodModel) baseModel;
                    connectionId = model.getConnection_id();
                    contentType = "movie";
                    streamId = model.getStream_id();
                } else if (baseModel instanceof SeriesModel) {
                    SeriesModel model = (SeriesModel) baseModel;
                    connectionId = model.getConnection_id();
                    contentType = "series";
                    // Series history is keyed by the series id, which is passed in the stream id
                    // slot.
                    streamId = model.getSeries_id();
                } else if (baseModel instanceof LiveChannelWithEpgModel) {
                    LiveChannelWithEpgModel model = (LiveChannelWithEpgModel) baseModel;
                    connectionId = model.getLiveTVModel().getConnection_id();
                    contentType = "live";
                    streamId = model.getLiveTVModel().getStream_id();
                }
                ContentRepository.initInstance(getSearchActivity(SearchFragment.this)).updateHistoryEntry(connectionId, streamId, contentType);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The adapter used here is the one matching the item's type. It exists because the
                // long press that led here came from that adapter's listener.
                baseModels.remove(position);
                if (baseModel instanceof VodModel) {
                    vodList.remove(position);
                    getVodAdapter(SearchFragment.this).notifyItemRemoved(position);
                    getVodAdapter(SearchFragment.this).notifyItemRangeRemoved(position, baseModels.size());
                    // notifyDataSetChanged rebinds every row after the narrower removal notices,
                    // so the grid reflects the edited list whatever those notices covered.
                    getVodAdapter(SearchFragment.this).notifyDataSetChanged();
                } else if (baseModel instanceof SeriesModel) {
                    seriesList.remove(position);
                    getSeriesAdapter(SearchFragment.this).notifyItemRemoved(position);
                    getSeriesAdapter(SearchFragment.this).notifyItemRangeRemoved(position, baseModels.size());
                    getSeriesAdapter(SearchFragment.this).notifyDataSetChanged();
                } else if (baseModel instanceof LiveChannelWithEpgModel) {
                    liveChannels.remove(position);
                    getLiveAdapter(SearchFragment.this).notifyItemRemoved(position);
                    getLiveAdapter(SearchFragment.this).notifyItemRangeRemoved(position, baseModels.size());
                    getLiveAdapter(SearchFragment.this).notifyDataSetChanged();
                }

                AppUtils.showMessage(getSearchActivity(SearchFragment.this), getSearchActivity(SearchFragment.this).getResources().getString(R.string.str_item_removed_from_recent));
                // Once the last entry has been removed from the captured list, the whole history
                // is queried again, so an empty history shows the no-data text.
                if (baseModels.isEmpty()) {
                    reloadItems(SearchFragment.this);
                }
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Opens the details screen for a movie or series, or the full-screen live player for a
     * channel. Items under parental control first ask for the password, and only a confirmed
     * dialog starts the activity; cancel and dismiss just close it. Items of other types do
     * nothing.
     */
    public final void openItem(FavoriteAdapter.ItemHolder holderHistory, int position, BaseModel baseModel) {
        if (baseModel instanceof VodModel) {
            VodModel vodModel = (VodModel) baseModel;
            if (vodModel.isParental_control()) {
                Log.e(TAG, "setiponclick ");
                CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(getSearchActivity(SearchFragment.this), MoviesSeriesDetailsActivity.class);
                        intent.putExtra("connectionInfoModel", getConnectionInfo(SearchFragment.this));
                        // The "reqfor" extra tells the details screen which kind of item "id"
                        // refers to: "Movies" with a stream id here, and "Series" with a series id
                        // in the series branch.
                        intent.putExtra("reqfor", "Movies");
                        intent.putExtra("pos", position);
                        intent.putExtra("id", vodModel.getStream_id());
                        getSearchActivity(SearchFragment.this).startActivity(intent);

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
                Log.e(TAG, "setiponclick 2");
                Intent intent = new Intent(activity, MoviesSeriesDetailsActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("reqfor", "Movies");
                intent.putExtra("pos", position);
                intent.putExtra("id", vodModel.getStream_id());
                activity.startActivity(intent);

            }
        } else if (baseModel instanceof SeriesModel) {
            SeriesModel seriesModel = (SeriesModel) baseModel;
            if (seriesModel.isParental_control()) {
                CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(getSearchActivity(SearchFragment.this), MoviesSeriesDetailsActivity.class);
                        intent.putExtra("connectionInfoModel", getConnectionInfo(SearchFragment.this));
                        intent.putExtra("reqfor", "Series");
                        intent.putExtra("pos", position);
                        intent.putExtra("id", seriesModel.getSeries_id());
                        getSearchActivity(SearchFragment.this).startActivity(intent);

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
                Intent intent = new Intent(activity, MoviesSeriesDetailsActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("reqfor", "Series");
                intent.putExtra("pos", position);
                intent.putExtra("id", seriesModel.getSeries_id());
                activity.startActivity(intent);

            }
        } else if (baseModel instanceof LiveChannelWithEpgModel) {
            LiveChannelWithEpgModel model = (LiveChannelWithEpgModel) baseModel;
            if (model.getLiveTVModel().isParental_control()) {
                CustomDialogs.showPasswordAskDialog(activity,
                        new DialogListeners.ParentalDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                Intent intent = new Intent(getSearchActivity(SearchFragment.this),
                                        LiveTVActivity.class);
                                intent.putExtra("media_type", "live_fullscreen");
                                intent.putExtra("connectionInfoModel", getSearchActivity(SearchFragment.this).connectionInfo);
                                intent.putExtra("currentPlayingChannel", model);
                                // Live channels open directly in full screen, with the channel
                                // model and its category name passed along, for example "Sports"
                                // as currentlySelectedGroupName.
                                intent.putExtra("isDirectPlay", true);
                                intent.putExtra("currentlySelectedGroupName", model.getLiveTVModel().getCategory_name());
                                getSearchActivity(SearchFragment.this).startActivity(intent);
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
                Intent intent = new Intent(activity, LiveTVActivity.class);
                intent.putExtra("media_type", "live_fullscreen");
                intent.putExtra("connectionInfoModel", activity.connectionInfo);
                intent.putExtra("currentPlayingChannel", model);
                intent.putExtra("isDirectPlay", true);
                intent.putExtra("currentlySelectedGroupName", model.getLiveTVModel().getCategory_name());
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Builds one adapter for each non-empty list and shows its row; a null or empty list hides its
     * row instead. Each adapter gets a new BaseModel copy of its list, and its listener passes
     * that same copy on as baseModels, so later removals edit the list the listener holds.
     */
    public final void setupAdapters(ArrayList<LiveChannelWithEpgModel> liveChannelList, ArrayList<VodModel> vodList, ArrayList<SeriesModel> seriesList, ArrayList<LiveChannelWithEpgModel> unknownList) {
        if (liveChannelList != null && liveChannelList.size() > 0) {
            channelSearchLayout.setVisibility(View.VISIBLE);
            liveTvGrid.setVisibility(View.VISIBLE);
            // setPreserveFocusAfterLayout keeps the focused card focused when the grid lays out
            // again, which matters for D-pad navigation after the list changes.
            liveTvGrid.setPreserveFocusAfterLayout(true);
            ArrayList<BaseModel> list = new ArrayList<>(liveChannelList);

            liveAdapter = new FavoriteAdapter(activity, list, new FavoriteAdapter.OnItemActionListener() {
                @Override
                public void onItemFocusChange(FavoriteAdapter.ItemHolder holder, int position, boolean hasFocus) {

                }

                @Override
                public void onItemLongClick(FavoriteAdapter.ItemHolder holder, int position, BaseModel baseModel) {
                    onItemLongPress(SearchFragment.this, holder.itemView, holder, baseModel, position, list);
                }

                @Override
                public void onItemClick(FavoriteAdapter.ItemHolder holder, int position, BaseModel baseModel) {
                    SearchFragment.onItemClick(SearchFragment.this, holder, position, baseModel);
                }
            });

            liveTvGrid.setNumRows(1);
            liveTvGrid.setAdapter(liveAdapter);

            // A new adapter is created on every refresh, so the fragment's adapter fields always
            // point at the most recent lists.
            liveAdapter.notifyDataSetChanged();
        } else {
            channelSearchLayout.setVisibility(View.GONE);
        }

        if (vodList != null && vodList.size() > 0) {
            Log.e(TAG, "setupsearch: vodList :"+vodList);
            moviesSearchLayout.setVisibility(View.VISIBLE);
            moviesGrid.setVisibility(View.VISIBLE);
            moviesGrid.setPreserveFocusAfterLayout(true);

            ArrayList<BaseModel> list = new ArrayList<>(vodList);

            vodAdapter = new FavoriteAdapter(activity, list, new FavoriteAdapter.OnItemActionListener() {
                @Override
                public void onItemFocusChange(FavoriteAdapter.ItemHolder holder, int position, boolean hasFocus) {

                }

                @Override
                public void onItemLongClick(FavoriteAdapter.ItemHolder holder, int position, BaseModel baseModel) {
                    onItemLongPress(SearchFragment.this, holder.itemView, holder, baseModel, position, list);
                }

                @Override
                public void onItemClick(FavoriteAdapter.ItemHolder holder, int position, BaseModel baseModel) {
                    SearchFragment.onItemClick(SearchFragment.this, holder, position, baseModel);
                }
            });

            moviesGrid.setNumRows(1);
            moviesGrid.setAdapter(vodAdapter);
            vodAdapter.notifyDataSetChanged();
        } else {
            moviesSearchLayout.setVisibility(View.GONE);
            Log.e(TAG, "setupsearch: vodList " +" is null or blank");
        }

        if (seriesList != null && seriesList.size() > 0) {
            seriesSearchLayout.setVisibility(View.VISIBLE);
            seriesGrid.setVisibility(View.VISIBLE);
            seriesGrid.setPreserveFocusAfterLayout(true);

            ArrayList<BaseModel> list = new ArrayList<>(seriesList);

            seriesAdapter = new FavoriteAdapter(activity, list, new FavoriteAdapter.OnItemActionListener() {
                @Override
                public void onItemFocusChange(FavoriteAdapter.ItemHolder holder, int position, boolean hasFocus) {

                }

                @Override
                public void onItemLongClick(FavoriteAdapter.ItemHolder holder, int position, BaseModel baseModel) {
                    onItemLongPress(SearchFragment.this, holder.itemView, holder, baseModel, position, list);
                }

                @Override
                public void onItemClick(FavoriteAdapter.ItemHolder holder, int position, BaseModel baseModel) {
                    SearchFragment.onItemClick(SearchFragment.this, holder, position, baseModel);
                }
            });

            seriesGrid.setNumRows(1);
            seriesGrid.setAdapter(seriesAdapter);

            seriesAdapter.notifyDataSetChanged();
        } else {
            seriesSearchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the long-press menu. The rows for the item's type come first, then the installed
     * external players except the default player for that type, and Close last. A click is
     * dispatched by comparing the row's text with the same string resources, so the labels added
     * here and the checks below must use matching resources.
     */
    public final void playOnPopup(View longPressedView, List<ExternalPlayerModel> externalPlayers, FavoriteAdapter.ItemHolder holderHistory, BaseModel baseModel, int position, List<BaseModel> baseModels) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView recyclerViewPopup = layout.findViewById(R.id.recycler_popup);
        recyclerViewPopup.setLayoutManager(new LinearLayoutManager(activity));

        // The width comes from a dimension resource, and the height wraps the rows. The last
        // argument makes the popup focusable, so D-pad keys go to its list.
        popupWindow = new PopupWindow(layout,
                (int) activity.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ArrayList<String> items = new ArrayList<>();

        // For example, a favourited movie on the History screen gives [Play, Movie info, Remove
        // from favourite, Remove from recent, the player packages, Close].
        if (baseModel instanceof VodModel) {
            items.add(activity.getString(R.string.longpressed_popup_play));
            items.add(activity.getString(R.string.ongpressed_popup_movie_info));
            if (((VodModel) baseModel).isFavourite()) {
                items.add(activity.getString(R.string.str_remove_from_favourite));
            } else {
                items.add(activity.getString(R.string.str_add_to_favourite));
            }

            if (activity instanceof SearchFavActivity) {
                if (activity.fromSource.equals("History")) {
                    items.add(activity.getString(R.string.longpressed_popup_remove_from_recent));
                }
            }

        } else if (baseModel instanceof SeriesModel) {
            items.add(activity.getString(R.string.ongpressed_popup_series_info));
            if (((SeriesModel) baseModel).isFavourite()) {
                items.add(activity.getString(R.string.str_remove_from_favourite));
            } else {
                items.add(activity.getString(R.string.str_add_to_favourite));
            }

            if (activity instanceof SearchFavActivity) {
                if (activity.fromSource.equals("History")) {
                    items.add(activity.getString(R.string.longpressed_popup_remove_from_recent));
                }
            }

        } else if (baseModel instanceof SeriesInfoModel.Episodes) {
            items.add(activity.getString(R.string.longpressed_popup_play));

            if (activity instanceof SearchFavActivity) {
                if (activity.fromSource.equals("History")) {
                    items.add(activity.getString(R.string.longpressed_popup_remove_from_recent));
                }
            }

        } else if (baseModel instanceof LiveChannelWithEpgModel) {
            LiveChannelWithEpgModel model = (LiveChannelWithEpgModel) baseModel;

            items.add(activity.getString(R.string.longpressed_popup_play));

            if (model.getLiveTVModel().isFavourite()) {
                items.add(activity.getString(R.string.str_remove_from_favourite));
            } else {
                items.add(activity.getString(R.string.str_add_to_favourite));
            }

            if (activity instanceof SearchFavActivity) {
                if (activity.fromSource.equals("History")) {
                    items.add(activity.getString(R.string.longpressed_popup_remove_from_recent));
                }
            }
        }

        // With a null player list, no player rows are added and the menu ends with the fixed rows
        // and Close.
        if (externalPlayers != null) {

            // The default player for this content type is not offered again as an external player
            String packageNameDefaultPlayer = "";

            if (baseModel instanceof VodModel) {
                packageNameDefaultPlayer = MyApplication.getInstance().getPrefManager().getMoviePlayerPackage();
            } else if (baseModel instanceof SeriesModel) {
                packageNameDefaultPlayer = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();
            } else if (baseModel instanceof LiveChannelWithEpgModel) {
                packageNameDefaultPlayer = MyApplication.getInstance().getPrefManager().getLivePlayerPackage();
            }

            // Each remaining player is listed by its package name, which is what the click handler
            // later recognises by the dot it contains.
            for (int i = 0; i < externalPlayers.size(); i++) {
                ExternalPlayerModel playerModel = externalPlayers.get(i);
                if (!packageNameDefaultPlayer.equals(playerModel.getPlayer_package_name())) {
                    items.add(playerModel.getPlayer_package_name());
                }
            }
        }

        // Close is always the last row. It matches none of the branches in the click handler, so
        // it only reaches the final dismiss.
        items.add(activity.getString(R.string.popup_close));

        final PopupAdapter popupAdapter = new PopupAdapter(activity, items, new PopupAdapter.PopupItemListener() {
            @Override
            public void onItemClick(PopupAdapter.PopupViewHolder vh, int popupPosition) {
                String selectedPackageName = "";

                // The Play row and every external-player row take the same play path; they differ
                // only in which package is chosen.
                if (items.get(popupPosition).equals(getSearchActivity(SearchFragment.this).getString(R.string.longpressed_popup_play)) || items.get(popupPosition).contains(".")) {

                    if (items.get(popupPosition).contains(".")) {
                        // An external player's row is its package name: the item plays as with
                        // Play, in that player.
                        selectedPackageName = items.get(popupPosition);
                    } else if (baseModel instanceof VodModel) {
                        // Play on a movie uses the preferred movie player, and Play on an episode
                        // uses the preferred series player; for any other type the package stays
                        // empty.
                        selectedPackageName = MyApplication.getInstance().getPrefManager().getMoviePlayerPackage();
                    } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                        selectedPackageName = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();
                    }

                    if (getSearchActivity(SearchFragment.this) instanceof SearchFavActivity) {
                        // A live channel with EPG data always opens in LiveTVActivity and ignores
                        // selectedPackageName, even when an external player row was chosen. The
                        // channel name is saved as the last channel before launch.
                        if (baseModel instanceof LiveChannelWithEpgModel) {
                            if (((LiveChannelWithEpgModel) baseModel).getLiveTVModel().isParental_control()) {
                                CustomDialogs.showPasswordAskDialog(getSearchActivity(SearchFragment.this),
                                        new DialogListeners.ParentalDialogListener() {
                                            @Override
                                            public void onConfirm(Dialog dialog) {
                                                dialog.dismiss();
                                                MyApplication.getPref().setLastChannelName(
                                                        ((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getName());
                                                Log.e(TAG, "onClick LiveChannelWithEpgModel: ");
                                                Intent intent = new Intent(getSearchActivity(SearchFragment.this),
                                                        LiveTVActivity.class);
                                                intent.putExtra("media_type", "live_fullscreen");
                                                intent.putExtra("connectionInfoModel", getSearchActivity(SearchFragment.this).connectionInfo);
                                                intent.putExtra("currentPlayingChannel", (LiveChannelWithEpgModel) baseModel);
                                                intent.putExtra("currentlySelectedGroupName",
                                                        ((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getCategory_name());
                                                getSearchActivity(SearchFragment.this).startActivity(intent);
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
                                MyApplication.getPref().setLastChannelName(
                                        ((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getName());
                                Log.e(TAG, "onClick LiveChannelWithEpgModel: ");
                                Intent intent = new Intent(getSearchActivity(SearchFragment.this),
                                        LiveTVActivity.class);
                                intent.putExtra("media_type", "live_fullscreen");
                                intent.putExtra("connectionInfoModel", getSearchActivity(SearchFragment.this).connectionInfo);
                                intent.putExtra("currentPlayingChannel", (LiveChannelWithEpgModel) baseModel);
                                intent.putExtra("currentlySelectedGroupName",
                                        ((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getCategory_name());
                                getSearchActivity(SearchFragment.this).startActivity(intent);
                            }
                        } else if (baseModel instanceof LiveChannelModel) {
                            // A plain live channel goes through CommonMethods.playItem with the
                            // chosen package, after the password check if the channel is under
                            // parental control.
                            LiveChannelModel model = (LiveChannelModel) baseModel;
                            if (model.isParental_control()) {
                                // The copy is needed because an anonymous class can only capture
                                // effectively final locals, and selectedPackageName is reassigned
                                // above.
                                String finalSelectedPackageName = selectedPackageName;
                                CustomDialogs.showPasswordAskDialog(getSearchActivity(SearchFragment.this),
                                        new DialogListeners.ParentalDialogListener() {
                                            @Override
                                            public void onConfirm(Dialog dialog) {
                                                // The last channel name is saved only after the
                                                // password is confirmed, so a cancelled prompt
                                                // leaves the stored name as it was.
                                                MyApplication.getPref().setLastChannelName(model.getName());
                                                dialog.dismiss();
                                                CommonMethods.playItem(getSearchActivity(SearchFragment.this),
                                                        getSearchActivity(SearchFragment.this).connectionInfo, baseModel, finalSelectedPackageName);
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
                                MyApplication.getPref().setLastChannelName(model.getName());
                                CommonMethods.playItem(getSearchActivity(SearchFragment.this),
                                        getSearchActivity(SearchFragment.this).connectionInfo, baseModel, selectedPackageName);
                            }
                        } else if (baseModel instanceof VodModel) {
                            if (((VodModel) baseModel).isParental_control()) {
                                String finalSelectedPackageName = selectedPackageName;
                                CustomDialogs.showPasswordAskDialog(getSearchActivity(SearchFragment.this),
                                        new DialogListeners.ParentalDialogListener() {
                                            @Override
                                            public void onConfirm(Dialog dialog) {
                                                dialog.dismiss();
                                                CommonMethods.playItem(getSearchActivity(SearchFragment.this),
                                                        getSearchActivity(SearchFragment.this).connectionInfo, baseModel, finalSelectedPackageName);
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
                                CommonMethods.playItem(getSearchActivity(SearchFragment.this),
                                        getSearchActivity(SearchFragment.this).connectionInfo, baseModel, selectedPackageName);
                            }
                        } else if (baseModel instanceof SeriesModel) {
                            if (((SeriesModel) baseModel).isParental_control()) {
                                String finalSelectedPackageName = selectedPackageName;
                                CustomDialogs.showPasswordAskDialog(getSearchActivity(SearchFragment.this),
                                        new DialogListeners.ParentalDialogListener() {
                                            @Override
                                            public void onConfirm(Dialog dialog) {
                                                dialog.dismiss();
                                                CommonMethods.playItem(getSearchActivity(SearchFragment.this),
                                                        getSearchActivity(SearchFragment.this).connectionInfo, baseModel, finalSelectedPackageName);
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
                                CommonMethods.playItem(getSearchActivity(SearchFragment.this),
                                        getSearchActivity(SearchFragment.this).connectionInfo, baseModel, selectedPackageName);
                            }
                        } else {
                            CommonMethods.playItem(getSearchActivity(SearchFragment.this),
                                    getSearchActivity(SearchFragment.this).connectionInfo, baseModel, selectedPackageName);
                        }
                    }
                } else if (items.get(popupPosition).equals(getSearchActivity(SearchFragment.this).getString(R.string.dialog_start_recording))) {
                    // Recording is not handled here
                } else if (items.get(popupPosition).equals(getSearchActivity(SearchFragment.this).getString(R.string.ongpressed_popup_movie_info))
                        || items.get(popupPosition).equals(getSearchActivity(SearchFragment.this).getString(R.string.ongpressed_popup_series_info))) {
                    openItem(holderHistory, position, baseModel);
                } else if (items.get(popupPosition).equals(getSearchActivity(SearchFragment.this).getString(R.string.str_remove_from_favourite))) {
                    // The favourite rows forward the action word to updateFavourite, which treats
                    // "add" as adding and anything else as removing.
                    changeFavourite(SearchFragment.this, "remove", baseModel, holderHistory, position, baseModels);

                } else if (items.get(popupPosition).equals(getSearchActivity(SearchFragment.this).getString(R.string.str_add_to_favourite))) {
                    changeFavourite(SearchFragment.this, "add", baseModel, holderHistory, position, baseModels);

                } else if (items.get(popupPosition).equals(getSearchActivity(SearchFragment.this).getString(R.string.longpressed_popup_remove_from_recent))) {
                    removeFromRecentAction(SearchFragment.this, baseModel, position, baseModels);
                }
                // Every click closes the popup, including the one on Close. Repository tasks
                // started above carry on after the popup is gone.
                getPopupWindow(SearchFragment.this).dismiss();
            }
        });

        recyclerViewPopup.setAdapter(popupAdapter);

        if (popupWindow != null && longPressedView != null) {
            // Offsets the popup by half the view's width to the right and half its height upward.
            // For a 200 by 100 card, that moves it 100 right and 50 up from the card's lower-left
            // corner, so its top-left lands at the card's centre.
            popupWindow.showAsDropDown(longPressedView, longPressedView.getWidth() / 2, -longPressedView.getHeight() / 2);
        }
    }

    /**
     * Searches all content for the current connection. It is an inner class so it can reach the
     * fragment's views and helpers, and it fills its own list fields in the background, copying
     * them into the fragment only in onPostExecute on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class SearchTask extends AsyncTask<Void, Void, Void> {
        public List<BaseModel> results;
        public String query;
        public ArrayList<LiveChannelWithEpgModel> liveChannels;
        public ArrayList<VodModel> vodList;
        public ArrayList<SeriesModel> seriesList;

        public SearchTask(String search_query) {
            query = search_query;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);

        }
        @Override
        public Void doInBackground(Void... params) {
            if (results != null){
                if (!results.isEmpty()) {
                    results.clear();
                }
            }

            AppUtils.log("search123_search_query", String.valueOf(query));
            // A null or empty query skips the repository, so results stays null and the screen is
            // cleared without the no-data text.
            if (!TextUtils.isEmpty(query)) {
            // The search uses the fragment's connectionInfo, which was copied from the activity in
            // onCreateView, so that copy must be set before any text is typed.
            results = ContentRepository.initInstance(getSearchActivity(SearchFragment.this)).searchBaseModels(getConnectionInfo(SearchFragment.this).getUid(), query);
            }

            AppUtils.log("search123_baseList", String.valueOf(results));

            if (results != null) {
                if (!results.isEmpty()) {
                    liveChannels = new ArrayList<>();
                    vodList = new ArrayList<>();
                    seriesList = new ArrayList<>();

                    // Splits the results by runtime type and keeps their order, in the same way as
                    // loadItems; results of any other type are dropped.
                    for (int i = 0; i < results.size(); i++) {
                        BaseModel channelModel = results.get(i);
                        if (channelModel instanceof LiveChannelWithEpgModel) {
                            liveChannels.add((LiveChannelWithEpgModel) channelModel);
                        } else if (channelModel instanceof VodModel) {
                            vodList.add((VodModel) channelModel);
                        } else if (channelModel instanceof SeriesModel) {
                            seriesList.add((SeriesModel) channelModel);
                        }
                    }

                    AppUtils.log("search123_liveChannelList11111", String.valueOf(liveChannels.size()));
                    AppUtils.log("search123_vodList11111", String.valueOf(vodList.size()));
                    AppUtils.log("search123_seriesList11111", String.valueOf(seriesList.size()));
                }
            }

            return null;
        }
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);

            // For example, a query "abc" with no matches shows the no-data text, while an emptied
            // search box hides it. In both cases all three rows are hidden.
            if (results != null) {
                if (!results.isEmpty()) {
                    noDataText.setVisibility(View.GONE);
                    // Publishing these lists makes the favourite and remove handlers index the
                    // same lists that the new adapters were built from.
                    SearchFragment.this.liveChannels = liveChannels;
                    SearchFragment.this.vodList = vodList;
                    SearchFragment.this.seriesList = seriesList;
                    refreshLists(SearchFragment.this, liveChannels, vodList, seriesList, unknownList);
                } else {
                    Log.e(TAG, "onPostExecute: baseList == null or empty");
                    if (!query.isEmpty()) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                    }
                    moviesSearchLayout.setVisibility(View.GONE);
                    seriesSearchLayout.setVisibility(View.GONE);
                    channelSearchLayout.setVisibility(View.GONE);
                }
            } else {
                Log.e(TAG, "onPostExecute: baseList == null or empty");

                if (!query.isEmpty()) {
                    noDataText.setVisibility(View.VISIBLE);
                } else {
                    noDataText.setVisibility(View.GONE);
                }
                moviesSearchLayout.setVisibility(View.GONE);
                seriesSearchLayout.setVisibility(View.GONE);
                channelSearchLayout.setVisibility(View.GONE);
            }
        }
    }
}
