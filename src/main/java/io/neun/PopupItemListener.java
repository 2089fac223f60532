/*
 * Handles a tap in the EPG event popup built by showEventPopup, matching the tapped text against
 * localized strings to choose an action. Play, fullscreen and player items first check parental
 * control and, when locked, hand the same action to a dialog listener that runs it on confirm.
 * Other items go straight to the fragment's forward methods, and every path dismisses the
 * fragment's shared popup.
 */
package io.neun;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;

import java.util.ArrayList;

public class PopupItemListener implements PopupAdapter.PopupItemListener {
    public final LiveEpgFragment2 fragment;
    /**
     * The same list the popup displays, so adapterPosition indexes the tapped text.
     */
    public final ArrayList menuList;
    public final LiveChannelModel liveChannelModel;
    public final EPGModel event;
    public final int channelPosition;
    /**
     * The channel row's view holder, passed to toggleFavourite for the icon and count updates.
     */
    public final Object extra;

    public PopupItemListener(final LiveEpgFragment2 fragment, final ArrayList menuList, final LiveChannelModel liveChannelModel, final EPGModel event, final int channelPosition, final Object extra){
        this.fragment = fragment;
        this.menuList = menuList;
        this.liveChannelModel = liveChannelModel;
        this.event = event;
        this.channelPosition = channelPosition;
        this.extra = extra;
    }

    @Override
    public void onItemClick(PopupAdapter.PopupViewHolder popupViewHolder, int adapterPosition) {
        String optionname = (String) menuList.get(adapterPosition);
        if (optionname.equals(LiveEpgFragment2.getLiveTvActivity(fragment).getString(R.string.longpressed_popup_play))) {

            String defaultPlayer = MyApplication.getInstance().getPrefManager().getDefaultPlayer();

            // The password is asked only when no group was unlocked and the channel is marked
            // parental; PlayerPickDialogListener repeats the player choice below on confirm.
            if(!fragment.isParentalUnlocked &&  liveChannelModel.isParental_control() ) {
                CustomDialogs.showPasswordAskDialog(LiveEpgFragment2.getLiveTvActivity(fragment), new PlayerPickDialogListener(this, defaultPlayer) );
            }
            else {
                // Any player other than the two built-in constants is an external app opened by
                // package name.
                if (!defaultPlayer.equals(AppConstants.DEFAULT_PLAYER) && !defaultPlayer.equals(AppConstants.NATIVE_PLAYER)) {
                    LiveEpgFragment2.forwardOpenStream(fragment, event, channelPosition, defaultPlayer);
                } else {
                    if (LiveEpgFragment2.isFullscreenPlayer) {
                        LiveEpgFragment2.getLiveTvActivity(fragment).playChannel(liveChannelModel, "LiveEPGFragment openPopup 2");
                        LiveEpgFragment2.getPopupWindow(fragment).dismiss();
                        return;
                    } else
                        LiveEpgFragment2.getLiveTvActivity(fragment).showFragment(1);
                }
            }


        } else if (optionname.equals(LiveEpgFragment2.getLiveTvActivity(fragment).getString(R.string.fullscreen))) {
            if(!fragment.isParentalUnlocked &&  liveChannelModel.isParental_control() ) {
                CustomDialogs.showPasswordAskDialog(LiveEpgFragment2.getLiveTvActivity(fragment), new FullscreenDialogListener(this));
            }
            else {
                if (LiveEpgFragment2.isFullscreenPlayer) {
                    LiveEpgFragment2.getLiveTvActivity(fragment).playChannel(liveChannelModel, "LiveEPGFragment openPopup 4");
                    LiveEpgFragment2.getPopupWindow(fragment).dismiss();
                    return;
                } else
                    LiveEpgFragment2.getLiveTvActivity(fragment).showFragment(1);
            }


        } else if (optionname.equals(LiveEpgFragment2.getLiveTvActivity(fragment).getString(R.string.recording_add_schedule_recording)) || optionname.equals(LiveEpgFragment2.getLiveTvActivity(fragment).getString(R.string.recording_startnow))) {


            // Recording is forwarded only when storage write permission is already held; otherwise
            // the tap only closes the popup.
            if (PermissionHelper.with(LiveEpgFragment2.getLiveTvActivity(fragment)).hasPermissions(LiveEpgFragment2.STORAGE_PERMISSIONS)) {
                LiveEpgFragment2.forwardScheduleRecording(this.fragment, event, channelPosition, LiveEpgFragment2.getConnectionInfo(fragment));

            }
        } else if (optionname.equals(AppConstants.DEFAULT_PLAYER) || optionname.contains(".") || optionname.equals(AppConstants.NATIVE_PLAYER)) {
            if(!fragment.isParentalUnlocked &&  liveChannelModel.isParental_control() ) {
                CustomDialogs.showPasswordAskDialog(LiveEpgFragment2.getLiveTvActivity(fragment), new TextOptionDialogListener(this, optionname));
            }
            else {
                // Built-in players show fragment 1 here, without the fullscreen-player check the
                // Play item makes.
                if (!optionname.equals(AppConstants.DEFAULT_PLAYER) && !optionname.equals(AppConstants.NATIVE_PLAYER)) {
                    LiveEpgFragment2.forwardOpenStream(fragment, event, channelPosition, optionname);
                } else {


                    LiveEpgFragment2.getLiveTvActivity(fragment).showFragment(1);


                }
            }

        } else if (optionname.equals(LiveEpgFragment2.getLiveTvActivity(fragment).getString(R.string.recording_remove_schedule_recording))) {
            LiveEpgFragment2.forwardRemoveScheduledRecording(this.fragment,event, channelPosition);

        } else if (optionname.equals(LiveEpgFragment2.getLiveTvActivity(fragment).getString(R.string.add_to_remainder))) {
            LiveEpgFragment2.forwardAddReminder(this.fragment,event, channelPosition);

        } else if (optionname.equals(LiveEpgFragment2.getLiveTvActivity(fragment).getString(R.string.str_add_to_favourite))) {
            // The "add" and "remove" literals pick the branch inside toggleFavourite.
            LiveEpgFragment2.forwardToggleFavourite(this.fragment, "add", liveChannelModel, channelPosition, extra);
        } else if (optionname.equals(LiveEpgFragment2.getLiveTvActivity(fragment).getString(R.string.str_remove_from_favourite))) {
            LiveEpgFragment2.forwardToggleFavourite(this.fragment, "remove", liveChannelModel, channelPosition, extra);
        }


        // Runs after every item, including close, which has no branch of its own.
        LiveEpgFragment2.getPopupWindow(fragment).dismiss();
    }
}
