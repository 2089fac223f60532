/*
 * Adapter that shows each string of names in the single-text row layout. It forwards clicks and
 * focus changes to an ItemClickListener, together with the holder's current adapter position. It
 * keeps no selection of its own; the listener decides what a click means.
 */
package io.neun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import java.util.ArrayList;

/**
 * A plain list of names (the server picker of the login screen); clicks and focus changes go to
 * the listener with the row position.
 */
public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.ItemHolder> {
    public Context context;
    /**
     * The list is held by reference; getItemCount reads its size on each call, so edits to the
     * list show once the adapter is notified.
     */
    public ArrayList<String> names;
    public ItemClickListener listener;

    public TextListAdapter(Context context, ArrayList<String> names, ItemClickListener listener) {
        this.context = context;
        this.names = names;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_text_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.nameText.setText(names.get(position));
        holder.itemView.setOnClickListener(v -> {
            // A null listener makes the row inert. The position is read at click time and may be
            // NO_POSITION while the row is being removed.
            if (listener != null) listener.onItemClick(holder, holder.getAdapterPosition());
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Called both when the row gains focus and when it loses it; hasFocus tells which.
            if (listener != null) listener.onItemFocusChanged(holder, holder.getAdapterPosition(), hasFocus);
        });
    }

    public interface ItemClickListener {
        void onItemClick(ItemHolder holder, int position);

        void onItemFocusChanged(ItemHolder holder, int position, boolean hasFocus);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public ItemHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_item);
        }
    }
}
