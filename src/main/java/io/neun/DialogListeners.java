/*
 * Groups the callback interfaces that dialogs, menus and screens use to report user choices back
 * to their callers. The class has no state and cannot be instantiated; each interface is
 * implemented where the event is handled.
 */
package io.neun;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

/**
 * Callbacks of the app's dialogs, menus and screens.
 */
public final class DialogListeners {

    /** Password and option dialogs: confirmed or cancelled (onDismiss is never called). */
    public interface ParentalDialogListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);

        void onDismiss(Dialog dialog);
    }

    public interface SortDialogListener {
        void onSortSelected(Dialog dialog, int sortType);
    }

    /** Focus in a hosted fragment changed: header image (or -1), title, and an image URL or drawable id. */
    public interface HeaderImageListener {
        void onFocusChanged(int imageRes, String name, Object extra);

        /**
         * Forwards to onFocusChanged, so an implementer writes one method and both names reach it.
         */
        default void setHeader(int imageRes, String name, Object extra) {
            onFocusChanged(imageRes, name, extra);
        }
    }

    /**
     * Carries no data: only the start and end of an ad are reported.
     */
    public interface PlaybackStateListener {
        void onAdStarted();

        void onAdFinished();
    }

    public interface ConfirmListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public interface InfoListener {
        void onOk();
    }

    public interface PermissionListener {
        void onConfirm(Dialog dialog);

        void onDecline(Dialog dialog);
    }

    public interface ExitMultiscreenListener {
        void onExit();

        void onChangeLayout();
    }

    public interface ProgressListener {
        /**
         * The dialog passes its own progress bar and percentage text, so the implementer updates
         * them while its work runs.
         */
        void onStart(Dialog dialog, ProgressBar progressBar, TextView percentText);

        void onCancel(Dialog dialog);
    }

    public interface NoInternetListener {
        void onCancel(Dialog dialog);

        /**
         * Kept separate from onRetry, so opening settings and trying again can be handled
         * differently.
         */
        void onSettingsOpened(Dialog dialog);

        void onRetry(Dialog dialog);
    }

    public interface UpdateByListener {
        void onCancel(Dialog dialog);

        void onUpdateMethodSelected(Dialog dialog, int type);
    }

    public interface PlayerChooserListener {
        void onDone();
    }

    public interface MenuItemClickListener {
        /**
         * Both methods receive the row position and its item; onItemFocus is the focus counterpart
         * of a click.
         */
        void onItemClick(int position, BaseModel item);

        void onItemFocus(int position, BaseModel item);
    }

    public interface OnServerSelectedListener {
        void onServerSelected(int position);
    }

    public interface ChannelListener {
        void onChannelSelected(LiveChannelWithEpgModel channel);

        void onCategorySelected(String categoryName);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Private, so the class serves only as a namespace for the interfaces.
     */
    private DialogListeners() {
    }
}
