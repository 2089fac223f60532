/*
 * Binds a mixed list of VodModel and SeriesModel items to cardview_vod_item tiles, taking name,
 * cover URL, lock and favourite flags from whichever type the item is. Clicks and focus gains go
 * to an ItemSelectListener with the item and its current position. focusFirst is a one-shot flag:
 * the first time row 0 is bound it requests focus and clears itself. After that, rebinding row 0
 * while scrolling does not pull focus back.
 */
package io.neun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import java.util.List;

/**
 * Movie or series tiles of one category: cover, name, lock and favourite icons. With focusFirst
 * the first tile takes focus when it is first bound.
 */
public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.TileViewHolder> {
    public Context context;
    public List<BaseModel> items;
    public ItemSelectListener listener;
    public boolean focusFirst;

    /**
     * requestFor is accepted but not stored; items is kept by reference, so the caller's later
     * changes show up only after a notify call.
     */
    public CategoryAdapter2(Context context, List<BaseModel> items, ItemSelectListener listener, boolean focusFirst, String requestFor) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.focusFirst = focusFirst;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileViewHolder(LayoutInflater.from(context).inflate(R.layout.cardview_vod_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TileViewHolder holder, int position) {
        BaseModel item = items.get(position);
        // An item that is neither type keeps a null name and icon and shows neither the lock nor
        // the favourite icon.
        String name = null, icon = null;
        boolean locked = false, favourite = false;
        if (item instanceof VodModel) {
            VodModel vod = (VodModel) item;
            name = vod.getName();
            icon = vod.getStream_icon();
            locked = vod.isParental_control();
            favourite = vod.isFavourite();
        } else if (item instanceof SeriesModel) {
            SeriesModel series = (SeriesModel) item;
            name = series.getName();
            icon = series.getStream_icon();
            locked = series.isParental_control();
            favourite = series.isFavourite();
        }
        holder.nameText.setText(name);
        // INVISIBLE rather than GONE keeps the icon's space, so the tile layout does not shift
        // between locked and unlocked items.
        holder.lockIcon.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);
        holder.favouriteIcon.setVisibility(favourite ? View.VISIBLE : View.INVISIBLE);
        // The same cover_vod drawable is used while loading, on failure and for a null URL, so a
        // tile is never left without a cover.
        Glide.with(context).load(icon).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(holder.mediaImage);
        // The item is captured at bind time while the position is read at click time; after a move
        // without rebinding the two can disagree.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClicked(item, holder.getAdapterPosition());
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && listener != null) listener.onItemFocused(item, holder.getAdapterPosition());
        });
        // The flag is cleared before requestFocus, so only one bind ever takes focus. It is not
        // restored if the adapter is reused.
        if (focusFirst && position == 0) {
            focusFirst = false;
            holder.itemView.requestFocus();
        }
    }

    public interface ItemSelectListener {
        void onItemClicked(BaseModel baseModel, int position);

        void onItemFocused(BaseModel baseModel, int position);
    }

    public static class TileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mediaImage;
        public final TextView nameText;
        public final ImageView lockIcon;
        public final ImageView favouriteIcon;

        public TileViewHolder(View itemView) {
            super(itemView);
            mediaImage = itemView.findViewById(R.id.media_image);
            nameText = itemView.findViewById(R.id.text_name);
            lockIcon = itemView.findViewById(R.id.img_lock);
            favouriteIcon = itemView.findViewById(R.id.img_favourite);
        }
    }
}
