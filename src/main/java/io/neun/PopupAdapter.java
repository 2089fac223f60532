/*
 * Shows each element of a list of any type as text in a layout_popup_item row. The label comes
 * from String.valueOf, so the element's toString sets the text and a null element shows as null. A
 * null list counts as empty. A click passes the holder and its position, and the listener looks up
 * the item itself.
 */
package io.neun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import java.util.List;

/**
 * Rows of a popup menu, one label each; a click reports the row's position.
 */
public class PopupAdapter extends RecyclerView.Adapter<PopupAdapter.PopupViewHolder> {
    public final Context context;
    public final List<?> items;
    public final PopupItemListener listener;

    public PopupAdapter(Context context, List<?> items, PopupItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public PopupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopupViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_popup_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PopupViewHolder holder, int position) {
        holder.textView.setText(String.valueOf(items.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the row is being removed;
                    // it is passed on without a check.
                    listener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With a null list this returns 0, so onBindViewHolder is never called and can index items
        // without a null check.
        return items == null ? 0 : items.size();
    }

    public static class PopupViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public PopupViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_popup_item);
        }
    }

    public interface PopupItemListener {
        void onItemClick(PopupViewHolder holder, int position);
    }
}
