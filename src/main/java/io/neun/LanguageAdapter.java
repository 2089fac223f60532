/*
 * Shows each LanguageModel's name in an item_text_list row and keeps one row selected. The
 * selection is held two ways: selectedPosition survives rebinding and recycling, while
 * selectedView lets a click clear the old row's highlight at once, without rebinding the list. A
 * click updates both before the listener gets the holder and its current adapter position.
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

import brinenia.tv.videoplayer.ui.models.LanguageModel;

import java.util.ArrayList;

/**
 * Rows of the language dialog, one language name each. A clicked row stays selected until another
 * row is clicked.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public Context context;
    public ArrayList<LanguageModel> languages;
    public LanguageItemListener listener;
    /**
     * Replaced on each click, and whenever the selected position is bound, so it tracks the view
     * now showing that position.
     */
    public View selectedView;
    /**
     * NO_POSITION is -1, which no row position equals, so every row binds unselected until the
     * first click.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public LanguageAdapter(Context context, ArrayList<LanguageModel> languages, LanguageItemListener listener) {
        this.context = context;
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        holder.nameText.setText(languages.get(position).getName());
        // Set on every bind, true or false, because a recycled view keeps the selected state of
        // the row it showed before.
        holder.itemView.setSelected(position == selectedPosition);
        if (position == selectedPosition) selectedView = holder.itemView;
        holder.itemView.setOnClickListener(v -> {
            if (selectedView != null) selectedView.setSelected(false);
            selectedView = v;
            // Read at click time rather than captured at bind, so the value stays right if items
            // moved after this row was bound.
            selectedPosition = holder.getAdapterPosition();
            v.setSelected(true);
            if (listener != null) listener.onItemClick(holder, holder.getAdapterPosition());
        });
    }

    public interface LanguageItemListener {
        void onItemClick(LanguageViewHolder viewHolder, int position);
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_item);
        }
    }
}
