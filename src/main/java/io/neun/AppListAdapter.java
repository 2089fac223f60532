/*
 * A RecyclerView adapter that turns each ExternalPlayerModel into a cell, using the model's name
 * and the icon the package manager holds for its package name. Holders are reused, so each bind
 * resets the text, the icon and both listeners.
 */
package io.neun;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;

import java.util.List;

/**
 * Grid cells of the installed-apps screen: app icon and label. Clicks and focus gains go to the
 * listener with the cell position.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public Context context;
    public List<ExternalPlayerModel> apps;
    public OnAppClickListener listener;

    public AppListAdapter(Context context, List<ExternalPlayerModel> apps, OnAppClickListener listener) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // apps must be non-null; an empty list shows no cells.
        return apps.size();
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        ExternalPlayerModel app = apps.get(position);
        holder.nameText.setText(app.getPlayer_name());
        try {
            // Throws NameNotFoundException when no installed app has that package name.
            holder.iconView.setImageDrawable(context.getPackageManager().getApplicationIcon(app.getPlayer_package_name()));
        } catch (PackageManager.NameNotFoundException e) {
            // Clearing the image keeps a recycled holder from showing the previous app's icon.
            holder.iconView.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it stays right after items move. It can be
            // RecyclerView.NO_POSITION (-1) once the item is removed.
            if (listener != null) listener.onAppClick(holder, holder.getAdapterPosition());
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Only focus gains reach the listener; losing focus is ignored.
            if (hasFocus && listener != null) listener.onAppFocused(holder, holder.getAdapterPosition());
        });
    }

    public interface OnAppClickListener {
        void onAppClick(AppViewHolder holder, int position);

        void onAppFocused(AppViewHolder holder, int position);
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameText;

        public AppViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused on every bind.
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameText = itemView.findViewById(R.id.txt_app_name);
        }
    }
}
