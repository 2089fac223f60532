/*
 * Handles a tap on a row of the long-press popup that SeasonsAdapter builds. The tapped title is
 * matched against menu strings, player constants and package names, then routed to playback, the
 * info action or a favourite update on the adapter. Each popup gets its own instance, holding the
 * item, its view holder and its adapter position from when the popup was built. Locked movies go
 * through the password dialog with a details or categories playback listener, which repeats the
 * same play call after confirmation. Every tap ends by dismissing the adapter's shared popup
 * window.
 */
package io.neun;

import android.util.Log;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.CategoriesActivity;
import brinenia.tv.videoplayer.ui.activities.MoviesSeriesDetailsActivity;
import brinenia.tv.videoplayer.ui.activities.SeasonsActivity;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.SeriesInfoModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import java.util.ArrayList;

public class PopupMenuCallback implements PopupAdapter.PopupItemListener {
    public final SeasonsAdapter seasonsAdapter;
    public final SeasonsAdapter.ItemViewHolder itemHolder;
    /**
     * The same list the popup adapter displays, so a popup row index maps directly to its title.
     */
    public final ArrayList menuList;
    public final BaseModel baseModel;
    /**
     * Position of the item in the adapter's list, as opposed to the popup row index passed to
     * onItemClick.
     */
    public final int adapterPosition;

    public PopupMenuCallback(SeasonsAdapter seasonsAdapter, ArrayList menuList, final BaseModel baseModel, final SeasonsAdapter.ItemViewHolder itemHolder, final int adapterPosition) {
        this.seasonsAdapter = seasonsAdapter;
        this.menuList = menuList;
        this.baseModel = baseModel;
        this.itemHolder = itemHolder;
        this.adapterPosition = adapterPosition;
    }

    @Override
    public void onItemClick(PopupAdapter.PopupViewHolder vHolder, int position) {
        // Titles are compared as strings, so branch order matters: the fixed menu strings and
        // player constants are tested before the dot check that treats the remaining titles as
        // package names.
        String title = (String) menuList.get(position);
        // Stays empty for series and for any type other than movies and episodes, so those play
        // with an empty player name.
        String preferredPlayer = "";
        if (baseModel instanceof VodModel) {
            preferredPlayer = MyApplication.getInstance().getPrefManager().getMoviePlayer();
        } else if (baseModel instanceof SeriesInfoModel.Episodes) {
            preferredPlayer = MyApplication.getInstance().getPrefManager().getSeriesPlayer();
        }

        // Dispatch depends on which screen hosts the adapter, because the connectionInfo is read
        // from that activity. Any context other than the details or categories screen is cast to
        // SeasonsActivity.
        if (title.equals(seasonsAdapter.context.getString(R.string.longpressed_popup_play))) {

            if (seasonsAdapter.context instanceof MoviesSeriesDetailsActivity) {
                if (baseModel instanceof VodModel) {
                    if (((VodModel) baseModel).isParental_control()) {
                        // Playback is deferred here: the listener repeats the playItem call only
                        // after the password is confirmed.
                        CustomDialogs.showPasswordAskDialog(seasonsAdapter.context, new DetailsPlaybackDialogListener(this, preferredPlayer));
                    } else {
                        Log.e("SeasonsAdapter", "MoviesSeriesDetailsActivity ");
                        CommonMethods.playItem(seasonsAdapter.context, ((MoviesSeriesDetailsActivity) seasonsAdapter.context).connectionInfo, baseModel, preferredPlayer);
                    }
                } else {
                    Log.e("SeasonsAdapter", "MoviesSeriesDetailsActivity 1 ");
                    CommonMethods.playItem(seasonsAdapter.context, ((MoviesSeriesDetailsActivity) seasonsAdapter.context).connectionInfo, baseModel, preferredPlayer);
                }
            } else if (seasonsAdapter.context instanceof CategoriesActivity) {
                Log.e("SeasonsAdapter", "MoviesSeriesDetailsActivity 2");
                if (baseModel instanceof VodModel) {
                    if (((VodModel) baseModel).isParental_control()) {
                        CustomDialogs.showPasswordAskDialog(seasonsAdapter.context, new CategoriesPlaybackDialogListener(this, preferredPlayer));
                    } else {
                        CommonMethods.playItem(seasonsAdapter.context, ((CategoriesActivity) seasonsAdapter.context).connectionInfo, baseModel, preferredPlayer);
                    }
                } else {
                    CommonMethods.playItem(seasonsAdapter.context, ((CategoriesActivity) seasonsAdapter.context).connectionInfo, baseModel, preferredPlayer);
                }
            } else {
                Log.e("SeasonsAdapter", "MoviesSeriesDetailsActivity 3");
                CommonMethods.playItem(seasonsAdapter.context, ((SeasonsActivity) seasonsAdapter.context).connectionInfo, baseModel, preferredPlayer);
            }
        } else if (title.equals(seasonsAdapter.context.getString(R.string.dialog_start_recording))) {
        } else if (title.equals(seasonsAdapter.context.getString(R.string.ongpressed_popup_movie_info)) ||
                title.equals(seasonsAdapter.context.getString(R.string.ongpressed_popup_series_info))) {
            // Info entries reuse the normal click hook, so they act like a plain tap on the card.
            if (seasonsAdapter.listener != null) {
                seasonsAdapter.listener.onItemClicked(itemHolder, adapterPosition, baseModel);
            }

        } else if (title.equals(seasonsAdapter.context.getString(R.string.str_remove_from_favourite))) {
            // Passes both the popup row index and the item's adapter position; the favourite event
            // is posted with the adapter position.
            seasonsAdapter.updateFavourite("remove", baseModel, itemHolder, position, adapterPosition);
        } else if (title.equals(seasonsAdapter.context.getString(R.string.str_add_to_favourite))) {
            seasonsAdapter.updateFavourite("add", baseModel, itemHolder, position, adapterPosition);

        } else if (title.equals(AppConstants.DEFAULT_PLAYER)) {
            // An explicit player choice is acted on only on the categories screen; elsewhere the
            // tap just closes the popup.
            if (seasonsAdapter.context instanceof CategoriesActivity) {
                playInCategories(title);
            }
        } else if (title.equals(AppConstants.BUILT_IN_PLAYER)) {
            if (seasonsAdapter.context instanceof CategoriesActivity) {
                playInCategories(title);
            }
        } else if (title.contains(".")) {
            // Entries containing a dot are external player package names
            if (seasonsAdapter.context instanceof CategoriesActivity) {
                playInCategories(title);
            }
        } else if (title.equals(seasonsAdapter.context.getString(R.string.longpressed_popup_remove_from_recent))) {
        }
        // Every path, including titles that match no branch, reaches this line, so the popup
        // closes after each tap even when a password dialog has just opened.
        seasonsAdapter.popupWindow.dismiss();
    }

    /**
     * Plays with the named player, asking for the password first when the item is a locked movie.
     * The categories cast relies on each caller checking the context type beforehand.
     */
    private void playInCategories(String player) {
        if (baseModel instanceof VodModel && ((VodModel) baseModel).isParental_control()) {
            CustomDialogs.showPasswordAskDialog(seasonsAdapter.context, new CategoriesPlaybackDialogListener(this, player));
        } else {
            CommonMethods.playItem(seasonsAdapter.context, ((CategoriesActivity) seasonsAdapter.context).connectionInfo, baseModel, player);
        }
    }
}
