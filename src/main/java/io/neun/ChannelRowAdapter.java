/*
 * Shows live, movie or series categories in list_item_category_bignormal rows. The name and lock
 * flag are read through whichever of the three model types the item is. Each bind ends by handing
 * the row's icon and lock views to the RowCallback, so the caller can adjust them after the
 * adapter has set them. Clicks and focus gains go to the same callback.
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

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import java.util.ArrayList;

/**
 * Category rows of the parental-control lists (live, movie or series categories): the category
 * name and a lock icon shown while the category is locked.
 */
public class ChannelRowAdapter extends RecyclerView.Adapter<ChannelRowAdapter.RowViewHolder> {
    public Context context;
    public ArrayList<BaseModel> items;
    public String type;
    public RowCallback callback;

    /**
     * type is stored but not read by this adapter; the boolean and the last argument are ignored.
     */
    public ChannelRowAdapter(Context context, ArrayList<BaseModel> items, String type, RowCallback callback, boolean unused, Object unusedListener) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_category_bignormal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        BaseModel item = items.get(position);
        // For an item of none of the three types the name text is left as the recycled view had
        // it, and the lock stays hidden.
        boolean locked = false;
        if (item instanceof LiveChannelModel) {
            holder.nameText.setText(((LiveChannelModel) item).getCategory_name());
            locked = ((LiveChannelModel) item).isParental_control();
        } else if (item instanceof VodModel) {
            holder.nameText.setText(((VodModel) item).getCategory_name());
            locked = ((VodModel) item).isParental_control();
        } else if (item instanceof SeriesModel) {
            holder.nameText.setText(((SeriesModel) item).getCategory_name());
            locked = ((SeriesModel) item).isParental_control();
        }
        // INVISIBLE keeps the lock's space, so names line up whether locked or not.
        holder.lockIcon.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time and can be NO_POSITION (-1) during a pending
            // layout; item is the one captured at bind time.
            if (callback != null) callback.onItemClick(holder.getAdapterPosition(), item, v, holder);
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Only focus gains are reported.
            if (hasFocus && callback != null) callback.onItemFocus(holder.getAdapterPosition(), item);
        });
        // Called on every bind and after the visibility above is set, so anything the callback
        // changes on the icon or lock wins. It receives the bind-time position, not
        // getAdapterPosition().
        if (callback != null) callback.onBindItem(position, item, holder, holder.iconView, holder.lockIcon);
    }

    public interface RowCallback {
        void onItemClick(int position, BaseModel basemodel, View view, RecyclerView.ViewHolder holder);

        void onItemFocus(int position, BaseModel basemodel);

        void onBindItem(int position, BaseModel basemodel, RecyclerView.ViewHolder holder, ImageView poster, ImageView poster_overlay);
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView iconView;
        public final ImageView lockIcon;

        public RowViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtcatname);
            iconView = itemView.findViewById(R.id.iv_chicon);
            lockIcon = itemView.findViewById(R.id.iv_lock);
        }
    }
}
