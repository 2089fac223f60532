/*
 * Shows movie, series and episode cards, sized six to a screen width, and handles what each card
 * can do. Binding fills a card from whichever model type it holds and loads its poster with Glide.
 * A click goes to the supplied listener. A long press loads the external players off the main
 * thread and then opens a popup of actions: play, open details, or add or remove a favourite. The
 * favourite path writes to ContentRepository, posts a FavouriteEvent, and may then sync to a cloud
 * URL using fields that toggleFavourite fills just before sending and resetFavouriteState clears
 * again.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.MoviesSeriesDetailsActivity;
import brinenia.tv.videoplayer.ui.activities.SeeMoreActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;
import brinenia.tv.videoplayer.ui.models.SeriesInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.RequestBuilder;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VodSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "VodSeriesListAdapter";
    private static final float UNFOCUSED_SCALE = 1.0f;
    private final int firstValue = 1;
    private final int secondValue = 2;
    /**
     * Fetched once when the adapter is built, and it may be null. The cloud check in
     * toggleFavourite tests it before use, and getCookies reads its about name for the request.
     */
    RemoteConfigModel remoteConfig  = MyApplication.getremoteconfig();


    /**
     * Listener for list item clicks.
     */
    public interface OnItemClickListener {

        /**
         * Called when user clicks on a list item.
         */
        void onItemClick(RecyclerView.ViewHolder holder, BaseModel obj, int position);
    }
    /**
     * A focused card grows by 3 percent in both directions and drops back to UNFOCUSED_SCALE when
     * another card takes focus.
     */
    private static final float FOCUSED_SCALE = 1.03f;
    private OnItemClickListener itemClickListener;
    private ConnectionInfoModel connectionInfo;
    private Context context;
    private List<BaseModel> items;
    private LayoutInflater layoutInflater;
    private View selectedCard;
    /**
     * Cleared by the first bind of position 0. Focus is therefore requested only once in the
     * adapter's lifetime, not on every later rebind of the top card.
     */
    private boolean shouldFocusFirst = true;
    /**
     * Shared by every card's focus listener, so the card that was last scaled and selected can be
     * restored when focus moves elsewhere.
     */
    private View focusedView;
    private TextView focusedTitle;
    private Drawable m_poster_image;

    /**
     * Copy of the list taken in the constructor. filter always rebuilds items from this copy.
     */
    private List<BaseModel> allItems;

    /**
     * items keeps the caller's list object itself, so filter's clear and refill change that same
     * list. allItems copies it only here.
     */
    public VodSeriesAdapter(Context mContext, List<BaseModel> mList, OnItemClickListener itemSelectedListener, ConnectionInfoModel m_connectionInfoModel, Drawable poster_image) {
        this.context = mContext;
        this.items = mList;
        this.allItems = new ArrayList<>(mList);
        this.itemClickListener = itemSelectedListener;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.connectionInfo = m_connectionInfoModel;
        this.m_poster_image = poster_image;
    }

    @Override
    public int getItemCount() {
        // Counts the current, possibly filtered, list rather than allItems.
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        // item and position are captured by the listeners set below. A click or long press reports
        // the values from the time of binding.
        final BaseModel item = items.get(position);
        // The first time position 0 is bound, its card asks for focus, so the screen opens with
        // that card highlighted.
        if (position == 0 && shouldFocusFirst) {
            shouldFocusFirst = false;
            holder1.itemView.requestFocus();
        }

        // onCreateViewHolder only ever builds VodItemViewHolder, so this check matches every
        // holder this adapter makes.
        if (holder1 instanceof VodItemViewHolder) {
            Log.e(TAG, "onBindViewHolder: called VodItemViewHolder");
            final VodItemViewHolder itemHolder = (VodItemViewHolder) holder1;
            String title = "";
            String catagory = "";
            String imageUrl = "";
            boolean isFevourite = false;
            boolean isParentalLock = false;
            if (item instanceof VodModel) {
                Log.e(TAG, "onBindViewHolder: called VodModel");
                title = ((VodModel) item).getName();
                catagory = ((VodModel) item).getCategory_name();
                imageUrl = ((VodModel) item).getStream_icon();
                isFevourite = ((VodModel) item).isFavourite();
                isParentalLock = ((VodModel) item).isParental_control();
            } else if (item instanceof SeriesModel) {
                Log.e(TAG, "onBindViewHolder: called SeriesModel ");
                title = ((SeriesModel) item).getName();
                catagory = ((SeriesModel) item).getCategory_name();
                imageUrl = ((SeriesModel) item).getStream_icon();
                isFevourite = ((SeriesModel) item).isFavourite();
                isParentalLock = ((SeriesModel) item).isParental_control();
            } else if (item instanceof SeriesInfoModel.Episodes) {
                Log.e(TAG, "onBindViewHolder: called SeriesModel Episodes");
                title = ((SeriesInfoModel.Episodes) item).getTitle();
                catagory = "Season " + ((SeriesInfoModel.Episodes) item).getSeason();
                imageUrl = ((SeriesInfoModel.Episodes) item).getMovie_image();
                itemHolder.mediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                Log.e(TAG, "onBindViewHolder: called else ");
            }

            itemHolder.titleView.setText(title);
            itemHolder.descriptionView.setText(catagory);
            // Clears the image the card showed before, so nothing stale is visible while the new
            // one loads.
            itemHolder.mediaImage.setImageDrawable(null);

            Drawable placeholder = null;
            // Only a URL that is non-null and empty shows cover_vod directly. Any other value,
            // null included, goes to Glide, which shows cover_vod while loading and on error.
            if (imageUrl != null && imageUrl.isEmpty()) {
                placeholder = ContextCompat.getDrawable(context,R.drawable.cover_vod);
                itemHolder.mediaImage.setImageDrawable(placeholder);
            } else {
                ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) com.bumptech.glide.Glide.with(context).load(imageUrl)
                        .placeholder(R.drawable.cover_vod))
                        .error(R.drawable.cover_vod))
                        .into(itemHolder.mediaImage);
            }
            if (isFevourite) {
                itemHolder.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.favouriteIcon.setVisibility(View.GONE);
            }

            if (isParentalLock) {
                itemHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.lockIcon.setVisibility(View.GONE);
            }

            ((VodItemViewHolder) holder1).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.log("click123_","click123");
                    // The listener may be null, in which case a click does nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder1, item, position);
                    }
                }
            });
            ((VodItemViewHolder) holder1).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true marks the long press as handled.
                    openLongPressPopup(view, itemHolder, item, position);
                    return true;
                }
            });


            // Highlights and scales the focused card and its title, restoring the previously focused one
            ((VodItemViewHolder) holder1).itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View view, boolean hasFocus) {
                    // Deselects the previous title before selecting this card's title. On focus
                    // loss, no title is left selected.
                    if (focusedTitle != null) {
                        focusedTitle.setSelected(false);

                    }
                    if (hasFocus) {
                        focusedTitle = itemHolder.titleView;
                        focusedTitle.setSelected(true);

                    }
                    // The last focused card is shrunk even when it is this same card losing focus,
                    // so the scale-up goes away when focus leaves the cards.
                    if (focusedView != null) {
                        focusedView.setScaleX(UNFOCUSED_SCALE);
                        focusedView.setScaleY(UNFOCUSED_SCALE);
                        focusedView.setSelected(false);

                    }
                    if (hasFocus) {
                        focusedView = itemHolder.itemView;
                        focusedView.setScaleX(FOCUSED_SCALE);
                        focusedView.setScaleY(FOCUSED_SCALE);
                        focusedView.setSelected(true);

                    }
                }
            });
            // placeholder is non-null only on the empty-URL branch, so this puts cover_vod on that
            // card a second time after the listeners are set.
            if (placeholder != null) {
                itemHolder.mediaImage.setImageDrawable(placeholder);
            }
        }

    }

    @SuppressLint("StaticFieldLeak")
    private void openLongPressPopup(View view, VodItemViewHolder itemHolder, BaseModel item, int position) {
        AsyncTask<Void, Void, Void> updateConfigFile = new AsyncTask<Void, Void, Void>() {
            private List<ExternalPlayerModel> mList;

            @Override
            protected Void doInBackground(Void... voids) {

                mList = ContentRepository.initInstance(context).listExternalPlayers();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showOptionsPopup(view, mList, itemHolder, item, position);
            }
        };
        updateConfigFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private PopupWindow popupWindow;

    private void showOptionsPopup(View view, List<ExternalPlayerModel> mExternalList, VodItemViewHolder itemHolder, BaseModel item, int position) {
        // Closes any popup still open from an earlier long press, so only one is shown at a time.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewlayout = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView popupRecyclerView = viewlayout.findViewById(R.id.recycler_popup);
        popupRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Passing true makes the popup focusable, so key and remote presses go to its list rather
        // than the cards behind it.
        popupWindow = new PopupWindow(viewlayout, (int) context.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //add the items in a list you want for popup
        ArrayList<String> options = new ArrayList<>();
        // Example: a favourite movie with no cast session and two external players, one of them
        // the saved default, gives Play, Movie info, Remove from favourite, the other player's
        // package and Close.
        if (item instanceof VodModel) {
            options.add(context.getString(R.string.longpressed_popup_play));
            options.add(context.getString(R.string.ongpressed_popup_movie_info));
            if (((VodModel) item).isFavourite()) {
                options.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                options.add(context.getString(R.string.str_add_to_favourite));
            }
            if (CastManager.castSession != null) {
                options.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
        } else if (item instanceof SeriesModel) {
            options.add(context.getString(R.string.ongpressed_popup_series_info));
            if (((SeriesModel) item).isFavourite()) {
                options.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                options.add(context.getString(R.string.str_add_to_favourite));
            }
        } else if (item instanceof SeriesInfoModel.Episodes) {
            options.add(context.getString(R.string.longpressed_popup_play));
            if (CastManager.castSession != null) {
                options.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
        }
        // Series get no play entries, so external players are listed only for movies and episodes,
        // and only when the repository returned a list.
        if (item instanceof VodModel || item instanceof SeriesInfoModel.Episodes) {
            if (mExternalList != null) {
                String i_name = "";
                if (item instanceof VodModel) {
                    i_name = MyApplication.getInstance().getPrefManager().getMoviePlayerPackage();

                } else if (item instanceof SeriesInfoModel.Episodes) {
                    i_name = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();

                }
                // External players other than the selected default one
                for (int i = 0; i < mExternalList.size(); i++) {
                    ExternalPlayerModel m_item = mExternalList.get(i);
                    // The comparison is exact, so an empty saved default lists every player, and
                    // the default player is reached through Play instead.
                    if (!i_name.equals(m_item.getPlayer_package_name())) {
                        options.add(m_item.getPlayer_package_name());
                    }
                }
            }
        }

        // Close is always the last option, whatever the item type.
        options.add(context.getString(R.string.popup_close));
        PopupAdapter popGenericAdapter = new PopupAdapter(context, options, new PopupAdapter.PopupItemListener() {
            @Override
            public void onItemClick(PopupAdapter.PopupViewHolder holder, int pos) {
                // pos indexes the same options list built above, so the chosen label is compared
                // with the same strings that were added.
                String currentItem = options.get(pos);
                String pack_name = "";
                if (currentItem.contains(".")) {
                    // An external player's entry is its package name: the item plays as with
                    // Play, in that player.
                    pack_name = currentItem;
                } else if (item instanceof VodModel) {
                    pack_name = MyApplication.getInstance().getPrefManager().getMoviePlayerPackage();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    pack_name = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();

                }
                // Both Play and an external player's entry play the item, with pack_name set to
                // either that package or the saved default. Playing reads the connection by
                // casting context to SeeMoreActivity, so the adapter must be created with that
                // activity as its context.
                if (currentItem.equals(context.getString(R.string.longpressed_popup_play)) || currentItem.contains(".")) {
                    if (item instanceof VodModel) {
                        // A parentally locked movie is played only after the PIN dialog confirms.
                        // Cancel and dismiss just close the dialog.
                        if (((VodModel) item).isParental_control()) {
                            // The anonymous listener can only capture an effectively final local,
                            // so pack_name is copied here first.
                            String finalPack_name = pack_name;
                            CustomDialogs.showPasswordAskDialog(context, new DialogListeners.ParentalDialogListener() {
                                @Override
                                public void onCancel(Dialog pin_dialog) {
                                    pin_dialog.dismiss();
                                }

                                @Override
                                public void onDismiss(Dialog pin_dialog) {
                                    pin_dialog.dismiss();
                                }

                                @Override
                                public void onConfirm(Dialog pin_dialog) {
                                    pin_dialog.dismiss();
                                    CommonMethods.playItem(context, ((SeeMoreActivity) context).connection, item, finalPack_name);

                                }
                            });
                        } else {
                            CommonMethods.playItem(context, ((SeeMoreActivity) context).connection, item, pack_name);
                        }
                    } else {
                        CommonMethods.playItem(context, ((SeeMoreActivity) context).connection, item, pack_name);
                    }
                } else if (currentItem.equals(context.getString(R.string.dialog_start_recording))) {

                } else if (currentItem.equals(context.getString(R.string.ongpressed_popup_movie_info)) || currentItem.equals(context.getString(R.string.ongpressed_popup_series_info))) {
                    // Movie info and Series info both lead to the details screen, which checks the
                    // lock itself.
                    openDetails(item, position);
                } else if (currentItem.equals(context.getString(R.string.str_remove_from_favourite))) {
                    // The label already shows the current state, so choosing it sends the opposite
                    // change to toggleFavourite.
                    toggleFavourite("remove", item, itemHolder, position);

                } else if (currentItem.equals(context.getString(R.string.str_add_to_favourite))) {
                    toggleFavourite("add", item, itemHolder, position);

                } else if (currentItem.equals(AppConstants.EXTERNAL_PLAYERS)) {

                } else if (currentItem.contains(".")) {

                } else if (currentItem.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {

                } else if (currentItem.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                    removeFromRecent(item, position);


                }
                // Every choice, Close included, dismisses the popup after its action has been
                // started.
                popupWindow.dismiss();

            }
        });
        popupRecyclerView.setAdapter(popGenericAdapter);
        if (popupWindow != null && view != null) {
            // Drops the popup from the card's horizontal middle, raised by half the card's height.
            // For example, a 300 by 400 px card puts it 150 px right of and 200 px above the
            // card's lower left corner.
            popupWindow.showAsDropDown(view, view.getWidth() / 2, -view.getHeight() / 2);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void removeFromRecent(BaseModel item, int position) {
        AsyncTask<Void, Void, Void> getDetails = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                long connection_id = 0;
                String stream_id = "";
                String type = "";
                if (item instanceof VodModel) {
                    connection_id = ((VodModel) item).getConnection_id();
                    stream_id = ((VodModel) item).getStream_id();
                    type = "movie";
                } else if (item instanceof SeriesModel) {
                    connection_id = ((SeriesModel) item).getConnection_id();
                    stream_id = ((SeriesModel) item).getSeries_id();
                    type = "series";
                }
                ContentRepository.initInstance(context).updateHistoryEntry(connection_id, stream_id, type);
                return null;
            }

            @Override
            protected void onPostExecute(Void isDone) {
                super.onPostExecute(isDone);
                // Removes by the index captured at bind time, then redraws the whole list.
                items.remove(position);
                notifyDataSetChanged();
            }
        };
        getDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Per-request state for the cloud favourite sync. toggleFavourite fills these after the local
     * change, getCookies reads them into the form, and resetFavouriteState empties them.
     */
    private boolean vodFavourite = false;
    private boolean seriesFavourite = false;
    private boolean isVod = false;
    private String mediaType = "";
    private String streamId = "";
    private String seriesId = "";
    private String connectionId = "";
    /**
     * The outcome handlers only clear the request state, and the response text is never read.
     */
    HttpRequestTask.RequestListener favouriteCallback = new HttpRequestTask.RequestListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(String response) {
        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            resetFavouriteState();
        }

        @Override
        public void onError(String error, int e_code) {
            Log.e(TAG, "onError: called");
            resetFavouriteState();

        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public RequestBody getCookies() {
            // Built from the fields set in toggleFavourite, so it needs connectionInfo and
            // remoteConfig non-null. Example: removing series 42 sends stream_type "series",
            // stream_id "favorite_", series_id "favorite_42" and reqtype "del". Adding a movie
            // sends an empty series_id and reqtype "add".
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("fbname", remoteConfig.getAbout_name())
                    .addFormDataPart("friendlyname", connectionInfo.getFriendly_name())
                    .addFormDataPart("url", connectionInfo.getDomain_url())
                    .addFormDataPart("user", connectionInfo.getUsername())
                    .addFormDataPart("pass", connectionInfo.getPassword())
                    .addFormDataPart("type", "favorite")
                    .addFormDataPart("fav", "true")
                    .addFormDataPart("history", "false")
                    .addFormDataPart("stream_type", mediaType)
                    .addFormDataPart("connectionId", connectionId)
                    .addFormDataPart("stream_id", "favorite_" + streamId)
                    .addFormDataPart("series_id", seriesId.equals("") ? "" : "favorite_" + seriesId)
                    .addFormDataPart("operation", "")
                    .addFormDataPart("id", "")
                    .addFormDataPart("reqtype", (isVod ? (vodFavourite ? "add" : "del") : (seriesFavourite ? "add" : "del"))).build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Runs before each new fill, so a movie change cannot inherit a series id or flag from an
     * earlier call. It runs again when the server answers.
     */
    private void resetFavouriteState() {
        isVod = false;
        vodFavourite = false;
        seriesFavourite = false;
        seriesId = "";
        streamId = "";
        connectionId = "";
        mediaType = "";
    }

    @SuppressLint("StaticFieldLeak")
    private void toggleFavourite(String action, BaseModel item, VodItemViewHolder itemHolder, int position) {
        Log.e(TAG, "favouriteTask: action" + action);
        AsyncTask<Void, Void, Void> favouriteTask = new AsyncTask<Void, Void, Void>() {
            // Runs off the main thread, so the repository write is done here. The model's own
            // flag is also flipped, so a later bind and the long-press menu show the new state.
            @Override
            protected Void doInBackground(Void... voids) {
                if (item instanceof VodModel) {
                    VodModel vod = (VodModel) item;
                    if (action.equalsIgnoreCase("add")) {
                        ContentRepository.initInstance(context).setVodFavourite(vod.getConnection_id(), vod.getStream_id(), true);
                        vod.setFavourite(true);
                    } else {
                        AppUtils.log("favo1234_eee", "elseee");
                        ContentRepository.initInstance(context).setVodFavourite(vod.getConnection_id(), vod.getStream_id(), false);
                        vod.setFavourite(false);
                    }


                } else if (item instanceof SeriesModel) {
                    SeriesModel item1 = (SeriesModel) item;
                    if (action.equalsIgnoreCase("add")) {
                        ContentRepository.initInstance(context).setSeriesFavourite(item1.getConnection_id(), item1.getSeries_id(), true);
                        item1.setFavourite(true);
                    } else {
                        ContentRepository.initInstance(context).setSeriesFavourite(item1.getConnection_id(), item1.getSeries_id(), false);
                        item1.setFavourite(false);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The card icon, the FavouriteEvent carrying the bind-time position, and the toast
                // all follow the requested action, not a read-back from the repository.
                if (action.equalsIgnoreCase("add")) {
                    itemHolder.favouriteIcon.setVisibility(View.VISIBLE);

                    EventBus.getDefault().post(new FavouriteEvent(position, true, item));
                    Toast.makeText(context, context.getResources().getString(R.string.str_added_to_favourite), Toast.LENGTH_SHORT).show();
                } else {
                    itemHolder.favouriteIcon.setVisibility(View.GONE);
                    EventBus.getDefault().post(new FavouriteEvent(position, false, item));
                    Toast.makeText(context, context.getResources().getString(R.string.str_remove_from_favourite1), Toast.LENGTH_SHORT).show();
                }
                // Cleared first so that only the fields of this item's type are set. For a movie,
                // seriesId stays "", which getCookies turns into an empty series_id.
                resetFavouriteState();
                if (item instanceof VodModel) {
                    isVod = true;
                    streamId = ((VodModel) item).getStream_id();
                    mediaType = "movie";
                    connectionId = String.valueOf(((VodModel) item).getConnection_id());
                    vodFavourite = action.equalsIgnoreCase("add");
                } else if (item instanceof SeriesModel) {
                    mediaType = "series";
                    seriesId = ((SeriesModel) item).getSeries_id();
                    connectionId = String.valueOf(((SeriesModel) item).getConnection_id());
                    seriesFavourite = action.equalsIgnoreCase("add");
                }
                // Cloud sync needs the remote flag to be exactly "true", a connection, and the
                // mediaType that has just been set above.
                if (remoteConfig != null && remoteConfig.getCloud_recent_fav() != null &&
                        remoteConfig.getCloud_recent_fav().equals("true")
                        && connectionInfo != null && !mediaType.equals(""))
                    syncCloudFavourites();
                else
                    Log.e(TAG, "favouriteTask: error");
            }
        };
        favouriteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Filters the list by movie name, series name or episode title.
     *
     * @param text Text to search for
     */
    public void filter(String text) {
        // Clear the items list
        items.clear();
        // An empty search restores every item from the constructor snapshot.
        if (text.isEmpty()) {
            // If search text is empty, add all items back to the list
            items.addAll(allItems);
        } else {
            text = text.toLowerCase();  // Make the search text lowercase for case-insensitive search
            String check_item = null;
            for (BaseModel item : allItems) {
                if (item instanceof VodModel) {
                    check_item = ((VodModel) item).getName();
                } else if (item instanceof SeriesModel) {
                    check_item = ((SeriesModel) item).getName();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    check_item = ((SeriesInfoModel.Episodes) item).getTitle();
                }

                // Matching is a case-insensitive substring test, so "mat" keeps "The Matrix". A
                // model whose name or title is null is skipped.
                if (check_item != null && check_item.toLowerCase().contains(text.toLowerCase())) {
                    items.add(item);
                }
            }
        }
        // The whole list is redrawn because the filtered contents can change at any position.
        notifyDataSetChanged();
    }

    private void syncCloudFavourites() {
        String cloudRecentFavUrl = remoteConfig.getCloud_recent_fav_url();
        // The form body is built now from the current fields, before the request runs. The reset
        // that the outcome handlers call later therefore cannot change what is sent.
        final RequestBody favouriteBody = favouriteCallback.getCookies();
        // Every callback except getCookies is forwarded to favouriteCallback. getCookies returns
        // the body prepared above.
        new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES, cloudRecentFavUrl, null, new HttpRequestTask.RequestListener() {
            @Override
            public void onStart() {
                favouriteCallback.onStart();
            }

            @Override
            public void onResponse(String response) {
                favouriteCallback.onResponse(response);
            }

            @Override
            public void onSuccess() {
                favouriteCallback.onSuccess();
            }

            @Override
            public void onError(String error, int e_code) {
                favouriteCallback.onError(error, e_code);
            }

            @Override
            public RequestBody getCookies() {
                return favouriteBody;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return favouriteCallback.getHeaders();
            }
        }).execute();
    }

    /**
     * Movies and series open MoviesSeriesDetailsActivity with the connection, "Movies" or
     * "Series", the position and the stream or series id. A locked item opens it only after the
     * PIN is confirmed. Other types do nothing here.
     */
    private void openDetails(BaseModel item, int position) {
        if (item instanceof VodModel) {
            VodModel vod = (VodModel) item;
            if (vod.isParental_control()) {
                CustomDialogs.showPasswordAskDialog(context, new DialogListeners.ParentalDialogListener() {
                    @Override
                    public void onCancel(Dialog pin_dialog) {
                        pin_dialog.dismiss();
                    }

                    @Override
                    public void onDismiss(Dialog pin_dialog) {
                        pin_dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog pin_dialog) {
                        pin_dialog.dismiss();
                        Intent intent = new Intent(context, MoviesSeriesDetailsActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("reqfor", "Movies");
                        intent.putExtra("pos", position);
                        intent.putExtra("id", vod.getStream_id());
                        context.startActivity(intent);
                    }
                });
            } else {
                Intent intent = new Intent(context, MoviesSeriesDetailsActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("reqfor", "Movies");
                intent.putExtra("pos", position);
                intent.putExtra("id", vod.getStream_id());
                context.startActivity(intent);
            }
        } else if (item instanceof SeriesModel) {
            SeriesModel vodModel = (SeriesModel) item;
            if (vodModel.isParental_control()) {
                CustomDialogs.showPasswordAskDialog(context, new DialogListeners.ParentalDialogListener() {
                    @Override
                    public void onCancel(Dialog pin_dialog) {
                        pin_dialog.dismiss();
                    }

                    @Override
                    public void onDismiss(Dialog pin_dialog) {
                        pin_dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog pin_dialog) {
                        pin_dialog.dismiss();
                        Intent intent = new Intent(context, MoviesSeriesDetailsActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("reqfor", "Series");
                        intent.putExtra("pos", position);
                        intent.putExtra("id", vodModel.getSeries_id());
                        context.startActivity(intent);
                    }
                });
            } else {
                Intent intent = new Intent(context, MoviesSeriesDetailsActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("reqfor", "Series");
                intent.putExtra("pos", position);
                intent.putExtra("id", vodModel.getSeries_id());
                context.startActivity(intent);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every position gets the same card layout and size.
        View v1 = layoutInflater.inflate(R.layout.cardview_vod_item_seemore, parent, false);
        // Six columns with 60 dp of total side padding.
        setItemSize(v1, 6, 60);
        return new VodItemViewHolder(v1);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions rather than items, so after filter or a removal the same id can
        // name a different item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type. Combined with the non-recyclable holders, a card is
        // never reused for another position.
        return position;
    }

    /**
     * Integer division is used throughout. Example: on a 1920 px wide screen where 60 dp is 60 px,
     * (1920 - 60) / 6 = 310, giving cards 290 px wide and 430 px tall.
     */
    public void setItemSize(View view, int columns, int padding) {
        // Subtract padding and margin from the width
        int width = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(padding)) / columns;

        view.getLayoutParams().width = width - 20;
        view.getLayoutParams().height = width + 120;
    }

    /**
     * Holds the card's views. Only the title, description, image and the two icons are written by
     * this adapter.
     */
    public class VodItemViewHolder extends RecyclerView.ViewHolder {


        final TextView titleView;
        final TextView descriptionView;
        final LinearLayout bottomLayout;
        final ImageView mediaImage;
        final FrameLayout vodFrame;
        final FrameLayout watchedFrame;
        final ImageView favouriteIcon;
        final ImageView lockIcon;


        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        VodItemViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.text_name);
            descriptionView = v.findViewById(R.id.text_description);
            bottomLayout = v.findViewById(R.id.linear_bottom);
            mediaImage = v.findViewById(R.id.media_image);
            vodFrame = v.findViewById(R.id.frame_vod);
            favouriteIcon = v.findViewById(R.id.img_favourite);
            lockIcon = v.findViewById(R.id.img_lock);
            watchedFrame = v.findViewById(R.id.flwatched);
            CommonMethods.isRecordingSupported(context);
            // Holders are not reused after they scroll away, so each card keeps its own listeners
            // and the CENTER_CROP set for episodes.
            setIsRecyclable(false);
        }
    }
}
