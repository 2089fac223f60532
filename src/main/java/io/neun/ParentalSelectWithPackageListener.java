/*
 * Continues a popup play action after the parental password dialog. On confirm it plays the held
 * channel and position from the listener's list with the package chosen in the popup. It leaves
 * the fragment's parentalUnlocked flag as it was, so the next locked channel asks again. Cancel
 * and dismiss do nothing.
 */
package io.neun;

import android.app.Dialog;

import brinenia.tv.videoplayer.ui.models.LiveChannelModel;

public class ParentalSelectWithPackageListener
implements DialogListeners.ParentalDialogListener {

    public final ChannelSelectListener selectListener;
    public final LiveChannelModel channel;
    public final int position;
    public final String packageName;

    public ParentalSelectWithPackageListener(
        final ChannelSelectListener selectListener,
        final LiveChannelModel channel,
        final int position,
        final String packageName
    ) {
        this.selectListener = selectListener;
        this.channel = channel;
        this.position = position;
        this.packageName = packageName;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        this.selectListener.fragment.playChannel(selectListener.channelList, this.channel, this.position, packageName);
    }

    @Override
    public void onCancel(Dialog dialog) {
    }

    @Override
    public void onDismiss(Dialog dialog) {
    }
}
