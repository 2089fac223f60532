/*
 * Ties one EPG programme card's touch gestures to the adapter's ChannelEventListener. It extends
 * the adapter's inner SwipeTouchListener, whose gesture detector calls onSingleTap and onSwipe. A
 * tap is forwarded as onEventClicked with the stored channel, event, row position and holder, and
 * a fling as onChannelSwipe.
 */
package brinenia.tv.videoplayer.epg;

import android.content.Context;

import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;

public class ChannelSwipeListener extends EpgAdapter.SwipeTouchListener {
    public final EpgAdapter adapter;
    public final LiveChannelModel channelModel;
    public final EPGModel event;
    public final int channelPosition;
    public final EpgAdapter.ChannelViewHolder viewHolder;

    public ChannelSwipeListener(final EpgAdapter adapter, Context ctx, final LiveChannelModel channelModel, final EPGModel event, final int channelPosition, final EpgAdapter.ChannelViewHolder viewHolder) {
        // SwipeTouchListener is an inner class, so its constructor needs an enclosing EpgAdapter
        // instance, which adapter.super supplies.
        adapter.super(ctx);
        this.adapter = adapter;
        this.channelModel = channelModel;
        this.event = event;
        this.channelPosition = channelPosition;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSingleTap() {
        super.onSingleTap();
        EpgAdapter.ChannelEventListener listener = adapter.listener;
        if (listener != null) {
            listener.onEventClicked(channelModel, event, channelPosition, viewHolder);
        }
    }

    @Override
    public void onSwipe(int direction) {
        super.onSwipe(direction);
        EpgAdapter.ChannelEventListener listener = adapter.listener;
        if (listener != null) {
            listener.onChannelSwipe(direction);
        }
    }
}
