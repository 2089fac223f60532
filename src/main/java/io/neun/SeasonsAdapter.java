/*
 * Backs a RecyclerView grid of movies, series, live channels, seasons or episodes, picking the
 * card layout from the first item's type and filling each card from its model. Focus enlarges a
 * card and reports it to an OnItemActionListener, and clicks go straight to that listener. A long
 * press reads the external player list in the background, then opens a popup menu whose taps
 * PopupMenuCallback handles. Favourite changes from that popup are written through
 * ContentRepository off the main thread, then shown on the card, announced with an EventBus
 * FavouriteEvent and confirmed with a toast. The adapter keeps one popup window at a time and
 * remembers the last focused card so the next focus loss can shrink it.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.CategoriesActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.SeriesInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.Picasso;
import org.greenrobot.eventbus.EventBus;

public class SeasonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "SeasonsAdapter";
    /**
     * Used for resources and also as a type switch: PopupMenuCallback and the dialog listeners
     * cast it to the hosting activity to reach its connectionInfo.
     */
    public Context context;
    /**
     * Replaced wholesale by updateItem; getItemCount assumes it is not null.
     */
    public List<BaseModel> items;
    /**
     * May be null; each call into it in this adapter and in PopupMenuCallback is guarded by a null
     * check.
     */
    public OnItemActionListener listener;
    public LayoutInflater inflater;

    /**
     * A focused card is drawn 9 percent larger; SCALE_NORMAL restores it when focus leaves.
     */
    public static final float SCALE_FOCUSED = 1.09f;
    public static final float SCALE_NORMAL = 1.0f;
    public int lastPosition = -1;
    public Drawable placeholder, defaultDrawable;

    /**
     * Only one popup exists at a time: showPopupMenu dismisses the previous one before replacing
     * it, and PopupMenuCallback dismisses it after each tap.
     */
    public PopupWindow popupWindow;
    public boolean hasSelection = false;

    /**
     * These flags are overwritten on a background thread by each favourite update and describe
     * only the most recent one.
     */
    public boolean isVod = false;
    public boolean vodFavouriteAdded = false;

    public boolean seriesFavouriteAdded = false;


    public ItemViewHolder selectedHolder, currentHolder;
    /**
     * Set in updateFavourite from the model. streamId is written only for movies and seriesId only
     * for series, so each keeps the value from the last update of its own kind.
     */
    public String mediaType = "", streamId = "", seriesId = "", connectionId = "";

    /**
     * Shared by all cards, so the focus-loss handler resets whichever card gained focus last, not
     * necessarily the card whose listener fired.
     */
    public TextView focusedTitle;
    public View focusedView;

    /**
     * Set and logged by the four-argument constructor; the three-argument constructor leaves it
     * null.
     */
    public String keyName;

    /**
     * Does not touch items, so a null list gets through construction but fails at the first
     * getItemCount.
     */
    public SeasonsAdapter(Context context, List<BaseModel> items, OnItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.placeholder = MyApplication.getPlaceholder();
    }

    public SeasonsAdapter(Context context, List<BaseModel> items, OnItemActionListener listener, String keyName) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.keyName = keyName;
        this.inflater = LayoutInflater.from(context);
        this.placeholder = MyApplication.getPlaceholder();
        // Logging the size dereferences items, so this constructor needs a non-null list.
        Log.e(TAG, "SeasonsAdapter: keyname:"+keyName+ " size:"+items.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every card gets the same layout, chosen from the first item: the live-channel layout for
        // a LiveChannelWithEpgModel, the VOD card otherwise. viewType is not consulted, and an
        // empty or null list falls back to the VOD card.
        if (items != null && items.size() > 0) {
            if (items.get(0) instanceof LiveChannelWithEpgModel) {
                View view = inflater.inflate(R.layout.live_tc_item, parent, false);
                return new ItemViewHolder(view);
            }
        }

        View view = inflater.inflate(R.layout.cardview_vod_item, parent, false);
        return new ItemViewHolder(view);


    }

    @Override
    public int getItemCount() {
        // Throws if items is null; the null check in onCreateViewHolder does not cover this path.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when the list shifts.
        return position;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemHolder.itemView.getLayoutParams();
            itemHolder.itemView.setLayoutParams(lp);

            BaseModel model = items.get(position);

            // The bottom strip under the card is hidden on the categories screen and shown on
            // every other screen.
            if (context instanceof CategoriesActivity) {
                CategoryDisplay.Mode mode = CategoryDisplay.Mode.ALL;
                ItemViewHolder.getBottomLayout(itemHolder).setVisibility(View.GONE);
            } else {
                CategoryDisplay.Mode mode = CategoryDisplay.Mode.TOP;
                ItemViewHolder.getBottomLayout(itemHolder).setVisibility(View.VISIBLE);
            }


            if (model instanceof VodModel) {
                VodModel tvModel = (VodModel) model;
                // A stream type of exactly "More Movies" (case-sensitive here) marks a placeholder
                // tile that shows a more icon and label instead of a poster.
                if (!tvModel.getStream_type().equals("More Movies")) {

                    // Clears the previous image first, so an old poster is not shown while the new
                    // one loads.
                    ItemViewHolder.getMediaImage(itemHolder).setImageDrawable(null);

                    String cover = tvModel.getStream_icon();
                    // An empty URL shows the bundled cover directly. Any other value, null
                    // included, goes to Picasso, which shows the same cover while loading and on
                    // error.
                    if (cover != null && cover.isEmpty()) {
                        ItemViewHolder.getMediaImage(itemHolder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cover_vod));
                    } else {
                        Picasso.get().load(cover).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(ItemViewHolder.getMediaImage(itemHolder));
                    }

                } else {
                    Log.e(TAG, "onBindViewHolder: More Movies called");
                    // This branch changes background and visibility, and the normal branch has no
                    // matching reset. Holders are non-recyclable, which keeps these changes from
                    // reaching a card used for another item.
                    ItemViewHolder.getFrameVod(itemHolder).setBackground(context.getResources().getDrawable(R.drawable.bg_vod_items_formore));
                    ItemViewHolder.getMediaImage(itemHolder).setVisibility(View.INVISIBLE);
                    ItemViewHolder.getMoreIcon(itemHolder).setVisibility(View.VISIBLE);

                    ItemViewHolder.getMoreNameText(itemHolder).setVisibility(View.VISIBLE);
                    ItemViewHolder.getMoreNameText(itemHolder).setText(tvModel.getName());
                }
                // The name is set on both paths, so placeholder tiles show it in both text views.
                ItemViewHolder.getNameText(itemHolder).setText(tvModel.getName());

                // INVISIBLE keeps the icons' space, so the card layout stays the same whether or
                // not they show.
                if (tvModel.isParental_control()) {
                    ItemViewHolder.getLockIcon(itemHolder).setVisibility(View.VISIBLE);
                } else {
                    ItemViewHolder.getLockIcon(itemHolder).setVisibility(View.INVISIBLE);
                }
                if (tvModel.isFavourite()) {
                    ItemViewHolder.getFavouriteIcon(itemHolder).setVisibility(View.VISIBLE);
                } else {
                    ItemViewHolder.getFavouriteIcon(itemHolder).setVisibility(View.INVISIBLE);
                }

            } else if (model instanceof SeriesModel) {
                SeriesModel tvModel = (SeriesModel) model;
                // Series use a director value equal to "More Series" as their placeholder marker.
                if (!tvModel.getDirector().equals("More Series")) {

                    ItemViewHolder.getMediaImage(itemHolder).setImageDrawable(null);

                    String cover = tvModel.getStream_icon();
                    if (cover != null && cover.isEmpty()) {
                        ItemViewHolder.getMediaImage(itemHolder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cover_vod));
                    } else {
                        Picasso.get().load(cover).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(ItemViewHolder.getMediaImage(itemHolder));
                    }

                } else {
                    ItemViewHolder.getFrameVod(itemHolder).setBackground(context.getResources().getDrawable(R.drawable.bg_vod_items_formore));
                    ItemViewHolder.getMediaImage(itemHolder).setVisibility(View.INVISIBLE);
                    ItemViewHolder.getMoreIcon(itemHolder).setVisibility(View.VISIBLE);

                    ItemViewHolder.getMoreNameText(itemHolder).setVisibility(View.VISIBLE);
                    ItemViewHolder.getMoreNameText(itemHolder).setText(tvModel.getName());
                }
                ItemViewHolder.getNameText(itemHolder).setText(tvModel.getName());

                if (tvModel.isParental_control()) {
                    ItemViewHolder.getLockIcon(itemHolder).setVisibility(View.VISIBLE);
                } else {
                    ItemViewHolder.getLockIcon(itemHolder).setVisibility(View.INVISIBLE);
                }
                if (tvModel.isFavourite()) {
                    ItemViewHolder.getFavouriteIcon(itemHolder).setVisibility(View.VISIBLE);
                } else {
                    ItemViewHolder.getFavouriteIcon(itemHolder).setVisibility(View.INVISIBLE);
                }

            } else if (model instanceof LiveChannelWithEpgModel) {
                LiveChannelWithEpgModel tvModel = (LiveChannelWithEpgModel) model;
                ItemViewHolder.getMediaImage(itemHolder).setImageDrawable(null);
                // Live channels read icon, name, lock and favourite from the wrapped live TV model
                // and fall back to the TV icon rather than the VOD cover.
                String logoSmall = tvModel.getLiveTVModel().getStream_icon();
                if (logoSmall != null && logoSmall.isEmpty()) {
                    ItemViewHolder.getMediaImage(itemHolder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tvic));
                } else {
                    Picasso.get().load(logoSmall).placeholder(R.drawable.ic_tvic).error(R.drawable.ic_tvic).into(ItemViewHolder.getMediaImage(itemHolder));
                }

                ItemViewHolder.getNameText(itemHolder).setText(tvModel.getLiveTVModel().getName());
                if (tvModel.getLiveTVModel().isParental_control()) {
                    ItemViewHolder.getLockIcon(itemHolder).setVisibility(View.VISIBLE);
                } else {
                    ItemViewHolder.getLockIcon(itemHolder).setVisibility(View.INVISIBLE);
                }

                if (tvModel.getLiveTVModel().isFavourite()) {
                    ItemViewHolder.getFavouriteIcon(itemHolder).setVisibility(View.VISIBLE);
                } else {
                    ItemViewHolder.getFavouriteIcon(itemHolder).setVisibility(View.INVISIBLE);
                }

            } else if (model instanceof SeriesInfoModel.Seasons) {
                SeriesInfoModel.Seasons tvModel = (SeriesInfoModel.Seasons) model;
                ItemViewHolder.getMediaImage(itemHolder).setImageDrawable(null);
                // Seasons set only cover and name; lock and favourite icons keep whatever the
                // layout defines.
                String cover = tvModel.getCover();
                if (cover != null && cover.isEmpty()) {
                    ItemViewHolder.getMediaImage(itemHolder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cover_vod));
                } else {
                    Picasso.get().load(cover).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(ItemViewHolder.getMediaImage(itemHolder));
                }

                ItemViewHolder.getNameText(itemHolder).setText(tvModel.getName());
            } else if (model instanceof SeriesInfoModel.Episodes) {

                SeriesInfoModel.Episodes tvModel = (SeriesInfoModel.Episodes) model;
                ItemViewHolder.getMediaImage(itemHolder).setImageDrawable(null);
                String cover = tvModel.getMovie_image();


                // The watched flag is a string: only the exact value "true" shows the icon, and
                // anything else hides it with GONE.
                if (((SeriesInfoModel.Episodes) items.get(position)).getIsWatch().equals("true")){
                    itemHolder.watchIcon.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.watchIcon.setVisibility(View.GONE);
                }
                if (cover != null && cover.isEmpty()) {
                    ItemViewHolder.getMediaImage(itemHolder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cover_vod));
                } else {
                    Picasso.get().load(cover).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(ItemViewHolder.getMediaImage(itemHolder));
                }

                ItemViewHolder.getNameText(itemHolder).setText(tvModel.getTitle());

                ItemViewHolder.getNameText(itemHolder).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                    }

                });
            }

            // The listeners below capture the position and model bound here, so they report those
            // values even if the list changes without a rebind.
            itemHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void onFocusChange(View view, boolean hasFocus) {

                    if (hasFocus) {
                        // Records this card so the next focus loss anywhere in the adapter can
                        // shrink it.
                        focusedTitle = ItemViewHolder.getNameText(itemHolder);
                        focusedTitle.setSelected(true);
                        focusedView = holder.itemView;

                        itemHolder.itemView.setScaleX(SCALE_FOCUSED);
                        itemHolder.itemView.setScaleY(SCALE_FOCUSED);
                        focusedView.setSelected(true);
                        if (listener != null) {
                            listener.onItemFocused(itemHolder, position, model);
                        }

                    } else {

                        // Reads the shared focusedView instead of this holder, so it shrinks
                        // whichever card last gained focus.
                        if (focusedView != null) {
                            focusedView.setScaleX(SCALE_NORMAL);
                            focusedView.setScaleY(SCALE_NORMAL);
                            focusedView.setSelected(false);
                        }
                        if (focusedTitle != null)
                            focusedTitle.setSelected(false);
                    }

                }
            });


            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Uses the position captured at bind time, not the holder's current
                        // adapter position.
                        listener.onItemClicked(itemHolder, position, model);
                    }
                }
            });

            itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        // The listener hears every long press, including seasons and live
                        // channels, which get no popup.
                        listener.onItemLongPressed(itemHolder, position, model);
                    }

                    if (model instanceof SeriesInfoModel.Seasons) {
                        return true;
                    } else if (model instanceof VodModel) {
                        VodModel tvModel = (VodModel) model;
                        // Placeholder tiles get no popup; this check ignores case.
                        if (!tvModel.getStream_type().equalsIgnoreCase("More Movies")) {
                            loadExternalPlayers(v, itemHolder, model, position);
                        }
                    } else if (model instanceof SeriesModel) {
                        SeriesModel tvModel = (SeriesModel) model;
                        if (!tvModel.getDirector().equalsIgnoreCase("More Series")) {
                            loadExternalPlayers(v, itemHolder, model, position);
                        }
                    } else if (model instanceof SeriesInfoModel.Episodes) {

                        // Episodes get the popup as well
                        loadExternalPlayers(v, itemHolder, model, position);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

        }
    }


    /**
     * Reads the stored external players on a pool thread and opens the popup on the main thread in
     * onPostExecute. The thread-pool executor lets this run alongside other AsyncTasks instead of
     * queuing behind them, and the popup appears only after the read finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadExternalPlayers(final View view, final ItemViewHolder holder, final BaseModel model, final int position) {
        new AsyncTask<Void, Void, Void>() {
            public List<ExternalPlayerModel> externalPlayers;

            @Override
            public Void doInBackground(Void... voids) {
                externalPlayers = ContentRepository.initInstance(context).listExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // showPopupMenu handles a null list by leaving out the player entries.
                showPopupMenu(view, externalPlayers, holder, model, position);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Builds the popup rows from the item type, then hands them to a PopupAdapter together with a
     * new PopupMenuCallback. Any row added here needs a matching branch in
     * PopupMenuCallback.onItemClick, which dispatches by title.
     */
    public final void showPopupMenu(View view, final List<ExternalPlayerModel> externalPlayers, final ItemViewHolder itemHolder, final BaseModel baseModel, final int adapterPosition) {
        // Closes any popup still open from an earlier long press before the field is replaced.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupLayout = layoutInflater.inflate(R.layout.layout_popup, null);

        final RecyclerView recyclerView = popupLayout.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        int width = (int) (context.getResources().getDimension(R.dimen.popup_dialog_width));
        // The final true makes the popup focusable so key events reach its list. Its width comes
        // from a dimension resource and its height wraps the rows.
        popupWindow = new PopupWindow(popupLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        ArrayList<String> menuList = new ArrayList<>();

        // Movies get play, info, one favourite toggle matching the current state, and close.
        // Series get info, the toggle and close, with no play entry. Episodes get play and close,
        // and any other type gets an empty list.
        if (baseModel instanceof VodModel) {
            menuList.add(context.getString(R.string.longpressed_popup_play));
            menuList.add(context.getString(R.string.ongpressed_popup_movie_info));

            if (((VodModel) baseModel).isFavourite()) {
                menuList.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                menuList.add(context.getString(R.string.str_add_to_favourite));
            }

            menuList.add(context.getString(R.string.popup_close));
        } else if (baseModel instanceof SeriesModel) {
            menuList.add(context.getString(R.string.ongpressed_popup_series_info));

            if (((SeriesModel) baseModel).isFavourite()) {
                menuList.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                menuList.add(context.getString(R.string.str_add_to_favourite));
            }

            menuList.add(context.getString(R.string.popup_close));
        } else if (baseModel instanceof SeriesInfoModel.Episodes) {
            menuList.add(context.getString(R.string.longpressed_popup_play));
            menuList.add(context.getString(R.string.popup_close));
        }

        // External players are offered only for movies and episodes. They are appended after the
        // fixed entries as package names, which PopupMenuCallback recognises by their dot.
        if (baseModel instanceof VodModel || baseModel instanceof SeriesInfoModel.Episodes) {

            if (externalPlayers != null) {
                // Offer every external player except the one already preferred
                String preferredPlayer = "";
                if (baseModel instanceof VodModel) {
                    preferredPlayer = MyApplication.getInstance().getPrefManager().getMoviePlayer();
                } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                    preferredPlayer = MyApplication.getInstance().getPrefManager().getSeriesPlayer();
                }
                for (int i = 0; i < externalPlayers.size(); i++) {
                    ExternalPlayerModel externalPlayer = externalPlayers.get(i);
                    // With P stored as the preferred player and players P and Q listed, only Q is
                    // appended.
                    if (!preferredPlayer.equals(externalPlayer.getPlayer_package_name())) {
                        menuList.add(externalPlayer.getPlayer_package_name());
                    }
                }
            }
        }

        // A fresh callback per popup binds this menu's list, item, holder and adapter position
        // together.
        PopupAdapter adapter = new PopupAdapter(context, menuList, new PopupMenuCallback(this, menuList, baseModel, itemHolder, adapterPosition));
        recyclerView.setAdapter(adapter);
        if (popupWindow != null && view != null) {
            // Anchored to the pressed card, shifted right by half its width and up by half its
            // height: a 200 by 100 pixel card gives offsets of 100 and -50.
            popupWindow.showAsDropDown(view, view.getWidth() / 2, -view.getHeight() / 2);
        }
    }


    /**
     * Subtracts the margin (in dp) from the screen width, splits the rest into divider columns and
     * scales the column width by 231/200. A 1080 px screen with a 0 dp margin and 4 columns gives
     * width 270 and height 311, since 62370 / 200 truncates. divider must be nonzero, and the
     * height is written into the view's existing params object.
     */
    public void adjustItemHeight(View view, int divider, int margin) {
        int totalSpace = AppUtils.getScreenWidth(context) - AppUtils.dpToPx(margin);
        int width = totalSpace / divider;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Keeps the card at a 200:231 width-to-height ratio
        params.height = 231 * width / 200;
    }


    /**
     * Swaps in the new list. With isRemoved set, only the given position is redrawn, with the list
     * passed as the change payload; otherwise every item is rebound.
     */
    public void updateItem(List<BaseModel> tvList, int position, boolean isRemoved) {
        this.items = tvList;
        Log.e(TAG, "updateItem: " + position);
        if (isRemoved) {
            notifyItemChanged(position, tvList);
        } else {
            notifyDataSetChanged();
        }
    }

    public List<BaseModel> getItems() {
        return items;
    }

    /**
     * Any action other than "add" (compared ignoring case) counts as removal. The repository write
     * and the model's flag change happen on a pool thread, then the icon, FavouriteEvent and toast
     * follow on the main thread. Types other than movie and series skip the write but still get
     * the icon change, event and toast.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(final String action, final BaseModel baseModel, final ItemViewHolder itemHolder, final int position, final int adapterPosition) {
        Log.e(TAG, "favouriteTask: action" + action);
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                if (baseModel instanceof VodModel) {
                    isVod = true;
                    VodModel vodModel = (VodModel) baseModel;
                    streamId = vodModel.getStream_id();
                    mediaType = "movie";
                    connectionId = String.valueOf(vodModel.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        vodFavouriteAdded = true;
                        ContentRepository.initInstance(context).setVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), true);
                        // The model is changed in place, so the next bind and the next popup show
                        // the new state without reloading the list.
                        vodModel.setFavourite(true);
                    } else {
                        vodFavouriteAdded = false;
                        AppUtils.log("favo1234_eee", "elseee");
                        ContentRepository.initInstance(context).setVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), false);
                        vodModel.setFavourite(false);
                    }

                } else if (baseModel instanceof SeriesModel) {
                    isVod = false;
                    SeriesModel seriesModel = (SeriesModel) baseModel;
                    mediaType = "series";
                    seriesId = seriesModel.getSeries_id();
                    connectionId = String.valueOf(seriesModel.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        seriesFavouriteAdded = true;
                        ContentRepository.initInstance(context).setSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), true);
                        seriesModel.setFavourite(true);
                    } else {
                        seriesFavouriteAdded = false;
                        ContentRepository.initInstance(context).setSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), false);
                        seriesModel.setFavourite(false);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (action.equalsIgnoreCase("add")) {
                    ItemViewHolder.getFavouriteIcon(itemHolder).setVisibility(View.VISIBLE);
                    // The event carries the item's adapter position, not the popup row index.
                    EventBus.getDefault().post(new FavouriteEvent(adapterPosition, true));
                    Toast.makeText(context, context.getResources().getString(R.string.str_added_to_favourite), Toast.LENGTH_SHORT).show();
                } else {
                    // Removal hides the icon with GONE, while binding hides it with INVISIBLE.
                    ItemViewHolder.getFavouriteIcon(itemHolder).setVisibility(View.GONE);
                    EventBus.getDefault().post(new FavouriteEvent(adapterPosition, false));
                    Toast.makeText(context, context.getResources().getString(R.string.str_remove_from_favourite1), Toast.LENGTH_SHORT).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns null when no installed package has that name; the lookup failure is only printed.
     */
    public final Drawable getPackageIcon(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Drawable icon = null;
        try {
            icon = packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }


    /**
     * Implemented by the hosting screen. The adapter calls the focus, click and long-press hooks
     * with the position and model captured at bind time.
     */
    public interface OnItemActionListener {

        void onItemFocused(ItemViewHolder itemHolder, int position, BaseModel baseModel);

        void onItemLongPressed(ItemViewHolder itemHolder, int position, BaseModel baseModel);

        void onItemClicked(ItemViewHolder itemHolder, int position, BaseModel baseModel);

        void onItemUpdated(int position);
    }

    /**
     * Each position is its own view type, so cached holders are not shared between positions;
     * onCreateViewHolder still picks the layout from the first item alone.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up each card view once. findViewById gives null for ids the inflated layout lacks, so
     * some fields may be null depending on which of the two layouts was used.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView moreIcon;
        public final ImageView mediaImage;
        public final TextView nameText;
        public final TextView moreNameText;
        public final View bottomLayout;
        public final ImageView lockIcon;
        public final ImageView favouriteIcon;

        public final View frameVod;
        public final ImageView watchIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            moreIcon = itemView.findViewById(R.id.iv_more);
            mediaImage = itemView.findViewById(R.id.media_image);
            nameText = itemView.findViewById(R.id.text_name);
            moreNameText = itemView.findViewById(R.id.text_nameformore);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            frameVod = itemView.findViewById(R.id.frame_vod);

            favouriteIcon = itemView.findViewById(R.id.img_favourite);
            lockIcon = itemView.findViewById(R.id.img_lock);
            watchIcon = itemView.findViewById(R.id.img_watch_episode);

            // Disabling recycling keeps the per-item visibility and background changes made during
            // binding from being carried to another item.
            setIsRecyclable(false);
        }

        /**
         * Static accessors used by the binding and favourite code to reach the holder's views.
         */
        public static View getBottomLayout(ItemViewHolder itemHolder) {
            return itemHolder.bottomLayout;
        }

        public static ImageView getMediaImage(ItemViewHolder itemHolder) {
            return itemHolder.mediaImage;
        }

        public static View getFrameVod(ItemViewHolder itemHolder) {
            return itemHolder.frameVod;
        }

        public static ImageView getMoreIcon(ItemViewHolder itemHolder) {
            return itemHolder.moreIcon;
        }

        public static TextView getMoreNameText(ItemViewHolder itemHolder) {
            return itemHolder.moreNameText;
        }

        public static TextView getNameText(ItemViewHolder itemHolder) {
            return itemHolder.nameText;
        }

        public static ImageView getLockIcon(ItemViewHolder itemHolder) {
            return itemHolder.lockIcon;
        }

        public static ImageView getFavouriteIcon(ItemViewHolder itemHolder) {
            return itemHolder.favouriteIcon;
        }
    }
}
