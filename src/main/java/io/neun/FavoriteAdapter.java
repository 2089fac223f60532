/*
 * RecyclerView adapter that shows a list of VodModel, SeriesModel or LiveChannelWithEpgModel
 * items, each as an image with a name, a lock mark and a favourite mark. The layout for every
 * holder is chosen from the first item, so a live channel at the head gives every row the live
 * layout. Binding fills each ItemHolder, loads remote images with Picasso and sets focus, click
 * and long-click listeners that forward to the OnItemActionListener. The shared focusedView field
 * tracks the last view that gained focus, so that losing focus can shrink it back. setItems swaps
 * the list and rebinds every row.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.Picasso;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "MoviesSeriesSearchAdapter";
    /**
     * Item view that most recently gained focus. It is shared by all bound items and read when any
     * item loses focus, to scale it back to 1 and clear its selected state.
     */
    public View focusedView;

    public static final float FOCUS_SCALE = 1.09f;
    public static final float NORMAL_SCALE = 1.0f;
    public ItemHolder focusedHolder;
    public ItemHolder pendingHolder;
    public List<BaseModel> items;
    public Context context;
    public int selectedPosition = -1;
    public LayoutInflater inflater;
    public OnItemActionListener listener;

    public boolean focused = false;
    public Drawable placeholder;



    /**
     * Keeps the caller's list by reference, so changes made to it show only after a notify call.
     * The inflater is built once from the context.
     */
    public FavoriteAdapter(Context context, List<BaseModel> items, OnItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        placeholder = MyApplication.getPlaceholder();


    }

    @Override
    public int getItemCount() {
        // items must be non-null here, unlike the null check in onCreateViewHolder.
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The layout depends only on the first item, not on viewType or on this row's own model. A
        // live channel at index 0 gives every row live_tc_item; anything else gives
        // cardview_vod_item.
        if (items != null && items.size() > 0 && items.get(0) instanceof LiveChannelWithEpgModel) {

            View view = inflater.inflate(R.layout.live_tc_item, parent, false);
            return new ItemHolder(view);
        } else {
            View view = inflater.inflate(R.layout.cardview_vod_item, parent, false);
            return new ItemHolder(view);
        }

    }


    /**
     * Asks the PackageManager for the icon of an installed package. If no package has that name,
     * the stack trace is printed and null is returned.
     */
    public final Drawable loadAppIcon(String packageName) {
        PackageManager pm = context.getPackageManager();
        Drawable appIcon = null;
        try {
            appIcon = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appIcon;
    }


    /**
     * Makes the view a square that shares the screen width, less width dp, among col columns. For
     * example, a screen of 1920 px, dpToPx(width) of 80 and col of 4 give (1920 - 80) / 4 = 460 px
     * per side. Integer division drops any remainder, and a col of 0 throws ArithmeticException.
     * Only the LayoutParams fields are changed here.
     */
    public void resizeItemView(View view, int col, int width) {
        int availableWidth = AppUtils.getScreenWidth(context) - (AppUtils.dpToPx(width));
        int w = availableWidth / col;
        view.getLayoutParams().width = w;
        view.getLayoutParams().height = w;
    }


    /**
     * Replaces the list by reference and rebinds every row, because notifyDataSetChanged gives no
     * finer change information.
     */
    public void setItems(List<BaseModel> items) {

        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    @SuppressLint("CheckResult")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof FavoriteAdapter.ItemHolder) {

            final FavoriteAdapter.ItemHolder holder = (FavoriteAdapter.ItemHolder) viewHolder;
            // Margins are in pixels, with 25 on top. The cast needs the parent to supply
            // MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(10, 25, 10, 10);
            holder.itemView.setLayoutParams(params);

            ItemLayout.LayoutMode layoutMode = ItemLayout.LayoutMode.TOP;
            final BaseModel item = items.get(position);
            Drawable bitmap = null;
            // Clears the image so an earlier drawable does not show while the new one is chosen or
            // loaded.
            FavoriteAdapter.ItemHolder.getMediaImage(holder).setImageDrawable(null);

            if (item instanceof VodModel) {


                VodModel liveChannelModel = (VodModel) items.get(position);

                // An empty icon string shows the local cover drawable directly. Any other value
                // goes to Picasso, which shows cover_vod while loading and on error.
                if (liveChannelModel.getStream_icon() != null && liveChannelModel.getStream_icon().isEmpty()) {
                    bitmap = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    FavoriteAdapter.ItemHolder.getMediaImage(holder).setImageDrawable(bitmap);
                } else {
                    Picasso.get().load(liveChannelModel.getStream_icon()).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(FavoriteAdapter.ItemHolder.getMediaImage(holder));
                }

                FavoriteAdapter.ItemHolder.getNameText(holder).setText(liveChannelModel.getName());
                // INVISIBLE rather than GONE keeps the icon's space in the layout whether or not
                // the item is locked.
                if (liveChannelModel.isParental_control()) {
                    FavoriteAdapter.ItemHolder.getLockIcon(holder).setVisibility(View.VISIBLE);
                }else {
                    FavoriteAdapter.ItemHolder.getLockIcon(holder).setVisibility(View.INVISIBLE);
                   }    if (liveChannelModel.isFavourite()) {
                    holder.favouriteIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.favouriteIcon.setVisibility(View.INVISIBLE);
                }
            } else if (item instanceof SeriesModel) {

                // Same steps as the VodModel branch, with the same cover drawable for empty icons.
                SeriesModel liveChannelModel = (SeriesModel) items.get(position);

                if (liveChannelModel.getStream_icon() != null && liveChannelModel.getStream_icon().isEmpty()) {
                    bitmap = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    FavoriteAdapter.ItemHolder.getMediaImage(holder).setImageDrawable(bitmap);
                } else {
                    Picasso.get().load(liveChannelModel.getStream_icon()).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(FavoriteAdapter.ItemHolder.getMediaImage(holder));
                }

                FavoriteAdapter.ItemHolder.getNameText(holder).setText(liveChannelModel.getName());
                if (liveChannelModel.isParental_control()) {
                    FavoriteAdapter.ItemHolder.getLockIcon(holder).setVisibility(View.VISIBLE);
                }else {
                    FavoriteAdapter.ItemHolder.getLockIcon(holder).setVisibility(View.INVISIBLE);
                }
                if (liveChannelModel.isFavourite()) {
                    holder.favouriteIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.favouriteIcon.setVisibility(View.INVISIBLE);
                }

            } else if (item instanceof LiveChannelWithEpgModel) {

                // Live items read every field from the nested LiveTVModel. They use ic_tvic for
                // empty icons and as Picasso's placeholder and error image.
                LiveChannelWithEpgModel liveChannelModel = (LiveChannelWithEpgModel) items.get(position);


                if (liveChannelModel.getLiveTVModel().getStream_icon() != null && liveChannelModel.getLiveTVModel().getStream_icon().isEmpty()) {
                    bitmap = ContextCompat.getDrawable(context, R.drawable.ic_tvic);
                    FavoriteAdapter.ItemHolder.getMediaImage(holder).setImageDrawable(bitmap);
                } else {
                    Picasso.get().load(liveChannelModel.getLiveTVModel().getStream_icon()).placeholder(R.drawable.ic_tvic).error(R.drawable.ic_tvic).into(FavoriteAdapter.ItemHolder.getMediaImage(holder));
                }

                FavoriteAdapter.ItemHolder.getNameText(holder).setText(liveChannelModel.getLiveTVModel().getName());
                if (liveChannelModel.getLiveTVModel().isParental_control()) {
                    FavoriteAdapter.ItemHolder.getLockIcon(holder).setVisibility(View.VISIBLE);
                }else {
                    FavoriteAdapter.ItemHolder.getLockIcon(holder).setVisibility(View.INVISIBLE);
                }
                if (liveChannelModel.getLiveTVModel().isFavourite()) {
                    holder.favouriteIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.favouriteIcon.setVisibility(View.INVISIBLE);
                }

            }



            // A new listener is set on each bind. holder and position are captured at bind time.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (listener != null)
                            listener.onItemFocusChange(holder, position, hasFocus);
                        // Records this view before scaling it by 1.09, the FOCUS_SCALE value, so
                        // the next loss of focus on any item can undo the scale and the selected
                        // state.
                        FavoriteAdapter.this.focusedView = viewHolder.itemView;

                        holder.itemView.setScaleX(1.09f);
                        holder.itemView.setScaleY(1.09f);

                        focusedView.setSelected(true);

                    } else if (FavoriteAdapter.this.focusedView != null) {
                        FavoriteAdapter.this.focusedView.setScaleX(1f);
                        FavoriteAdapter.this.focusedView.setScaleY(1f);
                        FavoriteAdapter.this.focusedView.setSelected(false);


                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FavoriteAdapter.this.listener != null) {
                        FavoriteAdapter.this.listener.onItemClick(holder, position, item);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (FavoriteAdapter.this.listener != null) {
                        FavoriteAdapter.this.listener.onItemLongClick(holder, position, item);

                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            // bitmap is non-null only when an empty-icon branch set it, so this re-applies the
            // same local drawable.
            if (bitmap != null) {
                FavoriteAdapter.ItemHolder.getMediaImage(holder).setImageDrawable(bitmap);
            }

        }


    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type; onCreateViewHolder does not read viewType.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when it moves.
        return position;
    }

    /**
     * Looks up the child views of either layout by id. A view missing from the inflated layout
     * leaves its field null.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView mediaImage;
        public final TextView nameText;
        public final View frameView;
        public final ImageView favouriteIcon;
        public final ImageView lockIcon;


        public ItemHolder(View itemView) {
            super(itemView);
            mediaImage = itemView.findViewById(R.id.media_image);
            nameText = itemView.findViewById(R.id.text_name);
            frameView = itemView.findViewById(R.id.frame_vod);
            favouriteIcon = itemView.findViewById(R.id.img_favourite);
            lockIcon = itemView.findViewById(R.id.img_lock);


            // RecyclerView will not recycle this holder, so each row keeps its own views and
            // listeners.
            this.setIsRecyclable(false);
        }

        /**
         * The static accessors take the holder explicitly. onBindViewHolder uses them for image,
         * name and lock, and reads favouriteIcon directly.
         */
        public static ImageView getMediaImage(ItemHolder itemHolder) {
            return itemHolder.mediaImage;
        }

        public static TextView getNameText(ItemHolder itemHolder) {
            return itemHolder.nameText;
        }

        public static ImageView getLockIcon(ItemHolder itemHolder) {
            return itemHolder.lockIcon;
        }
    }

    /**
     * Callbacks from bound items. Each receives the holder and the bind-time position, and the
     * adapter skips the call when listener is null.
     */
    public interface OnItemActionListener {
        void onItemClick(ItemHolder holder, int position, BaseModel item);

        /**
         * Called only when an item gains focus, so hasFocus is always true. Loss of focus is
         * handled inside the adapter and is not forwarded.
         */
        void onItemFocusChange(ItemHolder holder, int position, boolean hasFocus);

        void onItemLongClick(ItemHolder holder, int position, BaseModel item);
    }
}
