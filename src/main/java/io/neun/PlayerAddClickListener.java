package io.neun;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * "Add player" in the external-player dialog: closes that dialog and opens the list of installed
 * players to add one from.
 */
public class PlayerAddClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;
    public final View anchorView;
    public final DialogListeners.PlayerChooserListener playerChooserListener;

    public PlayerAddClickListener(Context context, Dialog dialog, View anchorView, DialogListeners.PlayerChooserListener playerChooserListener) {
        this.context = context;
        this.dialog = dialog;
        this.anchorView = anchorView;
        this.playerChooserListener = playerChooserListener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CustomDialogs.openInstalledPlayerDialog(context, playerChooserListener);
    }
}
