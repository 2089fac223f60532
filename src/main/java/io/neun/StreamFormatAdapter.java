/*
 * Adapter for the stream-format dialog list that inflates one text row per entry of formats and
 * reports clicks and focus changes to a StreamFormatListener. Clicking a row moves the selected
 * flag from the previously clicked view to this one before the listener is called, so the new
 * selection already shows when the listener runs.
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
 * Rows of the stream-format dialog, one label per format. A clicked row stays selected until
 * another row is clicked.
 */
public class StreamFormatAdapter extends RecyclerView.Adapter<StreamFormatAdapter.StreamFormatViewHolder> {
    public Context context;
    public ArrayList<String> formats;
    public StreamFormatListener listener;
    /**
     * The row view last clicked, or null before the first click; only the click handler changes
     * it.
     */
    public View selectedView;

    public StreamFormatAdapter(Context context, ArrayList<String> formats, StreamFormatListener listener) {
        this.context = context;
        this.formats = formats;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return formats.size();
    }

    @NonNull
    @Override
    public StreamFormatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StreamFormatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StreamFormatViewHolder holder, int position) {
        holder.nameText.setText(formats.get(position));
        // Listeners are set again on every bind, replacing those left from the view's previous
        // row.
        holder.itemView.setOnClickListener(v -> {
            if (selectedView != null) selectedView.setSelected(false);
            selectedView = v;
            v.setSelected(true);
            // The position is read when the click happens rather than captured at bind time, so it
            // follows later moves; it can be RecyclerView.NO_POSITION while the row is being
            // removed.
            if (listener != null) listener.onItemClick(holder, holder.getAdapterPosition());
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (listener != null) listener.onFocusChanged(holder, holder.getAdapterPosition(), hasFocus);
        });
    }

    public interface StreamFormatListener {
        void onItemClick(StreamFormatViewHolder viewHolder, int position);

        void onFocusChanged(StreamFormatViewHolder viewHolder, int position, boolean hasFocused);
    }

    public static class StreamFormatViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public StreamFormatViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_item);
        }
    }
}
