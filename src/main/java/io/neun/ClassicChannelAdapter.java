/*
 * Binds live TV channels, each paired with its programme guide, into RecyclerView rows that show
 * the name, number, logo, status icons and the current programme with a progress bar. Binding a
 * row starts small background tasks for the guide lookup and the recording check, and their
 * results are written into the row on the main thread. A tap marks one row selected, stores its
 * position and rebinds every row. A long press loads external players from the repository and
 * opens a popup whose choices toggle favourite or archive state, remove a history entry, open
 * catch-up, or hand a player choice to the listener. Favourite and archive changes go to
 * ContentRepository first, then to the channel model and then to the row.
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
import brinenia.tv.videoplayer.ui.activities.LiveTVActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.request.RequestOptions;

/**
 * Rows are read from the caller's list, and popup actions that remove rows change that same list,
 * so the caller sees each removal.
 */
public class ClassicChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ClassicChannelAdapter";
    private final int viewTypeClassic = 1;
    private final int viewTypeAlternate = 2;
    boolean initialized = false;
    /**
     * Position of the last tapped row. It stays -1 until a tap, and while it is -1 the row whose
     * name matches the saved last channel name is the one selected on bind.
     */
    int selectedPosition = -1;
    TextView titleView;
    /**
     * Popup from the latest long press. It is dismissed before a new one is built, so one shows at
     * a time, and dismissed again after any item is chosen.
     */
    PopupWindow popupWindow;
    ConnectionInfoModel connectionInfo;
    LiveChannelModel lastPlayedChannel;
    private Context context;
    /**
     * Stored as given, not copied, so removals in removeRecentEntry and setArchive change the
     * caller's list in place.
     */
    private List<LiveChannelWithEpgModel> channels;
    private boolean isClassic;
    private OnChannelActionListener listener;
    private LiveChannelWithEpgModel currentChannel;
    private LayoutInflater inflater;
    /**
     * Row view currently marked selected. It is cleared before another row is marked, so at most
     * one row keeps the selected state through this field.
     */
    private View selectedView;
    /**
     * Names matched by substring against each channel name to decide the catch-up icon. The
     * constructor starts it as an empty list.
     */
    private List<String> recordingNames;

    public ClassicChannelAdapter(Context context, List<LiveChannelWithEpgModel> channels, LiveChannelWithEpgModel currentChannel, boolean isClassic, OnChannelActionListener listener, ConnectionInfoModel connectionInfo) {

        this.context = context;
        this.channels = channels;
        this.listener = listener;
        this.isClassic = isClassic;
        this.currentChannel = currentChannel;
        this.inflater = LayoutInflater.from(context);
        this.recordingNames = new ArrayList<>();
        AppUtils.log("currentRecording123_", Arrays.toString(new List[]{recordingNames}));
        this.connectionInfo = connectionInfo;
    }

    /**
     * Callbacks the adapter makes from click handlers and task completions, all on the main
     * thread. The listener may be null, and every call site checks for that first.
     */
    public interface OnChannelActionListener {
        void onChannelClicked(RecyclerView.ViewHolder vh, LiveChannelModel channel, int position);

        /**
         * isChannel is false for the default or internal player labels and true for any other
         * player label containing a dot.
         */
        void onPopupAction(RecyclerView.ViewHolder vh, LiveChannelModel channel, int position, String action, boolean isChannel);

        /**
         * Called with the row position after a favourite change has been stored and shown in the
         * row.
         */
        void onChannelUpdated(int position);
    }

    /**
     * Looks up the row's child views once, so later binds reuse them without searching the layout
     * again.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        private final TextView epgView;
        private final ProgressBar epgProgress;
        private final TextView numView;
        private final RelativeLayout epgDetailLayout;
        private final ImageView logoView;
        private final ImageView catchUpIcon;
        private final ImageView favouriteIcon;
        private final ImageView lockIcon;
        private final ImageView recordingIcon, archiveIcon;

        ChannelViewHolder(View item) {
            super(item);
            nameView = item.findViewById(R.id.text_channel_name);
            epgView = item.findViewById(R.id.text_current_epg_programme);
            epgProgress = item.findViewById(R.id.progressBar_epg);
            numView = item.findViewById(R.id.text_num);
            epgDetailLayout = item.findViewById(R.id.relative_epg_detail);
            logoView = item.findViewById(R.id.channel_logo);
            catchUpIcon = item.findViewById(R.id.img_catch_up);
            favouriteIcon = item.findViewById(R.id.img_favourite);
            lockIcon = item.findViewById(R.id.img_lock);
            recordingIcon = item.findViewById(R.id.img_recording);
            archiveIcon = item.findViewById(R.id.img_archive);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, so the per-position types from getItemViewType
        // change which holders are reused, not how rows look.
        View view = inflater.inflate(R.layout.cardview_channel_classic_purple, parent, false);
        return new ChannelViewHolder(view);
    }


    @SuppressLint("StaticFieldLeak")
    private void updateFavourite(final String action, final LiveChannelModel channel, final ChannelViewHolder holder, final int pos_) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "doInBackground: liveChannelModel" + channel);
                    ContentRepository.initInstance(context).setLiveChannelFavouriteAlt(channel.getConnection_id(), channel.getStream_id(), true);
                    channel.setFavourite(true);
                } else {
                    ContentRepository.initInstance(context).setLiveChannelFavouriteAlt(channel.getConnection_id(), channel.getStream_id(), false);
                    channel.setFavourite(false);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (action.equalsIgnoreCase("add")) {
                    holder.favouriteIcon.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new FavouriteEvent(pos_, true, channel));
                    Toast.makeText(context, context.getResources().getString(R.string.str_added_to_favourite), Toast.LENGTH_SHORT).show();
                } else {
                    holder.favouriteIcon.setVisibility(View.GONE);
                    EventBus.getDefault().post(new FavouriteEvent(pos_, false, channel));
                    Toast.makeText(context, context.getResources().getString(R.string.str_remove_from_favourite1), Toast.LENGTH_SHORT).show();
                }

                if (listener != null) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    listener.onChannelUpdated(pos_);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder_, final int position) {
        if (holder_ instanceof ChannelViewHolder) {

            final ChannelViewHolder holder = (ChannelViewHolder) holder_;
            final LiveChannelWithEpgModel channelWithEpgModel = channels.get(position);
            final LiveChannelModel channel = channelWithEpgModel.getLiveTVModel();
            holder.nameView.setText(channel.getName());
            holder.numView.setText(String.format("%d", channel.getNum()));

            // Tags the icon with this channel before the async check, so a late result for a
            // recycled row can be told apart and dropped.
            bindRecordingIcon(channel, holder);


            AppUtils.log("stream_icon123", String.valueOf(channel.getStream_icon()));
            // Only icon values containing "http" are loaded. The generic TV drawable serves as
            // both the placeholder and the error image.
            if (channel.getStream_icon() != null && channel.getStream_icon().contains("http")) {
                AppUtils.log("stream_icon123", String.valueOf(channel.getStream_icon()));
                RequestOptions imgOptions = new RequestOptions();
                imgOptions.placeholder(R.drawable.ic_tvic);
                imgOptions.error(R.drawable.ic_tvic);
                com.bumptech.glide.Glide.with(context).load(channel.getStream_icon()).apply(imgOptions).into(holder.logoView);
            }
            // Shows the catch-up icon when any stored recording name contains the channel name,
            // stopping at the first match. An empty list hides the icon.
            if (recordingNames.size() > 0) {
                for (int i = 0; i < recordingNames.size(); i++) {
                    if (recordingNames.get(i).contains(channel.getName())) {
                        holder.catchUpIcon.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                holder.catchUpIcon.setVisibility(View.GONE);
            }

            if (channel.isFavourite()) {
                holder.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.favouriteIcon.setVisibility(View.GONE);
            }
            if (channel.isChannelarchive()) {
                holder.archiveIcon.setVisibility(View.VISIBLE);
            } else {
                holder.archiveIcon.setVisibility(View.GONE);
            }
            if (channel.isParental_control()) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }
            // The guide lookup runs in the background, so the programme title and progress appear
            // only after this method has returned.
            bindEpgProgress(channelWithEpgModel, holder);
            // Before any tap, selection follows the saved last-played channel name, and an empty
            // saved name never matches. For example, a saved name "News 24" selects the row whose
            // channel has exactly that name, focuses it and unmarks the previous selectedView.
            if (selectedPosition == -1 && !MyApplication.getPref().getLastChannelName().equals("") && MyApplication.getPref().getLastChannelName().equals(channelWithEpgModel.getLiveTVModel().getName())) {
                if (selectedView != null)
                    selectedView.setSelected(false);
                holder.itemView.requestFocus();
                holder.itemView.setSelected(true);
                Log.e(TAG, "onBindViewHolder_ : channel is matched---------------" + position);
                selectedView = holder.itemView;
                holder.nameView.setTextColor(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));
            } else if (selectedPosition == position) {
                if (selectedView != null)
                    selectedView.setSelected(false);
                holder.itemView.requestFocus();
                holder.itemView.setSelected(true);
                selectedView = holder.itemView;
                holder.nameView.setTextColor(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));
            } else {
                holder.nameView.setTextColor(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));
            }
            // When focus leaves the last-played channel, its name takes the selected-channel
            // colour. When any row gains focus, its name turns white and is marked selected.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.nameView.setSelected(true);
                        if (holder_ instanceof ChannelViewHolder) {
                            holder.nameView.setTextColor(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));
                        }
                    } else {
                        holder.nameView.setSelected(false);
                        if (holder_ instanceof ChannelViewHolder) {
                            if (!MyApplication.getPref().getLastChannelName().equals("") && MyApplication.getPref().getLastChannelName().equals(channelWithEpgModel.getLiveTVModel().getName())) {
                                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.text_selected_channel));
                            }
                        }
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unmarks the previously selected row before marking this one, so only one
                    // selected row is kept in selectedView.
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                        holder.nameView.setTextColor(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));
                    }
                    holder.nameView.setSelected(true);
                    selectedView = holder.itemView;
                    if (currentChannel != null) {
                        currentChannel = channelWithEpgModel;
                    }
                    selectedView.setSelected(true);
                    // Stores the position, then rebinds every row so the selection branch above
                    // applies it. The listener is told only after that.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onChannelClicked(holder_, channel, position);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    loadExternalPlayers(view, holder, channel, channelWithEpgModel, position);
                    // Returning true consumes the long press, so it does not also fire the click
                    // handler.
                    return true;
                }
            });

        }
    }

    // every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id moves to another channel whenever a row is removed from
        // the list.
        return position;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @SuppressLint("StaticFieldLeak")
    private void bindEpgProgress(final LiveChannelWithEpgModel channelWithEpgModel, final ChannelViewHolder holder) {
        new AsyncTask<Void, Void, Void>() {
            private EPGModel currentEpg;

            @Override
            protected Void doInBackground(Void... voids) {
                if (channelWithEpgModel.getEpg_list() != null) {
                    for (int i = 0; i < channelWithEpgModel.getEpg_list().size(); i++) {
                        EPGModel epgModel = channelWithEpgModel.getEpg_list().get(i);
                        if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                            currentEpg = epgModel;
                            break;
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (currentEpg != null) {
                    holder.epgView.setText(currentEpg.getProgramme_title());
                    // The programme title is visible only while the host LiveTVActivity's current
                    // fragment is a LiveFullScreenFragment.
                    if (context instanceof LiveTVActivity && ((LiveTVActivity) context).currentFragment instanceof LiveFullScreenFragment) {
                        holder.epgView.setVisibility(View.VISIBLE);
                    } else {
                        holder.epgView.setVisibility(View.GONE);
                    }
                    // The bar's max is the programme length in milliseconds and its progress is
                    // the time since the start, both cast to int. For example, a programme that
                    // began 10 minutes ago and lasts 30 gives max 1,800,000 and progress 600,000,
                    // a third of the bar. When isClassic is false, the detail layout is left
                    // unchanged.
                    if (isClassic) {
                        final long start = currentEpg.getStart_time();
                        final long total = currentEpg.getEnd_time() - start;
                        final long elapsed = System.currentTimeMillis() - start;
                        holder.epgProgress.setMax((int) total);
                        holder.epgProgress.setProgress((int) elapsed);
                        holder.epgDetailLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.epgDetailLayout.setVisibility(View.GONE);
                    holder.epgView.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    private void bindRecordingIcon(final LiveChannelModel channel, final ChannelViewHolder holder) {
        holder.recordingIcon.setTag(channel);
        new AsyncTask<Void, Void, Void>() {
            private boolean hasRecording = false;

            @Override
            protected Void doInBackground(Void... voids) {
                hasRecording = ContentRepository.initInstance(context).hasRecordingForChannel(channel.getConnection_id(), channel.getName());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The holder may have been rebound to another channel while the query ran. Its tag
                // then differs, and the stale result is ignored.
                if (holder.recordingIcon.getTag() != channel) {
                    return;
                }
                if (hasRecording) {
                    holder.recordingIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.recordingIcon.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadExternalPlayers(final View v, final ChannelViewHolder holder, final LiveChannelModel channel, final LiveChannelWithEpgModel channelWithEpgModel, final int position) {
        new AsyncTask<Void, Void, Void>() {
            private List<ExternalPlayerModel> externalPlayers;

            @Override
            protected Void doInBackground(Void... voids) {
                externalPlayers = ContentRepository.initInstance(context).listExternalPlayers();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showPopupMenu(v, externalPlayers, holder, channelWithEpgModel, channel, position);

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a fresh popup for the channel, fills a list of text choices and acts on the chosen
     * label. Any earlier popup is dismissed first.
     */
    private void showPopupMenu(final View v, final List<ExternalPlayerModel> externalPlayers, final ChannelViewHolder holder, final LiveChannelWithEpgModel channelWithEpgModel, final LiveChannelModel channel, final int position) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupLayout = inflater.inflate(R.layout.layout_popup, null);

        MyApplication.getremoteconfig();

        RecyclerView recyclerViewPopup = popupLayout.findViewById(R.id.recycler_popup);
        recyclerViewPopup.setLayoutManager(new LinearLayoutManager(context));

        // initialize popup window
        popupWindow = new PopupWindow(
                popupLayout,
                (int) context.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );


        // Items are added in this order: the archive toggle, the favourite toggle, catch-up when
        // the host is LiveTVActivity and tv_archive is "1", and close last. A null channel yields
        // only the close item.
        final ArrayList<String> popupItems = new ArrayList<>();

        if (channel != null) {
            if (!channel.isChannelarchive()) {
                popupItems.add(context.getString(R.string.str_addarchive));
            } else {
                popupItems.add(context.getString(R.string.str_removearchive));
            }
            if (channel.isFavourite()) {
                popupItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                popupItems.add(context.getString(R.string.str_add_to_favourite));
            }
            if (context instanceof LiveTVActivity && "1".equals(channel.getTv_archive())) {
                popupItems.add(context.getString(R.string.str_cloud_catchup));
            }
        }
        popupItems.add(context.getString(R.string.popup_close));
        recyclerViewPopup.setAdapter(new PopupAdapter(context, popupItems, new PopupAdapter.PopupItemListener() {
            @Override
            public void onItemClick(PopupAdapter.PopupViewHolder popupHolder, int itemPosition) {
                // Choices are dispatched by comparing the clicked label with resource strings and
                // player constants, so every label must stay distinct.
                final String clickText = popupItems.get(itemPosition);
                String streamUrl = null;
                ConnectionInfoModel connectionInfo = null;

                // A stream id containing "http" is used directly as the URL. Otherwise the URL is
                // built from the activity's connection as a live m3u8 stream, and it stays null
                // when the host is not LiveTVActivity or has no connection.
                if (channel != null && channel.getStream_id().contains("http")) {
                    streamUrl = channel.getStream_id();
                } else if (channel != null) {
                    if (context instanceof LiveTVActivity) {
                        connectionInfo = ((LiveTVActivity) context).connectionInfo;
                    }
                    if (connectionInfo != null) {
                        streamUrl = CommonMethods.buildStreamUrl(context, connectionInfo, "live", channel.getStream_id(), "m3u8");
                    }
                }
                if (clickText.equals(context.getString(R.string.longpressed_popup_play))) {
                    // nothing to do for play here
                } else if (clickText.equals(context.getString(R.string.dialog_start_recording))) {
                    // Recording needs a connection as well as a URL, so a channel whose stream id
                    // is already a URL does not reach startRecording here.
                    if (streamUrl != null && connectionInfo != null) {
                        startRecording(channel, channel.getName(), streamUrl, connectionInfo);
                    }
                } else if (clickText.equals(context.getString(R.string.str_remove_from_favourite))) {
                    updateFavourite("remove", channel, holder, position);
                } else if (clickText.equals(context.getString(R.string.str_add_to_favourite))) {
                    updateFavourite("add", channel, holder, position);
                } else if (clickText.equals(AppConstants.DEFAULT_PLAYER) || clickText.equals(AppConstants.INTERNAL_PLAYER) || clickText.contains(".")) {
                    Log.e(TAG, "onClick: clickText:" + clickText);
                    if (listener != null) {
                        if (clickText.equals(AppConstants.DEFAULT_PLAYER) || clickText.equals(AppConstants.INTERNAL_PLAYER)) {
                            listener.onPopupAction(holder, channel, position, clickText, false);
                        } else {
                            listener.onPopupAction(holder, channel, position, clickText, true);
                        }
                    }
                } else if (clickText.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                    // The position passed on is the one captured at bind time for this row.
                    removeRecentEntry(channel, position);
                } else if (clickText.equals(context.getString(R.string.str_cloud_time_shift))) {
                    if (context instanceof LiveTVActivity) {
                        showTimeShift(connectionInfo, channelWithEpgModel);
                    }
                } else if (clickText.equals(context.getString(R.string.str_cloud_catchup))) {
                    if (context instanceof LiveTVActivity) {
                        LiveTVActivity.sLiveFlag = true;
                        ((LiveTVActivity) context).showFragment(1);
                    }
                } else if (clickText.equals(context.getString(R.string.str_addarchive))) {
                    // Adding to the archive sets the channel hidden in the repository; see
                    // setArchive.
                    setArchive("add", channel, holder, position);

                } else if (clickText.equals(context.getString(R.string.str_removearchive))) {
                    setArchive("remove", channel, holder, position);

                }
                // Every choice, including close and labels that match no branch, dismisses the
                // popup.
                popupWindow.dismiss();
            }
        }));

        // Shows the popup directly below the anchor view, with no offset.
        if (popupWindow != null && v != null) {
            popupWindow.showAsDropDown(v, 0, 0);
        }
    }

    private void resetState() {
    }

    private void showTimeShift(final ConnectionInfoModel connectionInfo, final LiveChannelWithEpgModel channelWithEpgModel) {
    }

    private void startRecording(LiveChannelModel channel, String name, String url, ConnectionInfoModel connectionInfo) {
    }

    @SuppressLint("StaticFieldLeak")
    private void removeRecentEntry(final LiveChannelModel channel, final int position) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                ContentRepository.initInstance(context).updateHistoryEntry(channel.getConnection_id(), channel.getStream_id(), "live");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                channels.remove(position);
                notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void onConnectionChanged(ConnectionInfoModel connectionInfo) {
    }

    @SuppressLint("StaticFieldLeak")
    private void setArchive(final String action_, final LiveChannelModel channel, final ChannelViewHolder holder, final int pos_) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (action_.equalsIgnoreCase("add")) {
                    Log.e(TAG, "doInBackground: liveChannelModel" + channel);
                    ContentRepository.initInstance(context).setLiveChannelHidden(channel.getConnection_id(), channel.getStream_id(), true);
                    channel.setChannelarchive(true);
                } else {
                    ContentRepository.initInstance(context).setLiveChannelHidden(channel.getConnection_id(), channel.getStream_id(), false);
                    channel.setChannelarchive(false);

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (action_.equalsIgnoreCase("add")) {
                    holder.archiveIcon.setVisibility(View.VISIBLE);
                    // With the remove-on-archive preference on, the archived row is removed from
                    // the shared list at once.
                    if (MyApplication.getInstance().getPrefManager().shouldRemoveOnArchive()) {
                        channels.remove(pos_);
                        notifyItemRemoved(pos_);
                        notifyItemRangeRemoved(pos_, getItemCount());
                        notifyDataSetChanged();

                    }
                } else {
                    holder.archiveIcon.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
