/*
 * Continues a channel click after the parental password dialog. On confirm it marks the fragment
 * unlocked, so later locked channels skip the dialog, and plays the held channel and position from
 * the listener's list with the default player package. Cancel and dismiss do nothing, and playback
 * stays as it was.
 */
package io.neun;

import android.app.Dialog;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;

public class ParentalSelectListener
implements DialogListeners.ParentalDialogListener {

    public final ChannelSelectListener selectListener;
    public final LiveChannelModel channel;
    public final int position;

    public ParentalSelectListener(
        final ChannelSelectListener selectListener,
        final LiveChannelModel channel,
        final int position
    ) {
        this.selectListener = selectListener;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        selectListener.fragment.parentalUnlocked = true;
        ChannelSelectListener channelSelectionListener = selectListener;
        // The position must index channelList, the list the adapter was built from, because
        // playChannel takes the current channel from that list.
        channelSelectionListener.fragment.playChannel(channelSelectionListener.channelList, this.channel, this.position, MyApplication.getInstance().getPrefManager().getDefaultPlayerPackage());
    }

    @Override
    public void onCancel(Dialog dialog) {
    }

    @Override
    public void onDismiss(Dialog dialog) {
    }
}
