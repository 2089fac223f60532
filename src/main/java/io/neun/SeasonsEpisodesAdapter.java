/*
 * Vertical RecyclerView adapter that shows one row per entry of an insertion-ordered season map,
 * each row a single-line horizontal grid of episodes backed by a SeasonsAdapter built at bind
 * time. Focus and click events from that inner adapter are forwarded to the SeasonsListener. When
 * connectionInfo is set, clicking an episode also records it as watched through ContentRepository
 * on a background thread and then refreshes that cell. updateMap swaps in a new map and pushes one
 * item change into the row currently selected in gridView. Holders are marked not recyclable, so
 * each row keeps the inner adapter made when it was bound.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EpisodeWatchModel;
import brinenia.tv.videoplayer.ui.models.SeriesInfoModel;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.RequiresApi;

public class SeasonsEpisodesAdapter extends RecyclerView.Adapter<SeasonsEpisodesAdapter.SeasonViewHolder>{
    public Context context;
    /**
     * Row positions follow this map's insertion order; binding and getListAt both find a row by
     * counting entries.
     */
    public LinkedHashMap<String, List<BaseModel>> seasonsMap;
    public RecyclerView.LayoutManager layoutManager;
    public SeasonsListener listener;
    public static final String TAG = "SeasonsEpisodesAdapter";

    public LiveVerticalGridView gridView;
    /**
     * Index of the last bound row, not of a user choice.
     */
    public int selectedPosition = -1;
    /**
     * Key of the most recently bound row, set in the same pass as selectedPosition.
     */
    public String categoryKey = "";
    public String requestFor;
    /**
     * Replaced on every bind, so it holds the adapter of the last bound row rather than the
     * focused one.
     */
    public SeasonsAdapter episodesAdapter;
    /**
     * Null when built with the first constructor; clicks then skip watch recording and only reach
     * onItemSelected.
     */
    public ConnectionInfoModel connectionInfo;

    public SeasonsEpisodesAdapter(Context context, LinkedHashMap<String, List<BaseModel>> movies, SeasonsListener adapterMovieModel, String reqfor, LiveVerticalGridView rvcatlist) {
        this.context = context;
        this.seasonsMap = movies;
        this.listener = adapterMovieModel;
        this.requestFor = reqfor;
        this.gridView = rvcatlist;

    }
    public SeasonsEpisodesAdapter(Context context, ConnectionInfoModel connectionInfo, LinkedHashMap<String, List<BaseModel>> movies, SeasonsListener adapterMovieModel, String reqfor, LiveVerticalGridView rvcatlist) {
        this.context = context;
        this.seasonsMap = movies;
        this.listener = adapterMovieModel;
        this.requestFor = reqfor;
        this.gridView = rvcatlist;
        this.connectionInfo=connectionInfo;

    }

    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seasons_main_item, parent, false);
        return new SeasonViewHolder(view);
    }

    @SuppressLint("StaticFieldLeak")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final SeasonViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.progressBar.setVisibility(View.VISIBLE);
        Log.e(TAG, "onBindViewHolder: position:"+position );
        selectedPosition = position;
        // For row 0 the grid's scroll offset is set to the title's visible top minus 100 pixels; a
        // fully visible title reports top 0, giving an offset of -100.
        if (position == 0) {
            Rect rect = new Rect();
            holder.titleView.getLocalVisibleRect(rect);
            gridView.scrollTo(0, rect.top - 100);
        }
        // Walks the entries counting up to position, so position 2 binds the third key;
        // getItemCount equals the map size, so a match is always found.
        int index = 0;
        for (Map.Entry<String, List<BaseModel>> entry : seasonsMap.entrySet()) {
            if (position == index) {
                String key = entry.getKey();
                final List<BaseModel> list = entry.getValue();
                Log.e(TAG, "onBindViewHolder: key:" + key);
                categoryKey = key;
                // A null or empty season hides the whole row body and the progress bar, and the
                // title is not set.
                if(list!=null && !list.isEmpty()) {
                    Log.e(TAG, "onBindViewHolder:chechking array is not empty : "+ list.size()+" name-->"+key);
                    holder.titleView.setText(key);
                    // Each callback closes over this row's list and holder, so later events act on
                    // the row that created them even after other rows bind.
                    episodesAdapter = new SeasonsAdapter(context, list, new SeasonsAdapter.OnItemActionListener() {
                        @Override
                        public void onItemUpdated(int itemPosition) {

                        }

                        @Override
                        public void onItemFocused(SeasonsAdapter.ItemViewHolder itemView, int itemPosition, BaseModel item) {
                            if (listener != null) {
                                listener.onItemAction(item, itemPosition,  itemView);
                            }

                        }
                        @Override
                        public void onItemClicked(SeasonsAdapter.ItemViewHolder itemView, int itemPosition, BaseModel itemBase) {
                            if (listener != null) {
                                // Only episodes record watches, and only when connectionInfo is
                                // set; other models go straight to onItemSelected.
                                if (connectionInfo!=null && itemBase instanceof SeriesInfoModel.Episodes) {
                                    CommonMethods.setEpisodeList(list);
                                    EpisodeWatchModel episodeWatch = new EpisodeWatchModel();
                                    episodeWatch.setConnection_id(connectionInfo.getUid());
                                    episodeWatch.setSeriesId(((SeriesInfoModel.Episodes) itemBase).getSeries_id());
                                    episodeWatch.setEpisodeId(((SeriesInfoModel.Episodes) itemBase).getId());
                                    episodeWatch.setSeasonNum(((SeriesInfoModel.Episodes) itemBase).getSeason());
                                    episodeWatch.setTitle(((SeriesInfoModel.Episodes) itemBase).getTitle());
                                    episodeWatch.setWatch(true);

                                    // doInBackground looks up an existing record by connection,
                                    // series and episode id; an equal record is flagged watched,
                                    // and a missing or unequal one leads to a new saved record.
                                    // onPostExecute then marks the item watched on the main thread
                                    // and asks the row's grid adapter to redraw that cell.
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        public Void doInBackground(Void... aVoid) {
                                            EpisodeWatchModel getRecord = ContentRepository.initInstance(context).getEpisodeWatchAlt(connectionInfo.getUid(), episodeWatch.getSeriesId(), episodeWatch.getEpisodeId());
                                            if (episodeWatch.equals(getRecord)) {
                                                ContentRepository.initInstance(context).setEpisodeWatched(true, episodeWatch.getConnection_id(), episodeWatch.getSeriesId(), episodeWatch.getEpisodeId());
                                            } else {
                                                ContentRepository.initInstance(context).saveEpisodeWatch(episodeWatch);
                                            }
                                            return null;
                                        }

                                        @Override
                                        public void onPostExecute(Void aVoid) {
                                            super.onPostExecute(aVoid);
                                            ((SeriesInfoModel.Episodes) itemBase).setIsWatch("true");
                                            RecyclerView.Adapter<?> rowAdapter = holder.videosGrid.getAdapter();
                                            rowAdapter.notifyItemChanged(itemPosition);
                                            rowAdapter.notifyItemChanged(itemPosition, itemBase);
                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }

                                // Runs right after the task is scheduled, so the listener sees the
                                // click before the watch record is stored.
                                listener.onItemSelected(itemBase, itemPosition);
                            }
                        }

                        @Override
                        public void onItemLongPressed(SeasonsAdapter.ItemViewHolder itemView, int itemPosition, BaseModel item) {

                        }
                    }, key);
                    // With items present the not-found text is hidden and the grid replaces the
                    // progress bar.
                    holder.notFoundView.setVisibility(View.GONE);
                    holder.videosGrid.setVisibility(View.VISIBLE);
                    holder.videosGrid.setAdapter(episodesAdapter);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.firstLayout.setVisibility(View.VISIBLE);
                }else {
                    Log.e(TAG, "onBindViewHolder:chechking array is empty or null-->"+key);
                    holder.firstLayout.setVisibility(View.GONE);
                    holder.videosGrid.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                }

                break;
            }
            index++;
        }
    }


    public int getItemCount() {
        // One row per key, including keys whose list is null or empty; those bind as hidden rows.
        return seasonsMap.size();
    }


    public class SeasonViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView moreButton;
        public HorizontalGridView videosGrid;
        public TextView notFoundView;
        public ProgressBar progressBar;
        public View firstLayout;

        public SeasonViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.cat_title);
            this.firstLayout = itemView.findViewById(R.id.llfirst);
            this.moreButton = itemView.findViewById(R.id.more);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.videosGrid = itemView.findViewById(R.id.videosrecyclerview);
            this.notFoundView = itemView.findViewById(R.id.txtnotfound);
            // Not recyclable, so a holder never moves to another position while a click's
            // onPostExecute still refers to it.
            videosGrid.setNumRows(1);
            videosGrid.setPreserveFocusAfterLayout(true);
            setIsRecyclable(false);
        }
    }

    /**
     * Copies the values in insertion order on each call; an index at or past the map size throws
     * IndexOutOfBoundsException.
     */
    public List<BaseModel> getListAt(LinkedHashMap<String, List<BaseModel>> hashMap, int index) {
        ArrayList<List<BaseModel>> valueList = new ArrayList<>(hashMap.values());
        return valueList.get(index);
    }

    public void updateMap(LinkedHashMap<String, List<BaseModel>> movies, int position, boolean isFav) {
        this.seasonsMap = movies;
        Log.e(TAG, "setNewMapList: "+selectedPosition);
        Log.e(TAG, "setNewMapList Category: "+categoryKey);
        // The focused row holds the changed item. Positions of -1 and of 11 or above, or no
        // focused row, only swap the map.
        int row = gridView.getSelectedPosition();
        if (position == -1 || position >= 11 || row == RecyclerView.NO_POSITION) {
            return;
        }
        // The focused row index is applied to the new map, so the new map must have at least row
        // plus one entries; a row whose holder is not laid out is skipped.
        List<BaseModel> episodesList = getListAt(movies, row);
        SeasonViewHolder rowHolder = (SeasonViewHolder) gridView.findViewHolderForAdapterPosition(row);
        if (rowHolder != null && rowHolder.videosGrid.getAdapter() != null) {
            ((SeasonsAdapter) rowHolder.videosGrid.getAdapter()).updateItem(episodesList, position, isFav);
        }
    }


    /**
     * Defers to RecyclerView's default, which reports no stable ids.
     */
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }



    /**
     * onItemSelected fires on an item click and onItemAction when an item gains focus, both with
     * the item's position inside its row.
     */
    public interface SeasonsListener {
        public void onItemSelected(BaseModel itemBase, int position);
        public void onCategoryChanged(int position, String categoryKey);
        public void onItemAction(BaseModel itemBase, int position,  RecyclerView.ViewHolder itemHolder);
    }

}
