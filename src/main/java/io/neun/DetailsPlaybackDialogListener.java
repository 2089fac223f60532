/*
 * Finishes playback of a parental-locked movie from the details screen. After the password dialog
 * confirms, it closes the dialog and plays the popup's item with the player fixed at construction.
 * Cancel and dismiss only close the dialog.
 */
package io.neun;

import android.app.Dialog;

import brinenia.tv.videoplayer.ui.activities.MoviesSeriesDetailsActivity;

public class DetailsPlaybackDialogListener implements DialogListeners.ParentalDialogListener {
    public final String selectedPlayer;
    public final PopupMenuCallback popupMenuCallback;

    public DetailsPlaybackDialogListener(final PopupMenuCallback popupMenuCallback, final String selectedPlayer) {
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
        // The cast needs the adapter's context to be a MoviesSeriesDetailsActivity.
        // PopupMenuCallback builds this listener only inside that check.
        CommonMethods.playItem(popupMenuCallback.seasonsAdapter.context, ((MoviesSeriesDetailsActivity) popupMenuCallback.seasonsAdapter.context).connectionInfo, popupMenuCallback.baseModel, selectedPlayer);
    }
}
