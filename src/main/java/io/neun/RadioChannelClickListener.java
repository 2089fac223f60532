/*
 * Receives channel-row clicks from the adapter built in RadioChannelFragment.showChannels and
 * plays the clicked channel with the saved default player. A channel flagged for parental control
 * first opens the password dialog, with a ParentalCallback that repeats the same play steps on
 * confirm. channelList is the list that adapter was built on, so position indexes it; after a
 * search that is the filtered list.
 */
package io.neun;

import androidx.recyclerview.widget.RecyclerView;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;

import java.util.List;

public class RadioChannelClickListener implements ClassicChannelAdapter2.ChannelActionListener {
   public final RadioChannelFragment fragment;
   public final List channelList;

   public RadioChannelClickListener(final RadioChannelFragment fragment, final List channelList) {
      this.fragment = fragment;
      this.channelList = channelList;
   }

   @Override
   public void onChannelClick(RecyclerView.ViewHolder holder, LiveChannelModel liveChannelModel, int position) {
      if(liveChannelModel.isParental_control()) {
         CustomDialogs.showPasswordAskDialog(RadioChannelFragment.getRadioChannelActivity(fragment), new ParentalCallback(this, liveChannelModel, position));
      } else {
         RadioChannelFragment.onChannelClick(this.fragment, this.channelList, liveChannelModel, position, MyApplication.getInstance().getPrefManager().getDefaultPlayer());
         RadioChannelFragment.updateChannelName(this.fragment, (LiveChannelModel)this.channelList.get(position));
      }
   }

   /**
    * Favourite changes and popup actions reach this listener but do nothing here.
    */
   @Override
   public void onFavouriteChanged(int pos) {
   }

   @Override
   public void onPopupAction(RecyclerView.ViewHolder holder, LiveChannelModel liveChannelModel, int position, String package_name, boolean isext) {
   }
}
