/*
 * Completes the Play popup action after the parental password is confirmed, using the player name
 * chosen before the dialog opened. A name other than DEFAULT_PLAYER or NATIVE_PLAYER is opened as
 * an external player package through forwardOpenStream; otherwise the channel plays in the app,
 * directly in fullscreen-player mode or by showing fragment 1.
 */
package io.neun;

import android.app.Dialog;

public class PlayerPickDialogListener implements DialogListeners.ParentalDialogListener {
    public final PopupItemListener popupListener;
    /**
     * PopupItemListener passes the default player preference read at tap time.
     */
    public final String selectedPlayer;

    public PlayerPickDialogListener(final PopupItemListener popupListener, final String selectedPlayer){
        this.popupListener = popupListener;
        this.selectedPlayer = selectedPlayer;
    }

    @Override
    public void onCancel(Dialog dialog) {

    }

    @Override
    public void onDismiss(Dialog dialog) {

    }

    @Override
    public void onConfirm(Dialog dialog) {
        if (!selectedPlayer.equals(AppConstants.DEFAULT_PLAYER) && !selectedPlayer.equals(AppConstants.NATIVE_PLAYER)) {
            LiveEpgFragment2.forwardOpenStream(popupListener.fragment, popupListener.event, popupListener.channelPosition, selectedPlayer);
        } else {
            if (LiveEpgFragment2.isFullscreenPlayer) {
                LiveEpgFragment2.getLiveTvActivity(popupListener.fragment).playChannel(popupListener.liveChannelModel, "LiveEPGFragment openPopup 1");
                LiveEpgFragment2.getPopupWindow(popupListener.fragment).dismiss();
                return;
            } else
                LiveEpgFragment2.getLiveTvActivity(popupListener.fragment).showFragment(1);
        }
    }
}
