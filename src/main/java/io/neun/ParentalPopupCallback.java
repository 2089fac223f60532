/*
 * Handles the password dialog for the popup play action. Confirming forwards the stored channel,
 * position, package name and external flag to the fragment's onChannelClickWithExt. Cancel and
 * dismiss leave playback untouched. Unlike ParentalPlayCallback, it saves no last-played name and
 * does not refresh the EPG panel.
 */
package io.neun;

import android.app.Dialog;

import brinenia.tv.videoplayer.ui.models.LiveChannelModel;

public class ParentalPopupCallback implements DialogListeners.ParentalDialogListener {
    public final ChannelClickListener parent;
    public final LiveChannelModel channel;
    public final int position;
    public final String packageName;
    public final boolean isExt;

    public ParentalPopupCallback(final ChannelClickListener parent, final LiveChannelModel channel, final int position, final String packageName, final boolean isExt) {
        this.parent = parent;
        this.channel = channel;
        this.position = position;
        this.packageName = packageName;
        this.isExt = isExt;
    }

    @Override
    public void onConfirm(final Dialog dialog) {
        parent.fragment.onChannelClickWithExt(parent.channelList, channel, position, packageName, isExt);
    }

    @Override
    public void onCancel(final Dialog dialog) {
    }

    @Override
    public void onDismiss(final Dialog dialog) {
    }
}
