/*
 * Shows ModelCommonMenu entries as item_menu tiles and forwards clicks and focus to a
 * DialogListeners.MenuItemClickListener. Items are held as BaseModel and cast on bind, so the list
 * must hold only ModelCommonMenu objects or binding throws ClassCastException. Selection goes by
 * name, not position: each bind compares the entry's menuname with selectedName, so a new
 * selectedName shows on the next rebind.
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
import brinenia.tv.videoplayer.ui.models.ModelCommonMenu;

import java.util.ArrayList;

/**
 * Menu tiles (dashboard, settings, refresh): icon and display name of each ModelCommonMenu. The
 * entry whose menuname equals selectedName starts selected. itemWidth, when above 0, fixes the
 * tile width in pixels; 0 keeps the layout's width.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    public Context context;
    public ArrayList<BaseModel> items;
    public String selectedName;
    public DialogListeners.MenuItemClickListener listener;
    public int itemWidth;

    public MenuAdapter(Context context, ArrayList<BaseModel> items, String selectedName, DialogListeners.MenuItemClickListener listener, int itemWidth) {
        this.context = context;
        this.items = items;
        this.selectedName = selectedName;
        this.listener = listener;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        // Applied to the layout params of each newly inflated tile, so tiles created earlier keep
        // their old width. For example, itemWidth 240 gives 240-pixel tiles; 0 or a negative value
        // keeps the width from the XML.
        if (itemWidth > 0) view.getLayoutParams().width = itemWidth;
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        ModelCommonMenu menu = (ModelCommonMenu) items.get(position);
        holder.iconView.setImageResource(menu.getMenuicon());
        holder.nameText.setText(menu.getMenudisplayname());
        // The null check comes first, so an entry without a menuname is never selected, and a null
        // selectedName selects no entry.
        holder.itemView.setSelected(menu.getMenuname() != null && menu.getMenuname().equals(selectedName));
        holder.itemView.setOnClickListener(v -> {
            // menu is captured at bind time, while the position is read when the click happens.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition(), menu);
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Only gaining focus is reported, so D-pad movement gives one onItemFocus for each
            // tile entered and none on leaving.
            if (hasFocus && listener != null) listener.onItemFocus(holder.getAdapterPosition(), menu);
        });
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameText;

        public MenuViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_menu_icon);
            nameText = itemView.findViewById(R.id.txt_menu_name);
        }
    }
}
