/*
 * Confirming the password dialog for a locked channel repeats ChannelClickListener's unlocked play
 * path. It saves the last-played name, plays through the fragment with the default player
 * preference, and refreshes the EPG panel for the row at position. Cancel and dismiss do nothing,
 * so the channel is not played.
 */
package io.neun;

import android.app.Dialog;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

public class ParentalPlayCallback implements DialogListeners.ParentalDialogListener {
    public final ChannelClickListener parent;
    public final LiveChannelModel channel;
    public final int position;

    public ParentalPlayCallback(final ChannelClickListener parent, final LiveChannelModel channel, final int position) {
        this.parent = parent;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onConfirm(final Dialog dialog) {
        MyApplication.getPref().setLastPlayedChannelName(channel.getName());
        parent.fragment.onChannelClick(parent.channelList, channel, position, MyApplication.getInstance().getPrefManager().getDefaultPlayer());
        parent.fragment.updateEpgDetails((LiveChannelWithEpgModel) parent.channelList.get(position));
    }

    @Override
    public void onCancel(final Dialog dialog) {
    }

    @Override
    public void onDismiss(final Dialog dialog) {
    }
}
