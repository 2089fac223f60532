/*
 * Routes taps and popup choices from the channel list adapter to the fragment's playChannel. When
 * the channel is parental-controlled and the fragment has not been unlocked yet, a password dialog
 * comes first. The listener holds the fragment and the exact list the adapter was built from, and
 * passes both to the dialog listener objects, so a confirmed password resumes with the same list,
 * channel and position. While the fragment's inputLocked flag is set, every action is ignored.
 */
package io.neun;

import androidx.recyclerview.widget.RecyclerView;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import java.util.List;

public class ChannelSelectListener implements ClassicChannelAdapter.OnChannelActionListener {

    public final LiveFullScreenFragment fragment;
    public final List<LiveChannelWithEpgModel> channelList;

    public ChannelSelectListener(final LiveFullScreenFragment fragment, final List<LiveChannelWithEpgModel> channelList) {
        this.fragment = fragment;
        this.channelList = channelList;
    }

    @Override
    public void onChannelClicked(RecyclerView.ViewHolder holder, LiveChannelModel channel, int position) {
        // inputLocked is true between onAdStarted and onAdFinished, so clicks during an ad are
        // dropped, not queued.
        if (!fragment.inputLocked) {
            if (!fragment.parentalUnlocked && channel.isParental_control()) {
                CustomDialogs.showPasswordAskDialog(fragment.liveTVActivity, new ParentalSelectListener(this, channel, position));
            } else {
                // A plain click always uses the default player package from preferences;
                // playChannel uses it to choose the built-in player or an external app.
                fragment.playChannel(channelList,
                    channel, position,
                    MyApplication.getInstance().getPrefManager().getDefaultPlayerPackage());
            }
        }
    }

    @Override
    public void onPopupAction(RecyclerView.ViewHolder holder, LiveChannelModel channel, int position, String packageName, boolean isExtraPackage) {
        if (!fragment.inputLocked) {
            if (!fragment.parentalUnlocked && channel.isParental_control()) {
                CustomDialogs.showPasswordAskDialog(fragment.liveTVActivity, new ParentalSelectWithPackageListener(this, channel, position, packageName));
            } else {
                // The package picked in the popup goes through unchanged, so an external player
                // can be chosen per click.
                fragment.playChannel(channelList, channel, position, packageName);
            }
        }
    }

    @Override
    public void onChannelUpdated(int pos) {
    }
}
