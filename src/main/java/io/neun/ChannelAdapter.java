/*
 * Shows live TV channels as rows in a RecyclerView, each with number, name, logo and archive, lock
 * and favourite icons, and a moving highlight and playing animation for the current channel.
 * Binding wires click, focus and long-press handlers; a long press loads external players on a
 * background thread and then opens a popup whose entries toggle archive or favourite, remove from
 * recents, or hand the channel to a player. Repository writes run through AsyncTask, and their
 * onPostExecute updates the icons of the bound holder. One selected row view and one playing
 * animation are shared by bind-time focus logic and click handling, so only the last one set stays
 * highlighted.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.LiveTvNewActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "TempAdaptor";
    /**
     * When true, the first bind of position 0 marks that row as selected and playing and requests
     * focus for it.
     */
    public boolean defaultFirstFocused = false;
    /**
     * The row currently drawn as selected; it is reset to the normal background before another row
     * takes the selection.
     */
    public View selectedView;
    /**
     * Animation view of the row marked as playing; it is cancelled and hidden before another row's
     * animation starts, so at most one runs through this field.
     */
    public LottieAnimationView playingAnimation;
    /**
     * Cleared after the first default-focus bind of position 0, so later rebinds of that row do
     * not take focus again.
     */
    public boolean firstFocusPending = true;

    /**
     * Callbacks to the host; the adapter calls them only when the listener is non-null.
     */
    public interface ChannelClickListener {
        void onItemClicked(int position, BaseModel model, View view);

        void onItemFocusChanged(int position, BaseModel model, boolean hasFocus);

        /**
         * The builduri flag is true for entries taken as external player package names and false
         * for the default or internal player constants.
         */
        void onPopupAction(RecyclerView.ViewHolder hiolder, LiveChannelModel channelModel, int position, String popupText, boolean builduri);

        void onFavouriteChanged();

        void onItemBound(int position, BaseModel model, RecyclerView.ViewHolder holder, ImageView chIcon, ImageView isArchive);
    }

    /**
     * Only one popup is kept; showLongPressPopup dismisses the previous one before building a new
     * one.
     */
    public PopupWindow popupWindow;
    public LayoutInflater inflater;
    /**
     * Backing list read by position in binding; removeFromRecent removes from it directly.
     */
    public ArrayList<BaseModel> items;
    /**
     * Compared case-insensitively to "multiScreen" on long press, so it must be non-null.
     */
    public String requestFor;
    public ChannelClickListener clickListener;
    /**
     * Channel matched by number during binding; click and first-focus handling replace it only
     * when it is already non-null, so a null passed here stays null.
     */
    public LiveChannelWithEpgModel currentPlayingChannel;
    public Context context;
    /**
     * Set to the same Context as context; popup, repository and toast code use this one.
     */
    public Context hostContext;

    /**
     * Captures the caller's list without copying, so later changes the caller makes to that list
     * reach the adapter.
     */
    public ChannelAdapter(Context context, ArrayList<BaseModel> items, String requestFor, ChannelClickListener lis, boolean defaultFirstFocused, LiveChannelWithEpgModel currentPlayingChannel) {
        this.items = items;
        this.defaultFirstFocused = defaultFirstFocused;
        this.context = context;
        this.hostContext = context;
        this.requestFor = requestFor;
        this.clickListener = lis;
        this.currentPlayingChannel = currentPlayingChannel;
        this.inflater = LayoutInflater.from(context);
    }


    public void reset() {
    }

    /**
     * Builds the entry list, in order: an archive toggle and a favourite toggle (only for a
     * non-null channel), every external player except the default one, then close. Example: an
     * unarchived favourite channel with players a.b and c.d, where c.d is the default, gives
     * add-archive, remove-from-favourite, a.b, close.
     */
    public final void showLongPressPopup(View view, final List<ExternalPlayerModel> mExternalList, final ChannelViewHolder holder, final LiveChannelWithEpgModel liveTVWithEpg, final LiveChannelModel channel, final int position) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView popupRecyclerView = popupView.findViewById(R.id.recycler_popup);
        popupRecyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        PopupAdapter popupAdapter;
        int popupWidth = (int) hostContext.getResources().getDimension(R.dimen.popup_dialog_width);
        int popupHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        popupWindow = new PopupWindow(popupView, popupWidth, popupHeight, true);
        ArrayList<String> popupItems = new ArrayList<>();
        if (channel != null) {
            if (!channel.isChannelarchive()) {
                popupItems.add(hostContext.getString(R.string.str_addarchive));
            } else {
                popupItems.add(hostContext.getString(R.string.str_removearchive));
            }
            if (channel.isFavourite()) {
                popupItems.add(hostContext.getString(R.string.str_remove_from_favourite));
            } else {
                popupItems.add(hostContext.getString(R.string.str_add_to_favourite));
            }
        }

        if (mExternalList != null) {
            // equals is called on this preference value, so it must be non-null whenever an
            // external list exists.
            String defaultExternalPlayer = MyApplication.getInstance().getPrefManager().getDefaultPlayerPackage();

            for (int i = 0; i < mExternalList.size(); i++) {
                ExternalPlayerModel model = mExternalList.get(i);
                if (!defaultExternalPlayer.equals(model.getPlayer_package_name())) {
                    popupItems.add(model.getPlayer_package_name());
                }
            }
        }
        popupItems.add(hostContext.getString(R.string.popup_close));
        // Dispatch compares the clicked entry's display text against string resources and
        // constants, so an entry's text decides its action.
        popupAdapter = new PopupAdapter(hostContext, popupItems, new PopupAdapter.PopupItemListener() {
            @Override
            public void onItemClick(PopupAdapter.PopupViewHolder vh, int pos) {
                String clickText = popupItems.get(pos);
                ConnectionInfoModel conInfo = null;
                // The stream URL is resolved here but not used further.
                if (channel != null && channel.getStream_id().contains("http")) {
                    String url = channel.getStream_id();
                } else if (channel != null) {
                    if (hostContext instanceof LiveTvNewActivity) {
                        conInfo = ((LiveTvNewActivity) hostContext).connectionInfo;
                    }
                    if (conInfo != null) {
                        String urlstring = CommonMethods.buildStreamUrl(hostContext, conInfo, "live", channel.getStream_id(), "m3u8");
                    }
                }
                // Play and start-recording texts are checked first and do nothing; an entry that
                // matches no branch, such as close, only dismisses the popup.
                if (clickText.equals(hostContext.getString(R.string.longpressed_popup_play)) || clickText.equals(hostContext.getString(R.string.dialog_start_recording))) {
                    // nothing to do for these entries
                } else if (clickText.equals(hostContext.getString(R.string.str_remove_from_favourite))) {
                    updateFavourite("remove", channel, holder, pos);
                } else if (clickText.equals(hostContext.getString(R.string.str_add_to_favourite))) {

                    updateFavourite("add", channel, holder, pos);

                } else if (clickText.equals(AppConstants.DEFAULT_PLAYER) || clickText.equals(AppConstants.INTERNAL_PLAYER) || clickText.contains(".")) {
                    Log.e(TAG, "onClick: clickText:" + clickText);
                    if (clickListener != null) {
                        if (clickText.equals(AppConstants.DEFAULT_PLAYER) || clickText.equals(AppConstants.INTERNAL_PLAYER)) {
                            clickListener.onPopupAction(holder, channel, position, clickText, false);
                        } else {
                            clickListener.onPopupAction(holder, channel, position, clickText, true);
                        }

                    }

                } else if (clickText.equals(hostContext.getString(R.string.longpressed_popup_remove_from_recent))) {
                    // Uses the position captured when the row was bound, not the popup row index.
                    removeFromRecent(channel, position);
                } else if (clickText.equals(hostContext.getString(R.string.str_addarchive))) {
                    updateArchive("add", channel, holder, pos);
                } else if (clickText.equals(hostContext.getString(R.string.str_removearchive))) {
                    updateArchive("remove", channel, holder, pos);
                }
                // Dismissed after every entry, whichever branch ran.
                popupWindow.dismiss();
            }
        });
        popupRecyclerView.setAdapter(popupAdapter);
        // Anchored directly below the long-pressed view with no offset.
        if (popupWindow != null && view != null) {
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(LiveChannelModel channel, int position) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                ContentRepository.initInstance(hostContext).updateHistoryEntry(channel.getConnection_id(), channel.getStream_id(), "live");
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The index must still point at this channel; if the list changed after binding,
                // another item is removed or an IndexOutOfBoundsException is thrown.
                items.remove(position);
                notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public int getItemCount() {

        // The list must be non-null; an empty list shows no rows.
        return items.size();
    }

    // Return the items id from the list.
    @Override
    public long getItemId(int position) {
        // Defers to the base adapter, which returns RecyclerView.NO_ID, so rows have no stable
        // ids.
        return super.getItemId(position);
    }


    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        final ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        final BaseModel item = items.get(position);
        // Items that are not LiveChannelWithEpgModel are left exactly as inflated, with no
        // handlers.
        if (item instanceof LiveChannelWithEpgModel) {
            final LiveChannelWithEpgModel liveTVWithEpg = (LiveChannelWithEpgModel) item;
            final LiveChannelModel channel = liveTVWithEpg.getLiveTVModel();
            // The logo is loaded only for URLs containing "http", with a placeholder and error
            // image; otherwise the image view keeps its inflated content.
            if (channel.getStream_icon() != null && channel.getStream_icon().contains("http")) {


                RequestOptions imgOptions = new RequestOptions();
                imgOptions.placeholder(R.drawable.ic_tvic);
                imgOptions.error(R.drawable.ic_tvic);
                Glide.with(context)
                        .load((channel.getStream_icon()))
                        .apply(imgOptions)
                        .into(ChannelViewHolder.getChannelIcon(viewHolder));
            }

            ChannelViewHolder.getChannelNumber(viewHolder).setVisibility(View.VISIBLE);

            Log.e(TAG, "SetDetails: channel no:" + channel.getNum());
            ChannelViewHolder.getChannelNumber(viewHolder).setText(String.format("%d", channel.getNum()));


            // First-focus path: moves the selection and playing animation to row 0 and requests
            // focus, using the same steps as a click but without notifying the listener.
            if (defaultFirstFocused) {
                if (position == 0 && firstFocusPending) {
                    Log.e(TAG, "onBindViewHolder: defaultfirstfocused");
                    firstFocusPending = false;
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                        selectedView.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat));
                    }
                    if (playingAnimation != null) {
                        playingAnimation.cancelAnimation();
                        playingAnimation.setVisibility(View.INVISIBLE);
                    }
                    playingAnimation = viewHolder.playingView;
                    playingAnimation.setVisibility(View.VISIBLE);
                    playingAnimation.playAnimation();
                    selectedView = viewHolder.itemView;
                    if (currentPlayingChannel != null) {
                        currentPlayingChannel = liveTVWithEpg;
                    }
                    selectedView.setSelected(true);
                    selectedView.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat_activated));
                    selectedView.requestFocus();
                }

            }
            if (currentPlayingChannel != null) {
                // Channels match by number only, so two entries sharing a number both count as
                // playing; the one bound last holds selectedView and playingAnimation.
                if (currentPlayingChannel.getLiveTVModel().getNum() == liveTVWithEpg.getLiveTVModel().getNum()) {
                    Log.e(TAG, "onBindViewHolder:channel is  matched");
                    viewHolder.itemView.setSelected(true);
                    selectedView = viewHolder.itemView;
                    selectedView.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat_activated));
                    selectedView.requestFocus();
                    playingAnimation = viewHolder.playingView;
                    playingAnimation.setVisibility(View.VISIBLE);
                    playingAnimation.playAnimation();
                    Log.e(TAG, "onBindViewHolder:channel is  matched 1");

                } else {
                    Log.e(TAG, "onBindViewHolder:channel is not matched");
                }

            } else {
                Log.e(TAG, "onBindViewHolder:channel currentPlayingChannel is null");
            }

            // Each of the three icons is set both ways; a recycled view could not leave a stale
            // icon visible.
            if (channel.isChannelarchive()) {
                Log.e(TAG, "onBindViewHolder: isArchive found:"+ channel);
                ChannelViewHolder.getArchiveIcon(viewHolder).setVisibility(View.VISIBLE);
            } else {
                ChannelViewHolder.getArchiveIcon(viewHolder).setVisibility(View.INVISIBLE);
            }
            if (channel.isParental_control()){
                ChannelViewHolder.getLockIcon(viewHolder).setVisibility(View.VISIBLE);
            }else {
                ChannelViewHolder.getLockIcon(viewHolder).setVisibility(View.INVISIBLE);

            }
            if (channel.isFavourite()) {
                ChannelViewHolder.getFavoriteIcon(viewHolder).setVisibility(View.VISIBLE);
            } else {
                ChannelViewHolder.getFavoriteIcon(viewHolder).setVisibility(View.INVISIBLE);
            }

            ChannelViewHolder.getCategoryName(viewHolder).setText(channel.getName());
            ChannelViewHolder.getItemLayout(viewHolder).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning false in multi-screen mode leaves the long press unconsumed and
                    // shows no popup.
                    if (requestFor.equalsIgnoreCase("multiScreen")) {
                        return false;
                    } else {
                        // Opens the popup only after the external player list has loaded.
                        loadExternalPlayers(view, viewHolder, channel, liveTVWithEpg, position);

                    }
                    return true;
                }
            });
            ChannelViewHolder.getItemLayout(viewHolder).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (clickListener != null) {
                        // Reports the bind-time position, while clicks report getAdapterPosition;
                        // these can differ after items are removed.
                        clickListener.onItemFocusChanged(position, item, hasFocus);
                    }
                }
            });
            ChannelViewHolder.getItemLayout(viewHolder).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Stops the old animation before starting this row's, then swaps the highlight
                    // from the old selected view to this one.
                    if (playingAnimation != null) {
                        playingAnimation.cancelAnimation();
                        playingAnimation.setVisibility(View.INVISIBLE);
                    }
                    playingAnimation = viewHolder.playingView;
                    playingAnimation.setVisibility(View.VISIBLE);
                    playingAnimation.playAnimation();
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                        selectedView.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat));
                    }
                    selectedView = viewHolder.itemView;
                    if (currentPlayingChannel != null) {
                        currentPlayingChannel = liveTVWithEpg;
                    }
                    selectedView.setSelected(true);
                    selectedView.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat_activated));
                    // getAdapterPosition gives the holder's current position at click time, which
                    // can differ from the position used at bind time.
                    if (clickListener != null)
                        clickListener.onItemClicked(viewHolder.getAdapterPosition(), item, viewHolder.itemView);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All view types inflate the same layout; each holder gets a fresh view.
        View view = inflater.inflate(R.layout.list_item_category_big, parent, false);

        return new ChannelViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never hands a holder built for one
        // position to another.
        return position;
    }

    @SuppressLint("StaticFieldLeak")
    public final void updateArchive(String option, LiveChannelModel liveChannelModel, ChannelViewHolder vh, int pos) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                if (option.equalsIgnoreCase("add")) {
                    Log.e(TAG, "doInBackground: liveChannelModel" + liveChannelModel);
                    ContentRepository.initInstance(hostContext).setLiveChannelHidden(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), true);
                    // The model changes on the background thread, so a rebind before onPostExecute
                    // may already show the new state.
                    liveChannelModel.setChannelarchive(true);
                } else {
                    ContentRepository.initInstance(hostContext).setLiveChannelHidden(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), false);
                    liveChannelModel.setChannelarchive(false);

                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (option.equalsIgnoreCase("add")) {
                    ChannelViewHolder.getArchiveIcon(vh).setVisibility(View.VISIBLE);

                } else {

                    ChannelViewHolder.getArchiveIcon(vh).setVisibility(View.INVISIBLE);

                }


            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(String option, LiveChannelModel liveChannelModel, ChannelViewHolder vh, int pos) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                if (option.equalsIgnoreCase("add")) {
                    Log.e(TAG, "doInBackground: liveChannelModel" + liveChannelModel);
                    ContentRepository.initInstance(hostContext).setLiveChannelFavouriteAlt(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), true);
                    liveChannelModel.setFavourite(true);
                } else {
                    ContentRepository.initInstance(hostContext).setLiveChannelFavouriteAlt(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), false);
                    liveChannelModel.setFavourite(false);

                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Ends up as the added or the removed message string, depending on option.
                String toastMsg = "";
                if (option.equalsIgnoreCase("add")) {
                    ChannelViewHolder.getFavoriteIcon(vh).setVisibility(View.VISIBLE);
                    toastMsg = hostContext.getResources().getString(R.string.str_added_to_favourite);


                } else {

                    ChannelViewHolder.getFavoriteIcon(vh).setVisibility(View.INVISIBLE);
                    toastMsg = hostContext.getResources().getString(R.string.str_remove_from_favourite1);
                }
                Toast.makeText(hostContext, toastMsg, Toast.LENGTH_SHORT).show();
                // The host is notified only after the repository write and icon change are done.
                if (clickListener != null) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    clickListener.onFavouriteChanged();
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final int getGridItemHeight() {
        // The dimension is cast to int, dropping the fraction, before it goes through
        // AppUtils.scaleSize.
        return AppUtils.scaleSize((int) context.getResources().getDimension(R.dimen.epg_grid_event_layout_height1));
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadExternalPlayers(View view, ChannelViewHolder holder, LiveChannelModel channel, LiveChannelWithEpgModel liveTVWithEpg, int position) {
        new AsyncTask<Void, Void, Void>() {
            public List<ExternalPlayerModel> mExternalList;

            @Override
            public Void doInBackground(Void... voids) {
                // Kept in a field of the task, so onPostExecute can read what doInBackground
                // stored.
                mExternalList = ContentRepository.initInstance(hostContext).listExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showLongPressPopup(view, mExternalList, holder, liveTVWithEpg, channel, position);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Caches the row's child views once per inflated layout; the static getters below just return
     * those fields.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryName;
        public TextView channelNumber;
        public LinearLayout itemLayout;
        public ImageView lockIcon;
        public ImageView channelIcon;
        public ImageView archiveIcon;
        public ImageView favoriteIcon;
        public FrameLayout channelBackground;
        public LottieAnimationView playingView;

        public ChannelViewHolder(View view) {
            super(view);
            categoryName = view.findViewById(R.id.txtcatname);
            channelNumber = view.findViewById(R.id.txtchno);
            itemLayout = view.findViewById(R.id.ll_catitem);
            lockIcon = view.findViewById(R.id.iv_lock);

            channelIcon = view.findViewById(R.id.iv_chicon);
            archiveIcon = view.findViewById(R.id.iv_archive);
            favoriteIcon = view.findViewById(R.id.iv_favorite);
            channelBackground = view.findViewById(R.id.flchbg);
            playingView = view.findViewById(R.id.lottieplaying);
            // Keeps the holder out of the recycle pool, so bound views and handlers stay with
            // their row.
            setIsRecyclable(false);
        }

        public static ImageView getChannelIcon(ChannelViewHolder viewHolder) {
            return viewHolder.channelIcon;
        }

        public static TextView getChannelNumber(ChannelViewHolder viewHolder) {
            return viewHolder.channelNumber;
        }


        public static ImageView getArchiveIcon(ChannelViewHolder viewHolder) {
            return viewHolder.archiveIcon;
        }

        public static ImageView getLockIcon(ChannelViewHolder viewHolder) {
            return viewHolder.lockIcon;
        }

        public static ImageView getFavoriteIcon(ChannelViewHolder viewHolder) {
            return viewHolder.favoriteIcon;
        }

        public static TextView getCategoryName(ChannelViewHolder viewHolder) {
            return viewHolder.categoryName;
        }

        public static LinearLayout getItemLayout(ChannelViewHolder viewHolder) {
            return viewHolder.itemLayout;
        }
    }
}
