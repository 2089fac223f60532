/*
 * Shows the movies or series of the category picked in the hosting SeeMoreActivity as a six-column
 * grid, loaded from ContentRepository on a background AsyncTask. onCreateView registers with
 * EventBus and calls bindViews, which wires the views and, when the activity has a connection,
 * starts LoadDataTask; onPostExecute copies the results into the shared items list, and setupGrid
 * builds a VodSeriesAdapter over it. The search box filters that adapter after a 2000 ms pause.
 * The sort button saves a sort type keyed by the type of the first item and then reloads.
 * Favourite events from EventBus update the matching item in place, and clicks go through
 * playFavorite, which asks for a password first when the item is under parental control.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.LiveTvNewActivity;
import brinenia.tv.videoplayer.ui.activities.MoviesSeriesDetailsActivity;
import brinenia.tv.videoplayer.ui.activities.SeeMoreActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.SeriesInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;
import brinenia.tv.videoplayer.views.SearchEditTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import org.greenrobot.eventbus.EventBus;

public class CategoryFragment extends Fragment implements View.OnClickListener {
    public static final String ARG_PARAM1 = "param1";
    /**
     * Static, so each newInstance call overwrites it for every instance of the fragment; in this
     * class it is only read by the log line in loadData.
     */
    public static String sharedParam2 = "";

    public static final String ARG_PARAM2 = "param2";
    public String type;
    public String subtype;
    public SeeMoreActivity activity;
    public ConnectionInfoModel connectionInfo;
    public LiveVerticalGridView gridView;
    /**
     * The adapter is built over this same list, so changes here show in the grid. LoadDataTask
     * clears it and refills it only on the main thread, updateAdapter indexes it by the event
     * position, and loadSortType and saveSortType look at its first element.
     */
    public List<BaseModel> items = new ArrayList<>();
    public ProgressBar progressBar;
    public BaseModel requestType;
    public boolean searchMode = false;
    public ImageView sortingButton;
    public SearchEditTextView searchEditText;
    public View cancelSearchButton;
    public View searchMenu;
    public TextView noDataText;
    public List<VodModel> vodModels;
    public List<SeriesModel> seriesModels;
    /**
     * Holds -1 until the grid reports a selection, and is then updated by the listener set in
     * setupGrid; handleKeyDown compares it with 6, the column count.
     */
    public int selectedPosition = -1;
    public CategoryAdapter2 seriesHelper;
    public SeriesInfoModel seriesInfo;
    public VodSeriesAdapter adapter;
    public String savedPreference = "";
    /**
     * Bound to the main looper, so the delayed filter runs on the UI thread, where it can touch
     * the adapter and the no-data text.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());

    public static final String LOG_TAG = "MSFullCategory";
    public String categoryId, categoryName;

    public CategoryFragment() {
        // Required empty public constructor
    }

    /**
     * param2 is stored under ARG_PARAM1 and read back as type, while param3 goes under ARG_PARAM2
     * as subtype and is also copied into the static sharedParam2; param1 is not stored.
     */
    public static CategoryFragment newInstance(String param1, String param2,String param3) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param2);
        args.putString(ARG_PARAM2, param3);
        sharedParam2 = param3;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a SeeMoreActivity. bindViews,
        // LoadDataTask and playFavorite all read its connection, requestFor and itemId.
        activity = (SeeMoreActivity) getActivity();
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
            subtype = getArguments().getString(ARG_PARAM2);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void bindViews(View view) {
        sortingButton = view.findViewById(R.id.btn_sorting_option);
        progressBar = view.findViewById(R.id.progressBar);
        noDataText = view.findViewById(R.id.text_no_data_found);
        noDataText.setVisibility(View.GONE);

        gridView = view.findViewById(R.id.rvcatlist);

        // The connection is read once, at view creation. If it is null, no load starts, and
        // sortAndReload will not start one either.
        connectionInfo = activity.connection;
        if (connectionInfo != null) {
            Log.e(LOG_TAG, "bindViews: connectionInfoModel is not null");
            // loadData must come after the progress bar, no-data text and grid are found, because
            // executeOnExecutor runs onPreExecute at once on this thread and that method touches
            // all three.
            loadData(searchMode, "");
        } else {
            Log.e(LOG_TAG, "bindViews: connectionInfoModel is null");
        }

        searchMenu = view.findViewById(R.id.llsearchmenu);
        cancelSearchButton = view.findViewById(R.id.btn_search_cancel);
        cancelSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditText.setText("");
                noDataText.setVisibility(View.GONE);
            }
        });

        searchEditText = view.findViewById(R.id.et_search);

        // Starts with the focused background whatever the real focus is; the focus listener below
        // switches it on every later change.
        searchMenu.setBackground(activity.getResources().getDrawable(
                R.drawable.bg_search_etfocused));

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    searchMenu.setBackground(activity.getResources().getDrawable(
                            R.drawable.bg_search_etfocused));
                else
                    searchMenu.setBackground(activity.getResources().getDrawable(
                            R.drawable.bg_search_et));
            }
        });

        searchEditText.setSearchListener(new SearchEditTextView.SearchListener() {
            @Override
            public void onQueryChanged(CharSequence query) {
                if (query == null) {
                    //set query as empty String
                    query = "";
                }
                // Cancelling before either branch means that clearing the box also drops a filter
                // still waiting from an earlier non-empty query, so that filter cannot fire after
                // the full list is shown.
                searchHandler.removeCallbacksAndMessages(null);
                // An empty query filters at once, hides the no-data text and brings the sort button
                // back. A non-empty query hides the button and filters after 2000 ms.
                if (query.toString().equalsIgnoreCase("")) {
                    // all data show here
                    sortingButton.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.filter(query.toString());
                    }
                    noDataText.setVisibility(View.GONE);
                } else {
                    sortingButton.setVisibility(View.GONE);
                    // A final copy is needed for the Runnable to capture, because query is
                    // reassigned above and so is not effectively final.
                    final CharSequence q = query;
                    // Each change cancels any pending delayed filter before posting its own, so
                    // only the latest query is applied.
                    searchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter stays null until setupGrid has run once, for example
                            // while the first load is still going or when it found no data, so the
                            // filter is dropped.
                            if (adapter == null) {
                                return;
                            }
                            adapter.filter(q.toString());

                            Log.e(LOG_TAG, "run " + adapter.getItemCount());
                            // The count is read after filtering: a query that matches nothing
                            // gives 0 and shows the no-data text, and any match hides it again.
                            if (adapter.getItemCount() == 0) {
                                noDataText.setVisibility(View.VISIBLE);
                            } else {
                                noDataText.setVisibility(View.GONE);
                            }
                        }
                    }, 2000);
                }
            }
        });

        sortingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog opens on the current choice from loadSortType, and the picked value
                // goes to sortAndReload.
                CustomDialogs.showSortByListDialog(activity, loadSortType(), new DialogListeners.SortDialogListener() {
                    @Override
                    public void onSortSelected(Dialog dialog, int sort_type) {
                        sortAndReload(sort_type);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in onCreateView, so each created view registers once
        // and a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers the event on the UI thread, where notifying the adapter is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdapter(FavouriteEvent event) {
        Log.e(LOG_TAG, "updateAdapter: called currentSelectedPosition:" + event.getPosition());
        // A position of -1 means no item. Any other position indexes items directly, so it must
        // fall inside the list; other model types are ignored. Each match gets both a full rebind
        // and a payload notification that carries the items list.
        if (adapter != null && event.getPosition() != -1) {
            if (items.get(event.getPosition()) instanceof VodModel) {
                ((VodModel) items.get(event.getPosition())).setFavourite(event.isFavourite());
                adapter.notifyItemChanged(event.getPosition());
                adapter.notifyItemChanged(event.getPosition(), items);
            } else if (items.get(event.getPosition()) instanceof SeriesModel) {
                ((SeriesModel) items.get(event.getPosition())).setFavourite(event.isFavourite());
                adapter.notifyItemChanged(event.getPosition());
                adapter.notifyItemChanged(event.getPosition(), items);
            }

        }
    }

    /**
     * The first item decides the preference: a SeriesModel reads the series sort type, a VodModel
     * reads the movie sort type, and an empty list or any other type gives 0.
     */
    public final int loadSortType() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        int sortType = 0;
        if (items.get(0) instanceof SeriesModel) {
            sortType = MyApplication.getInstance().getPrefManager().getSeriesSortTypeSecondary();
        } else if (items.get(0) instanceof VodModel) {
            sortType = MyApplication.getInstance().getPrefManager().getMovieSortTypeSecondary();
        }
        return sortType;
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadData(final boolean searchMode, String query) {
        Log.e(LOG_TAG, "loadData: called" + sharedParam2);

        // Each call starts a new task on the shared thread pool instead of the serial default, so
        // two quick reloads can overlap, and each of them clears and refills items.
        new LoadDataTask(searchMode, query).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_moviesseries_seemore, container, false);
        // Registering before bindViews means a FavouriteEvent can arrive while the first load is
        // running; updateAdapter then does nothing because the adapter is still null.
        EventBus.getDefault().register(this);
        bindViews(view);
        return view;
    }

    @Override
    public void onClick(View view) {
    }


    public final void sortAndReload(final int sort_type) {
        // Saving must come before loadData, because saveSortType decides by the first element of
        // items and the reload's onPreExecute empties that list, so saving afterwards would store
        // nothing.
        saveSortType(sort_type);
        if (connectionInfo != null) {
            loadData(searchMode, "");
        }
    }

    /**
     * D-pad up from a grid item at positions 0 to 5 moves focus to the search box. Returning true
     * consumes the key; every other case returns false.
     */
    public boolean handleKeyDown(int keycode, KeyEvent event) {
        // Only key-down is handled, so the matching key-up does not move focus a second time.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keycode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (activity.getCurrentFocus() != null) {
                        if (activity.getCurrentFocus().getId() == R.id.frame_vod) {
                            // 6 matches setNumColumns(6), so this is true in the first row; it is
                            // also true at the initial -1, before any selection.
                            if (selectedPosition < 6) {
                                searchEditText.requestFocus();
                                return true;
                            }
                        }
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Dispatches on the model type. A VodModel whose stream type is "More Movies" opens
     * SeeMoreActivity for Movies; other movies and series open MoviesSeriesDetailsActivity with
     * their own id and "reqfor" value; a live channel opens LiveTvNewActivity full screen. Null or
     * any other type does nothing.
     */
    public final void playFavorite(final BaseModel baseModel, int position) {
        Log.e(LOG_TAG, "playfavorite: called");
        if (baseModel != null) {

            if (baseModel instanceof VodModel) {
                final VodModel vodModel = (VodModel) baseModel;
                Log.e(LOG_TAG, "playfavorite: VodModel called" + vodModel.toString());
                if (vodModel.getStream_type().equalsIgnoreCase("More Movies")) {
                    activity.startact(activity, SeeMoreActivity.class
                            , new Intent().putExtra("reqfor", "Movies"));
                } else {
                    // For a protected item the details screen opens only from onConfirm;
                    // cancelling or dismissing the password dialog leaves the user where they
                    // were.
                    if (vodModel.isParental_control()) {
                        CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {

                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                // The preference is refreshed into the field just before each
                                // launch; this method only stores it.
                                savedPreference = MyApplication.getInstance().getPrefManager().getSavedPreference();
                                Intent intent = new Intent(activity, MoviesSeriesDetailsActivity.class);
                                intent.putExtra("connectionInfoModel", connectionInfo);
                                intent.putExtra("reqfor", "Movies");
                                intent.putExtra("pos", position);
                                intent.putExtra("id", vodModel.getStream_id());
                                activity.startActivity(intent);
                            }

                            @Override
                            public void onDismiss(Dialog dialog) {

                            }
                        });
                    } else {
                        savedPreference = MyApplication.getInstance().getPrefManager().getSavedPreference();
                        Intent intent = new Intent(activity, MoviesSeriesDetailsActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("reqfor", "Movies");
                        intent.putExtra("pos", position);
                        intent.putExtra("id", vodModel.getStream_id());
                        activity.startActivity(intent);
                    }
                }
            } else if (baseModel instanceof SeriesModel) {
                final SeriesModel seriesModel = (SeriesModel) baseModel;
                if (seriesModel.isParental_control()) {
                    CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {

                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            savedPreference = MyApplication.getInstance().getPrefManager().getSavedPreference();
                            Intent intent = new Intent(activity, MoviesSeriesDetailsActivity.class);
                            intent.putExtra("connectionInfoModel", connectionInfo);
                            intent.putExtra("reqfor", "Series");
                            intent.putExtra("pos", position);
                            intent.putExtra("id", seriesModel.getSeries_id());
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onDismiss(Dialog dialog) {

                        }
                    });
                } else {
                    savedPreference = MyApplication.getInstance().getPrefManager().getSavedPreference();
                    Intent intent = new Intent(activity, MoviesSeriesDetailsActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("reqfor", "Series");
                    intent.putExtra("pos", position);
                    intent.putExtra("id", seriesModel.getSeries_id());
                    activity.startActivity(intent);
                }
            } else if(baseModel instanceof LiveChannelWithEpgModel) {
                LiveChannelWithEpgModel channel = (LiveChannelWithEpgModel) baseModel;
                Intent intent = new Intent(activity, LiveTvNewActivity.class);
                intent.putExtra("media_type", "live_fullscreen");
                intent.putExtra("reqfor", "live");
                intent.putExtra("from", "favoritedashboard");
                // Here the connection is read from the activity at click time, not from the
                // connectionInfo field copied in bindViews.
                intent.putExtra("connectionInfoModel", activity.connection);
                intent.putExtra("currentPlayingChannel", channel);
                // The group name comes from the channel's nested LiveTVModel, so that model must
                // be set on every channel passed in.
                intent.putExtra("currentlySelectedGroupName", channel.getLiveTVModel().getCategory_name());
                activity.startActivity(intent);
            }

        }
    }
    /**
     * Mirrors loadSortType: the first item picks the series or the movie preference, and an empty
     * list or another type saves nothing.
     */
    public final void saveSortType(int sortType) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (items.get(0) instanceof SeriesModel) {
            MyApplication.getInstance().getPrefManager().saveSeriesSortTypeSecondary(sortType);
        } else if (items.get(0) instanceof VodModel) {
            MyApplication.getInstance().getPrefManager().saveMovieSortTypeSecondary(sortType);
        }
    }

    /**
     * Runs after every load that found data and makes a new adapter each time over the same items
     * list, replacing the grid's previous one. Item clicks go to playFavorite with the adapter
     * position.
     */
    @SuppressLint("RestrictedApi")
    public final void setupGrid() {

        gridView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);

        adapter = new VodSeriesAdapter(activity, items, new VodSeriesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, final BaseModel baseModel, final int position) {
                playFavorite(baseModel, position);
            }
        }, connectionInfo, null);

        gridView.setNumColumns(6);
        gridView.setLoop(false);
        gridView.setVerticalSpacing(10);
        gridView.setHorizontalSpacing(10);
        // Keeps focus on the grid when the new adapter's layout is applied after a reload.
        gridView.setPreserveFocusAfterLayout(true);
        gridView.setAdapter(adapter);
        gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Stored for handleKeyDown, which uses it to tell whether focus is in the top row.
                selectedPosition = position;
            }
        });
    }

    /**
     * Loads into its own private list off the main thread and copies it into items only in
     * onPostExecute, so the list the adapter reads is never changed from the background thread.
     */
    public class LoadDataTask extends AsyncTask<Void, Void, Void> {
        public boolean searchMode;
        public String query;
        private final List<BaseModel> loaded = new ArrayList<>();

        public LoadDataTask(boolean searchMode, String query) {
            this.searchMode = searchMode;
            this.query = query;
        }

        @Override
        public void onPreExecute() {
            if (items != null) {
                items.clear();
            }
            // The grid is hidden while loading, so the old adapter is not shown over the now empty
            // list until setupGrid or the no-data path runs.
            gridView.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            Log.e(LOG_TAG, "loadData: called doInBackground ");
            // In search mode, every content type is searched by the query for this connection's
            // uid, and then only VodModel items are kept for Movies and only SeriesModel items for
            // Series. Any other requestFor value loads nothing.
            if (searchMode) {
                List<BaseModel> searchItems = new ArrayList<>();
                List<BaseModel> tempItems = ContentRepository.initInstance(activity)
                        .searchBaseModels(connectionInfo.getUid(), query);

                if (tempItems != null) {
                    if (activity.requestFor.equals("Movies")) {
                        for (BaseModel baseModel : tempItems) {
                            if (baseModel instanceof VodModel) {
                                loaded.add((VodModel) baseModel);
                            }
                        }
                    } else if (activity.requestFor.equals("Series")) {
                        for (BaseModel baseModel : tempItems) {
                            if (baseModel instanceof SeriesModel) {
                                loaded.add((SeriesModel) baseModel);
                            }
                        }
                    }
                }
            } else {
                if (activity.requestFor.equals("Movies")) {
                    Log.e(LOG_TAG, "loadData: called REQ_TYPE_Movies");
                    vodModels = new ArrayList<>();
                    // The repository result replaces the empty list made on the line above, and it
                    // is kept in the field because onPostExecute decides on it.
                    vodModels = ContentRepository.initInstance(activity).getVodsByCategory(connectionInfo.getUid(), activity.itemId);
                    loaded.addAll(vodModels);
                } else if (activity.requestFor.equals("Series")) {
                    Log.e(LOG_TAG, "loadData: called REQ_TYPE_Series");
                    seriesModels = new ArrayList<>();
                    seriesModels = ContentRepository.initInstance(activity).listSeriesByCategory(connectionInfo.getUid(), activity.itemId);
                    loaded.addAll(seriesModels);
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Cleared again so the results replace anything added to items since onPreExecute, for
            // example by another load that finished first.
            items.clear();
            items.addAll(loaded);
            // The choice between the grid and the no-data text reads vodModels or seriesModels,
            // not the loaded list, and only the non-search branch assigns those fields.
            if (activity.requestFor.equals("Movies")) {

                if (vodModels != null && !vodModels.isEmpty()) {
                    Log.e(LOG_TAG, "onPostExecute: movies not null ");
                    Log.e(LOG_TAG, "onPostExecute: vo:" + vodModels.size());
                    setupGrid();
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    Log.e(LOG_TAG, "onPostExecute: movies null or blank");
                }
            } else if (activity.requestFor.equals("Series")) {

                if (seriesModels != null && !seriesModels.isEmpty()) {
                    setupGrid();
                    Log.e(LOG_TAG, "onPostExecute: seriesModels is not empty" + seriesModels.size());
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    Log.e(LOG_TAG, "onPostExecute: seriesModels is   empty");
                }
            }

        }
    }
}
