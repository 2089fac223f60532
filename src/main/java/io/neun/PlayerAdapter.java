/*
 * Binds ExternalPlayerModel entries into item_app rows: the player's name and the icon of the app
 * whose package the model names. The icon is looked up through PackageManager on every bind.
 * Click, long press and focus changes, both gained and lost, go to one PlayerItemListener with the
 * position read at event time.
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
 * Rows of the player dialogs: the player's name with its app icon when the package is installed.
 * Click, long press and focus go to the listener with the row position.
 */
public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder> {
    public Context context;
    public List<ExternalPlayerModel> players;
    public PlayerItemListener listener;

    public PlayerAdapter(Context context, List<ExternalPlayerModel> players, PlayerItemListener listener) {
        this.context = context;
        this.players = players;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @NonNull
    @Override
    public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerViewHolder holder, int position) {
        ExternalPlayerModel player = players.get(position);
        holder.nameText.setText(player.getPlayer_name());
        try {
            // Looked up on every bind, so a player app installed or removed while the list is open
            // shows the change the next time its row is bound.
            holder.iconView.setImageDrawable(context.getPackageManager().getApplicationIcon(player.getPlayer_package_name()));
        } catch (PackageManager.NameNotFoundException e) {
            // Built-in players have no package of their own and show no icon.
            holder.iconView.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder, holder.getAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) listener.onItemLongPress(holder, holder.getAdapterPosition());
            // Returning true consumes the long press, so no click is also sent when the press
            // ends.
            return true;
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Sent for both gaining and losing focus; hasFocus tells the listener which one
            // happened.
            if (listener != null) listener.onFocusChanged(holder, holder.getAdapterPosition(), hasFocus);
        });
    }

    public interface PlayerItemListener {
        void onItemClick(PlayerViewHolder viewHolder, int position);

        void onItemLongPress(PlayerViewHolder viewHolder, int position);

        void onFocusChanged(PlayerViewHolder viewHolder, int position, boolean hasFocused);
    }

    public static class PlayerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameText;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameText = itemView.findViewById(R.id.txt_app_name);
        }
    }
}
