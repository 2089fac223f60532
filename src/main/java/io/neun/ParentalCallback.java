/*
 * Runs the delayed channel play after a parental password prompt. It keeps the click listener, the
 * clicked channel and its list position. onConfirm plays that channel through the fragment with
 * the saved default player, then shows the name of the row at that position in the listener's
 * list. Cancel and dismiss do nothing, so no channel plays.
 */
package io.neun;

import android.app.Dialog;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;

public class ParentalCallback implements DialogListeners.ParentalDialogListener {
   public final RadioChannelClickListener clickListener;
   public final LiveChannelModel channelModel;
   public final int position;

   public ParentalCallback(final RadioChannelClickListener clickListener, final LiveChannelModel channelModel, final int position) {
      this.clickListener = clickListener;
      this.channelModel = channelModel;
      this.position = position;
   }

   @Override
   public void onConfirm(Dialog dialog) {
      RadioChannelClickListener listener = this.clickListener;
      RadioChannelFragment.onChannelClick(listener.fragment, listener.channelList, this.channelModel, this.position, MyApplication.getInstance().getPrefManager().getDefaultPlayer());
      RadioChannelFragment.updateChannelName(listener.fragment, (LiveChannelModel)listener.channelList.get(this.position));
   }

   @Override
   public void onCancel(Dialog dialog) {
   }

   @Override
   public void onDismiss(Dialog dialog) {
   }
}
