/*
 * A RecyclerView adapter over the announcement list it is given. It inflates one card layout per
 * holder, fills the card on bind and forwards clicks and focus changes to an optional listener.
 * The list is kept by reference and read at each count and bind, so the caller must notify the
 * adapter after changing it.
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

import brinenia.tv.videoplayer.ui.models.update.AnnaouncementModel;

import java.util.ArrayList;

/**
 * Dashboard announcement cards: banner image, title and description.
 */
public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnouncementViewHolder> {
    public Context context;
    public ArrayList<AnnaouncementModel> announcements;
    public AnnouncementItemListener listener;

    public AnnouncementAdapter(Context context, ArrayList<AnnaouncementModel> announcements, AnnouncementItemListener listener) {
        this.context = context;
        this.announcements = announcements;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no cards.
        return announcements.size();
    }

    @NonNull
    @Override
    public AnnouncementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        return new AnnouncementViewHolder(LayoutInflater.from(context).inflate(R.layout.cardview_announcement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AnnouncementViewHolder holder, int position) {
        AnnaouncementModel announcement = announcements.get(position);
        holder.titleText.setText(announcement.getmAnnounce_title());
        holder.descriptionText.setText(announcement.getMannounce_Description());
        // Glide loads the banner off the main thread, and on a reused holder it replaces the
        // earlier request for the same image view.
        Glide.with(context).load(announcement.getAnnounce_banner()).into(holder.bannerImage);
        // The position is read when the event fires, not captured at bind, so it follows later
        // moves. It is RecyclerView.NO_POSITION (-1) once the item has gone.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder, holder.getAdapterPosition());
        });
        // Both gaining and losing focus are passed on, and hasFocus tells them apart.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (listener != null) listener.onItemFocus(holder, holder.getAdapterPosition(), hasFocus);
        });
    }

    public interface AnnouncementItemListener {
        void onItemClick(AnnouncementViewHolder holder, int position);

        void onItemFocus(AnnouncementViewHolder holder, int position, boolean hasFocus);
    }

    public static class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bannerImage;
        public final TextView titleText;
        public final TextView descriptionText;

        /**
         * Looks the three views up once per holder, so binding doesn't search the view tree.
         */
        public AnnouncementViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.iv_announcement_banner);
            titleText = itemView.findViewById(R.id.txt_announcement_title);
            descriptionText = itemView.findViewById(R.id.txt_announcement_description);
        }
    }
}
