/*
 * Finishes playback of a parental-locked item from the categories screen. After the password
 * dialog confirms, it closes the dialog and plays the popup's item with the player fixed at
 * construction. Cancel and dismiss only close the dialog.
 */
package io.neun;

import android.app.Dialog;

import brinenia.tv.videoplayer.ui.activities.CategoriesActivity;

public class CategoriesPlaybackDialogListener implements DialogListeners.ParentalDialogListener {
    public final String selectedPlayer;
    public final PopupMenuCallback popupMenuCallback;

    public CategoriesPlaybackDialogListener(final PopupMenuCallback popupMenuCallback, final String selectedPlayer) {
        this.popupMenuCallback = popupMenuCallback;
        this.selectedPlayer = selectedPlayer;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
        // The cast needs the adapter's context to be a CategoriesActivity. PopupMenuCallback
        // builds this listener only after checking that.
        CommonMethods.playItem(popupMenuCallback.seasonsAdapter.context, ((CategoriesActivity) popupMenuCallback.seasonsAdapter.context).connectionInfo, popupMenuCallback.baseModel, selectedPlayer);
    }
}
