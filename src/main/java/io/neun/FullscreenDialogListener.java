/*
 * Runs the fullscreen popup action after the parental password dialog is confirmed, reading
 * fragment and channel from the PopupItemListener that created it. In fullscreen-player mode it
 * plays that channel and closes the shared popup; otherwise it asks the activity to show fragment
 * 1.
 */
package io.neun;

import android.app.Dialog;

public class FullscreenDialogListener implements DialogListeners.ParentalDialogListener {
    public final PopupItemListener popupListener;

    public FullscreenDialogListener(final PopupItemListener popupListener){
        this.popupListener = popupListener;
    }

    @Override
    public void onCancel(Dialog dialog) {

    }

    @Override
    public void onDismiss(Dialog dialog) {

    }

    @Override
    public void onConfirm(Dialog dialog) {
        if (LiveEpgFragment2.isFullscreenPlayer) {
            LiveEpgFragment2.getLiveTvActivity(popupListener.fragment).playChannel(popupListener.liveChannelModel, "LiveEPGFragment openPopup 3");
            LiveEpgFragment2.getPopupWindow(popupListener.fragment).dismiss();
            return;
        } else
            LiveEpgFragment2.getLiveTvActivity(popupListener.fragment).showFragment(1);
    }
}
