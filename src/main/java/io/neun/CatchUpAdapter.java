/*
 * Shows each CatchupShowModel of the given list as a cardview_catchup_show row and hands clicks
 * and focus gains to one CatchUpClickCallback. The adapter keeps the caller's list itself, not a
 * copy, and getItemCount reads its size on every call. After changing that list, the caller must
 * notify the adapter before rows match it again. Start and end are displayed exactly as stored,
 * with no reformatting.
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

import brinenia.tv.videoplayer.ui.models.CatchupShowModel;

import java.util.ArrayList;

/**
 * Archived shows of one channel: title and "start - end". Clicks and focus gains go to the
 * callback with the row position.
 */
public class CatchUpAdapter extends RecyclerView.Adapter<CatchUpAdapter.CatchUpViewHolder> {
    public Context context;
    public ArrayList<CatchupShowModel> shows;
    public CatchUpClickCallback callback;

    /**
     * fullScreen is accepted but not kept; a null shows list would make getItemCount throw.
     */
    public CatchUpAdapter(Context context, ArrayList<CatchupShowModel> shows, boolean fullScreen, CatchUpClickCallback callback) {
        this.context = context;
        this.shows = shows;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return shows.size();
    }

    @NonNull
    @Override
    public CatchUpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CatchUpViewHolder(LayoutInflater.from(context).inflate(R.layout.cardview_catchup_show, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CatchUpViewHolder holder, int position) {
        CatchupShowModel show = shows.get(position);
        holder.showName.setText(show.getProgramTitle());
        // For start "A" and end "B" the row reads "A - B"; null values print as "null".
        holder.showTime.setText(String.format("%s - %s", show.getStart(), show.getEnd()));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not at bind time, so it follows later
            // moves; during a pending layout it can be RecyclerView.NO_POSITION (-1).
            if (callback != null) callback.onItemClick(holder, holder.getAdapterPosition());
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Only focus gains reach the callback; focus losses are dropped.
            if (hasFocus && callback != null) callback.onItemSelected(holder, holder.getAdapterPosition());
        });
    }

    public interface CatchUpClickCallback {
        void onItemClick(CatchUpViewHolder holder, int position);

        void onItemSelected(CatchUpViewHolder holder, int position);
    }

    public static class CatchUpViewHolder extends RecyclerView.ViewHolder {
        public final TextView showName;
        public final TextView showTime;

        public CatchUpViewHolder(View itemView) {
            super(itemView);
            showName = itemView.findViewById(R.id.text_show_name);
            showTime = itemView.findViewById(R.id.text_show_time);
        }
    }
}
