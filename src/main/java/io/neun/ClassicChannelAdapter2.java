/*
 * Binds live channel models to RecyclerView rows, showing each channel's name, number, logo and
 * status icons, and keeps one row marked as selected. The first selection follows the last played
 * channel name stored in the app preferences. After a click, selectedPosition decides the
 * selection, every row is rebound, and the ChannelActionListener is told. showPlayerPopup and
 * showOptionsPopup open a popup of archive and favourite actions for one channel. Database work
 * runs in AsyncTasks on the thread pool executor, and the row and the shared channels list are
 * updated in onPostExecute on the main thread.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.RadioChannelActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class ClassicChannelAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ClassicChannelAdapter";
    public final int viewTypeChannel = 1;
    public final int viewTypeEmpty = 2;
    /**
     * Held by reference from the constructor, so removals in removeFromRecent and updateArchive
     * also change the caller's list.
     */
    public List<LiveChannelModel> channels;
    /**
     * Row view currently marked selected; it is unselected with setSelected(false) before another
     * row takes its place.
     */
    public View selectedView;
    public LiveChannelModel focusedChannel;
    public Context context;
    public ChannelActionListener listener;
    public boolean classicLayout;
    public LiveChannelModel playingChannel;
    public LayoutInflater inflater;
    public boolean focusPending = false;
    public PopupWindow popupWindow;
    public TextView headerText;
    /**
     * -1 means no row has been clicked yet; in that state onBindViewHolder selects the row whose
     * name equals the stored last channel name. A click sets it to that row's adapter position.
     */
    public int selectedPosition = -1;
    /**
     * Names checked by onBindViewHolder for the catch-up icon; a row matches when any entry
     * contains its channel name. It starts empty in the constructor, and while it is empty every
     * bound row hides the icon.
     */
    public List<String> recordingNames;
    public ConnectionInfoModel connectionInfo;
    /**
     * Keeps the channels list by reference, creates the LayoutInflater once from the context, and
     * starts with an empty recordingNames list.
     */
    public ClassicChannelAdapter2(Context context,
                                  List<LiveChannelModel> channels,
                                   LiveChannelModel playingChannel,
                                   boolean classicLayout,
                                   ChannelActionListener listener,
                                   ConnectionInfoModel connectionInfoModel) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
        this.classicLayout = classicLayout;
        this.playingChannel = playingChannel;
        this.inflater = LayoutInflater.from(context);
        this.recordingNames = new ArrayList<>();
        AppUtils.log("currentRecording123_", Arrays.toString(new List[]{recordingNames}));
        this.connectionInfo=	connectionInfoModel;
    }

    public final void startRecording(LiveChannelModel channel, String channelID, String url, ConnectionInfoModel connectionInfoModel) {
    }


    /**
     * Calls updateHistoryEntry for the channel's connection id and stream id with the type "live"
     * on a background thread, then removes the row at position from channels on the main thread.
     * The position is the one captured when the popup was built, so it must still index the same
     * channel when the task ends.
     */
    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(final LiveChannelModel liveChannelModel, final int position) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                ContentRepository.initInstance(context)
                        .updateHistoryEntry(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(),
                                "live");

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                channels.remove(position);
                // A full rebind is used because every row after the removed one shifts up by one
                // position.
                notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Fills a ChannelViewHolder from channels.get(position); other holder types are left
     * untouched. The favourite, archive and lock icons are each set to VISIBLE or GONE on every
     * bind, so a recycled view does not keep the previous channel's state for them. The recording
     * icon is resolved asynchronously by updateRecordingIcon. The focus and click listeners are
     * attached again on each bind and capture this row's channel and position.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {



        if (holder instanceof ChannelViewHolder) {
            final ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
            final LiveChannelModel channel = channels.get(position);
            viewHolder.nameView.setText(channel.getName());
            // %d prints the channel number as a plain decimal, formatted with the default locale.
            viewHolder.numberView.setText(String.format("%d", channel.getNum()));
            updateRecordingIcon(channel, viewHolder);
            AppUtils.log("stream_icon123", String.valueOf(channel.getStream_icon()));
            // A logo is loaded only when the icon string is non-null and contains "http";
            // otherwise Glide is not called for this row.
            if (channel.getStream_icon()!=null &&channel.getStream_icon().contains("http")) {
                AppUtils.log("stream_icon123", String.valueOf(channel.getStream_icon()));
                // The same drawable serves as the placeholder while loading and as the error image
                // when the load fails.
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                options.placeholder(R.drawable.ic_tvic);
                options.error(R.drawable.ic_tvic);
                com.bumptech.glide.Glide.with(context).load(channel.getStream_icon()).apply(options).into(viewHolder.logoView);


            }
            // Scans for the first recording name that contains the channel name. For example, a
            // recording named "News 24 evening" matches the channel "News 24" and shows the icon.
            if (recordingNames.size() > 0) {
                for (int i = 0; i < recordingNames.size(); i++) {
                    if (recordingNames.get(i).contains(channel.getName())) {
                        viewHolder.catchUpIcon.setVisibility(View.VISIBLE);
                        break;
                    }
                }

            } else {
                viewHolder.catchUpIcon.setVisibility(View.GONE);
            }
            if (channel.isFavourite()) {
                viewHolder.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.favouriteIcon.setVisibility(View.GONE);
            }
            if (channel.isChannelarchive()) {
                viewHolder.archiveIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.archiveIcon.setVisibility(View.GONE);
            }
            if (channel.isParental_control()) {
                viewHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lockIcon.setVisibility(View.GONE);
            }
            // Select the last played channel on first bind, later the clicked position
            if (selectedPosition == -1
                    && !MyApplication.getPref().getLastChannelName().equals("")
                    && MyApplication.getPref().getLastChannelName().equals(channel.getName()
            )) {
                // The previously selected row is unselected before this row becomes selectedView.
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }


                // Focus and the selected state are both set, so the matched row is focused and
                // highlighted as soon as it is bound.
                viewHolder.itemView.requestFocus();
                viewHolder.itemView.setSelected(true);
                Log.e(TAG,
                        "onBindViewHolder_ : channel is matched---------------" + position);

                selectedView = viewHolder.itemView;
                viewHolder.nameView.setTextColor(
                        ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));
            } else {
                // After a click, this branch picks the clicked row during the rebind that
                // notifyDataSetChanged triggers.
                if (selectedPosition == position) {
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    viewHolder.itemView.requestFocus();
                    viewHolder.itemView.setSelected(true);
                    selectedView = viewHolder.itemView;
                    viewHolder.nameView.setTextColor(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));
                } else {
                    viewHolder.nameView.setTextColor(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));
                }
            }

            // Focus toggles the name view's selected state. When focus leaves the row of the last
            // played channel, its name takes the text_selected_channel color; other rows keep
            // their current color.
            viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        viewHolder.nameView.setSelected(true);
                        if (holder instanceof ChannelViewHolder) {
                            viewHolder.nameView.setTextColor(
                                    ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));
                        }
                    } else {
                        viewHolder.nameView.setSelected(false);
                        if (holder instanceof ChannelViewHolder) {
                            if (!MyApplication.getPref().getLastChannelName().equals("") && MyApplication.getPref().getLastChannelName().equals(channel.getName())) {
                                viewHolder.nameView.setTextColor(
                                        ContextCompat.getColor(context, R.color.text_selected_channel));
                            }
                        }
                    }
                }
            });

            // On click, the previous row is unselected and this row becomes selectedView with its
            // position in selectedPosition. All rows are rebound so the selection branch above
            // applies again, and the listener is then given the holder, channel and position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                        viewHolder.nameView.setTextColor(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));
                    }
                    viewHolder.nameView.setSelected(true);
                    selectedView = viewHolder.itemView;
                    // playingChannel is replaced only when it already holds a channel; if the
                    // constructor received null, it stays null.
                    if (playingChannel != null) {
                        playingChannel = channel;
                    }
                    selectedView.setSelected(true);
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onChannelClick(holder, channel, position);
                    }
                }
            });
        }
    }

    // onBindViewHolder sonu

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // Only the classic layout is inflated, whatever classicLayout says.
        View view = inflater.inflate(R.layout.cardview_channel_classic_purple, parent, false);
        return new ChannelViewHolder(view);

    }

    /**
     * Ids equal positions, so an item's id changes whenever a row before it is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position gets its own view type, and onCreateViewHolder ignores it. RecyclerView pools
     * recycled holders by view type, so a holder is reused only for the same position index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Callbacks from the adapter to its host: row clicks, favourite changes after the database
     * write, and player choices from the popup.
     */
    public interface ChannelActionListener {
        void onChannelClick(RecyclerView.ViewHolder holder, LiveChannelModel channel, int position);

        void onFavouriteChanged(int position);

        /**
         * action carries the popup item text; value is false for the built-in player entries and
         * true for an entry naming an external player package.
         */
        void onPopupAction(RecyclerView.ViewHolder holder, LiveChannelModel channel, int position, String action, boolean value);
    }

    /**
     * For action "add" (compared ignoring case), the hidden flag is set in the database; any other
     * action clears it. The same flag is mirrored into the model's channelarchive field. On the
     * main thread the archive icon is then shown or hidden. When the preference to hide archived
     * channels is on, an archived channel's row is also removed from channels.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateArchive(final String action, final LiveChannelModel liveChannelModel, final ChannelViewHolder holder, final int position) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                if (action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "doInBackground: liveChannelModel" + liveChannelModel);
                    ContentRepository.initInstance(context)
                            .setLiveChannelHidden(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), true);

                    liveChannelModel.setChannelarchive(true);
                } else {
                    ContentRepository.initInstance(context)
                            .setLiveChannelHidden(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), false);
                    liveChannelModel.setChannelarchive(false);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (action.equalsIgnoreCase("add")) {
                    holder.archiveIcon.setVisibility(View.VISIBLE);
                    if (MyApplication.getInstance().getPrefManager().isHideArchivedChannels()) {
                        // position must still index this channel; it was captured when the popup
                        // opened.
                        channels.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeRemoved(position, getItemCount());
                        notifyDataSetChanged();

                    }
                } else {
                    holder.archiveIcon.setVisibility(View.GONE);

                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Writes the favourite flag through setLiveChannelFavouriteAlt with the same rule as
     * updateArchive: "add", ignoring case, sets it and anything else clears it. On the main thread
     * it then toggles the favourite icon and posts a FavouriteEvent with the position, the new
     * flag and the model to the default EventBus. Finally it shows a toast and calls
     * onFavouriteChanged on the listener when one is set.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(final String action, final LiveChannelModel liveChannelModel, final ChannelViewHolder holder, final int position) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                if (action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "doInBackground: liveChannelModel" + liveChannelModel);
                    ContentRepository.initInstance(context)
                            .setLiveChannelFavouriteAlt(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), true);

                    liveChannelModel.setFavourite(true);
                } else {
                    ContentRepository.initInstance(context)
                            .setLiveChannelFavouriteAlt(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), false);
                    liveChannelModel.setFavourite(false);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (action.equalsIgnoreCase("add")) {
                    holder.favouriteIcon.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new FavouriteEvent(position, true, liveChannelModel));
                    Toast.makeText(context, context.getResources().getString(R.string.str_added_to_favourite), Toast.LENGTH_SHORT).show();
                } else {
                    holder.favouriteIcon.setVisibility(View.GONE);
                    EventBus.getDefault().post(new FavouriteEvent(position, false, liveChannelModel));
                    Toast.makeText(context, context.getResources().getString(R.string.str_remove_from_favourite1), Toast.LENGTH_SHORT).show();
                }
                if (listener != null) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    listener.onFavouriteChanged(position);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Asks the repository on a background thread whether a recording exists for the channel's
     * connection id and name, then shows or hides the row's recording icon.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateRecordingIcon(final LiveChannelModel channel, final ChannelViewHolder holder) {
        // Tags the icon with the channel, so the result can be matched when the task ends. If the
        // view was rebound to another channel in the meantime, the tag differs and the stale
        // result is dropped.
        holder.recordingIcon.setTag(channel);
        new AsyncTask<Void, Void, Void>() {
            // Carries the lookup result from doInBackground to onPostExecute; it stays false until
            // the query sets it.
            public boolean recordingExists = false;

            @Override
            public Void doInBackground(Void... voids) {
                recordingExists = ContentRepository.initInstance(context).hasRecordingForChannel(channel.getConnection_id(), channel.getName());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Compared by reference, so only the very same model object counts, not an equal
                // one.
                if (holder.recordingIcon.getTag() != channel) {
                    return;
                }
                if (recordingExists) {
                    holder.recordingIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.recordingIcon.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the external player list from the database on a background thread, then opens the
     * options popup with it from onPostExecute on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public final void showPlayerPopup(final View anchor, final ChannelViewHolder holder, final LiveChannelModel channel, final int position) {
        new AsyncTask<Void, Void, Void>() {
            public List<ExternalPlayerModel> externalPlayers;

            @Override
            public Void doInBackground(Void... voids) {
                externalPlayers = ContentRepository
                        .initInstance(context)
                        .listExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showOptionsPopup(anchor, externalPlayers, holder, channel, position);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a popup below anchor for one channel. It lists an archive entry and a favourite
     * entry, each chosen from the channel's current flags and added only when channel is non-null,
     * followed by a close entry. A click compares the item text with string resources and
     * constants, dispatches to the first match, and then dismisses the popup.
     */
    public final void showOptionsPopup(View anchor,
                                  final List<ExternalPlayerModel> models,
                                  final ChannelViewHolder channelHolder,
                                  final LiveChannelModel channel,
                                  final int position) {
        // Only one popup is kept, so a previous one is dismissed before popupWindow is replaced.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View popupView =
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.layout_popup, null);
        MyApplication.getremoteconfig();
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The final true makes the popup focusable, so it takes key and touch input while shown.
        // Its width comes from the popup_dialog_width dimension, and its height wraps the content.
        popupWindow = new PopupWindow(
                popupView,
                (int) context.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        // This list feeds the PopupAdapter and is read back by item position in the click handler.
        // For example, a channel that is not archived but is a favourite gives [str_addarchive,
        // str_remove_from_favourite, popup_close].
        final List<String> items = new ArrayList<>();


        if (channel != null) {
            if (channel.isChannelarchive() == false) {

                items.add(context.getString(R.string.str_addarchive));


            } else {
                items.add(context.getString(R.string.str_removearchive));

            }

            if (channel.isFavourite()) {
                items.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                items.add(context.getString(R.string.str_add_to_favourite));
            }

        }

        items.add(context.getString(R.string.popup_close));

        PopupAdapter adapter = new PopupAdapter(context, items, new PopupAdapter.PopupItemListener() {
            @Override
            public void onItemClick(PopupAdapter.PopupViewHolder holder, int itemPosition) {
                String clickText = items.get(itemPosition);

                // Resolves a stream URL. A stream id containing "http" is used as it is.
                // Otherwise, when the context is a RadioChannelActivity with a connection info,
                // CommonMethods.buildStreamUrl builds the URL with type "live" and extension
                // "m3u8". In every other case it stays null.
                String isInternallyPlayable = null;
                ConnectionInfoModel connectionInfoModel = null;

                if (channel != null && channel.getStream_id().contains("http")) {
                    isInternallyPlayable = channel.getStream_id();
                } else if (channel != null) {
                    if (context instanceof RadioChannelActivity) {
                        // The connection info comes from the hosting activity, not from the
                        // connectionInfo field given to the constructor.
                        connectionInfoModel = ((RadioChannelActivity) context).connectionInfo;
                    }

                    if (connectionInfoModel != null) {
                        isInternallyPlayable = CommonMethods.buildStreamUrl(
                                context,
                                connectionInfoModel,
                                "live",
                                channel.getStream_id(),
                                "m3u8"
                        );
                    }
                }

                // Item texts are compared with localized strings, so matching follows the current
                // locale; branches are tried in order and the first match wins.
                if (clickText.equals(context.getString(R.string.longpressed_popup_play))) {
                    // Play needs no action here
                } else if (clickText.equals(context.getString(R.string.dialog_start_recording))) {
                    // Recording starts only when both a URL and a connection info were resolved
                    // above.
                    if (isInternallyPlayable != null && connectionInfoModel != null) {
                        startRecording(channel, channel.getName(), isInternallyPlayable, connectionInfoModel);
                    }
                } else if (clickText.equals(context.getString(R.string.str_remove_from_favourite))) {
                    updateFavourite("remove", channel, channelHolder, position);
                } else if (clickText.equals(context.getString(R.string.str_add_to_favourite))) {
                    updateFavourite("add", channel, channelHolder, position);
                } else if (clickText.equals(AppConstants.BUILT_IN_PLAYER) || clickText.equals(AppConstants.BUILT_IN_PLAYER_ALT) || clickText.contains(".")) {
                    Log.e(TAG, "onClick: clickText:" + clickText);
                    if (listener != null) {
                        if (clickText.equals(AppConstants.BUILT_IN_PLAYER) || clickText.equals(AppConstants.BUILT_IN_PLAYER_ALT)) {
                            listener.onPopupAction(channelHolder, channel, position, clickText, false);
                        } else {
                            // Entries containing a dot name an external player package
                            listener.onPopupAction(channelHolder, channel, position, clickText, true);
                        }
                    }
                } else if (clickText.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                    removeFromRecent(channel, position);
                } else if (clickText.equals(context.getString(R.string.str_cloud_time_shift))) {
                    if (context instanceof RadioChannelActivity) {
                    }
                } else if (clickText.equals(context.getString(R.string.str_cloud_catchup))) {
                    if (context instanceof RadioChannelActivity) {
                        RadioChannelActivity.debugEnabled = true;
                    }
                } else if (clickText.equals(context.getString(R.string.str_addarchive))) {
                    updateArchive("add", channel, channelHolder, position);
                } else if (clickText.equals(context.getString(R.string.str_removearchive))) {
                    updateArchive("remove", channel, channelHolder, position);
                }
                // Dismiss the popup window
                popupWindow.dismiss();
            }
        });

        recyclerView.setAdapter(adapter);
        // The popup is shown only when an anchor view is given; with a null anchor it is built but
        // not displayed.
        if (popupWindow != null && anchor != null) {
            popupWindow.showAsDropDown(anchor, 0, 0);
        }

    }

    /**
     * Looks up each child view of the inflated row once by id, so binding does not search the view
     * tree on every call.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView epgView;
        public final ProgressBar epgProgress;
        public final TextView numberView;
        public final RelativeLayout epgDetail;
        public final ImageView logoView;
        public final ImageView catchUpIcon;
        public final ImageView favouriteIcon;
        public final ImageView lockIcon;
        public final ImageView recordingIcon;
        public final ImageView archiveIcon;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_channel_name);
            epgView = itemView.findViewById(R.id.text_current_epg_programme);
            epgProgress = itemView.findViewById(R.id.progressBar_epg);
            numberView = itemView.findViewById(R.id.text_num);
            epgDetail = itemView.findViewById(R.id.relative_epg_detail);
            logoView = itemView.findViewById(R.id.channel_logo);
            catchUpIcon = itemView.findViewById(R.id.img_catch_up);
            favouriteIcon = itemView.findViewById(R.id.img_favourite);
            lockIcon = itemView.findViewById(R.id.img_lock);
            recordingIcon = itemView.findViewById(R.id.img_recording);
            archiveIcon = itemView.findViewById(R.id.img_archive);
        }
    }
}
