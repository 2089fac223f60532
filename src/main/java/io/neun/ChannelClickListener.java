/*
 * Sends taps and popup actions from the channel list to the live fragment. Each action is gated on
 * two of the fragment's flags. While adPlaying is set, the action is only logged. A
 * parental-controlled channel first goes through a password dialog, unless parentalUnlocked is
 * already true. When that dialog is confirmed, ParentalPlayCallback or ParentalPopupCallback
 * resumes the same path, reading this listener's fragment and channelList.
 */
package io.neun;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import java.util.List;

public class ChannelClickListener implements ClassicChannelAdapter.OnChannelActionListener {
    public final LiveClassicFragment2 fragment;
    /**
     * Raw list that was bound to the adapter; position indexes it directly, and its entries are
     * cast to LiveChannelWithEpgModel.
     */
    public final List channelList;

    public ChannelClickListener(final LiveClassicFragment2 fragment, final List channelList) {
        this.fragment = fragment;
        this.channelList = channelList;
    }

    @Override
    public void onChannelClicked(final RecyclerView.ViewHolder holder, final LiveChannelModel liveChannelModel, final int position) {
        if (!fragment.adPlaying) {
            if (fragment.parentalUnlocked || !liveChannelModel.isParental_control()) {
                // The name is stored before playing because the fragment's findLastPlayedChannel
                // later matches on it to restore the selection.
                MyApplication.getPref().setLastPlayedChannelName(liveChannelModel.getName());
                fragment.onChannelClick(channelList, liveChannelModel, position, MyApplication.getInstance().getPrefManager().getDefaultPlayer());
                // The listener is built with the exact list the adapter shows, so a position from
                // a filtered search list still points at the clicked row.
                fragment.updateEpgDetails((LiveChannelWithEpgModel) channelList.get(position));
                return;
            }
            CustomDialogs.showPasswordAskDialog(fragment.activity, new ParentalPlayCallback(this, liveChannelModel, position));
        } else {
            Log.e(LiveClassicFragment2.TAG, "onChannelClick..: " + fragment.adPlaying);
        }
    }

    @Override
    public void onPopupAction(final RecyclerView.ViewHolder holder, final LiveChannelModel liveChannelModel, final int position, final String packageName, final boolean isExt) {
        if (!fragment.adPlaying) {
            if (fragment.parentalUnlocked || !liveChannelModel.isParental_control()) {
                // Unlike onChannelClicked, this path neither saves the last-played name nor
                // refreshes the EPG panel.
                fragment.onChannelClickWithExt(channelList, liveChannelModel, position, packageName, isExt);
                return;
            }
            CustomDialogs.showPasswordAskDialog(fragment.activity, new ParentalPopupCallback(this, liveChannelModel, position, packageName, isExt));
        } else {
            Log.e(LiveClassicFragment2.TAG, "onPopupPlayClick channel click  " + fragment.adPlaying);
        }
    }

    @Override
    public void onChannelUpdated(final int position) {
    }

}
