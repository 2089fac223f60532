/*
 * Completes a player popup item after the parental password is confirmed. A clickText other than
 * DEFAULT_PLAYER or NATIVE_PLAYER is opened as an external player package through
 * forwardOpenStream; otherwise the activity shows fragment 1, without the fullscreen-player check
 * the other listeners make.
 */
package io.neun;

import android.app.Dialog;

public class TextOptionDialogListener implements DialogListeners.ParentalDialogListener {
    public final PopupItemListener popupListener;
    public final String clickText;

    public TextOptionDialogListener(final PopupItemListener popupListener, final String clickText){
        this.popupListener = popupListener;
        this.clickText = clickText;
    }

    @Override
    public void onCancel(Dialog dialog) {

    }

    @Override
    public void onDismiss(Dialog dialog) {

    }

    @Override
    public void onConfirm(Dialog dialog) {
        if (!clickText.equals(AppConstants.DEFAULT_PLAYER) && !clickText.equals(AppConstants.NATIVE_PLAYER)) {
            LiveEpgFragment2.forwardOpenStream(popupListener.fragment, popupListener.event, popupListener.channelPosition, clickText);
        } else {


            LiveEpgFragment2.getLiveTvActivity(popupListener.fragment).showFragment(1);


        }
    }
}
